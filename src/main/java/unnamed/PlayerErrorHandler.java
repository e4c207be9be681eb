/*
 * One stateless error listener, shared through INSTANCE. It writes what and extra to the log under
 * the tag MakeupMediaPlayer.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Shared error listener of the save screen's video players: logs the error and reports it as
 * handled, so the player does not also call its completion listener.
 */
public final class PlayerErrorHandler implements MediaPlayer.OnErrorListener {
    /**
     * The class has no fields, so this one instance can be set on any number of players.
     */
    public static final PlayerErrorHandler INSTANCE = new PlayerErrorHandler();

    private PlayerErrorHandler() {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w("MakeupMediaPlayer", "play error what=" + what + " extra=" + extra);
        return true;
    }
}
