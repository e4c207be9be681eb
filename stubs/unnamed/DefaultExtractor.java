// Stand-in for DefaultExtractor, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DefaultExtractor implements unnamed.Extractor {
    public static ExtractorsFactory FACTORY;
    public DefaultExtractor(int a0) {}
}
