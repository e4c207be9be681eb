/*
 * Reports whether the device, keyed as Build.MANUFACTURER plus a space plus Build.MODEL, matches a
 * listed entry.
 */
package com.seldaro.library.camera.compat;

import android.os.Build;

public class DeviceQuirks {
  private static final String[] blockedModels = new String[]{
      "nubia NX531J",
      "vivo vivo Y22iL",
  };

  public static boolean isQuirkDevice() {
    String currentModel = Build.MANUFACTURER + " " + Build.MODEL;
    for (int i = 0; i < blockedModels.length; i++) {
      // contentEquals is case-sensitive, so an entry must match the joined string exactly,
      // including the single space.
      if (blockedModels[i].contentEquals(currentModel)) {
        return true;
      }
    }

    return false;
  }
}
