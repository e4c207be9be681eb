/*
 * A process-wide static map from path to controller, guarded by the class lock. A null path is
 * never stored, and get returns null for it. put replaces any earlier entry for the same path.
 */
package com.seldaro.mtplayer.logging;

import com.seldaro.mtplayer.widget.MediaPlayerController;

import java.util.HashMap;
import java.util.Map;

/** Players kept by video path, so a view showing the same video again reuses the running player. */
public class PlayerCache {
    private static final Map<String, MediaPlayerController> PLAYERS = new HashMap<>();

    public static synchronized MediaPlayerController get(String path) {
        return path == null ? null : PLAYERS.get(path);
    }

    public static synchronized void put(String path, MediaPlayerController player) {
        if (path != null) PLAYERS.put(path, player);
    }

    public static synchronized void remove(String path) {
        PLAYERS.remove(path);
    }
}
