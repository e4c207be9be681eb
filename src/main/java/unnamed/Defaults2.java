/*
 * Exposes one integer constant, assigned in the class's static initializer.
 */
package unnamed;

public final class Defaults2 {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }
}
