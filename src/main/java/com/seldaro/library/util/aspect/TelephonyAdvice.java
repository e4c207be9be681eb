/*
 * Unpacks an AspectJ around-closure whose state holds a TelephonyManager and a JoinPoint, in that
 * order, and returns what DensityUtil.callTelephonyManager returns; the run argument is not read.
 */
package com.seldaro.library.util.aspect;

import android.telephony.TelephonyManager;

public class TelephonyAdvice extends org.aspectj.runtime.internal.AroundClosure {

    public TelephonyAdvice(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] parameters) {
        TelephonyManager telephonyManager = (TelephonyManager) this.state[0];
        return DensityUtil.callTelephonyManager(telephonyManager, (org.aspectj.lang.JoinPoint) this.state[1]);
    }
}
