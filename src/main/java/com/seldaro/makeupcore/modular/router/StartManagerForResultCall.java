/*
 * Closure for the reflective startManagerActivityForResult call. run replaces its parameter with
 * the constructor state and forwards method, target, arguments and join point, in that order, to
 * MaterialCenterRouter.invokeStartManagerForResult.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StartManagerForResultCall extends AroundClosure {
    public StartManagerForResultCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        args = this.state;
        return MaterialCenterRouter.invokeStartManagerForResult((Method) args[0], args[1], (Object[]) args[2], (JoinPoint) args[3]);
    }
}
