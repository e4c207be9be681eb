/*
 * AspectJ closure that holds a prepared reflective call and, when run, hands it to
 * SelfieModuleRouter.invokeStartSelfieCamera and returns the result.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StartSelfieCameraCall extends AroundClosure {
    
    public StartSelfieCameraCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // The casts rely on the router's slot order. A different layout throws ClassCastException
        // before any reflected call happens.
        return SelfieModuleRouter.invokeStartSelfieCamera((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
