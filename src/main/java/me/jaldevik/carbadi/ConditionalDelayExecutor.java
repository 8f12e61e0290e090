/*
 * Declares an executor that accepts actions, marks a run point, and resets its state.
 */
package me.jaldevik.carbadi;

public interface ConditionalDelayExecutor<T> {

    void tryRun(T action);

    void runPoint();

    void reset();
}
