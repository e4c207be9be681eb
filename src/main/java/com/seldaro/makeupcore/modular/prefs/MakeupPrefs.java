/*
 * Keeps the app's flags, strings and numbers as key/value pairs in the preference store named
 * MAKEUP_DATA, read and written through PrefsUtils with a fixed default per getter. Each getter
 * returns its default until the matching setter writes a value. setNewFeedbackUpdate and
 * setHasNewVersion also reset the user-center-clicked flag when given true. getPicSaveDir resolves
 * the photo folder from a stored path or, failing that, from the public DCIM directory, asking
 * AlbumModuleRouter which subfolder to use, and creates that folder on disk. removeKey edits the
 * platform SharedPreferences directly instead of going through PrefsUtils.
 */
package com.seldaro.makeupcore.modular.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.makeupcore.modular.router.AlbumModuleRouter;
import com.seldaro.makeupcore.util.PrivacySettings;

import java.io.File;

import unnamed.SqlHelper;

@Deprecated
public class MakeupPrefs {

  /**
   * Store name passed to every PrefsUtils call here and to getSharedPreferences in removeKey;
   * changing it would make every getter return its default for data saved under the old name.
   */
  private static final String MAKEUP_DATA = "MAKEUP_DATA";

  private static final String FIRST_RUN_WEITIAO = "FIRST_RUN_WEITIAO";
  private static final String PIC_SAVE_QUALITY = "PIC_SAVE_QUALITY";
  private static final String RUN_APP_TIME = "RUN_APP_TIME";
  private static final String USER_PLAN = "USER_PLAN";
  private static final String USER_PLAN_ACTION = "USER_PLAN_ACTION";
  private static final String PERSONAL_SETTING_SEX = "PERSONAL_SETTING_SEX";
  private static final String SHOW_HINT_DIALOG = "SHOW_HINT_DIALOG";
  private static final String NEWS_VERSION_CODE = "NEWS_VERSION_CODE";
  private static final String AUDIT_VERSION = "AUDIT_VERSION";
  private static final String AUDIT_OPEN = "AUDIT_OPEN";
  private static final String NEED_SHOW_ALBUM_SELECT_BUCKET_GUIDE =
      "NEED_SHOW_ALBUM_SELECT_BUCKET_GUIDE";
  private static final String PERSONAL_SETTING_SKIN = "PERSONAL_SETTING_SKIN";
  private static final String CAMERA_PERMISSION_SHOW = "CAMERA_PERMISSION_SHOW";
  private static final String CONTACT_WAY = "CONTACT_WAY";
  private static final String NEW_FEEDBACK_UPDATE = "NEW_FEEDBACK_UPDATE";
  private static final String NEED_AUTO_SHOW_ALBUM_MODEL = "NEED_AUTO_SHOW_ALBUM_MODEL";
  private static final String NEW_USER_CENTER_CLICKED = "NEW_USER_CENTER_CLICKED";
  /**
   * Unlike the other keys this one is lowercase; the string itself is the stored key, so it must
   * stay exactly as written for saved values to be found.
   */
  private static final String HAS_NEW_VERSION = "hasnewversion";
  private static final String GUIDE_BRAUTY_SETTING = "GUIDE_BRAUTY_SETTING";
  private static final String SWITCH_COMMENT = "SWITCH_COMMENT";
  private static final String IS_NEED_SHOW_PARISE_DIALOG = "IS_NEED_SHOW_PARISE_DIALOG";
  private static final String FIRST_RUN_LOCATE = "FIRST_RUN_LOCATE";
  private static final String HAIR_COLOR_GUIDE = "HAIR_COLOR_GUIDE";
  private static final String KEY_UPLOAD_SWITCH = "KEY_UPLOAD_SWITCH";

  /**
   * Reads no preference; the result is simply PrivacySettings.isUserPrivacyAllowed.
   */
  public static boolean isFeatureEnabled() {
    if (!PrivacySettings.isUserPrivacyAllowed()) {
      return false;
    }
    return true;
  }

  //#######################################################
  //########################BOOLEAN########################
  //#######################################################

  public static boolean isNewFeedbackUpdate() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, NEW_FEEDBACK_UPDATE, false);
  }

  public static boolean isNewUserCenterClicked() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, NEW_USER_CENTER_CLICKED, false);
  }

  public static boolean hasNewVersion() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, HAS_NEW_VERSION, false);
  }

  /**
   * Defaults to true, unlike the feedback, user-center and new-version flags above, so the comment
   * switch counts as on until set to false.
   */
  public static boolean isSwitchComment() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, SWITCH_COMMENT, true);
  }

  public static boolean isNeedShowPariseDialog() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, IS_NEED_SHOW_PARISE_DIALOG, true);
  }

  public static boolean isFirstRunLocate() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, FIRST_RUN_LOCATE, true);
  }

  public static boolean isHairColorGuide() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, HAIR_COLOR_GUIDE, true);
  }

  public static boolean isFirstRunWeitiao() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, FIRST_RUN_WEITIAO, true);
  }

  /**
   * Reads through getBooleanPref rather than getBooleanPrefOrDefault, as do the two album getters
   * and isUserPlanAction below; the default passed here is true.
   */
  public static boolean isGuideBeautySetting() {
    return PrefsUtils.getBooleanPref(MAKEUP_DATA, GUIDE_BRAUTY_SETTING, true);
  }

  public static boolean isCameraPermissionShow() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, CAMERA_PERMISSION_SHOW, true);
  }

  public static boolean isShowHintDialog() {
    // False until setShowHintDialog(true) has been called.
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, SHOW_HINT_DIALOG, false);
  }

  // 审核版本开关
  public static boolean isAuditOpen() {
    return PrefsUtils.getBooleanPrefOrDefault(MAKEUP_DATA, AUDIT_OPEN, false);
  }

  public static boolean isNeedShowAlbumSelectBucketGuide() {
    return PrefsUtils.getBooleanPref(MAKEUP_DATA, NEED_SHOW_ALBUM_SELECT_BUCKET_GUIDE, true);
  }

  public static boolean isNeedAutoShowAlbumModel() {
    return PrefsUtils.getBooleanPref(MAKEUP_DATA, NEED_AUTO_SHOW_ALBUM_MODEL, true);
  }

  public static boolean isUserPlanAction() {
    return PrefsUtils.getBooleanPref(MAKEUP_DATA, USER_PLAN_ACTION, false);
  }

  /**
   * Writes the flag first and, only when it is true, clears NEW_USER_CENTER_CLICKED so
   * isNewUserCenterClicked then reads false; writing false leaves the clicked flag as it was.
   */
  public static void setNewFeedbackUpdate(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, NEW_FEEDBACK_UPDATE, value);
    if (value) {
      setNewUserCenterClicked(false);
    }
  }

  public static void setNewUserCenterClicked(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, NEW_USER_CENTER_CLICKED, value);
  }

  /**
   * Same reset as setNewFeedbackUpdate, but here the clicked flag is cleared before the
   * new-version flag is written.
   */
  public static void setHasNewVersion(boolean value) {
    if (value) {
      setNewUserCenterClicked(false);
    }
    PrefsUtils.putBooleanPref(MAKEUP_DATA, HAS_NEW_VERSION, value);
  }

  public static void setSwitchComment(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, SWITCH_COMMENT, value);
  }

  public static void setNeedShowPariseDialog(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, IS_NEED_SHOW_PARISE_DIALOG, value);
  }

  public static void setFirstRunLocate(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, FIRST_RUN_LOCATE, value);
  }

  public static void setHairColorGuide(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, HAIR_COLOR_GUIDE, value);
  }

  public static void setFirstRunWeitiao(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, FIRST_RUN_WEITIAO, value);
  }

  public static void setGuideBeautySetting(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, GUIDE_BRAUTY_SETTING, value);
  }

  public static void setCameraPermissionShow(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, CAMERA_PERMISSION_SHOW, value);
  }

  public static void setShowHintDialog(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, SHOW_HINT_DIALOG, value);
  }

  public static void setAuditOpen(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, AUDIT_OPEN, value);
  }

  /**
   * One-way switch with no setter back to true; only removing the key through removeKey brings
   * back the default true.
   */
  public static void dismissAlbumSelectBucketGuide() {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, NEED_SHOW_ALBUM_SELECT_BUCKET_GUIDE, false);
  }

  public static void dismissAutoShowAlbumModel() {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, NEED_AUTO_SHOW_ALBUM_MODEL, false);
  }

  public static void setKeyUploadSwitch(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, KEY_UPLOAD_SWITCH, value);
  }

  public static void setUserPlanAction(boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, USER_PLAN_ACTION, value);
  }

  public static void setUserPlan(Boolean value) {
    PrefsUtils.putBooleanPref(MAKEUP_DATA, USER_PLAN, value);
  }

  //#######################################################
  //########################STRING########################
  //#######################################################

  public static String getContactWay() {
    // Returns null when unset, whereas the audit version and skin getters below return an empty
    // string.
    return PrefsUtils.getStringPref(MAKEUP_DATA, CONTACT_WAY, null);
  }

  // 审核版本号
  public static String getAuditVersion() {
    return PrefsUtils.getStringPref(MAKEUP_DATA, AUDIT_VERSION, "");
  }

  // 个性化设置-皮肤
  public static String getPersonalSettingSkin() {
    return PrefsUtils.getStringPref(MAKEUP_DATA, PERSONAL_SETTING_SKIN, "");
  }

  public static void setContactWay(String value) {
    PrefsUtils.putStringPref(MAKEUP_DATA, CONTACT_WAY, value);
  }

  // 个性化设置-皮肤
  public static void setPersonalSettingSkin(String value) {
    PrefsUtils.putStringPref(MAKEUP_DATA, PERSONAL_SETTING_SKIN, value);
  }

  // 审核版本号
  public static void setAuditVersion(String value) {
    PrefsUtils.putStringPref(MAKEUP_DATA, AUDIT_VERSION, value);
  }

  private static final String PICP_SAVE_PATH_DIR = "/MakeupPlus/";
  private static final String PICP_SAVE_PATH_DIR_CAMERA = "/Camera/";
  private static final String PIC_SAVE_PATH = "PIC_SAVE_PATH";

  /**
   * Removing the key, or storing an empty string, sends getPicSaveDir back to its DCIM default on
   * the next call.
   */
  public static void clearPicSavePath() {
    removeKey(PIC_SAVE_PATH);
  }

  /**
   * Opens the SharedPreferences named MAKEUP_DATA in private mode; apply() updates the in-memory
   * values at once and writes to disk in the background. Any key string is accepted, and removing
   * a key that is absent changes nothing.
   */
  public static void removeKey(String key) {
    SharedPreferences mPreferences =
        BaseApplication.getApplication().getSharedPreferences(MAKEUP_DATA, Context.MODE_PRIVATE);
    mPreferences.edit().remove(key).apply();
  }

  // 未设置时默认保存到 DCIM/Camera，魅族相册异常时改用 DCIM/MakeupPlus
  public static String getPicSaveDir() {
    // With a null default and the TextUtils.isEmpty check, an unset path and an empty stored path
    // both take the default branch.
    String dir = PrefsUtils.getStringPref(MAKEUP_DATA, PIC_SAVE_PATH, null);
    if (TextUtils.isEmpty(dir)) {
      File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
      String rootPath = root.toString();
      // Default folder is the DCIM root combined with "/Camera/" by SqlHelper.concat.
      dir = SqlHelper.concat(rootPath, PICP_SAVE_PATH_DIR_CAMERA);
      // Goes through AlbumModuleRouter's reflective call; if the album module cannot be reached
      // that call returns false, so the Camera folder is kept.
      if (AlbumModuleRouter.checkMeizuMediaGalleryError()) {
        dir = SqlHelper.concat(rootPath, PICP_SAVE_PATH_DIR);
      }
    }
    // Stored and default paths alike are created on disk if missing; the path is returned whether
    // or not mkdirs succeeds.
    File file = new File(dir);
    if (!file.exists()) {
      file.mkdirs();
    }
    return dir;
  }

  /**
   * Stored as given; getPicSaveDir later uses it as-is, including creating it as a directory.
   */
  public static void setPicSavePath(String value) {
    PrefsUtils.putStringPref(MAKEUP_DATA, PIC_SAVE_PATH, value);
  }

  //#######################################################
  //########################INT########################
  //#######################################################

  // 个性化设置-性别
  public static int getPersonalSettingSex() {
    // 0 when no value has been stored.
    return PrefsUtils.getIntPrefOrDefault(MAKEUP_DATA, PERSONAL_SETTING_SEX, 0);
  }

  public static int getNewsVersionCode() {
    // -1 until setNewsVersionCode stores a value.
    return PrefsUtils.getIntPrefOrDefault(MAKEUP_DATA, NEWS_VERSION_CODE, -1);
  }

  //压缩质量
  public static int getPicSaveQuality() {
    // Also -1 when nothing has been stored.
    return PrefsUtils.getIntPrefOrDefault(MAKEUP_DATA, PIC_SAVE_QUALITY, -1);
  }

  // 个性化设置-性别
  public static void setPersonalSettingSex(int value) {
    PrefsUtils.putIntPref(MAKEUP_DATA, PERSONAL_SETTING_SEX, value);
  }

  public static void setNewsVersionCode(int value) {
    PrefsUtils.putIntPref(MAKEUP_DATA, NEWS_VERSION_CODE, value);
  }

  //压缩质量
  public static void setPicSaveQuality(int value) {
    PrefsUtils.putIntPref(MAKEUP_DATA, PIC_SAVE_QUALITY, value);
  }

  //#######################################################
  //########################LONG########################
  //#######################################################

  public static long getRunAppTime() {
    // 0L when never set.
    return PrefsUtils.getLongPref(MAKEUP_DATA, RUN_APP_TIME, 0L);
  }

  public static void setRunAppTime(long value) {
    PrefsUtils.putLongPref(MAKEUP_DATA, RUN_APP_TIME, value);
  }

  //#######################################################
  //####################END-OF-LONG########################
  //#######################################################
}
