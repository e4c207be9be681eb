/*
 * AspectJ closure that holds one prepared reflective call and, when run, hands it to
 * SelfieModuleRouter.invokeGetSelfCameraActCls and returns the result.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetSelfCameraActClsCall extends AroundClosure {
    
    public GetSelfCameraActClsCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // Slots are read in the order the router builds them: Method, null receiver, argument
        // array, join point. The args parameter of run is unused.
        return SelfieModuleRouter.invokeGetSelfCameraActCls((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
