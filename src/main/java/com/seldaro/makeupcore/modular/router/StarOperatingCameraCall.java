/*
 * AspectJ closure that, when run, forwards its stored Method, receiver, arguments and join point
 * to SelfieModuleRouter.invokeStarOperatingCamera.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StarOperatingCameraCall extends AroundClosure {
    
    public StarOperatingCameraCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // The argument array holds activity, param and a boxed requestCode, in the order
        // starOperatingCamera built it. The args parameter of run is ignored.
        return SelfieModuleRouter.invokeStarOperatingCamera((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
