/*
 * AspectJ around-closure whose run ignores its arguments and forwards the Runtime, command and
 * join point held in state slots 0 to 2 to DeviceUtils.execCommand.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.io.IOException;

@SuppressWarnings("unused")
public class RuntimeExecWrapper extends AroundClosure {
    public RuntimeExecWrapper(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws IOException {
        final Object[] state = this.state;
        return DeviceUtils.execCommand((Runtime)state[0], (String)state[1], (JoinPoint)state[2]);
    }
}
