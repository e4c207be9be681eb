/*
 * Adapts the init-data call to AspectJ's AroundClosure, keeping Method, receiver, argument array
 * and join point as state.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InitDataClosure extends AroundClosure {

    public InitDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException,
            InvocationTargetException {
        // run ignores its own args and always forwards the stored state to
        // AssistantModuleRouter.invokeInitData.
        return AssistantModuleRouter.invokeInitData((Method) this.state[0],
                this.state[1], (Object[]) this.state[2],
                (JoinPoint) this.state[3]);
    }
}
