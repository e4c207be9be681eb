/*
 * Tells whether one of four mode strings, "auto", "on", "off" or "torch", may be used on the
 * current device, matched by Build.MODEL ignoring case. isModeAllowed returns false when the model
 * is in that mode's block list, and isModeAllowedExempt returns false when it is in that mode's
 * exempt list; every other result is true. The four block lists hold the same 23 entries in the
 * same order, so a listed model is refused for all four modes at once. The exempt lists are empty,
 * which leaves isModeAllowedExempt true for any input.
 */
package com.seldaro.library.camera.compat;

/**
 * Special requirements for individual devices.
 */
public class FocusModeDeviceFilter {
  private static final String[] autoBlockedModels = new String[]{
      "A1601",
      "GT-I9500",
      "OPPO R9 Plusm A",
      "OPPO A59m",
      "OPPO R11",
      "OPPO R11s",
      "m2 note",
      "Letv X500",
      "vivo Y66",
      "vivo Y55",
      "vivo X5L",
      "vivo V3Max A",
      "Redmi Note2",
      "ASUS_T00F",
      "vivo Y22iL",
      "X9009",
      "TAG-TL00",
      "F100",
      "OPPO R9s",
      "PRO 7-S",
      "OPPO A57",
      "m1 metal",
      "OPPO R9tm",
  };

  /**
   * Holds the same entries as autoBlockedModels; to change a single mode, edit only that mode's
   * array.
   */
  private static final String[] onBlockedModels = new String[]{
      "A1601",
      "GT-I9500",
      "OPPO R9 Plusm A",
      "OPPO A59m",
      "OPPO R11",
      "OPPO R11s",
      "m2 note",
      "Letv X500",
      "vivo Y66",
      "vivo Y55",
      "vivo X5L",
      "vivo V3Max A",
      "Redmi Note2",
      "ASUS_T00F",
      "vivo Y22iL",
      "X9009",
      "TAG-TL00",
      "F100",
      "OPPO R9s",
      "PRO 7-S",
      "OPPO A57",
      "m1 metal",
      "OPPO R9tm",
  };

  private static final String[] offBlockedModels = new String[]{
      "A1601",
      "GT-I9500",
      "OPPO R9 Plusm A",
      "OPPO A59m",
      "OPPO R11",
      "OPPO R11s",
      "m2 note",
      "Letv X500",
      "vivo Y66",
      "vivo Y55",
      "vivo X5L",
      "vivo V3Max A",
      "Redmi Note2",
      "ASUS_T00F",
      "vivo Y22iL",
      "X9009",
      "TAG-TL00",
      "F100",
      "OPPO R9s",
      "PRO 7-S",
      "OPPO A57",
      "m1 metal",
      "OPPO R9tm",
  };


  private static final String[] torchBlockedModels = new String[]{
      "A1601",
      "GT-I9500",
      "OPPO R9 Plusm A",
      "OPPO A59m",
      "OPPO R11",
      "OPPO R11s",
      "m2 note",
      "Letv X500",
      "vivo Y66",
      "vivo Y55",
      "vivo X5L",
      "vivo V3Max A",
      "Redmi Note2",
      "ASUS_T00F",
      "vivo Y22iL",
      "X9009",
      "TAG-TL00",
      "F100",
      "OPPO R9s",
      "PRO 7-S",
      "OPPO A57",
      "m1 metal",
      "OPPO R9tm",
  };




  /**
   * Empty, so in the current lists no model is exempt from any mode.
   */
  private static final String[] autoExemptModels = new String[]{
  };

  private static final String[] onExemptModels = new String[]{
  };

  private static final String[] offExemptModels = new String[]{
  };


  private static final String[] torchExemptModels = new String[]{
  };


  /**
   * The switch matches mode strings case-sensitively, while model names are matched ignoring case;
   * for example, "Torch" hits no case and returns true even on a blocked model. There is no
   * default branch, so unlisted modes reach the final true, and a null mode throws
   * NullPointerException.
   */
  public static boolean isModeAllowed(String mode) {
    switch (mode) {
      case "auto":
        // Linear scan in which the first case-insensitive match decides and returns false.
        for (int i = 0; i < autoBlockedModels.length; i++) {
          if (autoBlockedModels[i].equalsIgnoreCase(android.os.Build.MODEL)) {
            return false;
          }
        }
        break;
      case "on":
        for (int i = 0; i < onBlockedModels.length; i++) {
          if (onBlockedModels[i].equalsIgnoreCase(android.os.Build.MODEL)) {
            return false;
          }
        }
        break;
      case "off":
        for (int i = 0; i < offBlockedModels.length; i++) {
          if (offBlockedModels[i].equalsIgnoreCase(android.os.Build.MODEL)) {
            return false;
          }
        }
        break;
      case "torch":
        for (int i = 0; i < torchBlockedModels.length; i++) {
          if (torchBlockedModels[i].equalsIgnoreCase(android.os.Build.MODEL)) {
            return false;
          }
        }
        break;

    }

    return true;
  }

  /**
   * 是否排除使用ExemptModels
   */
  public static boolean isModeAllowedExempt(String mode) {
    // Mirrors isModeAllowed over the exempt arrays, with the same string matching and the same
    // null behaviour.
    switch (mode) {
      case "auto":
        for (int i = 0; i < autoExemptModels.length; i++) {
          if (autoExemptModels[i].equalsIgnoreCase(android.os.Build.MODEL)) {
            return false;
          }
        }
        break;
      case "on":
        for (int i = 0; i < onExemptModels.length; i++) {
          if (onExemptModels[i].equalsIgnoreCase(android.os.Build.MODEL)) {
            return false;
          }
        }
        break;
      case "off":
        for (int i = 0; i < offExemptModels.length; i++) {
          if (offExemptModels[i].equalsIgnoreCase(android.os.Build.MODEL)) {
            return false;
          }
        }
        break;
      case "torch":
        for (int i = 0; i < torchExemptModels.length; i++) {
          if (torchExemptModels[i].equalsIgnoreCase(android.os.Build.MODEL)) {
            return false;
          }
        }
        break;

    }

    return true;
  }
}
