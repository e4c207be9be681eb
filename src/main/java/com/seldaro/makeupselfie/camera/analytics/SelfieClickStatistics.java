/*
 * Counts selfie-screen clicks on theme makeup, custom makeup, style and each SelfiePart in a
 * shared singleton. reportAndReset then sends all the counts as one "selfie_materal_clicknum"
 * ACTION event through AnalyticsAgent and zeroes them. The dirty flag is set to true only after a
 * report and set back to false by every record call, so a second report with no clicks in between
 * is skipped. Counts are held in memory only, so any that are not yet reported are lost if the
 * process ends.
 */
package com.seldaro.makeupselfie.camera.analytics;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;

import java.util.HashMap;

/**
 * 美妆部位点击行为分析类，根据点击事件将其结果暂存，触发时机主动调用上传到服务器
 */

public class SelfieClickStatistics {

    private HashMap<SelfiePart, Integer> partClicks;
    private int customMakeupClicks; //自定义美妆点击次数
    private int themeMakeupClicks;
    private int styleClicks;

    private boolean dirty = false;

    private static SelfieClickStatistics instance;

    private SelfieClickStatistics() {
        partClicks = new HashMap<>(8);
    }

    public static SelfieClickStatistics getInstance() {
        if (instance == null) {
            instance = new SelfieClickStatistics();
        }
        return instance;
    }

    /**
     * A part with no entry starts at 1; otherwise its count goes up by one, so three clicks on one
     * part leave 3.
     */
    public void recordPartClick(SelfiePart part) {
        if (partClicks.containsKey(part)) {
            int c = partClicks.get(part);
            partClicks.put(part, c + 1);
        } else {
            partClicks.put(part, 1);
        }
        dirty = false;
    }

    public void recordThemeMakeupClick() {
        themeMakeupClicks++;
        dirty = false;
    }

    public void recordCustomMakeupClick() {
        customMakeupClicks++;
        dirty = false;
    }


    public void recordStyleClick() {
        styleClicks++;
        dirty = false;
    }

    /**
     * 点击分析数据上报，上报完毕之后重置变量以便下次统计上报
     * 排除相邻两次触发时点击事件为空的情况
     */
    public void reportAndReset() {
        // For example: a record call, then a report (sent, dirty becomes true), then another
        // report (returns early). The next record call clears the flag again.
        if (dirty) {
            return;
        }

        // 参数名为统计项名称，参数值为点击次数
        HashMap<String, String> params = new HashMap<>(8);
        params.put("主题妆容", String.valueOf(themeMakeupClicks));
        params.put("造型", String.valueOf(styleClicks));
        params.put("自定义妆容", String.valueOf(customMakeupClicks));
        for (SelfiePart part : SelfiePart.values()) {
            // Parts that were never clicked have no map entry, so the value comes from unboxing a
            // possibly null Integer through UnboxUtil.
            int value = UnboxUtil.unboxInt(partClicks.get(part));
            // 不包括未知部位
            if (part.getPartPosition() != PartPosition.UNKNOWN) {
                // The part's statistics name becomes the parameter key, and its value is the click
                // count written as a string.
                params.put(part.getStatisticsName(), String.valueOf(value));
            }
        }
        AnalyticsAgent.logEvent("selfie_materal_clicknum", EventType.ACTION, params);

        // 重置
        customMakeupClicks = 0;
        themeMakeupClicks = 0;
        styleClicks = 0;
        partClicks.clear();

        dirty = true;
    }




}
