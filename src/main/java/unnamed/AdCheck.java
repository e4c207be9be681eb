/*
 * Holds only the callback through which an ad check reports success or a CheckError.
 */
package unnamed;

/**
 * The check that runs before ads may be requested.
 */
public final class AdCheck {
    private AdCheck() {
    }

    public interface AdCheckCallback {
        void onSuccess();

        void onFailure(CheckError error);
    }
}
