package com.seldaro.library.camera.listener;

import android.os.Bundle;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 将事件从相机视图传递到相应的 activity 或fragment 视图
 */

public interface CameraActivityListener extends CoreListener {

    /**
     * 当关联的 activity 或 fragment 的onCreate()被回调
     * @param container 相机容器
     */
    void onCreate(CameraContainer container);

    /**
     * 当关联的 activity 或 fragment 的onCreate()被回调
     * @param container 相机容器
     * @param savedInstanceState 数据
     */
    void onCreate(CameraContainer container, Bundle savedInstanceState);

    /**
     * 当关联的 activity 或 fragment 的onStart()被回调
     * @param container 相机容器
     */
    void onStart(CameraContainer container);

    /**
     * 当关联的 activity 或 fragment 的onStart()被回调
     * @param container 相机容器
     * @param savedInstanceState 数据
     */
    void onStart(CameraContainer container, Bundle savedInstanceState);

    /**
     * 当关联的 activity 或 fragment 的onResume()被回调
     * @param container 相机容器
     */
    void onResume(CameraContainer container);

    /**
     * 当关联的 activity 或 fragment 的onResume()被回调
     * @param container 相机容器
     * @param savedInstanceState 数据
     */
    void onResume(CameraContainer container, Bundle savedInstanceState);

    /**
     * 当关联的 activity 或 fragment 的onPause()被回调
     * @param container 相机容器
     */
    void onPause(CameraContainer container);

    /**
     * 当关联的 activity 或 fragment 的onStop()被回调
     * @param container 相机容器
     */
    void onStop(CameraContainer container);


    default void onViewCreated(CameraContainer container, Bundle savedInstanceState) {
        onStart(container, savedInstanceState);
    }

    default void onSaveInstanceState(CameraContainer container, Bundle outState) {
    }

    default void onDestroy(CameraContainer container) {
    }
}
