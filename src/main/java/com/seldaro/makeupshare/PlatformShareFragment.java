/*
 * A ShareFragment with a fixed tag, so a save screen can find it again.
 */
package com.seldaro.makeupshare;

/**
 * The share fragment a save screen adds under FRAGMENT_TAG; it shares pictures to a platform's app.
 */
public class PlatformShareFragment extends ShareFragment {
    public static final String FRAGMENT_TAG = "PlatformShareFragment";
}
