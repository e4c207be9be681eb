/*
 * Holds one row of analysis output: a type code, its text, an optional percentage and a product
 * list. getText adds the percentage only for type 0 rows that were built with showPercent true.
 */
package com.seldaro.makeupassistant.bean;

import java.util.List;

import unnamed.SqlHelper;

public class AnalysisDisplayItem {
    private int type = 0;
    private CharSequence text;
    private boolean showPercent = false;
    private int percent = 0;
    private List<AnalysisMaterialProduct> products;

    public AnalysisDisplayItem(int type, CharSequence text) {
        this.type = type;
        this.text = text;
    }

    public AnalysisDisplayItem(int type, String text, boolean showPercent) {
        this.type = type;
        this.text = text;
        this.showPercent = showPercent;
    }

    public int getType() {
        return type;
    }

    public void setPercent(int percent) {
        // Clamps the value into 0..100, so 150 is stored as 100 and -5 as 0.
        this.percent = Math.max(0, Math.min(100, percent));
    }

    public void setProducts(List<AnalysisMaterialProduct> products) {
        this.products = products;
    }

    public CharSequence getText() {
        if (type == 0 && showPercent) {
            // The String cast holds because only the String constructor can set showPercent true.
            // The text, the clamped percent and a percent sign are passed to SqlHelper.concat.
            return SqlHelper.concat(new StringBuilder().append((String) text), percent, "%");
        } else {
            return text;
        }
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    public List<AnalysisMaterialProduct> getProducts() {
        return products;
    }
}
