/*
 * Context wrapper that carries the shared pieces an image request pipeline reads: the byte array
 * pool, the component registry, a view target factory, default options, listeners and transitions,
 * the engine, the experiment flags and a log level. Everything except requestOptions is fixed at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideExperiments;
import com.bumptech.glide.Registry;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

import java.util.List;
import java.util.Map;

public class GlideContext extends ContextWrapper {
   /**
    * Static, so one options instance is shared by every GlideContext.
    */
   public static final TransitionOptions<?, ?> DEFAULT_TRANSITION_OPTIONS = new GenericTransitionOptions<>();
   /**
    * Despite its name, this field holds the byte array pool passed in as engine; the Engine itself
    * is kept in cacheManager.
    */
   public final ArrayPool engine;
   public final Registry registry;
   public final ImageViewTargetFactory imageViewTargetFactory;
   public final Glide.RequestOptionsFactory defaultRequestOptionsFactory;
   public final List<RequestListener<Object>> defaultRequestListeners;
   public final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions;
   public final Engine cacheManager;
   public final GlideExperiments options;
   public final int logLevel;
   /**
    * This field is neither final nor set by the constructor, so it stays null until other code
    * assigns it.
    */
   public RequestOptions requestOptions;

   public GlideContext(Context context, ArrayPool engine, Registry registry, ImageViewTargetFactory imageViewTargetFactory, Glide.RequestOptionsFactory defaultRequestOptionsFactory, Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions, List<RequestListener<Object>> defaultRequestListeners, Engine cacheManager, GlideExperiments options, int logLevel) {
      // Wrapping the application context rather than the given one means this object holds no
      // reference to a shorter-lived context such as an activity.
      super(context.getApplicationContext());
      this.engine = engine;
      this.registry = registry;
      this.imageViewTargetFactory = imageViewTargetFactory;
      this.defaultRequestOptionsFactory = defaultRequestOptionsFactory;
      this.defaultRequestListeners = defaultRequestListeners;
      this.defaultTransitionOptions = defaultTransitionOptions;
      this.cacheManager = cacheManager;
      this.options = options;
      // The log level is stored as given, with no range check.
      this.logLevel = logLevel;
   }
}
