/*
 * Storage helpers for saving makeup pictures that check external storage is mounted with enough
 * free space, pick and create the save directory, and build timestamped file names. getSavePath
 * prefers the path stored in the MAKEUP_DATA preferences, and checkStorageAvailable adds a toast
 * when space runs short.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.seldaro.makeup.app.MainApplication;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MakeupStorageUtils {
    public static final String MAKEUP_ROOT_PATH = Environment.getDataDirectory().getPath() + "/Makeup/";

    /**
     * Returns true only when external storage is mounted and, for a positive requiredKb, at least
     * that many kilobytes are free; zero or less skips the size check. For example, 4096 free
     * blocks of 4096 bytes give 16384 KB, which passes a request of 16384 but fails 16385.
     */
    public static boolean hasStorageSpace(int requiredKb) {
        boolean mounted;
        if (requiredKb > 0) {
            String externalStorageState = Environment.getExternalStorageState();
            Log.i("MAKEUP-DIR", "External storage state=" + externalStorageState);
            if ("checking".equals(externalStorageState)) {
                mounted = false;
            } else if ("mounted".equals(externalStorageState)) {
                mounted = true;
            } else {
                mounted = false;
            }
            // freeKb stays -1 when storage is not mounted or StatFs throws, so any positive
            // requirement then fails.
            long freeKb = -1;
            if (mounted) {
                try {
                    StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long blockSize = statFs.getBlockSize();
                    long blockCount = statFs.getBlockCount();
                    long availableBlocks = statFs.getAvailableBlocks();
                    long freeBytes = availableBlocks * blockSize;
                    freeKb = freeBytes / 1024;
                    Log.i("MAKEUP-DIR", "blocks size:" + blockSize + ",blocks count:" + blockCount + ",total size:" + ((blockSize * blockCount) / 1024) + "KB");
                    StringBuilder sb = new StringBuilder();
                    sb.append("available blocks count:");
                    sb.append(availableBlocks);
                    sb.append(",free space:");
                    sb.append(freeBytes / 1024);
                    sb.append("KB");
                    Log.i("MAKEUP-DIR", sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (freeKb < requiredKb) {
                return false;
            }
        }
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static String getSavePath() {
        String savePath = AppUtils.getPrefs("MAKEUP_DATA").getString("PIC_SAVE_PATH", MAKEUP_ROOT_PATH);
        File file = new File(savePath);
        // If the directory cannot be created, the public Makeup directory is used instead when
        // that call returns one.
        if (!file.exists() && !file.mkdirs()) {
            File makeupDir = getMakeupDirectory();
            if (makeupDir != null) {
                savePath = makeupDir.getAbsolutePath();
            }
        }
        return SqlHelper.concat(savePath, "/");
    }

    /**
     * Passing 0 applies only the mounted check, and null is returned for an empty path or
     * unmounted storage.
     */
    public static File ensureDirectory(String path) {
        if (hasStorageSpace(0) && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    /**
     * The time pattern prints milliseconds through "SS", padded to at least two digits, so the
     * name's length can vary.
     */
    public static String buildFileName() {
        return SqlHelper.newBuilder("//Makeup_").append(new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date(System.currentTimeMillis()))).toString();
    }

    /**
     * On API level 30 and above the folder sits under the public Pictures directory, and below
     * that directly under the external storage root. Returns null if it neither exists nor can be
     * created.
     */
    public static File getMakeupDirectory() {
        File file;
        if (Build.VERSION.SDK_INT >= 30) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Makeup/");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/Makeup/");
        }
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        return null;
    }

    public static boolean checkStorageAvailable() {
        // 25600 KB is 25 MB of required free space, and without it the sd_full message is shown
        // and false returned.
        if (hasStorageSpace(25600)) {
            return true;
        }
        Toast.makeText(MainApplication.application, R.string.sd_full, Toast.LENGTH_SHORT).show();
        return false;
    }
}
