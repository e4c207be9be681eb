/*
 * Holds one lazily created Gson shared across the app. The GsonBuilder is handed to
 * EventDispatcher while the singleton is built, before getService first calls create(), so any
 * configuration applied there shapes the Gson that is returned and reused.
 */
package com.seldaro.makeupcore.net;

import com.seldaro.makeupcore.config.EventDispatcher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApiManager {
    private GsonBuilder client = new GsonBuilder();
    private Gson service;

    private ApiManager() {
        EventDispatcher.dispatchEvent(this.client);
    }

    /**
     * The holder's static field is initialized once by the JVM, the first time getInstance touches
     * it.
     */
    public static final class SingletonHolder {
        private static final ApiManager instance = new ApiManager();

        public static ApiManager getInstance() {
            return instance;
        }
    }

    public static ApiManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public Gson getService() {
        if (this.service == null) {
            this.service = this.client.create();
        }
        return this.service;
    }
}
