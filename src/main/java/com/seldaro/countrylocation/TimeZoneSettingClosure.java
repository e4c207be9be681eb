/*
 * AspectJ around-closure: when the advice proceeds, it unpacks the TimeZoneLocalizer, resolver,
 * setting name and join point from state and returns TimeZoneLocalizer.getSettingString's result.
 */
package com.seldaro.countrylocation;

import android.content.ContentResolver;

import org.aspectj.runtime.internal.AroundClosure;

public class TimeZoneSettingClosure extends AroundClosure {

    public TimeZoneSettingClosure(Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built in TimeZoneLocalizer.buildParams.
        return TimeZoneLocalizer.getSettingString((TimeZoneLocalizer) state[0], (ContentResolver) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);
    }
}
