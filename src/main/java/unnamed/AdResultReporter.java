/*
 * Relays ad load outcomes to an AdListenerDispatcher using the ad unit id, format and optional
 * preset error copied from the request params. A failure becomes an AdFailedCallback carrying an
 * AdErrorInfo. The other two callbacks dispatch zzg or zzh to status listeners.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbyh;

import javax.annotation.ParametersAreNonnullByDefault;

public final class AdResultReporter implements AdLoadListener {
    public final String adFormat;
    public final String adUnitId;
    public final zzbyh defaultError;
    public final AdListenerDispatcher reporter;

    @Override
    @ParametersAreNonnullByDefault
    public final void onLoadFailed(zzbyh error) {
        // A preset error from the request params takes precedence over the error passed in.
        zzbyh preset = this.defaultError;
        if (preset != null) {
            error = preset;
        }
        // With neither a preset nor a passed error, the report falls back to an empty message and
        // code 1.
        String message = "";
        int code = 1;
        if (error != null) {
            message = error.OOoOooo;
            code = error.ooOOooo;
        }
        AdErrorInfo errorInfo = new AdErrorInfo(message, code);
        String adUnitId = this.adUnitId;
        String adFormat = this.adFormat;
        this.reporter.dispatch(new AdFailedCallback(errorInfo, adUnitId, adFormat));
    }

    @Override
    public final void zza() {
        this.reporter.dispatch(AdStatusListener::zzg);
    }

    public AdResultReporter(AdListenerDispatcher reporter, AdRequestParams params) {
        this.reporter = reporter;
        this.defaultError = params.presetError;
        this.adUnitId = params.adUnitId;
        this.adFormat = params.adFormat;
    }

    @Override
    public final void zzc() {
        this.reporter.dispatch(AdStatusListener::zzh);
    }
}
