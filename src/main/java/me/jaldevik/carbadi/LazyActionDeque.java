/*
 * Declares a store of deferred actions that are run one at a time.
 */
package me.jaldevik.carbadi;

public interface LazyActionDeque {

    void delayExecute(Runnable action);

    void execute();

    void clear();

    int actionCount();

}
