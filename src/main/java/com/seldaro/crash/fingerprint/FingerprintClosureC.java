/*
 * AspectJ around-closure whose run unpacks the state array given at construction as method,
 * target, argument array and join point, in that slot order, and passes them to
 * FingerprintAspect.invokeMethod.
 */
package com.seldaro.crash.fingerprint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FingerprintClosureC extends AroundClosure {
    public FingerprintClosureC(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        return FingerprintAspect.invokeMethod((Method) state[0], state[1], (Object[]) state[2], (JoinPoint) state[3]);
    }
}
