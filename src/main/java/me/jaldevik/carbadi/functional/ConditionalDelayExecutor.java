package me.jaldevik.carbadi.functional;

/**
 * Single-thread job delayer who lets a job wait infinitely until a condition is completed.
 */
public interface ConditionalDelayExecutor<T> {
    /**
     * Call with an action which must delay. The action will be called after
     * calling [runPoint()].
     */
    void tryRun(T action);

    /**
     * Call for trigger condition.
     * If an action was loaded by tryRun(), it runs now; otherwise the next action passed to tryRun() runs immediately.
     */
    void runPoint();

    /**
     * reset condition and delayed action.
     */
    void reset();
}
