/*
 * An AspectJ around-closure that, when run, replays its captured call through one static
 * UserCenterModuleRouter method and returns what that method gives back.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The state holds Method, receiver, arguments and JoinPoint, in that order. Proceeding forwards
 * them to UserCenterModuleRouter.proceedGetAccountUidLong.
 */
public class GetAccountUidLongClosure extends AroundClosure {
    /**
     * The args parameter plays no part; run uses only the four state slots, cast in place, so a
     * wrong type fails at once.
     */
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        return UserCenterModuleRouter.proceedGetAccountUidLong((Method) state[0], state[1], (Object[]) state[2], (JoinPoint) state[3]);
    }

    public GetAccountUidLongClosure(Object[] state) {
        super(state);
    }
}
