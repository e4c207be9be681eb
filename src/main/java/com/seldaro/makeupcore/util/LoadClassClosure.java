/*
 * Wraps the class load in hasHuaweiNotch as an around closure. Its state holds the class loader,
 * the class name and the join point, and run passes them to ActivityUtils.loadClassByName.
 */
package com.seldaro.makeupcore.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadClassClosure extends AroundClosure {
    public LoadClassClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws ClassNotFoundException {
        Object[] closureState = this.state;
        return ActivityUtils.loadClassByName((ClassLoader) closureState[0], (String) closureState[1], (JoinPoint) closureState[2]);
    }
}
