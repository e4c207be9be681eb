/*
 * Keeps recently used makeup items in one shared queue that holds at most ten, reached through a
 * lazily created holder instance. Adding uses offer, so adding to a full queue returns false
 * instead of blocking or evicting anything; a caller that wants room must poll the oldest entry
 * first.
 */
package com.seldaro.makeupeditor.material.thememakeup.manager;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;

import java.util.concurrent.ArrayBlockingQueue;

public class RecentMakeupQueue {
    private ArrayBlockingQueue<RecentMakeupConcrete> queue = new ArrayBlockingQueue<>(10);

    public static final class SingletonHolder {
        private static final RecentMakeupQueue instance = new RecentMakeupQueue();

        public static RecentMakeupQueue getInstance() {
            return instance;
        }
    }

    private RecentMakeupQueue() {
    }

    public static RecentMakeupQueue getInstance() {
        return RecentMakeupQueue.SingletonHolder.getInstance();
    }

    /**
     * Returns false when ten items are already queued, leaving the queue unchanged.
     */
    public boolean add(RecentMakeupConcrete concrete) {
        return queue.offer(concrete);
    }

    public int size() {
        return queue.size();
    }

    public boolean removeRecent(RecentMakeupConcrete concrete) {
        return queue.remove(concrete);
    }

    public RecentMakeupConcrete poll() {
        return queue.poll();
    }

    public boolean contains(RecentMakeupConcrete concrete) {
        return queue.contains(concrete);
    }

    public void clear() {
        queue.clear();
    }

}
