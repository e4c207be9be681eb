/*
 * Extractor factory that ignores the URI and response headers and returns a new single-element
 * array holding a fresh DefaultExtractor built with 0. DEFAULT_FACTORY is a shared instance.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class SingleExtractorsFactory implements ExtractorsFactory {

    public static final ExtractorsFactory DEFAULT_FACTORY = new SingleExtractorsFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeadersMap) {
        ExtractorsFactory factory = DefaultExtractor.FACTORY;
        return new Extractor[] {
                new DefaultExtractor(0)
        };
    }
}
