/*
 * AspectJ closure that holds one prepared reflective call and, when run, passes it to
 * SelfieModuleRouter.invokeGetSelfieCameraIntent and returns the result.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetSelfieCameraIntentCall extends AroundClosure {
    
    public GetSelfieCameraIntentCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // The casts assume the router's slot order of Method, receiver, argument array, join
        // point. A mismatched layout throws ClassCastException here.
        return SelfieModuleRouter.invokeGetSelfieCameraIntent((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
