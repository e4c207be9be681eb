/*
 * Abstract reader base that passes null to its AbstractReader constructor.
 */
package unnamed;

public abstract class BaseFormatReader extends AbstractReader implements FormatReader {
    public static final int DEFAULT = 0;

    protected BaseFormatReader() {
        super(null);
    }
}
