/*
 * Requests a buy intent for one SKU from the billing service when called. It passes the API
 * version, the app's package name read from the connection's context, the SKU, the purchase type
 * and the extras. Because it is a Callable, the remote call runs on whatever executor it is
 * submitted to. A RemoteException from the service propagates out of call.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class PurchaseCallable implements Callable {
    public final BillingConnection connection;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String purchaseType;
    public final PurchaseListener listener;
    public final Bundle extras;

    public PurchaseCallable(BillingConnection connection, int apiVersion, SkuDetails skuDetails, String purchaseType, PurchaseListener listener, Bundle extras) {
        this.connection = connection;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.purchaseType = purchaseType;
        this.listener = listener;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingConnection connection = this.connection;
        int apiVersion = this.apiVersion;
        String packageName = this.connection.context.getPackageName();
        String sku = this.skuDetails.getSku();
        String purchaseType = this.purchaseType;
        Bundle extras = this.extras;
        return connection.billingService.getBuyIntentExtraParams(apiVersion, packageName, sku, purchaseType, null, extras);
    }
}
