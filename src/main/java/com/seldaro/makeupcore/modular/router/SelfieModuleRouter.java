/*
 * Calls into the selfie module by looking up com.seldaro.makeupselfie.ModuleInterface by class
 * name at runtime. Each public method resolves a public method of that class with the same name
 * and signature, then caches the Method. It builds an AspectJ join point that describes a
 * Method.invoke call and hands a matching closure to MethodAspect.interceptDeviceInfo. The
 * closure's run comes back to the paired invokeX method here, which performs the reflected call.
 * An exception that reaches a catch is printed, is shown as a toast only on the main thread, and
 * makes the value-returning methods give null.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.modular.extra.CameraExtra;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ToastUtils;

public class SelfieModuleRouter {
    
    public static void initDeviceAdapt() {
        try {
            // The key is the bare name because the target takes no parameters. Entries with
            // parameters append their type names.
            String key = "initDeviceAdapt";
            Method method = methodCache.get(key);
            // On the first call for each key, the class and method are resolved. Class.forName
            // throws ClassNotFoundException when the class is not on the classpath, and getMethod
            // throws NoSuchMethodException when no public method has this exact signature. Both go
            // to the catch.
            if (method == null) {
                Class<?> aClass = Class.forName("com.seldaro.makeupselfie.ModuleInterface");
                method = aClass.getMethod("initDeviceAdapt");
                method.setAccessible(true);
                // Two threads can both miss on a first call. Each one resolves the method and puts
                // it, and the later put replaces an equal Method.
                methodCache.put(key, method);
            }
            // Zero-length array because the target declares no parameters, which Method.invoke
            // accepts as no arguments.
            Object[] args = new Object[]{};
            // Describes a call to Method.invoke with the Method as target and (null, args) as its
            // two arguments, matching the signature registered for initDeviceAdaptPoint.
            JoinPoint but = Factory.makeJP(initDeviceAdaptPoint, null, method, null, args);
            // State order must match what InitDeviceAdaptCall.run reads. The null slot is the
            // invoke receiver, which Method.invoke accepts only for a static method. The return
            // value is dropped.
            MethodAspect.getInstance().interceptDeviceInfo(new InitDeviceAdaptCall(new Object[]{method, null, args, but}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            // Compares the current thread's Looper with the main one, so a failure off the main
            // thread is only printed and no toast is shown there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showCommonToast("module[ Selfie ] not fount", 1);
            }
        }
    }
    
    public static void startSelfieCamera(Activity unityActivity, CameraExtra cameraExtra) {
        try {
            // Joins the name and parameter type names with underscores, so overloads get separate
            // entries. The string is used only as a map key and is never loaded as a class.
            String key = "startSelfieCamera_android.app.Activity_com.yuapp.makeupcore.modular.extra.CameraExtra";
            Method method = methodCache.get(key);
            if (method == null) {
                Class<?> aClass = Class.forName("com.seldaro.makeupselfie.ModuleInterface");
                // getMethod matches the exact parameter classes, so the module method must declare
                // Activity and CameraExtra themselves, not subtypes or supertypes.
                method = aClass.getMethod("startSelfieCamera", Activity.class, CameraExtra.class);
                method.setAccessible(true);
                methodCache.put(key, method);
            }
            // Passed by position to the reflected method. Null values are not checked here and go
            // through as they are.
            Object[] args = new Object[]{unityActivity, cameraExtra};
            JoinPoint but = Factory.makeJP(startSelfieCameraPoint, null, method, null, args);
            // Same path as initDeviceAdapt, with StartSelfieCameraCall routing run to
            // invokeStartSelfieCamera. Any result is ignored.
            MethodAspect.getInstance().interceptDeviceInfo(new StartSelfieCameraCall(new Object[]{method, null, args, but}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showCommonToast("module[ Selfie ] not fount", 1);
            }
        }
    }
    
    public static Intent getSelfieCameraIntent(Activity unityActivity, CameraExtra cameraExtra) {
        try {
            String key = "getSelfieCameraIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.CameraExtra";
            Method method = methodCache.get(key);
            if (method == null) {
                Class<?> aClass = Class.forName("com.seldaro.makeupselfie.ModuleInterface");
                method = aClass.getMethod("getSelfieCameraIntent", Activity.class, CameraExtra.class);
                method.setAccessible(true);
                methodCache.put(key, method);
            }
            Object[] args = new Object[]{unityActivity, cameraExtra};
            JoinPoint but = Factory.makeJP(getSelfieCameraIntentPoint, null, method, null, args);
            // Casts the intercept result to Intent. A non-Intent result throws ClassCastException,
            // which the catch turns into a null return like any other failure.
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo(new GetSelfieCameraIntentCall(new Object[]{method, null, args, but}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showCommonToast("module[ Selfie ] not fount", 1);
            }
        }
        // Reached only after an exception, so callers must handle a null Intent.
        return null;
    }
    
    public static Class getSelfCameraActCls() {
        try {
            String key = "getSelfCameraActCls";
            Method method = methodCache.get(key);
            if (method == null) {
                Class<?> aClass = Class.forName("com.seldaro.makeupselfie.ModuleInterface");
                method = aClass.getMethod("getSelfCameraActCls");
                method.setAccessible(true);
                methodCache.put(key, method);
            }
            Object[] args = new Object[]{};
            JoinPoint but = Factory.makeJP(getSelfCameraActClsPoint, null, method, null, args);
            // Raw Class cast of the intercept result. If the lookup, the call or the cast fails,
            // the method falls through to return null.
            return (Class) MethodAspect.getInstance().interceptDeviceInfo(new GetSelfCameraActClsCall(new Object[]{method, null, args, but}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showCommonToast("module[ Selfie ] not fount", 1);
            }
        }
        return null;
    }
    
    public static void starOperatingCamera(Activity activity, H5Param param, int requestCode) {
        try {
            String key = "starOperatingCamera_android.app.Activity_com.yuapp.makeupcore.bean.H5Param_int";
            Method method = methodCache.get(key);
            if (method == null) {
                Class<?> aClass = Class.forName("com.seldaro.makeupselfie.ModuleInterface");
                // int.class, not Integer.class, must be given to match a primitive parameter.
                // Otherwise getMethod throws NoSuchMethodException.
                method = aClass.getMethod("starOperatingCamera", Activity.class, H5Param.class, int.class);
                method.setAccessible(true);
                methodCache.put(key, method);
            }
            // requestCode is autoboxed into the array (for example, 7 becomes Integer 7), and
            // Method.invoke unboxes it back to int for the target.
            Object[] args = new Object[]{activity, param, requestCode};
            JoinPoint but = Factory.makeJP(starOperatingCameraPoint, null, method, null, args);
            MethodAspect.getInstance().interceptDeviceInfo(new StarOperatingCameraCall(new Object[]{method, null, args, but}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.showCommonToast("module[ Selfie ] not fount", 1);
            }
        }
    }
    
    /////////////////////AOP///////////////////////////////
    
    public static final Object invokeStartSelfieCamera(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        // Each invokeX method makes the actual reflected call, and the join point parameter is not
        // read. InvocationTargetException wraps whatever the module method throws.
        return method.invoke(target, args);
    }
    
    public static final Object invokeGetSelfieCameraIntent(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }
    
    public static final Object invokeInitDeviceAdapt(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }
    
    public static final Object invokeGetSelfCameraActCls(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        // Its Object result is cast to Class by getSelfCameraActCls.
        return method.invoke(target, args);
    }
    
    public static final Object invokeStarOperatingCamera(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }
    
    /**
     * Shared by all five entry points. Entries are never removed, so a resolved Method stays
     * cached for as long as this class is loaded.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();
    
    /**
     * 切面JoinPoint定义
     */
    private static JoinPoint.StaticPart startSelfieCameraPoint = null;
    /**
     * Each static part stays null only until the static block below runs, and that happens before
     * any entry method can execute.
     */
    private static JoinPoint.StaticPart getSelfieCameraIntentPoint = null;
    private static JoinPoint.StaticPart initDeviceAdaptPoint = null;
    private static JoinPoint.StaticPart getSelfCameraActClsPoint = null;
    private static JoinPoint.StaticPart starOperatingCameraPoint = null;
    
    static {
        // Must stay below the field declarations. Static initializers run in textual order, so if
        // this block were placed above them, the later = null initializers would overwrite the
        // registered parts.
        registerJoinPoints();
    }
    
    private static void registerJoinPoints() {
        // The Factory binds every static part to this class and a source-file name used for join
        // point source locations.
        Factory factory = new Factory("SelfieModuleRouter.java", SelfieModuleRouter.class);
    
        // All five parts describe the same signature, a method-call to Method.invoke(Object,
        // Object[]) with its declared exceptions. They differ only in the number passed last to
        // makeSJP, so matching on the signature alone cannot tell the entry points apart.
        startSelfieCameraPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 32);
    
        // Read by getSelfieCameraIntent.
        getSelfieCameraIntentPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 55);
    
        // Read by initDeviceAdapt.
        initDeviceAdaptPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 79);
    
        // Read by getSelfCameraActCls.
        getSelfCameraActClsPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 102);
    
        // Read by starOperatingCamera.
        starOperatingCameraPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "181",
                        "invoke",
                        "java.lang.reflect.Method",
                        "java.lang.Object:[Ljava.lang.Object;",
                        "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"
                ), 126);
    }
}
