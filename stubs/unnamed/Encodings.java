// Stand-in for Encodings, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Encodings {
    public static final java.nio.charset.Charset textCharset = java.nio.charset.StandardCharsets.UTF_8;
}
