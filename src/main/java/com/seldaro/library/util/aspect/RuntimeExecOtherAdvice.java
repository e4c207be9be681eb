/*
 * Uses the same state layout of a Runtime, a command String and a JoinPoint, but forwards to
 * DensityUtil.execCommandNoThrow, so run declares no checked exception.
 */
package com.seldaro.library.util.aspect;

public class RuntimeExecOtherAdvice extends org.aspectj.runtime.internal.AroundClosure {

    public RuntimeExecOtherAdvice(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] parameters) {
        java.lang.Runtime runtime = (java.lang.Runtime) this.state[0];
        return DensityUtil.execCommandNoThrow(runtime, (String) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
    }
}
