/*
 * Ignores the URI and the header map and returns a new array holding one fresh StreamExtractor on
 * every call; INSTANCE is the shared factory.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory implements ExtractorsFactory {
   public static final ExtractorsFactory INSTANCE = new ExtractorFactory();

   @Override
   public final Extractor[] createExtractors(Uri uri, Map map) {
      ExtractorsFactory factory = StreamExtractor.FACTORY;
      return new Extractor[]{new StreamExtractor()};
   }
}
