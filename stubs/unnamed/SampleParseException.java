// Stand-in for SampleParseException, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SampleParseException extends Exception {
    public SampleParseException() {}
    public SampleParseException(String a0) {}
}
