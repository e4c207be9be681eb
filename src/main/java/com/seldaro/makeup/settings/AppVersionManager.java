/*
 * Tracks the installed version code in the software_information preferences to tell first runs and
 * upgrades apart, and runs one-time migrations when the stored code differs from the installed
 * one. It also keeps update and status flags in the same preferences, opens a file with the system
 * viewer, and exits the app by finishing its activities and killing the process.
 */
package com.seldaro.makeup.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.makeup.app.MainApplication;
import com.seldaro.makeup.push.innerpush.InnerPushPrefs;
import com.seldaro.makeup.startup.activity.FinishEvent;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.location.LocationStorage;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.PrivacyPrefs;
import com.seldaro.makeupeditor.material.local.part.LocalPartSettings;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.seldaro.makeupeditor.state.database.CacheCleaner;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeuptry.data.TryDataCleaner;
import com.seldaro.makeuptry.tryhome.prefs.TryHomePrefs;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import androidx.core.content.FileProvider;

public class AppVersionManager {
    public static boolean upgrading = false;
    private final static String TAG = "com.seldaro.makeup.c.a";
    /**
     * Key shared by isFirstRun and setFirstRun; a missing value reads as true.
     */
    private static String FIRST_RUN_KEY = "isFirstRun";

    // Returns 1 on first run, 2 after an upgrade, 0 otherwise
    public static int checkUpgrade(final Context context) {
        try {
            // Any exception here or later is logged, and the method then returns 0.
            int verCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
            // Read before anything is saved, so the migration Runnable below compares against the
            // previously stored code, not the new one.
            final int savedVersion = getVersionCode();

            // Storing the current code on first run makes the next launch compare against it
            // instead of counting as an upgrade.
            if (isFirstRun()) {
                setFirstRun(false);
                saveVersionCode(verCode);
                return 1;
            } else if (savedVersion != verCode) {
                // Each step runs when the stored code is below its threshold, so an old install
                // also runs every later step. For example, a stored 4000 runs the 4052, 4115, 5492
                // and 5495 steps and skips the four older ones.
                ExecutorUtil.execute3(new Runnable() {
                    @Override
                    public void run() {
                        if (savedVersion < 3442) {
                            LocationStorage.saveHasGetLocation(false);
                            LocationStorage.saveSelectCountryCode("");
                        }
                        if (savedVersion < 3642) {
                            CameraPrefs.setPreviewRatio(CamProperty.PreviewRatio.FULL_SCREEN);
                        }
                        if (savedVersion < 3862) {
                            CameraPrefs.resetFaceLiftParts();
                        }
                        if (savedVersion < 3892) {
                            ThemeCategoryRepository.CategoryMigration.deleteArCategories();
                            ThemeConcreteRepository.ConcreteMigration.deleteFlagged();
                        }
                        if (savedVersion < 4052) {
                            LocalPartSettings.setParsed(false);
                        }
                        if (savedVersion < 4115) {
                            TryHomePrefs.setUpdateTime(0L);
                            TryDataCleaner.clear();
                        }
                        if (savedVersion < 5492) {
                            ThemeCategoryRepository.CategoryMigration.migrateTypes();
                            ThemeConcreteRepository.ConcreteMigration.migrateCategoryTypes();
                            ThemeMakeupPrefs.setLocalParsed(false);
                        }
                        if (savedVersion < 5495) {
                            PrivacyPrefs.setPrivacyShown(false);
                        }
                    }
                });

                // Resets the inner push time, raises both update flags and saves the new code, so
                // the next launch with the same version returns 0.
                InnerPushPrefs.setLastTime(context, 0L);
                setAppUpdate(true);
                setUpdateUser(true);
                saveVersionCode(verCode);

                // Caches are cleared on every upgrade, whatever the old version was.
                CacheCleaner.clearAll();
                return 2;
            }
        } catch (Exception ex) {
            Debug.warning(ex);
        }
        return 0;
    }

    public static void saveVersionCode(int versionCode) {
        PrefsUtils.putIntPref("software_information", "VERSION_CODE", versionCode);
    }

    public static void openFile(String filePath) {
        try {
            String ext = FileUtils.getFileExtension(filePath);
            // With no extension the type stays an empty string; an extension MimeTypeMap does not
            // know gives null.
            String mimeTypes = "";
            if (!TextUtils.isEmpty(ext)) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                mimeTypes = mime.getMimeTypeFromExtension(ext);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(MainApplication.getApplication(), "com.seldaro.makeup.ownfileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, mimeTypes);
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainApplication.getApplication().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each flag below lives in software_information; the getters that use getBooleanPrefOrDefault
     * read false when the flag is unset.
     */
    public static void setUpdateUser(boolean value) {
        PrefsUtils.putBooleanPref("software_information", "UPDATE_USER", value);
    }

    public static boolean isUpdateUser() {
        return PrefsUtils.getBooleanPrefOrDefault("software_information", "UPDATE_USER", false);
    }

    public static void setSimStatus(boolean value) {
        PrefsUtils.putBooleanPref("software_information", "SIM_STATUS", value);
    }

    public static boolean isSimStatus() {
        return PrefsUtils.getBooleanPrefOrDefault("software_information", "SIM_STATUS", false);
    }

    public static void setAppUpdate(boolean value) {
        PrefsUtils.putBooleanPref("software_information", "APP_UPDATE", value);
    }

    public static boolean isAppUpdate() {
        return PrefsUtils.getBooleanPrefOrDefault("software_information", "APP_UPDATE", false);
    }

    public static int getVersionCode() {
        return PrefsUtils.getIntPref("software_information", "VERSION_CODE");
    }

    public static void setFirstRun(boolean value) {
        PrefsUtils.putBooleanPref("software_information", FIRST_RUN_KEY, value);
    }

    public static void setHasClearedBelow3000(boolean value) {
        PrefsUtils.putBooleanPref("software_information", "KEY_HAS_CLEAR_BELOW_3000", value);
    }

    public static boolean isFirstRun() {
        return PrefsUtils.getBooleanPref("software_information", FIRST_RUN_KEY, true);
    }

    public static boolean isHasClearedBelow3000() {
        return PrefsUtils.getBooleanPrefOrDefault("software_information",
                "KEY_HAS_CLEAR_BELOW_3000", false);
    }

    /**
     * Posts FinishEvent for its subscribers first, then finishes each still-live activity tracked
     * in MainApplication.activities, skipping null or cleared references, and finally kills this
     * process.
     */
    public static void exitApp() {
        EventBus.getDefault().post(new FinishEvent());
        for (WeakReference<Activity> softReference : MainApplication.activities) {
            if (softReference != null) {
                Activity activity = softReference.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
