/*
 * Keeps one AdPreloader per ad format, building it on the first request for that format. Later
 * calls return the cached instance, whatever context, callback or requester they pass.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzevc;

import java.util.HashMap;

public final class AdLoaderRegistry {
    public final HashMap<AdFormat, AdPreloader<? extends AdBase>> preloaders = new HashMap<>();

    public final <AdT extends AdBase> AdPreloader<AdT> getOrCreate(AdFormat format, Context context, PreloadCallback callback, AdRequester<AdT> requester) {
        zzevc preloadSettings;
        // A cached preloader wins outright, so the arguments of later calls are ignored for a
        // format already seen.
        AdPreloader existing = this.preloaders.get(format);
        if (existing != null) {
            return existing;
        }
        // Rewarded, Interstitial and AppOpen each read three integer limits and three settings
        // from their own flag set. For example, Rewarded uses the REWARDED_* flags.
        if (format == AdFormat.Rewarded) {
            AdsGlobals globals = AdsGlobals.INSTANCE;
            preloadSettings = new zzevc(context, format, globals.flagReader.get(FlagDefinitions.REWARDED_PRIMARY_LIMIT).intValue(), globals.flagReader.get(FlagDefinitions.REWARDED_SECONDARY_LIMIT).intValue(), globals.flagReader.get(FlagDefinitions.REWARDED_TERTIARY_LIMIT).intValue(), globals.flagReader.get(FlagDefinitions.REWARDED_PRIMARY_SETTING), globals.flagReader.get(FlagDefinitions.REWARDED_SECONDARY_SETTING), globals.flagReader.get(FlagDefinitions.REWARDED_TERTIARY_SETTING));
        } else {
            // Any other format keeps null settings, and a PreloadConfig is still built from that
            // null.
            preloadSettings = null;
            if (format == AdFormat.Interstitial) {
                AdsGlobals globals2 = AdsGlobals.INSTANCE;
                preloadSettings = new zzevc(context, format, globals2.flagReader.get(FlagDefinitions.INTERSTITIAL_PRIMARY_LIMIT).intValue(), globals2.flagReader.get(FlagDefinitions.INTERSTITIAL_SECONDARY_LIMIT).intValue(), globals2.flagReader.get(FlagDefinitions.INTERSTITIAL_TERTIARY_LIMIT).intValue(), globals2.flagReader.get(FlagDefinitions.INTERSTITIAL_PRIMARY_SETTING), globals2.flagReader.get(FlagDefinitions.INTERSTITIAL_SECONDARY_SETTING), globals2.flagReader.get(FlagDefinitions.INTERSTITIAL_TERTIARY_SETTING));
            } else if (format == AdFormat.AppOpen) {
                AdsGlobals globals3 = AdsGlobals.INSTANCE;
                preloadSettings = new zzevc(context, format, globals3.flagReader.get(FlagDefinitions.APP_OPEN_PRIMARY_LIMIT).intValue(), globals3.flagReader.get(FlagDefinitions.APP_OPEN_SECONDARY_LIMIT).intValue(), globals3.flagReader.get(FlagDefinitions.APP_OPEN_TERTIARY_LIMIT).intValue(), globals3.flagReader.get(FlagDefinitions.APP_OPEN_PRIMARY_SETTING), globals3.flagReader.get(FlagDefinitions.APP_OPEN_SECONDARY_SETTING), globals3.flagReader.get(FlagDefinitions.APP_OPEN_TERTIARY_SETTING));
            }
        }
        PreloadConfig config = new PreloadConfig(preloadSettings);
        PreloadQueue queue = new PreloadQueue(config, callback, requester);
        AdPreloader created = new AdPreloader(config, queue);
        // The HashMap is not synchronized, so concurrent first calls for one format would each
        // build and store a preloader.
        this.preloaders.put(format, created);
        return created;
    }
}
