/*
 * The bodies that advised calls run. queryAroundBody hands the query arguments unchanged to
 * ContentResolver.query, and ReflectionUtils forwards method calls through reflection. Nothing
 * here adds checks or handling, so every result and every exception reaches the advice exactly as
 * the platform produces it.
 */
package com.seldaro.library;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Preferences shared between processes through a content provider. Only the bodies that the
 * advised calls proceed to are here: the provider query (PrefsQueryInvocation) and the reflective
 * calls (ReflectMethodCall, ReflectMethodCallAlt, ReflectMethodCallThird).
 */
public class MultiProcessSharedPreferences {

    public static Cursor queryAroundBody(MultiProcessSharedPreferences preferences, ContentResolver resolver, Uri uri,
                                         String[] projection, String selection, String[] selectionArgs, String sortOrder,
                                         JoinPoint joinPoint) {
        // ContentResolver.query can return null, for example when no provider answers the uri. The
        // caller owns any returned cursor and must close it.
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /** The reflective calls; each one invokes the method on its target with the given arguments. */
    public static class ReflectionUtils {

        public static Object invokeMethod(Method method, Object target, Object[] args, JoinPoint joinPoint)
                throws IllegalAccessException, InvocationTargetException {
            // Exceptions thrown by the target come back wrapped in InvocationTargetException.
            return method.invoke(target, args);
        }

        public static Object invokeMethodAlt(Method method, Object target, Object[] args, JoinPoint joinPoint)
                throws IllegalAccessException, InvocationTargetException {
            // Delegates to invokeMethod, so a change there changes all three entry points.
            return invokeMethod(method, target, args, joinPoint);
        }

        public static Object invokeMethodThird(Method method, Object target, Object[] args, JoinPoint joinPoint)
                throws IllegalAccessException, InvocationTargetException {
            return invokeMethod(method, target, args, joinPoint);
        }
    }
}
