/*
 * Checks the ordering rules of two deferred-action helpers. For each helper, both the class in the
 * functional package and the same-named class in the top-level package run through one shared
 * assertion routine. Actions append a letter to a shared log, so the log shows which actions ran
 * and in what order. Each routine clears the log first, because both instances write to the same
 * log.
 */
package app;

import static org.junit.Assert.assertEquals;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

import org.junit.Test;

import me.jaldevik.carbadi.functional.ConditionalDelayExecutorRunnable;
import me.jaldevik.carbadi.functional.LazyActionDequeImpl;

public class FunctionalTest {

    /**
     * The log is shared by every action in one test, so each assertion routine must empty it
     * before it starts.
     */
    private final StringBuilder log = new StringBuilder();

    private Runnable action(String name) {
        return () -> log.append(name);
    }

    @Test
    public void conditionalDelayExecutorRunsTheLatestActionOnceAtItsRunPoint() {
        ConditionalDelayExecutorRunnable executor = new ConditionalDelayExecutorRunnable();
        me.jaldevik.carbadi.ConditionalDelayExecutorRunnable older = new me.jaldevik.carbadi.ConditionalDelayExecutorRunnable();
        // Method references let the same routine test two classes that share no common type.
        assertRunsLatestOnce(executor::tryRun, executor::runPoint);
        assertRunsLatestOnce(older::tryRun, older::runPoint);
    }

    /**
     * With no run point yet, each tryRun replaces the pending action: "a" is dropped and only "b"
     * runs, once. The second runPoint finds nothing left to run, so the log stays "b".
     */
    private void assertRunsLatestOnce(Consumer<Runnable> tryRun, Runnable runPoint) {
        log.setLength(0);
        tryRun.accept(action("a"));
        tryRun.accept(action("b"));
        assertEquals("", log.toString());
        runPoint.run();
        runPoint.run();
        assertEquals("b", log.toString());
    }

    @Test
    public void conditionalDelayExecutorRunsAtOnceAfterRunPointAndForgetsOnReset() {
        ConditionalDelayExecutorRunnable executor = new ConditionalDelayExecutorRunnable();
        me.jaldevik.carbadi.ConditionalDelayExecutorRunnable older = new me.jaldevik.carbadi.ConditionalDelayExecutorRunnable();
        assertRunPointFirstAndReset(executor::tryRun, executor::runPoint, executor::reset);
        assertRunPointFirstAndReset(older::tryRun, older::runPoint, older::reset);
    }

    /**
     * After a run point, one tryRun action runs at once: "a" is logged straight away.
     */
    private void assertRunPointFirstAndReset(Consumer<Runnable> tryRun, Runnable runPoint, Runnable reset) {
        log.setLength(0);
        runPoint.run();
        tryRun.accept(action("a"));
        // The run point is used up: the next action waits again.
        tryRun.accept(action("b"));
        assertEquals("a", log.toString());
        // The waiting "b" is dropped by reset, so the runPoint that follows runs nothing and the
        // log stays "a".
        reset.run();
        runPoint.run();
        assertEquals("a", log.toString());
        // After a second reset, "c" waits again for a run point that never comes.
        reset.run();
        tryRun.accept(action("c"));
        assertEquals("a", log.toString());
    }

    @Test
    public void lazyActionDequeRunsOneActionPerCallLastInFirstOut() {
        LazyActionDequeImpl deque = new LazyActionDequeImpl();
        me.jaldevik.carbadi.LazyActionDequeImpl older = new me.jaldevik.carbadi.LazyActionDequeImpl();
        assertLastInFirstOut(deque::delayExecute, deque::execute, deque::clear, deque::actionCount);
        assertLastInFirstOut(older::delayExecute, older::execute, older::clear, older::actionCount);
    }

    /**
     * The actions are queued as a, b, c. Each execute runs only the most recently queued one, so
     * two calls log "cb" and leave 1 action. Then clear drops "a", so the next execute does
     * nothing and the count is 0.
     */
    private void assertLastInFirstOut(Consumer<Runnable> delayExecute, Runnable execute, Runnable clear, IntSupplier actionCount) {
        log.setLength(0);
        delayExecute.accept(action("a"));
        delayExecute.accept(action("b"));
        delayExecute.accept(action("c"));
        assertEquals("", log.toString());
        assertEquals(3, actionCount.getAsInt());
        execute.run();
        execute.run();
        assertEquals("cb", log.toString());
        assertEquals(1, actionCount.getAsInt());
        clear.run();
        execute.run();
        assertEquals("cb", log.toString());
        assertEquals(0, actionCount.getAsInt());
    }
}
