/*
 * Provides around advice for calls to privacy-sensitive APIs. Woven call sites get the single
 * instance through aspectOf(), which the static initializer creates, and then call an intercept
 * method that decides per call whether the original runs. Most decide through shouldBypass, which
 * returns PrivacySettings.isUserPrivacyAllowed() and true if that check throws. When the answer is
 * false, the original is skipped and a fixed default is returned: null, "", 0, an empty list, an
 * empty byte array or ExecFallback.create(). aroundResult3 is the shared path: it caches non-null
 * results per join-point string and caps runs per key at five when caching is on.
 */
package com.seldaro.makeup.aspect;

import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.analytics.FirebaseTracker;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.util.PrivacySettings;
import com.seldaro.makeupcore.util.UnboxUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.reflect.SourceLocation;

public class MethodAspect {
    /**
     * Keyed by joinPoint.toString(). It holds only non-null results of runs made with caching on,
     * is shared by all threads through a concurrent map, and its entries are never removed.
     */
    private static Map<String, Object> resultCache = new ConcurrentHashMap<>(16);
    /**
     * Counts runs per key up to 5 and then stops counting. Runs with ignoreCache set are counted
     * too; a call answered from the cache is not.
     */
    private static Map<String, Integer> callCounts = new ConcurrentHashMap<>(16);

    /**
     * If creating the instance failed in the static initializer, this throws
     * NoAspectBoundException carrying that error.
     */
    public static MethodAspect getInstance() {
        if(instance == null){
            throw new NoAspectBoundException("com.seldaro.makeup.aspect.MethodAspect",initError);
        }
        return instance;
    }

    private static Throwable initError;
    static{
        try{
            initInstance();
        }catch(Throwable e){
            initError=e;
        }
    }

    /**
     * Passed as ignoreCache by several interceptors. The cache key is the join point's string
     * form, which describes the signature rather than the argument values, so calls that take
     * arguments skip the cache.
     */
    private boolean hasArgs(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return joinPoint != null && joinPoint.getArgs() != null && joinPoint.getArgs().length > 0;

    }

    /**
     * Returns null when there is no join point, no argument array, or the index is past the end.
     */
    private Object getArgument(org.aspectj.lang.ProceedingJoinPoint joinPoint, int index) {
        if (joinPoint == null || joinPoint.getArgs() == null || joinPoint.getArgs().length <= index) {
            return null;
        }
        return joinPoint.getArgs()[index];
    }

    public static void log(String tag, String message) {
        MethodAspect.logDebug(tag, message);
    }

    /**
     * Logs only when ConfigManager reports a tester build.
     */
    private static void logDebug(String tag, String message) {
        if (!ConfigManager.isForTester()) {
            return;
        }
        Debug.debug(tag, message);
    }

    /**
     * An exception from the privacy check is printed and counted as allowed, so the original
     * methods still run.
     */
    private boolean isHookEnabled() {
        try {
            return PrivacySettings.isUserPrivacyAllowed();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Acts only when the call target is a reflective Method. Three method names always get null
     * without running, while eight others run only when privacy is allowed, without caching. Any
     * other method name, or a non-Method target, proceeds unchanged.
     */
    public Object interceptDeviceInfo(org.aspectj.lang.ProceedingJoinPoint jointPoint) {
        Object target = jointPoint.getTarget();
        if (target instanceof Method) {
            Method method = (Method) target;
            String name = method.getName();
            if ("getSubscriberId".equals(name) || "getInstalledApplications".equals(name) || "getInstalledPackages".equals(name)) {
                log("MethodAspect", "method invoke intercept:" + method.getName());
                return aroundResult2(jointPoint, false, true);
            } else if ("getImei".equals(name) || "getSimSerialNumber".equals(name) || "getSSID".equals(name) || "getBSSID".equals(name) ||
                    "getDeviceId".equals(name) || "getMeid".equals(name) || "getLine1Number".equals(name) || "getHardwareAddress".equals(name)) {
                log("MethodAspect", "method invoke intercept:" + method.getName());
                return aroundResult2(jointPoint, shouldBypass(this), true);
            }
        }
        return proceed(jointPoint);
    }

    /**
     * Class names starting with "com.bytedance" or "com.qq.e.comm" load only when privacy is
     * allowed. Names starting with "com.tencent.smtt" or "com.tencent.tbs" always get null instead
     * of a class. All other names load normally, and a non-string argument also proceeds.
     */
    public Object interceptFindClass(org.aspectj.lang.ProceedingJoinPoint jointPoint) {
        Object arg0 = getArgument(jointPoint, 0);
        if (arg0 instanceof String) {
            String className = (String) arg0;
            log("MethodAspect", "POINT_CUT_DEX_FIND_CLASS: className=" + className + " StackTrace=" + Log.getStackTraceString(new Throwable("cjx")));
            boolean s = false;
            if (className.startsWith("com.bytedance")) {
                s = shouldBypass(this);
            } else if (className.startsWith("com.tencent.smtt") || className.startsWith("com.tencent.tbs")) {
                s = false;
            } else if (className.startsWith("com.qq.e.comm")) {
                s = shouldBypass(this);
            } else {
                s = true;
            }
            return aroundResult2(jointPoint, s, true);
        }
        return proceed(jointPoint);
    }

    /**
     * Logs a page start to FirebaseTracker, then runs the original method unchanged.
     */
    public Object interceptPrivacyReset(org.aspectj.lang.ProceedingJoinPoint jointPoint) {
        FirebaseTracker.getInstance().logPageStart();
        return proceed(jointPoint);
    }

    /**
     * Exceptions from the original method reach the caller unchanged, checked ones included, as
     * they would from the call itself.
     */
    public Object proceed(org.aspectj.lang.ProceedingJoinPoint jointPoint) {
        Object value = null;
        try {
            value = jointPoint.proceed(jointPoint.getArgs());
        } catch (Throwable throwable) {
            throw MethodAspect.<RuntimeException>rethrow(throwable);
        }
        return value;
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as it is, while the
     * compiler sees only an unchecked RuntimeException at the call in proceed.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Same as aroundResult3 with a null default value.
     */
    public Object aroundResult2(org.aspectj.lang.ProceedingJoinPoint joinPoint, boolean enable, boolean ignoreCache) {
        return aroundResult3(joinPoint, enable, null, ignoreCache);
    }

    /**
     * 选项统一处理
     *
     * @param joinPoint    连接点
     * @param enable       为 false 时不执行原方法，直接返回默认值
     * @param defaultValue 默认值
     * @param ignoreCache  屏蔽缓存
     */
    public Object aroundResult3(org.aspectj.lang.ProceedingJoinPoint joinPoint, boolean enable, Object defaultValue, boolean ignoreCache) {
        MethodAspect.logDebug("MethodAspect", "aroundResult() called with: joinPoint = [" + joinPoint + "], enable = [" + enable + "], defaultResult = [" + defaultValue + "], ignoreCache = [" + ignoreCache + "]");
        if (joinPoint == null) {
            return defaultValue;
        }
        try {
            Object value = null;
            // Example with caching on: on the first call nothing is cached and the count is 0, so
            // the original runs, a non-null result is cached, and the count becomes 1; later calls
            // return the cached value without running. With ignoreCache set, the original runs on
            // every call while the count rises to 5 and then stays there.
            String key = joinPoint.toString();
            if (enable) {
                if (!ignoreCache) {
                    value = resultCache.get(key);
                }
                // After 5 runs with caching enabled, a key that never produced a non-null result
                // returns defaultValue from here without running the original method.
                if (value == null) {
                    // 每个连接点最多执行原方法 5 次（屏蔽缓存时除外）
                    int count = UnboxUtil.unboxIntOrFallback(callCounts.get(key), 0);
                    if (count < 5 || ignoreCache) {
                        value = proceed(joinPoint);
                    } else {
                        return defaultValue;
                    }
                    if (!ignoreCache && value != null) {
                        resultCache.put(key, value);
                    }
                    if (count < 5) {
                        callCounts.put(key, count + 1);
                    }
                }
                if (ConfigManager.isForTester()) {
                    String location = joinPoint.getSourceLocation().getWithinType().getName();
                    MethodAspect.logDebug("MethodAspect",
                            key + " enable=" + enable + " value=" + value + " location=" + location + " ignoreCache=" + ignoreCache + " count = " + UnboxUtil.unboxIntOrFallback(callCounts.get(key), 0));
                }
                // A null result from the original method is returned as null; defaultValue is used
                // only when access is not allowed, the original no longer runs or an exception occurs.
                return value;
            } else {
                logDebug("MethodAspect", key + " enable=" + enable);
            }
        } catch (Throwable throwable) {
            // Every throwable is printed and swallowed here, including one that proceed rethrew
            // from the original method, so the caller gets defaultValue rather than the exception.
            throwable.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Matches on substrings of the URI's string form. Queries whose URI contains "bookmarks",
     * "history" or "siminfo" run only when privacy is allowed, default to null and are not cached;
     * all other queries proceed.
     */
    public Object interceptUriQuery(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object uri = getArgument(joinPoint, 0);
        if (uri instanceof Uri && (uri.toString().contains("bookmarks") || uri.toString().contains("history")
                || uri.toString().contains("siminfo"))) {
            log("MethodAspect", "RContentResolverQuery uri=" + uri);
            return aroundResult2(joinPoint, shouldBypass(this), true);
        }
        return proceed(joinPoint);
    }

    /**
     * Only commands containing one of these two substrings are gated. ExecFallback.create() is
     * called before the privacy decision is used, so it runs even when the original command runs.
     */
    public Object interceptExecCommand(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object arg = getArgument(joinPoint, 0);

        boolean matched = false;
        if (arg instanceof String) {
            String cmd = (String) arg;
            if (cmd.contains("cat /sys/class/net/wlan0/address") || cmd.contains("pm list package")) {
                matched = true;
            }
        }
        if (matched) {
            MethodAspect.log("MethodAspect", "Runtime.exec command=" + arg);
            return aroundResult3(joinPoint, shouldBypass(this), ExecFallback.create(), true);
        }
        return proceed(joinPoint);
    }

    /**
     * Same as interceptExecCommand, but the only matched substring is "nbtstat".
     */
    public Object interceptExecNetstat(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object arg = getArgument(joinPoint, 0);

        boolean matched = false;
        if (arg instanceof String) {
            String cmd = (String) arg;
            if (cmd.contains("nbtstat")) {
                matched = true;
            }
        }
        if (matched) {
            MethodAspect.log("MethodAspect", "Runtime.exec command=" + arg);
            return aroundResult3(joinPoint, shouldBypass(this), ExecFallback.create(), true);
        }
        return proceed(joinPoint);
    }

    /**
     * A new empty list is built for each call, so callers never share the returned default.
     */
    public Object interceptEmptyList(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), new ArrayList(), true);
    }

    /**
     * Call sites inside a package whose name starts with "com.mintegral.msdk" always get an empty
     * list whatever the privacy setting; every other call site follows the privacy check.
     */
    public Object interceptSdkAdCheck(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        boolean bypass = shouldBypass(this);
        SourceLocation sourceSignature = joinPoint.getSourceLocation();

        if (sourceSignature != null) {
            Class clazz = sourceSignature.getWithinType();
            if (clazz != null && clazz.getPackage().getName().startsWith("com.mintegral.msdk")) {
                bypass = false;

            }

        }
        return aroundResult3(joinPoint, bypass, new ArrayList(), true);
    }

    /**
     * enable is fixed at true, so the original always runs without caching; the empty list is
     * returned only if that run throws.
     */
    public Object interceptQueryBroadcastReceivers(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        log("MethodAspect", "aroundCallQueryBroadcastReceivers:" + Log.getStackTraceString(new Throwable("cjx")));
        boolean bypass = true;
        return aroundResult3(joinPoint, bypass, new ArrayList(), true);
    }

    /**
     * Always uses the cache, whatever the arguments: the first non-null result at this join point
     * is returned for every later call.
     */
    public Object interceptStringResult(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), "", false);
    }

    /**
     * Caching is on only for calls without arguments; the default is an empty string.
     */
    public Object interceptSettingsString(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), "", hasArgs(joinPoint));
    }

    /**
     * enable is false, so the original never runs and every call returns "".
     * interceptFalseStringAlt behaves the same way.
     */
    public Object interceptFalseString(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, false, "", hasArgs(joinPoint));
    }

    public Object interceptFalseStringAlt(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, false, "", hasArgs(joinPoint));
    }

    public Object interceptObjectResult(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult2(joinPoint, shouldBypass(this), hasArgs(joinPoint));
    }

    public Object interceptObjectResultAlt(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult2(joinPoint, shouldBypass(this), hasArgs(joinPoint));
    }

    public Object interceptStringDefault(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), "", hasArgs(joinPoint));
    }

    public Object interceptStringDefaultAlt(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), "", hasArgs(joinPoint));
    }

    public Object interceptStringDefaultBis(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), "", hasArgs(joinPoint));
    }

    public Object interceptStringDefaultTer(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), "", hasArgs(joinPoint));
    }

    public Object interceptStringDefaultQua(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), "", hasArgs(joinPoint));
    }

    /**
     * Defaults to Integer 0 when privacy is not allowed.
     */
    public Object interceptIntZero(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), Integer.valueOf(0), hasArgs(joinPoint));
    }

    /**
     * Privacy-gated with a null default and no caching; interceptNullDefault is the same.
     */
    public Object interceptNullResult(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), null, true);
    }

    public Object interceptByteArray(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        boolean bypass = shouldBypass(this);
        boolean ignoreCache = hasArgs(joinPoint);
        // A fresh empty array for each call.
        Object defaultValue = new byte[0];
        return aroundResult3(joinPoint, bypass, defaultValue, ignoreCache);
    }

    public Object interceptNullDefault(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult3(joinPoint, shouldBypass(this), null, true);
    }

    public Object interceptDefault(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return aroundResult2(joinPoint, shouldBypass(this), hasArgs(joinPoint));
    }

    /**
     * The result of the original call is discarded; the original simply doesn't run when privacy
     * is not allowed.
     */
    public void interceptVoid(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        aroundResult2(joinPoint, shouldBypass(this), hasArgs(joinPoint));
    }

    /**
     * Checks the second argument, the settings name. Only lookups of ANDROID_ID are gated, with
     * caching on and a null default; lookups of any other name proceed.
     */
    public Object interceptAndroidId(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object arg1 = getArgument(joinPoint, 1);
        if (arg1 instanceof String) {
            String target = (String) arg1;
            if (target.equals(Settings.Secure.ANDROID_ID)) {
                MethodAspect.log("MethodAspect", "POINT_CUT_CONTENT_SETTING_GET_STRING:" + arg1);
                return aroundResult2(joinPoint, shouldBypass(this), false);
            }
        }
        return proceed(joinPoint);
    }

    public Object interceptSecureAndroidId(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        Object arg1 = getArgument(joinPoint, 1);
        if (arg1 instanceof String) {
            String target = (String) arg1;
            if (target.equals(Settings.Secure.ANDROID_ID)) {
                MethodAspect.log("MethodAspect", "POINT_CUT_CONTENT_SECURE_GET_STRING:" + arg1);
                return aroundResult2(joinPoint, shouldBypass(this), false);
            }
        }
        return proceed(joinPoint);
    }

    /**
     * Assigned once by the static initializer; stays null if that assignment failed.
     */
    public static MethodAspect instance;

    /**
     * The woven call sites reach the aspect through these: method invokes, class loads and
     * content queries.
     */
    public static MethodAspect aspectOf() {
        return getInstance();
    }

    public Object aroundInvoke(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return interceptDeviceInfo(joinPoint);
    }

    /**
     * Any exception from the original, ClassNotFoundException included, reaches the caller through
     * proceed's rethrow, unless it happens inside aroundResult3, which swallows it.
     */
    public Object aroundLoadClass(org.aspectj.lang.ProceedingJoinPoint joinPoint) throws ClassNotFoundException {
        return interceptFindClass(joinPoint);
    }

    public Object aroundQuery(org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return interceptUriQuery(joinPoint);
    }

    /**
     * Called only from the static block; if construction throws, instance stays null and the error
     * is kept for getInstance.
     */
    private static void initInstance() {
        instance = new MethodAspect();
    }

    /**
     * Static bridges that give access to the private helpers through a given instance.
     */
    public static Object getArgument(MethodAspect methodAspect, org.aspectj.lang.ProceedingJoinPoint jointPoint, int position) {
        return methodAspect.getArgument(jointPoint, position);
    }

    public static boolean hasArgs(MethodAspect methodAspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        return methodAspect.hasArgs(joinPoint);
    }

    /**
     * Returns true when user privacy is allowed, and the interceptors pass this value as enable,
     * where true means the original method runs.
     */
    public static boolean shouldBypass(MethodAspect methodAspect) {
        return methodAspect.isHookEnabled();
    }
}
