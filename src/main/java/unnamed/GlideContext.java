package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public class GlideContext extends ContextWrapper {
   /**
    * Fallback transition options shared by all instances, a NoTransition.
    */
   public static final TransitionOptions<?, ?> DEFAULT_TRANSITION_OPTIONS = new NoTransition<>();
   public final BytePool engine;
   public final Registry2 registry;
   public final ImageViewTargetFactory imageViewTargetFactory;
   public final ImageLoader.RequestOptionsFactory defaultRequestOptionsFactory;
   public final List<RequestListener<Object>> defaultRequestListeners;
   public final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions;
   public final CacheManager cacheManager;
   public final LogOptions options;
   public final int logLevel;
   /**
    * This is the only non-final field, and the constructor leaves it null.
    */
   public RequestOptions requestOptions;

   public GlideContext(Context context, BytePool engine, Registry2 registry, ImageViewTargetFactory imageViewTargetFactory, ImageLoader.RequestOptionsFactory defaultRequestOptionsFactory, Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions, List<RequestListener<Object>> defaultRequestListeners, CacheManager cacheManager, LogOptions options, int logLevel) {
      // Wraps the application context, not the one passed in, so keeping this object does not keep
      // an activity or other short-lived context alive.
      super(context.getApplicationContext());
      this.engine = engine;
      this.registry = registry;
      this.imageViewTargetFactory = imageViewTargetFactory;
      this.defaultRequestOptionsFactory = defaultRequestOptionsFactory;
      this.defaultRequestListeners = defaultRequestListeners;
      this.defaultTransitionOptions = defaultTransitionOptions;
      this.cacheManager = cacheManager;
      this.options = options;
      this.logLevel = logLevel;
   }
}
