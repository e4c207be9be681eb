/*
 * Holds two optional strings and reports whether at least one of them has text.
 */
package com.seldaro.makeupcore.modular.model;

import android.text.TextUtils;

public class TextPair {

  private String primary;
  private String secondary;

  public String getPrimary() {
    return primary;
  }

  public void setPrimary(String primary) {
    this.primary = primary;
  }

  public String getSecondary() {
    return secondary;
  }

  public void setSecondary(String secondary) {
    this.secondary = secondary;
  }

  /**
   * Uses TextUtils.isEmpty, so null and "" both count as empty, while a string of only spaces
   * counts as content.
   */
  public boolean hasContent() {
    return !TextUtils.isEmpty(primary) || !TextUtils.isEmpty(secondary);
  }
}
