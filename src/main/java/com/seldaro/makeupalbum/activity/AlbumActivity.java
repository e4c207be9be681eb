/*
 * Album screen that lets the user pick a photo or a model picture and passes the decoded bitmap to
 * the makeup editor, or returns the picked path. The picker UI itself is an AlbumBucketFragment.
 * It calls back into onPhotoSelected or onModelSelected, and display supplies the thumbnails. A
 * selection starts LoadBitmapTask on a shared executor, which shows a progress dialog, decodes and
 * rotates the image off the main thread, and then calls sendBitmapToEditor. That puts the bitmap
 * in BitmapHolder and opens the editor. Launch options come from an AlbumExtra intent extra, which
 * is re-read on each new intent. An EventBus subscriber closes the screen when a ClassFilter event
 * does not accept this class.
 */
package com.seldaro.makeupalbum.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.seldaro.library.analytics.annotation.TeemoPage;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.library.util.storage.IOUtil;
import com.seldaro.makeupalbum.album.ImageLoader;
import com.seldaro.makeupalbum.media.Photo;
import com.seldaro.makeupalbum.util.EditorAnalytics;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.bean.ModelAlbumBean;
import com.seldaro.makeupcore.dialog.LottieProgressDialog;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;
import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra;
import com.seldaro.makeupcore.modular.model.ClassFilter;
import com.seldaro.makeupcore.modular.prefs.BitmapHolder;
import com.seldaro.makeupcore.modular.router.SeniorMakeupModuleRouter;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.QualityUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.InputStream;
import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentTransaction;

@TeemoPage("albumlist")
public class AlbumActivity extends MTBaseActivity implements ImageLoader {
    /**
     * Background decode of one picked image. The activity is passed in as a weak target, and the
     * loading and result callbacks receive it as a parameter. isModel is carried through to the
     * editor unchanged.
     */
    public static class LoadBitmapTask extends WeakTargetTask<AlbumActivity, Void, Void, Bitmap> {
        private int size;
        private boolean isModel;
        private Uri uri;

        public LoadBitmapTask(AlbumActivity target, Uri uri, int size, boolean isModel) {
            super(target);
            this.uri = uri;
            this.size = size;
            this.isModel = isModel;
        }

        /**
         * Decodes the image bounded by size in both width and height, converts it to ARGB_8888,
         * then reads EXIF orientation from a second stream on the same uri and rotates to match.
         * Any throwable is only printed, so the caller gets null or whatever bitmap had been built
         * when it happened.
         */
        public Bitmap decodeBitmap(Void... params) {
            Bitmap result = null;
            InputStream is = null;
            try {
                result = BitmapUtil.decodeUri(BaseApplication.getApplication(), this.uri, this.size, this.size);
                // Only non-ARGB_8888 bitmaps are copied. The copy is mutable, and the source is
                // recycled once the copy exists.
                if (!(result == null || result.getConfig() == Bitmap.Config.ARGB_8888)) {
                    Bitmap sourceBitmap = result;
                    // a copy that fails gives no bitmap at all
                    result = null;
                    Bitmap tempBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    result = tempBitmap;
                    sourceBitmap.recycle();
                }
                is = BaseApplication.getApplication().getContentResolver().openInputStream(this.uri);
                if (is != null) {
                    int degrees;
                    // EXIF orientation codes are mapped to a rotation angle only; the mirrored
                    // orientations are not flipped.
                    switch (new ExifInterface(is).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            degrees = 180;
                            break;
                        case ExifInterface.ORIENTATION_TRANSPOSE:
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degrees = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                        case ExifInterface.ORIENTATION_TRANSVERSE:
                            degrees = 90;
                            break;
                        default:
                            degrees = 0;
                            break;
                    }
                    if (degrees != 0) {
                        result = BitmapUtil.rotateBitmap(result, (float) degrees, true);
                    }
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            } finally {
                IOUtil.closeQuietly(is);
            }
            return result;
        }

        @Override
        public void onPreExecuteWith(AlbumActivity target) {
            AlbumActivity.showLoading(target);
        }

        @Override
        public void onResult(AlbumActivity target, Bitmap bmp) {
            AlbumActivity.hideLoading(target);
            // A null or unusable bitmap, for example after a swallowed decode error, only shows a
            // read-failure toast and does not open the editor.
            if (!BitmapUtil.isUsable(bmp)) {
                ToastHelper.showRes(com.selfiecameraforgirl.magicmakeupforbeauty21.R.string.picture_read_fail);
            } else {
                AlbumActivity.handleBitmap(target, bmp, this.isModel);
            }
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return decodeBitmap(params);
        }
    }

    /**
     * Registered on the default EventBus in onCreate and unregistered in onDestroy. A ClassFilter
     * that accepts this activity's class leaves it open. A filter that does not accept it, or a
     * null filter, finishes it.
     */
    public class EventSubscriber {
        private EventSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter filter) {
            if (filter != null && filter.accepts(AlbumActivity.this.getClass())) {
                return;
            }
            finish();
        }
    }

    private AlbumBucketFragment albumFragment;
    public AlbumExtra albumExtra;
    private EventSubscriber eventSubscriber = new EventSubscriber();
    /**
     * Set when the editor is opened and cleared in onResume. While true, further photo or model
     * taps are ignored, so a double tap cannot start two decodes or two editors.
     */
    private boolean navigating;
    private LottieProgressDialog progressDialog;
    /**
     * Ensures the editor-enter event is logged at most once per instance, even though onStart runs
     * on every return to the screen.
     */
    private boolean statsReported = false;
    /**
     * Thumbnail request options, sized to a third of the screen width and built in onCreate.
     * display depends on them, so it must not run before onCreate.
     */
    private RequestOptions thumbOptions;

    public static void hideLoading(AlbumActivity album) {
        album.hideProgress();
    }

    public static void showLoading(AlbumActivity album) {
        album.showProgress();
    }

    public static void handleBitmap(AlbumActivity album, Bitmap bmp, boolean isModel) {
        album.sendBitmapToEditor(bmp, isModel);
    }

    /**
     * Logs only when the screen was opened from source 1 or 2. Any other mFrom value, or a missing
     * extra, logs nothing.
     */
    private void reportEntry() {
        if (this.albumExtra != null) {
            int from = this.albumExtra.mFrom;
            if ((from == 1 || from == 2) && !this.statsReported) {
                this.statsReported = true;
                EditorAnalytics.logEditorEnter();
            }
        }
    }

    /**
     * Falls back to a default AlbumExtra, so albumExtra is never null after this runs, even when
     * the intent carries no extra.
     */
    private void parseExtra() {
        this.albumExtra = getIntent().getParcelableExtra(AlbumExtra.class.getSimpleName());
        if (this.albumExtra == null) {
            this.albumExtra = new AlbumExtra();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseExtra();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate, so albumExtra is already set while base-class setup runs.
        parseExtra();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ActivityUtils.enableCutoutLayout(getWindow());
        EventBus.getDefault().register(this.eventSubscriber);
        // Example: on a 1080 px wide screen, thumbnails are requested at 360×360.
        this.thumbOptions = ImageOptions.optionsForSize(com.selfiecameraforgirl.magicmakeupforbeauty21.R.drawable.album_default_drawable).override(DensityUtil.getScreenWidth() / 3, DensityUtil.getScreenWidth() / 3);
        // After recreation, the fragment manager restores the fragment under its tag. Reusing it
        // avoids adding a second bucket fragment on top of the first.
        AlbumBucketFragment bucketFragment = (AlbumBucketFragment) getSupportFragmentManager().findFragmentByTag(AlbumBucketFragment.TAG);
        this.albumFragment = bucketFragment;
        if (this.albumFragment == null) {
            this.albumFragment = new AlbumBucketFragment();
            FragmentTransaction transactor = getSupportFragmentManager().beginTransaction();
            transactor.add(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.album_content, this.albumFragment, AlbumBucketFragment.TAG);
            transactor.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        reportEntry();
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastHelper.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.navigating = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the register call in onCreate. Dismissing the progress dialog here keeps
        // a pending decode's dialog from outliving the window.
        EventBus.getDefault().unregister(this.eventSubscriber);
        hideProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the bucket panel is showing, Back is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.albumFragment != null && this.albumFragment.isVisible() && this.albumFragment.isBucketPanelShowing()) {
            return true;
        }
        boolean result = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only when no fragment back-stack entry is left does Back close the screen itself.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // A launch from another app that expects no result also broadcasts a ClassFilter
                // close event, which other subscribers may act on.
                if (this.albumExtra.mFromOtherAppExtra.mFromOtherApp && !this.albumExtra.mFromOtherAppExtra.mFromOtherAppNeedResult) {
                    postCloseEvent();
                }
                finish();
            }
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // When the editor returns request 8 with data, that data is passed to this activity's
        // caller.
        if (reqCode == 8 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * navigating is set first, so taps made before the editor appears are dropped. Request code 8
     * is used only when the external caller needs a result, and onActivityResult relays it.
     * Otherwise -1 is used, and no result comes back.
     */
    private void openEditor(boolean isModel) {
        this.navigating = true;
        int requestCode = -1;
        if (this.albumExtra.mFromOtherAppExtra.mFromOtherAppNeedResult) {
            requestCode = 8;
        }
        BeautyMakeupExtra beautyMakeupExtra = this.albumExtra.mBeautyMakeupExtra;
        // This changes the BeautyMakeupExtra instance held by albumExtra in place, so the flags
        // stay set on that extra for later launches.
        beautyMakeupExtra.mIsModel = isModel;
        beautyMakeupExtra.mFromAlbum = true;
        SeniorMakeupModuleRouter.startSeniorMakeup(this, beautyMakeupExtra, requestCode);
    }

    private void sendBitmapToEditor(Bitmap bmp, boolean isModel) {
        // The holder is reset before the new bitmap is stored, so state from an earlier edit does
        // not carry into this one.
        BitmapHolder.reset();
        BitmapHolder holder = BitmapHolder.getInstance();
        holder.setBitmap(bmp);
        // Whether the holder keeps the bitmap follows the front-camera flag from the launch extra.
        holder.setKeepBitmap(this.albumExtra.mIsCameraFrontOpen);
        openEditor(isModel);
    }

    private void returnPhoto(Photo photo) {
        if (photo != null) {
            Intent data = new Intent();
            data.putExtra("FILE_PATH", photo.getPath());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void postCloseEvent() {
        EventBus.getDefault().post(new ClassFilter());
    }

    private void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new LottieProgressDialog.Builder(this).setCancelable(false).build();
        }
        this.progressDialog.show();
    }

    private void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Combined with the onNewIntent override, launching with this intent while an album is already
     * on top delivers the new AlbumExtra to the same instance.
     */
    public static Intent createSingleTopIntent(Activity activity, AlbumExtra albumExtra) {
        return createIntent(activity, albumExtra, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void start(Activity activity) {
        // A negative request code makes startActivityForResult behave like a plain start, so no
        // result reaches the caller.
        startForResult(activity, new AlbumExtra(), -1);
    }

    public static void startForResult(Activity activity, AlbumExtra albumExtra, int reqCode) {
        activity.startActivityForResult(createSingleTopIntent(activity, albumExtra), reqCode);
    }

    public static void startForResultWithFlags(Activity activity, AlbumExtra albumExtra, int reqCode, int flags) {
        activity.startActivityForResult(createIntent(activity, albumExtra, flags), reqCode);
    }

    public static Intent createIntent(Activity activity, AlbumExtra albumExtra, int flag) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.setFlags(flag);
        intent.putExtra(AlbumExtra.class.getSimpleName(), albumExtra);
        return intent;
    }

    @Override
    public void display(Uri uri, ImageView imageView) {
        com.seldaro.makeupcore.glide.ImageLoader.from(imageView).loadUri(uri, this.thumbOptions);
    }

    public void onPhotoSelected(Photo photo) {
        if (!this.navigating) {
            // For launches with mFrom 5, the photo's file path is returned to the caller instead
            // of being decoded and edited.
            if (logIdleAfterPause()) {
                returnPhoto(photo);
                return;
            }
            // The picture is decoded with its longest side capped at QualityUtil's maximum save
            // width. false marks a user photo rather than a model.
            new LoadBitmapTask(this, photo.getUri(), QualityUtil.getPictureSaveMaxWidth(), false).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
        }
    }

    public void onModelSelected(ModelAlbumBean modelAlbumBean) {
        if (!this.navigating) {
            new LoadBitmapTask(this, modelAlbumBean.getUriFromPath(), QualityUtil.getPictureSaveMaxWidth(), true).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
        }
    }

    public boolean logIdleAfterPause() {
        return this.albumExtra != null && this.albumExtra.mFrom == 5;
    }
}
