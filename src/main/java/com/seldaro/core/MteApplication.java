/*
 * Keeps one shared instance holding an Android Context and loads the native mttypes library during
 * class initialization. getContext finds the context by calling BaseApplication.getApplication
 * through reflection, routed through MethodAspect.interceptDeviceInfo with a closure whose run
 * calls invoke_aroundBody0; init sets the context directly instead. Writes to the context are
 * guarded by mSyncLock, which newInstance creates together with the instance.
 */
package com.seldaro.core;

import android.app.Application;
import android.content.Context;

import com.seldaro.core.types.NDebug;
import com.seldaro.makeup.aspect.MethodAspect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.LibraryLoader;

public class MteApplication {
    /**
     * Describes the call to Method.invoke inside getContext; ajc$preClinit sets it, and every join
     * point made there reuses it.
     */
    private static JoinPoint.StaticPart methodCallJoinPoint;

    static {
        ajc$preClinit();
    }

    private static MteApplication application = null;
    private static Object mSyncLock;
    private Context context = null;

    /**
     * Stays false during class initialization, so the lookup made from the static block logs
     * nothing if it finds no context.
     */
    private static boolean needPrintfError = false;
    static {
        // If a context is found here, LibraryLoader loads the library with it; otherwise the plain
        // system loader is used.
        if (MteApplication.getInstance().getContext() != null) {
            LibraryLoader.loadLibrary(MteApplication.getInstance().getContext(), "mttypes");
        } else {
            System.loadLibrary("mttypes");
        }
        needPrintfError = true;
    }

    /**
     * Creates the singleton on first use; any Throwable along the way is printed and turns into a
     * null return.
     */
    public static MteApplication getInstance() {
        try {
            if (application == null) {
                newInstance();
            }

            return application;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static MteApplication newInstance() {
        synchronized (MteApplication.class) {
            if (application == null) {
                application = new MteApplication();
                mSyncLock = new Object();
            }

            return application;
        }
    }

    public Context getContext() {
        // Nothing is stored while the lookup fails, so each call retries the reflection until a
        // context is found or set through init.
        if (this.context == null) {
            try {
                Class<?> clazz = Class.forName("com.seldaro.library.application.BaseApplication");

                try {
                    Method method = clazz.getMethod("getApplication", new Class[0]);
                    if (method != null) {
                        // The advised call declares no checked exceptions; these keep the catches below valid.
                        if (false) {
                            throw (IllegalAccessException) null;
                        }
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        Object[] args = new Object[0];
                        JoinPoint joinPoint = Factory.makeJP(methodCallJoinPoint, this, method, (Object) null, args);
                        // Whatever the aspect returns is treated as the application object.
                        Object result = MethodAspect.getInstance().interceptDeviceInfo(
                                new MteApplication$AjcClosure1(new Object[]{this, method, null, args, joinPoint})
                                        .linkClosureAndJoinPoint(4112));
                        Application application = (Application) result;
                        if (application != null) {
                            synchronized (mSyncLock) {
                                this.context = application.getBaseContext();
                            }
                        }
                    }
                } catch (NoSuchMethodException nsm) {
                } catch (InvocationTargetException ite) {
                } catch (IllegalAccessException ioe) {
                }
            } catch (ClassNotFoundException cnf) {
            }

            if (this.context == null && needPrintfError) {
                NDebug.e("ERROR: please setContext for MteApplication.");
            }
        }

        return this.context;
    }

    /**
     * Writes through the static singleton field, so the context lands on the shared instance and
     * later getContext calls skip the reflective lookup.
     */
    public void init(Context context) {
        synchronized (mSyncLock) {
            this.application.context = context;
        }
    }

    /**
     * The closure stores a null target, which Method.invoke accepts only when the method is
     * static.
     */
    public static final Object invoke_aroundBody0(MteApplication application, Method method, Object target, Object[] args,
            JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * Must run before any getContext call, which is why the first static block calls it ahead of
     * the block that loads the library.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MteApplication.java", MteApplication.class);
        methodCallJoinPoint = factory
                .makeSJP("method-call",
                        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method",
                                "java.lang.Object:[Ljava.lang.Object;",
                                "arg0:arg1",
                                "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                                "java.lang.Object"),
                        55);
    }
}
