// Stand-in for ParcelWriter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ParcelWriter {
    public static void writeParcelable(android.os.Parcel a0, com.google.android.gms.internal.ads.zzazm a1) {}
}
