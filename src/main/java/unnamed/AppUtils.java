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
    public static DecimalFormat decimalFormat;

    public static void loadImage(Context context, String str, ImageView imageView) {
        Glide.with(context).load(str)
                .into(imageView);
    }

    public static void shareToApp(Context context, String str, String str2, String str3, String str4) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str2);
            if (launchIntentForPackage != null) {
                Uri fromFile = Uri.fromFile(new File(str));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType(str4);
                intent.setPackage(str2);
                intent.putExtra("android.intent.extra.TEXT", BaseApplication.getApplication().getString(R.string.share_content_default));
                intent.putExtra("android.intent.extra.STREAM", fromFile);
                // Flag 1 grants read and flag 2 grants write permission on the URI to the
                // receiving app. setFlags clears any earlier flags, so it must come before
                // addFlags.
                intent.setFlags(1);
                intent.addFlags(2);
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                context.startActivity(intent);
                return;
            }
            // str3 is the message shown when the target package has no launch intent.
            Toast.makeText(context, str3, 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteMediaFile(HostActivity hostActivity, String str, ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, String str2) {
        PendingIntent pendingIntent = null;
        Uri.fromFile(new File(str));
        ContentResolver contentResolver = hostActivity.getContentResolver();
        // A delete request is only built on API 30 and later. On older devices pendingIntent stays
        // null and nothing is launched or deleted here.
        if (isAndroid11OrLater()) {
            ArrayList arrayList = new ArrayList();
            Uri contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            // Paths containing ".mp4" go to the video collection, and everything else to images.
            if (str.contains(".mp4")) {
                contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            }
            // str2 must be the numeric MediaStore id, or Long.parseLong throws
            // NumberFormatException, which this method does not catch.
            arrayList.add(ContentUris.withAppendedId(contentUri, Long.parseLong(str2)));
            pendingIntent = MediaStore.createDeleteRequest(contentResolver, arrayList);
        }
        if (pendingIntent != null) {
            activityResultLauncher.launch(new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).setFillInIntent(null).setFlags(0, 0).build(), null);
        }
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
            intent.addFlags(268435456);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logInfo(String str) {
        Log.i("AdLogger", formatLog(str));
    }

    public static float snapPosition(PositionView positionView, float f, float f2) {
        // The format is built lazily with an English symbol set so that '.' is always the
        // separator, which Float.parseFloat needs. Under a comma locale the parse would fail.
        if (decimalFormat == null) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);
        }
        int left = positionView.getLeft();
        // The pointer's x offset inside the view is turned into a fraction of its width, rounded
        // to two decimals, then snapped to the nearest multiple of f. Example: left 100, width
        // 200, f2 150 and f 0.25 give 0.25, which stays 0.25.
        float snapped = Math.round(Float.parseFloat(decimalFormat.format((f2 - left) / positionView.getWidth())) / f) * f;
        // The view's tag must be an Integer, or this cast throws. The result is tag minus the
        // unsnapped remainder, so tag 3 with snapped 0.25 gives 2.25, again trimmed to two
        // decimals.
        return Float.parseFloat(decimalFormat.format(((Integer) positionView.getTag()).intValue() - (1.0f - snapped)));
    }

    public static boolean isNetworkConnected(Context context) {
        // A missing service or missing active network both count as disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void openWebsite(Context context) {
        try {
            Intent addFlags = new Intent("android.intent.action.VIEW").addFlags(268435456);
            addFlags.setData(Uri.parse("https://app-site.example"));
            context.startActivity(addFlags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFile(Context context, String str) {
        try {
            File file = new File(str);
            Uri fromFile = Uri.fromFile(file);
            if (file.exists()) {
                // Media scanning is only requested after a successful delete.
                if (file.delete()) {
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(fromFile);
                    context.sendBroadcast(intent);
                }
            } else {
                String absolutePath = MakeupStorageUtils.getMakeupDirectory().getAbsolutePath();
                if (fromFile != null && context != null) {
                    // Mode 4 is passed to getDir with the storage directory's absolute path as the
                    // name. The last segment of the original path is looked up there when the file
                    // is not at the given path.
                    File dir = new ContextWrapper(context).getDir(absolutePath, 4);
                    String lastPathSegment = fromFile.getLastPathSegment();
                    File file2 = new File(dir, lastPathSegment);
                    if (file2.exists() && file2.delete()) {
                        context.getContentResolver().notifyChange(fromFile, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareFile(Context context, String str, String str2) {
        try {
            Uri fromFile = Uri.fromFile(new File(str));
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType(str2);
            intent.putExtra("android.intent.extra.STREAM", fromFile);
            intent.setFlags(1);
            intent.putExtra("android.intent.extra.TEXT", BaseApplication.getApplication().getString(R.string.share_content_default));
            intent.addFlags(2);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            context.startActivity(Intent.createChooser(intent, "Share File"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error!", 0).show();
        }
    }

    public static void logUpdater(String str) {
        String str2;
        StringBuilder sb = new StringBuilder();
        try {
            // Index 5 skips getStackTrace, this method and the logging wrappers to reach the real
            // caller. It throws when the stack is shallower, and the catch leaves an empty prefix.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String className = stackTraceElement.getClassName();
            str2 = " [" + className.substring(className.lastIndexOf(".") + 1) + "] " + stackTraceElement.getMethodName();
        } catch (Exception unused) {
            str2 = "";
        }
        sb.append(str2);
        sb.append(" = ");
        sb.append(str);
        Log.d("Updater-Module", sb.toString());
    }

    public static boolean getPrefBoolean(String str, String str2, boolean z) {
        return getPrefs(str).getBoolean(str2, z);
    }

    public static void logDebug(String str) {
        Log.d("AdLogger", formatLog(str));
    }

    public static void openMaterialDetail(Activity activity, long j) {
        try {
            MaterialDetailExtra materialDetailExtra = new MaterialDetailExtra();
            materialDetailExtra.mPackageId = j;
            materialDetailExtra.mGridStyle = true;
            materialDetailExtra.mStartWithFutureResult = false;
            materialDetailExtra.mOnlySupportReal = true;
            activity.startActivity(ModuleInterface.getDetailIntent(activity, materialDetailExtra));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        }
    }

    public static String getCallerTag() {
        try {
            // Index 5 assumes two wrapper frames above this method, as in logDebug calling
            // formatLog. Calling it from a different depth names the wrong frame.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String className = stackTraceElement.getClassName();
            return " [" + className.substring(className.lastIndexOf(".") + 1) + "] " + stackTraceElement.getMethodName();
        } catch (Exception unused) {
            return "";
        }
    }

    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static float clampToStep(float f, int i, float f2) {
        float f3 = f;
        if (f3 < 0.0f) {
            f3 = 0.0f;
        }
        if (f3 > ((float) i)) {
            f3 = (float) i;
        }
        // A value that is not an exact multiple of f2 yields f2 itself, not the nearest step.
        // Example: f 2.5, i 10, f2 1 gives 1, while f 3 gives 3. An f2 of zero makes the remainder
        // NaN, so f2 is returned.
        return f3 % f2 == 0.0f ? f3 : f2;
    }

    public static void logKeyValue(String str, String str2) {
        Log.d("AdLogger", getCallerTag() + "[" + str + "] = " + str2);
    }

    public static void logError(String str) {
        Log.e("AdLogger", formatLog(str));
    }

    public static void putPrefBoolean(String str, String str2, boolean z) {
        getPrefs(str).edit().putBoolean(str2, z).apply();
    }

    public static void openPlayStore(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            Intent addFlags = new Intent("android.intent.action.VIEW").addFlags(268435456);
            boolean z = false;
            try {
                // Flag 8192 asks for package info even when the package is uninstalled but still
                // has data. A missing package throws, and the catch leaves z false.
                if (context.getPackageManager().getPackageInfo("com.android.vending", 8192) != null) {
                    z = true;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (z) {
                addFlags.setClassName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                addFlags.setData(Uri.parse("market://details?id=" + str));
            } else {
                try {
                    z = context.getPackageManager().getPackageInfo("com.google.market", 8192) != null;
                } catch (PackageManager.NameNotFoundException unused2) {
                }
                if (z) {
                    addFlags.setClassName("com.google.market", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                    addFlags.setData(Uri.parse("market://details?id=" + str));
                } else {
                    addFlags.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + str));
                }
            }
            try {
                context.startActivity(addFlags);
            } catch (Exception e) {
                // If the store activity cannot start, the web URL is opened. An exception here is
                // not caught.
                Intent addFlags2 = new Intent("android.intent.action.VIEW").addFlags(268435456);
                addFlags2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + str));
                context.startActivity(addFlags2);
                e.printStackTrace();
            }
        }
    }

    public static String readRawResource(Context context, String str) {
        // An unknown name gives identifier 0, and openRawResource then throws NotFoundException,
        // which is not caught here.
        int identifier = context.getResources().getIdentifier(str, "raw", context.getPackageName());
        InputStream openRawResource = context.getResources().openRawResource(identifier);
        Writer stringWriter = new StringWriter();
        char[] cArr = new char[1024];
        try {
            Reader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource, StandardCharsets.UTF_8));
            while (true) {
                int read = bufferedReader.read(cArr);
                if (read != -1) {
                    stringWriter.write(cArr, 0, read);
                } else {
                    String stringWriter2 = stringWriter.toString();
                    return stringWriter2;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                openRawResource.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Reached only after an IOException, so callers get an empty string on failure.
        return "";
    }

    public static void logCaller() {
        Log.i("AdLogger", formatLog(""));
    }

    public static String formatLog(String str) {
        return getCallerTag() + " = " + str;
    }

    public static SharedPreferences getPrefs(String str) {
        // Every preference file is private to the app and opened from the application context.
        return BaseApplication.getApplication().getApplicationContext().getSharedPreferences(str, Context.MODE_PRIVATE);
    }

    public static void logFileLine(String str) {
        String str2;
        StringBuilder sb = new StringBuilder();
        try {
            // File names can be null in stack frames, so an empty name is used instead.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String fileName = stackTraceElement.getFileName();
            if (fileName == null) {
                fileName = "";
            }
            str2 = "(" + fileName + ":" + stackTraceElement.getLineNumber() + ")[" + stackTraceElement.getMethodName() + "]";
        } catch (Exception unused) {
            str2 = "";
        }
        sb.append(str2);
        sb.append(" = ");
        sb.append(str);
        Log.d("Awesome-Base", sb.toString());
    }
}
