// Stand-in for SettingKeys, an outside SDK internal (mobile ads) that is not served: measurement settings with their defaults.
package unnamed;

public final class SettingKeys {
    public static final Flag<Boolean> RESUME_CHECK = new Flag<>("resume_check", false);
    public static final Flag<Boolean> RESET_ON_CANCEL = new Flag<>("reset_on_cancel", false);
    public static final Flag<Integer> maxBatchCount = new Flag<>("max_batch_count", 1);
    public static final Flag<Integer> maxBatchTotal = new Flag<>("max_batch_total", 0);
}
