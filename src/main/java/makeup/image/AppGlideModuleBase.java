package makeup.image;

import java.util.Set;

import makeup.image.manager.ManagerProvider;
import makeup.image.module.AppModule;

public abstract class AppGlideModuleBase extends AppModule {
  public abstract Set<Class<?>> getExcludedModules();

  /**
   * Returns null unless a subclass supplies its own factory.
   */
  public ManagerProvider.Factory getRequestManagerFactory() {
    return null;
  }
}
