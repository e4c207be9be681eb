/*
 * AspectJ closure that, when run, passes its four stored slots to
 * AlbumModuleRouter.invokeSingleTopIntent and returns what that call gives back.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RouterReflectCall extends AroundClosure {
    
    public RouterReflectCall(Object[] args) {
        super(args);
    }
    
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        // The casts assume the layout Method, receiver, argument array, join point. Any other
        // layout throws ClassCastException here.
        return AlbumModuleRouter.invokeSingleTopIntent((Method) state[0],state[1],(Object[]) state[2],(JoinPoint)state[3]);
    }
}
