/*
 * A remote task that calls the remote service only while the owning host has a listener set. A
 * RemoteException is logged rather than propagated.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallWrapper extends RemoteTask {
    public final RemoteHost owner;
    public final RemoteService remoteService;

    public RemoteCallWrapper(RemoteHost remoteHost, RemoteService remoteService) {
        this.owner = remoteHost;
        this.remoteService = remoteService;
    }

    @Override // unnamed.RemoteTask
    public final void invokeRemote() {
        if (this.owner.listener != null) {
            try {
                this.remoteService.invoke();
            } catch (RemoteException e) {
                AdLog.logException("#007 Could not call remote method.", e);
            }
        }
    }
}
