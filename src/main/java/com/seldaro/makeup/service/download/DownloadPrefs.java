/*
 * Static accessors keep download-upgrade state in one preferences store named by SP_NAME. That
 * state is a version code and a file path for each of two channels, background and notification,
 * plus two boolean flags. Each setter writes one key through PrefsUtils, and its paired getter
 * reads the same key back with a fixed default, so callers need no instance.
 */
package com.seldaro.makeup.service.download;

import com.seldaro.library.util.storage.PrefsUtils;

public class DownloadPrefs {
  
  private static final String SP_NAME = "DownloadSP";
  
  /**
   * The background and notification channels use separate keys, so a value stored for one channel
   * is never returned by the other channel's getter.
   */
  private static final String BACKGROUND_DOWNLOAD_VERSION_CODE = "BACKGROUND_DOWNLOAD_VERSION_CODE";
  private static final String NOTIFICATION_DOWNLOAD_VERSION_CODE = "NOTIFICATION_DOWNLOAD_VERSION_CODE";
  
  private static final String BACKGROUND_DOWNLOAD_PATH = "BACKGROUND_DOWNLOAD_PATH";
  private static final String NOTIFICATION_DOWNLOAD_PATH = "NOTIFICATION_DOWNLOAD_PATH";
  
  private static final String HOME_SHOW_BACKGROUND_DOWNLOAD_DIALOG = "HOME_SHOW_BACKGROUND_DOWNLOAD_DIALOG";
  
  /**
   * 开关：是否开启后台升级功能
   */
  private static final String BACKGROUND_SWITCH = "BACKGROUND_SWITCH";
  
  //-------------------- 后台升级相关 ----------------------//
  public static void setBackgroundDownloadVersionCode(int versionCode){
    PrefsUtils.putIntPref(SP_NAME, BACKGROUND_DOWNLOAD_VERSION_CODE, versionCode);
  }
  
  public static int getBackgroundDownloadVersionCode(){
    // Returns -1 until a version code has been stored for the background channel.
    return PrefsUtils.getIntPrefOrDefault(SP_NAME, BACKGROUND_DOWNLOAD_VERSION_CODE, -1);
  }
  
  public static void setBackgroundDownloadPath(String path){
    PrefsUtils.putStringPref(SP_NAME, BACKGROUND_DOWNLOAD_PATH, path);
  }
  
  public static String getBackgroundDownloadPath(){
    // An empty string, not null, is returned when no path has been stored.
    return PrefsUtils.getStringPref(SP_NAME, BACKGROUND_DOWNLOAD_PATH, "");
  }
  
  //-------------------- 通知升级相关 ----------------------//
  public static void setNotificationDownloadVersionCode(int versionCode){
    PrefsUtils.putIntPref(SP_NAME, NOTIFICATION_DOWNLOAD_VERSION_CODE, versionCode);
  }
  public static int getNotificationDownloadVersionCode(){
    return PrefsUtils.getIntPrefOrDefault(SP_NAME, NOTIFICATION_DOWNLOAD_VERSION_CODE, -1);
  }
  
  public static void setNotificationDownloadPath(String path){
    PrefsUtils.putStringPref(SP_NAME, NOTIFICATION_DOWNLOAD_PATH, path);
  }
  
  public static String getNotificationDownloadPath(){
    return PrefsUtils.getStringPref(SP_NAME, NOTIFICATION_DOWNLOAD_PATH, "");
  }
  
  //-------------------- home相关 ----------------------//
  public static void setHomeShowBackgroundDownloadDialog(boolean show){
    PrefsUtils.putBooleanPref(SP_NAME, HOME_SHOW_BACKGROUND_DOWNLOAD_DIALOG, show);
  }
  
  public static boolean isHomeShowBackgroundDownloadDialog(){
    // Defaults to true, so the dialog flag reads as "show" until false is explicitly stored.
    return PrefsUtils.getBooleanPref(SP_NAME, HOME_SHOW_BACKGROUND_DOWNLOAD_DIALOG, true);
  }
  
  
  public static void setBackgroundSwitch(boolean turnOn){
    PrefsUtils.putBooleanPref(SP_NAME, BACKGROUND_SWITCH, turnOn);
  }
  
  public static boolean isBackgroundSwitch(){
    // The switch also defaults to on, and only an explicit setBackgroundSwitch(false) turns it
    // off.
    return PrefsUtils.getBooleanPref(SP_NAME, BACKGROUND_SWITCH, true);
  }
}
