/*
 * Implementations receive each release task as a Runnable and run it on a thread of their
 * choosing.
 */
package com.seldaro.mtplayer;

/** Runs a player's release off the calling thread. */
public interface ReleaseExecutor {
    void execute(Runnable task);
}
