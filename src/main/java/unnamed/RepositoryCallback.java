/*
 * Bridges the zzf callback to the repository, passing onOverlayEvent for it to call on its
 * listeners.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzv;

public final class RepositoryCallback implements zzv {

    public final Repository repository;

    public RepositoryCallback(Repository repository) {
        this.repository = repository;
    }

    @Override
    public final void zzf() {
        this.repository.notifyListeners(OverlayListener::onOverlayEvent);
    }
}
