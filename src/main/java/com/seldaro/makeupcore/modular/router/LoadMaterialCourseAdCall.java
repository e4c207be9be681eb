/*
 * AspectJ closure that carries a prepared reflective call and, when run, passes it to
 * SeniorMakeupModuleRouter.invokeLoadMaterialCourseAdData.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoadMaterialCourseAdCall extends AroundClosure {
    
    public LoadMaterialCourseAdCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // Reads the four slots in the order loadMaterialCourseAdData stores them: Method, null
        // receiver, empty array, join point. The args parameter of run is unused.
        return SeniorMakeupModuleRouter.invokeLoadMaterialCourseAdData((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
