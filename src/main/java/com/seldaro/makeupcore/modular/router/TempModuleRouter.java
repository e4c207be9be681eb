/*
 * Routes calls for the Temp module to static methods of a stub class loaded by name with
 * Class.forName. Each public method looks up and caches the reflective Method, then packs it into
 * a matching closure with a null receiver, the argument array and a join point built from a static
 * part made once at class load. It passes that closure to MethodAspect's interceptDeviceInfo. The
 * closure's run calls the matching invokeXxx method at the bottom, which performs the actual
 * Method.invoke. Any exception ends in a printed stack trace, a toast when on the main thread, and
 * a default result of null, false or nothing.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.bean.Country;
import com.seldaro.makeupcore.bean.ModelAlbumBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

public class TempModuleRouter {
    /**
     * Shared by all six routers and keyed by method name plus parameter type names. A lookup miss
     * from two threads at once makes both resolve the Method, and the later put replaces the
     * earlier one with an equal Method.
     */
    private static final ConcurrentHashMap<String, Method> methodCache;

    // Temp模块
    public static List<ModelAlbumBean> parseModelXml() {
        try {
            // The key is the method name, followed by each parameter type name after an
            // underscore. With no parameters it is the bare name, so get and put here must use the
            // same literal.
            Method method = methodCache.get("parseModelXml");
            Object[] parameterArray = new Object[]{};
            if (method == null) {
                // The receiver slot passed on is null, so the stub method must be static. For an
                // instance method, Method.invoke throws NullPointerException, which the catch
                // below reports.
                method = Class.forName("com.seldaro.makeup.modular.stub.TempModuleStub").getMethod("parseModelXml");
                // The accessible flag is set before caching, so every later hit reuses a Method
                // that needs no further access check.
                method.setAccessible(true);
                methodCache.put("parseModelXml", method);
            }
            // 把真正调用业务的闭包 XXXClosure 作为参数传入 @Around 中，
            // @Around 中调用 proceed 执行被切函数时就会指向对应的 invokeXxx 方法
            return (List<ModelAlbumBean>) MethodAspect.getInstance().interceptDeviceInfo(new ParseModelXmlClosure(new Object[]{method, null, parameterArray, Factory.makeJP(parseModelXmlJoinPoint, null, (Object) method, null, parameterArray)}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            // Any exception that reaches here, whether a missing stub class or method or a failed
            // call, gets the same handling.
            e.printStackTrace();
            // Toast is only attempted on the main thread. Callers on other threads get just the
            // stack trace.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Temp ] not fount", Toast.LENGTH_LONG);
            }
        }
        // Reached only after an exception, since the try returns on success. Callers must
        // therefore handle a null list.
        return null;
    }

    /**
     * Takes the same path as parseModelXml but discards whatever the aspect returns.
     */
    public static void gotoCheckUpdate(Activity activity) {
        try {
            Method method = methodCache.get("gotoCheckUpdate_android.app.Activity");
            // Holds the arguments in the same order as the Class array given to getMethod. For
            // example, one Activity becomes {activity}.
            Object[] parameterArray = new Object[]{activity};
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.stub.TempModuleStub").getMethod("gotoCheckUpdate", new Class[]{Activity.class});
                method.setAccessible(true);
                methodCache.put("gotoCheckUpdate_android.app.Activity", method);
            }
            // The join point models a call of method.invoke(null, parameterArray). Its target is
            // the Method, and its two arguments are the null receiver and the argument array,
            // matching the invoke signature registered in registerJoinPoints.
            MethodAspect.getInstance().interceptDeviceInfo(new GotoCheckUpdateClosure(new Object[]{method, null, parameterArray, Factory.makeJP(gotoCheckUpdateJoinPoint, null, (Object) method, null, parameterArray)}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Temp ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Calling gotoFeedback(activity, "settings") builds {activity, "settings"} and caches under
     * "gotoFeedback_android.app.Activity_java.lang.String". getMethod matches (Activity, String).
     */
    public static void gotoFeedback(Activity activity, String feedbackSource) {
        try {
            Method method = methodCache.get("gotoFeedback_android.app.Activity_java.lang.String");
            Object[] parameterArray = new Object[]{activity, feedbackSource};
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.stub.TempModuleStub").getMethod("gotoFeedback", new Class[]{Activity.class, String.class});
                method.setAccessible(true);
                methodCache.put("gotoFeedback_android.app.Activity_java.lang.String", method);
            }
            MethodAspect.getInstance().interceptDeviceInfo(new GotoFeedbackClosure(new Object[]{method, null, parameterArray, Factory.makeJP(gotoFeedbackJoinPoint, null, (Object) method, null, parameterArray)}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Temp ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    public static void changeCountrySetting(Country country) {
        try {
            // This key literal is repeated in the put below. If only one copy is edited, the cache
            // never hits and getMethod runs on every call.
            Method method = methodCache.get("changeCountrySetting_com.yuapp.makeupcore.bean.Country");
            Object[] parameterArray = new Object[]{country};
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.stub.TempModuleStub").getMethod("changeCountrySetting", new Class[]{Country.class});
                method.setAccessible(true);
                methodCache.put("changeCountrySetting_com.yuapp.makeupcore.bean.Country", method);
            }
            MethodAspect.getInstance().interceptDeviceInfo(new ChangeCountrySettingClosure(new Object[]{method, null, parameterArray, Factory.makeJP(changeCountrySettingJoinPoint, null, (Object) method, null, parameterArray)}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Temp ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Has no parameters, so the cache key is the bare method name and the argument array is empty.
     */
    public static void changeEnvironmentAction() {
        try {
            Method method = methodCache.get("changeEnvironmentAction");
            Object[] parameterArray = new Object[]{};
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.stub.TempModuleStub").getMethod("changeEnvironmentAction");
                method.setAccessible(true);
                methodCache.put("changeEnvironmentAction", method);
            }
            MethodAspect.getInstance().interceptDeviceInfo(new ChangeEnvironmentActionClosure(new Object[]{method, null, parameterArray, Factory.makeJP(changeEnvironmentActionJoinPoint, null, (Object) method, null, parameterArray)}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Temp ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Returns the stub's answer, or false when anything throws.
     */
    public static boolean isShowPreEnvironmentSetting() {
        try {
            Method method = methodCache.get("isShowPreEnvironmentSetting");
            Object[] parameterArray = new Object[]{};
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.stub.TempModuleStub").getMethod("isShowPreEnvironmentSetting");
                method.setAccessible(true);
                methodCache.put("isShowPreEnvironmentSetting", method);
            }
            // A null result from the aspect makes booleanValue throw NullPointerException, and a
            // non-Boolean result throws ClassCastException. Both land in the catch and yield
            // false.
            return ((Boolean) MethodAspect.getInstance().interceptDeviceInfo(new IsShowPreEnvironmentClosure(new Object[]{method, null, parameterArray, Factory.makeJP(isShowPreEnvironmentSettingJoinPoint, null, (Object) method, null, parameterArray)}).linkClosureAndJoinPoint(16))).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Temp ] not fount", Toast.LENGTH_LONG);
            }
        }

        // Reached only after an exception, so false stands for both "not shown" and "call failed".
        return false;
    }

    static {
        // Join points are registered first, and the cache is created second. The public methods
        // need both, and none of them can run before this class initializer finishes.
        registerJoinPoints();
        methodCache = new ConcurrentHashMap();
    }

    // Static join points for each Method.invoke call site
    private static void registerJoinPoints() {
        // The factory is tied to this class and file name. Every static part it builds reports
        // this source.
        Factory factory = new Factory("TempModuleRouter.java", TempModuleRouter.class);

        // Each static part describes a method-call to Method.invoke(Object, Object[]) with its
        // three checked exceptions and Object return. Only the trailing number differs from one
        // call site to the next.
        parseModelXmlJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 31);
        changeCountrySettingJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 55);
        gotoFeedbackJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 78);
        gotoCheckUpdateJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 101);
        changeEnvironmentActionJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 124);
        isShowPreEnvironmentSettingJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 147);
    }

    /**
     * These fields must stay without initializers. One written here would run after the static
     * block above and overwrite what registerJoinPoints stored.
     */
    private static JoinPoint.StaticPart parseModelXmlJoinPoint;
    private static JoinPoint.StaticPart changeCountrySettingJoinPoint;
    private static JoinPoint.StaticPart gotoFeedbackJoinPoint;
    private static JoinPoint.StaticPart gotoCheckUpdateJoinPoint;
    private static JoinPoint.StaticPart changeEnvironmentActionJoinPoint;
    private static JoinPoint.StaticPart isShowPreEnvironmentSettingJoinPoint;

    /**
     * The joinPoint parameter is not read. Exceptions thrown inside the stub arrive wrapped in
     * InvocationTargetException, and a wrong argument count or type throws
     * IllegalArgumentException.
     */
    public static final Object invokeParseModelXml(Method method, Object receiver, Object[] parameterArray, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, parameterArray);
    }

    /**
     * Same reflective call as invokeParseModelXml. The stub's return value passes back through the
     * closure, but gotoFeedback discards it.
     */
    public static final Object invokeGotoFeedback(Method method, Object receiver, Object[] parameterArray, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, parameterArray);
    }

    /**
     * Same reflective call. The result is ignored by gotoCheckUpdate.
     */
    public static final Object invokeGotoCheckUpdate(Method method, Object receiver, Object[] parameterArray, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, parameterArray);
    }

    /**
     * Same reflective call, with the single Country argument taken from parameterArray.
     */
    public static final Object invokeChangeCountrySetting(Method method, Object receiver, Object[] parameterArray, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, parameterArray);
    }

    /**
     * Same reflective call, with an empty argument array.
     */
    public static final Object invokeChangeEnvironmentAction(Method method, Object receiver, Object[] parameterArray, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, parameterArray);
    }

    /**
     * Same reflective call. Its result must be a Boolean for isShowPreEnvironmentSetting to unbox
     * it.
     */
    public static final Object invokeIsShowPreEnvironmentSetting(Method method, Object receiver, Object[] parameterArray, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, parameterArray);
    }
}
