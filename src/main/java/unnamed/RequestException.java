/*
 * Checked exception that carries a zzjq request alongside either a message or a wrapped cause.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzjq;

public final class RequestException extends Exception {

    public final zzjq request;

    public RequestException(String message, zzjq request) {
        super(message);
        this.request = request;
    }

    public RequestException(Throwable cause, zzjq request) {
        super(cause);
        this.request = request;
    }
}
