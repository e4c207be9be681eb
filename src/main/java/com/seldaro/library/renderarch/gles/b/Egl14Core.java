/*
 * Builds one EGL14 display, RGBA 8888 config and context in the constructor and then serves
 * surface creation, binding, swapping, presentation timestamps and teardown until release. When
 * bit value 2 of flags is set it tries GLES 3 first and falls back to GLES 2. Bit value 1 asks for
 * a recordable config. The chosen config is kept and reused for every surface, and the context is
 * exposed through a holder that other cores can pass in to share it.
 */
package com.seldaro.library.renderarch.gles.b;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Build;
import android.util.Log;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.GlParams;
import com.seldaro.library.renderarch.gles.GlSurface;
import com.seldaro.library.renderarch.gles.exception.MTEglCheckRuntimeException;

/**
 * Core EGL state (display, context, config).
 * <p>
 * 支持GL ES 2.0 & GL 3.0
 */
public class Egl14Core extends EglCore {

	private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
	private Egl14ContextHolder contextHolder = new Egl14ContextHolder();
	/**
	 * Holds the requested version, 3 or 2, once the constructor succeeds; it is -1 before that.
	 */
	private int contextVersion = -1;
	/**
	 * Reused by both surface-creation methods; release sets it to null.
	 */
	private EGLConfig config;

	/**
	 * Prepares EGL display and context.
	 *
	 * Initializes EGL and sets up variables associated with the new context.
	 * 创建EGL上下文,并准备相关变量.
	 *
	 * @param contextHolder The context to share, or null if sharing is not desired. 要共享的上下文，如果不需要共享 就为null
	 * @param flags   Configuration bit flags.  配置的标志
	 */
	public Egl14Core(GlParams contextHolder, int flags) {
		// A non-null holder must be an Egl14ContextHolder or the cast throws ClassCastException;
		// an empty holder yields EGL_NO_CONTEXT, which means no sharing.
		this(contextHolder == null ? null : ((Egl14ContextHolder) contextHolder).getContext(), flags);
	}

	/**
	 * A null context becomes EGL_NO_CONTEXT, so no sharing is requested.
	 */
	public Egl14Core(EGLContext sharedContext, int flags) {
		if (display != EGL14.EGL_NO_DISPLAY) {
			throw new RuntimeException("EGL already set up");
		}

		if (sharedContext == null) {
			sharedContext = EGL14.EGL_NO_CONTEXT;
		}

		display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		if (display == EGL14.EGL_NO_DISPLAY) {
			throw new RuntimeException("unable to get EGL14 display");
		}
		int[] version = new int[2];
		// The major version is written to version[0] and the minor to version[1].
		if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
			display = null;
			throw new RuntimeException("unable to initialize EGL14");
		}

		// bit 2: try GLES 3
		if ((flags & 2) != 0) {
			//注意这里GL的版本设置
			EGLConfig config = chooseConfigDefault(flags, 3);
			// chooseConfig returns null when nothing is found, so a missing GLES 3 config just
			// moves on to the GLES 2 path.
			if (config != null) {
				int[] attrib3_list = {
						EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
						EGL14.EGL_NONE
				};
				//创建OpenGL ES 3 上下文
				EGLContext context = EGL14.eglCreateContext(display, config, sharedContext,
						attrib3_list, 0);

				// The context is stored only if no error is pending right after creation;
				// otherwise the holder stays empty and the GLES 2 path runs.
				if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {

					this.config = config;
					contextHolder.setContext(context);
					contextVersion = 3;
				}
			}
		}
		// Also reached whenever bit value 2 of flags is clear.
		if (contextHolder.isContextNull()) {
			// flags are passed on, so the recordable request still applies to the GLES 2 config.
			EGLConfig config = chooseConfigDefault(flags, 2);
			if (config == null) {
				throw new RuntimeException("Unable to find a suitable EGLConfig");
			}
			int[] attrib2_list = {
					EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
					EGL14.EGL_NONE
			};

			//创建OpenGL ES 2 上下文
			EGLContext context = EGL14.eglCreateContext(display, config, sharedContext,
					attrib2_list, 0);

			// checkEglError throws only on EGL_BAD_CONFIG. That case is logged and rethrown; other
			// errors pass and the context is stored if one was created.
			try {
				// An EGL_BAD_CONFIG exception is logged and rethrown; other errors were only
				// logged inside checkEglError.
				checkEglError("eglCreateContext");
			} catch (MTEglCheckRuntimeException e) {
				if (Logger2.isEnabled()) {
					Logger2.logException("EglCore14Impl", "eglCreateContext error! " + e.getEglErrorCode(), e);
				}
				e.getEglErrorCode();
				throw e;
			}
			// Both null and EGL_NO_CONTEXT count as a failed creation.
			if (context == null || context == EGL14.EGL_NO_CONTEXT) {
				throw new RuntimeException("unable to create EGL14 context");
			}
			this.config = config;
			contextHolder.setContext(context);
			contextVersion = 2;
		}
		// Reads the client version actually given, only for the log line.
		int[] values = new int[1];
		EGL14.eglQueryContext(display, contextHolder.getContext(), EGL14.EGL_CONTEXT_CLIENT_VERSION,
				values, 0);
		if (Logger2.isEnabled()) {
			Logger2.log("EglCore14Impl", "EGLContext created, client version " + values[0]);
		}
	}

	/**
	 * Finds a suitable EGLConfig.
	 *
	 * @param flags        Bit flags from constructor.
	 * @param version      Must be 2 or 3.
	 * @param tryExtra     whether to append the renderable type once more
	 */
	private EGLConfig chooseConfig(int flags, int version, boolean tryExtra) {
		// Requests RGBA 8888; for version 3 the renderable type ORs the ES3 and ES2 bits. With a
		// one-slot array only the first match comes back, and configs[0] stays null when nothing
		// matched. Null is also returned when the call itself fails.
		int[] attribList = {
				EGL14.EGL_RED_SIZE, 8,
				EGL14.EGL_GREEN_SIZE, 8,
				EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_ALPHA_SIZE, 8,
				EGL14.EGL_RENDERABLE_TYPE, version >= 3 ? (EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT) : EGL14.EGL_OPENGL_ES2_BIT,
				EGL14.EGL_NONE, 0, // placeholder for recordable [@-3]
				EGL14.EGL_NONE
		};
		// bit 1: recordable
		if ((flags & 1) != 0) {
			// With 13 entries, this fills index 10 with the recordable key and index 11 with 1, in
			// place of the EGL_NONE, 0 placeholder.
			attribList[attribList.length - 3] = 12610; // EGL_RECORDABLE_ANDROID
			attribList[attribList.length - 2] = 1;
		}

		if (tryExtra) {
			// Every call in this class goes through chooseConfigDefault with false, so the list is
			// not extended here.
			attribList = appendRenderableType(attribList, version);
		}
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, configs.length,
				numConfigs, 0)) {
			if (Logger2.isEnabled()) {
				Logger2.logInfo("EglCore14Impl", "unable to find RGB8888 / " + version + " EGLConfig");
			}
			return null;
		}
		return configs[0];
	}

	/**
	 * For version 2 it copies all but the final EGL_NONE, then appends EGL_RENDERABLE_TYPE, the
	 * ES2 bit and a new EGL_NONE, so a 13-entry list becomes 15. Any other version returns the
	 * input unchanged.
	 */
	private int[] appendRenderableType(final int[] configSpec, final int glesVersion) {
		final int renderableType;
		switch (glesVersion) {
			case 2:
				renderableType = EGL14.EGL_OPENGL_ES2_BIT;
				break;
			default:
				return configSpec;
		}
		final int len = configSpec.length;
		final int[] newConfigSpec = new int[len + 2];
		System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1);
		newConfigSpec[len - 1] = EGL14.EGL_RENDERABLE_TYPE;
		newConfigSpec[len] = renderableType; //EGL_OPENGL_ES2_BIT
		newConfigSpec[len + 1] = EGL14.EGL_NONE;

		return newConfigSpec;
	}

	/**
	 * Finds a suitable EGLConfig.
	 * 寻找一个合适的EGLConfig
	 *
	 * @param flags   Bit flags from constructor.
	 * @param version Must be 2 or 3. 版本
	 */
	private EGLConfig chooseConfigDefault(int flags, int version) {
		return chooseConfig(flags, version, false);
	}

	@Override
	public int getError() {
		return EGL14.eglGetError();
	}

	public int querySurface(EGLSurface eglSurface, int what) {
		int[] value = new int[1];
		// If the query fails the array is left untouched, so 0 is returned.
		EGL14.eglQuerySurface(display, eglSurface, what, value, 0);
		return value[0];
	}

	@Override
	public int querySurfaceWrapper(GlSurface surface, int what) {
		return querySurface(((Egl14Surface) surface).getSurface(), what);
	}

	@Override
	public GlSurface createPbufferWrapper(int width, int height) {
		EGLSurface suface = createPbufferSurface(width, height);
		return new Egl14Surface(suface);
	}

	@Override
	public GlSurface createWindowWrapper(Object surface) {
		EGLSurface eglSurface = createWindowSurface(surface);
		return new Egl14Surface(eglSurface);
	}

	@Override
	public void setPresentationTime(GlSurface surface, long nsecs) {
		// Passing a surface of any other GlSurface subclass throws ClassCastException.
		setPresentationTime(((Egl14Surface) surface).getSurface(), nsecs);
	}

	/**
	 * Sets the timestamp in nanoseconds for the next frame swapped on this surface.
	 */
	public void setPresentationTime(EGLSurface eglSurface, long nsecs) {
		EGLExt.eglPresentationTimeANDROID(display, eglSurface, nsecs);
	}

	/**
	 * eglGetError returns the pending error and resets it. Only EGL_BAD_CONFIG throws
	 * MTEglCheckRuntimeException; any other code is logged with its hex form.
	 */
	public void checkEglError(String msg) {
		int error = EGL14.eglGetError();
		if (error != EGL14.EGL_SUCCESS) {
			if (error == EGL14.EGL_BAD_CONFIG) {
				throw new MTEglCheckRuntimeException(error, msg + ": EGL error: 0x" + Integer.toHexString(error));
			} else {
				Log.e("EglCore14Impl", "checkEglError:" + error + " msg:" + msg + ": EGL error: 0x" + Integer.toHexString(error));
			}
		}
	}

	/**
	 * Binds the one surface for both drawing and reading with this core's context; without a
	 * display it logs a note and still returns EGL's result.
	 */
	public boolean makeCurrent(EGLSurface drawSurface) {
		if (display == EGL14.EGL_NO_DISPLAY) {
			if (Logger2.isEnabled()) {
				Logger2.log("EglCore14Impl", "NOTE: makeCurrent w/o display");
			}
		}
		return EGL14.eglMakeCurrent(display, drawSurface, drawSurface, contextHolder.getContext());
	}

	@Override
	public boolean makeCurrentWrapper(GlSurface drawSurface) {
		return makeCurrent(((Egl14Surface) drawSurface).getSurface());
	}

	/**
	 * Uses the config chosen in the constructor; only EGL_BAD_CONFIG throws in checkEglError, and
	 * the null check decides the rest.
	 */
	public EGLSurface createPbufferSurface(int width, int height) {
		int[] surfaceAttribs = {
				EGL14.EGL_WIDTH, width,
				EGL14.EGL_HEIGHT, height,
				EGL14.EGL_NONE
		};
		EGLSurface eglSurfacePbuffer = EGL14.eglCreatePbufferSurface(display, this.config, surfaceAttribs, 0);
		checkEglError("eglCreatePbufferSurface");
		if (eglSurfacePbuffer != null) {
			return eglSurfacePbuffer;
		}
		throw new RuntimeException("surface was null");
	}

	/**
	 * The attribute list holds only EGL_NONE, so no window options are set. Both null and
	 * EGL_NO_SURFACE are rejected below.
	 */
	public EGLSurface createWindowSurface(Object surface) {
		int[] surfaceAttribs = {
				EGL14.EGL_NONE
		};
		EGLSurface eglSurfaceWindow = EGL14.eglCreateWindowSurface(display, this.config, surface, surfaceAttribs, 0);
		checkEglError("eglCreateWindowSurface");
		if (eglSurfaceWindow != null && eglSurfaceWindow != EGL14.EGL_NO_SURFACE) {
			return eglSurfaceWindow;
		}
		throw new RuntimeException("surface was null");
	}

	/**
	 * Unbinds, destroys the context, releases this thread's EGL state and terminates the display,
	 * in that order. A failed destroy is always logged. The fields are reset even without a
	 * display, so a second release makes no EGL calls, and the shared holder reads EGL_NO_CONTEXT
	 * afterwards.
	 */
	@Override
	public void release() {
		if (Logger2.isEnabled()) {
			Logger2.logInfo("EglCore14Impl", "[EGLLifecycle] EglCore release:" + this);
		}

		if (display != EGL14.EGL_NO_DISPLAY) {
			EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
					EGL14.EGL_NO_CONTEXT);
			if (!EGL14.eglDestroyContext(display, contextHolder.getContext())) {
				Logger2.logError("EglCore14Impl", "display:" + display + " context: " + contextHolder + " tid=" + Long.toString(Thread.currentThread().getId()));
			}

			"samsung".equalsIgnoreCase(Build.MANUFACTURER);
			// Drops the EGL per-thread state of the calling thread before the display is
			// terminated.
			EGL14.eglReleaseThread();
			EGL14.eglTerminate(display);
		}

		display = EGL14.EGL_NO_DISPLAY;
		contextHolder.clearContext();
		config = null;
	}

	public boolean swapBuffers(EGLSurface eglSurface) {
		// Posts the drawn frame of a window surface; the result comes straight from EGL.
		return EGL14.eglSwapBuffers(display, eglSurface);
	}

	@Override
	public boolean swapBuffersWrapper(GlSurface drawSurface) {
		return swapBuffers(((Egl14Surface) drawSurface).getSurface());
	}

	@Override
	public GlParams getContextHolder() {
		// Returns the live holder, not a copy; passing it to another core's constructor shares
		// this context.
		return contextHolder;
	}

	public boolean destroySurface(EGLSurface eglSurface) {
		// The Egl14Surface wrapper still holds the handle afterwards; clearing it is a separate
		// call.
		return EGL14.eglDestroySurface(display, eglSurface);
	}

	@Override
	public boolean destroySurfaceWrapper(GlSurface eglSurface) {
		return destroySurface(((Egl14Surface) eglSurface).getSurface());
	}

	@Override
	public void finalize() throws Throwable {
		try {
			if (display != EGL14.EGL_NO_DISPLAY && Logger2.isEnabled()) {
				Logger2.logInfo("EglCore14Impl", "[EGLLifecycle] EglCore WARNING: EglCore was not explicitly released -- state may be leaked:" + this);
			}
		} finally {
			super.finalize();
		}
	}
}
