/*
 * Immutable: both fields are set once in the constructor, and the one-argument form delegates with
 * type 0.
 */
package com.seldaro.makeupaccount.event;

/**
 * Posted when an account action that a web page asked for ends: the type of the result and its data
 * as a JavaScript literal, handed back to the page's waiting callback.
 */
public class ScriptEvent {
    /**
     * Type 0 is the sign-in result; other values come only through the two-argument constructor.
     */
    private final int type;
    private final String data;

    public ScriptEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    /** A finished sign-in: type 0, data the signed-in user as a JSON object. */
    public ScriptEvent(String userInfo) {
        this(0, userInfo);
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
