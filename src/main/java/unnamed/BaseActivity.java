package unnamed;

/**
 * The binding screen base under the name the splash and settings screens use.
 */
public abstract class BaseActivity<B extends ViewProvider> extends BaseBindingActivity<B> {
}
