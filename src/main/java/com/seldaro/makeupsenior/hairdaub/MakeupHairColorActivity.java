/*
 * Lets the user set hair colour strength over the current picture, then saves a hair mask and
 * reports the result to the editor. The screen receives a HairColorExtra through start(), shows
 * the cached result picture, or the source picture when no result is usable, and seeds the seek
 * bar from the extra. On confirm, confirm() writes the strength into MakeupState, makes sure a
 * mask file exists at the HairMaskPaths path, and posts a NamedFlag on EventBus before closing.
 * Cancel just closes, so nothing is stored or posted.
 */
package com.seldaro.makeupsenior.hairdaub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupsenior.bean.HairColorExtra;
import com.seldaro.makeupsenior.model.BitmapCache;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.makeupsenior.model2.NamedFlag;
import com.seldaro.makeupsenior.processing.HairMaskPaths;
import com.seldaro.makeupsenior.processing.HairSegmenter;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Hair colour fine-tuning: shows the edited picture, lets the user set the colour's strength, and
 * on confirm writes the hair mask of the source picture and hands its path back to the editor
 * (a NamedFlag, selected = the colour was changed).
 */
public class MakeupHairColorActivity extends MTBaseActivity implements View.OnClickListener {
    /**
     * The intent key is the extra class's simple name, so start() and onCreate() agree on it
     * without a separate literal.
     */
    public static final String EXTRA = HairColorExtra.class.getSimpleName();

    private HairColorExtra extra;
    private SeekBar alphaBar;

    public static void start(Activity activity, HairColorExtra extra) {
        Intent intent = new Intent(activity, MakeupHairColorActivity.class);
        intent.putExtra(EXTRA, extra);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeup_hair_color);
        // A missing extra is replaced by a default one, so the rest of the screen never has to
        // check for null.
        extra = getIntent().getParcelableExtra(EXTRA);
        if (extra == null) {
            extra = new HairColorExtra();
        }
        ImageView imageView = findViewById(R.id.hair_color_image);
        // Falls back to the source picture when no usable edited picture exists; if neither is
        // usable, the image view keeps whatever its layout gives it.
        Bitmap shown = BitmapCache.getInstance().getResultBitmap();
        if (!BitmapUtil.isUsable(shown)) {
            shown = BitmapCache.getInstance().getSourceBitmap();
        }
        if (BitmapUtil.isUsable(shown)) {
            imageView.setImageBitmap(shown);
        }
        alphaBar = findViewById(R.id.hair_color_alpha_bar);
        // A negative stored strength counts as unset, so the bar starts at full strength (100).
        alphaBar.setProgress(extra.mAlpha >= 0 ? extra.mAlpha : 100);
        findViewById(R.id.hair_color_ok).setOnClickListener(this);
        findViewById(R.id.hair_color_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hair_color_ok) {
            confirm();
        } else if (id == R.id.hair_color_cancel) {
            finish();
        }
    }

    private void confirm() {
        int alpha = alphaBar.getProgress();
        // The bar's value is compared with the incoming strength, so an unset extra (say -1)
        // against a bar at 100 reports a change even if the user never moved it.
        boolean changed = alpha != extra.mAlpha;
        // Ids of 0 or less have no level to store, but the mask and the event are still produced.
        if (extra.mEffectId > 0) {
            MakeupState.getInstance().putLevel(extra.mEffectId, alpha);
        }
        String path = HairMaskPaths.getHairMaskFolder();
        // Segmentation runs only when no file exists yet, so a mask saved earlier at this path is
        // reused as it is.
        if (!FileUtils.isExistingFile(path)) {
            Bitmap mask = HairSegmenter.segmentHair(BitmapCache.getInstance().getSourceBitmap());
            if (BitmapUtil.isUsable(mask)) {
                FileUtils.createFile(path);
                // The mask is stored as PNG and then recycled, because only the file is passed on.
                BitmapUtil.saveBitmap(mask, path, Bitmap.CompressFormat.PNG);
                BitmapUtil.recycle(mask);
            }
        }
        // The path is posted even when segmentation gave no usable mask and no file was written.
        EventBus.getDefault().post(new NamedFlag(path, changed));
        finish();
    }
}
