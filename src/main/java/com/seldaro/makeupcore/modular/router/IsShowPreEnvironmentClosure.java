/*
 * Around-closure whose run forwards state slots 0 to 3 (Method, receiver, argument array,
 * JoinPoint) to TempModuleRouter.invokeIsShowPreEnvironmentSetting. The caller later unboxes the
 * returned Object as a Boolean, so the stub must return one.
 */
package com.seldaro.makeupcore.modular.router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IsShowPreEnvironmentClosure  extends AroundClosure {
    @Override
    public Object run(Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object[] state = this.state;
        return TempModuleRouter.invokeIsShowPreEnvironmentSetting((Method) this.state[0], state[1], (Object[]) state[2], (JoinPoint)this.state[3]);
    }

    public IsShowPreEnvironmentClosure(Object[] state) {
        super(state);
    }
}
