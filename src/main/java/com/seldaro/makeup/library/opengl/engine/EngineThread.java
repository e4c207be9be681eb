/*
 * Wraps a HandlerThread and a Handler on its looper, and passes each message to onMessage. Calls
 * must go create, then start, then quit. start needs the thread from create, and quit needs the
 * handler from start; neither is null-checked.
 */
package com.seldaro.makeup.library.opengl.engine;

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

    /**
     * Does nothing here; handleMessage calls it after the base Handler handling.
     */
    public void onMessage(Message msg) {

    }


    public boolean isCurrentThread() {
        return Thread.currentThread() == thread;
    }

    public class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onMessage(msg);
        }
    }

    public void create() {
        thread = new HandlerThread(name, Process.THREAD_PRIORITY_FOREGROUND);
    }


    public void quit() {
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
        handler = null;
        thread = null;
    }

    public void start() {
        thread.start();
        handler = new MessageHandler(thread.getLooper());
    }

    public MessageHandler getHandler() {
        return handler;
    }
}
