package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.base.CoreListener;

import java.util.List;

/**
 * 安全程序回调。
 */

public interface SecurityProgramListener extends CoreListener {

    /**
     * 当安全程序准备就绪时调用。
     *
     * @param programs
     *          程序列表
     */
    void onProgramsReady(List<MTCamera.SecurityProgram> programs);

    /**
     * 重新检查安全程序。
     */
    void onRefresh();

}
