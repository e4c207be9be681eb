/*
 * Around-closure used per interface by getWlanMacAddress: state[0] is the NetworkInterface and
 * state[1] the join point, the order DeviceUtils packs them in, and run returns that interface's
 * hardware address bytes.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.net.NetworkInterface;
import java.net.SocketException;

public class HardwareAddressClosure extends AroundClosure {

    public HardwareAddressClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws SocketException {
        Object[] state = this.state;

        NetworkInterface ni = (NetworkInterface) state[0];
        JoinPoint linkedJp = (JoinPoint) state[1];

        return DeviceUtils.getHardwareAddress(ni, linkedJp);
    }
}
