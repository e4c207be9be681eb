/*
 * Abstract Glide app module that makes subclasses list excluded modules and, by default, supplies
 * no request manager factory.
 */
package makeup.image;

import java.util.Set;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

public abstract class AppGlideModuleBase extends AppGlideModule {
  public abstract Set<Class<?>> getExcludedModules();

  public RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return null;
  }
}
