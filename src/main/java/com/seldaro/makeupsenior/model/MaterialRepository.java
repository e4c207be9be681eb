/*
 * Builds and caches, per part position, the list of materials offered for that part. getMaterials
 * loads a position from ThemeMaterialRepository on first request and, for most positions, puts a
 * "none" entry first. It sorts some lists with materialComparator and caches the list object, so
 * later calls and addMaterial work on that same list. For positions 401, 1001 and 1101, an empty
 * database result falls back to colors read from a bundled asset JSON unless ConfigManager reports
 * a tester configuration. All cache reads and writes happen under lock.
 */
package com.seldaro.makeupsenior.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.LocaleManager;
import com.seldaro.library.util.storage.IOUtil;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.util.JsonUtils;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.local.part.LocalMaterialBean;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 材质数据仓库
 */

public class MaterialRepository {

    private final Object lock = new Object();
    private SparseArray<List<ThemeMakeupMaterial>> materialsByPosition = new SparseArray<>();

    /**
     * Ranks are checked in order, so a material that is both recommended and local ranks as
     * recommended. The resulting order is the none entry (id -1), then recommended, local,
     * downloaded, selfie and the rest.
     */
    private Comparator<ThemeMakeupMaterial> materialComparator = new Comparator() {

        private int getSortRank(ThemeMakeupMaterial material) {

            if (material.getMaterialId() == -1) {
                return -1;
            } else if (material.getIsRecommend()) {
                return 1;
            } else if (material.getIsLocal()) {
                return 2;
            } else if (DownloadStateUtil.getDownloadState(material) == DownloadState.FINISH) {
                return 3;
            } else if (material.getIsSelfie()) {
                return 4;
            } else {
                return 5;
            }
        }

        public int compareMaterials(ThemeMakeupMaterial leftMat, ThemeMakeupMaterial rightMat) {
            int leftRank = getSortRank(leftMat);
            int rightRank = getSortRank(rightMat);
            // Ranks lie between -1 and 5, so the subtraction cannot overflow. Equal ranks are
            // ordered by getRealSort for selfie materials (rank 4) and by insert order otherwise.
            // For example, two downloaded materials with insert orders 10 and 12 sort 10 first,
            // while a local material sorts before both whatever its insert order.
            if (leftRank - rightRank == 0) {
                return leftRank == 4 ?
                        Integer.compare(leftMat.getRealSort(), rightMat.getRealSort()) :
                        Long.compare(leftMat.getInsertOrder(), rightMat.getInsertOrder());
            } else {
                return Integer.compare(leftRank, rightRank);
            }
        }

        // This is a raw Comparator, so anything that is not a ThemeMakeupMaterial throws
        // ClassCastException on the cast.
        @Override
        public int compare(Object o1, Object o2) {
            return compareMaterials((ThemeMakeupMaterial) o1 , (ThemeMakeupMaterial)o2);
        }
    };

    private MaterialRepository(){}

    public static MaterialRepository getInstance() {
        return MaterialRepositoryHolder.getInstance();
    }

    /**
     * Only positions 401, 1001 and 1101 map to an asset, and any other position returns an empty
     * list without reading. Each JSON entry becomes a local, finished, visible material, and
     * entries whose ID is not a number are skipped. If reading or parsing fails, the error is
     * logged and whatever was built so far is returned. The stream is closed in finally.
     */
    private List<ThemeMakeupMaterial> loadLocalMaterials(int materialPos) {
        List<ThemeMakeupMaterial> materials = new ArrayList<>();
        PartPosition partPosition = null;
        String jsonFile = null;
        switch (materialPos) {
            case 401:
                partPosition = PartPosition.EYE_BROW_COLOR;
                jsonFile = "senior_materials/color_eyebrow.json";
                break;
            case 1001:
                partPosition = PartPosition.EYE_LINER_COLOR;
                jsonFile = "senior_materials/color_eyeline.json";
                break;
            case 1101:
                partPosition = PartPosition.EYE_LASH_COLOR;
                jsonFile = "senior_materials/color_eyelash.json";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(jsonFile)) {
            InputStream is = null;
            try {
                is = IOUtil.openAsset(BaseApplication.getApplication(), jsonFile);
                String jsonStr = IOUtil.readString(is);
                List<LocalMaterialBean> clist = JsonUtils.parseList(jsonStr, LocalMaterialBean.class);
                if (clist != null && clist.size() > 0) {
                    // The counter is raised before each use, so entries get time+1, time+2 and so
                    // on. This keeps their order from the file under the comparator's insert-order
                    // rule.
                    long startTime = System.currentTimeMillis();
                    for (LocalMaterialBean cm : clist) {
                        long materialId = -1;
                        try {
                            materialId = Long.parseLong(cm.getID());
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        ThemeMakeupMaterial material = new ThemeMakeupMaterial();
                        material.setMaterialId(materialId);
                        material.setUpdateVersion(0);
                        DownloadStateUtil.setDownloadState(material , DownloadState.FINISH);
                        material.setStaticsId(cm.getStaticsID());
                        material.setColor(cm.getCoverColor());
                        // Version 1 takes the zh title and 2 the tw title; any other value uses
                        // the English title.
                        switch (LocaleManager.getVersion()) {

                            case 1:
                                material.setTitle(cm.getTitle_zh());
                                break;
                            case 2:
                                material.setTitle(cm.getTitle_tw());
                                break;
                            default: // 英文
                                material.setTitle(cm.getTitle_en());

                        }
                        // partPosition cannot be null here, because jsonFile is only set together
                        // with it.
                        material.setNativePosition(partPosition.getNativeValue());
                        material.setPartPosition(partPosition.getValue());
                        material.setIsLocal(true);
                        material.setNeedShow(true);
                        material.setThumbnail(cm.getIcon());
                        startTime += 1;
                        material.setInsertOrder(startTime);
                        materials.add(material);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(is);
            }
        }
        return materials;
    }

    /**
     * 关于每个分类的无选项
     */
    private ThemeMakeupMaterial createNoneMaterial() {
        // An id of -1 gives the comparator's lowest rank, so this entry stays at the top of sorted
        // lists.
        ThemeMakeupMaterial noneMakeup = new ThemeMakeupMaterial();
        noneMakeup.setMaterialId(-1);
        noneMakeup.setTitle(BaseApplication.getApplication().getString(R.string.makeup_none));
        return noneMakeup;
    }

    /**
     * 获取 材质 列表
     *
     * @param materialPos int
     * @return List<ThemeMakeupMaterial>
     */
    public List<ThemeMakeupMaterial> getMaterials(int materialPos) {

        // The whole check-and-load runs under lock, so concurrent requests for one position load
        // it once. Cached lists are returned as they are, so every caller shares the same list
        // object.
        synchronized (lock) {

            List<ThemeMakeupMaterial> materials = this.materialsByPosition.get(materialPos);
            // A cached empty list is non-null and is returned as it is, so it is not reloaded
            // until clearCache runs.
            if (materials != null) {
                return materials;
            }

            ThemeMakeupMaterial noneMaterial = this.createNoneMaterial();
            switch (materialPos) {
                case 3:
                    // Position 3 gets no "none" entry but is sorted.
                    materials = ThemeMaterialRepository.loadMatchingByKey("3");

                    Collections.sort(materials, materialComparator);
                    this.materialsByPosition.append(3, materials);
                    break;
                case 401:
                    // Positions 401, 1001 and 1101 use the level-aware query and are neither
                    // sorted nor given a "none" entry.
                    materials = ThemeMaterialRepository.loadMatchingByKeyAndLevel("401");
                    // 无数据且非测试环境时使用内置颜色
                    if(ListUtils.isNullOrEmpty(materials) && !ConfigManager.getConfig().isForTester()){
                        materials = loadLocalMaterials(materialPos);
                    }

                    this.materialsByPosition.append(401, materials);
                    break;
                case 601:
                    materials = ThemeMaterialRepository.loadMatchingByKey("601");
                    materials.add(0, noneMaterial);
                    Collections.sort(materials, materialComparator);
                    this.materialsByPosition.append(601, materials);
                    break;
                case 1001:
                    materials = ThemeMaterialRepository.loadMatchingByKeyAndLevel("1001");
                    if(ListUtils.isNullOrEmpty(materials) && !ConfigManager.getConfig().isForTester()){
                        materials = loadLocalMaterials(materialPos);
                    }

                    this.materialsByPosition.append(1001, materials);
                    break;
                case 1101:
                    materials = ThemeMaterialRepository.loadMatchingByKeyAndLevel("1101");
                    if(ListUtils.isNullOrEmpty(materials) && !ConfigManager.getConfig().isForTester()){
                        materials = loadLocalMaterials(materialPos);
                    }

                    this.materialsByPosition.append(1101, materials);
                    break;
                case 1:
                    // Positions 1 and 7 through 12 keep the "none" entry at index 0 and otherwise
                    // keep the database order. Sorted positions keep it first through its rank of
                    // -1.
                    materials = ThemeMaterialRepository.loadMatchingByKey("1");
                    materials.add(0, noneMaterial);
                    this.materialsByPosition.append(1, materials);
                    break;
                case 2:
                    materials = ThemeMaterialRepository.loadMatchingByKey("2");
                    materials.add(0, noneMaterial);
                    Collections.sort(materials, materialComparator);
                    this.materialsByPosition.append(2, materials);
                    break;
                case 4:
                    materials = ThemeMaterialRepository.loadMatchingByKey("4");
                    materials.add(0, noneMaterial);
                    Collections.sort(materials, materialComparator);
                    this.materialsByPosition.append(4, materials);
                    break;
                case 5:
                    materials = ThemeMaterialRepository.loadMatchingByKey("5");
                    materials.add(0, noneMaterial);
                    Collections.sort(materials, materialComparator);
                    this.materialsByPosition.append(5, materials);
                    break;
                case 6:
                    materials = ThemeMaterialRepository.loadMatchingByKey("6");
                    materials.add(0, noneMaterial);
                    Collections.sort(materials, materialComparator);
                    this.materialsByPosition.append(6, materials);
                    break;
                case 7:
                    materials = ThemeMaterialRepository.loadMatchingByKey("7");
                    materials.add(0, noneMaterial);
                    this.materialsByPosition.append(7, materials);
                    break;
                case 8:
                    materials = ThemeMaterialRepository.loadMatchingByKey("8");
                    materials.add(0, noneMaterial);
                    this.materialsByPosition.append(8, materials);
                    break;
                case 9:
                    materials = ThemeMaterialRepository.loadMatchingByKey("9");
                    materials.add(0, noneMaterial);
                    this.materialsByPosition.append(9, materials);
                    break;
                case 10:
                    materials = ThemeMaterialRepository.loadMatchingByKey("10");
                    materials.add(0, noneMaterial);
                    this.materialsByPosition.append(10, materials);
                    break;
                case 11:
                    materials = ThemeMaterialRepository.loadMatchingByKey("11");
                    materials.add(0, noneMaterial);
                    this.materialsByPosition.append(11, materials);
                    break;
                case 12:
                    materials = ThemeMaterialRepository.loadMatchingByKey("12");
                    materials.add(0, noneMaterial);
                    this.materialsByPosition.append(12, materials);
                    break;
                default:
                    break;
            }

            // Unknown positions are not cached and get a new empty list on every call.
            if (materials != null) {
                return materials;
            }

            return new ArrayList<>();
        }
    }

    /**
     * Loads the position's list if it is not cached yet. Only the first material with the same id
     * that was downloaded online is set back to INIT and saved.
     */
    public void resetDownloadState(long materialId, int nativePos) {
        List materials = this.getMaterials(nativePos);
        if (materials == null) {
            return;
        }

        int size = materials.size();

        for(int index = 0; index < size; ++index) {
            ThemeMakeupMaterial material = (ThemeMakeupMaterial)materials.get(index);
            if (materialId == material.getMaterialId() && material.downloadedFromOnline()) {
                DownloadStateUtil.setDownloadState(material , DownloadState.INIT);
                ThemeMaterialRepository.save(material);
                break;
            }
        }

    }

    /**
     * 添加材料
     *
     * @param material
     *            MakeupMaterial
     */
    public void addMaterial(ThemeMakeupMaterial material) {

        // The checks run in order: null, needShow, the version range, then a finished download.
        // Failing any of them leaves the cache unchanged.
        if (material == null) {
            return;
        }

        boolean passed = material.getNeedShow();
        if (!passed) {
            return;
        }

        passed = VersionInfo.isAllowed(material.getMaxVersion(), material.getMinVersion());
        if (!passed) {
            return;
        }

        passed = DownloadState.FINISH == DownloadStateUtil.getDownloadState(material);
        if (!passed) {
            return;
        }

        int nativePosition = material.getNativePosition();
        List<ThemeMakeupMaterial> materials = this.getMaterials(nativePosition);
        if (materials != null) {

            // contains relies on ThemeMakeupMaterial.equals, so whether a material counts as a
            // duplicate depends on that method.
            boolean contained = materials.contains(material);
            if (contained) {
                return;
            }
        }

        if (materials != null) {

            // The add and re-sort happen under lock on the shared list. The append stores that
            // same list object again, or, for a position getMaterials does not cache, caches the
            // new list with this one material.
            synchronized (this.lock) {
                materials.add(material);
                Collections.sort(materials, materialComparator);
                this.materialsByPosition.append(nativePosition, materials);

            }

        }
    }

    /**
     * All cached lists, including materials added through addMaterial, are dropped. The next
     * getMaterials call builds each list again from its sources.
     */
    public void clearCache() {
        synchronized (lock){
            if (this.materialsByPosition != null) {
                this.materialsByPosition.clear();
            }
        }
    }

    public static class MaterialRepositoryHolder{
        private static final MaterialRepository INSTANCE = new MaterialRepository();

        public static MaterialRepository getInstance(){
            return INSTANCE;
        }
    }
}
