/*
 * AspectJ around-closure: when the advice proceeds, it unpacks the IpLocalizer, resolver, setting
 * name and join point from state and returns IpLocalizer.getString_aroundBody0's result.
 */
package com.seldaro.countrylocation;

import android.content.ContentResolver;

import org.aspectj.runtime.internal.AroundClosure;

public class IpSettingClosure extends AroundClosure {

    public IpSettingClosure(Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the state array being built in this slot order.
        return IpLocalizer.getString_aroundBody0((IpLocalizer) state[0], (ContentResolver) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);
    }
}
