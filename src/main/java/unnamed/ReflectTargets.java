/*
 * Holds two fully qualified class names as strings for reflection. The compiler does not check
 * them, so a renamed or moved class is only found missing at run time.
 */
package unnamed;

/**
 * Classes of the editor module that the material manager calls by reflection (the module may be
 * left out of a build).
 */
public final class ReflectTargets {
    /** Persists removed makeups: static saveAll(List). */
    public static final String CONCRETE_HANDLER = "com.seldaro.makeupeditor.state.database.ThemeConcreteRepository";
    /** Persists categories whose download flag changed: static boolean markCategoriesDownloaded(List). */
    public static final String CATEGORY_HANDLER = "com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupDownloadHelper";

    private ReflectTargets() {
    }
}
