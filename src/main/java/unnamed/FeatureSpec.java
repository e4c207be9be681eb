package unnamed;

/**
 * Abstract description of a named feature with separate enabled and ready flags.
 */
public abstract class FeatureSpec {

  public abstract String getName();

  public abstract boolean isEnabled();

  public abstract boolean isReady();
}
