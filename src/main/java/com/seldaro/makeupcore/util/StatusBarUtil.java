/*
 * Fits app content under the status bar and switches the bar's icon shade and color.
 * setStatusBarLightMode is the entry point: it sets the platform light-status-bar flag on API 23+,
 * then tries vendor window flags reached by reflection when system properties identify those
 * builds, and finally paints the bar through setWindowStatusBarColor, which also lets layouts
 * extend under it. getStatusBarHeight feeds the padding and margin helpers that push views back
 * below the bar. Reflective property reads and the extra-flags call are wrapped in a JoinPoint and
 * closure and passed to MethodAspect.interceptDeviceInfo, using StaticParts prepared once at class
 * load.
 */
package com.seldaro.makeupcore.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeup.aspect.MethodAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtil {
    private static String logTag = StatusBarUtil.class.getSimpleName();

    /**
     * 设置状态栏 透明颜色常量
     */
    private static int transparentColor = 0;

    /**
     * 设置状态栏 半透明颜色常量
     */
    private static int translucentColor = Color.parseColor("#3F000000");

    /**
     * Static descriptions of the three reflective Method.invoke calls, one each for the JoinPoints
     * built in setMiuiDarkMode, isFlymeOs and isMiuiOs. All three stay null until initJoinPoints
     * runs.
     */
    private static JoinPoint.StaticPart extraFlagsStaticPart;

    private static JoinPoint.StaticPart displayIdStaticPart;

    private static JoinPoint.StaticPart miuiVersionStaticPart;

    /**
     * Each StaticPart describes a call to Method.invoke(Object, Object[]) with identical signature
     * strings. They differ only in the trailing number and the field each one is stored in.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("StatusBarUtil.java", StatusBarUtil.class);
        extraFlagsStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 233);
        displayIdStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 250);
        miuiVersionStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 268);
    }

    static {
        // Runs at class load, so the StaticParts exist before any method can build a JoinPoint
        // from them.
        initJoinPoints();
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own dimension by name. An identifier of 0 means it was not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // The fallback is 24 dp converted with the system display metrics, for example 72 px
            // at density 3.0.
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    /**
     * 通过MIUI的setExtraFlags设置状态栏深色图标
     */
    private static boolean setMiuiDarkMode(Window window, boolean darkMode) {
        Class clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // Reads the dark-mode bit from a class that exists only on some builds. A
            // ClassNotFoundException, or a missing field or method, lands in the catch and returns
            // false.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // The flag is always the second argument. The first is the flag, to turn dark icons
            // on, or 0, to turn them off.
            Object[] args = {darkMode ? darkModeFlag : 0, darkModeFlag};
            // The call is not made directly: the method, window and args go into a JoinPoint and
            // closure, and interceptDeviceInfo decides what runs. True is returned whenever it
            // returns without throwing.
            JoinPoint joinPoint = Factory.makeJP(extraFlagsStaticPart, null, extraFlagField, window, args);
            MethodAspect.getInstance().interceptDeviceInfo(new ExtraFlagsInvoker(new Object[]{extraFlagField, window, args, joinPoint}).linkClosureAndJoinPoint(16));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Debug.error(logTag, "darkModeForFlyme4: failed");
            return false;
        }
    }


    /**
     * Calls Method.invoke on the given target and arguments and does not use the JoinPoint. It is
     * reached through ExtraFlagsInvoker.run.
     */
    public static final  Object invokeSetExtraFlags(Method __method, Object __target, Object[] __args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return __method.invoke(__target, __args);
    }


    /**
     * 通过魅族的meizuFlags设置状态栏深色图标
     */
    private static boolean setFlymeDarkMode(Window window, boolean dark) {
        // A null window skips straight to false.
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                // Both fields are looked up by name on WindowManager.LayoutParams. Where they are
                // absent, NoSuchFieldException is caught and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence the null receiver. The flags word
                // belongs to each window and is read from this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                // Only that bit changes: OR sets it, and AND with its complement clears it,
                // leaving every other bit as it was.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // Writing the field has no effect until the changed params are set back on the
                // window.
                window.setAttributes(params);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Debug.error(logTag, "darkModeForFlyme4: failed");
            }
        }
        return false;
    }

    /**
     * 设置状态栏图标深浅色及状态栏颜色
     */
    public static void setStatusBarLightMode(Activity activity, boolean setStatusBarLightMode, boolean setWindowDark) {
        // Passing true for setStatusBarLightMode asks for dark icons on a light bar. Passing true
        // for setWindowDark forces the translucent color in every case.
        if (activity == null) return;
        int sysVer = Build.VERSION.SDK_INT;
        boolean showDark = false;
        int statusColor = transparentColor;
        // On API 23+ the platform flag is applied first and counted as success.
        if (sysVer >= Build.VERSION_CODES.M) {
            setWindowDarkIcons(activity.getWindow(), setStatusBarLightMode);
            showDark = true;
            if (setStatusBarLightMode) {
                statusColor = -1;
            }
        }
        // A vendor branch overwrites showDark with its own result, so a failing vendor call undoes
        // the API 23+ success. Only one branch runs, and isFlymeOs is checked before isMiuiOs.
        if (isFlymeOs()) {
            showDark = setFlymeDarkMode(activity.getWindow(), setStatusBarLightMode);
            if (setStatusBarLightMode) {
                statusColor = -1;
            }
        } else if (isMiuiOs()) {
            showDark = setMiuiDarkMode(activity.getWindow(), setStatusBarLightMode);
        }
        // Example: an API 23 device matching neither vendor, with light mode true and
        // setWindowDark false, gets showDark true and color -1. On API 21 with no vendor match,
        // showDark stays false and the translucent color is used.
        if (!showDark || setWindowDark) {
            setWindowStatusBarColor(activity.getWindow(), translucentColor);
        } else {
            setWindowStatusBarColor(activity.getWindow(), statusColor);
        }

    }

    /**
     * Adds the height to the existing top padding, so calling this twice on one view pushes its
     * content down twice.
     */
    public static void applyStatusBarPadding(View view) {
        if (view == null) return;
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        view.setPadding(paddingLeft, getStatusBarHeight(view.getContext()) + paddingTop,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Follows the same additive rule for the top margin. Views whose layout params carry no
     * margins keep their layout unchanged.
     */
    public static void applyStatusBarMargin(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
            int topMargin = marginLp.topMargin;
            marginLp.topMargin = topMargin + getStatusBarHeight(view.getContext());
        }
        view.setLayoutParams(lp);
    }


    /**
     * Reached through MiuiVersionInvoker.run. It does the reflective call itself and ignores the
     * JoinPoint.
     */
    public static final  Object invokeMiuiVersion(Method __method, Object __target, Object[] __args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return __method.invoke(__target, __args);
    }

    /**
     * 需要MIUIV6以上
     *
     * @return boolean 成功执行返回true
     */
    private static boolean isMiuiOs() {
        boolean phoneVerifited;
        try {
            // Reads a system property by reflecting on SystemProperties.get(String) with a null
            // target.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class<?>[]{String.class});
            Object[] args = {"ro.miui.ui.version.name"};
            JoinPoint joinPoint = Factory.makeJP(miuiVersionStaticPart, null, method, null, args);
            String miversion = (String) MethodAspect.getInstance().interceptDeviceInfo(new MiuiVersionInvoker(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
            // Strips every v or V before parsing: "V12" becomes 12 and passes, while "V5" fails. A
            // non-numeric remainder, or a null property that makes replaceAll throw, lands in the
            // catch and returns false.
            String miui_version_code_str = miversion.replaceAll("[vV]", "");
            int verCode = Integer.parseInt(miui_version_code_str);
            phoneVerifited = verCode >= 6;
        } catch (Exception e) {
            phoneVerifited = false;
        }

        return phoneVerifited;
    }

    /**
     * Reached through SystemPropertyInvoker.run from isFlymeOs.
     */
    public static final  Object invokeSystemProperty(Method __method, Object __target, Object[] __args, JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
        return __method.invoke(__target, __args);
    }

    /**
     * 是否是Flyme OS
     *
     * @return boolean 成功执行返回true
     */
    private static boolean isFlymeOs() {
        boolean isFlyme = false;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getMethod("get", String.class, String.class);
            // Asks for the display id with an empty-string second argument. A case-insensitive
            // substring test on the result then decides.
            Object[] args = {"ro.build.display.id", ""};
            JoinPoint joinPoint = Factory.makeJP(displayIdStaticPart, null, mtd, clz, args);
            String displayId = (String) MethodAspect.getInstance().interceptDeviceInfo(new SystemPropertyInvoker(new Object[]{mtd, clz, args, joinPoint}).linkClosureAndJoinPoint(16));
            // The catch covers only ClassNotFoundException, NoSuchMethodException and
            // IllegalArgumentException. Other runtime exceptions leave this method.
            isFlyme = displayId.toLowerCase().contains("flyme");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException e) {
            //ignore
        }
        return isFlyme;
    }

    /**
     * Besides setting the color, clears the translucent-status flag, enables drawing of system bar
     * backgrounds, and ORs in LAYOUT_STABLE and LAYOUT_FULLSCREEN so content lays out under the
     * status bar while other visibility bits are kept.
     */
    private static void setWindowStatusBarColor(Window window, int colorResId) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorResId);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void setWindowDarkIcons(Window window, boolean dark) {

        // Only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR changes, and with it set the platform draws dark
        // icons. Because setWindowStatusBarColor runs afterwards and only ORs bits in, this flag
        // survives it.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();

        int mask_systemUiVisibility = dark ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : systemUiVisibility & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        window.getDecorView().setSystemUiVisibility(mask_systemUiVisibility);
    }
}
