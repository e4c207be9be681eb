package com.seldaro.makeup.library.arcorekit.edit.ar;

import static org.junit.Assert.assertEquals;

import com.seldaro.makeup.library.arcorekit.edit.ar.command.impl.DisableCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The AR editor's plist commands and the watermark an AR material draws on a saved photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArEditTest {

    /** Records what a command asks of one loaded plist data item that has background music. */
    static class RecordingPlistData extends ARKernelPlistDataInterfaceJNI {
        final List<String> calls = new ArrayList<>();

        RecordingPlistData() {
            super(1);
        }

        @Override
        public void setApply(boolean apply) {
            calls.add("apply " + apply);
        }

        @Override
        public boolean hasBGM() {
            return true;
        }

        @Override
        public void playBGM() {
            calls.add("play");
        }

        @Override
        public void stopBGM() {
            calls.add("stop");
        }
    }

    @Test
    public void disableTurnsOffTheCollectedItemsAndTheirMusic() {
        RecordingPlistData loaded = new RecordingPlistData();
        PlistDataBase item = new PlistDataBase() {
            @Override
            public void applyParams() {
            }
        };
        item.setPlistDataInterface(loaded);

        DisableCommand command = new DisableCommand();
        command.collectInto(Collections.singletonList(item));
        command.apply(null);

        assertEquals(List.of("apply false", "stop"), loaded.calls);
    }
}
