/*
 * Gives the app a way to call a user center class that it reaches only by name, so the app still
 * builds and runs when that class is absent. Each public wrapper resolves a method of that class
 * by reflection and caches it in a shared concurrent map. It then builds an AspectJ join point
 * describing a Method.invoke call and passes a closure to the MethodAspect singleton's
 * interceptDeviceInfo, casting the result to the wrapper's return type. The proceed methods hold
 * the reflective call those closures run. Any exception is printed, a toast appears only on the
 * main thread, and the wrapper returns null, 0L, false or nothing.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.modular.extra.UserCenterExtra;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

/**
 * Calls into the user center module by reflection; every call goes through the method aspect.
 * If the module is missing, the error is printed and a toast is shown on the main thread.
 */
public class UserCenterModuleRouter {

	static {
		// Static initializers run in source order, so this runs before methodCache is assigned
		// below; that order is harmless only because initJoinPoints writes just the join point
		// fields, which have no initializers of their own and therefore keep the values set here.
		initJoinPoints();
	}

	/**
	 * One static part per wrapper; each wrapper passes only its own field to Factory.makeJP, so a
	 * new wrapper needs a new field and a matching assignment in initJoinPoints, or makeJP
	 * receives null.
	 */
	private static JoinPoint.StaticPart getAccountUserInfoJoinPoint;
	private static JoinPoint.StaticPart initAccountJoinPoint;
	private static JoinPoint.StaticPart startUserPlanActivityJoinPoint;
	private static JoinPoint.StaticPart startPersonalSettingActivityJoinPoint;
	private static JoinPoint.StaticPart startUserAccountJoinPoint;
	private static JoinPoint.StaticPart startSelfieCameraSettingJoinPoint;
	private static JoinPoint.StaticPart getAccountUidJoinPoint;
	private static JoinPoint.StaticPart startSettingMainActivityJoinPoint;
	private static JoinPoint.StaticPart startLoadCountyTaskJoinPoint;
	private static JoinPoint.StaticPart initWalletJoinPoint;
	private static JoinPoint.StaticPart initMTCPWebJoinPoint;
	private static JoinPoint.StaticPart initPaymentJoinPoint;
	private static JoinPoint.StaticPart onRequestPhonePermissionsJoinPoint;
	private static JoinPoint.StaticPart getAccessTokenJoinPoint;
	private static JoinPoint.StaticPart accountIsSessionValidJoinPoint;
	private static JoinPoint.StaticPart getOldAccountUidJoinPoint;
	private static JoinPoint.StaticPart getAccountUidLongJoinPoint;
	private static JoinPoint.StaticPart accountLogoutJoinPoint;

	/**
	 * Shared by every wrapper and keyed by a fixed string per wrapper: the bare method name for
	 * no-argument methods, or the name joined with parameter type names by underscores. A lookup
	 * and its store must use the identical string, or the method is resolved again on every call.
	 */
	private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

	/**
	 * Builds all eighteen static parts from one Factory tied to this class; every one is a
	 * "method-call" part whose signature is the same Method.invoke(Object, Object[]) returning
	 * Object. They differ only in the final integer argument.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("UserCenterModuleRouter.java", UserCenterModuleRouter.class);
		// The signature strings are colon-separated lists: parameter types Object and Object[],
		// parameter names arg0 and arg1, and the three checked exceptions Method.invoke declares.
		getAccountUserInfoJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 174);
		initAccountJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 197);
		startUserPlanActivityJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 220);
		startPersonalSettingActivityJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 243);
		startUserAccountJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 312);
		startSelfieCameraSettingJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 335);
		getAccountUidJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 55);
		startSettingMainActivityJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 289);
		startLoadCountyTaskJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 266);
		initWalletJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 358);
		initMTCPWebJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 381);
		initPaymentJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 404);
		onRequestPhonePermissionsJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 427);
		getAccessTokenJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 31);
		accountIsSessionValidJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 150);
		getOldAccountUidJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 79);
		getAccountUidLongJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 103);
		accountLogoutJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;"
				, "arg0:arg1", "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException", "java.lang.Object"), 127);
	}


	// Bodies run by the closures once the aspect lets the reflective call proceed.

	public static final Object proceedGetAccessToken(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		// Makes the reflective call; the joinPoint argument is not read. A null target works only
		// for a static method, and any exception thrown by the called method arrives wrapped in
		// InvocationTargetException, which propagates to the wrapper's catch.
		return method.invoke(target, args);
	}

	/**
	 * Same body as proceedGetAccessToken; the result is an Object that getAccountUid later casts
	 * to String.
	 */
	public static final Object proceedGetAccountUid(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedGetOldAccountUid(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	/**
	 * Returns the boxed result; getAccountUidLong unboxes it, so a null or non-Long result turns
	 * into an exception there rather than here.
	 */
	public static final Object proceedGetAccountUidLong(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedAccountLogout(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	/**
	 * Returns the boxed result that accountIsSessionValid unboxes to boolean.
	 */
	public static final Object proceedAccountIsSessionValid(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedGetAccountUserInfo(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	/**
	 * Invokes whatever Method initAccount resolved, whose name differs from this method's name.
	 */
	public static final Object proceedInitAccount(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedStartUserPlanActivity(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedStartPersonalSettingActivity(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedStartLoadCountyTask(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedStartSettingMainActivity(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedStartUserAccount(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	/**
	 * Receives the Fragment and the int in args; the int is already boxed as an Integer, which
	 * Method.invoke unboxes for the int parameter.
	 */
	public static final Object proceedStartSelfieCameraSetting(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedInitWallet(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedInitMTCPWeb(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	public static final Object proceedInitPayment(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}

	/**
	 * Last of the proceed bodies; all eighteen are identical apart from their names, one for each
	 * closure type used by the wrappers below.
	 */
	public static final Object proceedOnRequestPhonePermissions(Method method, Object target, Object[] args, JoinPoint joinPoint)
			throws IllegalAccessException, InvocationTargetException {
		return method.invoke(target, args);
	}


	/**
	 * Returns the String produced through the aspect, or null when any step throws; a null result
	 * from the module is passed through unchanged by the String cast.
	 */
	public static String getAccessToken() {
		try {
			// Fast path: after the first successful call, the class lookup and getMethod are
			// skipped. Two threads missing at once both resolve the method, and the later put
			// simply replaces an equivalent entry.
			Method method = methodCache.get("getAccessToken");
			if(method == null) {
				// Throws ClassNotFoundException when the module is not packaged; the catch below
				// turns that into a printed trace and a null return.
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				// getMethod finds only public methods, including inherited ones, so a non-public
				// target surfaces as NoSuchMethodException.
				method = clazz.getMethod("getAccessToken");
				// Turns off Java language access checks for later invoke calls on this Method
				// object; because the object is cached, this is done once per key.
				method.setAccessible(true);
				// The method is cached only after all three steps succeed, so a failed lookup
				// leaves no entry and is retried on the next call.
				methodCache.put("getAccessToken", method);
			}
			{
				// An empty array, not null, because the join point and the closure both receive
				// this array as the argument list for invoke.
				Object[] args = new Object[0];
				// The join point describes the call method.invoke(null, args): no this object, the
				// Method as target, and the null receiver and args array as its two arguments.
				JoinPoint joinPoint = Factory.makeJP(getAccessTokenJoinPoint, null, method, (Object) null,args);
				// The closure array order is method, receiver, args, join point, which matches the
				// parameter order of the proceed methods above. The cast to String throws
				// ClassCastException if the aspect returns another type, and that exception is
				// handled by the same catch.
				return (String) MethodAspect.getInstance().interceptDeviceInfo(new GetAccessTokenClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			// This catch handles every Exception, not only a missing module: a bad cast, a null
			// receiver for an instance method, or a wrapped exception from the module's own code
			// all end here and show the same message.
			e.printStackTrace();
			// On the main thread, myLooper equals the main looper. On any other thread, including
			// one with no looper where myLooper is null, only the stack trace is printed.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
		// Reached only after the catch, because the try block returns on success.
		return null;
	}


	/**
	 * Same flow as getAccessToken with its own cache key, static part and closure type.
	 */
	public static String getAccountUid() {
		try {
			Method method = methodCache.get("getAccountUid");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("getAccountUid");
				method.setAccessible(true);
				methodCache.put("getAccountUid", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(getAccountUidJoinPoint, null, method, (Object) null,args);
				return (String) MethodAspect.getInstance().interceptDeviceInfo(new GetAccountUidClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
		return null;
	}


	/**
	 * Same flow as getAccessToken with its own cache key, static part and closure type; null is
	 * returned on any failure.
	 */
	public static String getOldAccountUid() {
		try {
			Method method = methodCache.get("getOldAccountUid");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("getOldAccountUid");
				method.setAccessible(true);
				methodCache.put("getOldAccountUid", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(getOldAccountUidJoinPoint, null, method, (Object) null,args);
				return (String) MethodAspect.getInstance().interceptDeviceInfo(new GetOldAccountUidClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
		return null;
	}


	/**
	 * Returns 0L on any failure, so a caller cannot tell a failure from a uid of zero by the
	 * return value alone.
	 */
	public static long getAccountUidLong() {
		try {
			Method method = methodCache.get("getAccountUidLong");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("getAccountUidLong");
				method.setAccessible(true);
				methodCache.put("getAccountUidLong", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(getAccountUidLongJoinPoint, null, method, (Object) null,args);
				// Casting Object to long unboxes through Long. A null result throws
				// NullPointerException and a non-Long result throws ClassCastException, and either
				// one leads to the 0L below.
				return (long) MethodAspect.getInstance().interceptDeviceInfo(new GetAccountUidLongClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
		return 0L;
	}


	/**
	 * The result of interceptDeviceInfo is discarded; a failure is reported only through the
	 * printed trace and the main-thread toast.
	 */
	public static void accountLogout() {
		try {
			Method method = methodCache.get("accountLogout");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("accountLogout");
				method.setAccessible(true);
				methodCache.put("accountLogout", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(accountLogoutJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new AccountLogoutClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * Returns false on any failure, so a missing module reads the same as an invalid session.
	 */
	public static boolean accountIsSessionValid() {
		try {
			Method method = methodCache.get("accountIsSessionValid");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("accountIsSessionValid");
				method.setAccessible(true);
				methodCache.put("accountIsSessionValid", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(accountIsSessionValidJoinPoint, null, method, (Object) null,args);
				// Unboxing to boolean: a null result throws NullPointerException, which is caught,
				// and the method then returns false.
				return (boolean) MethodAspect.getInstance().interceptDeviceInfo(new AccountIsSessionValidClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
		return false;
	}


	/**
	 * Void wrapper, despite the name: whatever the module method returns is dropped after the
	 * aspect call.
	 */
	public static void getAccountUserInfo() {
		try {
			Method method = methodCache.get("getAccountUserInfo");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("getAccountUserInfo");
				method.setAccessible(true);
				methodCache.put("getAccountUserInfo", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(getAccountUserInfoJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new GetAccountUserInfoClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * The cache key and the looked-up method name are the same string, which differs from this
	 * wrapper's own name; renaming one of them without the other breaks the lookup.
	 */
	public static void initAccount() {
		try {
			Method method = methodCache.get("initMeituAccount");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("initMeituAccount");
				method.setAccessible(true);
				methodCache.put("initMeituAccount", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(initAccountJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new InitAccountClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * No-argument void wrapper with the same resolve, cache and intercept flow as accountLogout.
	 */
	public static void startLoadCountyTask() {
		try {
			Method method = methodCache.get("startLoadCountyTask");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("startLoadCountyTask");
				method.setAccessible(true);
				methodCache.put("startLoadCountyTask", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(startLoadCountyTaskJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new StartLoadCountyTaskClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * No-argument void wrapper; the cache key equals the target method name.
	 */
	public static void initWallet() {
		try {
			Method method = methodCache.get("initWallet");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("initWallet");
				method.setAccessible(true);
				methodCache.put("initWallet", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(initWalletJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new InitWalletClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * No-argument void wrapper; the cache key equals the target method name, used as written.
	 */
	public static void initMTCPWeb() {
		try {
			Method method = methodCache.get("initMTCPWeb");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("initMTCPWeb");
				method.setAccessible(true);
				methodCache.put("initMTCPWeb", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(initMTCPWebJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new InitMTCPWebClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * No-argument void wrapper with the same failure handling as the others.
	 */
	public static void initPayment() {
		try {
			Method method = methodCache.get("initPayment");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("initPayment");
				method.setAccessible(true);
				methodCache.put("initPayment", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(initPaymentJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new InitPaymentClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * No-argument void wrapper; it only forwards the call through the aspect and gives the caller
	 * no permission result.
	 */
	public static void onRequestPhonePermissions() {
		try {
			Method method = methodCache.get("onRequestPhonePermissions");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("onRequestPhonePermissions");
				method.setAccessible(true);
				methodCache.put("onRequestPhonePermissions", method);
			}
			{
				Object[] args = new Object[0];
				JoinPoint joinPoint = Factory.makeJP(onRequestPhonePermissionsJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new OnRequestPhonePermissionsClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * First wrapper with a parameter: the key appends the parameter's type name so that overloads
	 * of the same name would get separate cache entries.
	 */
	public static void startPersonalSettingActivity(Activity param0) {
		try {
			Method method = methodCache.get("startPersonalSettingActivity_android.app.Activity");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				// The lookup needs an exact parameter type match: the target must declare an
				// android.app.Activity parameter, not a subclass or a Context.
				method = clazz.getMethod("startPersonalSettingActivity", Activity.class);
				method.setAccessible(true);
				methodCache.put("startPersonalSettingActivity_android.app.Activity", method);
			}
			{
				// The argument array is sized to the parameter count and filled in declaration
				// order; a wrong length makes invoke throw IllegalArgumentException, which the
				// catch reports.
				Object[] args = new Object[1];
				args[0] = param0;
				// The join point carries the same args array that the closure gets, so anything
				// the aspect sees in the join point arguments refers to this array.
				JoinPoint joinPoint = Factory.makeJP(startPersonalSettingActivityJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new StartPersonalSettingActivityClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * Same single-Activity pattern as startPersonalSettingActivity, with its own key and static
	 * part.
	 */
	public static void startSettingMainActivity(Activity param0) {
		try {
			Method method = methodCache.get("startSettingMainActivity_android.app.Activity");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("startSettingMainActivity", Activity.class);
				method.setAccessible(true);
				methodCache.put("startSettingMainActivity_android.app.Activity", method);
			}
			{
				Object[] args = new Object[1];
				args[0] = param0;
				JoinPoint joinPoint = Factory.makeJP(startSettingMainActivityJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new StartSettingMainActivityClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * Two-parameter wrapper; the key lists both type names in parameter order.
	 */
	public static void startUserPlanActivity(Context param0, String param1) {
		try {
			Method method = methodCache.get("startUserPlanActivity_android.content.Context_java.lang.String");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				// The parameter types and their order must match the target exactly, here Context
				// then String; a null String is passed through as null.
				method = clazz.getMethod("startUserPlanActivity", Context.class, String.class);
				method.setAccessible(true);
				methodCache.put("startUserPlanActivity_android.content.Context_java.lang.String", method);
			}
			{
				Object[] args = new Object[2];
				args[0] = param0;
				args[1] = param1;
				JoinPoint joinPoint = Factory.makeJP(startUserPlanActivityJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new StartUserPlanActivityClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * Passes the extra object through unchanged; the target must declare this exact extra type as
	 * its second parameter.
	 */
	public static void startUserAccount(Activity param0, com.seldaro.makeupcore.modular.extra.UserCenterExtra param1) {
		try {
			// The key only has to match the string used in the put below; it is not parsed, so its
			// text need not match the real parameter types.
			Method method = methodCache.get("startUserAccount_android.app.Activity_com.yuapp.makeupcore.modular.extra.UserCenterExtra");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				method = clazz.getMethod("startUserAccount", Activity.class, com.seldaro.makeupcore.modular.extra.UserCenterExtra.class);
				method.setAccessible(true);
				methodCache.put("startUserAccount_android.app.Activity_com.yuapp.makeupcore.modular.extra.UserCenterExtra", method);
			}
			{
				Object[] args = new Object[2];
				args[0] = param0;
				args[1] = param1;
				JoinPoint joinPoint = Factory.makeJP(startUserAccountJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new StartUserAccountClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}


	/**
	 * The int parameter is boxed into the Object array, and Method.invoke unboxes it for the
	 * target's int parameter.
	 */
	public static void startSelfieCameraSetting(Fragment param0, int param1) {
		try {
			Method method = methodCache.get("startSelfieCameraSetting_androidx.fragment.app.Fragment_int");
			if(method == null) {
				Class<?> clazz = Class.forName("com.seldaro.usercenter.UserCenterOpen");
				// int.class rather than Integer.class, because getMethod matches primitive and
				// boxed parameter types as different types.
				method = clazz.getMethod("startSelfieCameraSetting", Fragment.class, int.class);
				method.setAccessible(true);
				methodCache.put("startSelfieCameraSetting_androidx.fragment.app.Fragment_int", method);
			}
			{
				Object[] args = new Object[2];
				args[0] = param0;
				// Autoboxing stores an Integer here; a target declared with an Integer parameter
				// would not be found by the lookup above.
				args[1] = param1;
				JoinPoint joinPoint = Factory.makeJP(startSelfieCameraSettingJoinPoint, null, method, (Object) null,args);
				MethodAspect.getInstance().interceptDeviceInfo(new StartSelfieCameraSettingClosure(new Object[]{method, null, args, joinPoint}).linkClosureAndJoinPoint(16));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				SqlHelper.showToast("module[ UserCenter ] not fount", Toast.LENGTH_LONG);
			}
		}
	}

}
