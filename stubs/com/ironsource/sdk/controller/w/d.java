// Stand-in for the ironSource ad SDK's native JavaScript API class d (not served): it exposes no methods, so no call from a page finds one.
package com.ironsource.sdk.controller.w;

public class d {
}
