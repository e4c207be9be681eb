/*
 * Applies coded messages on one looper's thread to a shared SessionState and notifies its
 * callbacks of each change. Two counters gate updates: selection and content messages apply only
 * when pendingPrepareCount is zero, and result messages only when pendingAckCount is zero. Each
 * message's obj must be of the type its code expects, or the cast throws. Any code outside 0 to 8
 * throws IllegalStateException.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public final class TaskStateHandler extends Handler {
    /**
     * Every field change below happens on this handler's looper thread. Callbacks are therefore
     * also invoked on that thread.
     */
    public final SessionState state;

    public TaskStateHandler(SessionState sessionState, Looper looper) {
        super(looper);
        state = sessionState;
    }

    @Override
    public final void handleMessage(Message message) {
        SessionState state = this.state;
        Objects.requireNonNull(state);
        boolean loading = true;
        switch (message.what) {
            // Marks one prepare step as finished. No callback runs, but once the count reaches
            // zero, codes 3 and 6 start taking effect.
            case 0:
                state.pendingPrepareCount--;
                return;
            // Stores arg1 as the status. Callbacks also get state.ready, which this handler never
            // changes.
            case 1:
                state.status = message.arg1;
                for (StateCallback callback : state.callbacks) {
                    callback.onStatusChanged(state.ready, state.status);
                }
                return;
            // Any nonzero arg1 means loading. For example, arg1 2 gives true and arg1 0 gives
            // false.
            case 2:
                if (message.arg1 == 0) {
                    loading = false;
                }
                state.loading = loading;
                for (StateCallback callback : state.callbacks) {
                    callback.onLoadingChanged(state.loading);
                }
                return;
            case 3:
                // Dropped entirely, not queued, while any prepare step is still pending.
                if (state.pendingPrepareCount == 0) {
                    Payload payload = (Payload) message.obj;
                    state.selected = true;
                    state.groups = payload.groups;
                    state.selections = payload.selections;
                    // The tracker must be set, and payload.value must be a Value, or the cast throws. Apart
                    // from that check, neither is used.
                    Tracker tracker = state.tracker;
                    Objects.requireNonNull(tracker);
                    Value value = (Value) payload.value;
                    for (StateCallback callback : state.callbacks) {
                        callback.onSelectionChanged(state.groups, state.selections);
                    }
                    return;
                }
                return;
            case 4:
                // Decrements before the check. Starting from 2, the first message leaves 1 and is
                // ignored, and the second reaches 0 and stores obj. Callbacks run only if arg1 is
                // nonzero.
                state.pendingAckCount--;
                if (state.pendingAckCount == 0) {
                    state.result = (Result) message.obj;
                    if (message.arg1 != 0) {
                        for (StateCallback callback : state.callbacks) {
                            callback.onResultChanged();
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Unlike code 4, this does not decrement the counter. It only stores the result
                // when no acknowledgements are outstanding.
                if (state.pendingAckCount == 0) {
                    state.result = (Result) message.obj;
                    for (StateCallback callback : state.callbacks) {
                        callback.onResultChanged();
                    }
                    return;
                }
                return;
            case 6:
                Delta delta = (Delta) message.obj;
                // The ack count drops even when the content is skipped because a prepare step is
                // pending. The result is replaced without calling onResultChanged.
                state.pendingAckCount -= delta.ackCount;
                if (state.pendingPrepareCount == 0) {
                    state.content = delta.content;
                    state.extra = delta.extra;
                    state.result = delta.result;
                    for (StateCallback callback : state.callbacks) {
                        callback.onContentChanged(state.content, state.extra);
                    }
                    return;
                }
                return;
            case 7:
                Info info = (Info) message.obj;
                // state.info must be non-null for equals. An equal Info is ignored, so callbacks
                // see only real changes.
                if (!state.info.equals(info)) {
                    state.info = info;
                    for (StateCallback callback : state.callbacks) {
                        callback.onInfoChanged(info);
                    }
                    return;
                }
                return;
            case 8:
                // Errors go straight to every callback and leave the state unchanged.
                ErrorInfo errorInfo = (ErrorInfo) message.obj;
                for (StateCallback callback : state.callbacks) {
                    callback.onError(errorInfo);
                }
                return;
            default:
                throw new IllegalStateException();
        }
    }
}
