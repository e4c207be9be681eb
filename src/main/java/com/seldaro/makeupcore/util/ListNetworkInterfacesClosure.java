/*
 * Around-closure for the interface listing in getIpv4Address: state[0] must be the join point, and
 * run ignores its args and returns DeviceUtils.listNetworkInterfaces, letting a SocketException
 * propagate.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.net.SocketException;

public class ListNetworkInterfacesClosure extends AroundClosure {

    public ListNetworkInterfacesClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws SocketException {
        Object[] state = this.state;

        JoinPoint linkedJp = (JoinPoint) state[0];

        return DeviceUtils.listNetworkInterfaces(linkedJp);
    }
}
