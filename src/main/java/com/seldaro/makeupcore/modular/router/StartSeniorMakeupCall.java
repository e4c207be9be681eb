/*
 * AspectJ closure that, when run, passes its stored reflective call to
 * SeniorMakeupModuleRouter.invokeStartSeniorMakeup and returns what that gives back.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StartSeniorMakeupCall extends AroundClosure {
    
    public StartSeniorMakeupCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // Slots are read as Method, receiver, argument array, join point, matching
        // startSeniorMakeup. The args parameter of run is not used.
        return SeniorMakeupModuleRouter.invokeStartSeniorMakeup((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
