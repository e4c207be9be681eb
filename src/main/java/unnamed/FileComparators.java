/*
 * Holds a shared comparator for sorting files; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * File orders of the studio.
 */
public final class FileComparators {
    /** Newest first, by last modification time. */
    public static final Comparator<File> MODIFIED_DESC = (a, b) -> Long.compare(b.lastModified(), a.lastModified());

    private FileComparators() {
    }
}
