/*
 * Carries the outcome of one share attempt to its subscribers as a type code and the platform it
 * went to. Both fields are fixed when the event is constructed.
 */
package com.seldaro.makeupshare.event;

import com.seldaro.makeupshare.platform.SharePlatform;

/**
 * Posted on the EventBus when a share was handed to the receiving app (TYPE_SUCCESS) or could not
 * be (TYPE_FAILURE).
 */
public class ShareEvent {
    /**
     * The type constants are plain ints, so the constructor accepts any value; subscribers compare
     * getType() against these two.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILURE = 1;

    private final int type;
    private final SharePlatform platform;

    public ShareEvent(int type, SharePlatform platform) {
        this.type = type;
        this.platform = platform;
    }

    public int getType() {
        return type;
    }

    public SharePlatform getPlatform() {
        return platform;
    }
}
