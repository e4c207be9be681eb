/*
 * Callback contract with one method, which receives a message type string.
 */
package unnamed;

public interface TaskLauncher {

    void onMessage(String messageType);
}
