// Stand-in for TextCharsets, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TextCharsets {
    public static TextCharsets US_ASCII;
    public static TextCharsets UTF_8;
}
