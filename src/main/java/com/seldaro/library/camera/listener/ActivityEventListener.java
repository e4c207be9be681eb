/*
 * Callbacks for activity lifecycle stages, each given the camera container; the create and save
 * callbacks also receive a state bundle. Implementers must supply the abstract stages.
 */
package com.seldaro.library.camera.listener;

import android.os.Bundle;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 将事件从相机视图传递到活动侦听器。
 */
public interface ActivityEventListener extends CoreListener {

    void onActivityCreated(CameraContainer camera, Bundle icicle);

    void onActivitySaved(CameraContainer camera, Bundle icicle);

    void onActivityStarted(CameraContainer camera);

    /**
     * The body is empty, so only implementers that need the bundle at start have to override it.
     */
    default void onActivityStartedWithState(CameraContainer camera, Bundle icicle) {
    }

    void onActivityResumed(CameraContainer camera);

    void onActivityPaused(CameraContainer camera);

    void onActivityStopped(CameraContainer camera);

    void onActivityDestroyed(CameraContainer camera);


    default void onViewCreated(CameraContainer camera, Bundle icicle) {
    }
}
