/*
 * Declares the callbacks through which analysis work pushes chat items, progress, busy state and
 * the idle signal back to the screen hosting the chat.
 */
package com.seldaro.makeupassistant;

import com.seldaro.makeupassistant.bean.AnalysisDisplayItem;

public interface AssistantChatCallback {
    interface Listener {

        void onChatMessage(AnalysisDisplayItem item);

        void logIdleAfterPause();

        // 分析进度：100 表示完成，负数表示取消
        void onAnalysisProgress(int progress);

        void onBusyChanged(boolean isBusy);
    }
}
