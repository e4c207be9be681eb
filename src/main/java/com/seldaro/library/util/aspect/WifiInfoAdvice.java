/*
 * Unpacks an AspectJ around-closure whose state holds a WifiInfo and a JoinPoint, in that order,
 * and returns DensityUtil.callWifiInfo's result.
 */
package com.seldaro.library.util.aspect;

import android.net.wifi.WifiInfo;

public class WifiInfoAdvice extends org.aspectj.runtime.internal.AroundClosure {
    public WifiInfoAdvice(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] parameters) {
        WifiInfo manager = (WifiInfo) this.state[0];
        return DensityUtil.callWifiInfo(manager, (org.aspectj.lang.JoinPoint) this.state[1]);
    }
}
