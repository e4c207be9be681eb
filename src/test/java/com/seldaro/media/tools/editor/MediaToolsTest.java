/*
 * Robolectric tests for the editor that EditorFactory.create builds from the application context.
 * The strip test expects the destination file to hold the source bytes unchanged, and stripping a
 * missing source or cutting with no video opened must return false. A nested shadow of
 * MediaEditJNI makes open succeed and records the bitrate that reaches the native setter, so one
 * test can check that a cut passes on the editor's output bitrate. A null context must throw
 * InvalidParameterException.
 */
package com.seldaro.media.tools.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.seldaro.media.tools.filter.MediaEditJNI;
import com.seldaro.media.tools.filter.MediaFilter;
import com.seldaro.media.tools.filter.ShadowMediaEditJNI;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.security.InvalidParameterException;

/**
 * Listing com.seldaro.media under instrumentedPackages lets Robolectric instrument those classes,
 * so shadows such as ShadowOpeningMediaEditJNI can take the place of MediaEditJNI methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"com.seldaro.media"})
public class MediaToolsTest {
    // Each test gets a fresh directory that is removed afterwards, so names such as in.mp4 can be
    // reused from test to test.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stripAudioWritesTheOutputFile() throws Exception {
        File src = tmp.newFile("in.mp4");
        byte[] data = {0, 0, 0, 24, 'f', 't', 'y', 'p', 1, 2, 3};
        Files.write(src.toPath(), data);
        // The destination is not created here, so the editor has to write it.
        File dst = new File(tmp.getRoot(), "silent.mp4");

        VideoEditParams params = new VideoEditParams();
        params.setStripParams(src.getAbsolutePath(), dst.getAbsolutePath(), 1);
        MTMVVideoEditor editor = EditorFactory.create(context);

        // The test expects the factory to return a VideoFilterEdit here.
        assertTrue(editor instanceof VideoFilterEdit);
        assertTrue(editor.remuxStripMedia(params));
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void stripAudioOfAMissingFileFails() {
        VideoEditParams params = new VideoEditParams();
        // none.mp4 is never created, so the source path does not exist.
        params.setStripParams(new File(tmp.getRoot(), "none.mp4").getAbsolutePath(),
                new File(tmp.getRoot(), "out.mp4").getAbsolutePath(), 1);
        assertFalse(EditorFactory.create(context).remuxStripMedia(params));
    }

    @Test
    public void cutWithoutAnOpenVideoFails() {
        VideoEditParams params = new VideoEditParams();
        // open() is never called, so the editor has no source video to cut.
        params.setOutFile(new File(tmp.getRoot(), "cut.mp4").getAbsolutePath(), 100, 100);
        assertFalse(EditorFactory.create(context).cutVideo(params));
    }

    /** A media library that opens any file and records the output bitrate it is given. */
    @Implements(MediaEditJNI.class)
    public static class ShadowOpeningMediaEditJNI extends ShadowMediaEditJNI {
        /**
         * This field is static, so the value outlives the editor instance and the test can read it
         * after cutVideo returns.
         */
        static long outVideoBitrate;

        @Implementation
        protected static boolean MediaFilter_open(long handle, MediaFilter filter, String file, long callback) {
            // Returning true lets editor.open succeed on an empty temporary file.
            return true;
        }

        @Implementation
        protected static int MediaFilter_setOutVideoBitrate(long handle, MediaFilter filter, long bitrate) {
            outVideoBitrate = bitrate;
            return 0;
        }
    }

    @Test
    @Config(shadows = ShadowOpeningMediaEditJNI.class)
    public void cutEncodesAtTheEditorsOutputBitrate() throws Exception {
        MTMVVideoEditor editor = EditorFactory.create(context);
        assertTrue(editor.open(tmp.newFile("in.mp4").getAbsolutePath()));
        editor.setVideoOutputBitrate(4000000);

        VideoEditParams params = new VideoEditParams();
        params.seekPosition = 1500;
        params.setOutFile(new File(tmp.getRoot(), "cut.mp4").getAbsolutePath(), 100, 100);
        // The result of the cut is ignored; the test only checks how the bitrate was passed on.
        editor.cutVideo(params);

        // The 4000000 set on the editor must reach the native setter unchanged and still be
        // returned by the getter afterwards.
        assertEquals(4000000, ShadowOpeningMediaEditJNI.outVideoBitrate);
        assertEquals(4000000, editor.getVideoOutputBitrate());
    }

    @Test(expected = InvalidParameterException.class)
    public void editorNeedsAContext() {
        EditorFactory.create(null);
    }
}
