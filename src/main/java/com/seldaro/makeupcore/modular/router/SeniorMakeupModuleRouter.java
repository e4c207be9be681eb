/*
 * Calls into the senior makeup module by loading com.seldaro.makeupsenior.SeniorMakeupModule by
 * name at runtime. It caches each resolved Method and wraps each call in an AspectJ join point and
 * closure handed to MethodAspect.interceptDeviceInfo. The closures lead back to the invokeX
 * methods here, which perform Method.invoke with a null receiver. Exceptions are printed and, on
 * the main thread, reported with a toast.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.os.Looper;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ToastUtils;

public class SeniorMakeupModuleRouter {
    
    public static void startSeniorMakeup(Activity activity, BeautyMakeupExtra extra, int requestCode) {
        try {
            // The key uses the target's name, start, not this method's name, followed by its
            // parameter types. It only needs to be unique within this class's own cache.
            String key = "start_android.app.Activity_com.yuapp.makeupcore.modular.extra.BeautyMakeupExtra_int";
            Method method = methodCache.get(key);
            if (method == null) {
                Class<?> aClass = Class.forName("com.seldaro.makeupsenior.SeniorMakeupModule");
                // Exact parameter classes are required, including int.class for requestCode. A
                // different signature throws NoSuchMethodException into the catch.
                method = aClass.getMethod("start", Activity.class, BeautyMakeupExtra.class, int.class);
                method.setAccessible(true);
                // A race on the first call only causes a duplicate lookup, since the later put
                // stores an equal Method.
                methodCache.put(key, method);
            }
            // requestCode is autoboxed here and unboxed again by Method.invoke.
            Object[] args = new Object[]{activity, extra, requestCode};
            JoinPoint but = Factory.makeJP(startSeniorMakeupPoint, null, method, null, args);
            // The state order Method, null receiver, args, join point must match
            // StartSeniorMakeupCall.run. The null receiver works with Method.invoke only for a
            // static target method.
            MethodAspect.getInstance().interceptDeviceInfo(new StartSeniorMakeupCall(new Object[]{method, null, args, but}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast appears only when the current Looper is the main one. Failures on other
            // threads are only printed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showCommonToast("module[ SeniorMakeup ] not fount", 1);
            }
        }
    }
    
    public static void loadMaterialCourseAdData() {
        try {
            String key = "loadMaterialCourseAdData";
            Method method = methodCache.get(key);
            if (method == null) {
                Class<?> aClass = Class.forName("com.seldaro.makeupsenior.SeniorMakeupModule");
                method = aClass.getMethod("loadMaterialCourseAdData");
                method.setAccessible(true);
                methodCache.put(key, method);
            }
            Object[] args = new Object[]{};
            // The join point records Method.invoke on this Method with (null, args), matching
            // loadMaterialCourseAdPoint.
            JoinPoint but = Factory.makeJP(loadMaterialCourseAdPoint, null, method, null, args);
            MethodAspect.getInstance().interceptDeviceInfo(new LoadMaterialCourseAdCall(new Object[]{method, null, args, but}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showCommonToast("module[ SeniorMakeup ] not fount", 1);
            }
        }
    }
    
    
    ////////////////////Aop//////////////////////
    
    
    public static final Object invokeStartSeniorMakeup(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        // Makes the actual reflected call. The join point parameter is not read, and the module
        // method's own exceptions arrive wrapped in InvocationTargetException.
        return method.invoke(target, args);
    }
    
    public static final Object invokeLoadMaterialCourseAdData(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }
    
    /**
     * Separate from the other routers' caches and never cleared.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();
    
    /**
     * 切面JoinPoint定义
     */
    private static JoinPoint.StaticPart startSeniorMakeupPoint = null;
    private static JoinPoint.StaticPart loadMaterialCourseAdPoint = null;
    private static JoinPoint.StaticPart spareJoinPoint = null;
    
    static {
        // Must follow the field declarations, because initializers run in textual order and = null
        // initializers placed after this block would erase the registered parts.
        registerJoinPoints();
    }
    
    private static void registerJoinPoints() {
        Factory factory = new Factory("SeniorMakeupModuleRouter.java", SeniorMakeupModuleRouter.class);
        
        // Every part here describes the same Method.invoke(Object, Object[]) call signature. Only
        // the number passed last to makeSJP differs.
        startSeniorMakeupPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 30);
        
        loadMaterialCourseAdPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 53);
        
        spareJoinPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 76);
    }
    
}
