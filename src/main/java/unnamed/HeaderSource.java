package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Source that adds headers, as a map from name to a list of values, to BaseSource.
 */
public interface HeaderSource extends BaseSource {
  Map<String, List<String>> getHeaders();
}
