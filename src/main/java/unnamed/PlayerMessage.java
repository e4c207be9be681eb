package unnamed;

import android.os.Looper;
import android.util.Log;

/**
 * Used to build messages to be sent to an {@link PlayerTarget}.
 */
public final class PlayerMessage {

    public final PlayerTarget target;
    public final PlayerMessageQueue messageQueue;
    public final Looper looper;

    public int messageType;
    public Object payload;
    public boolean isSent;
    public boolean result;
    public boolean isDone;

    public PlayerMessage(
            PlayerTarget target,
            PlayerMessageQueue messageQueue,
            ClockProvider clock, int defaultIndex, DefaultParams handler, Looper looper) {
        this.target = target;
        this.messageQueue = messageQueue;
        this.looper = looper;
    }

    /**
     * Returns the {@link Looper} which will be used by the target of this message.
     *
     * @return The looper which will be used for delivering the message.
     */
    public final Looper getLooper() {
        return looper;
    }


    /**
     * 此方法阻塞，直到该消息被处理完毕。
     * Blocks until after the message has been processed.
     *
     * <p>Note that this method can't be called if the current thread is the same thread used by the
     * message handler as it would cause a deadlock.
     *
     * @return Whether the message was delivered successfully.
     * @throws InterruptedException If the current thread is interrupted while waiting for the message
     *                              to be delivered.
     */
    public final synchronized boolean waitUntilDone() throws InterruptedException {
        // Waiting is only allowed after send(); otherwise the loop could block forever.
        Utils.checkState(isSent);
        // Waiting on the looper thread would deadlock, because that thread is the one that must
        // mark the message done.
        Utils.checkState(looper.getThread() != Thread.currentThread());
        while (!isDone) {
            // The loop guards against spurious wakeups; markAsProcessed sets isDone and calls
            // notifyAll.
            wait();
        }
        return result;
    }

    /**
     * Sends the message. If the player has already been released, the message is marked as
     * processed without being delivered.
     *
     * @return This message.
     */
    public final PlayerMessage send() {
        Utils.checkState(!isSent);
        isSent = true;
        PlayerInternalHandler internalHandler = (PlayerInternalHandler) target;
        // Locking the handler makes the released check and the enqueue atomic with respect to
        // release.
        synchronized (internalHandler) {
            if (!internalHandler.released && internalHandler.playbackThread.isAlive()) {
                ((PlaybackHandler) internalHandler.handler).obtainMessage(14, this).sendToTarget();
            } else {
                Log.w("ExoPlayerImplInternal", "Ignoring messages sent after release.");
                // Marking as undelivered still releases any waiter, so waitUntilDone returns false
                // instead of hanging.
                markAsProcessed(false);
            }
        }
        return this;
    }

    // Marks the message as processed and wakes up waiting threads.
    public final synchronized void markAsProcessed(boolean isDelivered) {
        // OR-ing keeps a true result once any delivery succeeded.
        this.result = isDelivered | result;
        isDone = true;
        notifyAll();
    }
}
