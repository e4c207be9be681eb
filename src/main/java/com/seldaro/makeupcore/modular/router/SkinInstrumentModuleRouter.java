/*
 * Calls into the skin instrument module by loading
 * com.seldaro.makeupskininstrument.SkinInstrumentModule by name at runtime and caching its
 * startSkinInstrument Method. The call is wrapped in an AspectJ join point and a
 * StartSkinInstrumentCall closure and passed to MethodAspect.interceptDeviceInfo. The closure's
 * run returns to invokeStartSkinInstrument for the reflected call. Failures are printed and, on
 * the main thread, shown as a toast.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.os.Looper;

import com.seldaro.makeup.aspect.MethodAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ToastUtils;

public class SkinInstrumentModuleRouter {
    
    public static void startSkinInstrument(Activity mActivity) {
        try {
            // Name plus parameter type name, used only as a key in this class's cache.
            String key = "startSkinInstrument_android.app.Activity";
            Method method = methodCache.get(key);
            if (method == null) {
                Class<?> aClass = Class.forName("com.seldaro.makeupskininstrument.SkinInstrumentModule");
                // getMethod needs a public method whose single parameter is declared exactly as
                // Activity. Otherwise NoSuchMethodException goes to the catch.
                method = aClass.getMethod("startSkinInstrument", Activity.class);
                method.setAccessible(true);
                methodCache.put(key, method);
            }
            Object[] args = new Object[]{mActivity};
            JoinPoint but = Factory.makeJP(startSkinInstrumentPoint, null, method, null, args);
            // State order must match what StartSkinInstrumentCall.run reads. The null receiver
            // suits Method.invoke only for a static target method.
            MethodAspect.getInstance().interceptDeviceInfo(new StartSkinInstrumentCall(new Object[]{method, null, args, but}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // A toast is shown only on the main thread, since that is the only place where
                // myLooper equals the main Looper.
                ToastUtils.showCommonToast("module[ SkinInstrument ] not fount", 1);
            }
        }
    }
    
    /////////////////////AOP///////////////////////////////
    
    public static final Object invokeStartSkinInstrument(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }
    
    /**
     * Holds the single resolved Method and is never cleared.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();
    
    /**
     * 切面JoinPoint定义
     */
    private static JoinPoint.StaticPart startSkinInstrumentPoint = null;
    
    static {
        // Kept below the field declarations so that their = null initializers run first and this
        // block's assignments are the ones that remain.
        registerJoinPoints();
    }
    
    private static void registerJoinPoints() {
        Factory factory = new Factory("SkinInstrumentModuleRouter.java", SkinInstrumentModuleRouter.class);
    
        startSkinInstrumentPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 28);
    }
    
}
