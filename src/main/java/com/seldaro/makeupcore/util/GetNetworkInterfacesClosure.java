/*
 * Around-closure that lists network interfaces for getWlanMacAddress: its state holds only the
 * join point at index 0, and run ignores its args and calls DeviceUtils.getNetworkInterfaces.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.net.SocketException;

public class GetNetworkInterfacesClosure extends AroundClosure {

    public GetNetworkInterfacesClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws SocketException {
        Object[] state = this.state;

        JoinPoint linkedJp = (JoinPoint) state[0];

        return DeviceUtils.getNetworkInterfaces(linkedJp);
    }
}
