/*
 * Static accessors for a "FEEDBACK_SP" preference file that stores an expiration time, a pass key
 * and two environment switches. ConfigLoader reads the test switch.
 */
package com.seldaro.makeupcore.config;

import com.seldaro.library.util.storage.PrefsUtils;

public class FeedbackPrefs {
  private static final String SP = "FEEDBACK_SP";

  public static long getExpirationTime() {
    // Returns -1 when no expiration time has ever been stored.
    return PrefsUtils.getLongPref(SP, "TIME_EXPIRATION", -1L);
  }

  public static void setExpirationTime(long millis) {
    PrefsUtils.putLongPref(SP, "TIME_EXPIRATION", millis);
  }

  public static void setSecretPassKey(String key) {
    PrefsUtils.putStringPref(SP, "SECRET_PASS_KEY", key);
  }

  public static void setPreEnvironment(boolean enable) {
    // Stored key names must stay exactly as spelled, or values already saved under them will no
    // longer be read.
    PrefsUtils.putBooleanPref(SP, "IS_PRE_ENVIROMENT", enable);
  }

  public static void setTestEnvironment(boolean enable) {
    PrefsUtils.putBooleanPref(SP, "IS_TEST_ENVIROMENT", enable);
  }

  public static boolean isPreEnvironment() {
    return PrefsUtils.getBooleanPrefOrDefault(SP, "IS_PRE_ENVIROMENT", false);
  }

  public static boolean isTestEnvironment() {
    return PrefsUtils.getBooleanPrefOrDefault(SP, "IS_TEST_ENVIROMENT", false);
  }

  public static String getSecretPassKey() {
    return PrefsUtils.getStringPref(SP, "SECRET_PASS_KEY", "");
  }

}
