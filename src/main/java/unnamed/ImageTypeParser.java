/*
 * Strategy that reads an image's type code through a header parser; the read may throw
 * IOException.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageTypeParser {
   int getType(ImageHeaderParser parser) throws IOException;
}
