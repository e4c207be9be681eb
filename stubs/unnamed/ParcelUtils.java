// Stand-in for ParcelUtils, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ParcelUtils {
    public static void checkState(boolean a0) {}
    public static int validateObjectHeader(android.os.Parcel a0) { return 0; }
    public static String createString(android.os.Parcel a0, int a1) { return null; }
    public static int readInt(android.os.Parcel a0, int a1) { return 0; }
    public static boolean readBoolean(android.os.Parcel a0, int a1) { return false; }
    public static void skipUnknownField(android.os.Parcel a0, int a1) {}
    public static void ensureAtEnd(android.os.Parcel a0, int a1) {}
    public static boolean areEqual(String a0, String a1) { return false; }
    public static boolean areEqual(Integer a0, Integer a1) { return false; }
    public static long readLong(android.os.Parcel a0, int a1) { return 0L; }
    public static int readSize(android.os.Parcel a0, int a1) { return 0; }
    public static void checkSize(android.os.Parcel a0, int a1, int a2, int a3) {}
    public static int beginObjectHeader(android.os.Parcel a0, int a1) { return 0; }
    public static void finishObjectHeader(android.os.Parcel a0, int a1) {}
    public static void writeString(android.os.Parcel a0, int a1, Object a2, boolean a3) {}
    public static void checkNotNull(Object a0) {}
}
