/*
 * Wraps the reflective SystemProperties.getInt call as an around closure with a null receiver. run
 * ignores its argument and passes the saved method, receiver, argument array and join point to
 * ActivityUtils.performInvokeSystemPropertyGetInt.
 */
package com.seldaro.makeupcore.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InvokeSystemPropertyGetInt extends AroundClosure {
    public InvokeSystemPropertyGetInt(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] closureState = this.state;
        return ActivityUtils.performInvokeSystemPropertyGetInt((Method) closureState[0], closureState[1], (Object[]) closureState[2], (JoinPoint) closureState[3]);
    }
}
