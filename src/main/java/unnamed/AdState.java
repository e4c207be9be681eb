/*
 * Keeps one process-wide, lazily created observable flag, false at start, that observers watch to
 * learn whether a full-screen ad is showing.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether a full-screen ad is on screen now.
 */
public final class AdState {
    private static AdState instance;
    public final MutableLiveData<Boolean> adShowing = new MutableLiveData<>(Boolean.FALSE);

    public static synchronized AdState getInstance() {
        if (instance == null) {
            instance = new AdState();
        }
        return instance;
    }
}
