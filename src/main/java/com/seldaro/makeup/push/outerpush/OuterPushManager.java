/*
 * Eager singleton holding the pending push types in a set; every method locks the instance, so
 * calls from different threads do not interleave.
 */
package com.seldaro.makeup.push.outerpush;

import java.util.HashSet;
import java.util.Set;

/**
 * The system-notification pushes that are still pending, by type.
 */
public final class OuterPushManager {
    private static final OuterPushManager INSTANCE = new OuterPushManager();
    private final Set<Integer> pending = new HashSet<>();

    public static OuterPushManager getInstance() {
        return INSTANCE;
    }

    public static void preload() {
    }

    public synchronized void addPush(int type) {
        // Adding a type twice keeps one entry, so a single clearPush removes it.
        pending.add(type);
    }

    public synchronized boolean hasPush(int type) {
        return pending.contains(type);
    }

    public synchronized void clearPush(int type) {
        pending.remove(type);
    }
}
