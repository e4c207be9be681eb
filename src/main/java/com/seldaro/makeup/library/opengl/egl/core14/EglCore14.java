/*
 * Sets up an EGL14 display and a rendering context, trying GLES 3 first when asked and otherwise
 * using GLES 2, then creates, binds and destroys pbuffer surfaces against it. The constructor
 * initializes the display, picks a config through chooseDefaultConfig and stores the context in an
 * EglContextHolder. makeCurrent, createPbufferSurface and destroySurface all reuse that display,
 * config and context until release resets them. Surfaces handed out as EglSurfaceBase are
 * EglSurfaceHolder instances, which the EglSurfaceBase overloads cast back to the raw EGLSurface.
 */
package com.seldaro.makeup.library.opengl.egl.core14;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;

import com.seldaro.makeup.library.opengl.egl.EglContextBase;
import com.seldaro.makeup.library.opengl.egl.EglCore;
import com.seldaro.makeup.library.opengl.egl.EglSurfaceBase;
import com.seldaro.makeup.library.opengl.egl.exception.MTEglCheckRuntimeException;
import com.seldaro.makeup.library.opengl.util.GlLogger;

/**
 * Core EGL state (display, context, config).
 */
public class EglCore14 extends EglCore {

    private static final String TAG = "EglCore14Impl";

    /**
     * Bits tested against the constructor's flags and freely combined; for example, 3 asks for a
     * recordable config and a GLES 3 attempt.
     */
    private static final int FLAG_RECORDABLE = 1;
    private static final int FLAG_TRY_GLES3 = 2;

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private static final int EGL_OPENGL_ES3_BIT_KHR = 0x40;


    /**
     * Set by the constructor and reset by release; release and finalize test for EGL_NO_DISPLAY to
     * see whether EGL is still live.
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLConfig config;
    private EglContextHolder contextHolder = new EglContextHolder();
    private int version = -1;

    /**
     * Prepares EGL with a GLES 3 context if requested and available, otherwise GLES 2.
     *
     * @param sharedContext The context to share, or null if sharing is not desired.
     * @param flags         Configuration bit flags: 1 requests a recordable config, 2 tries GLES 3.
     */
    @SuppressWarnings("ConstantConditions")
    public EglCore14(EGLContext sharedContext, int flags) {
        if (display != EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("EGL already set up");
        }

        // A null shared context becomes EGL_NO_CONTEXT, so eglCreateContext builds an unshared
        // context.
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }

        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        // eglInitialize writes the major and minor EGL version into index 0 and 1 of this local
        // array, which shadows the version field.
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            throw new RuntimeException("unable to initialize EGL14:" + EGL14.eglGetError());
        }

        // A failure on the GLES 3 path does not throw: with no config, or any eglGetError result
        // other than EGL_SUCCESS, contextHolder stays empty and the GLES 2 path below runs.
        if ((flags & FLAG_TRY_GLES3) != 0) {
            EGLConfig config = chooseDefaultConfig(flags, 3);
            if (config != null) {
                int[] attrib3List = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                        EGL14.EGL_NONE
                };
                EGLContext context = EGL14.eglCreateContext(display, config, sharedContext,
                        attrib3List, 0);
                if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                    this.config = config;
                    this.contextHolder.setContext(context);
                    this.version = 3;
                }
            }
        }
        // Reached when GLES 3 was not requested or did not succeed. Here a missing config throws,
        // and a context error from checkError is logged and rethrown as
        // MTEglCheckRuntimeException.
        if (contextHolder.isEmpty()) {

            {
                EGLConfig config = chooseDefaultConfig(flags, 2);
                if (config == null) {
                    throw new RuntimeException("Unable to find a suitable EGLConfig");
                }

                int[] attrib2List = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL14.EGL_NONE
                };
                EGLContext context = EGL14.eglCreateContext(display, config, sharedContext,
                        attrib2List, 0);
                try {
                    checkError("eglCreateContext");
                } catch (MTEglCheckRuntimeException e) {
                    if (GlLogger.isEnabled()) {
                        GlLogger.debug(TAG, "eglCreateContext error! " + e.getEglErrorCode(), e);
                    }
                    throw e;
                }
                this.config = config;
                this.contextHolder.setContext(context);
                this.version = 2;
            }
        }


        // Confirm with query.
        int[] version1 = new int[1];
        EGL14.eglQueryContext(display, contextHolder.getContext(), EGL14.EGL_CONTEXT_CLIENT_VERSION,
                version1, 0);
        if (GlLogger.isEnabled()) {
            GlLogger.debug(TAG, "EGLContext created, client version " + version1[0]);
        }

    }

    public EglCore14(EglContextBase sharedContext, int flags) {
        this(sharedContext == null ? null : ((EglContextHolder) sharedContext).getContext(),
                flags);
    }

    /**
     * Finds a suitable EGLConfig.
     *
     * @param flags          Bit flags from constructor.
     * @param version        GLES version, 2 or 3.
     * @param tryMultisample Whether to extend the attribute list with {@link #withMultisample}.
     */
    private EGLConfig chooseConfig(int flags, int version, boolean tryMultisample) {
        // Key/value pairs ended by EGL_NONE: 8-bit RGBA, with a renderable type that covers both
        // the ES3 and ES2 bits for GLES 3. The pair before the terminator is a spare slot.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, version >= 3 ? (EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT)
                        : EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE, 0,      // placeholder for recordable [@-3]
                EGL14.EGL_NONE
        };
        // Fills the spare pair at length-3 and length-2; in this 13-entry list those are indices
        // 10 and 11, so the terminator at 12 stays untouched.
        if ((flags & FLAG_RECORDABLE) != 0) {
            attribList[attribList.length - 3] = EGL_RECORDABLE_ANDROID;
            attribList[attribList.length - 2] = 1;
        }
        attribList = tryMultisample ? withMultisample(attribList, version) : attribList;
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Requests at most one config. A false return yields null so that the constructor can fall
        // back or throw.
        if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, configs.length,
                numConfigs, 0)) {
            if (GlLogger.isEnabled()) {
                GlLogger.info(TAG, "unable to find RGB8888 / " + version + " EGLConfig");
            }
            return null;
        }
        return configs[0];
    }

    /**
     * For GLES 2, returns a list two entries longer: it copies everything but the final EGL_NONE,
     * then writes EGL_RENDERABLE_TYPE, 4 and a new EGL_NONE. For a 13-entry input these land at
     * 12, 13 and 14. Other versions get the input back unchanged.
     */
    private int[] withMultisample(int[] attribList, int version) {
        if (version != 2) return attribList;  // only extended for GLES 2
        int[] multisampleAttribList = new int[attribList.length + 2];
        System.arraycopy(attribList, 0, multisampleAttribList, 0, attribList.length - 1);
        multisampleAttribList[attribList.length - 1] = EGL14.EGL_RENDERABLE_TYPE;
        multisampleAttribList[attribList.length] = 4;
        multisampleAttribList[attribList.length + 1] = EGL14.EGL_NONE;
        return multisampleAttribList;
    }


    /**
     * Finds a suitable default EGLConfig.
     *
     * @param flags Bit flags from constructor.
     * @param version GLES version, 2 or 3.
     */
    private EGLConfig chooseDefaultConfig(int flags, int version) {
        return chooseConfig(flags, version, false);
    }

    @Override
    public EglSurfaceBase createOffscreenSurface(int width, int height) {
        // The pbuffer uses this core's display and config, and the returned holder is what
        // makeCurrent and destroySurface later cast back.
        return new EglSurfaceHolder(createPbufferSurface(width, height));
    }

    /**
     * Discards all resources held by this class.
     */
    @Override
    public void release() {
        if (GlLogger.isEnabled()) {
            GlLogger.info(TAG, "[EGLLifecycle] EglCore release:" + this);
        }
        // Unbinds everything, then destroys the context, releases this thread's EGL state and
        // terminates the display. A failed destroy is only logged with the thread id, and the
        // later steps still run.
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            if (!EGL14.eglDestroyContext(display, contextHolder.getContext())) {
                GlLogger.error(TAG, "display:" + display + " context: " + contextHolder + " tid=" + Long
                        .toString(Thread.currentThread().getId()));
            }

            String manufacturer = Build.MANUFACTURER;
            "samsung".equalsIgnoreCase(manufacturer);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }

        // The fields are reset even when no display was live, so a second release skips the EGL
        // calls.
        display = EGL14.EGL_NO_DISPLAY;
        contextHolder.clear();
        config = null;


    }

    @Override
    public void finalize() throws Throwable {

        try {
            // Only logs; no EGL object is freed here.
            if (display != EGL14.EGL_NO_DISPLAY) {
                if (GlLogger.isEnabled()) {
                    GlLogger.info(TAG, "[EGLLifecycle] EglCore WARNING: EglCore was not explicitly released -- " +
                            "state may be leaked:" + this);
                }
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Checks for EGL errors
     *
     * @param msg the msg for log
     */
    public void checkError(String msg) {
        // Reads the pending EGL error and clears it. Any code other than EGL_SUCCESS throws; for
        // example, 0x3009 gives the message "msg: EGL error: 0x3009".
        int error;
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new MTEglCheckRuntimeException(error, msg + ": EGL error: 0x"
                    + Integer.toHexString(error));
        }
    }

    /**
     * Binds the same surface for draw and read with this core's context and returns the EGL
     * result. With no display it only logs, then still makes the call.
     */
    public boolean makeCurrent(EGLSurface eglSurface) {
        if (display == EGL14.EGL_NO_DISPLAY) {
            if (GlLogger.isEnabled()) {
                GlLogger.debug(TAG, "NOTE: makeCurrent w/o display");
            }
        }

        return EGL14.eglMakeCurrent(display, eglSurface,
                eglSurface, contextHolder.getContext());
    }

    @Override
    public boolean makeCurrent(EglSurfaceBase eglHolder) {
        return makeCurrent(((EglSurfaceHolder) eglHolder).getSurface());
    }

    /**
     * Creates an EGL surface associated with an offscreen buffer.
     *
     * @param width  the width of off screen surface
     * @param height the height of offscreen suface
     * @return the create egl surface
     */
    public EGLSurface createPbufferSurface(int width, int height) {
        int[] surfaceAttribs = {
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
        };

        // checkError runs before the null test, so an EGL failure surfaces as
        // MTEglCheckRuntimeException rather than "surface was null".
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0);
        checkError("eglCreatePbufferSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }

        return eglSurface;
    }


    public boolean destroySurface(EGLSurface mEGLSurface) {
        return EGL14.eglDestroySurface(display, mEGLSurface);
    }

    /**
     * Destroys the EGL surface only; the holder keeps its handle until its own release is called.
     */
    @Override
    public boolean destroySurface(EglSurfaceBase eglHolder) {
        return destroySurface(((EglSurfaceHolder) eglHolder).getSurface());
    }

}
