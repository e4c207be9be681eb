/*
 * Pauses (zzbv) and resumes (zzbw) the owner's TimerState. Both methods lock on that TimerState,
 * and the paused check makes repeated calls to either method do nothing.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzl;

public final class SessionTimerCallback implements zzl {
    public final SessionTimer owner;


    public SessionTimerCallback(SessionTimer sessionTimer) {
        this.owner = sessionTimer;
    }

    public final void zzbv() {
        TimerState timerState = this.owner.timerState;
        synchronized (timerState) {
            // Pausing cancels a live future and saves the time left before targetTime. For
            // example, targetTime 10000 with the clock at 7500 saves 2500. With no future, or an
            // already cancelled one, remainingMs becomes -1 and resume will not reschedule.
            if (!timerState.paused) {
                if (timerState.future == null || timerState.future.isCancelled()) {
                    timerState.remainingMs = -1;
                } else {
                    timerState.future.cancel(true);
                    timerState.remainingMs = timerState.targetTime - timerState.clock.elapsedRealtime();
                }
                timerState.paused = true;
            }
        }
    }

    public final void zzbw() {
        TimerState timerState = this.owner.timerState;
        synchronized (timerState) {
            if (timerState.paused) {
                // Resume reschedules with the saved time only when some time remains and the
                // future was cancelled by the pause.
                if (timerState.remainingMs > 0 && timerState.future.isCancelled()) {
                    timerState.schedule(timerState.remainingMs);
                }
                timerState.paused = false;
            }
        }
    }
}
