/*
 * Loads the concretes for an H5Param in these steps: check the network, request the bag, store and
 * convert it, filter by material ids, then report through ThemeLoaderCallback. No network, an API
 * exception and a failure code all report the same network-error message, which the constructor
 * reads once. The filtered list is computed in onSuccess and delivered in onSuccessResponse. If
 * onSuccess has not run first, the callback receives null.
 */
package com.seldaro.makeupselfie.operating.loader;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.net.APIException;
import com.seldaro.makeupcore.net.ApiResponseHandler;
import com.evririo.BaseResponse;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryBean;
import com.seldaro.makeupselfie.operating.api.ThemeBagConverter;
import com.seldaro.makeupselfie.operating.api.ThemeBagRequest;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeLoader {
    private ThemeLoaderCallback callback;
    private String errorMessage;

    public ThemeLoader(ThemeLoaderCallback callback){
        errorMessage = BaseApplication.getApplication().getString(R.string.error_network);
        this.callback = callback;
    }

    /**
     * 根据materialIDs选择对应的ThemeMakeupConcrete对象
     * @return could be empty
     */
    private List<ThemeMakeupConcrete> selectByMaterialIds(List<ThemeMakeupConcrete> concretes, String[] ids){
        // Result order follows ids, not concretes. Repeated ids or repeated makeup ids give
        // repeated entries, and a null ids array returns a copy of every concrete. Example: ids
        // {"b","a"} over concretes a, b, c gives [b, a], and ids {"x"} gives an empty list.
        ArrayList<ThemeMakeupConcrete> result = new ArrayList<>();
        if(ListUtils.isNullOrEmpty(concretes)){
            return result;
        }
        if(ids == null) {
            result.addAll(concretes);
            return result;
        }
        for(String id : ids){
            for(ThemeMakeupConcrete concrete:concretes){
                if(id.equals(concrete.getMakeupId())){
                    result.add(concrete);
                }
            }
        }
        return result;
    }

    public void loadThemeConcretes(final H5Param param){
        // Without a network the error is reported right away and no request is made.
        if(!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())){
            if(callback != null){
                callback.onLoadError(errorMessage);
            }
            return;
        }
        final ThemeBagRequest request = new ThemeBagRequest();
        request.requestBag(param.getBagId(),new ApiResponseHandler<BaseResponse<ThemeMakeupCategoryBean>>(){
            // Holds the filtered list between onSuccess and onSuccessResponse, and stays null if
            // the conversion was never reached.
            private List<ThemeMakeupConcrete> selectedConcretes;
            @Override
            public void onSuccess(int statusCode, BaseResponse<ThemeMakeupCategoryBean> response) {
                super.onSuccess(statusCode, response);
                // convert response to list
                List<ThemeMakeupConcrete> result = ThemeBagConverter.toConcreteList(response.getData());
                // Filtering happens after the whole bag has been saved, so the repositories hold
                // every concrete even when only some are returned.
                selectedConcretes = selectByMaterialIds(result,param.getMaterialIDs());
            }

            @Override
            public void onSuccessResponse(int code, BaseResponse<ThemeMakeupCategoryBean> response) {
                super.onSuccessResponse(code, response);
                if(callback != null){
                    callback.onLoadSuccess(selectedConcretes);
                }
            }

            @Override
            public void onErrorException(APIException exception) {
                super.onErrorException(exception);
                if(callback != null){
                    callback.onLoadError(errorMessage);
                }
            }

            @Override
            public void onFailureCode(int code, String statusMessage) {
                super.onFailureCode(code, statusMessage);
                if(callback != null){
                    callback.onLoadError(errorMessage);
                }
            }
        });
    }

    public interface ThemeLoaderCallback {
        void onLoadSuccess(List<ThemeMakeupConcrete> concretes);
        void onLoadError(String cause);
    }
}
