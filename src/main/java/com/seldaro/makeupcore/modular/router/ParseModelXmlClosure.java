/*
 * Around-closure whose run unpacks Method, receiver, argument array and JoinPoint from its state
 * and returns TempModuleRouter.invokeParseModelXml's result. parseModelXml then casts that result
 * to a List.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ParseModelXmlClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;

        return TempModuleRouter.invokeParseModelXml((Method) state[0], state[1], (Object[]) state[2], (JoinPoint) state[3]);
    }

    public ParseModelXmlClosure(Object[] state) {
        super(state);
    }
}
