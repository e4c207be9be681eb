/*
 * Closure that replays a reflective call by handing its saved method, target, argument array and
 * JoinPoint to StatusBarUtil.invokeSetExtraFlags.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ExtraFlagsInvoker extends AroundClosure {
    public ExtraFlagsInvoker(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The state order must match the array built in setMiuiDarkMode, and the args parameter of
        // run is ignored.
        Object[] state = this.state;
        return StatusBarUtil.invokeSetExtraFlags((Method) state[0], state[1], (Object[]) state[2], (JoinPoint) state[3]);
    }
}
