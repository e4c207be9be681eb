/*
 * AspectJ around-closure with a four-slot state: Method, receiver, argument array and JoinPoint.
 * Its run casts each slot and hands them to TryMakeupModuleRouter.proceedCallSiteD, ignoring run's
 * args.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RouterClosure14 extends AroundClosure {
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        return TryMakeupModuleRouter.proceedCallSiteD((Method) state[0], state[1], (Object[]) state[2], (JoinPoint)this.state[3]);
    }

    public RouterClosure14(Object[] state) {
        super(state);
    }
}
