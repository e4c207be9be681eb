/*
 * Runs one loadable on the dispatcher's executor and reports back on the handler's looper thread,
 * retrying failures after growing delays. startWithDelay claims dispatcher.current and either
 * executes at once or posts message 0 to start later. run() loads off-thread and turns the outcome
 * into a message: 2 for finished or interrupted after cancel, 3 for an IOException or wrapped
 * unexpected exception, 4 for any other Error. handleMessage reacts on the looper thread, clears
 * dispatcher.current before calling into the AdLoadTask, and may restart through startWithDelay.
 * cancelLoad removes a pending start or interrupts a running load.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

@SuppressLint({"HandlerLeak"})
public final class LoadTask<T extends Loadable> extends Handler implements Runnable {
    public final AdLoadTask<T> callback;
    // Set by cancelLoad(true); once true, run() sends no more messages and handleMessage ignores
    // any that arrive. Volatile because the loading thread reads it.
    public volatile boolean canceled;
    public IOException currentError;
    public final LoaderState dispatcher;
    // Failures since the last retry that made progress; it sets the retry delay in handleMessage.
    public int errorCount;
    // Set by run() on the executor thread so cancelLoad can interrupt it from the looper thread.
    public volatile Thread loadingThread;
    public final T loadable;
    public final int minRetryCount;
    public final long startTimeMs;

    public LoadTask(LoaderState loaderState, Looper looper, T loadable, AdLoadTask<T> callback, int minRetryCount, long startTimeMs) {
        super(looper);
        this.dispatcher = loaderState;
        this.loadable = loadable;
        this.callback = callback;
        this.minRetryCount = minRetryCount;
        this.startTimeMs = startTimeMs;
    }

    // With released false the callback still hears of the cancel through the handler, via message
    // 1 or the running load's own completion seen with loadable.canceled set, ending in
    // onLoadEnded(..., false). With released true the slot is cleared and onLoadEnded(..., true)
    // is called directly, and the canceled flag silences later messages.
    public final void cancelLoad(boolean released) {
        this.canceled = released;
        this.currentError = null;
        // A pending message 0 means the task is waiting out a retry delay and has not begun
        // loading, so removing that message stops it.
        if (hasMessages(0)) {
            removeMessages(0);
            if (!released) {
                sendEmptyMessage(1);
                return;
            }
        } else {
            // A load may be under way: run() checks this flag before load() and handleMessage
            // checks it afterwards, and the interrupt reaches a thread that has already started.
            this.loadable.canceled = true;
            if (this.loadingThread != null) {
                this.loadingThread.interrupt();
            }
            if (!released) {
                return;
            }
        }
        this.dispatcher.current = null;
        SystemClock.elapsedRealtime();
        this.callback.onLoadEnded(this.loadable, true);
    }

    @Override
    public final void handleMessage(Message message) {
        if (!this.canceled) {
            if (message.what == 0) {
                this.currentError = null;
                LoaderState loaderState = this.dispatcher;
                // Delayed start: runs dispatcher.current, which startWithDelay set to this task
                // before posting message 0.
                loaderState.executor.execute(loaderState.current);
            } else if (message.what == 4) {
                // Rethrows on the looper thread an Error that run() also rethrew on the loading
                // thread.
                throw ((Error) message.obj);
            } else {
                // Cleared before any callback so that a retry through startWithDelay passes its
                // check that current is null.
                this.dispatcher.current = null;
                SystemClock.elapsedRealtime();
                // A canceled loadable ends the load whatever the message, including message 2 sent
                // after an interrupt.
                if (this.loadable.canceled) {
                    this.callback.onLoadEnded(this.loadable, false);
                } else if (message.what != 1) {
                    if (message.what != 2) {
                        if (message.what == 3) {
                            IOException error = (IOException) message.obj;
                            this.currentError = error;
                            AdLoadTask<T> loader = this.callback;
                            T source = this.loadable;
                            loader.onLoadCompleted(source);
                            if (loader.handler != null) {
                                loader.handler.post(new ErrorNotifier(loader, error));
                            }
                            // 3 stops retrying, 1 restarts the error count, 0 counts one more error
                            int action = 0;
                            // A UriBasedItem error gets no retry: the error is stored on the
                            // dispatcher and nothing is rescheduled.
                            if (error instanceof UriBasedItem) {
                                action = 3;
                            } else {
                                int index = loader.getIndex();
                                int previousIndex = loader.lastIndex;
                                if (loader.durationUs == -1) {
                                    // With durationUs at -1 and no seek-map duration (the sentinel
                                    // is one above Long.MIN_VALUE), the loader and the source are
                                    // set back to position zero so the retry starts from the
                                    // beginning.
                                    if (loader.seekMap == null || loader.seekMap.getDurationUs() == -9223372036854775807L) {
                                        loader.windowStartUs = 0;
                                        loader.wasKeyFramesOnly = loader.keyFramesOnly;
                                        int size = loader.sampleQueues.size();
                                        for (int i = 0; i < size; i++) {
                                            // A queue is flagged for reset unless key-frames-only
                                            // mode is on and its keyFrames entry is false.
                                            loader.sampleQueues.valueAt(i).setResetKeyFrame(!loader.keyFramesOnly || loader.keyFrames[i]);
                                        }
                                        source.state.position = 0;
                                        source.offset = 0;
                                        source.reset = true;
                                    }
                                }
                                loader.lastIndex = loader.getIndex();
                                // getIndex() rising across this failure counts as progress, which
                                // sets the error count back to 1 instead of adding to it.
                                if (index > previousIndex) {
                                    action = 1;
                                }
                            }
                            if (action == 3) {
                                this.dispatcher.error = this.currentError;
                                return;
                            }
                            if (action != 2) {
                                if (action == 1) {
                                    this.errorCount = 1;
                                } else {
                                    this.errorCount++;
                                }
                                // Delay is (errorCount - 1) seconds capped at 5000 ms: without
                                // progress the first failure retries at 0 ms, the second at 1000,
                                // the third at 2000, the sixth and later at 5000; after progress
                                // errorCount is 1, so the retry is immediate.
                                startWithDelay((long) Math.min((this.errorCount - 1) * 1000, 5000));
                            }
                        }
                    } else {
                        AdLoadTask<T> loader = this.callback;
                        long timeUs = 0;
                        loader.onLoadCompleted(this.loadable);
                        loader.loaded = true;
                        // Computed only while seekTimeUs holds the sentinel: a buffered position
                        // of 5000000 gives 5010000, and Long.MIN_VALUE gives 0.
                        if (loader.seekTimeUs == -9223372036854775807L) {
                            long bufferedPosition = loader.getBufferedPosition();
                            if (bufferedPosition != Long.MIN_VALUE) {
                                timeUs = 10000 + bufferedPosition;
                            }
                            loader.seekTimeUs = timeUs;
                            Object empty = LoadResult.EMPTY;
                            loader.seekMap.prepare();
                            loader.loadCallback.notifyLoad(new LoadResult(timeUs), null);
                        }
                        loader.dispatcher.dispatch(loader);
                    }
                } else {
                    this.callback.onLoadEnded(this.loadable, false);
                }
            }
        }
    }

    // Requires an empty dispatcher.current slot and claims it; a positive delay posts message 0,
    // while zero or less clears the error and runs the task on the executor now.
    public final void startWithDelay(long delayMs) {
        UrlUtil.checkState(this.dispatcher.current == null);
        this.dispatcher.current = this;
        if (delayMs > 0) {
            sendEmptyMessageDelayed(0, delayMs);
            return;
        }
        this.currentError = null;
        this.dispatcher.executor.execute(this);
    }

    @Override
    public final void run() {
        try {
            // Recorded before the canceled check so cancelLoad can interrupt this thread.
            this.loadingThread = Thread.currentThread();
            if (!this.loadable.canceled) {
                String simpleName = this.loadable.getClass().getSimpleName();
                TraceUtil.beginSection(simpleName.length() != 0 ? "load:".concat(simpleName) : new String("load:"));
                try {
                    this.loadable.load();
                } finally {
                    // Ending the section in finally keeps trace sections balanced when load()
                    // throws.
                    TraceUtil.endSection();
                }
            }
            // A canceled loadable still reports message 2, so handleMessage can end it through
            // onLoadEnded.
            if (!this.canceled) {
                sendEmptyMessage(2);
            }
        } catch (IOException e) {
            if (!this.canceled) {
                obtainMessage(3, e).sendToTarget();
            }
        } catch (InterruptedException e) {
            // An interrupt is accepted only if the loadable was marked canceled, as cancelLoad
            // does before interrupting; it is then reported like a normal finish.
            UrlUtil.checkState(this.loadable.canceled);
            if (!this.canceled) {
                sendEmptyMessage(2);
            }
        } catch (Exception e) {
            Log.e("LoadTask", "Unexpected exception loading stream", e);
            if (!this.canceled) {
                obtainMessage(3, new UnexpectedLoadException(e)).sendToTarget();
            }
        } catch (OutOfMemoryError e) {
            Log.e("LoadTask", "OutOfMemory error loading stream", e);
            if (!this.canceled) {
                obtainMessage(3, new UnexpectedLoadException(e)).sendToTarget();
            }
        } catch (Error e) {
            Log.e("LoadTask", "Unexpected error loading stream", e);
            if (!this.canceled) {
                // Message 4 makes the looper thread rethrow as well; the loading thread rethrows
                // below.
                obtainMessage(4, e).sendToTarget();
            }
            throw e;
        }
    }
}
