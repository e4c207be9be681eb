/*
 * Calls into a separately packaged assistant module by reflection, so nothing here depends on that
 * module at compile time and a missing module only produces a logged failure. Each public entry
 * point resolves a static method on com.seldaro.makeupassistant.ModuleInterface, reusing it from
 * methodCache after the first lookup. It then packs the Method, a null receiver, the argument
 * array and an AspectJ JoinPoint into a closure and passes it to MethodAspect.interceptDeviceInfo,
 * which decides whether the closure runs; running it reaches the matching invoke helper below. Any
 * Exception is printed, toasted on the main thread and swallowed. The join point call sites are
 * built once in the static initializer.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.seldaro.makeup.aspect.MethodAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

/**
 * load Assistant Module only call public static methods and the method must have safety exception to handle.
 *
 * Note: the all methods must set as public static
 */

public class AssistantModuleRouter {

    /**
     * The cache key spells out the parameter types, so an overload with other parameters would get
     * its own entry. The interceptor's return value is ignored.
     */
    public static void startAssistantHome(Activity activity, String from, int type) {
        try {
            Method method = methodCache.get("startAssistantHome_android.app.Activity_java.lang.String_int");
            if (method == null) {
                // Lookup happens only on a cache miss; two threads that miss together both resolve
                // and put, and the later put overwrites an equal Method.
                Class<?> clazz = Class.forName("com.seldaro.makeupassistant.ModuleInterface");
                method = clazz.getMethod("startAssistantHome", new Class[]{Activity.class, String.class, int.class});
                // getMethod finds only public methods; setAccessible additionally lets invoke skip
                // access checks, for example when the declaring class itself is not public.
                method.setAccessible(true);
                methodCache.put("startAssistantHome_android.app.Activity_java.lang.String_int", method);
            }

            // Arguments follow the parameter order given to getMethod; type is boxed to an Integer
            // here.
            Object[] paramObjectArray = new Object[]{activity, from, type};
            // The join point describes the call method.invoke(null, paramObjectArray): no this,
            // the Method as target, and the receiver and argument array as its two arguments.
            JoinPoint joinPoint = Factory.makeJP(startHomeCallSite, null, method, null, paramObjectArray);
            // The state order must match what StartHomeClosure.run unpacks: Method, receiver,
            // argument array, join point.
            AroundClosure invokeStartHome = new StartHomeClosure(new Object[]{method, null, paramObjectArray, joinPoint});
            MethodAspect.getInstance().interceptDeviceInfo(invokeStartHome.linkClosureAndJoinPoint(0x10));
        } catch (Exception e) {
            // Reached for a missing class (ClassNotFoundException), a missing method
            // (NoSuchMethodException) or any Exception escaping the interceptor.
            e.printStackTrace();
            // Background callers get only the printed stack trace; the toast is shown only from
            // the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Assistant ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Reached through StartHomeClosure.run. A null receiver works because the target is static; a
     * non-static target would make invoke throw NullPointerException. joinPoint is not used here.
     */
    public static final Object invokeStartHome(Method method, Object thisObject, Object[] paramObjectArray,
                                               JoinPoint joinPoint)
            throws IllegalAccessException,
            InvocationTargetException {
        return method.invoke(thisObject, paramObjectArray);
    }

    /**
     * Returns false whenever anything fails: if the interceptor returns null, the unboxing cast
     * throws NullPointerException, and a non-Boolean result throws ClassCastException; both are
     * caught, so control ends at the final return.
     */
    public static boolean isExperienceAssistantEnabled() {
        try {
            Method method = methodCache.get("isExperienceAIAssistant");
            if (method == null) {
                Class<?> clazz = Class.forName("com.seldaro.makeupassistant.ModuleInterface");
                method = clazz.getMethod("isExperienceAIAssistant");
                method.setAccessible(true);
                methodCache.put("isExperienceAIAssistant", method);
            }

            // An empty array matches the zero-parameter target; any other length would make invoke
            // throw IllegalArgumentException.
            Object[] paramObjectArray = new Object[]{};
            JoinPoint joinPoint = Factory.makeJP(experienceCallSite, null, method, null, paramObjectArray);
            AroundClosure isExperience = new IsExperienceClosure(new Object[]{method, null, paramObjectArray, joinPoint});
            return (boolean) MethodAspect.getInstance().interceptDeviceInfo(isExperience.linkClosureAndJoinPoint(0x10));

        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Assistant ] not fount", Toast.LENGTH_LONG);
            }
        }
        // Reached only after an exception was caught.
        return false;
    }

    public static final Object invokeIsExperience(Method method, Object thisObject, Object[] paramObjectArray,
                                               JoinPoint joinPoint)
            throws IllegalAccessException,
            InvocationTargetException {
        return method.invoke(thisObject, paramObjectArray);
    }

    /**
     * Same resolve, cache and intercept sequence as startAssistantHome, keyed by the target's bare
     * name because it takes no parameters. The result is ignored.
     */
    public static void initAssistant() {
        try {
            Method method = methodCache.get("initAssistantData");
            if (method == null) {
                Class<?> clazz = Class.forName("com.seldaro.makeupassistant.ModuleInterface");
                method = clazz.getMethod("initAssistantData");
                method.setAccessible(true);
                methodCache.put("initAssistantData", method);
            }

            Object[] paramObjectArray = new Object[]{};
            JoinPoint joinPoint = Factory.makeJP(initDataCallSite, null, method, null, paramObjectArray);
            AroundClosure initAssistantData = new InitDataClosure(new Object[]{method, null, paramObjectArray, joinPoint});
            MethodAspect.getInstance().interceptDeviceInfo(initAssistantData.linkClosureAndJoinPoint(0x10));

        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Assistant ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Reached through InitDataClosure.run; the null receiver relies on the target being static.
     */
    public static final Object invokeInitData(Method method, Object thisObject, Object[] paramObjectArray,
                                               JoinPoint joinPoint)
            throws IllegalAccessException,
            InvocationTargetException {
        return method.invoke(thisObject, paramObjectArray);
    }


    /**
     * Same sequence again for the module's clear entry point; failures are only logged and
     * toasted.
     */
    public static void clearAssistant() {
        try {
            Method method = methodCache.get("clearAssistantData");
            if (method == null) {
                Class<?> clazz = Class.forName("com.seldaro.makeupassistant.ModuleInterface");
                method = clazz.getMethod("clearAssistantData");
                method.setAccessible(true);
                methodCache.put("clearAssistantData", method);
            }

            Object[] paramObjectArray = new Object[]{};
            JoinPoint joinPoint = Factory.makeJP(clearDataCallSite, null, method, null, paramObjectArray);
            AroundClosure clearAssistantData = new ClearDataClosure(new Object[]{method, null, paramObjectArray, joinPoint});
            MethodAspect.getInstance().interceptDeviceInfo(clearAssistantData.linkClosureAndJoinPoint(0x10));

        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ Assistant ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Reached through ClearDataClosure.run; joinPoint is not used.
     */
    public static final Object invokeClearData(Method method, Object thisObject, Object[] paramObjectArray,
                                              JoinPoint joinPoint)
            throws IllegalAccessException,
            InvocationTargetException {
        return method.invoke(thisObject, paramObjectArray);
    }

    static {
        // Static initializers run in textual order, so this runs before methodCache is created;
        // that holds because initCallSites touches only the StaticPart fields, which have no
        // initializers of their own. Giving them one, even = null, would overwrite these values.
        initCallSites();
    }

    private static void initCallSites() {
        Factory factory = new Factory("AssistantModuleRouter.java", AssistantModuleRouter.class);
        // Every StaticPart describes a call to Method.invoke(Object, Object[]) with its declared
        // exceptions and Object return; the statements differ only in the field assigned and the
        // final argument.
        startHomeCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 28);
        assistantCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 51);
        experienceCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 74);
        initDataCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 98);
        clearDataCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 121);
    }

    /**
     * Shared by all entry points and never cleared, so each resolved Method is reused for the life
     * of the process.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    /**
     * Assigned once in initCallSites and passed to Factory.makeJP by the entry points.
     */
    private static JoinPoint.StaticPart startHomeCallSite;
    private static JoinPoint.StaticPart assistantCallSite;
    private static JoinPoint.StaticPart experienceCallSite;
    private static JoinPoint.StaticPart initDataCallSite;
    private static JoinPoint.StaticPart clearDataCallSite;

}
