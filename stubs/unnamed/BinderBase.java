// Stand-in for BinderBase, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.os.Parcel;

public class BinderBase {
    public BinderBase(String a0) {}
    public String getType() { return null; }
    public int getAmount() { return 0; }
    public boolean dispatchTransaction(int a0, Parcel a1, Parcel a2, int a3) { return false; }
}
