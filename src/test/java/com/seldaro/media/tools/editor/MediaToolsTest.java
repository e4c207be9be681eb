/*
 * Checks the editor that EditorFactory returns under Robolectric, with the com.seldaro.media
 * classes instrumented. Stripping is expected to copy the input to the output byte for byte, and
 * to return false for a missing input. Cutting with no video opened returns false, and a null
 * context is rejected with InvalidParameterException.
 */
package com.seldaro.media.tools.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.security.InvalidParameterException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"com.seldaro.media"})
public class MediaToolsTest {
    // TemporaryFolder gives each test a fresh folder and deletes it afterwards, so none.mp4 is
    // sure to be absent.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stripAudioWritesTheOutputFile() throws Exception {
        File src = tmp.newFile("in.mp4");
        // The output is compared with exactly these eleven bytes, so the strip path must copy them
        // unchanged.
        byte[] data = {0, 0, 0, 24, 'f', 't', 'y', 'p', 1, 2, 3};
        Files.write(src.toPath(), data);
        File dst = new File(tmp.getRoot(), "silent.mp4");

        VideoEditParams params = new VideoEditParams();
        params.setStripParams(src.getAbsolutePath(), dst.getAbsolutePath(), 1);
        MTMVVideoEditor editor = EditorFactory.create(context);

        // Also pins which implementation the factory returns in this environment.
        assertTrue(editor instanceof VideoFilterEdit);
        assertTrue(editor.remuxStripMedia(params));
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
    }

    @Test
    public void stripAudioOfAMissingFileFails() {
        VideoEditParams params = new VideoEditParams();
        params.setStripParams(new File(tmp.getRoot(), "none.mp4").getAbsolutePath(),
                new File(tmp.getRoot(), "out.mp4").getAbsolutePath(), 1);
        // A missing source must give false, not an exception.
        assertFalse(EditorFactory.create(context).remuxStripMedia(params));
    }

    @Test
    public void cutWithoutAnOpenVideoFails() {
        VideoEditParams params = new VideoEditParams();
        params.setOutFile(new File(tmp.getRoot(), "cut.mp4").getAbsolutePath(), 100, 100);
        // Nothing was opened on this fresh editor, so cutVideo must report failure.
        assertFalse(EditorFactory.create(context).cutVideo(params));
    }

    @Test(expected = InvalidParameterException.class)
    public void editorNeedsAContext() {
        EditorFactory.create(null);
    }
}
