/*
 * Declares the callback through which a photo save reports success or failure.
 */
package com.seldaro.makeupassistant.camera;

public class CameraSwitchHost {
    public interface SwitchListener {
        void onModeSwitch(boolean success);
    }
}
