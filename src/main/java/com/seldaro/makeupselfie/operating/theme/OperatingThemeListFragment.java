/*
 * Hosts the horizontal theme list. onViewCreated builds the presenter and the ThemeListController,
 * and loadParam shows a loading dialog and starts the load. The presenter answers through
 * showConcretes or showError, and both dismiss the dialog. Selections made in the controller are
 * passed on to an optional outside ConcreteSelectListener. An EventBus subscriber, registered from
 * onCreate to onDestroy, refreshes download progress per row on the main thread.
 */
package com.seldaro.makeupselfie.operating.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.widget.toast.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConcreteDeletedEvent;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class OperatingThemeListFragment extends BaseFragment implements ThemeListContract.ThemeListView {
    private ConcreteSelectListener selectListener;
    private ThemeListController themeList;

    private ThemeListPresenter presenter;

    /**
     * A separate subscriber object is registered instead of the fragment itself.
     */
    private ThemeEventSubscriber subscriber = new ThemeEventSubscriber();
    public class ThemeEventSubscriber{
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onThemeDownloadUpdate(ConcreteDeletedEvent event){
            // Registration happens in onCreate, before onViewCreated builds the controller, so
            // early events are dropped here.
            if (themeList != null) {
                themeList.refreshProgress(event.concrete);
            }
        }

        private ThemeEventSubscriber() {
        }
    }
    public void loadParam(H5Param param){
        // A null param is ignored, and no loading dialog is shown.
        if(param == null){
            return;
        }
        showDefaultLoadingDialog();
        // The target id is set before loading so that setConcretes can preselect the matching item
        // when results arrive.
        themeList.setTargetMakeupId(param.getMaterialID());
        presenter.loadParam(param);
    }

    /**
     * The argument is not used: the selection is always cleared, and clearing to null does not
     * reach the select listener.
     */
    public void clearSelection(ThemeMakeupConcrete concrete) {
        themeList.notifySelected(null);
    }

    public interface ConcreteSelectListener {

        void onConcreteSelected(ThemeMakeupConcrete concrete);

    }

    private ThemeListController.SelectionListener concreteSelectListener =
            new ThemeListController.SelectionListener() {
                @Override
                public void onConcreteSelected(ThemeMakeupConcrete concrete) {
                    if (selectListener != null) {
                        selectListener.onConcreteSelected(concrete);
                    }
                }
            };

    public void setSelectListener(ConcreteSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void showError(String cause) {
        ToastHelper.show(cause);
        dismissLoadingDialog2();
    }

    @Override
    public void showConcretes(List<ThemeMakeupConcrete> concretes) {
        dismissLoadingDialog2();
        themeList.setConcretes(concretes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(subscriber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.operating_camera_theme_list_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(subscriber);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ThemeListPresenter(this);
        themeList = new ThemeListController((RecyclerView) view.findViewById(IdRes.operating_camera_theme_list_rv),concreteSelectListener);
    }


}
