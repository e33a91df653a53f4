package com.lanvitra.net;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A queue that keeps at most maxLength elements: adding to a full queue drops the oldest.
 */
public class FixedLengthQueue<T> {
    private final int maxLength;
    private final Queue<T> queue = new ArrayDeque<>();

    public FixedLengthQueue(int maxLength) {
        this.maxLength = maxLength;
    }

    public synchronized void add(T element) {
        if (queue.size() >= maxLength) {
            queue.poll();
        }
        queue.add(element);
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * The elements, oldest first, as a copy callers may keep.
     */
    public synchronized Queue<T> getQueue() {
        return new ArrayDeque<>(queue);
    }
}
