/*
 * Holds the values captured at an intercepted class-loading call and, when the surrounding advice
 * proceeds, hands them to ActivityUtils.loadNotchSizeClass instead of running the call directly.
 */
package com.seldaro.makeupcore.util;

public class ClassForNameProceed extends org.aspectj.runtime.internal.AroundClosure {

    public ClassForNameProceed(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws ClassNotFoundException {
        // The args passed to run are ignored; everything comes from the state array given to the
        // constructor. Slot 0 must be the ClassLoader, slot 1 the class name and slot 2 the join
        // point, or the casts throw ClassCastException.
        Object[] state = this.state;
        ClassLoader classLoader = (ClassLoader)state[0];
        String className = (String)state[1];
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint)state[2];
        return ActivityUtils.loadNotchSizeClass(classLoader, className, joinPoint);
    }
}
