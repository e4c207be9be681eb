/*
 * Works out how tall a screen's top notch is and applies that inset to views and windows.
 * getNotchHeight checks the manufacturer and then either calls a vendor API through reflection or
 * falls back to the status bar height. It keeps the answer in static fields that it shares with
 * registerCutoutListener, which on API 28+ stores the platform DisplayCutout top inset once the
 * decor view is attached. Every reflective call goes through MethodAspect's around methods, using
 * a closure and a join point built from static parts that are set up when the class loads.
 * applyNotchPadding and applyNotchTopMargin use the cached height, and applyStatusBar and
 * enableCutoutLayout set window flags.
 */
package com.seldaro.makeupcore.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeup.aspect.MethodAspect;
import unnamed.SqlHelper;

/**
 * <pre>
 *     desc   : 刘海屏（全面屏）相关适配类
 * </pre>
 */
public class ActivityUtils {

    // 反射调用（loadClass / invoke）对应的 AspectJ 连接点
    private static JoinPoint.StaticPart hasNotchLoadClassPart;
    private static JoinPoint.StaticPart hasNotchInvokePart;
    private static JoinPoint.StaticPart notchSizeLoadClassPart;
    private static JoinPoint.StaticPart notchSizeInvokePart;
    private static JoinPoint.StaticPart vivoFeatureInvokePart;
    private static JoinPoint.StaticPart meituGetInstancePart;
    private static JoinPoint.StaticPart meituIsCutOutPart;
    private static JoinPoint.StaticPart meituHeightGetInstancePart;
    private static JoinPoint.StaticPart meituShortSidePart;
    private static JoinPoint.StaticPart systemPropertyInvokePart;
    private static JoinPoint.StaticPart smartisanFeatureInvokePart;

    static {
        // Runs during class initialization, so every StaticPart field is set before any probe
        // passes it to Factory.makeJP. It runs before TAG's initializer, so initJoinPoints must
        // not read TAG.
        initJoinPoints();
    }

    private static final String TAG = ActivityUtils.class.getSimpleName();

    /**
     * Shared by getNotchHeight and the cutout listener; once true, getNotchHeight returns
     * cachedNotchHeight without probing again, even when that value is 0.
     */
    public static boolean hasResolved;
    /** Cleared when a screen takes a configuration change itself. */
    public static boolean needReload;
    /**
     * Becomes true only when a registered listener has fired, so a second registerCutoutListener
     * call made before the decor view attaches still adds another listener.
     */
    private static boolean listenerAttached;
    /**
     * The resolved height; every height getter here reads it from getDimensionPixelSize or a
     * vendor API, and the cutout listener may overwrite it at any time.
     */
    private static int cachedNotchHeight;

    /**
     * Matching ignores case, so a reported "Xiaomi" matches "XIAOMI"; if the reported value is
     * null, String.equalsIgnoreCase returns false and no branch is taken.
     */
    private static boolean isManufacturer(final String brand) {
        return brand.equalsIgnoreCase(DensityUtil.getManufacturer());
    }

    /**
     * API 28 is the first level that has DisplayCutout and layoutInDisplayCutoutMode.
     */
    private static boolean isBelowPie() {
        return Build.VERSION.SDK_INT < 28;
    }

    private static boolean isBelowOreo() {
        return Build.VERSION.SDK_INT < 26;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 刘海屏高度获取
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获得刘海屏高度
     *
     * @param context 上下文
     * @return 刘海屏高度
     */
    public static int getNotchHeight(final Context context) {
        // Below API 26 this returns 0 on every call and never touches the cache or hasResolved.
        if (isBelowOreo()) return 0; // 安卓O以下直接返回0
        // The null check comes before the cache check, so a null context yields 0 even after a
        // height has been cached.
        if (context == null) return 0; // 上下文传空直接返回0
        // Example: the first call on a device that stores 80 sets hasResolved; later calls return
        // 80 without reflection.
        if (hasResolved) return cachedNotchHeight; // 获取过刘海屏高度的，直接返回缓存值
        // Reset first so that a device matching no branch caches 0 instead of an earlier value.
        cachedNotchHeight = 0; // 缓存值初始化为0

        // The branches are tried in order and the first match wins. HUAWEI is accepted on the
        // brand alone, while HONOR must also report a notch through the Huawei API.
        if (isManufacturer("HUAWEI")
                || (isManufacturer("HONOR") && hasHuaweiNotch(context))) {
            cachedNotchHeight = getHuaweiNotchSize(context);
        } else if (isManufacturer("OPPO") && isOppoNotch(context)) {
            cachedNotchHeight = getOppoNotchHeight(context);
        } else if (isManufacturer("VIVO") && hasVivoNotch()) {
            cachedNotchHeight = getVivoNotchHeight(context);
        } else if (isManufacturer("MEITU") && hasMeituNotch(context)) {
            cachedNotchHeight = getMeituNotchHeight(context);
        } else if (isManufacturer("XIAOMI") && isMiuiNotch(context)) {
            cachedNotchHeight = getMiuiNotchHeight(context);
        } else if (isManufacturer("SMARTISAN") && hasSmartisanNotch()) {
            // Smartisan has no dedicated height query here, so the status bar height is used.
            cachedNotchHeight = getStatusBarHeight(context);
        }

        // Set even when no branch matched, so an unknown device caches 0 and later calls do not
        // probe it again.
        hasResolved = true;

        return cachedNotchHeight;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 华为刘海屏适配
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 华为的获得刘海屏高度
     *
     * @param context 上下文
     * @return 刘海屏高度
     */
    private static int getHuaweiNotchSize(final Context context) {
        // Starts as {0, 0} so that any failure below leaves the second element at 0, which is what
        // gets returned.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            // The join point records the loadClass call site, and the closure carries the loader,
            // the name and that join point into MethodAspect.aroundLoadClass.
            JoinPoint loadJoinPoint = Factory.makeJP(notchSizeLoadClassPart, null, cl, "com.huawei.android.util.HwNotchSizeUtil");
            Class<?> HwNotchSizeUtil = (Class<?>) MethodAspect.aspectOf().aroundLoadClass(
                    new ClassForNameProceed(new Object[]{cl, "com.huawei.android.util.HwNotchSizeUtil", loadJoinPoint})
                            .linkClosureAndJoinPoint(16));
            // The Class object is then passed as the receiver. Method.invoke ignores the receiver
            // for a static method and otherwise throws, and the catch blocks below turn that into
            // 0.
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            Object[] args = new Object[]{};
            JoinPoint invokeJoinPoint = Factory.makeJP(notchSizeInvokePart, null, get, HwNotchSizeUtil, args);
            // The result is cast to int[], so any other return type throws ClassCastException,
            // which the generic catch absorbs.
            ret = (int[]) MethodAspect.aspectOf().aroundInvoke(
                    new MethodInvokeProceedA(new Object[]{get, HwNotchSizeUtil, args, invokeJoinPoint})
                            .linkClosureAndJoinPoint(16));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getHuaweiNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getHuaweiNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "getHuaweiNotchSize Exception");
        } finally {
            // Returning from finally discards any throwable, including ones not caught above, so
            // the caller always gets the second element of ret.
            return ret[1];
        }
    }

    /**
     * 华为刘海屏判断
     *
     * @param context 上下文
     * @return 是否刘海屏
     */
    private static boolean hasHuaweiNotch(final Context context) {
        // Defaults to false, so on any failure a HONOR device is treated as having no notch and
        // the next branch in getNotchHeight is tried.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            JoinPoint loadJoinPoint = Factory.makeJP(hasNotchLoadClassPart, null, cl, "com.huawei.android.util.HwNotchSizeUtil");
            Class<?> HwNotchSizeUtil = (Class<?>) MethodAspect.aspectOf().aroundLoadClass(
                    new LoadClassClosure(new Object[]{cl, "com.huawei.android.util.HwNotchSizeUtil", loadJoinPoint})
                            .linkClosureAndJoinPoint(16));
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object[] args = new Object[]{};
            JoinPoint invokeJoinPoint = Factory.makeJP(hasNotchInvokePart, null, get, HwNotchSizeUtil, args);
            // The cast unboxes a Boolean, so a null result throws NullPointerException, which the
            // generic catch swallows, leaving ret false.
            ret = (boolean) MethodAspect.aspectOf().aroundInvoke(
                    new MethodInvokeProceedB(new Object[]{get, HwNotchSizeUtil, args, invokeJoinPoint})
                            .linkClosureAndJoinPoint(16));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Huawei hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Huawei  hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "Huawei hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // OPPO刘海屏适配
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获得OPPO的刘海屏高度
     *
     * @param context 上下文
     * @return 刘海屏高度
     */
    private static int getOppoNotchHeight(final Context context) {
        // OPPO devices use the status bar height as the notch height.
        return getStatusBarHeight(context);
    }

    /**
     * OPPO的刘海屏判断
     *
     * @param context 上下文
     * @return 是否刘海屏
     */
    private static boolean isOppoNotch(final Context context) {
        try {
            // The notch is reported as a system feature flag, so no reflection is needed; any
            // exception is logged and the result is false.
            return context.getPackageManager().
                    hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            Log.e(TAG, SqlHelper.newStringBuilder("Oppo isOppoNotch :").append(e.getMessage()).toString());
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // VIVO刘海屏适配
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获得VIVO的刘海屏高度
     *
     * @param context 上下文
     * @return 刘海屏高度
     */
    private static int getVivoNotchHeight(final Context context) {
        // VIVO also uses the status bar height as the notch height.
        return getStatusBarHeight(context);
    }

    /**
     * VIVO的刘海屏判断
     *
     * @return 是否刘海屏
     */
    private static boolean hasVivoNotch() {
        boolean ret = false;
        try {
            // On devices without this class, Class.forName throws and the catch leaves ret false.
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            if (get != null) {
                // The argument is an int wrapped as Integer to match the int.class parameter; the
                // receiver is null because the method is called as a static one.
                Object[] args = new Object[]{0x00000020};
                JoinPoint invokeJoinPoint = Factory.makeJP(vivoFeatureInvokePart, null, get, null, args);
                ret = (boolean) MethodAspect.aspectOf().aroundInvoke(
                        new MethodInvokeProceedC(new Object[]{get, null, args, invokeJoinPoint})
                                .linkClosureAndJoinPoint(16));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Vivo hasNotchInScreen Exception");
        }
        return ret;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 美图刘海屏适配
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 美图刘海屏高度适配，需要加入依赖
     *
     * @param context 上下文
     * @return 刘海屏高度
     */
    private static int getMeituNotchHeight(final Context context) {
        int ret = 0;
        try {
            Object instance;
            // If the optional cut-out library is not on the classpath, this throws
            // ClassNotFoundException and the method returns 0.
            Class<?> cutOutUtils = Class.forName("com.seldaro.mobile.cutout.CutOutUtils");
            Method getInstance = cutOutUtils.getMethod("getInstance", Context.class);
            // setAccessible lets the call succeed even if the looked-up method is not otherwise
            // accessible from here.
            getInstance.setAccessible(true);
            Object[] instanceArgs = new Object[]{context};
            JoinPoint instanceJoinPoint = Factory.makeJP(meituHeightGetInstancePart, null, getInstance, null, instanceArgs);
            // The object returned by getInstance becomes the receiver for getCutOutShortSide, so
            // this step must run first.
            instance = MethodAspect.aspectOf().aroundInvoke(
                    new InvokeCutOutGetInstanceShort(new Object[]{getInstance, null, instanceArgs, instanceJoinPoint})
                            .linkClosureAndJoinPoint(16));

            Method getCutOutShortSide = cutOutUtils.getMethod("getCutOutShortSide");
            getCutOutShortSide.setAccessible(true);
            Object[] shortSideArgs = new Object[]{};
            JoinPoint shortSideJoinPoint = Factory.makeJP(meituShortSidePart, null, getCutOutShortSide, instance, shortSideArgs);
            // The int cast unboxes an Integer; a null or non-Integer result throws, and the catch
            // leaves ret at 0.
            ret = (int) MethodAspect.aspectOf().aroundInvoke(
                    new InvokeCutOutShortSide(new Object[]{getCutOutShortSide, instance, shortSideArgs, shortSideJoinPoint})
                            .linkClosureAndJoinPoint(16));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getMeituNoTchHeight ClassNotFoundException: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getMeituNoTchHeight NoSuchMethodException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "getMeituNoTchHeight Exception: " + e.getMessage());
        } finally {
            // As in getHuaweiNotchSize, returning from finally discards any throwable and yields
            // ret, which is 0 on failure.
            return ret;
        }
    }

    /**
     * 美图刘海屏判断，同样需要加入依赖
     *
     * @param context 上下文
     * @return 是否刘海屏
     */
    private static boolean hasMeituNotch(final Context context) {
        boolean ret = false;
        try {
            Class<?> cutOutUtils = Class.forName("com.seldaro.mobile.cutout.CutOutUtils");
            Method getInstance = cutOutUtils.getMethod("getInstance", Context.class);
            getInstance.setAccessible(true);
            Object[] instanceArgs = new Object[]{context};
            JoinPoint instanceJoinPoint = Factory.makeJP(meituGetInstancePart, null, getInstance, null, instanceArgs);
            // getInstance is called statically with the context, and its result is the receiver
            // for isCutOutScreen below.
            Object instance = MethodAspect.aspectOf().aroundInvoke(
                    new InvokeCutOutGetInstance(new Object[]{getInstance, null, instanceArgs, instanceJoinPoint})
                            .linkClosureAndJoinPoint(16));

            Method isCutOutScreen = cutOutUtils.getMethod("isCutOutScreen");
            isCutOutScreen.setAccessible(true);
            Object[] cutOutArgs = new Object[]{};
            JoinPoint cutOutJoinPoint = Factory.makeJP(meituIsCutOutPart, null, isCutOutScreen, instance, cutOutArgs);
            ret = (boolean) MethodAspect.aspectOf().aroundInvoke(
                    new InvokeIsCutOutScreen(new Object[]{isCutOutScreen, instance, cutOutArgs, cutOutJoinPoint})
                            .linkClosureAndJoinPoint(16));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Meitu hasNotchInScreen ClassNotFoundException: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Meitu  hasNotchInScreen NoSuchMethodException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Meitu hasNotchInScreen Exception: " + e.getMessage());
        } finally {
            // Returns false on any failure, so getNotchHeight falls through to the Xiaomi and
            // Smartisan checks.
            return ret;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 锤子刘海屏适配
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 锤子手机刘海屏判断
     *
     * @return 是否刘海屏
     */
    private static boolean hasSmartisanNotch() {
        boolean ret = false;
        try {
            // Absent on other vendors, in which case the catch leaves ret false.
            Class<?> DisplayUtilsSmt = Class.forName("smartisanos.api.DisplayUtilsSmt");
            Method get = DisplayUtilsSmt.getMethod("isFeatureSupport", int.class);
            if (get != null) {
                Object[] args = new Object[]{0x00000001};
                JoinPoint invokeJoinPoint = Factory.makeJP(smartisanFeatureInvokePart, null, get, null, args);
                ret = (boolean) MethodAspect.aspectOf().aroundInvoke(
                        new MethodInvokeProceedI(new Object[]{get, null, args, invokeJoinPoint})
                                .linkClosureAndJoinPoint(16));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Smartisan hasNotchInScreen Exception");
        }
        return ret;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 小米Miui刘海屏适配
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获得小米刘海屏高度
     *
     * @param context 上下文
     * @return 刘海屏高度
     */
    public static int getMiuiNotchHeight(final Context context) {
        // getIdentifier returns 0 when no such dimen exists, which sends the code to the
        // status-bar fallback.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return getStatusBarHeight(context);
    }

    /**
     * 小米刘海屏判断
     *
     * @param context 上下文
     * @return 是否刘海屏
     */
    private static boolean isMiuiNotch(final Context context) {
        // Example: a property value of 1 gives true; a missing property returns the default 0, and
        // any other value such as 2 gives false.
        return getSystemPropertyInt("ro.miui.notch", 0) == 1;
    }

    /**
     * 获得小米系统的SystemProperty信息
     *
     * @param key          获取关键字
     * @param defaultValue 默认值
     * @return 对应关键字的info
     */
    public static int getSystemPropertyInt(final String key, final int defaultValue) {
        // Any reflective failure leaves ret at defaultValue, so callers cannot tell a failure from
        // a stored value equal to the default.
        int ret = defaultValue;
        try {
            Method m;
            Class<?> systemPro = Class.forName("android.os.SystemProperties");
            // The lookup uses the primitive int.class to match getInt(String, int), and the int
            // default is autoboxed into the argument array.
            m = systemPro.getMethod("getInt", String.class, int.class);
            Object[] args = new Object[]{key, defaultValue};
            // The receiver is null because getInt is called as a static method.
            JoinPoint invokeJoinPoint = Factory.makeJP(systemPropertyInvokePart, null, m, null, args);
            ret = (int) MethodAspect.aspectOf().aroundInvoke(
                    new InvokeSystemPropertyGetInt(new Object[]{m, null, args, invokeJoinPoint})
                            .linkClosureAndJoinPoint(16));
        } catch (Exception e) {
            Log.e(TAG, SqlHelper.newStringBuilder("Xiaomi Platform error: ").append(e.toString()).toString());
        }
        return ret;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取状态栏高度
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(final Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimen is missing, 24dp is converted with the system display metrics and
        // truncated. Example: at density 2.75, 24 × 2.75 = 66.0 gives 66 px.
        return resourceId > 0
                ? context.getResources().getDimensionPixelSize(resourceId)
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Lets the window draw under a transparent status bar (full-screen startup pages).
     */
    public static void applyStatusBar(Window window) {
        // The window must draw the system bar background itself for the color set next to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 给一个view设置padding为刘海高度
     *
     * @param view view变量
     */
    public static void applyNotchPadding(View view) {
        int notchHeight = getNotchHeight(view.getContext());
        // A height of 0 means no notch or an unresolved probe, and the view is left unchanged.
        if (notchHeight <= 0) {
            return;
        }
        // The padding is added to the existing top padding, so repeated calls stack. Example: a
        // top padding of 10 with a notch of 80 becomes 90, and a second call makes it 170.
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + notchHeight,
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * 给一个view增加刘海屏高度的topMargin
     *
     * @param view view变量
     */
    public static void applyNotchTopMargin(View view) {

        int notchHeight = getNotchHeight(view.getContext());
        if (notchHeight <= 0) {
            return;
        }

        // This cast assumes the view's parent gives it MarginLayoutParams; any other type throws
        // ClassCastException. The margin is also added to the existing value, so 16 becomes 96 for
        // a notch of 80.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += notchHeight;

    }

    /**
     * Each helper from here to invokeSmartisanFeatureSupport ignores its JoinPoint and only calls
     * ClassLoader.loadClass or Method.invoke, so checked exceptions pass straight back to the
     * closure that called it.
     */
    public static final Class loadClassByName(ClassLoader classLoader, String className, JoinPoint aspectJ) throws ClassNotFoundException {
        return classLoader.loadClass(className);
    }

    public static final Class loadNotchSizeClass(ClassLoader classLoader, String className, JoinPoint aspectJ) throws ClassNotFoundException {
        return classLoader.loadClass(className);
    }

    public static final Object invokeHasNotchInScreen(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    public static final Object invokeGetNotchSize(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    public static final Object invokeVivoFeatureSupport(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    public static final Object performInvokeGetInstance(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    public static final Object performInvokeIsCutOut(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    public static final Object performInvokeCutOutGetInstanceShort(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    public static final Object performInvokeCutOutShortSide(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    public static final Object performInvokeSystemPropertyGetInt(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    public static final Object invokeSmartisanFeatureSupport(Method method, Object receiver, Object[] params, JoinPoint aspectJ) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, params);
    }

    private static void initJoinPoints() {
        // The factory takes a source file name and this class; the StaticParts it builds describe
        // each reflective call site and are stored in the static fields.
        Factory factory = new Factory("NotchScreenCompat.java", ActivityUtils.class);
        // The two loadClass parts and the nine invoke parts differ only in their final argument,
        // and each one is paired with one probe method.
        hasNotchLoadClassPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadClass", "java.lang.ClassLoader", "java.lang.String", "name",
                        "java.lang.ClassNotFoundException", "java.lang.Class"), 229);
        hasNotchInvokePart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 231);
        smartisanFeatureInvokePart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 425);
        notchSizeLoadClassPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadClass", "java.lang.ClassLoader", "java.lang.String", "name",
                        "java.lang.ClassNotFoundException", "java.lang.Class"), 253);
        notchSizeInvokePart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 255);
        vivoFeatureInvokePart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 296);
        meituGetInstancePart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 317);
        meituIsCutOutPart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 320);
        meituHeightGetInstancePart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 344);
        meituShortSidePart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 347);
        systemPropertyInvokePart = factory.makeSJP("method-call",
                factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1",
                        "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
                        "java.lang.Object"), 393);
    }

    /**
     * Returns its argument, so the call can be used as an expression.
     */
    public static int setCachedNotchHeight(int height) {
        cachedNotchHeight = height;
        return height;
    }

    /**
     * Returns its argument, so the call can be used as an expression.
     */
    public static boolean setListenerAttached(boolean attached) {
        listenerAttached = attached;
        return attached;
    }

    public static void registerCutoutListener(Activity activity) {
        // DisplayCutout and getDisplayCutout do not exist below API 28.
        if (isBelowPie()) {
            return;
        }
        // Once a listener has fired, further calls do nothing.
        if (listenerAttached) {
            return;
        }

        final View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets only gives a usable result after the view is attached, so the read
        // is delayed until the attach callback runs.
        decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener removes itself so it runs only once per registration.
                decorView.removeOnAttachStateChangeListener(this);

                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    // This overwrites any vendor-probed value, so the platform inset wins whenever
                    // a cutout is reported after getNotchHeight has run.
                    setCachedNotchHeight(displayCutout.getSafeInsetTop());
                }

                // Set even when there is no cutout, so getNotchHeight then returns the existing
                // cached value, 0 if nothing was resolved, without vendor probing.
                hasResolved = true;
                setListenerAttached(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    public static void enableCutoutLayout(Window window) {
        if (isBelowPie()) {
            return;
        }
        if (window == null) {
            return;
        }

        // The flags are ORed into the current visibility so that flags already set on the decor
        // view are kept.
        int flag = View.SYSTEM_UI_FLAG_FULLSCREEN 
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(
                window.getDecorView().getSystemUiVisibility() | flag);

        WindowManager.LayoutParams params = window.getAttributes();
        // SHORT_EDGES lets the window lay out into the cutout area along the short edges.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // The object from getAttributes must be passed back through setAttributes before the
        // change applies.
        window.setAttributes(params);
    }

}
