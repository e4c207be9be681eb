/*
 * Binder object holding a reward type and an amount. It answers two transaction codes by writing
 * the matching value to the reply, and equality compares both fields.
 */
package unnamed;

import android.os.Parcel;

public final class RewardItemStub extends BaseBinder implements RewardItemContract {

    public final String rewardType;
    public final int amount;

    public RewardItemStub(String rewardType, int amount) {
        // Hands the interface descriptor string to the base binder.
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
        this.rewardType = rewardType;
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof RewardItemStub)) {
            RewardItemStub other = (RewardItemStub) obj;
            if (ParcelUtils.areEqual(this.rewardType, other.rewardType)) {
                // The amount is boxed so areEqual compares it the same way as the type string.
                if (ParcelUtils.areEqual(Integer.valueOf(this.amount), Integer.valueOf(other.amount))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 replies with the type and code 2 with the amount, each after writeNoException;
        // any other code returns false and writes nothing.
        switch (code) {
            case 1:
                String type = this.rewardType;
                reply.writeNoException();
                reply.writeString(type);
                return true;
            case 2:
                int value = this.amount;
                reply.writeNoException();
                reply.writeInt(value);
                return true;
            default:
                return false;
        }
    }
}
