/*
 * Unpacks an AspectJ around-closure whose state holds a ContentResolver, a String and a JoinPoint,
 * in that order, and returns what DensityUtil.callContentResolver returns; the run argument is not
 * read.
 */
package com.seldaro.library.util.aspect;

import android.content.ContentResolver;

public class ContentResolverAdvice extends org.aspectj.runtime.internal.AroundClosure {

    public ContentResolverAdvice(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] parameters) {
        ContentResolver resolver = (ContentResolver) this.state[0];
        return DensityUtil.callContentResolver(resolver, (String) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
    }
}
