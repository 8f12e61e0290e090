package me.jaldevik.carbadi.functional;

import java.util.ArrayDeque;

/**
 * Stacks actions on an ArrayDeque; push adds at the head and poll removes from the head, so
 * pushing A then B makes execute run B first.
 */
public final class LazyActionDequeImpl implements LazyActionDeque {
    private final ArrayDeque<Runnable> deque = new ArrayDeque<Runnable>();

    @Override
    public void delayExecute(Runnable runnable) {
        deque.push(runnable);
    }

    @Override
    public void execute() {
        // At most one action runs per call; on an empty deque poll returns null and nothing runs.
        Runnable action = deque.poll();
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void clear() {
        deque.clear();
    }

    @Override
    public int actionCount() {
        return deque.size();
    }
}
