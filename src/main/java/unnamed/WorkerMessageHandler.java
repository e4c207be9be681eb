/*
 * Message callback for a listener registry. Message 0 flushes the pending flags of its entries;
 * message 1 queues an event, then flushes and processes it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.Objects;

public final class WorkerMessageHandler implements Handler.Callback {
    public final ListenerRegistry processor;
    public WorkerMessageHandler(ListenerRegistry processor) {
        super();
        this.processor = processor;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ListenerRegistry registry = this.processor;
        // A null registry throws NullPointerException before the message is read.
        Objects.requireNonNull(registry);
        int what = message.what;
        if (what == 0) {
            Iterator iterator = registry.entries.iterator();

            // Stops early once another message of type 0 has been queued.
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                ListenerEntry entry = (ListenerEntry) iterator.next();
                // Released entries are skipped; a pending builder is built, then replaced with a
                // fresh one so the next flags start empty.
                if (!entry.released && entry.hasPendingFlags) {
                    entry.flagsBuilder.build();
                    entry.flagsBuilder = new FlagsBuilder();
                    entry.hasPendingFlags = false;
                }
            } while (!((HandlerWrapperImpl) registry.handlerWrapper).handler.hasMessages(0));
            return true;
        } else {
            // Codes other than 0 and 1 are ignored but still reported as handled.
            if (what == 1) {
                int arg = message.arg1;
                ListenerEvent event = (ListenerEvent) message.obj;
                // arg1 and the event object are queued first so the flush and processing steps see
                // them.
                registry.queueEvent(arg, event);
                registry.flushEvents();
                registry.processPending();
            }

            return true;
        }
    }
}
