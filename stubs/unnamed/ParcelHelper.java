// Stand-in for ParcelHelper, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ParcelHelper {
    public static int beginHeader(android.os.Parcel a0) { return 0; }
    public static String readString(android.os.Parcel a0, int a1) { return null; }
    public static void skipField(android.os.Parcel a0, int a1) {}
    public static void finishHeader(android.os.Parcel a0, int a1) {}
    public static void writeParcelable(android.os.Parcel a0, com.google.android.gms.internal.ads.zzazm a1) {}
    public static void writeBundle(android.os.Parcel a0, android.os.Bundle a1) {}
    public static Object readParcelable(android.os.Parcel a0, int a1, com.google.android.gms.internal.ads.zzazs a2) { return null; }
}
