/*
 * Scales pct by value/70, truncates, clamps to 0–100; value 35 with pct 80 gives 0.5 × 80 = 40.
 */
package com.seldaro.makeupeditor.plist;

//百分比计算器
public class PercentCalc {

    // 将一个值转换为 0~100 的百分比
    public static int percentOf(int value, int pct) {
        final int max = 70;
        float dest = value * 1.0f / max;

        final int MAX = 100;
        int p = (int) (pct * dest);
        if (p > MAX) {
            p = MAX;
        }
        if (p < 0) {
            p = 0;
        }
        return p;
    }
}
