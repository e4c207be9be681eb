/*
 * Around-closure for getWifiMacAddress: run casts state[0] to WifiInfo and state[1] to JoinPoint,
 * the order they were packed in, and returns the MAC string from DeviceUtils.getMacAddress.
 */
package com.seldaro.makeupcore.util;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MacAddressClosure extends AroundClosure {

    public MacAddressClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        WifiInfo info = (WifiInfo) state[0];
        JoinPoint linkedJp = (JoinPoint) state[1];

        return DeviceUtils.getMacAddress(info, linkedJp);
    }
}
