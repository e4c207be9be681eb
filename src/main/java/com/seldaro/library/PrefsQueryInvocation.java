/*
 * Replays an intercepted MultiProcessSharedPreferences query as an AspectJ around closure. run()
 * reads eight values captured at the join point from the closure's own state array, casts each by
 * slot position, and returns what queryAroundBody returns.
 */
package com.seldaro.library;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class PrefsQueryInvocation extends AroundClosure {

  public PrefsQueryInvocation(Object[] state) {
    super(state);
  }

  @Override public Object run(Object[] state) {
    Object[] aState = this.state;
    return MultiProcessSharedPreferences.queryAroundBody((MultiProcessSharedPreferences) aState[0],
        (ContentResolver) aState[1], (Uri) aState[2], (String[]) aState[3], (String) aState[4],
        (String[]) aState[5], (String) aState[6], (org.aspectj.lang.JoinPoint) aState[7]);
  }
}
