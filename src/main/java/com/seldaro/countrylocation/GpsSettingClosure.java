/*
 * AspectJ around-closure: when the advice proceeds, it unpacks its saved state (the GpsLocalizer,
 * the resolver, the setting name and the join point) and returns
 * GpsLocalizer.getString_aroundBody2's result.
 */
package com.seldaro.countrylocation;

import android.content.ContentResolver;

import org.aspectj.runtime.internal.AroundClosure;

public class GpsSettingClosure extends AroundClosure {

    public GpsSettingClosure(Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the state array being filled in exactly this slot order.
        return GpsLocalizer.getString_aroundBody2((GpsLocalizer) state[0], (ContentResolver) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);
    }
}
