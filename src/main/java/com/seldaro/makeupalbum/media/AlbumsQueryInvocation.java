/*
 * Closure handed to the aspect's around advice for the album bucket query; when the advice
 * proceeds, run unpacks the stored state in construction order and calls MediaQuery.queryBuckets.
 */
package com.seldaro.makeupalbum.media;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlbumsQueryInvocation extends AroundClosure {

    public AlbumsQueryInvocation(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MediaQuery.queryBuckets((ContentResolver) state[0], (Uri) state[1], (String[]) state[2], (String) state[3], (String[]) state[4], (String) state[5], (JoinPoint) state[6]);
    }
}
