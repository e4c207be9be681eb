/*
 * Around-closure for getAndroidId: state holds the ContentResolver, the setting key and the join
 * point at indexes 0 to 2, and run returns the secure setting string that key names.
 */
package com.seldaro.makeupcore.util;

import android.content.ContentResolver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SecureSettingClosure extends AroundClosure {

    public SecureSettingClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        ContentResolver cr = (ContentResolver) state[0];
        String key = (String) state[1];
        JoinPoint linkedJp = (JoinPoint) state[2];

        return DeviceUtils.getSecureString(cr, key, linkedJp);
    }
}
