/*
 * Notifies a remote listener once; a RemoteException from the cross-process call is logged instead
 * of thrown, so the running thread carries on.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallRunnable implements Runnable {
    public final RemoteListenerHolder target;
    public RemoteCallRunnable(RemoteListenerHolder target) {
        super();
        this.target = target;
    }
    @Override
    public final void run() {
        try {
            this.target.listener.notifyEvent();
        } catch (RemoteException e) {
            AdLog.logError("#007 Could not call remote method.", e);
        }
    }
}
