/*
 * Stores a decision code and its timestamp through the zzg time source, gated by two flags from
 * FlagRegistry. When the ignored flag is set, nothing is recorded. Otherwise the enabled flag
 * chooses whether the given decision or -1 is stored.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzg;

public final class NpaDecisionHandler {
    public final Clock prefs;
    public final zzg timeSource;
    public final LockHolder lockHolder;

    public NpaDecisionHandler(Clock clock, zzg timeSource2, LockHolder lockHolder2) {
        this.prefs = clock;
        this.timeSource = timeSource2;
        this.lockHolder = lockHolder2;
    }

    public final void clearPendingDecision() {
        if (FlagRegistry.INSTANCE.flags.get(FlagConstants.NPA_DECISION_ENABLED).booleanValue()) {
            synchronized (this.lockHolder.lock) {
            }
        }
    }

    public final void onNpaDecision(int decision, long timestamp) {
        if (!FlagRegistry.INSTANCE.flags.get(FlagConstants.NPA_DECISIONS_IGNORED).booleanValue()) {
            // Drops timestamps older than the one zzD returns. An equal timestamp gives a
            // difference of zero and is accepted.
            if (timestamp - this.timeSource.zzD() < 0) {
                zze.zza("Receiving npa decision in the past, ignoring.");
                return;
            }
            // With the enabled flag off, the decision is stored as -1 but the timestamp still
            // advances.
            if (!FlagRegistry.INSTANCE.flags.get(FlagConstants.NPA_DECISION_ENABLED).booleanValue()) {
                this.timeSource.zzC(-1);
                this.timeSource.zzE(timestamp);
            } else {
                this.timeSource.zzC(decision);
                this.timeSource.zzE(timestamp);
            }
            clearPendingDecision();
        }
    }
}
