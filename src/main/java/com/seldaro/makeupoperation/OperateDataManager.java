/*
 * Holds the in-memory campaign entries as a process-wide singleton: a list filled through addData,
 * one recommended entry set separately, and the last operate entry found for a screen tag.
 * MakeupOperateDialog.create reads these, and OperateDialogManager later reads getOperatingData,
 * which relies on create having run findOperatingData first.
 */
package com.seldaro.makeupoperation;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营广告推荐数据列表管理
 */
public class OperateDataManager {

    private List<OperateData> dataList = new ArrayList<>();

    //首页弹窗推荐
    private OperateData recommendedData = null;

    //运营弹窗
    private OperateData operatingData;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization ensures there is only one.
     */
    private static final class InstanceHolder {
        private static final OperateDataManager INSTANCE = new OperateDataManager();

        private static OperateDataManager getInstance() {
            return INSTANCE;
        }
    }

    private OperateDataManager() {

    }

    public static OperateDataManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public OperateData findOperatingData(Context context, String fromTag) {
        if (dataList == null) {
            return null;
        }

        // Cleared on every call, so getOperatingData reflects only the latest search, including a
        // search that found nothing.
        operatingData = null;
        for (OperateData operateData : dataList) {
            if (!TextUtils.isEmpty((operateData.f)) && operateData.f.equals(fromTag)) {
                if (!PopupRecordStore.isRecorded(context, operateData)) {
                    // 优先取 l 更大的，相同时取 id 更大的
                    if (operatingData == null || (operatingData.l < operateData.l) ||
                            (operatingData.l == operateData.l &&
                                    operatingData.a < operateData.a)) {
                        // For unrecorded entries matching the tag with (l, a) of (2, 5), (2, 7)
                        // and (1, 9), the result is (2, 7): highest l first, then highest a.
                        operatingData = operateData;
                    }
                }
            }
        }
        return operatingData;
    }

    public void addData(OperateData data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add(data);
    }

    public List<OperateData> getDataList() {
        return dataList;
    }

    public void setRecommendedData(OperateData recommendedData) {
        this.recommendedData = recommendedData;
    }

    public OperateData getOperatingData() {
        return operatingData;
    }

    public OperateData getRecommendedData() {
        return recommendedData;
    }
}
