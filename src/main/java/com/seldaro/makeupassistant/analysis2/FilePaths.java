/*
 * Builds picture and data file paths under PathConstants.filesDir, tagging new JSON paths and the
 * report path with the current account's id. It reads and writes a single string through FileUtils
 * object serialization.
 */
package com.seldaro.makeupassistant.analysis2;

import android.text.TextUtils;

import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupcore.bean.AccountUser;
import com.seldaro.makeupcore.config.PathConstants;

import java.io.File;
import java.io.Serializable;

import unnamed.SqlHelper;

public class FilePaths {
  /**
   * The name is a millisecond timestamp, so two calls within the same millisecond return the same
   * path.
   */
  public static String newPicturePath() {
    return PathConstants.filesDir + "/Assistant/Picture/" + System.currentTimeMillis() + ".jpg";
  }

  public static String getPicturePath(String fileName) {
    if (TextUtils.isEmpty(fileName)) {
      return fileName;
    }
    // Slashes are stripped so the name stays inside the picture folder; a null or empty name is
    // returned unchanged.
    return PathConstants.filesDir + "/Assistant/Picture/" + fileName.replaceAll("/", "");
  }

  public static String getDataPath(String fileName) {
    if (TextUtils.isEmpty(fileName)) {
      return fileName;
    }
    return PathConstants.filesDir + "/Assistant/Data/" + fileName.replaceAll("/", "");
  }

  public static String newJsonPath() {
    // With no signed-in user the id text is empty, so the file name starts with "T".
    return PathConstants.filesDir + "/Assistant/Data/" + getUserIdText() + "T" + System.currentTimeMillis() + ".json";
  }

  private static String getUserIdText() {
    AccountUser user = AccountManager.getCurrentUser();
    if (user == null) {
      return "";
    }
    return String.valueOf(user.getId());
  }

  public static String getReportPath() {
    return SqlHelper.buildString(new StringBuilder().append(PathConstants.filesDir).append("/Assistant/Data/"),
        getUserIdText(), "report.json");
  }

  public static String readData(String fileName) {
    if (TextUtils.isEmpty(fileName)) {
      return null;
    }
    // The stored object is cast to String, so a file holding another type throws
    // ClassCastException.
    return (String) FileUtils.readObject(fileName);
  }

  public static void saveData(String data, String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    if (TextUtils.isEmpty(data)) {
      FileUtils.deleteByPath(path);
    }
    FileUtils.createFile(path);
    FileUtils.saveObject((Serializable) data, path);
  }

  public static String getFileName(String path) {
    // Returns an empty string when FileUtils finds no existing file for the path.
    File file = FileUtils.getExistingFile(path);
    if (file == null) {
      return "";
    }
    return file.getName();
  }
}
