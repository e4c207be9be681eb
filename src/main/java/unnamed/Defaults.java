/*
 * Holds one shared Factory instance, created when the class is first loaded.
 */
package unnamed;

public final class Defaults {
  public static final Factory DEFAULT = new Factory();
}
