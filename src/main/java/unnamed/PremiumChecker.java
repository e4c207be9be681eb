/*
 * Eager singleton that answers the premium question from BillingManager's purchased flag. The
 * context parameter is not read, and isVip gives the same answer under another name.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the user is premium (VIP): the app or a subscription is bought.
 */
public final class PremiumChecker {
    private static final PremiumChecker INSTANCE = new PremiumChecker();

    public static PremiumChecker getInstance() {
        return INSTANCE;
    }

    public boolean isPremium(Context context) {
        return BillingManager.getInstance().isPurchased();
    }

    public boolean isVip(Context context) {
        return isPremium(context);
    }
}
