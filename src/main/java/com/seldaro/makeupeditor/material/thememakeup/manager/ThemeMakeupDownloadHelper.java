/*
 * Decides, after a makeup item finishes downloading, whether its stored category's downloaded
 * state changes, and asks listeners to reload categories by posting a CategoryRefreshEvent on the
 * default EventBus. Both methods return true exactly when they post that event, so callers can
 * tell whether a refresh was requested. The category is looked up by the item's category id and
 * saved back through ThemeCategoryRepository.
 */
package com.seldaro.makeupeditor.material.thememakeup.manager;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CategoryRefreshEvent;

public class ThemeMakeupDownloadHelper {

    /**
     * A missing category returns false. If the category is already downloaded, a refresh is posted
     * only when the model supports real and no other item in getConcreteList(true) has reached
     * FINISH. Otherwise the category is flagged downloaded with the current time and saved; only
     * non-recommended categories are also flagged updated and trigger a refresh.
     */
    public static boolean markCategoryDownloaded(ThemeMakeupConcrete model) {
        ThemeMakeupCategory category = ThemeCategoryRepository.findById(model.getCategoryId());
        if (category != null) {
            if (category.getIsDownloaded()) {
                if (!model.getIsSupportReal()) {
                    return false;
                }
                List<ThemeMakeupConcrete> list = category.getConcreteList(true);
                if (list == null) {
                    return false;
                }
                boolean isAnyDownloaded = false;
                for (ThemeMakeupConcrete concrete : list) {
                    // Reference comparison skips the model itself, so only other items count
                    // toward isAnyDownloaded.
                    if (concrete != model) {
                        if (DownloadStateUtil.getDownloadState(concrete) == DownloadState.FINISH) {
                            isAnyDownloaded = true;
                            break;
                        }
                    }
                }
                if (isAnyDownloaded) {
                    return false;
                } else {
                    EventBus.getDefault().post(new CategoryRefreshEvent());
                    return true;
                }
            } else {
                category.setIsDownloaded(true);
                category.setDownloadTime(System.currentTimeMillis());
                if (!category.getIsRecommend()) {
                    category.setIsUpdate(true);
                    ThemeCategoryRepository.update4(category);
                    EventBus.getDefault().post(new CategoryRefreshEvent());
                    return true;
                } else {
                    ThemeCategoryRepository.update4(category);
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Saves the whole list with one updateAll call and posts a single refresh; null or empty input
     * does nothing and returns false.
     */
    public static boolean markCategoriesDownloaded(List<ThemeMakeupCategory> categories) {
        if (categories == null || categories.isEmpty()) {
            return false;
        }
        ThemeCategoryRepository.updateAll(categories);
        EventBus.getDefault().post(new CategoryRefreshEvent());
        return true;
    }

}
