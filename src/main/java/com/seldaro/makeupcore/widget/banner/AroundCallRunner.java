/*
 * Resumes a captured call for an AspectJ around advice, using the constructor's array as the
 * closure state.
 */
package com.seldaro.makeupcore.widget.banner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AroundCallRunner extends AroundClosure {
   public AroundCallRunner(Object[] arr) {
      super(arr);
   }

   @Override
   public Object run(Object[] arr) throws IllegalAccessException, InvocationTargetException {
      Object[] arrobj = this.state;
      // The run argument is ignored; state slots 0 to 4 are cast in order to pager, Method,
      // object, argument array and join point.
      return LoopViewPager.invokeAroundBody((LoopViewPager)arrobj[0], (Method)arrobj[1], arrobj[2], (Object[])arrobj[3], (JoinPoint)arrobj[4]);
   }
}
