/*
 * AspectJ around-closure whose run forwards the Runtime, command and join point in state slots 0
 * to 2 to DeviceUtils.execCommandWrapped, declaring no checked exception.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unused")
public class RuntimeExecWrapperChecked extends AroundClosure {
    public RuntimeExecWrapperChecked(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        final Object[] state = this.state;
        return DeviceUtils.execCommandWrapped((Runtime)state[0], (String)state[1], (JoinPoint)state[2]);
    }
}
