// Stand-in for PropertyRecorder, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PropertyRecorder {
    public void record(String a0, String a1, Object a2, long a3) {}
}
