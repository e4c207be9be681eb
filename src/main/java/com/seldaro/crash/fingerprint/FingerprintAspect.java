/*
 * Three identical reflective forwarders taking a join point. Each passes target and args to
 * Method.invoke and returns its result, so a static method takes a null target and a void method
 * yields null.
 */
package com.seldaro.crash.fingerprint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;

/**
 * The original reflective calls behind the fingerprint closures: each runs method on target with
 * args once the advice lets the call proceed.
 */
public class FingerprintAspect {

    public static Object invokeMethod(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        // A throw from the invoked method arrives wrapped in InvocationTargetException; access
        // failures arrive as IllegalAccessException.
        return method.invoke(target, args);
    }

    public static Object invokeQuietly(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    public static Object invokeOrDefault(Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }
}
