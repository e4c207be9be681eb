/*
 * Decides for each autofocus mode whether the current device, identified by Build.MODEL alone, may
 * use that mode. Each of the four Camera.Parameters focus modes handled here has one block list,
 * read by isAfModeAllowed, and one exempt list, read by isAfModeAllowedExempt. Both methods return
 * false when the model is found in the matching list and true otherwise. With every list empty as
 * shown, both return true for any mode.
 */
package com.seldaro.library.camera.compat;

import android.hardware.Camera;
import android.os.Build;

/**
 * Special requirements for individual devices.
 */
public class AfModeDeviceFilter {
  /**
   * Per-mode model lists. Entries are compared to Build.MODEL ignoring case, so an entry in any
   * letter case takes effect, and only for its own mode.
   */
  private static final String[] autoBlockedModels = new String[]{
  };

  private static final String[] continuousPictureBlockedModels = new String[]{
  };

  private static final String[] continuousVideoBlockedModels = new String[]{
  };

  private static final String[] fixedBlockedModels = new String[]{
  };

  private static final String[] autoExemptModels = new String[]{
  };

  private static final String[] continuousPictureExemptModels = new String[]{
  };

  private static final String[] continuousVideoExemptModels = new String[]{
  };

  private static final String[] fixedExemptModels = new String[]{
  };

  /**
   * Unrecognised modes fall through to the default branch and are allowed. A null afMode makes the
   * String switch throw NullPointerException before any list is read.
   */
  public static boolean isAfModeAllowed(String afMode) {
    switch (afMode) {
      case Camera.Parameters.FOCUS_MODE_AUTO:
        for (String autoBlockedModel : autoBlockedModels) {
          if (autoBlockedModel.equalsIgnoreCase(Build.MODEL)) {
            return false;
          }
        }
        break;

      case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
        for (String continuousPictureBlockedModel : continuousPictureBlockedModels) {
          if (continuousPictureBlockedModel.equalsIgnoreCase(Build.MODEL)) {
            return false;
          }
        }
        break;

      case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
        for (String continuousVideoBlockedModel : continuousVideoBlockedModels) {
          if (continuousVideoBlockedModel.equalsIgnoreCase(Build.MODEL)) {
            return false;
          }
        }
        break;

      case Camera.Parameters.FOCUS_MODE_FIXED:
        for (String fixedBlockedModel : fixedBlockedModels) {
          if (fixedBlockedModel.equalsIgnoreCase(Build.MODEL)) {
            return false;
          }
        }
        break;

      default:
        break;
    }

    return true;
  }

  /**
   * 是否排除ExemptModels
   */
  public static boolean isAfModeAllowedExempt(String afMode) {
    // Does the same lookup as isAfModeAllowed but over the exempt lists, so a model found in a
    // list also gets false here, not true.
    switch (afMode) {
      case Camera.Parameters.FOCUS_MODE_AUTO:
        for (String autoExemptModel : autoExemptModels) {
          if (autoExemptModel.equalsIgnoreCase(Build.MODEL)) {
            return false;
          }
        }
        break;

      case Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE:
        for (String continuousPictureExemptModel : continuousPictureExemptModels) {
          if (continuousPictureExemptModel.equalsIgnoreCase(Build.MODEL)) {
            return false;
          }
        }
        break;

      case Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO:
        for (String continuousVideoExemptModel : continuousVideoExemptModels) {
          if (continuousVideoExemptModel.equalsIgnoreCase(Build.MODEL)) {
            return false;
          }
        }
        break;

      case Camera.Parameters.FOCUS_MODE_FIXED:
        for (String fixedExemptModel : fixedExemptModels) {
          if (fixedExemptModel.equalsIgnoreCase(Build.MODEL)) {
            return false;
          }
        }
        break;

      default:
        break;
    }

    return true;
  }
}
