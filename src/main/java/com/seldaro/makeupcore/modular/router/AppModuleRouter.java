/*
 * Forwards calls from the core module to methods of the class named
 * com.seldaro.makeup.modular.AppModule, which it reaches only by name through reflection, so no
 * compile-time reference to that class is needed. Each public method looks up its target Method
 * once and caches it in a shared ConcurrentHashMap under a key made of the method name and
 * parameter types. It then builds an AspectJ join point that describes the Method.invoke call and
 * hands that call, wrapped in an invocation closure, to MethodAspect's interceptDeviceInfo; the
 * value that returns becomes the result. The join point static parts are built once in the static
 * initializer, before the cache exists. Any Exception on the way is printed, shown as a toast on
 * the main thread, and replaced by null, 0, 0.0F, false or nothing.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.extra.HomeExtra;
import com.seldaro.makeupcore.webview.CommonWebViewExtra;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

/**
 * Calls into the app module through reflection, caching the looked-up methods.
 * Every reflective call is routed through the method aspect.
 */
public class AppModuleRouter {
    /**
     * Static parts of the join points, one field per call site, all filled by initJoinPoints; each
     * describes a call to Method.invoke(Object, Object[]) and is combined at call time with the
     * actual Method and arguments by Factory.makeJP.
     */
    private static JoinPoint.StaticPart commonWebIntentCall;
    private static JoinPoint.StaticPart showUpdateDialogCall;
    private static JoinPoint.StaticPart line85Call;
    private static JoinPoint.StaticPart line109Call;
    private static JoinPoint.StaticPart readDeviceTokenCall;
    private static JoinPoint.StaticPart registerPushCall;
    private static JoinPoint.StaticPart unbindPushCall;
    private static JoinPoint.StaticPart startCommonWebActivityCall;
    private static JoinPoint.StaticPart startMainActivityCall;
    private static JoinPoint.StaticPart startMainActivityFlagCall;
    private static JoinPoint.StaticPart downloadCall;
    private static JoinPoint.StaticPart selfieBtnSizeCall;
    private static JoinPoint.StaticPart selfieIconScaleCall;
    private static JoinPoint.StaticPart selfieIconResCall;
    private static JoinPoint.StaticPart startNormalCameraCall;
    private static JoinPoint.StaticPart homeIntentCall;
    private static JoinPoint.StaticPart line415Call;
    private static JoinPoint.StaticPart line439Call;
    private static JoinPoint.StaticPart isUpdateUserCall;
    private static JoinPoint.StaticPart isHalloweenCall;
    private static JoinPoint.StaticPart showHotAdCall;
    private static JoinPoint.StaticPart applicationIdCall;
    /**
     * Shared cache of resolved AppModule methods, keyed by name plus parameter types so overloads
     * such as the two startMainActivity variants get separate entries; two threads may both miss
     * and look up the same Method, and the second put simply replaces an equal entry.
     */
    private static ConcurrentHashMap<String, Method> methodCache;

    static {
        // The static parts must exist before any router method runs, since each call passes one of
        // them to Factory.makeJP; the class initializer guarantees this runs first.
        initJoinPoints();
        methodCache = new ConcurrentHashMap<>();
    }

    /**
     * Returns the Intent produced by AppModule.getHomeIntent(Activity, HomeExtra), or null when
     * the class or method cannot be found, the call throws, or the intercepted result is not an
     * Intent.
     */
    public static Intent getHomeIntent(Activity activity, HomeExtra extra) {
        try {
            // The key only has to match the put below; a miss here costs one Class.forName and
            // getMethod lookup, after which every call is a single map read.
            Method method = methodCache.get("getHomeIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.HomeExtra");
            if (method == null) {
                // getMethod finds only public methods, including inherited ones; a
                // ClassNotFoundException or NoSuchMethodException here ends in the catch block and
                // the null return.
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("getHomeIntent", Activity.class, HomeExtra.class);
                // Lifts the language access check so the later invoke does not fail with
                // IllegalAccessException.
                method.setAccessible(true);
                methodCache.put("getHomeIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.HomeExtra", method);
            }

            // Arguments are passed in declaration order and must match the looked-up parameter
            // types, or Method.invoke throws IllegalArgumentException.
            Object[] args = new Object[]{activity, extra};
            // The join point records a call with no this, the Method as target, and the two invoke
            // arguments: a null receiver and the args array.
            JoinPoint joinPoint = Factory.makeJP(homeIntentCall, null, method, null, args);
            // Repacked as method, receiver, arguments and join point, the same order as the
            // parameters of the invoke helpers at the end of the class; the null receiver means
            // the call succeeds only for a static AppModule method, because Method.invoke on an
            // instance method with a null receiver throws NullPointerException.
            args = new Object[]{method, null, args, joinPoint};
            // The closure and the join point go to the aspect, whose return value is cast to
            // Intent; a value of another type raises ClassCastException, which the catch below
            // absorbs.
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation13(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            // A toast is only attempted on the main thread; from any other thread the failure is
            // only printed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            return null;
        }
    }

    /**
     * Returns the Intent produced by AppModule.getCommonWebIntent(Context, CommonWebViewExtra),
     * falling back to null on any Exception.
     */
    public static Intent getCommonWebIntent(Context context, CommonWebViewExtra extra) {
        try {
            Method method = methodCache.get("getCommonWebIntent_android.content.Context_com.yuapp.makeupcore.webview.CommonWebViewExtra");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("getCommonWebIntent", Context.class, CommonWebViewExtra.class);
                method.setAccessible(true);
                methodCache.put("getCommonWebIntent_android.content.Context_com.yuapp.makeupcore.webview.CommonWebViewExtra", method);
            }

            Object[] args = new Object[]{context, extra};
            // Uses the commonWebIntentCall static part, so the aspect sees this call site
            // separately from the others that share the same invoke signature.
            JoinPoint joinPoint = Factory.makeJP(commonWebIntentCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Same interception path as getHomeIntent, only with its own closure class.
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation01(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            return null;
        }
    }

    /**
     * Asks AppModule.showUpdateDialog(Activity, String) for a CommonAlertDialog and returns it, or
     * null when lookup, invocation or the cast fails.
     */
    public static CommonAlertDialog showUpdateDialog(Activity activity, String message) {
        try {
            Method method = methodCache.get("showUpdateDialog_android.app.Activity_java.lang.String");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("showUpdateDialog", Activity.class, String.class);
                method.setAccessible(true);
                methodCache.put("showUpdateDialog_android.app.Activity_java.lang.String", method);
            }

            Object[] args = new Object[]{activity, message};
            JoinPoint joinPoint = Factory.makeJP(showUpdateDialogCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // A null result from the aspect is passed straight through as a null dialog; only a
            // wrong type leads to the catch block.
            return (CommonAlertDialog) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation12(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            return null;
        }
    }

    /**
     * Returns the String from AppModule.readDeviceToken(Application); null means either that the
     * target returned null or that the call failed, and callers cannot tell these apart.
     */
    public static String readDeviceToken(Application application) {
        try {
            Method method = methodCache.get("readDeviceToken_android.app.Application");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("readDeviceToken", Application.class);
                method.setAccessible(true);
                methodCache.put("readDeviceToken_android.app.Application", method);
            }

            Object[] args = new Object[]{application};
            JoinPoint joinPoint = Factory.makeJP(readDeviceTokenCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // The cast to String fails for any other result type, and that ClassCastException also
            // yields null.
            return (String) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation18(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            return null;
        }
    }

    /**
     * Calls AppModule.unbindPush() with no arguments; failures are reported but never reach the
     * caller.
     */
    public static void unbindPush() {
        try {
            // With no parameters the cache key is just the method name.
            Method method = methodCache.get("unbindPush");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("unbindPush");
                method.setAccessible(true);
                methodCache.put("unbindPush", method);
            }

            // An empty array, not null, is passed so the join point and Method.invoke both see
            // zero arguments.
            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(unbindPushCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // The aspect's return value is discarded because the router method is void.
            MethodAspect.getInstance().interceptDeviceInfo((new HInvocation03(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Forwards a primitive long to AppModule.registerPush(long); for example registerPush(42L)
     * boxes 42 into a Long that Method.invoke unboxes again.
     */
    public static void registerPush(long id) {
        try {
            Method method = methodCache.get("registerPush_long");
            if (method == null) {
                // Long.TYPE selects the primitive long overload, so a registerPush(Long) method
                // would not match and the call would end in the catch block.
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("registerPush", Long.TYPE);
                method.setAccessible(true);
                methodCache.put("registerPush_long", method);
            }

            Object[] args = new Object[]{id};
            JoinPoint joinPoint = Factory.makeJP(registerPushCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Void result, so whatever the aspect returns is ignored.
            MethodAspect.getInstance().interceptDeviceInfo((new HInvocation02(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Starts the main screen through AppModule.startMainActivity(Activity); failures only print
     * and possibly toast.
     */
    public static void startMainActivity(Activity activity) {
        try {
            // This key names only the Activity parameter, keeping it apart from the
            // three-parameter overload cached by startMainActivityWithFlag.
            Method method = methodCache.get("startMainActivity_android.app.Activity");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("startMainActivity", Activity.class);
                method.setAccessible(true);
                methodCache.put("startMainActivity_android.app.Activity", method);
            }

            Object[] args = new Object[]{activity};
            JoinPoint joinPoint = Factory.makeJP(startMainActivityCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Runs through its own closure class, distinct from the one used by the flagged
            // overload.
            MethodAspect.getInstance().interceptDeviceInfo((new HInvocation05(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Forwards to AppModule.startNormalCamera(Activity, CameraExtra, boolean, int), passing the
     * flag and request code unchanged.
     */
    public static void startNormalCamera(Activity activity, CameraExtra extra, boolean flag, int requestCode) {
        try {
            Method method = methodCache.get("startNormalCamera_android.app.Activity_com.yuapp.makeupcore.modular.extra.CameraExtra_boolean_int");
            if (method == null) {
                // Boolean.TYPE and Integer.TYPE pick the primitive overload; for example flag true
                // and requestCode 7 are boxed below and unboxed again by Method.invoke.
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("startNormalCamera", Activity.class, CameraExtra.class, Boolean.TYPE, Integer.TYPE);
                method.setAccessible(true);
                methodCache.put("startNormalCamera_android.app.Activity_com.yuapp.makeupcore.modular.extra.CameraExtra_boolean_int", method);
            }

            // Autoboxing turns flag and requestCode into Boolean and Integer so they fit the
            // Object array.
            Object[] args = new Object[]{activity, extra, flag, requestCode};
            JoinPoint joinPoint = Factory.makeJP(startNormalCameraCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            MethodAspect.getInstance().interceptDeviceInfo((new HInvocation11(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Calls the three-parameter AppModule.startMainActivity(Activity, HomeExtra, boolean), under a
     * different Java name from the single-parameter router method.
     */
    public static void startMainActivityWithFlag(Activity activity, HomeExtra extra, boolean flag) {
        try {
            Method method = methodCache.get("startMainActivity_android.app.Activity_com.yuapp.makeupcore.modular.extra.HomeExtra_boolean");
            if (method == null) {
                // Same target name as startMainActivity, but the parameter list selects the other
                // overload; the cache key above carries those types too.
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("startMainActivity", Activity.class, HomeExtra.class, Boolean.TYPE);
                method.setAccessible(true);
                methodCache.put("startMainActivity_android.app.Activity_com.yuapp.makeupcore.modular.extra.HomeExtra_boolean", method);
            }

            Object[] args = new Object[]{activity, extra, flag};
            JoinPoint joinPoint = Factory.makeJP(startMainActivityFlagCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            MethodAspect.getInstance().interceptDeviceInfo((new HInvocation06(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Opens a web view screen by calling AppModule.startCommonWebViewActivity, whose name differs
     * from this router method's name.
     */
    public static void startCommonWebActivity(Activity activity, CommonWebViewExtra extra) {
        try {
            Method method = methodCache.get("startCommonWebViewActivity_android.app.Activity_com.yuapp.makeupcore.webview.CommonWebViewExtra");
            if (method == null) {
                // The reflected name is startCommonWebViewActivity, and the cache key uses that
                // name too.
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("startCommonWebViewActivity", Activity.class, CommonWebViewExtra.class);
                method.setAccessible(true);
                methodCache.put("startCommonWebViewActivity_android.app.Activity_com.yuapp.makeupcore.webview.CommonWebViewExtra", method);
            }

            Object[] args = new Object[]{activity, extra};
            JoinPoint joinPoint = Factory.makeJP(startCommonWebActivityCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            MethodAspect.getInstance().interceptDeviceInfo((new HInvocation04(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Forwards a download request with its url, file path and flag to AppModule.download(Context,
     * String, String, boolean).
     */
    public static void download(Context context, String url, String filePath, boolean flag) {
        try {
            Method method = methodCache.get("download_android.content.Context_java.lang.String_java.lang.String_boolean");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("download", Context.class, String.class, String.class, Boolean.TYPE);
                method.setAccessible(true);
                methodCache.put("download_android.content.Context_java.lang.String_java.lang.String_boolean", method);
            }

            // Argument order must follow the looked-up signature: context, then url, then
            // filePath, then the boxed flag.
            Object[] args = new Object[]{context, url, filePath, flag};
            JoinPoint joinPoint = Factory.makeJP(downloadCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Void result; whether the download succeeds is not reported back through this method.
            MethodAspect.getInstance().interceptDeviceInfo((new HInvocation07(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Returns the int from AppModule.getHomeSelfieBtnSize(), or 0 on any failure.
     */
    public static int getHomeSelfieBtnSize() {
        try {
            Method method = methodCache.get("getHomeSelfieBtnSize");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("getHomeSelfieBtnSize");
                method.setAccessible(true);
                methodCache.put("getHomeSelfieBtnSize", method);
            }

            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(selfieBtnSizeCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Casting to Integer and then unboxing to int means a null result throws
            // NullPointerException and another type throws ClassCastException; both end in the
            // catch block and the 0 below.
            return (Integer) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation08(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            // 0 is both the failure value and a possible real result, so callers cannot tell them
            // apart.
            return 0;
        }
    }

    /**
     * Calls AppModule.showHotAd(Activity) and ignores any result.
     */
    public static void showHotAd(Activity activity) {
        try {
            Method method = methodCache.get("showHotAd_android.app.Activity");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("showHotAd", Activity.class);
                method.setAccessible(true);
                methodCache.put("showHotAd_android.app.Activity", method);
            }

            Object[] args = new Object[]{activity};
            JoinPoint joinPoint = Factory.makeJP(showHotAdCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Like the other void forwarders, errors here are absorbed and never reach the caller.
            MethodAspect.getInstance().interceptDeviceInfo((new HInvocation16(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Returns the float from AppModule.getHomeSelfieIconEnlargeScale(), or 0.0F on failure.
     */
    public static float getHomeSelfieIconEnlargeScale() {
        try {
            Method method = methodCache.get("getHomeSelfieIconEnlargeScale");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("getHomeSelfieIconEnlargeScale");
                method.setAccessible(true);
                methodCache.put("getHomeSelfieIconEnlargeScale", method);
            }

            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(selfieIconScaleCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // The result must be a Float; a Double or Integer result fails the cast and yields
            // 0.0F, and a null fails the unboxing with the same outcome.
            return (Float) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation09(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            return 0.0F;
        }
    }

    /**
     * Returns the int from AppModule.getHomeSelfieIconRes(), or 0 on any failure.
     */
    public static int getHomeSelfieIconRes() {
        try {
            Method method = methodCache.get("getHomeSelfieIconRes");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("getHomeSelfieIconRes");
                method.setAccessible(true);
                methodCache.put("getHomeSelfieIconRes", method);
            }

            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(selfieIconResCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Same cast-then-unbox rule as getHomeSelfieBtnSize: only a non-null Integer gets
            // through.
            return (Integer) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation10(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            return 0;
        }
    }

    /**
     * Returns the boolean from AppModule.isUpdateUser(), falling back to false.
     */
    public static boolean isUpdateUser() {
        try {
            Method method = methodCache.get("isUpdateUser");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("isUpdateUser");
                method.setAccessible(true);
                methodCache.put("isUpdateUser", method);
            }

            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(isUpdateUserCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // The result is cast to Boolean and unboxed, so a null result becomes a caught
            // NullPointerException and therefore false.
            return (Boolean) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation14(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            // false is returned for every failure, the same as a genuine false answer.
            return false;
        }
    }

    /**
     * Returns the boolean from AppModule.isHalloween(), falling back to false.
     */
    public static boolean isHalloween() {
        try {
            Method method = methodCache.get("isHalloween");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("isHalloween");
                method.setAccessible(true);
                methodCache.put("isHalloween", method);
            }

            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(isHalloweenCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Follows the same Boolean cast and unboxing path as isUpdateUser.
            return (Boolean) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation15(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            return false;
        }
    }

    /**
     * Returns the String from AppModule.getApplicationId(), or null when the call cannot be made.
     */
    public static String getApplicationId() {
        try {
            Method method = methodCache.get("getApplicationId");
            if (method == null) {
                method = Class.forName("com.seldaro.makeup.modular.AppModule").getMethod("getApplicationId");
                method.setAccessible(true);
                methodCache.put("getApplicationId", method);
            }

            Object[] args = new Object[0];
            JoinPoint joinPoint = Factory.makeJP(applicationIdCall, null, method, null, args);
            args = new Object[]{method, null, args, joinPoint};
            // Uses the applicationIdCall static part and its own closure; a result that is not a
            // String ends in the catch block.
            return (String) MethodAspect.getInstance().interceptDeviceInfo((new HInvocation17(args)).linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                SqlHelper.showToast("module[ App ] not fount", Toast.LENGTH_LONG);
            }

            return null;
        }
    }

    /**
     * Builds one static part per call site; every one uses the same method signature and differs
     * only in the number passed as its last argument, so the call site each field stands for is
     * known only by which field holds it.
     */
    private static void initJoinPoints() {
        // The factory is tied to this class and the given file name, which the static parts carry
        // as their source location.
        Factory factory = new Factory("AppModuleRouter.java", AppModuleRouter.class);
        // The signature strings describe Method.invoke: declaring type java.lang.reflect.Method,
        // parameters Object and Object[], the three checked exceptions it declares, and an Object
        // return.
        commonWebIntentCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 36);
        showUpdateDialogCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 60);
        downloadCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 272);
        selfieBtnSizeCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 295);
        selfieIconScaleCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 319);
        selfieIconResCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 343);
        startNormalCameraCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 368);
        homeIntentCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 391);
        line415Call = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 415);
        line439Call = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 439);
        isUpdateUserCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 462);
        isHalloweenCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 486);
        // The fields are assigned here in a different order from their declarations, which changes
        // nothing because each one is written exactly once.
        line85Call = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 85);
        showHotAdCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 510);
        applicationIdCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 533);
        line109Call = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 109);
        readDeviceTokenCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 132);
        registerPushCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 156);
        unbindPushCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 179);
        startCommonWebActivityCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 203);
        startMainActivityCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 226);
        startMainActivityFlagCall = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 249);
    }

    // Bodies of the reflective calls, run by the invocation closures.

    public static final Object invokeGetCommonWebIntent(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // Each helper performs the real reflective call for one router method; the join point
        // parameter is accepted so the helpers share one signature, but the body only uses method,
        // target and args.
        return method.invoke(target, args);
    }

    public static final Object invokeShowUpdateDialog(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // A checked exception thrown by the invoked method arrives wrapped in
        // InvocationTargetException and reaches the router's catch block.
        return method.invoke(target, args);
    }

    public static final Object invokeReadDeviceToken(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // With a null target this only succeeds for a static method, as described at the call
        // sites.
        return method.invoke(target, args);
    }

    public static final Object invokeRegisterPush(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // Method.invoke unboxes the boxed Long in args back to the primitive long parameter.
        return method.invoke(target, args);
    }

    public static final Object invokeUnbindPush(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // For a no-argument method the args array is empty, and invoke returns null because the
        // method is void.
        return method.invoke(target, args);
    }

    public static final Object invokeStartCommonWebActivity(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // Invokes whatever Method it is given; which AppModule method runs depends only on the
        // Method the router passes in.
        return method.invoke(target, args);
    }

    public static final Object invokeStartMainActivity(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    public static final Object invokeStartMainActivityWithFlag(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // The boxed boolean in args is unboxed by invoke to match the primitive parameter.
        return method.invoke(target, args);
    }

    public static final Object invokeDownload(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    public static final Object invokeGetHomeSelfieBtnSize(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // The primitive int result comes back boxed as an Integer, which the router then casts and
        // unboxes.
        return method.invoke(target, args);
    }

    public static final Object invokeGetHomeSelfieIconEnlargeScale(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // A primitive float result is returned boxed as a Float, matching the router's cast.
        return method.invoke(target, args);
    }

    public static final Object invokeGetHomeSelfieIconRes(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    public static final Object invokeStartNormalCamera(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // The boolean and int arguments are unboxed by invoke; if their boxed types did not match,
        // invoke would throw IllegalArgumentException.
        return method.invoke(target, args);
    }

    public static final Object invokeGetHomeIntent(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    public static final Object invokeIsUpdateUser(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // A boolean result comes back boxed as a Boolean, which is what isUpdateUser expects.
        return method.invoke(target, args);
    }

    public static final Object invokeIsHalloween(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    public static final Object invokeShowHotAd(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // The result of the void showHotAd call is null and is discarded by the router.
        return method.invoke(target, args);
    }

    public static final Object invokeGetApplicationId(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // Returns the String unchanged; the router performs the cast.
        return method.invoke(target, args);
    }
}
