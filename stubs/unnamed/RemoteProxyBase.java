// Stand-in for RemoteProxyBase, an outside SDK internal (mobile ads) that is not served: the binder proxy base under another name.
package unnamed;

import android.os.IBinder;

public class RemoteProxyBase extends RemoteProxy {
    public RemoteProxyBase(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
