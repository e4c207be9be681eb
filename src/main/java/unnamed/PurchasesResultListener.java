/*
 * Callback that receives a purchase query's result along with its Purchase list.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResultListener {

  void onPurchasesResult(PurchaseQueryResult result, List<Purchase> list);
}
