// Stand-in for MediaParseException, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MediaParseException extends java.io.IOException {
    public MediaParseException(String a0) { super(a0); }
    public MediaParseException() {}
}
