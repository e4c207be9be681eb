// Stand-in for AdErrorInfo, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdErrorInfo {
    public AdErrorInfo(String a0, int a1) {}
}
