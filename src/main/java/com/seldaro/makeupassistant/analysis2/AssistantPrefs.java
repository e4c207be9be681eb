/*
 * Wraps PrefsUtils reads and writes of assistant settings, all kept in the "ASSISTANT" preference
 * group under fixed keys; each setter has a matching getter except the share keyword index, which
 * is only written here.
 */
package com.seldaro.makeupassistant.analysis2;

import com.seldaro.library.util.storage.PrefsUtils;

public class AssistantPrefs {

    /**
     * 保存分享关键字的索引
     */
    public static void setShareKeywordIndex(int index) {
        PrefsUtils.putIntPref("ASSISTANT", "SHARE_KEYWORD_INDEX", index);
    }

    public static void setExperienceAiAssistant(boolean isExperience) {
        PrefsUtils.putBooleanPref("ASSISTANT", "IS_EXPERIENCE_AI_ASSISTANT", isExperience);
    }

    public static boolean isExperienceAiAssistant() {
        return PrefsUtils.getBooleanPref("ASSISTANT", "IS_EXPERIENCE_AI_ASSISTANT", false);
    }

    public static void setAudioState(boolean state) {
        PrefsUtils.putBooleanPref("ASSISTANT", "AUDIO_STATE", state);
    }

    public static boolean getAudioState() {
        // Audio state reads as true when nothing has been stored, while the experience flag reads
        // as false.
        return PrefsUtils.getBooleanPref("ASSISTANT", "AUDIO_STATE", true);
    }

}
