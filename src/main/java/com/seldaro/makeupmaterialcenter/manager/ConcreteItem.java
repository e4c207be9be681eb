/*
 * Pairs one makeup concrete with its checked flag and its CategoryGroup. Real state changes are
 * forwarded to the group so that the group's checked count stays in step.
 */
package com.seldaro.makeupmaterialcenter.manager;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;

/**
 * <pre>
 *     desc  : 选中的美妆
 * </pre>
 */
public class ConcreteItem {
    private boolean checked;
    private ThemeMakeupConcrete concrete;
    private CategoryGroup group;

    public void setConcrete(ThemeMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    public void setGroup(CategoryGroup group) {
        this.group = group;
    }

    /**
     * The early return stops a repeated call with the same value from counting twice in the group.
     * Without a group, only the local flag changes.
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (group != null) {
            if (checked) {
                group.onItemChecked();
            }
            else {
                group.onItemUnchecked();
            }
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public ThemeMakeupConcrete getConcrete() {
        return concrete;
    }

    /**
     * Resets the bean to not-downloaded: INIT state, download status 0, delete flag set and
     * favorite cleared. It does nothing when no concrete is attached.
     */
    public void markNotDownloaded() {
        if (concrete == null) {
            return;
        }
        DownloadStateUtil.setDownloadState(concrete, DownloadState.INIT);
        concrete.setDownloadStatus(0);
        concrete.setDeleteFlag(true);
        concrete.setIsFavorite(false);
    }
}
