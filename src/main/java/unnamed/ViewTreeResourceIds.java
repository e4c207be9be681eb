/*
 * Holds the integer resource id used for the view tree saved state registry owner.
 */
package unnamed;

public final class ViewTreeResourceIds {

    public static final int view_tree_saved_state_registry_owner = 2131297322;
}
