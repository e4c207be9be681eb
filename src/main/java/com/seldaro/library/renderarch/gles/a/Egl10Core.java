/*
 * Builds one EGL10 display, config and context in the constructor and then serves surface
 * creation, binding, swapping and teardown against them until release. When bit value 2 of flags
 * is set it first tries a GLES 3 context and falls back to GLES 2 if that fails. The config picked
 * for the context is kept and reused for every pbuffer and window surface, so surfaces always
 * match the context. chooseConfig writes the color, depth and stencil fields that pickConfig then
 * reads as its targets. The GlSurface and GlParams overrides cast to the EGL10 types and forward
 * to the plain EGL methods.
 */
package com.seldaro.library.renderarch.gles.a;

import android.util.Log;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.GlParams;
import com.seldaro.library.renderarch.gles.GlSurface;
import com.seldaro.library.renderarch.gles.exception.MTEglCheckRuntimeException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class Egl10Core extends EglCore {
	private EGL10 egl;
	private EGLConfig config;

	private EGLDisplay display = EGL10.EGL_NO_DISPLAY;
	/**
	 * This is the live holder that getContextHolder hands out, so other cores can share the
	 * context through it, and release empties it for every holder of the reference.
	 */
	private Egl10ContextHolder contextHolder;

	private int contextVersion;
	/**
	 * One-element out array reused by every getConfigAttrib call, so each result has to be read
	 * before the next query.
	 */
	private int[] scratch;

	// 颜色
	private int redSize; // 8
	private int greenSize; // 8
	private int blueSize; // 8
	private int alphaSize; // 0

	// 深度缓存和模版缓存
	private int depthSize;
	private int stencilSize; // 0


	/**
	 * A null argument means no sharing; a non-null one must be an Egl10ContextHolder or the cast
	 * throws ClassCastException, and an empty holder yields EGL_NO_CONTEXT, which also means no
	 * sharing.
	 */
	public Egl10Core(GlParams contextHolder, int flags) {
		this(contextHolder == null ? null : ((Egl10ContextHolder) contextHolder).getContext(), flags);
	}

	public Egl10Core(EGLContext sharedContext, int flags) {
		this.display = EGL10.EGL_NO_DISPLAY;
		this.contextHolder = new Egl10ContextHolder();
		this.contextVersion = -1;
		this.scratch = new int[1];
		if (display != EGL10.EGL_NO_DISPLAY) {
			throw new RuntimeException("EGL already set up");
		}
		if (sharedContext == null) {
			sharedContext = EGL10.EGL_NO_CONTEXT;
		}
		// All later EGL calls go through this EGL10 entry point.
		this.egl = (EGL10) EGLContext.getEGL();
		this.display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (this.display == EGL10.EGL_NO_DISPLAY) {
			throw new RuntimeException("unable to get EGL14 display");
		} else if (this.egl.eglInitialize(this.display, new int[2])) {
			// For version 3, chooseConfig adds no renderable-type entry, and it throws
			// IllegalArgumentException instead of returning null when nothing fits, so a failure
			// there ends the constructor.
			if ((flags & 2) != 0) {
				EGLConfig config2 = chooseConfig(this.egl, this.display, true, 3);
				if (config2 != null) {
					// 12440 = EGL_CONTEXT_CLIENT_VERSION
					EGLContext eglCreateContexts = this.egl.eglCreateContext(this.display, config2, sharedContext, new int[]{12440, 3, EGL10.EGL_NONE});
					// The GLES 3 context is kept only when the error code read right after
					// creation equals 12288; otherwise the holder stays empty and the GLES 2 path
					// below runs.
					if (this.egl.eglGetError() == 12288) {
						this.config = config2;
						this.contextHolder.setContext(eglCreateContexts);
						this.contextVersion = 3;
					}
				}
			}
			// Also reached whenever bit value 2 of flags is clear.
			if (this.contextHolder.isContextNull()) {
				// For version 2, the spec also gets EGL_RENDERABLE_TYPE with the ES2 bit through
				// appendRenderableType.
				EGLConfig config3 = chooseConfig(this.egl, this.display, true, 2);
				if (config3 == null) {
					throw new RuntimeException("Unable to find a suitable EGLConfig");
				}
				EGLContext eglCreateContext2 = this.egl.eglCreateContext(this.display, config3, sharedContext, new int[]{12440, 2, EGL10.EGL_NONE});
				// Only EGL_BAD_CONFIG throws here. Other errors are logged and the returned
				// context is stored if one was created.
				checkEglError("eglCreateContext");
				// Both null and EGL_NO_CONTEXT count as a failed creation.
				if (eglCreateContext2 == null || eglCreateContext2 == EGL10.EGL_NO_CONTEXT) {
					throw new RuntimeException("unable to create EGL10 context");
				}
				this.config = config3;
				this.contextHolder.setContext(eglCreateContext2);
				this.contextVersion = 2;
			}
			// Reads the client version the driver actually gave, only to log it; contextVersion
			// keeps the version that was requested.
			int[] version = new int[1];
			this.egl.eglQueryContext(this.display, this.contextHolder.getContext(), 12440, version);
			if (Logger2.isEnabled()) {
				Logger2.log("EglCore10Impl", "EGLContext created, client version " + version[0]);
			}
		} else {
			this.display = null;
			throw new RuntimeException("unable to initialize EGL14");
		}
	}
	
	
	/**
	 * Returns the attribute through the shared scratch array, or defaultValue when the query
	 * fails; every caller here passes 0, so an unreadable size counts as 0.
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,int attribute, int defaultValue) {
        if (egl.eglGetConfigAttrib(display, config, attribute, scratch)) {
            return scratch[0];
        }
        return defaultValue;
    }

	/**
	 * Counts the matches with a first eglChooseConfig pass, fetches them with a second, then
	 * narrows them with pickConfig. Failure, zero matches or no exact pick all throw
	 * IllegalArgumentException, so the method never returns null.
	 */
	@SuppressWarnings("ConstantConditions")
	private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,
									boolean renderable, int glesVersion) {
		// These fields are shared state: pickConfig compares against them, so they must be set
		// here before pickConfig runs.
		redSize = 8; // r
		greenSize = 8; // g
		blueSize = 8; // b
		alphaSize = 0; // alpha
		// Both constructor calls pass true, so depth 16 is always requested.
		depthSize = renderable ? 16 : 0;
		stencilSize = 0;
		int[] configSpec = new int[]{
				EGL10.EGL_RED_SIZE, redSize, //8
				EGL10.EGL_GREEN_SIZE, greenSize, //8
				EGL10.EGL_BLUE_SIZE, blueSize, //8
				EGL10.EGL_ALPHA_SIZE, alphaSize, //0
				EGL10.EGL_DEPTH_SIZE, depthSize, //16 or 0
				EGL10.EGL_STENCIL_SIZE, stencilSize, //0
				EGL10.EGL_NONE};
		// For version 2 the 13-entry spec grows to 15; for any other version it is returned
		// unchanged.
		configSpec = appendRenderableType(configSpec, glesVersion);

		int[] numConfigs = new int[1];
		// With a null array this pass only writes the number of matches into numConfigs.
		if (!egl.eglChooseConfig(display, configSpec, null, 0,
				numConfigs)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		int numConfig = numConfigs[0];
		if (numConfig <= 0) {
			throw new IllegalArgumentException(
					"No configs match configSpec");
		}


		// The array is sized to the count from the first pass, so the second pass can return every
		// match.
		EGLConfig[] configs = new EGLConfig[numConfig];
		if (!egl.eglChooseConfig(display, configSpec, configs, numConfig,
				numConfigs)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		// eglChooseConfig can also return configs with larger sizes than asked, so an exact color
		// match is filtered here.
		EGLConfig config = pickConfig(egl, display, configs);
		if (config == null) {
			throw new IllegalArgumentException("No config chosen");
		}

		return config;

	}

	/**
	 * Returns the first config whose depth and stencil are at least the targets and whose red,
	 * green, blue and alpha equal them exactly, or null. For example, depth 24, stencil 8 and RGBA
	 * 8,8,8,8 is skipped because alpha 8 is not 0, while depth 16 and RGBA 8,8,8,0 is taken.
	 */
	private EGLConfig pickConfig(EGL10 egl, EGLDisplay display,
								 EGLConfig[] configs) {
		for (EGLConfig config : configs) {
			int d = getConfigAttrib(egl, display, config,
					EGL10.EGL_DEPTH_SIZE, 0);
			int s = getConfigAttrib(egl, display, config,
					EGL10.EGL_STENCIL_SIZE, 0);
			if ((d >= depthSize) && (s >= stencilSize)) {
				int r = getConfigAttrib(egl, display, config,
						EGL10.EGL_RED_SIZE, 0);
				int g = getConfigAttrib(egl, display, config,
						EGL10.EGL_GREEN_SIZE, 0);
				int b = getConfigAttrib(egl, display, config,
						EGL10.EGL_BLUE_SIZE, 0);
				int a = getConfigAttrib(egl, display, config,
						EGL10.EGL_ALPHA_SIZE, 0);
				if ((r == redSize) && (g == greenSize)
						&& (b == blueSize) && (a == alphaSize)) {
					return config;
				}
			}
		}
		return null;
	}

	/**
	 * Copies all but the final EGL_NONE, then appends EGL_RENDERABLE_TYPE, the ES2 bit value 4 and
	 * a new EGL_NONE. With 13 entries, indices 0 to 11 are copied, 12 takes the key, 13 the value
	 * and 14 the terminator.
	 */
	private int[] appendRenderableType(int[] configSpec, int glesVersion) {
		final int EGL_OPENGL_ES2_BIT = 4;
		final int renderableType;
		switch (glesVersion) {
			case 2:
				renderableType = EGL_OPENGL_ES2_BIT;
				break;
			default:
				return configSpec;
		}
		int len = configSpec.length;
		int[] newConfigSpec = new int[len + 2];
		// The input must end in EGL_NONE, because that last slot is overwritten rather than
		// copied.
		System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1);
		newConfigSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
		newConfigSpec[len] = renderableType; // EGL_OPENGL_ES2_BIT
		newConfigSpec[len + 1] = EGL10.EGL_NONE;

		return newConfigSpec;
	}

	@Override
	public int getError() {
		return this.egl.eglGetError();
	}

	@Override
	public int querySurfaceWrapper(GlSurface surface, int what) {
		return querySurface(((Egl10Surface) surface).getSurface(), what);
	}

	public int querySurface(EGLSurface eglSurface, int what) {
		int[] value = new int[1];
		// If the query fails the array is left untouched, so 0 is returned.
		this.egl.eglQuerySurface(this.display, eglSurface, what, value);
		return value[0];
	}
	
	@Override
	public GlSurface createPbufferWrapper(int width, int height){
		EGLSurface surface = createPbufferSurface(width, height);
		return new Egl10Surface(surface);
	}
	
	@Override
	public GlSurface createWindowWrapper(Object surface) {
		EGLSurface eglSurface = createWindowSurface(surface);
		return new Egl10Surface(eglSurface);
	}
	
	@Override
	public void setPresentationTime(GlSurface surface, long nsecs) {
		// UNUSED
		
	}
	
	

	/**
	 * Creates an offscreen surface of width by height with the config chosen in the constructor;
	 * after release that config is null.
	 */
	public EGLSurface createPbufferSurface(int width, int height) {
		int[] surfaceAttribs = {
	            EGL10.EGL_WIDTH, width,
	            EGL10.EGL_HEIGHT, height,
	            EGL10.EGL_NONE
	        };
		EGLSurface eglSurfacePbuffer = this.egl.eglCreatePbufferSurface(this.display, this.config, surfaceAttribs);
		// Only EGL_BAD_CONFIG throws here; other errors are logged, and the null check below
		// decides the result.
		checkEglError("eglCreatePbufferSurface");
		if (eglSurfacePbuffer != null) {
			return eglSurfacePbuffer;
		}
		throw new RuntimeException("surface was null");
	}
	
	public EGLSurface createWindowSurface(Object surface) {
		// The surface object goes to EGL unchanged, with no attribute list.
		EGLSurface eglSurfaceWindow = this.egl.eglCreateWindowSurface(this.display, this.config, surface, null);
		checkEglError("eglCreateWindowSurface");
		// Both null and EGL_NO_SURFACE are rejected.
		if (eglSurfaceWindow != null && eglSurfaceWindow != EGL10.EGL_NO_SURFACE) {
			return eglSurfaceWindow;
		}
		throw new RuntimeException("surface was null");
	}
	
	/**
	 * eglGetError returns the pending error and resets it, so each call reports what happened
	 * since the last read. Only EGL_BAD_CONFIG throws MTEglCheckRuntimeException; any other code
	 * is logged in decimal and hex.
	 */
	public void checkEglError(String msg) {
        int error = this.egl.eglGetError();
        if (error != EGL10.EGL_SUCCESS) {
        	if(error == EGL10.EGL_BAD_CONFIG) {
        		throw new MTEglCheckRuntimeException(error, msg + ": EGL error: 0x" + Integer.toHexString(error));
        	} else {
        		Log.e("EglCore10Impl", "checkEglError:" + error + " msg:" + msg + ": EGL error: 0x" + Integer.toHexString(error));
        	}
        }
    }
	
	@Override
	public boolean makeCurrentWrapper(GlSurface drawSurface) {
		return makeCurrent(((Egl10Surface) drawSurface).getSurface());
	}
	
	/**
	 * Binds the one surface for both drawing and reading with this core's context. Without a
	 * display it only logs a note and still returns whatever EGL returns.
	 */
	public boolean makeCurrent(EGLSurface drawSurface) {
		if (this.display == EGL10.EGL_NO_DISPLAY && Logger2.isEnabled()) {
			Logger2.log("EglCore10Impl", "NOTE: makeCurrent w/o display");
		}
		return this.egl.eglMakeCurrent(this.display, drawSurface, drawSurface, this.contextHolder.getContext());
	}
	
	@Override
	public void release() {
		if (Logger2.isEnabled()) {
			Logger2.logInfo("EglCore10Impl", "[EGLLifecycle] EglCore release:" + this);
        }
        if (this.display != EGL10.EGL_NO_DISPLAY) {
        	// Unbinding first means the context is no longer current on this thread when it is
        	// destroyed.
        	this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        	if(!this.egl.eglDestroyContext(this.display, this.contextHolder.getContext())){
        		if (Logger2.isEnabled()) {
					Logger2.logError("EglCore10Impl", "display:" + this.display + " context: " + this.contextHolder + " tid=" + Long.toString(Thread.currentThread().getId()));
        		}
        	}
        	
        	this.egl.eglTerminate(this.display);
        }
        this.display = EGL10.EGL_NO_DISPLAY;
        this.contextHolder.clearContext();
        this.config =  null;
	}

	
	@Override
	public boolean swapBuffersWrapper(GlSurface drawSurface) {
		return swapBuffers(((Egl10Surface) drawSurface).getSurface());
	}
	
	public boolean swapBuffers(EGLSurface eglSurface) {
        // Posts the drawn frame of a window surface; the result comes straight from EGL.
        return this.egl.eglSwapBuffers(this.display, eglSurface);
    }

	@Override
	public GlParams getContextHolder() {
		return this.contextHolder;
	}

	@Override
	public boolean destroySurfaceWrapper(GlSurface eglSurface) {
		return destroySurface(((Egl10Surface) eglSurface).getSurface());
	}
	
	public boolean destroySurface(EGLSurface eglSurface) {
        // The Egl10Surface wrapper still holds the handle afterwards; clearing it is a separate
        // call.
        return this.egl.eglDestroySurface(this.display, eglSurface);
    }

	@Override
	public void finalize() throws Throwable {
		try {
			if (this.display != EGL10.EGL_NO_DISPLAY && Logger2.isEnabled()) {
				Logger2.logInfo("EglCore10Impl", "[EGLLifecycle] EglCore WARNING: EglCore was not explicitly released -- state may be leaked:" + this);
            }
		} finally {
			super.finalize();
		}
	}
}
