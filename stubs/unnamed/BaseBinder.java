// Stand-in for BaseBinder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.os.Parcel;

public class BaseBinder {
    public BaseBinder(String a0) {}
    public boolean dispatchTransaction(int a0, Parcel a1, Parcel a2, int a3) { return false; }
}
