/*
 * The kinds of analytics events; user actions are the only one.
 */
package com.seldaro.library.analytics;

/**
 * Kind of an analytics event; the app logs user actions.
 */
public enum EventType {
    ACTION
}
