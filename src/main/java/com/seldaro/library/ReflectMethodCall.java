/*
 * An AspectJ around closure for an intercepted reflective call. run() takes the Method, target,
 * argument array and JoinPoint from state slots 0–3 and returns the result of
 * ReflectionUtils.invokeMethod, passing on its reflection exceptions.
 */
package com.seldaro.library;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class ReflectMethodCall extends AroundClosure {

  public ReflectMethodCall(Object[] state) {
    super(state);
  }

  @Override public Object run(Object[] state) throws IllegalAccessException, InvocationTargetException {
    Object[] aState = this.state;
    return MultiProcessSharedPreferences.ReflectionUtils.invokeMethod((Method) aState[0], aState[1], (Object[]) aState[2], (org.aspectj.lang.JoinPoint) aState[3]);
  }
}
