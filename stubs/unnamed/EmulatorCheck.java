// Stand-in for EmulatorCheck, an outside SDK internal (mobile ads) that is not served: tells an emulator from a device by its build names.
package unnamed;

import android.content.Context;
import android.os.Build;

public final class EmulatorCheck {
    private EmulatorCheck() {
    }

    public static boolean isEmulator(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }
}
