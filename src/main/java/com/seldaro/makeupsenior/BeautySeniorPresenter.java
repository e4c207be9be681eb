/*
 * Loads the material list for one makeup part on a background executor and passes it to the
 * PartItemListener view. Along with the list go the part's selection, its related part's list and
 * selection, and an alpha value. applySchemeAsync cancels any running PartLoadTask before starting
 * a new one, so only the newest request is delivered. The task reads and writes the MakeupState
 * and MaterialRepository singletons in doInBackground. onPostExecute then hands the filled
 * PartItemBean to the view on the main thread, clearing the selection if the chosen material fails
 * the version check.
 */
package com.seldaro.makeupsenior;

import android.os.AsyncTask;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupeditor.material.errorupload.MaterialErrorReporter;
import com.seldaro.makeupeditor.material.errorupload.MaterialErrorType;
import com.seldaro.makeupsenior.bean.PartItemBean;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.makeupsenior.model.MaterialRepository;
import com.seldaro.makeupsenior.model.PartSelectionManager;

import java.util.Iterator;
import java.util.List;

public class BeautySeniorPresenter extends BasePresenter<PartItemContract.PartItemListener> {
    private PartLoadTask loadTask;

    public BeautySeniorPresenter(PartItemContract.PartItemListener view) {
        super(view);
    }

    /**
     * Stores materialId as the part's selection in MakeupState through setIntensity; loadMaterials
     * reads it back with getIntensity.
     */
    public void savePartSelection(int partId, long materialId) {
        MakeupState.getInstance().setIntensity(partId, materialId);
    }

    public void applyScheme(int partId, SchemeApplyType type) {
        applySchemeAsync(partId, type, true);
    }

    public void applySchemeAsync(int partId, SchemeApplyType type, boolean isAutoScroll) {
        // cancel(true) makes AsyncTask skip onPostExecute for the old task, so a superseded load
        // does not overwrite a newer result.
        if (null != loadTask) {
            loadTask.cancel(true);
        }
        loadTask = new PartLoadTask(partId, type, isAutoScroll);
        loadTask.executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
    }

    public class PartLoadTask extends AsyncTask {
        private ThemeMakeupMaterial selectedMaterial;
        private SchemeApplyType applyType;
        private PartItemBean partItem;

        private PartLoadTask(int partId, SchemeApplyType type, boolean isAutoScroll) {
            applyType = type;
            // A null type is treated as NONE, which restores the stored selection instead of
            // choosing a new one.
            if (null == type) {
                applyType = SchemeApplyType.NONE;
            }
            partItem = new PartItemBean();
            partItem.setPartId(partId);
            partItem.setAutoScroll(isAutoScroll);
        }

        public List<ThemeMakeupMaterial> loadMaterials(Void... params) {
            List<ThemeMakeupMaterial> items;
            boolean isHit = true;
            // Part 3 with any type other than NONE lists part 601's materials instead of its own;
            // every other case lists the part's own materials.
            if (SchemeApplyType.NONE == applyType || 3 != partItem.getPartId()) {
                items = MaterialRepository.getInstance().getMaterials(partItem.getPartId());
            } else {
                items = MaterialRepository.getInstance().getMaterials(601);
            }
            PartSelectionManager.getInstance().deselectPart(partItem.getPartId());
            if (601 == partItem.getPartId()) {
                // Part 601's related selection is part 3's stored id, with 3000003 used when none
                // is stored.
                long hairMaskId = MakeupState.getInstance().getIntensityOrDefault(3, 3000003L);
                partItem.setPartRelationSelectId(hairMaskId);
                List<ThemeMakeupMaterial> relItem = MaterialRepository.getInstance().getMaterials(3);
                partItem.setRelationItem(relItem);
                // Runs only for SELECT_PART_MAKEUP with a non-default part 3 id and a non-empty
                // list. Example: if the stored id is 3000010 and that material's download state is
                // not FINISH, part 3 is reset to 3000003 both in MakeupState and in the bean.
                if (!(SchemeApplyType.SELECT_PART_MAKEUP != applyType || hairMaskId == 3000003L || ListUtils.isNullOrEmpty(relItem))) {
                    Iterator it = relItem.iterator();
                    while (it.hasNext()) {
                        ThemeMakeupMaterial item = (ThemeMakeupMaterial) it.next();
                        if (hairMaskId == item.getMaterialId() && DownloadStateUtil.getDownloadState(item) != DownloadState.FINISH) {
                            MakeupState.getInstance().setIntensity(3, 3000003L);
                            partItem.setPartRelationSelectId(3000003L);
                            break;
                        }
                    }
                }
            }
            // Parts 3, 4, 10 and 11 are paired with 601, 401, 1001 and 1101; the paired part's
            // stored selection and material list go into the bean.
            if (3 == partItem.getPartId()) {
                partItem.setPartRelationSelectId(MakeupState.getInstance().getIntensity(601));
                partItem.setRelationItem(MaterialRepository.getInstance().getMaterials(601));
            }
            if (4 == partItem.getPartId()) {
                partItem.setPartRelationSelectId(MakeupState.getInstance().getIntensity(401));
                partItem.setRelationItem(MaterialRepository.getInstance().getMaterials(401));
            }
            if (10 == partItem.getPartId()) {
                partItem.setPartRelationSelectId(MakeupState.getInstance().getIntensity(1001));
                partItem.setRelationItem(MaterialRepository.getInstance().getMaterials(1001));
            }
            if (11 == partItem.getPartId()) {
                partItem.setPartRelationSelectId(MakeupState.getInstance().getIntensity(1101));
                partItem.setRelationItem(MaterialRepository.getInstance().getMaterials(1101));
            }
            // A list with fewer than two entries skips selection entirely, leaving the bean's
            // select id unchanged.
            if (null != items && items.size() > 1) {
                switch (applyType) {
                    // On a hit, makeupId becomes the selection and selectedMaterial is kept for
                    // the version check in deliverMaterials; on a miss, an id error is reported
                    // and no selection is set.
                    case SELECT_PART_MAKEUP:
                        isHit = false;
                        for (ThemeMakeupMaterial item2 : items) {
                            if (item2.getMaterialId() != applyType.makeupId) {
                                continue;
                            } else {
                                partItem.setPartSelectItemId(applyType.makeupId);
                                partItem.setIsMakeup(true);
                                selectedMaterial = item2;
                                isHit = true;
                                break;
                            }
                        }
                        if (!isHit) {
                            MaterialErrorReporter.reportError(MaterialErrorType.MATERIAL_ID_ERROR,
                                    "", "", "", "素材ID不存在");
                            break;
                        }
                        break;
                    case SELECT_PART:
                        partItem.setPartSelectItemId(-1L);
                        partItem.setIsMakeup(false);
                        break;
                    case NONE:
                        partItem.setPartSelectItemId(MakeupState.getInstance().getIntensity(partItem.getPartId()));
                        partItem.setIsMakeup(false);
                        break;
                }
            }
            // -1 means no selection, so no alpha is set; parts 601 and 3 share the color index of
            // part 601's stored selection, and part 12 uses getLevel instead of getColorIndex.
            if (partItem.getPartSelectItemId() != -1) {
                if (partItem.getPartId() == 601 || partItem.getPartId() == 3) {
                    partItem.setAlpha(MakeupState.getInstance().getColorIndex(MakeupState.getInstance().getIntensity(601)));
                } else {
                    partItem.setAlpha(partItem.getPartId() == 12 ? MakeupState.getInstance().getLevel(partItem.getPartSelectItemId()) : MakeupState.getInstance().getColorIndex(partItem.getPartSelectItemId()));
                }
            }
            return items;
        }

        public void deliverMaterials(List<ThemeMakeupMaterial> result) {
            partItem.setPartItem(result);
            // Taken when SELECT_PART_MAKEUP picked a material whose version range VersionInfo
            // rejects: the view's onDismiss is called, and the view then receives the list with
            // the selection cleared.
            if (!(null == selectedMaterial || VersionInfo.isAllowed(selectedMaterial.getMaxVersion(), selectedMaterial.getMinVersion()))) {
                PartItemContract.PartItemListener view = getView();
                if (view != null) {
                    view.onDismiss();
                    partItem.setPartSelectItemId(-1L);
                    partItem.setIsMakeup(false);
                    view.onPartItemSelected(partItem);
                }
            } else {
                PartItemContract.PartItemListener view = getView();
                if (view != null) {
                    view.onPartItemSelected(partItem);
                }
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return loadMaterials((Void[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            deliverMaterials((List) result);
        }
    }

    public enum SchemeApplyType {
        NONE,
        SELECT_PART_MAKEUP,
        SELECT_PART;

        /**
         * A single mutable value per constant, shared by every task; it must be set on
         * SELECT_PART_MAKEUP before applying, because loadMaterials searches for it only in that
         * case.
         */
        public long makeupId = -1;
    }

    public void saveMaterialSelection(ThemeMakeupMaterial material, int partId) {
        // Records the material id under partId through putSecondaryValue; material must be
        // non-null.
        MakeupState.getInstance().putSecondaryValue(partId, material.getMaterialId());
    }
}
