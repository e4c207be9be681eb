/*
 * Reaches an album module only by class name at run time, through reflection on
 * com.seldaro.makeupalbum.ModuleInterface. Each public method looks up its static target method
 * once, caches it in methodCache under a per-signature key, and runs it via
 * MethodAspect.interceptDeviceInfo, passing a closure object the Method, a null target, the
 * argument array and a join point built from a static part prepared in initPointcuts. Any failure,
 * including a missing class or method, is printed, shown as a long toast on the main thread, and
 * turned into a null or false result.
 */
package com.seldaro.makeupcore.modular.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.seldaro.makeup.aspect.MethodAspect;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

public class AlbumModuleRouter {

  /**
   * Shared across threads; a key only has to match between the get and put in the same method, and
   * each overload has its own key so the start variants never pick up each other's Method.
   */
  private static final ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

  /**
   * Performs the plain reflective call and lets IllegalAccessException and
   * InvocationTargetException reach its caller without reading the JoinPoint; the five invoke
   * helpers below do the same.
   */
  public static final Object invokeGetAlbumClass(Method method, Object target, Object[] args,
      JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
    return method.invoke(target, args);
  }

  public static final Object invokeStart(Method method, Object target, Object[] args,
      JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
    return method.invoke(target, args);
  }

  public static final Object invokeStartWithExtra(Method method, Object target, Object[] args,
      JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
    return method.invoke(target, args);
  }

  public static final Object invokeStartWithExtraInt(Method method, Object target, Object[] args,
      JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
    return method.invoke(target, args);
  }

  public static final Object invokeSingleTopIntent(Method method, Object target, Object[] args,
      JoinPoint joinPoint) throws IllegalAccessException, InvocationTargetException {
    return method.invoke(target, args);
  }

  public static final Object invokeMeizuMediaGalleryError(Method method, Object target,
      Object[] args, JoinPoint joinPoint)
      throws IllegalAccessException, InvocationTargetException {
    return method.invoke(target, args);
  }

  public static void start(Activity activity) {
    try {
      // A cache miss resolves the Method by class name and parameter types; if two threads miss at
      // once both resolve it, and the second put replaces the first with an equivalent Method.
      Method method = methodCache.get("start_android.app.Activity");
      if (method == null) {
        method = Class.forName("com.seldaro.makeupalbum.ModuleInterface")
            .getMethod("start", Activity.class);
        // Lets later invoke calls skip Java access checks.
        method.setAccessible(true);
        methodCache.put("start_android.app.Activity", method);
      }

      // Argument order must match the parameter types given to getMethod, otherwise invoke throws
      // IllegalArgumentException and the catch below handles it.
      Object[] args = new Object[] { activity };
      // The null in the closure data is the invoke target, so ModuleInterface.start must be
      // static; the join point pairs startPoint with the same method and arguments.
      MethodAspect.getInstance().interceptDeviceInfo(new AInvocation01(
          new Object[]{method, null, args, Factory.makeJP(startPoint, null, method, null, args)})
          .linkClosureAndJoinPoint(16));
    } catch (Exception e) {
      e.printStackTrace();
      // Toasts appear only on the main thread; on any other thread the failure is only printed.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        SqlHelper.showToast("module[ Album ] not fount", Toast.LENGTH_LONG);
      }
    }
  }

  /**
   * Same flow as start(Activity), adding an AlbumExtra and request code; the int travels boxed in
   * the argument array and matches int.class on invoke.
   */
  public static void start(Activity activity, AlbumExtra extra, int requestCode) {
    try {
      Method method = methodCache.get("start_android.app.Activity_com.yuapp.makeupcore.modular.extra.AlbumExtra_int");
      if (method == null) {
        method = Class.forName("com.seldaro.makeupalbum.ModuleInterface")
            .getMethod("start", Activity.class, AlbumExtra.class, int.class);
        method.setAccessible(true);
        methodCache.put("start_android.app.Activity_com.yuapp.makeupcore.modular.extra.AlbumExtra_int", method);
      }

      Object[] args = new Object[] { activity, extra, requestCode };
      MethodAspect.getInstance().interceptDeviceInfo(new AInvocation02(
          new Object[]{method, null, args, Factory.makeJP(startWithExtraPoint, null, method, null,
              args)}).linkClosureAndJoinPoint(16));
    } catch (Exception e) {
      e.printStackTrace();
      if (Looper.myLooper() == Looper.getMainLooper()) {
        SqlHelper.showToast("module[ Album ] not fount", Toast.LENGTH_LONG);
      }
    }
  }

  /**
   * Adds a flags int as a fourth argument and uses its own cache key and startAlbumPoint.
   */
  public static void start(Activity activity, AlbumExtra extra, int requestCode,
      int flags) {
    try {
      Method method = methodCache.get("start_android.app.Activity_com.yuapp.makeupcore.modular.extra.AlbumExtra_int_int");
      if (method == null) {
        method = Class.forName("com.seldaro.makeupalbum.ModuleInterface")
            .getMethod("start", Activity.class, AlbumExtra.class, int.class, int.class);
        method.setAccessible(true);
        methodCache.put("start_android.app.Activity_com.yuapp.makeupcore.modular.extra.AlbumExtra_int_int", method);
      }

      Object[] args = new Object[] { activity, extra, requestCode, flags };
      MethodAspect.getInstance().interceptDeviceInfo(new AInvocation03(new Object[]{method, null, args, Factory
          .makeJP(startAlbumPoint, null, method, null, args)}).linkClosureAndJoinPoint(16));
    } catch (Exception e) {
      e.printStackTrace();
      if (Looper.myLooper() == Looper.getMainLooper()) {
        SqlHelper.showToast("module[ Album ] not fount", Toast.LENGTH_LONG);
      }
    }
  }

  public static Intent buildSingleTopIntent(Activity homeActivity,
      AlbumExtra extra) {
    try {
      Method method = methodCache.get(
          "getSingleTopStartIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.AlbumExtra");
      if (method == null) {
        method = Class.forName("com.seldaro.makeupalbum.ModuleInterface")
            .getMethod("getSingleTopStartIntent", Activity.class, AlbumExtra.class);
        method.setAccessible(true);
        methodCache.put(
            "getSingleTopStartIntent_android.app.Activity_com.yuapp.makeupcore.modular.extra.AlbumExtra",
            method);
      }

      Object[] args = new Object[] { homeActivity, extra };
      // The closure's result is cast to Intent; a failed cast is caught like any other failure and
      // yields null.
      return (Intent) MethodAspect.getInstance().interceptDeviceInfo(new AInvocation04(
          new Object[]{method, null, args, Factory.makeJP(singleTopIntentPoint, null,
              method, null, args)}).linkClosureAndJoinPoint(16));
    } catch (Exception e) {
      e.printStackTrace();
      if (Looper.myLooper() == Looper.getMainLooper()) {
        SqlHelper.showToast("module[ Album ] not fount", Toast.LENGTH_LONG);
      }
      return null;
    }
  }

  public static boolean checkMeizuMediaGalleryError() {
    try {
      Method method = methodCache.get("isMeizuMediaGalleryError");
      if (method == null) {
        method = Class.forName("com.seldaro.makeupalbum.ModuleInterface")
            .getMethod("isMeizuMediaGalleryError");
        method.setAccessible(true);
        methodCache.put("isMeizuMediaGalleryError", method);
      }

      Object[] args = new Object[] {};
      // The Boolean result is unboxed on return, so a null result throws, is caught, and ends as
      // false, the same as a missing module.
      return (Boolean) MethodAspect.getInstance().interceptDeviceInfo(new RouterClosure18(
          new Object[]{method, null, args, Factory.makeJP(meizuErrorPoint, null, method, null,
              args)}).linkClosureAndJoinPoint(16));
    } catch (Exception e) {
      e.printStackTrace();
      if (Looper.myLooper() == Looper.getMainLooper()) {
        SqlHelper.showToast("module[ Album ] not fount", Toast.LENGTH_LONG);
      }
    }
    // Reached only after an exception; MakeupPrefs.getPicSaveDir reads this false as keeping the
    // Camera folder.
    return false;
  }

  public static Class getAlbumClass() {
    try {
      Method method = methodCache.get("getCls");
      if (method == null) {
        method = Class.forName("com.seldaro.makeupalbum.ModuleInterface").getMethod("getCls");
        method.setAccessible(true);
        methodCache.put("getCls", method);
      }

      Object[] args = new Object[] {};
      // Returns whatever Class ModuleInterface.getCls produces, or null on any failure.
      return (Class) MethodAspect.getInstance().interceptDeviceInfo(new RouterReflectCall(
          new Object[]{method, null, args, Factory.makeJP(getClsPoint, null, method, null,
              args)}).linkClosureAndJoinPoint(16));
    } catch (Exception e) {
      e.printStackTrace();
      if (Looper.myLooper() == Looper.getMainLooper()) {
        SqlHelper.showToast("module[ Album ] not fount", Toast.LENGTH_LONG);
      }
      return null;
    }
  }

  // AspectJ join point static parts for the reflective Method.invoke calls
  private static JoinPoint.StaticPart getClsPoint;
  private static JoinPoint.StaticPart startPoint;
  private static JoinPoint.StaticPart startWithExtraPoint;
  private static JoinPoint.StaticPart startAlbumPoint;
  private static JoinPoint.StaticPart singleTopIntentPoint;
  private static JoinPoint.StaticPart unusedInvokePoint;
  private static JoinPoint.StaticPart meizuErrorPoint;

  static {
    // Class initialization runs this before any static method of the class, so the join point
    // fields are set before a router call reads them.
    initPointcuts();
  }

  /**
   * Builds each static part from the same method-call signature for Method.invoke, differing only
   * in the final int argument; the field each one lands in decides which router method passes it
   * to Factory.makeJP.
   */
  private static void initPointcuts() {
    Factory factory = new Factory("AlbumModuleRouter.java", AlbumModuleRouter.class);
    getClsPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;",
            "arg0:arg1",
            "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
            "java.lang.Object"), 31);
    startPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;",
            "arg0:arg1",
            "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
            "java.lang.Object"), 55);
    startWithExtraPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;",
            "arg0:arg1",
            "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
            "java.lang.Object"), 78);
    startAlbumPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;",
            "arg0:arg1",
            "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
            "java.lang.Object"), 101);
    singleTopIntentPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;",
            "arg0:arg1",
            "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
            "java.lang.Object"), 124);
    unusedInvokePoint = factory.makeSJP("method-call",
        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;",
            "arg0:arg1",
            "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
            "java.lang.Object"), 148);
    meizuErrorPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("181", "invoke", "java.lang.reflect.Method", "java.lang.Object:[Ljava.lang.Object;",
            "arg0:arg1",
            "java.lang.IllegalAccessException:java.lang.IllegalArgumentException:java.lang.reflect.InvocationTargetException",
            "java.lang.Object"), 172);
  }
}
