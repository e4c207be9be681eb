/*
 * Around-closure whose run forwards its stored Method, receiver, argument array and JoinPoint to
 * UserCenterModuleRouter.proceedAccountIsSessionValid. A wrong type in any slot fails with
 * ClassCastException before the call.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RouterClosure17 extends AroundClosure {
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        return UserCenterModuleRouter.proceedAccountIsSessionValid((Method) state[0], state[1], (Object[]) state[2], (JoinPoint)this.state[3]);
    }

    public RouterClosure17(Object[] state) {
        super(state);
    }
}
