/*
 * Makes saved media visible to the media store in three ways: scanning a path, or each direct
 * entry of a directory, with MediaScannerConnection; broadcasting a scan request for one file; or
 * inserting a JPEG row into the external images table. The first two log and swallow any
 * exception.
 */
package com.seldaro.makeupcore.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;

import java.io.File;

public class MediaScanUtil {

    // 扫描文件，显示到文件夹
    public static void scanFile(final String outputFilePath) {
        try {
            // 容错
            if (TextUtils.isEmpty(outputFilePath)) {
                return;
            }
            File file = new File(outputFilePath);
            String[] paths = new String[] { outputFilePath };
            // 当提供的参数是一个文件夹时候，我们必须提供每一个文件的路径，才能进行多媒体的更新
            if (file.isDirectory() && file.exists()) {
                // Only direct entries are listed, not the contents of subdirectories; if listing
                // returns null, the loop throws and the catch below logs the exception.
                paths = file.list();
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = outputFilePath + File.separator + paths[i];
                }
            }
            // Null MIME types and a null callback let the scanner infer each type from the file
            // and send no completion notice.
            MediaScannerConnection.scanFile(BaseApplication.getApplication(), paths, null, null);
        } catch (Exception e) {
            Debug.error(e);
        }
    }

    // notify the media scanner
    public static void notifyMediaScanner(String filePath, Context context) {
        try {
            Uri uri = Uri.parse("file://" + filePath);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            Debug.error(e);
        }
    }

    public static Uri insertImageToStore(String filePath, Context contex) {
        // The name is the text after the last slash, so a/b/c.jpg gives c.jpg; a path with no
        // slash yields the whole path.
        String name = filePath.substring(filePath.lastIndexOf("/") + 1);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, filePath);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        Uri uri = null;
        try {
            // Returns null when the insert fails.
            uri = contex.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
}
