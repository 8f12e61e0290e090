/*
 * Queue of deferred actions that are run one per execute call.
 */
package me.jaldevik.carbadi.functional;

public interface LazyActionDeque {
    void delayExecute(Runnable runnable);

    void execute();

    void clear();

    int actionCount();
}
