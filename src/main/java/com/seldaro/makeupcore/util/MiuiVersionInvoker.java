/*
 * Closure that replays a reflective call by handing its saved method, target, argument array and
 * JoinPoint to StatusBarUtil.invokeMiuiVersion.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MiuiVersionInvoker extends AroundClosure {
    public MiuiVersionInvoker(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The state order must match the array built in isMiuiOs, and the args parameter of run is
        // ignored.
        Object[] state = this.state;
        return StatusBarUtil.invokeMiuiVersion((Method) state[0], state[1], (Object[]) state[2], (JoinPoint) state[3]);
    }
}
