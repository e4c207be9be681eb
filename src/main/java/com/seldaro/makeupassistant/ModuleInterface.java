/*
 * Gives other modules static entry points to reset or preload facial analysis data, open the
 * assistant home screen, and check whether the assistant has been opened.
 */
package com.seldaro.makeupassistant;

import android.app.Activity;

import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.analysis2.AssistantPrefs;
import com.seldaro.makeupassistant.analysis2.AssistantStatistics;

public class ModuleInterface {
    public static void clearAssistantData() {
        FacialAnalysisManager.getInstance().reset();
    }

    public static void initAssistantData() {
        FacialAnalysisManager.getInstance().loadAllAsync();
    }

    /**
     * Only this entry records an entry statistic; the artist jump below opens the same screen
     * without one.
     */
    public static void startAssistantHome(Activity act, String fragment, int loginLocation) {
        AssistantHomeActivity.start(act);
        AssistantStatistics.recordButlerEntry(fragment, loginLocation);
    }

    public static void jumpAssistantHomeFromArtist(Activity act) {
        AssistantHomeActivity.start(act);
    }

    /**
     * AssistantHomeActivity sets this flag to true each time it is created.
     */
    public static boolean isExperienceAIAssistant() {
        return AssistantPrefs.isExperienceAiAssistant();
    }
}
