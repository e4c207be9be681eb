/*
 * Reaches the material center module only by reflection on
 * com.seldaro.makeupmaterialcenter.ModuleInterface, so a missing module surfaces as a caught
 * exception instead of a link failure. Each public method resolves a static module method once and
 * caches it in methodCache. It then wraps the call in a matching Call closure with a join point
 * and passes the closure to MethodAspect.interceptDeviceInfo, whose return value becomes the
 * result. The closures call back into the invoke methods here, which perform Method.invoke. On any
 * failure a method logs the exception, shows a message only on the main thread, and returns null,
 * false or nothing.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.modular.extra.MaterialCenterExtra;
import com.seldaro.makeupcore.modular.extra.MaterialDetailExtra;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

// Calls into the material center module by reflection; the module may be missing at runtime.
public class MaterialCenterRouter {

    /**
     * Join point static parts, one per public routing method. For example, centerIntent pairs with
     * getCenterIntent. They stay null until the static initializer runs initJoinPoints.
     */
    private static JoinPoint.StaticPart startCenterForResultmethodCall$advice = null;

    private static JoinPoint.StaticPart centerIntentmethodCall$advice = null;

    private static JoinPoint.StaticPart managerForResultmethodCall$advice = null;

    private static JoinPoint.StaticPart detailIntentmethodCall$advice = null;

    private static JoinPoint.StaticPart cameraDownloadmethodCall$advice = null;

    private static JoinPoint.StaticPart beautyDownloadmethodCall$advice = null;

    private static JoinPoint.StaticPart detailEntermethodCall$advice = null;

    private static JoinPoint.StaticPart recommendTabmethodCall$advice = null;

    private static JoinPoint.StaticPart gridStyleTabmethodCall$advice = null;
    /**
     * Resolved module methods, keyed by a string built from the method name and parameter types. A
     * key only has to be identical between the get and the put in the same public method. On a
     * cache miss two threads can race, and both resolve and store the same Method, which only
     * wastes work.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    /**
     * Builds all nine static parts from one Factory. Every signature describes
     * Method.invoke(Object, Object[]), with its declared exceptions and Object return type,
     * because the advised call is the reflective invoke rather than the module method itself.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MaterialCenterModuleRouter.java", MaterialCenterRouter.class);
        startCenterForResultmethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 34);
        centerIntentmethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 57);
        managerForResultmethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 82);
        detailIntentmethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 105);
        cameraDownloadmethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 129);
        beautyDownloadmethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 152);
        detailEntermethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 175);
        recommendTabmethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 198);
        gridStyleTabmethodCall$advice = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 222);
    }

    static {
        // Runs once when the class loads, so the static parts are set before any public method
        // passes them to makeJP.
        initJoinPoints();
    }

    /**
     * Returns the module's Intent, or null if the module class or method is missing, the module
     * throws, or the intercepted result is not an Intent. A non-Intent result raises a
     * ClassCastException, which is caught. A null result passes the cast, so null can also come
     * from the module or the aspect itself.
     */
    public static Intent getCenterIntent(Activity activity, MaterialCenterExtra materialCenterExtra) {
        try {
            // The reflective lookup below runs only on a cache miss, so repeated calls skip
            // Class.forName and getMethod.
            Method method = methodCache.get("getCenterIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.MaterialCenterExtra");
            if (method == null) {
                // Class.forName throws ClassNotFoundException when the module is not packaged.
                // getMethod finds only public methods with exactly these parameter types;
                // otherwise it throws NoSuchMethodException. Both land in the catch.
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("getCenterIntent", Activity.class, MaterialCenterExtra.class);
                method.setAccessible(true);
                methodCache.put("getCenterIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.MaterialCenterExtra", method);
            }
            // The array order must match the parameter types given to getMethod, or invoke throws
            // IllegalArgumentException.
            Object[] args = new Object[]{activity, materialCenterExtra};
            // The join point mirrors the call method.invoke(null, args). Its this is null because
            // the router is static, its target is the Method, and its two arguments are the null
            // receiver and the argument array.
            JoinPoint joinPoint = Factory.makeJP(centerIntentmethodCall$advice, null, method, null, args);
            // The closure state order (method, null target, args, joinPoint) is the order run
            // reads by index. The null target means the module method must be static; an instance
            // method would make invoke throw NullPointerException, which is caught below.
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo(new GetCenterIntentCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            // The message is attempted only on the main thread. On any other thread the failure is
            // only printed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
            return null;
        }
    }

    /**
     * This is the body that GetCenterIntentCall.run executes. The joinPoint parameter is unused,
     * and the reflective exceptions are declared, not handled.
     */
    public static final Object invokeGetCenterIntent(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * A fire-and-forget call to a no-argument module method. Whatever the aspect returns is
     * discarded, and a failure only logs and shows the message.
     */
    public static void logConcreteStartDownloadFromCamera() {
        try {
            Method method = methodCache.get("logConcreteStartDownloadFromCamera");
            if (method == null) {
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("logConcreteStartDownloadFromCamera", new Class[0]);
                method.setAccessible(true);
                methodCache.put("logConcreteStartDownloadFromCamera", method);
            }
            // The empty array matches the empty parameter list. A non-empty array would make
            // invoke throw IllegalArgumentException.
            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(cameraDownloadmethodCall$advice, null, method, null, args);
            MethodAspect.getInstance().interceptDeviceInfo(new LogCameraDownloadCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Run by LogCameraDownloadCall. Method.invoke returns null for a void module method, and the
     * caller ignores the value either way.
     */
    public static final Object invokeLogCameraDownload(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * Same flow as logConcreteStartDownloadFromCamera. Only the module method, cache key, static
     * part and closure class differ.
     */
    public static void logConcreteStartDownloadFromBeauty() {
        try {
            Method method = methodCache.get("logConcreteStartDownloadFromBeauty");
            if (method == null) {
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("logConcreteStartDownloadFromBeauty", new Class[0]);
                method.setAccessible(true);
                methodCache.put("logConcreteStartDownloadFromBeauty", method);
            }
            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(beautyDownloadmethodCall$advice, null, method, null, args);
            MethodAspect.getInstance().interceptDeviceInfo(new LogBeautyDownloadCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    public static final Object invokeLogBeautyDownload(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * Forwards the id to the module as a primitive long parameter. It returns nothing, so a
     * failure is visible only through the log and the message.
     */
    public static void logDetailEnterFromScheme(long id) {
        try {
            Method method = methodCache.get("logDetailEnterFromScheme_long");
            if (method == null) {
                // Long.TYPE is the primitive long class. A module method declared with a boxed
                // Long would not match, and NoSuchMethodException would follow.
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("logDetailEnterFromScheme", Long.TYPE);
                method.setAccessible(true);
                methodCache.put("logDetailEnterFromScheme_long", method);
            }
            // The id is boxed for the Object array, and invoke unboxes it. For example, an id of
            // 42 travels as Long 42 and arrives as 42L.
            Object[] args = new Object[]{Long.valueOf(id)};
            JoinPoint joinPoint = Factory.makeJP(detailEntermethodCall$advice, null, method, null, args);
            MethodAspect.getInstance().interceptDeviceInfo(new LogDetailEnterCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    public static final Object invokeLogDetailEnter(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * Returns the module's answer for a tab index, or false on any failure. Failures include a
     * missing module or method, an exception from the module, a null result (unboxing throws
     * NullPointerException) and a non-Boolean result (ClassCastException). As a result, false
     * cannot distinguish a negative answer from an unavailable module.
     */
    public static boolean isRecommendTab(int tab) {
        try {
            Method method = methodCache.get("isRecommendTab_int");
            if (method == null) {
                // Integer.TYPE requires the module to declare a primitive int parameter, not
                // Integer.
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("isRecommendTab", Integer.TYPE);
                method.setAccessible(true);
                methodCache.put("isRecommendTab_int", method);
            }
            Object[] args = new Object[]{Integer.valueOf(tab)};
            JoinPoint joinPoint = Factory.makeJP(recommendTabmethodCall$advice, null, method, null, args);
            Object result = MethodAspect.getInstance().interceptDeviceInfo(new IsRecommendTabCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
            // The unboxing sits inside the try, so its failures also produce false.
            return ((Boolean) result).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
            return false;
        }
    }

    /**
     * Run by IsRecommendTabCall. The Boolean that the module returns passes through unchanged.
     */
    public static final Object invokeIsRecommendTab(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * Same contract and false fallback as isRecommendTab, but calling the module's isGridStyleTab.
     */
    public static boolean isGridStyleTab(int tab) {
        try {
            Method method = methodCache.get("isGridStyleTab_int");
            if (method == null) {
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("isGridStyleTab", Integer.TYPE);
                method.setAccessible(true);
                methodCache.put("isGridStyleTab_int", method);
            }
            Object[] args = new Object[]{Integer.valueOf(tab)};
            JoinPoint joinPoint = Factory.makeJP(gridStyleTabmethodCall$advice, null, method, null, args);
            Object result = MethodAspect.getInstance().interceptDeviceInfo(new IsGridStyleTabCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
            return ((Boolean) result).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
            return false;
        }
    }

    public static final Object invokeIsGridStyleTab(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * Mirrors getCenterIntent for the detail screen. It returns null on any failure or non-Intent
     * result.
     */
    public static Intent getDetailIntent(Activity activity, MaterialDetailExtra materialDetailExtra) {
        try {
            Method method = methodCache.get("getDetailIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.MaterialDetailExtra");
            if (method == null) {
                // The parameter types must match the module's declaration exactly, including
                // MaterialDetailExtra from this core package.
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("getDetailIntent", Activity.class, MaterialDetailExtra.class);
                method.setAccessible(true);
                methodCache.put("getDetailIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.MaterialDetailExtra", method);
            }
            Object[] args = new Object[]{activity, materialDetailExtra};
            JoinPoint joinPoint = Factory.makeJP(detailIntentmethodCall$advice, null, method, null, args);
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo(new GetDetailIntentCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
            return null;
        }
    }

    public static final Object invokeGetDetailIntent(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * Asks the module to start the center for a result from the given fragment, passing
     * requestCode as a primitive int. It returns nothing, so the caller learns of a missing module
     * only through the log and the message.
     */
    public static void startCenterActivityForResult(Fragment fragment, MaterialCenterExtra materialCenterExtra, int requestCode) {
        try {
            Method method = methodCache.get("startCenterActivityForResult_androidx.fragment.app.Fragment_com.yuapp.makeupcore.modular.extra.MaterialCenterExtra_int");
            if (method == null) {
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("startCenterActivityForResult", Fragment.class, MaterialCenterExtra.class, Integer.TYPE);
                method.setAccessible(true);
                methodCache.put("startCenterActivityForResult_androidx.fragment.app.Fragment_com.yuapp.makeupcore.modular.extra.MaterialCenterExtra_int", method);
            }
            // The order fragment, extra, requestCode matches the getMethod parameter list above.
            Object[] args = new Object[]{fragment, materialCenterExtra, Integer.valueOf(requestCode)};
            JoinPoint joinPoint = Factory.makeJP(startCenterForResultmethodCall$advice, null, method, null, args);
            MethodAspect.getInstance().interceptDeviceInfo(new StartCenterForResultCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Run by StartCenterForResultCall. Its return value is discarded by the caller.
     */
    public static final Object invokeStartCenterForResult(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /**
     * Same flow as startCenterActivityForResult, but with a MaterialManageExtra and the module's
     * startManagerActivityForResult.
     */
    public static void startManagerActivityForResult(Fragment fragment, MaterialManageExtra materialManageExtra, int requestCode) {
        try {
            Method method = methodCache.get("startManagerActivityForResult_androidx.fragment.app.Fragment_com.yuapp.makeupcore.modular.extra.MaterialManageExtra_int");
            if (method == null) {
                method = Class.forName("com.seldaro.makeupmaterialcenter.ModuleInterface").getMethod("startManagerActivityForResult", Fragment.class, MaterialManageExtra.class, Integer.TYPE);
                method.setAccessible(true);
                methodCache.put("startManagerActivityForResult_androidx.fragment.app.Fragment_com.yuapp.makeupcore.modular.extra.MaterialManageExtra_int", method);
            }
            Object[] args = new Object[]{fragment, materialManageExtra, Integer.valueOf(requestCode)};
            JoinPoint joinPoint = Factory.makeJP(managerForResultmethodCall$advice, null, method, null, args);
            // StartManagerForResultCall reads this state in the same four-slot order.
            MethodAspect.getInstance().interceptDeviceInfo(new StartManagerForResultCall(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ MaterialCenter ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Run by StartManagerForResultCall. Whatever invoke returns is dropped by
     * startManagerActivityForResult.
     */
    public static final Object invokeStartManagerForResult(Method method, Object target, Object[] args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }
}
