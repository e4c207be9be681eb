/*
 * AspectJ around-closure: when the advice proceeds, it unpacks the SimLocalizer, resolver, setting
 * name and join point from state and returns SimLocalizer.getSettingString's result.
 */
package com.seldaro.countrylocation;

import android.content.ContentResolver;

import org.aspectj.runtime.internal.AroundClosure;

public class SimSettingClosure extends AroundClosure {

    public SimSettingClosure(Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built in SimLocalizer.buildParams.
        return SimLocalizer.getSettingString((SimLocalizer) state[0], (ContentResolver) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);
    }
}
