/*
 * Plain data holder: a title and a list of labels, both public and unset by default.
 */
package unnamed;

import java.util.List;

public class LabelInfo {
    public String title;
    public List<String> labels;
}
