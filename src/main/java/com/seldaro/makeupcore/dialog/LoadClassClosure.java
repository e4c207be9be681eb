/*
 * Closure that the around advice proceeds through. run unpacks the dialog, class loader, class
 * name and join point that BaseDialog.setHidden stored in that order, and calls
 * BaseDialog.loadClass with them.
 */
package com.seldaro.makeupcore.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadClassClosure extends AroundClosure {
    public LoadClassClosure(Object[] paramList) {
        super(paramList);
    }
    @Override
    public Object run(Object[] paramList) throws ClassNotFoundException {
        Object[] state = this.state;
        return BaseDialog.loadClass((BaseDialog) state[0], (ClassLoader) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
