/*
 * Previews the recorded video on the save screen and writes it to storage. onCreate reads the
 * source path from SaveSession. When the TextureView's surface appears, a looping player is
 * created and prepared asynchronously; playback starts once it is prepared and on each resume, and
 * pauses on pause. save() builds fresh timestamped output names and runs SaveVideoAsync, which
 * either passes the source to the media editor's remuxStripMedia for the no-voice path or hands it
 * to a reflectively loaded file helper for the voice path, then asks the media scanner to index
 * the output. The sound flag drives both the preview volume and which of the two outputs is
 * written.
 */
package com.seldaro.makeupselfie.save;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeupcore.util.MediaScanUtil;
import com.seldaro.makeupselfie.save.player.MakeupMeidaPlayer;
import com.seldaro.media.tools.editor.EditorFactory;
import com.seldaro.media.tools.editor.VideoEditParams;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import unnamed.ClassNames;
import unnamed.MakeupStorageUtils;

public class ShareVideoFragment extends BaseShareFragment {

    /**
     * Recomputed at the start of each save, so every save in this process writes to a new file
     * name.
     */
    public static String pathVideoVoice = MakeupStorageUtils.getSavePath() + "Makeup_video_"
            + new Date().getTime() + ".mp4";
    /**
     * Static like pathVideoVoice, so a save from any instance changes the names for all of them.
     */
    public static String pathVideoNoVoice = MakeupStorageUtils.getSavePath() + "Makeup_video_no_voice"
            + new Date().getTime() + ".mp4";
    /**
     * Null until the surface is available and again after the surface is destroyed; every use
     * outside the surface callbacks checks for null.
     */
    public MakeupMeidaPlayer mediaplayer;
    private String videoPath;
    private TextureView textureView;
    private boolean isEnableSound = true;//是否开启声音
    /**
     * videoStart only plays once this is true, so a resume before preparation does nothing and the
     * prepared callback starts playback instead.
     */
    public boolean isVideoPrepared = false;

    private void initView(View view) {
        textureView = view.findViewById(R.id.camera_save_video_play_ttv);
        textureView.setVisibility(View.VISIBLE);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Wraps the TextureView's SurfaceTexture for the player and is released when that
            // texture is destroyed.
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {


                // Any failure while creating or configuring the player is only printed, and the
                // preview then stays without playback.
                try {
                    mediaplayer = MakeupMeidaPlayer.create();
                    mediaplayer.setDataSource(videoPath);
                    surface = new Surface(surfaceTexture);
                    mediaplayer.setSurface(surface);

                    mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaplayer.setLooping(true);
                    // The initial volume follows the sound flag, so a mute chosen before the
                    // surface appeared still applies.
                    if (isEnableSound) {
                        mediaplayer.setVolume(1f, 1f);
                    } else {
                        mediaplayer.setVolume(0, 0);
                    }
                    mediaplayer.setOnPreparedListener(mediaPlayer -> {
                        isVideoPrepared = true;
                        videoStart();
                    });

                    mediaplayer.prepareAsync();

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Releasing the player and clearing the prepared flag means a later resume does
                // nothing until a new surface creates a new player.
                if (mediaplayer != null) {
                    mediaplayer.release();
                    mediaplayer = null;
                    isVideoPrepared = false;
                }
                if (null == surface) {
                    return true;
                }
                surface.release();
                surface = null;
                // Returning true lets TextureView release the SurfaceTexture right away.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                resizeVideo(mediaplayer.getVideoWidth(), mediaplayer.getVideoHeight());
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * Fits the video inside the view while keeping its aspect ratio. scale1 and scale2 are the
     * target width and height in pixels, turned into a scale relative to the view and then
     * centred. For example, a 720x960 video (ratio 1.333) in a 1080x1920 view gives scale2 = 1440,
     * so it fills the width at 1080x1440. offsetH = 960 - 720 = 240, which makes the y translation
     * (1920 - 1440) / 2 - 240 = 0, placing the video at the top.
     */
    public final void resizeVideo(int videoWidth, int videoHeight) {
        //等比缩放：先按宽度铺满，若高度超出则改为按高度铺满

        int screenWidth = textureView.getWidth();
        int screenHeight = textureView.getHeight();

        float videoRatio = videoHeight * 1.0f / videoWidth;//视频的高宽比
        //高宽比不超过4:3时背景图位置偏移的y值
        float offsetH = videoRatio <= 4.0f / 3 ? screenHeight / 2f - screenWidth * 2f / 3 : 0;
        float scale1;
        float scale2 = screenWidth * videoRatio;
        // Otherwise the video fills the height. For example, a 720x1600 video (ratio 2.22) in a
        // 1080x1920 view would need 2400 px at full width, so it becomes 864x1920.
        if (screenHeight > scale2) {
            scale1 = screenWidth;
        } else {
            scale1 = screenHeight / videoRatio;
            scale2 = screenHeight;
        }

        Matrix matrix = new Matrix();
        // Whatever transform is read here is replaced, because setScale overwrites the matrix.
        textureView.getTransform(matrix);
        matrix.setScale(scale1 / screenWidth, scale2 / screenHeight);
        matrix.postTranslate((screenWidth - scale1) / 2, (screenHeight - scale2) / 2 - offsetH);


        textureView.setTransform(matrix);
    }

    public class SaveVideoAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showDialogLoading();

        }

        @Override
        public Boolean doInBackground(Void... params) {

            // Starts true; only an exception from the file helper or the editor's return value can
            // make it false.
            boolean result = true;
            if (!isEnableSound) {
                VideoEditParams videoEditParams = new VideoEditParams();
                videoEditParams.setStripParams(videoPath, pathVideoNoVoice, 0);
                result = EditorFactory.create(MainApplication.application).remuxStripMedia(videoEditParams);

            } else {//有声音
                try {
                    // Both calls go through reflection on the class named by
                    // ClassNames.FILE_HELPER: method "b" with the target, then method "a" with the
                    // source and the target. A failure in createPath is only printed, while a
                    // failure in save marks the result as failed.
                    createPath(pathVideoVoice);
                    save(videoPath, pathVideoVoice);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }

            String tempPath;
            if (!isEnableSound) {
                tempPath = pathVideoNoVoice;
            } else {
                tempPath = pathVideoVoice;
            }
            // Scans whichever path matches the sound flag, even when writing it failed.
            MediaScanUtil.scanFile(tempPath);
            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissDialogLoading();
            // On failure a toast is shown and onSaveFileSuccess is skipped; on success an empty
            // path is reported.
            if (!result) {
                Toast.makeText(getContext(), "Save video error. Try again!", Toast.LENGTH_SHORT).show();
                return;
            }
            onSaveFileSuccess("");
        }

        private void save(String from, String to) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Class<?> c = Class.forName(ClassNames.FILE_HELPER);
            Method method = c.getDeclaredMethod("a", String.class, String.class);
            method.invoke(null, from, to);
        }

        private void createPath(String path) {
            try {
                Class<?> c = Class.forName(ClassNames.FILE_HELPER);
                Method method = c.getDeclaredMethod("b", String.class);
                method.invoke(null, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void videoPause() {
        if (mediaplayer != null && mediaplayer.isPlaying()) {
            // Muted before pausing; videoStart restores the volume from the sound flag.
            mediaplayer.setVolume(0f, 0f);//声音也要停止
            mediaplayer.pause();
        }
    }

    public final void videoStart() {
        if (mediaplayer != null && isVideoPrepared) {
            float volume = isEnableSound ? 1 : 0;
            mediaplayer.setVolume(volume, volume);
            mediaplayer.start();
        }
    }

    @Override
    public void setEnableSound(boolean isEnable) {
        this.isEnableSound = isEnable;
        if (mediaplayer != null) {
            float volume = isEnableSound ? 1 : 0;
            mediaplayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment creation; the surface callback builds the player from this path.
        videoPath = SaveSession.getInstance().getVideoPath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selfie_camera_save_video, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void save() {
        // Refreshed before each save so repeated saves do not overwrite earlier files.
        pathVideoVoice = MakeupStorageUtils.getSavePath() + "Makeup_video_" + new Date().getTime() + ".mp4";
        pathVideoNoVoice = MakeupStorageUtils.getSavePath() + "Makeup_video_no_voice" + new Date().getTime() + ".mp4";
        new SaveVideoAsync().execute();
    }
}
