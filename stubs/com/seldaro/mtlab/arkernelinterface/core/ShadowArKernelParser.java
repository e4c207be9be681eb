// Stand-in for the native AR kernel's material parser (it can't be had): a configuration parses when its file can
// be read (a file path, or an asset path relative to the asset root); the handle is 0 otherwise, and a 0 handle
// reports a failed parse. Other native calls keep Robolectric's defaults. Listed under shadows= in robolectric.properties.
package com.seldaro.mtlab.arkernelinterface.core;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

public final class ShadowArKernelParser {
    private static final AtomicLong HANDLES = new AtomicLong(1);

    private ShadowArKernelParser() {
    }

    static long open(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        if (new File(path).isFile()) {
            return HANDLES.incrementAndGet();
        }
        try (InputStream in = BaseApplication.getApplication().getAssets().open(path)) {
            return HANDLES.incrementAndGet();
        } catch (Exception e) {
            return 0;
        }
    }

    @Implements(ARKernelInterfaceJNI.class)
    public static class Kernel {
        @Implementation
        protected static long nativeParserConfiguration(long instance, String configurationPath, String dataDirectory,
                                                 String modelDirectory, int allowCache) {
            return open(configurationPath);
        }

        @Implementation
        protected static long nativeParserMakeupPartColorConfiguration(long instance, String configurationPath) {
            return open(configurationPath);
        }
    }

    @Implements(ARKernelPlistDataInterfaceJNI.class)
    public static class PlistData {
        @Implementation
        protected boolean nativeIsParseSuccess(long nativeInstance) {
            return nativeInstance != 0;
        }
    }

    @Implements(ARKernelMakeupPartColorData.class)
    public static class PartColor {
        @Implementation
        protected static boolean nHaveColor(long nativeInstancePointer) {
            return nativeInstancePointer != 0;
        }
    }
}
