/*
 * Wraps an Android HandlerThread at foreground priority behind a Handler that calls overridable
 * hooks around each message. createThread must come before start, which starts the thread and
 * builds the handler on its looper; quit drops queued messages and ends the thread.
 */
package com.seldaro.library.renderarch.arch.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public class EngineThread {
    private HandlerThread thread = null;
    private MessageHandler handler;
    private final String name;

    public EngineThread(String name) {
        this.name = name;
    }

    public void beforeMessage(Message msg) {
    }

    public void afterMessage(Message msg) {
    }

    public void afterHandle(Message msg) {
    }

    /**
     * Does nothing while there is no handler, that is before start or after quit.
     */
    public void post(Runnable run) {
        if (null != handler) {
            handler.post(run);
        }
    }

    public boolean isOnThread() {
        return Thread.currentThread() == thread;
    }

    public void createThread() {
        thread = new HandlerThread(name, Process.THREAD_PRIORITY_FOREGROUND);
    }

    /**
     * Needs start to have run, since it dereferences both handler and thread.
     */
    public void quit() {
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
        thread = null;
        handler = null;
    }

    public void start() {
        thread.start();
        handler = new MessageHandler(thread.getLooper());
    }

    public MessageHandler getHandler() {
        return handler;
    }



    public class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * beforeMessage and afterMessage wrap every message, posted runnables included.
         */
        @Override
        public void dispatchMessage(Message msg) {
            beforeMessage(msg);
            super.dispatchMessage(msg);
            afterMessage(msg);
        }

        /**
         * With no Handler.Callback set, Android reaches this only for messages without a Runnable,
         * so afterHandle runs for those alone.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            afterHandle(msg);
        }
    }

}
