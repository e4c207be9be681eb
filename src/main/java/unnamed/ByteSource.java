/*
 * Closeable source of bytes, read into a SourceBuffer with a requested byte count per call.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface ByteSource extends Closeable {
  long read(SourceBuffer sourceBuffer, long byteCount) throws IOException;
  void close() throws IOException;
}
