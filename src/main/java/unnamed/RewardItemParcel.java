/*
 * Exposes a reward's type and amount through plain getters and over a binder. dispatchTransaction
 * answers code 1 with the type string and code 2 with the amount, each written after
 * writeNoException. It returns false for any other code.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardItemParcel extends BinderBase implements RewardItemInterface {
    public final int amount;
    public final String type;

    public RewardItemParcel(String type, int amount) {
        // The interface descriptor string is handed to the base class.
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
        this.type = type;
        this.amount = amount;
    }

    public RewardItemParcel(RewardItem rewardItem) {
        // A null RewardItem yields an empty type and an amount of 1.
        this(rewardItem != null ? rewardItem.getType() : "", rewardItem != null ? rewardItem.getAmount() : 1);
    }

    @Override
    public final String getType() {
        return this.type;
    }

    @Override
    public final int getAmount() {
        return this.amount;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            reply.writeNoException();
            reply.writeString(this.type);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            reply.writeNoException();
            reply.writeInt(this.amount);
            return true;
        }
    }
}
