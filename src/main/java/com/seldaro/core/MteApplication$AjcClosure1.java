/*
 * Defers the reflective call until the aspect proceeds: run unpacks the captured values and passes
 * them to MteApplication.invoke_aroundBody0.
 */
package com.seldaro.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MteApplication$AjcClosure1 extends AroundClosure {
    public MteApplication$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // Slot order matches the array built in getContext: instance, method, target, arguments,
        // join point.
        return MteApplication.invoke_aroundBody0((MteApplication)state[0], (Method)state[1], state[2], (Object[])state[3], (JoinPoint)state[4]);
    }
}
