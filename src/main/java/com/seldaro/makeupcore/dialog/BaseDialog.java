/*
 * Keeps a dialog's content at 87.5% of screen width and lets callers flip the framework Dialog's
 * private mShowing flag by reflection. setHidden gets the Dialog class through a loadClass call
 * run via MethodAspect's around advice, using the join point prepared by the static initializer.
 * It then stores !hidden in mShowing, and dismiss calls setHidden(false) afterwards when hiding
 * was requested.
 */
package com.seldaro.makeupcore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeup.aspect.MethodAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Field;

public class BaseDialog extends Dialog {

    /**
     * Built once in the static initializer, before any setHidden call can use it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    private boolean hideOnDismiss;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Target that LoadClassClosure.run calls with the arguments stored in its state array.
     */
    public static final Class loadClass(BaseDialog dialog, ClassLoader loader, String name, JoinPoint point)
            throws ClassNotFoundException {
        return loader.loadClass(name);
    }

    public void setHidden(boolean hidden) {
        // Set before the try, so the flag changes even if the reflective steps below fail and only
        // print their exception.
        hideOnDismiss = hidden;
        try {
            ClassLoader parent = getClass().getClassLoader();
            String name = Dialog.class.getName();
            JoinPoint loadClassPoint = Factory.makeJP(joinPoint, this, parent, name);
            // loadClass调用经由切面执行
            Class cls = (Class) MethodAspect.aspectOf().aroundLoadClass(
                    new LoadClassClosure(new Object[]{this, parent, name, loadClassPoint})
                            .linkClosureAndJoinPoint(4112));
            // 通过反射修改Dialog的私有字段mShowing
            Field fdShowing = cls.getDeclaredField("mShowing");
            // getDeclaredField sees only fields declared by that exact class, so the lookup has to
            // use Dialog rather than this subclass.
            fdShowing.setAccessible(true);
            fdShowing.set(this, !hidden);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (hideOnDismiss) {
            setHidden(false);
        }
    }

    @Override
    public void setContentView(View view) {
        // On a 1080 px wide screen this gives (int)(1080 * 0.875) = 945 px of width, while the
        // height wraps the content.
        super.setContentView(view, new ViewGroup.LayoutParams(
                (int) (DensityUtil.getScreenWidth(getContext()) * 0.875f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseDialog.java", BaseDialog.class);
        joinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadClass", "java.lang.ClassLoader",
                        "java.lang.String", "name", "java.lang.ClassNotFoundException", "java.lang.Class"), 49);
    }

    static {
        initJoinPoints();
    }
}
