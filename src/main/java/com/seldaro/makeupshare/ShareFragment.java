/*
 * Shares content by handing an ACTION_SEND intent to a platform's app. Picture shares need an
 * existing file, which is exposed through the FileProvider authority below, while link shares put
 * the title, text and links into plain text. shareTo picks one of the two. Both paths end in
 * send(), which targets the platform's package, or Android's chooser when the platform has none,
 * and posts a ShareEvent with the outcome. send() posts nothing when a share fails its input
 * checks.
 */
package com.seldaro.makeupshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupshare.event.ShareEvent;
import com.seldaro.makeupshare.platform.SharePlatform;
import com.seldaro.makeupshare.statistics.SharePlatformStatistics;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * A headless fragment that shares: it hands an ACTION_SEND intent to the chosen platform's app
 * (or to Android's chooser for "more") and posts a ShareEvent with the outcome.
 */
public class ShareFragment extends Fragment {
    private static final String TAG = "ShareFragment";
    /**
     * Argument key under which newInstance stores the statistics module.
     */
    private static final String KEY_MODULE = "module";
    /** The FileProvider authority the app declares for the files it shares. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.seldaro.makeup.ownfileprovider";

    public static String getLogTag() {
        return TAG;
    }

    public static ShareFragment newInstance(SharePlatformStatistics.Module module) {
        ShareFragment fragment = new ShareFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_MODULE, module);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Shares a picture file (with its text, if any); false when no app can take it. */
    public boolean share(SharePlatform platform, ShareParams2 params) {
        Context context = getContext();
        // A detached fragment, missing input or empty path returns false before any event is
        // posted.
        if (context == null || platform == null || params == null || TextUtils.isEmpty(params.imagePath)) {
            return false;
        }
        File file = new File(params.imagePath);
        // Directories and missing paths are rejected, because FileProvider needs an existing file.
        if (!file.isFile()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(params.text)) {
            intent.putExtra(Intent.EXTRA_TEXT, params.text);
        }
        // Lets the receiving app read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return send(context, platform, intent);
    }

    /** Shares a web page: its title and text with the link (and the picture link, if any). */
    public boolean share(SharePlatform platform, String title, String content, String url, String imageUrl) {
        Context context = getContext();
        if (context == null || platform == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // Content, link and picture link are joined with single spaces, leaving out empty ones:
        // content "Hi" and url "u" give "Hi u".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            text.append(content);
        }
        if (!TextUtils.isEmpty(url)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(url);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(imageUrl);
        }
        // The text is always attached, even when it is empty.
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return send(context, platform, intent);
    }

    public boolean shareTo(SharePlatform platform, String title, String content, String url, String imageUrl) {
        // A picture file on this device (and no link) goes out as the picture, with the text beside it.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(imageUrl) && new File(imageUrl).isFile()) {
            return share(platform, ShareParams2.Factory.createWithText(content, imageUrl));
        }
        return share(platform, title, content, url, imageUrl);
    }

    /** Results come back from share SDKs; an ACTION_SEND share has none to read. */
    public void handleIntent(Intent intent) {
    }

    /**
     * Passes through to handleIntent, which does nothing here.
     */
    public void handleNewIntent(Intent intent) {
        handleIntent(intent);
    }

    private boolean send(Context context, SharePlatform platform, Intent intent) {
        boolean sent;
        try {
            // A platform with no package means "more", so Android's chooser lets the user pick.
            if (platform.getPackageName() == null) {
                Intent chooser = Intent.createChooser(intent, platform.getPlatformName());
                if (!(context instanceof android.app.Activity)) {
                    // Android requires NEW_TASK when an activity is started from a context that is
                    // not an activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(chooser);
                // Opening the chooser already counts as sent, whatever the user then picks.
                sent = true;
            } else {
                intent.setPackage(platform.getPackageName());
                // Only starts the app if one in that package accepts the intent, so a missing app
                // gives false instead of an exception.
                sent = !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
                if (sent) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Debug.warning(TAG, e);
            sent = false;
        }
        // Success and failure both post an event, and the ShareEvent carries the same result that
        // send() returns.
        EventBus.getDefault().post(new ShareEvent(sent ? ShareEvent.TYPE_SUCCESS : ShareEvent.TYPE_FAILURE, platform));
        return sent;
    }
}
