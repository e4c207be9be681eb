/*
 * Holds the values captured at an intercepted Method.invoke call and, when the advice proceeds,
 * passes them to ActivityUtils.invokeHasNotchInScreen rather than invoking the method directly.
 */
package com.seldaro.makeupcore.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodInvokeProceedB extends org.aspectj.runtime.internal.AroundClosure {

    public MethodInvokeProceedB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The run argument is unused. State must be packed as method, target, invocation
        // arguments, join point in that order; a different order fails the casts with
        // ClassCastException.
        Object[] state = this.state;
        Method method = (Method)state[0];
        Object target = state[1];
        Object[] invokeArgs = (Object[])state[2];
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint)state[3];
        return ActivityUtils.invokeHasNotchInScreen(method, target, invokeArgs, joinPoint);
    }
}
