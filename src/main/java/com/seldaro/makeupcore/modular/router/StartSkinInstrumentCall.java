/*
 * AspectJ closure that holds one prepared reflective call and, when run, forwards it to
 * SkinInstrumentModuleRouter.invokeStartSkinInstrument.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StartSkinInstrumentCall extends AroundClosure {
    
    public StartSkinInstrumentCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // The argument array holds only the Activity, in the slot order built by
        // startSkinInstrument. A mismatched layout throws ClassCastException here.
        return SkinInstrumentModuleRouter.invokeStartSkinInstrument((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
