/*
 * Holds deferred actions in an ArrayDeque used as a stack, so each execute call removes and runs
 * the most recently added action.
 */
package me.jaldevik.carbadi;

import java.util.ArrayDeque;

public final class LazyActionDequeImpl implements LazyActionDeque {

    private final ArrayDeque<Runnable> deque;

    public LazyActionDequeImpl() {
        this.deque = new ArrayDeque<>();
    }

    @Override
    public void delayExecute(Runnable action) {
        // push adds at the head and poll takes from the head, giving last-in first-out order;
        // ArrayDeque throws on a null action.
        this.deque.push(action);
    }

    @Override
    public void execute() {
        // On an empty deque poll returns null, so execute does nothing.
        Runnable action = deque.poll();
        if(action != null) {
            action.run();
        }
    }

    @Override
    public void clear() {
        this.deque.clear();
    }

    @Override
    public int actionCount() {
        return this.deque.size();
    }
}
