/*
 * Process-wide singleton; refresh stamps the wall-clock time in milliseconds into a volatile
 * field, so other threads see the latest stamp.
 */
package com.seldaro.makeup.home.data;

/**
 * Holds when the home data was last refreshed; startup asks for a refresh on each launch.
 */
public class HomeDataManager {
    private static final HomeDataManager INSTANCE = new HomeDataManager();
    private volatile long lastRefreshTime;

    public static HomeDataManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
