/*
 * Owns one process-wide native kernel, initialised without an OpenGL context, and offers parsing
 * of plist and makeup colour configurations and deletion of parsed configurations. The instance is
 * created on the first getInstance call through a holder class, whose static initialisation the
 * JVM runs once and thread-safely.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.engine;

import android.content.Context;

import com.seldaro.makeup.library.arcorekit.ContextProvider;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;

public class ARKernelManager {

    private ARKernelInterfaceJNI kernel;


    private ARKernelManager() {
        kernel = new ARKernelInterfaceJNI();

        // The global context is set only when the provider returns one; the kernel is initialised
        // either way.
        Context context = ContextProvider.getContext();
        if (context != null) {
            ARKernelGlobalInterfaceJNI.setContext(context);
        }

        kernel.initializeWithNoOpenGLContext();
    }


    public static ARKernelManager getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Parse plist raw data.
     */
    public ARKernelPlistDataInterfaceJNI parsePlistData(
            String config, String basePath, ARMouthType mouthType
    ) {
        // Same mapping the commands use: no mouth type becomes index -1, and the third argument is
        // always empty.
        int mouthConfigIdx = mouthType == null ? -1 : mouthType.getConfigIndex();
        return kernel.parserMTDataConfiguration(config, basePath, "", mouthConfigIdx);
    }

    public ARKernelMakeupPartColorData parseMakeupPartColors(String initColorConfig) {
        return kernel.parserMakeupPartColorConfiguration(initColorConfig);
    }


    /**
     * Delete plist data raw data.
     */
    public void deletePlistData(ARKernelPlistDataInterfaceJNI plistDataInterface) {
        kernel.deleteConfiguration(plistDataInterface);
    }


    @Override
    public void finalize() throws Throwable {
        try {
            // Failures while releasing are printed and swallowed so the superclass finalizer still
            // runs.
            kernel.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finalize();
    }


    public static final class InstanceHolder {

        private static final ARKernelManager INSTANCE = new ARKernelManager();


        public static ARKernelManager getInstance() {
            return ARKernelManager.InstanceHolder.INSTANCE;
        }

    }

}
