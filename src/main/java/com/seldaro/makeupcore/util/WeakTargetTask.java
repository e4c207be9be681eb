/*
 * Runs an AsyncTask whose results go to a target held only through a weak reference, so the task
 * does not keep that target alive. Subclasses implement onResult and may override onPreExecuteWith
 * and onCancelledWith. The post-execute and cancel callbacks are skipped once the target is gone.
 */
package com.seldaro.makeupcore.util;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class WeakTargetTask<Target, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private WeakReference<Target> targetRef;//弱引用
    public WeakTargetTask(Target target) {
        // A null target leaves targetRef null, so the only callback that runs is onPreExecuteWith,
        // which receives null.
        if (target != null) {
            targetRef = new WeakReference<>(target);
        }
    }

    public void onPreExecuteWith(Target target) {

    }

    public abstract void onResult(Target target, Result result);

    public void onCancelledWith(Target target) {

    }

    //AsyncTask被取消的时候
    @Override
    public void onCancelled() {
        if (targetRef == null) return;
        Target target = targetRef.get();
        if (target == null) return;
        onCancelledWith(target);
    }

    //AsyncTask执行之后
    @Override
    public void onPostExecute(Result result) {
        if (targetRef == null) return;
        Target target = targetRef.get();
        if (target == null) return;
        // Results are also dropped for a finishing Activity or a detached Fragment.
        if (target instanceof Activity){
            if (((Activity) target).isFinishing()){
                return;
            }
        }
        if (target instanceof Fragment){
            if (((Fragment) target).isDetached()){
                return;
            }
        }
        onResult(target, result);
    }


    @Override
    public void onPreExecute() {
        //AsyncTask执行之前
        onPreExecuteWith(targetRef != null ? targetRef.get() : null);
    }

}
