/*
 * Runnable that hands each pending item of a dispatch queue to its listener in removal order,
 * returning once the queue is empty.
 */
package unnamed;

public final class QueueDrainTask implements Runnable {
    public final DispatchQueue queue;

    public QueueDrainTask(DispatchQueue dispatchQueue) {
        this.queue = dispatchQueue;
    }

    @Override
    public final void run() {
        while (true) {
            // Emptiness is rechecked on every pass, so items added while handling are drained too.
            if (!this.queue.pending.isEmpty()) {
                this.queue.listener.handle(this.queue.pending.remove());
            } else {
                return;
            }
        }
    }
}
