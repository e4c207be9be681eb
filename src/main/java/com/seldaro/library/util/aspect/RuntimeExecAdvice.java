/*
 * Unpacks an AspectJ around-closure whose state holds a Runtime, a command String and a JoinPoint,
 * in that order, and returns DensityUtil.execCommand's result; its IOException propagates to the
 * caller.
 */
package com.seldaro.library.util.aspect;

import java.io.IOException;

public class RuntimeExecAdvice extends org.aspectj.runtime.internal.AroundClosure {

    public RuntimeExecAdvice(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] parameters) throws IOException {
        java.lang.Runtime runtime = (java.lang.Runtime) this.state[0];
        return DensityUtil.execCommand(runtime, (String) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
    }
}
