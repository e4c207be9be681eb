/*
 * Around-closure used by getIpv4Address for each interface: run reads the NetworkInterface from
 * state[0] and the join point from state[1], ignores args, and returns that interface's address
 * enumeration.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.net.NetworkInterface;

public class InetAddressesClosure extends AroundClosure {

    public InetAddressesClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        NetworkInterface ni = (NetworkInterface) state[0];
        JoinPoint linkedJp = (JoinPoint) state[1];

        return DeviceUtils.getInetAddresses(ni, linkedJp);
    }
}
