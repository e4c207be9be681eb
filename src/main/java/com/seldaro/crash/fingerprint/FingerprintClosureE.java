/*
 * AspectJ around-closure whose run takes its four values from the state captured at construction,
 * not from its own argument, and delegates to FingerprintAspect.invokeOrDefault.
 */
package com.seldaro.crash.fingerprint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FingerprintClosureE extends AroundClosure {
    public FingerprintClosureE(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        return FingerprintAspect.invokeOrDefault((Method) state[0], state[1], (Object[]) state[2], (JoinPoint) state[3]);
    }
}
