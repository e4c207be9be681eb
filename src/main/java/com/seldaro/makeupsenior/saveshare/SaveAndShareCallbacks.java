/*
 * Holds the listener interface through which a save reports success or failure.
 */
package com.seldaro.makeupsenior.saveshare;

public class SaveAndShareCallbacks {

    public interface SaveResultListener {
        void onResult(boolean success);
    }

}
