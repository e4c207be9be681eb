/*
 * Records audio from an AudioRecord on one shared worker thread and reports to a RecordCallback.
 * startRecord2 queues the recorder and arms a main-thread timeout. run() opens the device, checks
 * by model that data really arrives, then reads into one reused buffer until stopRecord2 changes
 * the state. An AtomicInteger shared by caller and worker drives every transition, and a lock
 * parks the loop while paused. onData runs on the worker thread; the other callbacks are posted to
 * the main looper.
 */
package com.seldaro.library.audio;

import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AudioRecorder<Buffer> implements Handler.Callback, Runnable {

    /**
     * One worker thread at most (core 0, max 1, 5 s keep-alive) and a one-slot queue: one recorder
     * runs while one waits. A third submission is rejected. The handler then evicts the waiting
     * recorder, queues the new one in the freed slot and cancels the evicted one, so the newest
     * request wins.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1,
            5L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(1), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MTAudioRecorderThread");
        }
    }, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (!executor.isShutdown()) {
                // The queue holds the recorders passed to execute(this), so the cast holds; poll
                // gives null when the slot is empty.
                AudioRecorder recorder = (AudioRecorder) executor.getQueue().poll();
                executor.execute(r);
                if (recorder != null) {
                    cancel(recorder);
                }
            }
        }
    });

    public interface RecordCallback<Buffer> {
        void onStart();

        void onData(Buffer data, int length);

        void onError();

        void onStop();

        void onCancel();

        void onTimeout();
    }


    /**
     * Maps Build.MODEL to a code that run() uses to choose a data check after start. Unlisted
     * models get DEVICE_UNKNOWN, which no check handles.
     */
    private static class DeviceInfo {
        public static final int DEVICE_UNKNOWN = -1;
        public static final int DEVICE_HUAWEI = 1;
        public static final int DEVICE_HUAWEI_OXR = 2;
        public static final int DEVICE_MEITU = 3;
        public static final int DEVICE_MEITU_M4S = 4;
        public static final int DEVICE_M_AMY = 5;


        private static final String MT_DEVICE = "Meitu M4";
        private static final String MT_DEVICE_M4S = "Meitu M4s";
        private static final String M_AMY_4 = "A31";


        public static int getDeviceType() {
            switch (Build.MODEL) {
                case DeviceInfo.MT_DEVICE:
                    return DEVICE_MEITU;
                case DeviceInfo.M_AMY_4:
                    return DEVICE_M_AMY;
                case DeviceInfo.MT_DEVICE_M4S:
                    return DEVICE_MEITU_M4S;
                case "HUAWEI TAG-TL00":
                    return DEVICE_HUAWEI;
                case "PLK-UL00":
                    return DEVICE_HUAWEI_OXR;
                case "A0001":
                    // Has no named constant; run() handles it in the same branch as the two Huawei
                    // codes.
                    return 0;
                default:
                    break;
            }
            return DEVICE_UNKNOWN;
        }
    }

    private static final int MSG_WHAT_TIMEOUT = 135790;
    private final RecordCallback<Buffer> listener;
    private long startTime;

    private long stopTime;
    /**
     * The pause check and wait in run() happen under this lock, as do the state changes in
     * pauseRecord and resumeRecord. So a resume cannot fall between the check and the wait.
     */
    private final Object lock = new Object();
    private final String tag = buildTag();
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * IDLE → STARTING (queued) → RECORDING (worker began) → STOP_REQUEST (read loop active) →
     * STOPPED (stop asked) → TERMINATE. PAUSE also keeps the loop alive.
     */
    private final AtomicInteger state = new AtomicInteger(0);
    private AudioRecord audioRecord;
    private static final int IDLE = 0;
    private static final int STARTING = 1;
    private static final int RECORDING = 2;
    private static final int STOP_REQUEST = 3;
    private static final int STOPPED = 4;
    private static final int TERMINATE = 5;
    private static final int PAUSE = 6;


    /**
     * Serves both as the AudioRecord's internal buffer size and as the amount requested on every
     * read.
     */
    private int bufferSize;
    private int sampleRate;
    private int channelConfig;
    private int audioSource;
    private int audioFormat;

    public AudioRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize, RecordCallback<Buffer> listener) {
        this.bufferSize = bufferSize;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioSource = audioSource;
        this.audioFormat = audioFormat;
        this.listener = listener;
    }

    public static AudioRecorder<byte[]> createWithBufferSize(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize, RecordCallback<byte[]> listener) {
        return new AudioRecorder<byte[]>(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, listener) {
            @Override
            public int readBuffer(AudioRecord record, byte[] buffer, int size) {
                return record.read(buffer, 0, size);
            }

            @Override
            public byte[] allocateBuffer(int size) {
                return newBuffer(size);
            }

            public byte[] newBuffer(int size) {
                return new byte[size];
            }
        };
    }

    /**
     * getMinBufferSize returns a negative code for unsupported parameters. That value goes on
     * unchanged, and in run() the AudioRecord setup then ends in onError.
     */
    public static AudioRecorder<byte[]> create(int audioSource, int sampleRate, int channelConfig, int audioFormat, RecordCallback<byte[]> listener) {
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        return createWithBufferSize(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, listener);
    }

    /**
     * An evicted recorder becomes TERMINATE, so its pending timeout message later finds no
     * STARTING state and does nothing.
     */
    public static void cancel(AudioRecorder recorder) {
        recorder.onRecordCancel();
    }

    /**
     * From RECORDING, STOP_REQUEST or PAUSE it only sets STOPPED; the worker then stops the device
     * and posts onStop. Any other state, including IDLE, ends at once: the recorder is dequeued,
     * the timeout dropped and onCancel posted. notifyAll wakes a paused loop so it sees the
     * change.
     */
    public void stopRecord2() {
        Log.d("MTAudioRecorder", tag + " stopRecord() called");
        stopTime = System.currentTimeMillis();
        int curState = state.get();
        if (RECORDING == curState || STOP_REQUEST == curState || PAUSE == curState) {
            state.set(STOPPED);
        } else {
            state.set(TERMINATE);
            executor.remove(this);
            handler.removeMessages(MSG_WHAT_TIMEOUT);
            onRecordCancel();
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * A zero or negative length, as AudioRecord.read returns on error, skips the loop and counts
     * as silent.
     */
    private boolean isSilent(byte[] data, int length) {
        for (int i = 0; i < length; i++) {
            if (data[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nothing ever resets the state to IDLE, so each instance starts at most once. The delayed
     * message only limits the wait for the worker to begin.
     */
    public void startRecord2(long recordingTimeout) {
        Log.d("MTAudioRecorder", tag + " startRecord() called with: timeout = [" + recordingTimeout + "]");
        if (IDLE == state.get()) {
            startTime = System.currentTimeMillis();
            state.set(STARTING);
            executor.execute(this);
            Message msg = Message.obtain();
            msg.what = MSG_WHAT_TIMEOUT;
            handler.sendMessageDelayed(msg, recordingTimeout);
        }
    }

    public void pauseRecord() {
        synchronized (lock) {
            state.set(PAUSE);
        }
    }

    public void resumeRecord() {
        synchronized (lock) {
            state.set(STOP_REQUEST);
            lock.notifyAll();
        }
    }

    /**
     * Keeps the text after '@' in Object.toString(), e.g. "…AudioRecorder$1@1a2b3c" gives
     * "Instance[1a2b3c]". Without an '@', indexOf is -1 and the whole string is kept.
     */
    private String buildTag() {
        try {
            String string = toString();
            String hashCode = string.substring(string.indexOf("@") + 1);
            return "Instance[" + hashCode + "]";
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOWN";
        }
    }

    /**
     * Runs on the main looper. If the timeout fires while the state is still STARTING, run() has
     * not begun, so the recorder is removed from the queue and onTimeout is posted. Example: with
     * a 3000 ms timeout and another recorder holding the only thread for 5 s, this one times out
     * at 3 s.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_WHAT_TIMEOUT) {
            if (state.get() == STARTING) {
                executor.remove(this);
                onRecordTimeout();
            }
        }

        return false;
    }

    public static RecordCallback getListener(AudioRecorder record) {
        return record.listener;
    }

    /**
     * Setting STOP_REQUEST lets the read loop begin. If stopRecord2 already set STOPPED, the state
     * stays and the loop is skipped.
     */
    private void onRecordStart() {
        Log.d("MTAudioRecorder", tag + " onAudioRecordStart() called: It takes " + (System.currentTimeMillis() - startTime) + "ms to start record audio.");
        if (state.get() == RECORDING) {
            state.set(STOP_REQUEST);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                getListener(AudioRecorder.this).onStart();
            }
        });
    }

    private void onRecordTimeout() {
        Log.d("MTAudioRecorder", tag + " onAudioRecordTimeout() called");
        state.set(TERMINATE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                getListener(AudioRecorder.this).onTimeout();
            }
        });
    }

    /**
     * Unlike the other callbacks, this runs on the worker thread and always gets the same buffer
     * object. The listener must use or copy the data before returning, since the next read
     * overwrites it.
     */
    private void dispatchData(Buffer buffer, int length) {
        listener.onData(buffer, length);
    }

    private void onRecordError() {
        Log.d("MTAudioRecorder", tag + " onAudioRecordError() called");
        state.set(TERMINATE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                getListener(AudioRecorder.this).onError();
            }
        });
    }

    private void onRecordStop() {
        Log.d("MTAudioRecorder", tag + " onAudioRecordStop() called: It takes " + (System.currentTimeMillis() - stopTime) + "ms to stop record audio.");
        state.set(TERMINATE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                getListener(AudioRecorder.this).onStop();
            }
        });
    }

    private void onRecordCancel() {
        Log.d("MTAudioRecorder", tag + " onAudioRecordCancel() called");
        state.set(TERMINATE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                getListener(AudioRecorder.this).onCancel();
            }
        });
    }


    /**
     * The returned count goes to onData unchanged, including negative AudioRecord error codes.
     */
    public abstract int readBuffer(AudioRecord record, Buffer buffer, int len);

    public abstract Buffer allocateBuffer(int size);

    @Override
    public void run() {
        // Once the worker has started, the timeout no longer applies, so it only bounds the time
        // spent waiting in the queue.
        handler.removeMessages(MSG_WHAT_TIMEOUT);

        try {
            // stopRecord2 may have terminated the recorder after the worker took it from the
            // queue.
            if (state.get() == TERMINATE) {
                return;
            }

            // Other states stay as they are; e.g. a PAUSE set by an early pauseRecord means the
            // loop below starts out paused.
            if (state.get() == STARTING) {
                state.set(RECORDING);
            }

            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            int audioRecordState = audioRecord.getState();
            if (audioRecordState != AudioRecord.STATE_INITIALIZED) {
                onRecordError();
                return;
            }

            audioRecord.startRecording();
            int recordingState = audioRecord.getRecordingState();
            if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                onRecordError();
                return;
            }

            // This read is thrown away. The byte[] array is used only by the device checks,
            // whatever the Buffer type.
            byte[] data = new byte[bufferSize];
            audioRecord.read(data, 0, bufferSize);

            // Per-device checks that the recorder actually delivers data
            boolean checkSilent = false;
            // The Huawei codes and 0 need one read returning a positive count. The Meitu codes
            // need a non-silent buffer within 10 reads, so ten all-zero reads end in onError.
            // DEVICE_M_AMY discards one more read.
            switch (DeviceInfo.getDeviceType()) {
                case DeviceInfo.DEVICE_HUAWEI:
                case DeviceInfo.DEVICE_HUAWEI_OXR:
                case 0:
                    if (audioRecord.read(data, 0, bufferSize) <= 0) {
                        onRecordError();
                        return;
                    }
                    break;
                case DeviceInfo.DEVICE_MEITU:
                case DeviceInfo.DEVICE_MEITU_M4S:
                    for (int i = 0; i < 10; i++) {
                        int len = audioRecord.read(data, 0, bufferSize);
                        if (!isSilent(data, len)) {
                            checkSilent = true;
                            break;
                        }
                    }
                    if (!checkSilent) {
                        onRecordError();
                        return;
                    }
                    break;
                case DeviceInfo.DEVICE_M_AMY:
                    audioRecord.read(data, 0, bufferSize);
                    break;
            }

            onRecordStart();
            Buffer buffer = allocateBuffer(bufferSize);
            // STOPPED from stopRecord2 ends the loop. An InterruptedException from wait, like any
            // exception, leads to onError.
            while (state.get() == STOP_REQUEST || state.get() == PAUSE) {
                synchronized (lock) {
                    if (state.get() == PAUSE) {
                        Log.d("MTAudioRecorder", "Pause audio record.");
                        lock.wait();
                    }
                }
                int len = readBuffer(audioRecord, buffer, bufferSize);
                dispatchData(buffer, len);
            }

            audioRecord.stop();
            onRecordStop();
        } catch (Exception e) {
            e.printStackTrace();
            onRecordError();
        } finally {
            // Runs after every outcome; audioRecord is still null if its constructor threw on the
            // first run.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }


}
