/*
 * AspectJ around-closure that replays a location-update request when the advice proceeds. It
 * unpacks seven saved slots and passes them to GpsLocalizer.requestLocationUpdates_aroundBody0.
 */
package com.seldaro.countrylocation;

import android.location.LocationListener;
import android.location.LocationManager;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GpsUpdateClosure extends AroundClosure {

    public GpsUpdateClosure(Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 3 and 4 hold boxed values, so Conversions turns them back into the long and float
        // the body expects.
        GpsLocalizer.requestLocationUpdates_aroundBody0((GpsLocalizer) state[0], (LocationManager) state[1], (String) state[2], Conversions.longValue(state[3]), Conversions.floatValue(state[4]), (LocationListener) state[5], (org.aspectj.lang.JoinPoint) state[6]);
        // The wrapped call returns nothing, so run yields null.
        return null;
    }
}
