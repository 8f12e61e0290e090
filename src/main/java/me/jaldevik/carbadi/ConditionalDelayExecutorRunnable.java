/*
 * Runs an action right away if runPoint was already called, otherwise holds it until runPoint is
 * called. Only one pending action is kept, and each run clears the flag and the held action.
 */
package me.jaldevik.carbadi;

public final class ConditionalDelayExecutorRunnable implements ConditionalDelayExecutor<Runnable> {

    private Runnable singleAction;

    private boolean condition;

    @Override
    public void tryRun(Runnable action) {
        if (condition) {
            action.run();
            reset();
        } else {
            // A newer action replaces any earlier pending one.
            this.singleAction = action;
        }
    }

    @Override
    public void runPoint() {
        if (singleAction == null)
            this.condition = true;
        else {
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
