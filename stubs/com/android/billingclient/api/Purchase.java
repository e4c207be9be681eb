// Stand-in for Purchase, the billing library (not served); it reports no purchase: only the members the first commit's files call.
package com.android.billingclient.api;

/**
 * An empty class here, while the library's Purchase carries order id, token and state getters.
 */
public class Purchase {
}
