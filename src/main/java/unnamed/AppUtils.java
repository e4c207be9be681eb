package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.bumptech.glide.Glide;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.modular.extra.MaterialDetailExtra;
import com.seldaro.makeupcore.util.CrashReporter;
import com.seldaro.makeupmaterialcenter.ModuleInterface;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class AppUtils {
    /**
     * Built lazily by snapPosition and then reused across calls. Its '.' separator keeps
     * Float.parseFloat working on the formatted text whatever the device locale is.
     */
    public static DecimalFormat decimalFormat;

    /**
     * Glide loads the URL off the main thread and sets the image when it is ready. The context
     * ties the request to that component's lifecycle.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .into(imageView);
    }

    /**
     * Sends the file only to packageName, and only if that package has a launch intent. Otherwise
     * the notFoundMessage toast is shown. Any exception, such as no activity handling SEND, is
     * printed and swallowed.
     */
    public static void shareToApp(Context context, String filePath, String packageName, String notFoundMessage, String mimeType) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                Uri fileUri = Uri.fromFile(new File(filePath));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType(mimeType);
                intent.setPackage(packageName);
                intent.putExtra("android.intent.extra.TEXT", BaseApplication.getApplication().getString(R.string.share_content_default));
                intent.putExtra("android.intent.extra.STREAM", fileUri);
                // The receiving app gets read and write permission on the URI. setFlags clears
                // any earlier flags, so it must come before addFlags.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                context.startActivity(intent);
                return;
            }
            // notFoundMessage is the message shown when the target package has no launch intent.
            Toast.makeText(context, notFoundMessage, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm deleting one MediaStore item through the system dialog. The outcome
     * arrives in activityResultLauncher's callback, not in this method.
     */
    public static void deleteMediaFile(HostActivity hostActivity, String filePath, ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, String mediaId) {
        PendingIntent pendingIntent = null;
        Uri.fromFile(new File(filePath));
        ContentResolver contentResolver = hostActivity.getContentResolver();
        // Below Android 11 no request is built, pendingIntent stays null, and the method does
        // nothing.
        if (isAndroid11OrLater()) {
            ArrayList uris = new ArrayList();
            Uri contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            // Any path containing ".mp4" is looked up in the video collection. Every other path is
            // looked up in the images collection, so mediaId must belong to the chosen collection.
            if (filePath.contains(".mp4")) {
                contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            }
            // mediaId must be the numeric MediaStore id, or Long.parseLong throws
            // NumberFormatException, which this method does not catch.
            uris.add(ContentUris.withAppendedId(contentUri, Long.parseLong(mediaId)));
            // createDeleteRequest wraps the URI list in a PendingIntent for the system
            // confirmation UI. It does not delete anything by itself.
            pendingIntent = MediaStore.createDeleteRequest(contentResolver, uris);
        }
        if (pendingIntent != null) {
            activityResultLauncher.launch(new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).setFillInIntent(null).setFlags(0, 0).build(), null);
        }
    }

    /**
     * Opens this app's system details page, where the user can grant permissions. Failures are
     * printed only.
     */
    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Info-level log under the "AdLogger" tag, prefixed with the caller tag from formatLog.
     */
    public static void logInfo(String message) {
        Log.i("AdLogger", formatLog(message));
    }

    /**
     * Maps x to a value near the integer stored in the view's tag, using the fraction of the
     * view's width that sits left of x. The tag must be an Integer, or the cast throws
     * ClassCastException.
     */
    public static float snapPosition(PositionView positionView, float step, float x) {
        if (decimalFormat == null) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);
        }
        int left = positionView.getLeft();
        // The pointer's x offset inside the view is turned into a fraction of its width, rounded
        // to two decimals, then snapped to the nearest multiple of step. Example: left 100, width
        // 200, x 150 and step 0.25 give 0.25, which stays 0.25.
        float snapped = Math.round(Float.parseFloat(decimalFormat.format((x - left) / positionView.getWidth())) / step) * step;
        // Subtracts (1 - snapped) from the tag and rounds to two decimals, half-even by
        // DecimalFormat's default. Continuing the example, tag 3 and snapped 0.25 give 3 - 0.75 =
        // 2.25.
        return Float.parseFloat(decimalFormat.format(((Integer) positionView.getTag()).intValue() - (1.0f - snapped)));
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network.
     * Otherwise it returns whether that network reports connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens a fixed site in whatever app handles VIEW. NEW_TASK lets a non-Activity context start
     * it.
     */
    public static void openWebsite(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://app-site.example"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the file at path if it exists, then broadcasts a media scan so galleries drop it.
     * The broadcast is only sent if delete() succeeds.
     */
    public static void removeFile(Context context, String path) {
        try {
            File file = new File(path);
            Uri fileUri = Uri.fromFile(file);
            if (file.exists()) {
                if (file.delete()) {
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(fileUri);
                    context.sendBroadcast(intent);
                }
            } else {
                // The fallback branch for a path that does not exist. The makeup directory's path
                // is used as the getDir name.
                String absolutePath = MakeupStorageUtils.getMakeupDirectory().getAbsolutePath();
                if (fileUri != null && context != null) {
                    // getDir gets the storage directory's absolute path as the name. The last
                    // segment of the original path is looked up there when the file is not at the
                    // given path.
                    File dir = new ContextWrapper(context).getDir(absolutePath, Context.MODE_MULTI_PROCESS);
                    String lastPathSegment = fileUri.getLastPathSegment();
                    File fileInDir = new File(dir, lastPathSegment);
                    if (fileInDir.exists() && fileInDir.delete()) {
                        context.getContentResolver().notifyChange(fileUri, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same SEND intent as shareToApp but shown through a chooser. Any failure is printed and a
     * generic "Error!" toast is shown.
     */
    public static void shareFile(Context context, String filePath, String mimeType) {
        try {
            Uri fileUri = Uri.fromFile(new File(filePath));
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(mimeType);
            intent.putExtra("android.intent.extra.STREAM", fileUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.TEXT", BaseApplication.getApplication().getString(R.string.share_content_default));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            // Wrapping in createChooser shows the app picker on every call instead of reusing a
            // default handler.
            context.startActivity(Intent.createChooser(intent, "Share File"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs under "Updater-Module". It builds its caller tag inline from stack frame 5, the same
     * way getCallerTag does. Here the call is one frame shallower than through formatLog, so a
     * different frame is named.
     */
    public static void logUpdater(String message) {
        String callerTag;
        StringBuilder sb = new StringBuilder();
        try {
            // An index past the stack's end throws, and the catch turns that into an empty tag.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String className = stackTraceElement.getClassName();
            callerTag = " [" + className.substring(className.lastIndexOf(".") + 1) + "] " + stackTraceElement.getMethodName();
        } catch (Exception unused) {
            callerTag = "";
        }
        sb.append(callerTag);
        sb.append(" = ");
        sb.append(message);
        Log.d("Updater-Module", sb.toString());
    }

    /**
     * Reads from the named private preferences file through getPrefs. defaultValue is returned
     * when the key is absent.
     */
    public static boolean getPrefBoolean(String prefsName, String key, boolean defaultValue) {
        return getPrefs(prefsName).getBoolean(key, defaultValue);
    }

    /**
     * Debug-level counterpart of logInfo, same tag and format.
     */
    public static void logDebug(String message) {
        Log.d("AdLogger", formatLog(message));
    }

    /**
     * Starts the material-center detail screen for one package id with fixed options: grid style,
     * no future result, and only-real items. Failures are printed and sent to CrashReporter.
     */
    public static void openMaterialDetail(Activity activity, long packageId) {
        try {
            MaterialDetailExtra materialDetailExtra = new MaterialDetailExtra();
            materialDetailExtra.mPackageId = packageId;
            materialDetailExtra.mGridStyle = true;
            materialDetailExtra.mStartWithFutureResult = false;
            materialDetailExtra.mOnlySupportReal = true;
            activity.startActivity(ModuleInterface.getDetailIntent(activity, materialDetailExtra));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        }
    }

    /**
     * Returns " [SimpleClass] method" for stack frame 5, or "" if the stack is too short. The
     * frame that gets named depends on how many calls sit between the logging call site and this
     * method.
     */
    public static String getCallerTag() {
        try {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String className = stackTraceElement.getClassName();
            return " [" + className.substring(className.lastIndexOf(".") + 1) + "] " + stackTraceElement.getMethodName();
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * API level 30 is Android 11, the level where MediaStore.createDeleteRequest is available.
     */
    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * First clamps value into [0, max]. For example, value -3 becomes 0, and 0 % step is 0, so it
     * returns 0.
     */
    public static float clampToStep(float value, int max, float step) {
        float clamped = value;
        if (clamped < 0.0f) {
            clamped = 0.0f;
        }
        if (clamped > ((float) max)) {
            clamped = (float) max;
        }
        // A value that is not an exact multiple of step yields step itself, not the nearest step.
        // Example: value 2.5, max 10, step 1 gives 1, while value 3 gives 3. A step of zero makes the remainder
        // NaN, so step is returned.
        return clamped % step == 0.0f ? clamped : step;
    }

    /**
     * Logs "[key] = value" after the caller tag. It calls getCallerTag directly rather than
     * through formatLog.
     */
    public static void logKeyValue(String key, String value) {
        Log.d("AdLogger", getCallerTag() + "[" + key + "] = " + value);
    }

    /**
     * Error-level counterpart of logInfo.
     */
    public static void logError(String message) {
        Log.e("AdLogger", formatLog(message));
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, without
     * reporting failure.
     */
    public static void putPrefBoolean(String prefsName, String key, boolean value) {
        getPrefs(prefsName).edit().putBoolean(key, value).apply();
    }

    /**
     * Opens packageName's store page, or does nothing for a null or empty name. It tries the Play
     * Store app, then the older market package, then the web page.
     */
    public static void openPlayStore(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean storeInstalled = false;
            try {
                // Package info is asked for even when the package is uninstalled but still has
                // data. A missing package throws, and the catch leaves storeInstalled false.
                if (context.getPackageManager().getPackageInfo("com.android.vending", PackageManager.MATCH_UNINSTALLED_PACKAGES) != null) {
                    storeInstalled = true;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (storeInstalled) {
                intent.setClassName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                intent.setData(Uri.parse("market://details?id=" + packageName));
            } else {
                // The NameNotFoundException catch leaves storeInstalled false, which leads to the
                // web URL.
                try {
                    storeInstalled = context.getPackageManager().getPackageInfo("com.google.market", PackageManager.MATCH_UNINSTALLED_PACKAGES) != null;
                } catch (PackageManager.NameNotFoundException unused2) {
                }
                if (storeInstalled) {
                    intent.setClassName("com.google.market", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                } else {
                    // With neither store app present, the https page opens in a browser.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                }
            }
            // If starting the chosen intent fails, the web page is tried. That second
            // startActivity is outside any try, so its exception reaches the caller.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Intent webIntent = new Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                context.startActivity(webIntent);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text of raw resource name decoded as UTF-8, or "" if reading fails with an
     * IOException.
     */
    public static String readRawResource(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and openRawResource(0) then throws
        // Resources.NotFoundException, which is not caught here.
        int identifier = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        InputStream inputStream = context.getResources().openRawResource(identifier);
        Writer stringWriter = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            while (true) {
                // Copies up to 1024 chars per read until read returns -1 at end of stream. The
                // full text is then returned from inside the loop.
                int read = bufferedReader.read(buffer);
                if (read != -1) {
                    stringWriter.write(buffer, 0, read);
                } else {
                    return stringWriter.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Reached only when an IOException was caught. The finally block has already closed the
        // stream.
        return "";
    }

    /**
     * Logs just the caller tag with an empty message, to trace that a method was reached.
     */
    public static void logCaller() {
        Log.i("AdLogger", formatLog(""));
    }

    /**
     * Produces "<caller tag> = message". The tag is "" when the stack is too short.
     */
    public static String formatLog(String message) {
        return getCallerTag() + " = " + message;
    }

    /**
     * Always opens the file through the application context from BaseApplication, so callers need
     * no Context. MODE_PRIVATE keeps the file to this app.
     */
    public static SharedPreferences getPrefs(String prefsName) {
        return BaseApplication.getApplication().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Logs under "Awesome-Base" with a "(File.java:line)[method]" prefix for stack frame 5. The
     * prefix is empty if the frame is missing.
     */
    public static void logFileLine(String message) {
        String callerTag;
        StringBuilder sb = new StringBuilder();
        try {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String fileName = stackTraceElement.getFileName();
            // getFileName can be null when the class carries no source-file info, so "" is used
            // instead.
            if (fileName == null) {
                fileName = "";
            }
            callerTag = "(" + fileName + ":" + stackTraceElement.getLineNumber() + ")[" + stackTraceElement.getMethodName() + "]";
        } catch (Exception unused) {
            callerTag = "";
        }
        sb.append(callerTag);
        sb.append(" = ");
        sb.append(message);
        Log.d("Awesome-Base", sb.toString());
    }
}
