/*
 * Drives a video and an audio MediaCodec and a MediaMuxer on a private HandlerThread.
 * prepareAndStart configures the codecs and the muxer on that thread. A drain task then polls the
 * encoded output every 10 ms, queuing samples until every expected track has been added and the
 * muxer has started. stop, or reaching the maximum duration, sends end of stream, drains for a
 * bounded time and closes the file. Video timestamps from the texture encoder set the audio sync
 * point and drive progress, and PCM arrives under audioLock with timestamps taken from the count
 * of bytes written.
 */
package com.seldaro.library.camera.component.videorecorder.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.seldaro.library.camera.component.videorecorder.encoder.queue.IoStreamEncodedFrameQueue;
import com.seldaro.library.camera.component.videorecorder.encoder.queue.MuxerEncodedFrameQueue;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.Size2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Encodes a recording: H.264 from the input surface the texture encoder draws into, AAC from the
 * PCM the audio processor writes, both muxed into an MP4 at the output path (or the AAC as an ADTS
 * stream at the audio temp path when file audio is used). Codec work runs on its own thread.
 */
public class MediaEncoder {
    private static final String TAG = "MediaEncoder";

    /**
     * Codes passed to onError, onStart and onStop; OK also marks a finish without error.
     */
    public static final int OK = 0;
    /** The codecs or the muxer could not be set up. */
    public static final int ERROR_PREPARE = 1;
    /** Finishing the file failed. */
    public static final int ERROR_STOP = 2;
    /** The recording reached its maximum duration and was finished. */
    public static final int STOP_MAX_DURATION = 7;

    private static final String VIDEO_MIME = "video/avc";
    private static final String AUDIO_MIME = "audio/mp4a-latm";
    /**
     * The poll period of the drain task, which is also the sleep between end-of-stream drain
     * tries.
     */
    private static final int DRAIN_INTERVAL_MS = 10;
    /**
     * With the 10 ms interval, a stop sleeps at most about 50 × 10 = 500 ms while waiting for both
     * ends of stream.
     */
    private static final int EOS_DRAIN_TRIES = 50;

    public interface EncoderListener {
        /** 0 once the codecs are prepared (the input surface is ready), else an error code. */
        void onError(int errorCode);

        /**
         * Called with OK after a successful prepare, before the source is started.
         */
        void onStart(int errorCode);

        /**
         * Receives OK, STOP_MAX_DURATION or ERROR_STOP.
         */
        void onStop(int errorCode);

        /**
         * Both values are in µs; remaining is 0 when no maximum is set.
         */
        void onProgress(long durationUs, long remainingUs);

        /** The first video frame went into the file. */
        void onFileAvailable();
    }

    /**
     * Told when a recording begins, after onStart, and when finish begins, before the codecs
     * receive end of stream.
     */
    public interface SourceCallback {
        void onSourceStart();

        void onSourceStop();
    }

    public interface AudioSyncCallback {
        /** Audio starts counting from here (the first video frame, or the first-frame timeout). */
        void onSync();

        void onComplete();
    }

    /**
     * Copy-on-write, so listeners can be iterated on the codec thread and on the texture encoder's
     * thread while others are being added.
     */
    private final CopyOnWriteArrayList<EncoderListener> listeners = new CopyOnWriteArrayList<>();
    private SourceCallback sourceCallback;
    private AudioSyncCallback audioSyncCallback;

    private boolean videoEnabled;
    private boolean audioEnabled;
    /**
     * Defaults to 720x1280; setVideoSize writes into this one instance and getVideoSize hands out
     * a copy.
     */
    private final Size2 videoSize = new Size2(720, 1280);
    /**
     * 8 × 1024 × 1024 = 8388608, passed as KEY_BIT_RATE in bits per second.
     */
    private int videoBitrate = 8 * 1024 * 1024;
    private int iFrameInterval = 1;
    private int frameRate = 30;
    private int audioChannelCount = 1;
    private int audioSampleRate = 44100;
    private int bytesPerSample = 2;
    /**
     * How long audio waits for the first video frame before it syncs anyway.
     */
    private long firstFrameTimeoutMs = 500;
    private int progressMode;
    private boolean preloadAfterStop;
    /**
     * 0 means no limit; the value is compared in µs against each video timestamp.
     */
    private long maxDurationMs;
    private String outputPath;
    private String audioTempPath;
    private boolean useFileAudio;

    /**
     * Created by init and cleared by release; all codec and muxer work is posted to this handler.
     */
    private HandlerThread thread;
    private Handler handler;

    private MediaCodec videoCodec;
    private MediaCodec audioCodec;
    private Surface inputSurface;
    private MediaMuxer muxer;
    private FileChannel audioFile;
    /**
     * Hold encoded samples that come out before the muxer has all its tracks; flush writes them
     * once it starts.
     */
    private final MuxerEncodedFrameQueue videoQueue = new MuxerEncodedFrameQueue(60);
    private final MuxerEncodedFrameQueue audioQueue = new MuxerEncodedFrameQueue(200);
    private final IoStreamEncodedFrameQueue audioFileQueue = new IoStreamEncodedFrameQueue(1);
    /**
     * Compared with the expected track count in addTrack; the muxer starts when the two match.
     */
    private int tracksAdded;
    private boolean muxerStarted;
    private boolean videoEos;
    private boolean audioEos;

    /**
     * True from a successful prepare until finish or a max-duration stop; volatile because the
     * texture encoder and the audio writer check it from their own threads.
     */
    private volatile boolean running;
    /**
     * Audio is dropped until this becomes true; sync sets it once per recording and prepare clears
     * it.
     */
    private volatile boolean synced;
    private boolean firstFrame;
    /**
     * PCM bytes queued since prepare; their playback time is the timestamp of the next audio
     * buffer.
     */
    private long audioBytes;
    /**
     * Guards audioCodec between writeAudioData on the audio writer's thread and finish and
     * releaseCodecs on the codec thread.
     */
    private final Object audioLock = new Object();

    /** Playback time of the given count of PCM bytes, in µs. */
    public static long bytesToUs(long bytes, int bytesPerSample, int sampleRate, int channelCount) {
        // Whole sample frames are computed first, then converted to µs. For example, 88200 bytes
        // of 16-bit mono at 44100 Hz gives 88200 / 2 = 44100 frames, and 44100 × 1000000 / 44100 =
        // 1000000 µs. Integer division drops a partial frame, and a zero size, rate or channel
        // count throws ArithmeticException.
        return bytes / (bytesPerSample * channelCount) * 1000000L / sampleRate;
    }

    public void init() {
        // Repeated calls keep the existing thread; every post below depends on the handler created
        // here.
        if (thread == null) {
            thread = new HandlerThread("MediaEncoder");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void addListener(EncoderListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setSourceCallback(SourceCallback sourceCallback) {
        this.sourceCallback = sourceCallback;
    }

    public void setAudioSyncCallback(AudioSyncCallback audioSyncCallback) {
        this.audioSyncCallback = audioSyncCallback;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setVideoSize(int width, int height) {
        videoSize.width = width;
        videoSize.height = height;
    }

    public Size2 getVideoSize() {
        return new Size2(videoSize.width, videoSize.height);
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setAudioChannelCount(int audioChannelCount) {
        this.audioChannelCount = audioChannelCount;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setBytesPerSample(int bytesPerSample) {
        this.bytesPerSample = bytesPerSample;
    }

    public void setFirstFrameTimeoutMs(long firstFrameTimeoutMs) {
        this.firstFrameTimeoutMs = firstFrameTimeoutMs;
    }

    /** 1: progress is reported with each video frame; 0: none. */
    public void setProgressMode(int progressMode) {
        this.progressMode = progressMode;
    }

    public void setPreloadAfterStop(boolean preloadAfterStop) {
        this.preloadAfterStop = preloadAfterStop;
    }

    public void setMaxDurationMs(long maxDurationMs) {
        this.maxDurationMs = maxDurationMs;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setAudioTempPath(String audioTempPath) {
        this.audioTempPath = audioTempPath;
    }

    public void setUseFileAudio(boolean useFileAudio) {
        this.useFileAudio = useFileAudio;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /** Creates the codec instances now, so that the next start only configures them. */
    public void preloadCodecs() {
        // Calls init first, so preloading works even before the first prepareAndStart.
        init();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only missing codecs are created, and prepare reuses them; a failure is only
                    // logged, and prepare then tries the creation again.
                    if (videoCodec == null) {
                        videoCodec = MediaCodec.createEncoderByType(VIDEO_MIME);
                    }
                    if (audioCodec == null) {
                        audioCodec = MediaCodec.createEncoderByType(AUDIO_MIME);
                    }
                } catch (IOException | RuntimeException e) {
                    Logger2.logError(TAG, "preload codecs failed: " + e);
                }
            }
        });
    }

    public void prepareAndStart() {
        // Returns before the codecs exist; getInputSurface returns null until prepare has set the
        // surface on the codec thread.
        init();
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepare();
            }
        });
    }

    public void stop() {
        // Without init there is no thread, so there is nothing to stop.
        if (handler == null) {
            return;
        }
        // Queued behind any pending prepare, so a stop issued right after a start runs after the
        // codecs are set up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish(OK);
            }
        });
    }

    public void release() {
        if (handler == null) {
            return;
        }
        // The thread is captured for the posted task because the fields are cleared right after
        // posting.
        final HandlerThread t = thread;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A recording that is still running is finished first, so listeners get onStop
                // before the codecs are released.
                if (running) {
                    finish(OK);
                }
                releaseCodecs();
                // quitSafely lets messages that are already due run first; delayed drain or sync
                // tasks are dropped.
                t.quitSafely();
            }
        });
        // Cleared at once, so later stop and release calls return early and the next init builds a
        // fresh thread.
        thread = null;
        handler = null;
    }

    /**
     * Called by the texture encoder for each camera frame: videoUs is the frame's time in the video
     * (-1 for a frame left out), albumUs its elapsed camera time.
     */
    public void onVideoTimestamp(final long videoUs, long albumUs) {
        // Frames that were left out (negative time) and frames outside a recording are ignored.
        if (!running || videoUs < 0) {
            return;
        }
        // prepare is the only place that resets firstFrame, so this runs once per recording; sync
        // does nothing if the timeout has already synced.
        if (!firstFrame) {
            firstFrame = true;
            sync();
            for (EncoderListener listener : listeners) {
                listener.onFileAvailable();
            }
        }
        // For example, a 15000 ms limit becomes 15000000 µs, and a frame at 12000000 µs reports
        // 3000000 µs remaining.
        long maxUs = maxDurationMs * 1000L;
        if (progressMode == 1) {
            for (EncoderListener listener : listeners) {
                listener.onProgress(videoUs, maxUs > 0 ? Math.max(0, maxUs - videoUs) : 0);
            }
        }
        if (maxUs > 0 && videoUs >= maxUs) {
            // Cleared before the posted finish runs, so later frames and PCM are refused at once
            // and only one max-duration finish is posted; the drain task stops at its next run and
            // finish drains the rest.
            running = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish(STOP_MAX_DURATION);
                }
            });
        }
    }

    /**
     * PCM from the audio processor; length bytes go to the encoder (originLength is the count
     * before speed processing). Audio before the sync point is dropped.
     */
    public void writeAudioData(byte[] data, int length, int originLength) {
        // The lock keeps releaseCodecs and the end-of-stream buffer in finish from running while a
        // buffer is being filled.
        synchronized (audioLock) {
            // Checked under the lock, so a write after finish or release sees the cleared flag or
            // the null codec and drops its data.
            if (!running || !synced || audioCodec == null || length <= 0) {
                return;
            }
            int offset = 0;
            while (offset < length) {
                // The timeout is in µs, so this waits up to 10 ms for an input buffer.
                int index = audioCodec.dequeueInputBuffer(10000);
                if (index < 0) {
                    // The rest of this write is dropped and not added to audioBytes, so the next
                    // buffer's timestamp follows directly after the last buffer queued.
                    Logger2.warn(TAG, "audio input buffer not available, drop " + (length - offset));
                    return;
                }
                ByteBuffer buffer = audioCodec.getInputBuffer(index);
                buffer.clear();
                // One write can span several input buffers; for example, 8192 bytes into 4096-byte
                // buffers is queued as two buffers.
                int size = Math.min(buffer.remaining(), length - offset);
                buffer.put(data, offset, size);
                // The timestamp comes from the bytes queued before this chunk, so audio time
                // starts at 0 at the sync point and follows the data rather than the clock.
                long ptsUs = bytesToUs(audioBytes, bytesPerSample, audioSampleRate, audioChannelCount);
                audioCodec.queueInputBuffer(index, 0, size, ptsUs, 0);
                audioBytes += size;
                offset += size;
            }
        }
    }

    /**
     * Reached from the first video frame on the texture encoder's thread or from the timeout on
     * the codec thread; whichever comes first syncs, and the other returns here.
     */
    private void sync() {
        if (synced) {
            return;
        }
        synced = true;
        if (audioSyncCallback != null) {
            audioSyncCallback.onSync();
        }
    }

    private void prepare() {
        // A second start during a recording is ignored.
        if (running) {
            return;
        }
        // All per-recording state is reset on the codec thread before the codecs are configured.
        tracksAdded = 0;
        muxerStarted = false;
        // A disabled stream counts as already ended, so the end-of-stream wait in finish does not
        // wait for it.
        videoEos = !videoEnabled;
        audioEos = !audioEnabled;
        firstFrame = false;
        synced = false;
        audioBytes = 0;
        videoQueue.clear();
        audioQueue.clear();
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (videoEnabled) {
                if (videoCodec == null) {
                    videoCodec = MediaCodec.createEncoderByType(VIDEO_MIME);
                }
                MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, videoSize.width, videoSize.height);
                // Surface input means frames come from the texture encoder's drawing rather than
                // from input buffers, which is why finish ends this stream with
                // signalEndOfInputStream.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
                videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // The surface is created between configure and start, as MediaCodec requires for
                // surface input.
                inputSurface = videoCodec.createInputSurface();
                videoCodec.start();
            }
            if (audioEnabled) {
                if (audioCodec == null) {
                    audioCodec = MediaCodec.createEncoderByType(AUDIO_MIME);
                }
                MediaFormat format = MediaFormat.createAudioFormat(AUDIO_MIME, audioSampleRate, audioChannelCount);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                // 64 kbit/s per channel, so stereo is encoded at 128000.
                format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * audioChannelCount);
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
                audioCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioCodec.start();
                // With file audio the AAC goes to its own file and never gets a muxer track; when
                // no temp path is set, the audio goes to the muxer.
                if (useFileAudio && audioTempPath != null) {
                    audioFile = new FileOutputStream(audioTempPath).getChannel();
                }
            }
        } catch (IOException | RuntimeException e) {
            // Any failure releases the codecs and reports ERROR_PREPARE through onError; in that
            // case onStart is never called and running stays false.
            Logger2.logError(TAG, "prepare failed: " + e);
            releaseCodecs();
            notifyError(ERROR_PREPARE);
            return;
        }
        // Success is also reported through onError, with OK, before onStart.
        notifyError(OK);
        // Set before the source starts, so frames and PCM that arrive immediately are accepted.
        running = true;
        for (EncoderListener listener : listeners) {
            listener.onStart(OK);
        }
        if (sourceCallback != null) {
            sourceCallback.onSourceStart();
        }
        // An audio-only recording syncs at once because no video frame will come.
        if (!videoEnabled) {
            sync();
        } else {
            // Audio waits for the first video frame, but no longer than the first-frame timeout.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (running) {
                        sync();
                    }
                }
            }, firstFrameTimeoutMs);
        }
        // The first drain runs right after this task, then the drain task reposts itself every 10
        // ms while running.
        handler.post(drainTask);
    }

    /**
     * Kept as one instance so that finish can remove it from the handler with removeCallbacks.
     */
    private final Runnable drainTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            drainAll();
            handler.postDelayed(this, DRAIN_INTERVAL_MS);
        }
    };

    private void drainAll() {
        // A codec whose end of stream has come out is not polled again.
        if (videoCodec != null && videoEnabled && !videoEos) {
            videoEos = drain(videoCodec, true);
        }
        if (audioCodec != null && audioEnabled && !audioEos) {
            audioEos = drain(audioCodec, false);
        }
    }

    /** Moves the codec's ready output to the file; true once its end of stream came out. */
    private boolean drain(MediaCodec codec, boolean video) {
        // Loops until the codec has nothing ready; the zero timeout means the codec thread never
        // blocks here.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return false;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format change arrives before the first data buffer and provides the track
                // format the muxer needs.
                addTrack(codec.getOutputFormat(), video);
                continue;
            }
            // Other negative codes, such as output buffers changed, are skipped.
            if (index < 0) {
                continue;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            // An end-of-stream buffer can also carry data, so its payload is written before the
            // method returns true.
            boolean eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            // Codec config data already went to the muxer with the track format.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && buffer != null) {
                if (!video && audioFile != null) {
                    audioFileQueue.write(audioFile, buffer, info);
                } else {
                    MuxerEncodedFrameQueue queue = video ? videoQueue : audioQueue;
                    // Before the muxer starts, samples are queued; afterwards they go straight to
                    // it, so early audio waits in audioQueue until the video format has been
                    // added.
                    if (muxerStarted) {
                        queue.write(muxer, buffer, info);
                    } else {
                        queue.enqueue(buffer, info);
                    }
                }
            }
            // Released in every case, including config and empty buffers, so the codec gets the
            // buffer back.
            codec.releaseOutputBuffer(index, false);
            if (eos) {
                return true;
            }
        }
    }

    private void addTrack(MediaFormat format, boolean video) {
        // File audio has no muxer track, so its format is never added.
        if (!video && audioFile != null) {
            return;
        }
        int track = muxer.addTrack(format);
        (video ? videoQueue : audioQueue).setTrackIndex(track);
        tracksAdded++;
        // For example, video plus muxed audio expects 2, while video plus file audio expects 1, so
        // the muxer starts on the video format alone.
        int expected = (videoEnabled ? 1 : 0) + (audioEnabled && audioFile == null ? 1 : 0);
        if (tracksAdded == expected) {
            muxer.start();
            muxerStarted = true;
            // Queued samples are written right after start, before any later sample reaches the
            // muxer.
            videoQueue.flush(muxer);
            audioQueue.flush(muxer);
        }
    }

    private void finish(int code) {
        // After a finish the muxer is null, so repeated stops end here.
        if (muxer == null) {
            return;
        }
        // Cleared first so frames and writes stop being accepted; the drain task is removed
        // because finish does its own draining.
        running = false;
        handler.removeCallbacks(drainTask);
        if (sourceCallback != null) {
            sourceCallback.onSourceStop();
        }
        int result = code;
        try {
            if (videoCodec != null && videoEnabled) {
                // Surface input ends with signalEndOfInputStream; audio instead gets an empty
                // buffer flagged END_OF_STREAM, timestamped just after the last PCM.
                videoCodec.signalEndOfInputStream();
            }
            if (audioCodec != null && audioEnabled) {
                // Under the lock, so a writeAudioData call already in progress finishes before the
                // end-of-stream buffer and no PCM can follow it.
                synchronized (audioLock) {
                    int index = audioCodec.dequeueInputBuffer(10000);
                    // If no input buffer comes within 10 ms, audio gets no end of stream and the
                    // loop below uses up all its tries.
                    if (index >= 0) {
                        long ptsUs = bytesToUs(audioBytes, bytesPerSample, audioSampleRate, audioChannelCount);
                        audioCodec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                }
            }
            // Wait a bounded time for both ends of stream; what is out by then is kept.
            for (int i = 0; i < EOS_DRAIN_TRIES && !(videoEos && audioEos); i++) {
                // For example, if both ends of stream come out on the third try, the loop ends
                // after two 10 ms sleeps.
                drainAll();
                if (!(videoEos && audioEos)) {
                    Thread.sleep(DRAIN_INTERVAL_MS);
                }
            }
            // The muxer is stopped only if it started; a recording that never got all its tracks
            // counts as failed, so an OK or max-duration code becomes ERROR_STOP.
            if (muxerStarted) {
                muxer.stop();
            } else if (result == OK || result == STOP_MAX_DURATION) {
                result = ERROR_STOP;
            }
            if (audioFile != null) {
                audioFile.close();
            }
        } catch (IOException | RuntimeException | InterruptedException e) {
            Logger2.logError(TAG, "stop failed: " + e);
            result = ERROR_STOP;
        }
        try {
            // Released even after an error, and a failure here is ignored, so listeners still
            // receive onStop.
            muxer.release();
        } catch (RuntimeException ignored) {
        }
        muxer = null;
        audioFile = null;
        // Codecs are released after every recording; the next prepare creates them again unless
        // preloadAfterStop created them in advance.
        releaseCodecs();
        if (audioSyncCallback != null) {
            audioSyncCallback.onComplete();
        }
        for (EncoderListener listener : listeners) {
            listener.onStop(result);
        }
        // Skipped once release has cleared the thread, so a finish running inside release does not
        // start a new preload.
        if (preloadAfterStop && thread != null) {
            preloadCodecs();
        }
    }

    private void releaseCodecs() {
        // Held under audioLock so no PCM write is using a codec while it is being released.
        synchronized (audioLock) {
            if (videoCodec != null) {
                try {
                    // A failing stop is ignored so that release still runs.
                    videoCodec.stop();
                } catch (RuntimeException ignored) {
                }
                videoCodec.release();
                videoCodec = null;
            }
            if (audioCodec != null) {
                try {
                    audioCodec.stop();
                } catch (RuntimeException ignored) {
                }
                audioCodec.release();
                audioCodec = null;
            }
        }
        // getInputSurface returns null from here until the next prepare.
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    private void notifyError(int code) {
        // Prepare results, OK included, are reported to every listener through onError.
        for (EncoderListener listener : listeners) {
            listener.onError(code);
        }
    }
}
