package unnamed;

/**
 * The screen that hosts the studio list; the list's row actions reach it through this.
 */
public interface StudioItemListener {
}
