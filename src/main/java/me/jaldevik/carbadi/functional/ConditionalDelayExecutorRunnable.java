/*
 * Holds at most one pending action and a trigger flag; whichever of tryRun and runPoint arrives
 * second runs the action, then both are reset.
 */
package me.jaldevik.carbadi.functional;

public final class ConditionalDelayExecutorRunnable implements ConditionalDelayExecutor<Runnable> {
    private boolean condition;
    private Runnable singleAction;

    @Override
    public void tryRun(Runnable action) {
        if (condition) {
            action.run();
            reset();
        } else {
            // A later tryRun before runPoint replaces the pending action, so only the latest one
            // runs.
            singleAction = action;
        }
    }

    @Override
    public void runPoint() {
        if (singleAction == null) {
            condition = true;
        } else {
            singleAction.run();
            reset();
        }
    }

    @Override
    public void reset() {
        this.condition = false;
        this.singleAction = null;
    }
}
