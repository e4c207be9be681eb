package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * AroundClosure whose state is {Method, target, args, JoinPoint}. That order must match the
 * isFlymeOs call site.
 */
public class SystemPropertyInvoker extends AroundClosure {
    public SystemPropertyInvoker(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        return StatusBarUtil.invokeSystemProperty((Method) state[0], state[1], (Object[]) state[2], (JoinPoint) state[3]);
    }
}
