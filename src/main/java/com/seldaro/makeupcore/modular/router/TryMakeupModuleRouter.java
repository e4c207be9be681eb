/*
 * Forwards calls from the core module to a TryMakeupModule class that is looked up by name at run
 * time, so the core holds no compile-time reference to it. Every public static method takes the
 * same path. It looks up a cached Method by a signature key, and on a miss resolves it
 * reflectively and caches it. It then boxes the arguments, builds an AspectJ JoinPoint from a
 * prebuilt static part, and passes a closure holding the method, a null receiver, the arguments
 * and the join point to MethodAspect.interceptDeviceInfo, casting what comes back. The static
 * initializer fills the shared StaticPart fields and creates the method cache before any router
 * method can run. On any Exception the methods print the trace, show a long toast only on the main
 * thread, and return null or false where a value is expected.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.bean.Product;
import com.seldaro.makeupcore.bean.trymakeup.TryMakeupDetailExtra;
import com.seldaro.makeupcore.modular.extra.CameraExtra;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

/**
 * 试妆模块入口调度类
 * 通过反射调用 TryMakeupModule 中的对应方法，调用失败时在主线程提示模块不存在
 */
public class TryMakeupModuleRouter{

    /**
     * 启动试妆首页模块的入口方法
     * @param activity 从哪个activity 启动
     */
    public static void startTryMakeupHome(Activity activity) {
        try {
            // The key is the target method name followed by its parameter type names, joined by
            // underscores. Only equality between this get and the put below matters, because the
            // cached Method carries the real signature; both strings must be edited together.
            Method mAndroidAppActivity = methodCache.get("startTryMakeupHomeActivity_android.app.Activity");
            // On a miss the method is resolved reflectively. Two threads racing here both resolve
            // it, and the later put just replaces an equivalent Method, so no locking is needed.
            if (mAndroidAppActivity == null) {
                // Class.forName throws ClassNotFoundException when the try-makeup module is not on
                // the classpath; that exception goes to the catch below and produces the toast.
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                // getMethod finds only public methods and needs the exact declared parameter
                // classes, so Activity.class here must match the declaration, not a subclass of
                // it.
                Method tempMethod = moduleClass.getMethod("startTryMakeupHomeActivity", android.app.Activity.class);
                // The suppressed access check is a property of this Method object, so later calls
                // through the cached instance skip the check as well.
                tempMethod.setAccessible(true);
                methodCache.put("startTryMakeupHomeActivity_android.app.Activity", tempMethod);
                mAndroidAppActivity = tempMethod;
            }
            // Arguments go in declaration order. The same array reference is handed to both the
            // join point and the closure.
            Object[] args = new Object[] { activity };
            // Builds a fresh JoinPoint per call over a shared static part. 'this' is null because
            // the caller is static, the Method is the target since the modelled call is
            // Method.invoke, and args are the router's own arguments.
            JoinPoint joinPoint = Factory.makeJP(startHomeActivityCallSite, null,
                    mAndroidAppActivity, null,
                    args);
            // The closure receives method, receiver (null), args and join point in that positional
            // order. interceptDeviceInfo's return value is discarded because this entry point is
            // void.
            MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure1(
                    new Object[]{mAndroidAppActivity, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            // Looper.myLooper() is null on threads without a looper and is a different looper on
            // background loopers, so the toast appears only on the main thread; on other threads
            // the failure is only printed.
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 启动试妆相机模块的入口方法
     * @param activity 从哪个activity 启动
     * @param cameraExtra 相机参数
     * @see CameraExtra
     */
    public static void startTryMakeupCamera(Activity activity, CameraExtra cameraExtra, boolean isTryCapture, int requestCode) {
        try {
            // Resolved lazily like the home launcher, under a key that lists all four parameter
            // types.
            Method mAndroidAppActivityCameraExtraBooleanInt = methodCache.get("startTryMakeupCameraActivity_android.app.Activity_com.yuapp.makeupcore.modular.extra.CameraExtra_boolean_int");
            if (mAndroidAppActivityCameraExtraBooleanInt == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                // boolean.class and int.class are primitive classes; passing Boolean.class or
                // Integer.class instead would make getMethod throw NoSuchMethodException.
                Method tempMethod = moduleClass.getMethod("startTryMakeupCameraActivity", android.app.Activity.class, CameraExtra.class, boolean.class, int.class);
                tempMethod.setAccessible(true);
                methodCache.put("startTryMakeupCameraActivity_android.app.Activity_com.yuapp.makeupcore.modular.extra.CameraExtra_boolean_int", tempMethod);
                mAndroidAppActivityCameraExtraBooleanInt = tempMethod;
            }
            // isTryCapture and requestCode are autoboxed to Boolean and Integer here, and
            // Method.invoke unboxes them back; for example, requestCode 100 travels as Integer 100
            // and arrives as int 100.
            Object[] args = new Object[] { activity, cameraExtra, isTryCapture ,requestCode};
            JoinPoint joinPoint = Factory.makeJP(startCameraCallSite, null,
                    mAndroidAppActivityCameraExtraBooleanInt, null,
                    args);
            MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure13(
                    new Object[]{mAndroidAppActivityCameraExtraBooleanInt, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 获取试妆相机页的Intent
     *
     * @param activity 从哪个activity 启动
     * @param cameraExtra 相机参数
     * @see CameraExtra
     * @return Intent
     */
    public static Intent getTryMakeupCameraIntent(Activity activity, CameraExtra cameraExtra){
        try {
            Method mAndroidAppActivityCameraExtra = methodCache.get("getTryMakeupCameraIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.CameraExtra");
            if (mAndroidAppActivityCameraExtra == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("getTryMakeupCameraIntent", android.app.Activity.class, CameraExtra.class);
                tempMethod.setAccessible(true);
                methodCache.put("getTryMakeupCameraIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.CameraExtra", tempMethod);
                mAndroidAppActivityCameraExtra = tempMethod;
            }
            Object[] args = new Object[] { activity, cameraExtra };
            JoinPoint joinPoint = Factory.makeJP(cameraIntentCallSite, null, mAndroidAppActivityCameraExtra, null,
                    args);
            // The intercepted result is cast to Intent. A result of another type would throw
            // ClassCastException, which the catch turns into a null return.
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure14(
                    new Object[]{mAndroidAppActivityCameraExtra, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
            // Callers get null whenever resolution, interception or the cast fails, so they must
            // null-check before starting an activity with it.
            return null;
        }
    }

    /**
     * 获取试妆品牌详情的intent
     *
     * @param context 启动所需的上下文
     * @param brandId 品牌id
     * @return Intent
     *
     */
    public static Intent getBrandDetailIntent(Activity context, long brandId){
        try {
            Method mAndroidAppActivityLong = methodCache.get("getBrandDetailIntent_android.app.Activity_long");
            if (mAndroidAppActivityLong == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("getBrandDetailIntent", android.app.Activity.class,long.class);
                tempMethod.setAccessible(true);
                methodCache.put("getBrandDetailIntent_android.app.Activity_long", tempMethod);
                mAndroidAppActivityLong = tempMethod;
            }
            // brandId is boxed to Long; for example, 42L becomes Long 42 in the array and is
            // unboxed back to long when the module method runs.
            Object[] args = new Object[] { context,brandId };
            JoinPoint joinPoint = Factory.makeJP(brandDetailIntentCallSite, null, mAndroidAppActivityLong, null,
                    args);
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure15(
                    new Object[]{mAndroidAppActivityLong, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
            return null;
        }

    }

    /**
     * 获取试妆商品详情页的Intent
     * @param context 启动所需的上下文
     * @param extra 跳转商品详情页的参数，详细内容看 TryMakeupDetailExtra 类.
     * @see TryMakeupDetailExtra
     * @return Intent
     *
     */
    public static Intent getProductDetailIntent(Activity context, TryMakeupDetailExtra extra){
        try {
            Method mAndroidAppActivityTryMakeupDetailExtra = methodCache.get("getProductDetailIntent_android.app.Activity_com.yuapp.makeupcore.bean.trymakeup.TryMakeupDetailExtra");
            if (mAndroidAppActivityTryMakeupDetailExtra == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("getProductDetailIntent", android.app.Activity.class, TryMakeupDetailExtra.class);
                tempMethod.setAccessible(true);
                methodCache.put("getProductDetailIntent_android.app.Activity_com.yuapp.makeupcore.bean.trymakeup.TryMakeupDetailExtra", tempMethod);
                mAndroidAppActivityTryMakeupDetailExtra = tempMethod;
            }
            Object[] args = new Object[] { context, extra };
            // Same pattern as the other Intent getters; the TryMakeupDetailExtra instance is
            // passed through by reference.
            JoinPoint joinPoint = Factory.makeJP( productDetailIntentCallSite, null, mAndroidAppActivityTryMakeupDetailExtra, null, args );
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure2(
                    new Object[]{mAndroidAppActivityTryMakeupDetailExtra, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
            // A null return here means the detail page cannot be opened; it is not an empty
            // Intent.
            return null;
        }
    }

    /**
     * 试妆模块开关
     * @param isOn 开关
     */
    public static void requestTryMakeupSwitch(boolean isOn){
        try {
            Method mBoolean = methodCache.get("getTryMakeupSwitch_boolean");
            if (mBoolean == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                // The module method resolved here is getTryMakeupSwitch, not
                // requestTryMakeupSwitch. The reflective name string must follow the module's
                // declaration, not the router's method name.
                Method tempMethod = moduleClass.getMethod("getTryMakeupSwitch", boolean.class);
                tempMethod.setAccessible(true);
                methodCache.put("getTryMakeupSwitch_boolean", tempMethod);
                mBoolean = tempMethod;
            }
            // isOn is boxed to Boolean; the module receives the same true or false.
            Object[] args = new Object[] { isOn };
            JoinPoint joinPoint = Factory.makeJP(tryMakeupSwitchCallSite, null,
                    mBoolean, null,
                    args);
            MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure3(
                    new Object[]{mBoolean, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 试妆统计
     */
    public static void gotoTryMakeupStatistics(String position){
        try {
            Method mJavaLangString = methodCache.get("gotoTryMakeupStatistics_java.lang.String");
            if (mJavaLangString == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("gotoTryMakeupStatistics", java.lang.String.class);
                tempMethod.setAccessible(true);
                methodCache.put("gotoTryMakeupStatistics_java.lang.String", tempMethod);
                mJavaLangString = tempMethod;
            }
            // position is forwarded unchanged; a null String is accepted by invoke for a reference
            // parameter and reaches the module as null.
            Object[] args = new Object[] { position };
            JoinPoint joinPoint = Factory.makeJP(statisticsCallSite, null,
                    mJavaLangString, null,
                    args);
            MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure4(
                    new Object[]{mJavaLangString, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 获取指定商品信息
     * @param productId 商品id
     * @return Product
     */
    public static Product getProduct(long productId){
        try {
            // For example, getProduct(7) first misses 'getProduct_long', resolves getProduct(long)
            // and caches it. Later calls with any id reuse the cached Method, and only the boxed
            // Long in args changes.
            Method mLong = methodCache.get("getProduct_long");
            if (mLong == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("getProduct", long.class);
                tempMethod.setAccessible(true);
                methodCache.put("getProduct_long", tempMethod);
                mLong = tempMethod;
            }
            Object[] args = new Object[] { productId };
            JoinPoint joinPoint = Factory.makeJP(productCallSite, null,
                    mLong, null,
                    args);
            // A null result casts to a null Product without error, so callers cannot tell a
            // missing product from a failed call by the return value alone.
            return (Product) MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure5(
                    new Object[]{mLong, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
            return null;
        }
    }

    /**
     * 查询指定商品的下载状态，调用失败时返回false。
     * @param productId 商品id
     * @return boolean 商品下载状态
     */
    public static boolean checkProductDownloadState(long productId){
        try {
            Method mLong = methodCache.get("checkProductDownloadState_long");
            if (mLong == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("checkProductDownloadState", long.class);
                tempMethod.setAccessible(true);
                methodCache.put("checkProductDownloadState_long", tempMethod);
                mLong = tempMethod;
            }
            Object[] args = new Object[] { productId };
            JoinPoint joinPoint = Factory.makeJP(downloadStateCallSite, null, mLong, null,
                    args);
            // The (boolean) cast unboxes the Object. A null result raises NullPointerException
            // inside the try, so it ends in the catch and the method returns false, the same as a
            // missing module.
            return (boolean) MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure6(
                    new Object[]{mLong, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
            return false;
        }
    }

    /**
     * 重新加载试妆数据。
     */
    public static void reloadTryMakeupData(){
        try {
            // Zero-parameter methods use the bare method name as key. getMethod matches
            // case-sensitively, so the 'reLoad' spelling must match the module's declaration
            // exactly.
            Method mVoid = methodCache.get("reLoadTryMakeupData");
            if (mVoid == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("reLoadTryMakeupData");
                tempMethod.setAccessible(true);
                methodCache.put("reLoadTryMakeupData", tempMethod);
                mVoid = tempMethod;
            }
            // An empty array is passed so that invoke sees zero arguments for the no-parameter
            // method.
            Object[] args = new Object[] { };
            JoinPoint joinPoint = Factory.makeJP(reloadDataCallSite, null,
                    mVoid, null,
                    args);
            MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure7(
                    new Object[]{mVoid, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 试妆模块是否显示
     * @return true:显示 false:不显示（调用失败时也返回 false）
     */
    public static boolean isShowTryMakeup(){
        try {
            Method mVoid = methodCache.get("isShowTryMakeup");
            if (mVoid == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("isShowTryMakeup");
                tempMethod.setAccessible(true);
                methodCache.put("isShowTryMakeup", tempMethod);
                mVoid = tempMethod;
            }
            Object[] args = new Object[] { };
            JoinPoint joinPoint = Factory.makeJP(showTryMakeupCallSite, null,
                    mVoid, null,
                    args);
            // As in checkProductDownloadState, a null or non-Boolean result throws inside the try
            // and falls through to the false below.
            return (boolean) MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure8(
                    new Object[]{mVoid, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
        // Reached only after the catch, because the try either returns or throws; false therefore
        // means both 'hidden' and 'module unavailable'.
        return false;
    }

    /**
     * 一键试妆
     *
     * @param bitmapPath         图片的Uri
     * @param currentActivityUse 当前Activity
     */
    public static void processTryOn(boolean isClickPic, Uri bitmapPath, Activity currentActivityUse){
        try {
            // Key and getMethod list boolean, Uri, Activity in that order, and the args array
            // below must follow the same order.
            Method mBooleanAndroidNetUriAndroidAppActivity = methodCache.get("processTryOn_boolean_android.net.Uri_android.app.Activity");
            if (mBooleanAndroidNetUriAndroidAppActivity == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("processTryOn", boolean.class, android.net.Uri.class, android.app.Activity.class);
                tempMethod.setAccessible(true);
                methodCache.put("processTryOn_boolean_android.net.Uri_android.app.Activity", tempMethod);
                mBooleanAndroidNetUriAndroidAppActivity = tempMethod;
            }
            // isClickPic is boxed to Boolean; bitmapPath and currentActivityUse go by reference,
            // and null for either is forwarded as is.
            Object[] args = new Object[] { isClickPic, bitmapPath, currentActivityUse };
            JoinPoint joinPoint = Factory.makeJP(processTryOnCallSite, null, mBooleanAndroidNetUriAndroidAppActivity, null,
                    args);
            MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure9(
                    new Object[]{mBooleanAndroidNetUriAndroidAppActivity, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 颜色试妆
     *
     * @param bitmapPath         图片的Uri
     * @param currentActivityUse 当前Activity
     */
    public static void processTryColor(boolean isClickPic, Uri bitmapPath, Activity currentActivityUse){
        try {
            // Same parameter list as processTryOn; only the module method name, the cache key and
            // the static part differ.
            Method mBooleanAndroidNetUriAndroidAppActivity = methodCache.get("processTryColor_boolean_android.net.Uri_android.app.Activity");
            if (mBooleanAndroidNetUriAndroidAppActivity == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("processTryColor", boolean.class, android.net.Uri.class, android.app.Activity.class);
                tempMethod.setAccessible(true);
                methodCache.put("processTryColor_boolean_android.net.Uri_android.app.Activity", tempMethod);
                mBooleanAndroidNetUriAndroidAppActivity = tempMethod;
            }
            Object[] args = new Object[] { isClickPic, bitmapPath, currentActivityUse };
            JoinPoint joinPoint = Factory.makeJP(processTryColorCallSite, null,
                    mBooleanAndroidNetUriAndroidAppActivity, null,
                    args);
            // Void entry point, so the intercepted result is ignored, as in processTryOn.
            MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure11(
                    new Object[]{mBooleanAndroidNetUriAndroidAppActivity, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 美妆商品试妆
     *
     * @param activity 当前Activity
     */
    public static void  startCosmeticProductTry(Activity activity, String cameraActivityUse, String extraInfo){
        try {
            // Resolves the module method cosmeticProductTry with (Activity, String, String). The
            // router's own name differs, so this string is what must track the module.
            Method mAndroidAppActivityJavaLangStringJavaLangString = methodCache.get("cosmeticProductTry_android.app.Activity_java.lang.String_java.lang.String");
            if (mAndroidAppActivityJavaLangStringJavaLangString == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("cosmeticProductTry", android.app.Activity.class, java.lang.String.class, java.lang.String.class);
                tempMethod.setAccessible(true);
                methodCache.put("cosmeticProductTry_android.app.Activity_java.lang.String_java.lang.String", tempMethod);
                mAndroidAppActivityJavaLangStringJavaLangString = tempMethod;
            }
            // cameraActivityUse and extraInfo are passed through unchanged, in the order getMethod
            // declared them.
            Object[] args = new Object[] { activity, cameraActivityUse, extraInfo };
            JoinPoint joinPoint = Factory.makeJP(cosmeticTryCallSite, null,
                    mAndroidAppActivityJavaLangStringJavaLangString, null,
                    args);
            MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure12(
                    new Object[]{mAndroidAppActivityJavaLangStringJavaLangString, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 获取试妆首页的Intent
     */
    public static Intent  getTryHomeIntent(Activity activity){
        try {
            Method mAndroidAppActivity = methodCache.get("getTryHomeIntent_android.app.Activity");
            if (mAndroidAppActivity == null) {
                Class moduleClass = Class.forName("com.seldaro.makeuptry.TryMakeupModule");
                Method tempMethod = moduleClass.getMethod("getTryHomeIntent", android.app.Activity.class);
                tempMethod.setAccessible(true);
                methodCache.put("getTryHomeIntent_android.app.Activity", tempMethod);
                mAndroidAppActivity = tempMethod;
            }
            Object[] args = new Object[] { activity };
            JoinPoint joinPoint = Factory.makeJP(tryHomeIntentCallSite, null,
                    mAndroidAppActivity, null,
                    args);
            // Same cast-and-null-on-failure contract as getTryMakeupCameraIntent.
            return (Intent) MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure10(
                    new Object[]{mAndroidAppActivity, null, args, joinPoint}).
                    linkClosureAndJoinPoint(16));
        }catch (Exception e){
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()){
                SqlHelper.showToast("module[ TryMakeup ] not fount", Toast.LENGTH_LONG);
            }
            return null;
        }
    }

    /**
     * Maps signature keys to resolved Method objects for the life of the process; the shown code
     * only gets and puts, so entries are never removed. ConcurrentHashMap lets router calls from
     * several threads read and fill it without external locking.
     */
    private static ConcurrentHashMap<String, Method> methodCache;

    static{
        // Static initializers run in textual order, and the StaticPart fields below have no
        // initializers of their own, so the values set here survive. Adding '= null' to any of
        // them would reset it after this block runs.
        initCallSites();
        // Class initialization finishes before any router method can run from another thread, so
        // router methods find the map already created.
        methodCache = new ConcurrentHashMap<>();
    }

    private static JoinPoint.StaticPart moduleCallSite;

    /**
     * Each StaticPart is built once in initCallSites and describes the modelled Method.invoke
     * call. Router methods pair one with per-call data in Factory.makeJP, so these are shared, not
     * rebuilt per call.
     */
    private static JoinPoint.StaticPart downloadStateCallSite;

    private static JoinPoint.StaticPart reloadDataCallSite;

    /**
     * Used by isShowTryMakeup. Field names here do not always mirror router method names, so check
     * the makeJP call before reusing one.
     */
    private static JoinPoint.StaticPart showTryMakeupCallSite;

    private static JoinPoint.StaticPart startHomeActivityCallSite;

    private static JoinPoint.StaticPart tryHomeIntentCallSite;

    private static JoinPoint.StaticPart tryMakeupSwitchCallSite;

    private static JoinPoint.StaticPart processTryOnCallSite;

    private static JoinPoint.StaticPart processTryColorCallSite;

    /**
     * Used by startTryMakeupCamera, which passes it to makeJP together with the four boxed camera
     * arguments.
     */
    private static JoinPoint.StaticPart startCameraCallSite;

    private static JoinPoint.StaticPart brandDetailIntentCallSite;

    private static JoinPoint.StaticPart cameraIntentCallSite;

    private static JoinPoint.StaticPart productDetailIntentCallSite;

    private static JoinPoint.StaticPart statisticsCallSite;

    private static JoinPoint.StaticPart productCallSite;

    private static JoinPoint.StaticPart reservedCallSite;

    private static JoinPoint.StaticPart cosmeticTryCallSite;

    // 切面闭包中实际执行反射调用的方法
    public static final Object proceedCallSiteA(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        // With a null object, invoke succeeds only for a static method and throws
        // NullPointerException otherwise. An exception from the called method comes back wrapped
        // in InvocationTargetException, and a primitive return such as boolean is boxed.
        return method.invoke(object, args) ;
    }

    /**
     * Identical to proceedCallSiteA; a change to the forwarding behaviour has to be made in every
     * variant alike.
     */
    public static final Object proceedCallSiteB(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteC(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteD(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteE(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteF(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteG(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteH(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    /**
     * Same body as the other variants; the checked reflection exceptions propagate to the caller
     * instead of being caught here.
     */
    public static final Object proceedCallSiteI(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteJ(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteK(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteL(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteM(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    public static final Object proceedCallSiteN(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    /**
     * Last of the fifteen variants A through O, all with the same forwarding body.
     */
    public static final Object proceedCallSiteO(Method method,Object object,Object[] args,JoinPoint jointPoint) throws IllegalAccessException,InvocationTargetException{
        return method.invoke(object, args) ;
    }

    private static void initCallSites(){
        // The file name and class given here become part of every static part built from this
        // factory.
        Factory factory = new Factory("TryMakeupModuleRouter.java", TryMakeupModuleRouter.class);
        // The parameter types are colon-separated: Object and the JVM binary name of Object[]. The
        // exception list names the three that Method.invoke declares, and the return type is
        // Object.
        startHomeActivityCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 36);
        tryHomeIntentCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 59);
        moduleCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 273);
        downloadStateCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 297);
        reloadDataCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 321);
        showTryMakeupCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 344);
        processTryOnCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 368);
        processTryColorCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 391);
        cosmeticTryCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 414);
        // Every assignment in this method uses the same signature text and differs only in the
        // field and the final int; none depends on another, so their order does not matter.
        startCameraCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 84);
        cameraIntentCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 107);
        brandDetailIntentCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 131);
        productDetailIntentCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 155);
        tryMakeupSwitchCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 179);
        statisticsCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 202);
        productCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 225);
        // Built like the rest. This is the last StaticPart filled before the static block
        // continues to create methodCache.
        reservedCallSite = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;", "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 249);
    }
}
