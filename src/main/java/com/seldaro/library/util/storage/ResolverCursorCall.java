/*
 * Holds the arguments of an intercepted ContentResolver query so AspectJ around-advice can proceed
 * with it. run ignores its own argument array and casts the state captured at construction, in the
 * order resolver, Uri, String[], String, String[], String, JoinPoint, before calling
 * ContentQueryUtils.queryAroundBody2.
 */
package com.seldaro.library.util.storage;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs the original content resolver query.
 */
public class ResolverCursorCall extends AroundClosure {
    /**
     * The array must hold at least seven entries in exactly that order, or the casts and indexing
     * in run fail.
     */
    public ResolverCursorCall(Object[] ajcVar$args) {
        super(ajcVar$args);
    }

    @Override
    public Object run(Object[] ajcVar$args) {
        return ContentQueryUtils.queryAroundBody2((ContentResolver) this.state[0], (Uri) this.state[1], (String[]) this.state[2], (String) this.state[3], (String[]) this.state[4], (String) this.state[5], (JoinPoint) this.state[6]);
    }
}
