// Stand-in for SignalRecord, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SignalRecord {
    public SignalRecord(long a0, String a1, String a2, int a3) {}
}
