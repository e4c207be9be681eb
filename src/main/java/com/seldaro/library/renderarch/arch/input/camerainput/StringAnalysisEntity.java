/*
 * Report entry holding a string value. FpsSampler uses it for the texture size under "txsz", where
 * it counts as data even with a zero count.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.text.TextUtils;

public class StringAnalysisEntity extends FpsSampler.AnalysisEntity {

  private String strValue;

  @Override
  public void clearEntity() {
    super.clearEntity();
    strValue = null;
  }

  public void copy(FpsSampler.AnalysisEntity e) {
    super.copy(e);
    if (e instanceof StringAnalysisEntity) {
      // The string is copied only when the source is also a string entry; otherwise the current
      // value is kept.
      this.strValue = ((StringAnalysisEntity) e).strValue;
    }
  }

  public String getStrValue() {
    return strValue;
  }

  public void setStrValue(String strValue) {
    this.strValue = strValue;
  }

  @Override
  public boolean hasData() {
    return !TextUtils.isEmpty(strValue) || super.hasData();
  }
}
