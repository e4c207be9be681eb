/*
 * Downloads a zip of model album images into a folder under the app's base directory, unzips it,
 * and reads the album list back from a plist in that folder. Two values in the "MODEL" preferences
 * tie these steps together. The first is a copy key, set to 2 only after a successful unzip and to
 * 0 on any failure. The second is the album folder's last modified time, saved at that same
 * moment. loadModelAlbum reads the plist only while the key is 2, and isModelUpdated compares a
 * file's modified time with the saved time.
 */
package com.seldaro.makeupeditor.modelalbum;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.seldaro.core.parse.MteDict;
import com.seldaro.core.parse.MtePlistParser;
import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.callback.FileDownloadCallback;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.makeupcore.bean.ModelAlbumBean;
import com.seldaro.makeupcore.config.PathConstants;
import com.seldaro.makeupcore.net.HttpRequestUtil;
import com.seldaro.makeupcore.util.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelAlbumManager {
    public static final String albumDir = PathConstants.baseDir + "/MODELALBUM";
    public static final String albumModelDir = albumDir + "/albummodel";
    private static final String modelFigureOrderPath = albumModelDir + "/model_figure_order.plist";

    /**
     * Returns 0 when nothing was stored or after clearCache.
     */
    public static int getCopyOnlineKey() {
        return PrefsUtils.getIntPrefOrDefault("MODEL", "COPY_ONLINE_KEY", 0);
    }

    /**
     * An ID that is not an Integer falls back to the entry's position, and a missing ID leaves the
     * bean's id untouched. Image paths are resolved under the album model folder, while the point
     * data path is stored as written in the plist.
     */
    private static ModelAlbumBean parseModel(MteDict model, int pos) {
        ModelAlbumBean albumBean = new ModelAlbumBean();
        Object object = model.objectForKey("ID");
        if (object != null) {
            try {
                albumBean.setId((Integer) object);
            } catch (Exception e) {
                albumBean.setId(pos);
            }
        }

        String imageUrl = model.stringValueForKey("image_url");
        if (imageUrl != null) {
            albumBean.setPath(albumModelDir + "/" + imageUrl);
        }

        String pointPath = model.stringValueForKey("data_points");
        if (pointPath != null) {
            albumBean.setPlistPath(pointPath);
        }
        return albumBean;
    }

    public static void setCopyOnlineKey(int key) {
        PrefsUtils.putIntPref("MODEL", "COPY_ONLINE_KEY", key);
    }

    /**
     * 设置lastTime
     */
    public static void setLastTime(long time) {
        saveLastTime(time);
    }

    private static void parseModels(MteDict dict, List<ModelAlbumBean> models) {
        if (dict != null && dict.size() > 0) {
            int size = dict.size();
            MteDict model;
            for (int i = 0; i < size; i++) {
                // Each entry must be a dictionary. Any other type throws ClassCastException, which
                // loadModelAlbum catches, keeping the models parsed before it.
                model = (MteDict) dict.objectForIndex(i);
                if (model != null) {
                    models.add(parseModel(model, i));
                }
            }
        }
    }

    private static void parseModelsFromPlist(String plistPath, List<ModelAlbumBean> models) {
        MtePlistParser parser = new MtePlistParser();
        MteDict dict = parser.parse(plistPath, null);
        if (models != null) {
            parseModels(dict, models);
        }
    }

    private static boolean isTimeChanged(long lastTime, long lastModified) {
        return lastTime != lastModified;
    }

    /**
     * Returns true when the file is missing or its modified time differs from the saved one. For
     * example, a saved 0 from a fresh or cleared store makes any existing file with a nonzero time
     * count as updated.
     */
    public static boolean isModelUpdated(String filePath) {
        boolean isUpdated = true;
        if (FileUtils.isExistingFile(filePath)) {
            File file = new File(filePath);
            long lastModified = file.lastModified();

            if (!isTimeChanged(getLastTime(), lastModified)) {
                isUpdated = false;
            }
        }
        return isUpdated;
    }

    public static List<ModelAlbumBean> loadModelAlbum() {
        List<ModelAlbumBean> models = new ArrayList<>();
        try {
            // Parsing is skipped unless the last download finished unzipping and set the key to 2,
            // so a failed copy yields an empty list.
            if (FileUtils.isExistingFile(modelFigureOrderPath) && getCopyOnlineKey() == 2) {
                parseModelsFromPlist(modelFigureOrderPath, models);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    private static void saveLastTime(long time) {
        PrefsUtils.putLongPref("MODEL", "MODEL_LAST_TIME", time);
    }

    public static void downloadModel(String downloadUrl) {
        Debug.debug(downloadUrl);
        // The file name is guessed from the URL, and model.zip is used when the guess is empty.
        String name = URLUtil.guessFileName(downloadUrl, null, null);
        if (TextUtils.isEmpty(name)) {
            name = "model.zip";
        }
        final String downloadPath = albumDir + "/" + name;
        if (!FileUtils.isExistingFile(downloadPath)) {
            FileUtils.createFile(downloadPath);
        }
        HttpRequestUtil.getInstance().enqueueRequest(downloadUrl, new FileDownloadCallback(downloadPath) {
            @Override
            public void onStart(long readLength, long contentLength) {

            }

            @Override
            public void onFailure2(HttpRequest request, int code, Exception exception) {
                // A failed request clears the copy key, so loadModelAlbum stops reading the album.
                setCopyOnlineKey(0);
            }

            @Override
            public void onProgress(long readLength, long contentLength, long speed) {

            }

            @Override
            public void onComplete(long readLength, long contentLength, long speed) {
                String folder = albumDir;
                // Unzipping runs only when the album folder exists; a missing folder counts as a
                // failure.
                boolean success = FileUtils.isExistingFile(folder);
                if (success) {
                    success = ZipUtil.unzip(downloadPath, folder);
                }

                // On failure the archive and the album folder are deleted and the key is reset to
                // 0, so no partial album is read later.
                if (!success) {
                    FileUtils.deleteByPath(downloadPath);
                    FileUtils.deleteFileOrDir(FileUtils.makeDir(folder), true);
                    setCopyOnlineKey(0);
                } else {
                    FileUtils.deleteByPath(downloadPath);
                    // The folder's modified time after extraction becomes the saved time that
                    // isModelUpdated compares against.
                    if (FileUtils.isExistingFile(folder)) {
                        File file = new File(folder);
                        long lastModified = file.lastModified();
                        setLastTime(lastModified);
                    }
                    setCopyOnlineKey(2);
                }
            }
        });
    }

    public static void clearCache() {
        // Clears the whole "MODEL" preference file, returning the copy key and the saved time to
        // their 0 defaults.
        PrefsUtils.clearPrefs(BaseApplication.getApplication(), "MODEL");
    }

    private static long getLastTime() {
        return PrefsUtils.getLongPref("MODEL", "MODEL_LAST_TIME", 0L);
    }

}
