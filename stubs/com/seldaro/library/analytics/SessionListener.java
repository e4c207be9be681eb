// Stand-in for the analytics SDK's session callback (Teemo); the stand-in SDK opens no sessions.
package com.seldaro.library.analytics;

public interface SessionListener {
    void onSessionStarted(String sessionId);

    void onSessionEnded(String sessionId);
}
