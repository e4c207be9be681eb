/*
 * Takes a signal string produced asynchronously and, when the host's ad config defers signals,
 * wraps it in a timestamped record that is queued as a task. Otherwise it passes the string
 * straight to the listener.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzr;
import com.google.android.gms.ads.internal.zzs;

public final class AdSignalCallback implements AsyncCallback {
    public final AdEvent host;
    public final SignalListener listener;
    public final ClickListener loggerQueue;

    @Override
    public final void onSuccess(Object value) {
        // The cast is unchecked, so a result that is not a String throws ClassCastException here.
        String signal = (String) value;
        if (this.host.getAdConfig().deferSignals) {
            long timestamp = zzs.zzj().ooooooo();
            String requestId = this.host.getRequestInfo().requestId;
            zzs.zzc();
            // The last argument is 2 when zzr.zzI returns true for the host context, and 1
            // otherwise.
            SignalRecord record = new SignalRecord(timestamp, requestId, signal, true != zzr.zzI(this.host.getContext()) ? 1 : 2);
            ClickListener queue = this.loggerQueue;
            queue.submit(new SignalRecordTask(queue, record));
            return;
        }
        this.listener.deliverSignal(signal);
    }

    @Override
    public final void onFailure(Throwable throwable) {

    }

    public AdSignalCallback(AdEvent host, SignalListener listener, ClickListener loggerQueue) {
        this.host = host;
        this.listener = listener;
        this.loggerQueue = loggerQueue;
    }



}
