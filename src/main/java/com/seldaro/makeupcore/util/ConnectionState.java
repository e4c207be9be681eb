/*
 * Wraps a connection state code in a new object on each call, for posting as an event; 1 means
 * connected and 2 means disconnected.
 */
package com.seldaro.makeupcore.util;

public class ConnectionState {
    public int state;

    private ConnectionState(){}

    public static ConnectionState of(int state) {
        ConnectionState connectionState = new ConnectionState();
        connectionState.state = state;
        return connectionState;
    }
    public static int STATE_CONNECTED = 1;
    public static int STATE_DISCONNECTED = 2;
}
