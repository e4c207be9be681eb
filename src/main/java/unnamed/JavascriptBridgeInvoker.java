/*
 * Calls a method on the native API object by reflection, looking it up by name with a single
 * String parameter. Only methods carrying @JavascriptInterface are run; any other raises
 * AccessControlException, and an unknown name raises NoSuchMethodException. Calls are synchronized
 * on this object, so one call runs at a time.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.ironsource.sdk.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;

public class JavascriptBridgeInvoker {
    public static final String tag = "lj6";

    public final com.ironsource.sdk.controller.w.d nativeApi;


    public JavascriptBridgeInvoker(com.ironsource.sdk.controller.w.d nativeApi) {
        this.nativeApi = nativeApi;
    }

    public final synchronized void invokeJavascriptMethod(String methodName,
                                                          String functionParams)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // A null native API is only logged, and the call returns without error.
        if (this.nativeApi == null) {
            Logger.e(tag, "!!! nativeAPI == null !!!");
        } else {
            // getDeclaredMethod sees only methods declared on that class itself, not inherited
            // ones, and the signature must be exactly (String).
            Method method = com.ironsource.sdk.controller.w.d.class.getDeclaredMethod(methodName,
                    String.class);
            // Only methods exposed to JavaScript may be invoked.
            if (!method.isAnnotationPresent(
                    JavascriptInterface.class)) {
                throw new AccessControlException(
                        "Trying to access a private function: " +
                                methodName);
            } else {
                // Any exception thrown by the target method reaches the caller wrapped in
                // InvocationTargetException.
                method.invoke(this.nativeApi, functionParams);
            }
        }
    }

}
