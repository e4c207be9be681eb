package com.seldaro.makeupassistant.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupassistant.analysis.FaceImageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Assistant camera job, as AssistantCameraFragment drives its presenter: the face shot is kept and
 * saved, the mode switches to the skin shot, which is kept and saved beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantCameraTest {

    private static void waitFor(List<Boolean> switches, int count) throws InterruptedException {
        for (int i = 0; i < 200 && switches.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void faceShotThenSkinShotAreKept() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        final List<Boolean> switches = new CopyOnWriteArrayList<>();
        CameraSwitchHost.SwitchListener fragment = new CameraSwitchHost.SwitchListener() {
            @Override
            public void onModeSwitch(boolean success) {
                switches.add(success);
            }
        };
        PhotoSavePresenter presenter = new PhotoSavePresenter(fragment);
        Bitmap face = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(210, 170, 150));
        Bitmap skin = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        skin.eraseColor(Color.rgb(190, 150, 130));

        presenter.savePhoto(face);
        waitFor(switches, 1);
        assertEquals(1, switches.size());
        assertTrue(switches.get(0));
        Thread.sleep(5);
        presenter.saveSkinPhoto(skin);
        waitFor(switches, 2);
        assertEquals(2, switches.size());
        assertTrue(switches.get(1));

        FaceImageStore store = FaceImageStore.getInstance();
        assertSame(face, store.getFrontImage());
        assertSame(skin, store.getBackImage());
        assertNotEquals(store.getFrontPath(), store.getBackPath());
        byte[] faceFile = Files.readAllBytes(new File(store.getFrontPath()).toPath());
        byte[] skinFile = Files.readAllBytes(new File(store.getBackPath()).toPath());
        Bitmap savedFace = BitmapFactory.decodeByteArray(faceFile, 0, faceFile.length);
        Bitmap savedSkin = BitmapFactory.decodeByteArray(skinFile, 0, skinFile.length);
        assertEquals(120, savedFace.getWidth());
        assertEquals(90, savedSkin.getWidth());
        assertSame(fragment, presenter.getView());
    }
}
