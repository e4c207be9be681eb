package unnamed;

/**
 * A view binding that an activity returns from binding(); the home screen's binding is one.
 */
public interface BaseViewBinding extends ViewProvider {
}
