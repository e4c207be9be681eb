/*
 * Empty class carrying the JSR-305 @ParametersAreNonnullByDefault annotation, which marks method
 * parameters in its scope as non-null unless annotated otherwise.
 */
package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class PackageNonNull {
}
