/*
 * A Runnable that FocusControllerImpl schedules 3000 ms after starting auto focus; unless the
 * camera's own result removes it first, it reports focus as successful to the caller's callback.
 */
package com.seldaro.library.camera.basecamera;

import com.seldaro.library.camera.focus.AutoFocusController;
import com.seldaro.library.camera.util.Logger2;

/**
 * 对焦超时后按对焦成功回调
 */
public class FocusTimeoutTask implements Runnable {

    public final FocusControllerImpl owner;
    private final AutoFocusController.AutoFocusCallback callback;

    public FocusTimeoutTask(FocusControllerImpl callbackImpl, AutoFocusController.AutoFocusCallback callback) {
        this.owner = callbackImpl;

        this.callback = callback;
    }

    @Override
    public void run() {
        if (Logger2.isEnabled()) {
            Logger2.d("BaseCameraImpl", "Execute custom autoFocus callback.");
        }
        this.callback.onFocusComplete(true);
    }
}
