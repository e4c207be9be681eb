package unnamed;

import android.os.Parcel;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Serves a reward type and amount over the binder interface.
 */
public final class RewardItemParcel extends BinderBase implements RewardItemInterface {
    public final int amount;
    public final String type;

    public RewardItemParcel(String str, int i) {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
        this.type = str;
        this.amount = i;
    }

    public RewardItemParcel(RewardItem rewardItem) {
        // A null reward falls back to an empty type and an amount of 1.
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
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Code 1 returns the type and code 2 the amount; any other code reports not handled.
        if (i == 1) {
            String str = this.type;
            parcel2.writeNoException();
            parcel2.writeString(str);
            return true;
        } else if (i != 2) {
            return false;
        } else {
            int i3 = this.amount;
            parcel2.writeNoException();
            parcel2.writeInt(i3);
            return true;
        }
    }
}
