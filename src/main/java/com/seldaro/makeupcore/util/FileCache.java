/*
 * Measures and clears the app's cache storage. A lazily created singleton resolves its cache
 * directory from the external cache dir, falling back to defaultCacheRoot. calculateSizeAsync
 * walks that directory on the ExecutorUtil pool, stores the formatted size in cacheSizeText and
 * posts the text to the main thread. clearCacheAsync reports "0.0M" at once and deletes in the
 * background. The static clear helpers empty other app folders (internal cache, external cache,
 * databases, shared_prefs, files and extra paths) one level deep through clearFilesIn.
 */
package com.seldaro.makeupcore.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.FileUtils;

import java.io.File;
import java.math.BigDecimal;

public final class FileCache {
    private static FileCache instance = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Evaluated when FileCache is loaded, as the string form of the external cache dir;
     * getCachePath uses it when the context yields no path.
     */
    private static final String defaultCacheRoot = "" + BaseApplication.getApplication().getBaseContext().getExternalCacheDir();
    /**
     * Holds the last formatted cache size. It starts as "0.0M", is overwritten by
     * calculateSizeAsync, and is read back for that method's callback.
     */
    private String cacheSizeText;
    private File cacheDir;
    private String cachePath;

    private FileCache() {
        this.cacheSizeText = "0.0M";
        this.cacheDir = null;
        // getCachePath also creates the directory if it is missing.
        this.cacheDir = new File(this.getCachePath());
    }

    // 递归计算目录大小
    public static long getDirSize(File dir) {
        long size = 0;
        try {
            // Sums file lengths depth-first. Any exception, such as listFiles returning null for
            // an unreadable folder, is caught, and the total gathered so far is returned.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public final static FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    public static String getCacheSizeText(FileCache filecache) {
        return filecache.cacheSizeText;
    }

    public static String setCacheSizeText(FileCache filecache, String cacheSizeTextStr) {
        filecache.cacheSizeText = cacheSizeTextStr;
        return cacheSizeTextStr;
    }

    //清除/data/data/com.xxx.xxx/cache下的内容
    public static void clearCacheDir(Context context) {
        clearFilesIn(context.getCacheDir());
    }

    //清除/data/data/包名下的内容
    public static void clearAllCaches(Context context, boolean all, String... paths) {
        // Databases are cleared only when all is true. The internal cache, external cache,
        // shared_prefs and files are always cleared, followed by every extra path given.
        if (context == null) {
            return;
        }
        clearCacheDir(context);
        clearExternalCache(context);
        if (all) {
            clearDatabases(context);
        }
        clearSharedPrefs(context);
        clearAppFiles(context);
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            clearPath(path);
        }
    }

    public static void clearPath(String path) {
        File file = new File(path);
        clearFilesIn(file);
    }

    public static Handler getHandler(FileCache filecache) {
        return filecache.mainHandler;
    }

    public static void clearExternalCache(Context context) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File dir = context.getExternalCacheDir();
        clearFilesIn(dir);
    }

    private static void clearFilesIn(File dir) {
        // Only the direct entries of dir are deleted. File.delete removes files and empty folders,
        // so a non-empty subfolder stays along with its contents.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();

        for (File file : files) {
            file.delete();
        }
    }

    public static void clearDatabases(Context context) {
        StringBuilder dirPath = new StringBuilder();
        // Builds the databases folder path from the package name; if the folder is missing,
        // clearFilesIn skips it.
        dirPath.append("/data/data/").append(context.getPackageName()).append("/databases");
        File dir = new File(dirPath.toString());
        clearFilesIn(dir);
    }

    // 清除 shared_prefs 文件根目录，不递归子文件夹
    public static void clearSharedPrefs(Context context) {
        StringBuilder dirPath = new StringBuilder();
        dirPath.append("/data/data/").append(context.getPackageName()).append("/shared_prefs");
        File dir = new File(dirPath.toString());
        clearFilesIn(dir);
    }

    public static void clearAppFiles(Context context) {
        File dir = context.getFilesDir();
        clearFilesIn(dir);
    }

    public String formatSize(double byteSize) {
        // Divides by 1024 until the value in the next unit would drop below 1, then rounds to one
        // decimal with mode 4, BigDecimal.ROUND_HALF_UP. Examples: 0 gives "0.0M", 500 gives
        // "500.0B", 1536 gives "1.5K" and 3145728 gives "3.0M".
        if (byteSize == 0) {
            return "0.0M";
        } else {
            double kiloBytes = byteSize / 1024D;
            if (kiloBytes < 1) {
                return byteSize + "B";
            }
            double megaBytes = kiloBytes / 1024D;
            if (megaBytes < 1) {
                BigDecimal bigDecimaal = new BigDecimal(Double.toString(kiloBytes));
                BigDecimal bigDecimal = bigDecimaal.setScale(1, 4);
                return bigDecimal.toPlainString() + "K";
            }
            double gigaBytes = megaBytes / 1024D;
            if (gigaBytes < 1) {
                BigDecimal bigDecimaal = new BigDecimal(Double.toString(megaBytes));
                BigDecimal bigDecimal = bigDecimaal.setScale(1, 4);
                return bigDecimal.toPlainString() + "M";
            }
            double teraBytes = gigaBytes / 1024D;
            if (teraBytes < 1) {
                BigDecimal bigDecimaal = new BigDecimal(Double.toString(gigaBytes));
                BigDecimal bigDecimal = bigDecimaal.setScale(1, 4);
                return bigDecimal.toPlainString() + "G";
            } else {
                // Unlike the smaller units, the terabyte value goes to BigDecimal directly rather
                // than through Double.toString.
                BigDecimal bigDecimaal = new BigDecimal(teraBytes);
                BigDecimal bigDecimal = bigDecimaal.setScale(1, 4);
                return bigDecimal.toPlainString() + "T";
            }
        }

    }

    public void calculateSizeAsync(final Callback callback) {
        // The lock covers the check and reassignment of cacheDir; the size work itself runs later
        // on the pool, outside the lock.
        synchronized (this) {
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = new File(this.getCachePath());
            }

            ExecutorUtil.execute3(new Runnable() {
                public void run() {

                    try {
                        // If the calculation fails, cacheSizeText keeps its previous value, and
                        // the callback below still runs with that value.
                        setCacheSizeText(FileCache.this, calculateCacheSize());

                    } catch (Exception e) {
                        Debug.debug(e);
                    }

                    // The result is posted to the main looper, so a non-null callback gets
                    // onResult on the main thread.
                    getHandler(FileCache.this).post(new Runnable() {
                        public void run() {
                            if (callback != null) {
                                callback.onResult(getCacheSizeText(FileCache.this));
                            }

                        }
                    });
                }
            });
        }
    }

    //递归删除，reNameFile：非空目录删除子文件后是否将目录本身重命名并删除
    public boolean deleteRecursive(File fileOrDirectory, boolean reNameFile) {
        File path;
        // A file, or an empty folder, is first renamed to its path plus the current time in
        // milliseconds, and the renamed entry is then deleted. A non-empty folder has its children
        // removed with reNameFile true. The folder itself goes only when reNameFile is true, and
        // otherwise true is returned whatever the children's results. Null or missing input
        // returns false.
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            String rootPath = fileOrDirectory.getAbsolutePath();
            if (fileOrDirectory.isFile()) {
                path = new File(rootPath + System.currentTimeMillis());
                fileOrDirectory.renameTo(path);
                return path.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                if (children != null && children.length != 0) {
                    int count = children.length;

                    for (int i = 0; i < count; ++i) {
                        File child = children[i];
                        this.deleteRecursive(child, true);
                    }

                    if (reNameFile) {
                        path = new File(rootPath + System.currentTimeMillis());
                        fileOrDirectory.renameTo(path);
                        return path.delete();
                    }
                    return true;
                } else {
                    // An empty folder is renamed and deleted even when reNameFile is false, so
                    // deleteCacheFiles removes the cache root itself when that root is already
                    // empty.
                    path = new File(rootPath + System.currentTimeMillis());
                    fileOrDirectory.renameTo(path);
                    return path.delete();
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public String getCachePath() {//获取Android/data/包名/cache 目录 因为这是根目录
        // Resolves cachePath only once, but recreates the folder on every call if it has gone
        // missing since.
        if (TextUtils.isEmpty(this.cachePath)) {
            File cacheDir;
            Context context = BaseApplication.getApplication().getApplicationContext();
            if (context != null) {
                cacheDir = context.getExternalCacheDir();
                if (cacheDir != null) {
                    this.cachePath = cacheDir.getPath();
                }
            }

            if (TextUtils.isEmpty(this.cachePath)) {
                this.cachePath = defaultCacheRoot;
            }
            cacheDir = new File(this.cachePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } else {
            File cacheDir = new File(this.cachePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }

        FileUtils.createFile(this.cachePath);
        return this.cachePath;
    }

    /**
     * 清除缓存  仅限cache目录中的
     *
     * @param callback Callback
     */
    public void clearCacheAsync(final Callback callback) {
        if (this.cacheDir == null || !this.cacheDir.exists()) {
            this.cacheDir = new File(this.getCachePath());
        }
        // The callback fires synchronously with "0.0M" before any file is removed; the deletion
        // below finishes later on the pool.
        if (callback != null) {
            callback.onResult("0.0M");
        }

        ExecutorUtil.execute3(new Runnable() {
            public void run() {
                FileCache.this.deleteCacheFiles();
            }
        });
    }

    public String calculateCacheSize() {
        long cacheSize = 0L;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted external storage
        // the size stays 0 and formats as "0.0M".
        if (Environment.getExternalStorageState().equals("mounted")) {
            cacheSize += FileCache.this.getDirSize(FileCache.this.cacheDir);
        }
        return FileCache.this.formatSize((double) cacheSize);
    }

    public void deleteCacheFiles() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            // Passing false keeps cacheDir itself when it has contents and empties it instead.
            FileCache.this.deleteRecursive(FileCache.this.cacheDir, false);
        }

    }

    public interface Callback {
        void onResult(String sizeText);
    }
}
