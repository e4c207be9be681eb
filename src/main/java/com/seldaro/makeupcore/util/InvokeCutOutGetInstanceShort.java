/*
 * Wraps the getInstance call made by getMeituNotchHeight as an around closure. run ignores its
 * argument and passes the saved method, receiver, argument array and join point to
 * ActivityUtils.performInvokeCutOutGetInstanceShort.
 */
package com.seldaro.makeupcore.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InvokeCutOutGetInstanceShort extends AroundClosure {
    public InvokeCutOutGetInstanceShort(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] closureState = this.state;
        return ActivityUtils.performInvokeCutOutGetInstanceShort((Method) closureState[0], closureState[1], (Object[]) closureState[2], (JoinPoint) closureState[3]);
    }
}
