/*
 * A fixed-capacity LIFO pool implementing the androidx Pool interface, with the array used as a
 * stack. acquire pops the most recently released object or returns null when empty; release pushes
 * unless the object is already pooled or the pool is full. Both run under one lock object, which
 * getLock exposes so callers can group several pool calls atomically.
 */
package com.seldaro.library.camera.util;

import androidx.core.util.Pools.Pool;

public class ObjectPool<T> implements Pool<T> {
    private final Object lock = new Object();
    private final Object[] pool;
    private int size;


    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    public Object getLock() {
        return lock;
    }

    /**
     * Compares by identity over the filled slots only; callers must already hold the lock.
     */
    private boolean containsObject(T instance) {
        for(int i=0; i < size; i++) {
            if (pool[i] == instance) {
                return true;
            }
        }
        return false;
    }


    @Override
    public T acquire() {
        synchronized (lock) {
            if (size > 0) {
                final int lastPooledIndex = size - 1;
                T instance = (T) pool[lastPooledIndex];
                // Clears the slot so the pool keeps no reference to an object it has handed out.
                pool[lastPooledIndex] = null;
                size--;
                return instance;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns false for an object already pooled or when full. With capacity 2, releasing A, then
     * B, then C stores A and B and rejects C, and the next acquire returns B.
     */
    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            if (containsObject(instance)) {//已经在池中，返回false
                return false;
            }
            if (size < pool.length) {
                pool[size] = instance;
                size++;
                return true;
            }
            return false;
        }
    }
}
