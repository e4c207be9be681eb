/*
 * Lists three ad formats: rewarded, interstitial and app-open ads.
 */
package unnamed;

public enum AdType {
    Rewarded, Interstitial, AppOpen
}
