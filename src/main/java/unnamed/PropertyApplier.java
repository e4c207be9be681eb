/*
 * Configurer that applies one fixed Property to each request it configures by calling that
 * request's applyProperty.
 */
package unnamed;

public final class PropertyApplier implements Configurer {
   public final Property target;

   public PropertyApplier(Property target) {
      this.target = target;
   }

   @Override
   public final void configure(Request request) {
      request.applyProperty(this.target);
   }
}
