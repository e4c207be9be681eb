/*
 * An IOException subtype whose three constructors wrap a cause, carry a message, or do both.
 */
package unnamed;

import java.io.IOException;

public class DataSourceException extends IOException {

    public DataSourceException(IOException cause, DataSpec dataSpec) {
        super(cause);
    }

    public DataSourceException(String message, DataSpec dataSpec) {
        super(message);
    }

    public DataSourceException(String message, IOException cause, DataSpec dataSpec) {
        super(message, cause);
    }

}
