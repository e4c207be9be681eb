/*
 * Forwards the zzv callback zzf to the presenter's listeners by dispatching onOverlayClosed.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzv;

public final class OverlayCloseListener implements zzv {
    public final Presenter presenter;

    @Override
    public final void zzf() {
        presenter.listeners.dispatch(OverlayEventListener::onOverlayClosed);
    }

    public OverlayCloseListener(Presenter presenter) {
        this.presenter = presenter;
    }
}
