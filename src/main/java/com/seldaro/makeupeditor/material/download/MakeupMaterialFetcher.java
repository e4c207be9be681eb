/*
 * Fetches the material list from the server, merges it into the local theme-material table and
 * starts a download for each material that is new or has a newer update version. Results are
 * handled under the shared LOCK: materials loaded with flag true are first cleared of isRecommend
 * and unfinished ones reset to INIT, then each server entry with a download URL is inserted or
 * refreshed. Materials whose stored version is already current are updated in place and skipped;
 * the rest are saved and handed to MaterialDownloader.
 */
package com.seldaro.makeupeditor.material.download;

import android.text.TextUtils;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialBean;
import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialRequest;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

/**
 * 拉取美妆素材列表，并下载需要更新的素材
 */
public class MakeupMaterialFetcher {

    private static final String logTag = SqlHelper.buildTag(MakeupMaterialFetcher.class, SqlHelper.newBuilder("Debug_"));

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static MakeupMaterialFetcher instance = new MakeupMaterialFetcher();
    /**
     * Public; any code that synchronizes on it is serialized against the merge in onParsedList.
     */
    public static final Object LOCK = new Object();

    public static MakeupMaterialFetcher getInstance() {
        return instance;
    }

    /**
     * 从服务器获取美妆数据
     */
    public void requestMaterials() {
        MakeupMaterialRequest api = new MakeupMaterialRequest();
        String lastReturnResult = "";
        api.loadMaterialById(lastReturnResult, new ProgressCallback<MakeupMaterialBean>() {

            // On failure only a warning is logged and the database is left untouched.
            @Override
            public void onException(int statusCode, String errorType, String msg) {
                super.onException(statusCode, errorType, msg);
                Debug.warning(logTag, "MakeupMaterialApi requestMakeupMaterial onFailure");
            }

            @Override
            public void onParsedList(int statusCode, ArrayList<MakeupMaterialBean> result) {
                super.onParsedList(statusCode, result);

                synchronized (LOCK) {
                    // Finished materials keep FINISH here, so they are queued again only if the
                    // server reports a newer version.
                    List<ThemeMakeupMaterial> oldThemeMakeupMaterials = ThemeMaterialRepository.loadByFlag(true);
                    if (oldThemeMakeupMaterials != null && oldThemeMakeupMaterials.size() > 0) {
                        for (ThemeMakeupMaterial material : oldThemeMakeupMaterials) {
                            material.setIsRecommend(false);
                            // 只有未下载完成的材料，才重置
                            if (DownloadStateUtil.getDownloadState(material) != DownloadState.FINISH) {
                                DownloadStateUtil.setDownloadState(material, DownloadState.INIT);
                            }
                        }
                        ThemeMaterialRepository.saveAll(oldThemeMakeupMaterials);
                    }
                    ArrayList<ThemeMakeupMaterial> downLoadList = new ArrayList<>();

                    MakeupMaterialBean bean = null;
                    ThemeMakeupMaterial dBbean = null;
                    for (int i = 0; i < result.size(); i++) {
                        bean = result.get(i);
                        // Null entries and entries without a download URL are skipped entirely,
                        // neither saved nor downloaded.
                        if (bean != null && !TextUtils.isEmpty(bean.getDown_url())) {
                            dBbean = ThemeMaterialRepository.findById(bean.getMaterial_id());
                            if (dBbean == null) {
                                // A material not yet in the database is always queued, whatever
                                // the server says about its version.
                                dBbean = bean.convertDBEntity();
                                dBbean.setNativePosition(PartPosition.get(bean.getPosition()).getNativeValue());// 服务器的数据和本地的Native部位需要进行转换
                                dBbean.setStaticsId(String.valueOf(bean.getMaterial_id()));
                            } else {
                                // Read before updateDBEntity, so the stored version is compared
                                // rather than whatever that call writes. For example, stored 3
                                // against server 3 is skipped, while server 4 queues a fresh
                                // download.
                                int oldVersion = dBbean.getUpdateVersion();
                                bean.updateDBEntity(dBbean);
                                if (oldVersion >= bean.getUpdate_version()) {
                                    // 老的版本和最新的版本一致，说明无需下载最新的素材包，这里刷新一下数据库之后即可跳过
                                    if (DownloadStateUtil.getDownloadState(dBbean) != DownloadState.FINISH) {
                                        DownloadStateUtil.setDownloadState(dBbean, DownloadState.INIT);
                                    }
                                    ThemeMaterialRepository.update(dBbean);
                                    continue;
                                } else {
                                    // 老版本比最新版本低，说明需要下载新的素材包
                                    DownloadStateUtil.setDownloadState(dBbean, DownloadState.INIT);
                                }
                            }
                            downLoadList.add(dBbean);
                        }
                    }
                    // Queued materials are saved first, then each downloader is started while the
                    // lock is still held.
                    ThemeMaterialRepository.saveAll(downLoadList);
                    for (ThemeMakeupMaterial downLoadBean : downLoadList) {
                        MaterialDownloader downloadTask = new MaterialDownloader(downLoadBean);
                        downloadTask.start();
                    }
                }
            }
        });

    }

    public static String getTag() {
        return logTag;
    }
}
