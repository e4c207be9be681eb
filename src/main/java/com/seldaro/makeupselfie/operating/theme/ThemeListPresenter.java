/*
 * Connects the theme list view to ThemeLoader: loadParam starts a load, and the loader callback
 * passes the result to showConcretes or showError on the attached view.
 */
package com.seldaro.makeupselfie.operating.theme;

import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupselfie.operating.loader.ThemeLoader;

import java.util.List;

public class ThemeListPresenter extends BasePresenter<ThemeListContract.ThemeListView> {

    private ThemeLoader loader;
    private ThemeLoader.ThemeLoaderCallback loaderCallback = new ThemeLoader.ThemeLoaderCallback() {
        @Override
        public void onLoadSuccess(List<ThemeMakeupConcrete> concretes) {
            ThemeListContract.ThemeListView view = getView();
            if(loader == null){
                return;
            }
            view.showConcretes(concretes);
        }

        @Override
        public void onLoadError(String cause) {
            ThemeListContract.ThemeListView view = getView();
            if(loader == null){
                return;
            }
            view.showError(cause);
        }
    };

    public ThemeListPresenter(ThemeListContract.ThemeListView view) {
        super(view);
        // Field initializers run after super(view), so the callback already exists when the loader
        // is built here.
        loader = new ThemeLoader(loaderCallback);
    }

    public void loadParam(H5Param param){
        loader.loadThemeConcretes(param);
    }
}
