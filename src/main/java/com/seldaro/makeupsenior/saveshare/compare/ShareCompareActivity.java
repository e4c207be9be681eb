/*
 * Shows a before/after comparison poster and exports it for sharing. onCreate wires
 * PosterController to posterLayout and reloads it; onLayoutReady then builds bitmaps for the views
 * from PosterViewManager and hides the loading overlay. Each share button stores a target code in
 * type and starts ShareFileAsync. ShareFileAsync renders posterLayout to a PNG off the main
 * thread, and onPostExecute hands fileSavePath to the chosen share route. PosterController is a
 * singleton, so it is released in onDestroy.
 */
package com.seldaro.makeupsenior.saveshare.compare;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.util.PathConfig;
import com.seldaro.makeupcore.util.ScreenshotUtil;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterBitmapBuilder;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterController;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterItem;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterLayout;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterViewManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;

import unnamed.CloseClickListener;
import unnamed.MakeupStorageUtils;
import unnamed.PosterReadyRunnable;
import unnamed.AppUtils;

/**
 * 分享前后对比拼图页
 */
public class ShareCompareActivity extends MTBaseActivity
{

    private PosterLayout posterLayout;
    public ArrayList<PosterItem> list = new ArrayList<PosterItem>();

    /**
     * Share target chosen by the last tapped button: 0 is the generic chooser, and 1 to 3 are each
     * a specific app package; onPostExecute reads it.
     */
    private int type = 0;
    /**
     * Written by doInBackground and read by onPostExecute, so it keeps the path from an earlier
     * export when rendering is skipped.
     */
    private String fileSavePath;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The loading overlay stays up until onLayoutReady calls dismissLoading.
        super.showLoading(false, true);
        setContentView(R.layout.activity_share_compare);
        posterLayout = (PosterLayout) findViewById(R.id.poster_layout);
        PosterController.getInstance().init(posterLayout, new PosterController.PosterActionListener()
        {
            @Override
            public void onPosterTouched()
            {

            }

            @Override
            public void onLayoutReady()
            {
                // Replaces the list field with the manager's current views; an empty or null
                // result skips building but still dismisses loading.
                list = PosterViewManager.getInstance().getViews();
                if (list != null && list.size() > 0)
                {
                    boolean canBuild = PosterBitmapBuilder.buildPosterBitmaps(list);
                    if (canBuild)
                    {
                        // Queued on the view's message queue rather than run inside this callback.
                        posterLayout.post(new PosterReadyRunnable(ShareCompareActivity.this));
                    }
                    else
                    {
                        Toast.makeText(ShareCompareActivity.this, R.string.picture_read_fail, Toast.LENGTH_SHORT).show();
                    }
                }
                dismissLoading();
            }
        });
        // Triggers the layout that eventually calls onLayoutReady; init must come first so the
        // listener is already registered.
        PosterController.getInstance().reload();
        findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.iv_share_more).setOnClickListener(v ->
        {
            type = 0;
            // share more
            new ShareFileAsync().execute();
        });
        findViewById(R.id.iv_facebook).setOnClickListener(v ->
        {
            type = 1;
            // share facebook
            new ShareFileAsync().execute();
        });
        findViewById(R.id.iv_instagram).setOnClickListener(v ->
        {
            type = 2;
            // share instagram
            new ShareFileAsync().execute();
        });
        findViewById(R.id.iv_twitter).setOnClickListener(v ->
        {
            type = 3;
            // share twitter
            new ShareFileAsync().execute();
        });

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the shared PosterController singleton that was bound to this activity's layout.
        PosterController.getInstance().release();
    }

    public class ShareFileAsync extends AsyncTask<String, Integer, Boolean>
    {

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            showLoading(false, true);
        }

        @Override
        public Boolean doInBackground(String... params)
        {
            // When the poster has no dirty meta info, nothing is rendered and true is returned, so
            // fileSavePath keeps whatever value it already holds.
            if (!PosterController.getInstance().hasDirtyMetaInfo())
            {
                return true;
            }

            boolean ret = false;
            String desPath = MakeupStorageUtils.MAKEUP_ROOT_PATH;
            fileSavePath = PathConfig.getCompareSharePath();
            // Deletes any old file at the path first, so a failed save leaves no earlier image at
            // that path.
            FileUtils.deleteByPath(fileSavePath);
            try
            {
                // Any exception leaves ret false, which onPostExecute turns into the retry toast.
                ret = ScreenshotUtil.saveViewAsPng(posterLayout, fileSavePath);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public void onPostExecute(Boolean result)
        {
            dismissLoading();
            if (result)
            {
                // Example: tapping the third icon set type to 2, so the file goes to that package
                // with its not-found message; any other code does nothing.
                switch (type)
                {
                    case 0:
                        AppUtils.shareFile(ShareCompareActivity.this, fileSavePath, "image/*");
                        break;
                    case 1:
                        AppUtils.shareToApp(ShareCompareActivity.this, fileSavePath, "com.facebook.katana", "Facebook app not found!", "image/*");
                        break;
                    case 2:
                        AppUtils.shareToApp(ShareCompareActivity.this, fileSavePath, "com.instagram.android", "Instagram app not found!", "image/*");
                        break;
                    case 3:
                        AppUtils.shareToApp(ShareCompareActivity.this, fileSavePath, "com.twitter.android", "Twitter app not found!", "image/*");
                        break;
                    default:
                        break;
                }
            }
            else
            {
                Toast.makeText(ShareCompareActivity.this, "Error, Try again!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
