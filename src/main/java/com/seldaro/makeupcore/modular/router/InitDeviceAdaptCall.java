/*
 * AspectJ closure that, when run, forwards its stored reflective call to
 * SelfieModuleRouter.invokeInitDeviceAdapt.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InitDeviceAdaptCall extends AroundClosure {
    
    public InitDeviceAdaptCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // Slot order must match the array built in initDeviceAdapt: Method, null receiver, empty
        // argument array, join point. The args parameter of run is ignored.
        return SelfieModuleRouter.invokeInitDeviceAdapt((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
