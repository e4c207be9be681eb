/*
 * Combines the app's Glide module with two OkHttp-based modules into the single module Glide
 * consults at startup. Components are registered by the OkHttp library module first, then
 * OkHttpGlideModule, then the app module, so the app module acts on a registry both others have
 * already changed. Builder options and the manifest-parsing choice come from the app module alone,
 * and no library modules are excluded.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.seldaro.makeupcore.glide.MakeupGlideModule;
import com.seldaro.makeupcore.glide.OkHttpGlideModule;

import java.util.Collections;
import java.util.Set;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  private final MakeupGlideModule appModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appModule = new MakeupGlideModule();
    // The discovery messages are written only when the "Glide" tag is loggable at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.yuapp.makeupcore.glide.MakeupGlideModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.yuapp.makeupcore.glide.ProgressAppGlideModule");
    }
  }

  @Override
  public void registerComponents(
      Context context, Glide glide, Registry registry) {
    // Reordering these three calls changes which module acts on the registry last.
    new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
    new OkHttpGlideModule().registerComponents(context, glide, registry);
    appModule.registerComponents(context, glide, registry);
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appModule.applyOptions(context, builder);
  }

  @Override
  public RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no discovered library module is skipped.
    return Collections.emptySet();
  }

  public GeneratedRequestManagerFactory createRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
