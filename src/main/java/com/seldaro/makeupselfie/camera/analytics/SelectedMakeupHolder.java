/*
 * Tracks which one custom makeup, theme makeup or material was last chosen, so that download
 * handlers can tell whether the item they just heard about is the one the user picked. Each setter
 * stores its argument and clears the other two, so at most one of the three is held, and clear()
 * drops all of them. Each check method compares its argument by reference against the held item,
 * then asks DownloadStateUtil whether that item has reached FINISH. The state lives in a lazily
 * created singleton that every caller shares.
 */
package com.seldaro.makeupselfie.camera.analytics;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;

/**
 * 记录当前选择的美妆及素材，用于统计美妆及素材的按钮点击时，是否时下载完之后主动触发
 */
public class SelectedMakeupHolder {

    private CustomMakeupConcrete customMakeup;
    private ThemeMakeupConcrete themeMakeup;
    private ThemeMakeupMaterial material;

    private static SelectedMakeupHolder instance;

    private SelectedMakeupHolder() {
    }

    /**
     * Created on the first call and reused afterwards, so every caller reads and clears the same
     * selection.
     */
    public static SelectedMakeupHolder getInstance() {
        if (instance == null) {
            instance = new SelectedMakeupHolder();
        }
        return instance;
    }

    //清除其他选中
    public void setCustomMakeup(CustomMakeupConcrete customMakeup) {
        this.customMakeup = customMakeup;
        themeMakeup = null;
        material = null;
    }

    //清除其他选中
    public void setThemeMakeup(ThemeMakeupConcrete themeMakeup) {
        this.themeMakeup = themeMakeup;
        customMakeup = null;
        material = null;
    }

    //清除其他选中
    public void setMaterial(ThemeMakeupMaterial material) {
        this.material = material;
        themeMakeup = null;
        customMakeup = null;
    }

    public void clear() {
        customMakeup = null;
        themeMakeup = null;
        material = null;
    }

    //选中的customMakeup是否已下载
    public boolean isCustomMakeupDownloaded(CustomMakeupConcrete customMakeup) {
        // Identity is compared, not equals(), so an equal but distinct object returns false. The
        // check is also false when nothing of this kind is held, for example after setThemeMakeup
        // or setMaterial cleared it.
        if ( customMakeup!=null && this.customMakeup!=null && customMakeup==this.customMakeup) {
            DownloadState downloadState = DownloadStateUtil.getDownloadState(customMakeup);
            // True only once the held item reaches FINISH; while it is still downloading, or in
            // any other state, the method returns false.
            if ( downloadState==DownloadState.FINISH ) {
                return true; //素材在选中后下载完成
            }
        }
        return false;
    }

    //选中的themeMakeup是否已下载
    public boolean isThemeMakeupDownloaded(ThemeMakeupConcrete makeup) {
        // Same identity and FINISH test as for custom makeup, against the held theme makeup.
        if ( makeup!=null && themeMakeup!=null && makeup==themeMakeup) {
            DownloadState downloadState = DownloadStateUtil.getDownloadState(makeup);
            if ( downloadState==DownloadState.FINISH ) {
                return true; //素材在选中后下载完成
            }
        }
        return false;
    }

    //选中的素材是否已下载
    public boolean isMaterialDownloaded(ThemeMakeupMaterial material) {
        // The material panel's download subscriber calls this to decide whether a finished
        // download should be applied automatically.
        if ( material!=null && this.material!=null && material==this.material ) {
            DownloadState downloadState = DownloadStateUtil.getDownloadState(material);
            if ( downloadState==DownloadState.FINISH ) {
                return true; //素材在选中后下载完成
            }
        }
        return false;
    }


}
