/*
 * Holds its view only through a WeakReference, so getView returns null once the view has been
 * garbage-collected.
 */
package com.seldaro.makeupcore.mvp;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<MvpView> {

  private WeakReference<MvpView> view;

  public BasePresenter(MvpView mvpView) {
    view = new WeakReference<>(mvpView);
  }

  public MvpView getView() {
    return view.get();
  }
}
