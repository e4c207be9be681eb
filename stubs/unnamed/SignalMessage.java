// Stand-in for SignalMessage, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SignalMessage {
    public static void setFirstTimestamp(unnamed.SignalMessage a0, long a1) {}
    public static void setSecondTimestamp(unnamed.SignalMessage a0, long a1) {}
}
