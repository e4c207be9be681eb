/*
 * A preview panel that shows one of three panes for the current makeup part: a material cover
 * (makeupCoverLayout), a lip-texture button (mouthCover) or a color swatch (colorLayout). Callers
 * store the material and color with setMakeupBean and setColorMaterial, then call updateForType.
 * That method picks the pane from the part code and the mIsInitial flags and binds it. The flags
 * live on PartType enum constants, so they are shared by every instance of this layout in the
 * process. Each constructor resets them to true, and the toggle methods flip them.
 */
package com.seldaro.makeupsenior.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.widget.CircleImageView;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartChecks;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.makeupsenior.processing.ColorDrawables;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.content.ContextCompat;
import unnamed.SqlHelper;

public class PartMakeupMenuLayout extends RelativeLayout {

    private RelativeLayout makeupCoverLayout;
    private ThemeMakeupMaterial makeupBean;
    private ThemeMakeupMaterial colorMaterial;
    private ImageView makeupImage;
    private TextView makeupText;
    private CircleImageView colorImage;
    private View disableCover;
    private View colorDisableCover;
    private ImageView coverImage;
    private Button mouthButton;
    /**
     * This is written at the end of updateForType and read by the fallback branch of bindMaterial.
     * During an updateForType call it still holds the previous type.
     */
    private int currentType;
    private FrameLayout mouthCover;
    /**
     * A half-transparent white foreground drawn over the mouth pane while it is disabled.
     */
    private ColorDrawable disabledForeground;
    private RelativeLayout colorLayout;

    public PartMakeupMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing `this` as the root attaches the inflated layout directly to this view.
        View view = View.inflate(getContext(), R.layout.layout_makeup_type, this);

        mouthButton = (Button) view.findViewById(R.id.v3_beauty_type_mouth_btn);
        mouthCover = (FrameLayout) view.findViewById(R.id.v3_beauty_type_mouth_fl);
        makeupCoverLayout = (RelativeLayout) view.findViewById(R.id.v3_beauty_part_makeup_cover_rl);
        makeupImage = (ImageView) view.findViewById(R.id.v3_beauty_part_makeup_iv);
        makeupText = (TextView) view.findViewById(R.id.v3_beauty_part_makeup_tv);
        disableCover = view.findViewById(R.id.v3_beauty_part_disable_cover);
        coverImage = (ImageView) view.findViewById(R.id.v3_beauty_part_makeup_cover_iv);
        colorLayout = (RelativeLayout) view.findViewById(R.id.beauty_type_color_rl);
        colorImage = (CircleImageView) view.findViewById(R.id.beauty_type_color_civ);
        colorDisableCover = view.findViewById(R.id.beauty_type_color_disable_cover);
        disabledForeground = new ColorDrawable(ContextCompat.getColor(context, R.color.white50));
        // These option and text fields are declared further down but must be set here, before any
        // bind or load call uses them.
        transparentOptions = ImageOptions.optionsForSize(R.drawable.senior_transparent_shape);
        colorOptions = ImageOptions.optionsForSize(R.drawable.beauty_color_default_shape);
        blusherColorText = getResources().getString(R.string.beauty_show_blusher_color);
        blusherTypeText = getResources().getString(R.string.beauty_show_blusher_type);

        // Constructing any instance sets all six shared flags back to true, discarding toggles
        // made through earlier instances.
        PartType.MOUTH.mIsInitial = true;
        PartType.BLUSHER.mIsInitial = true;
        PartType.OTHER.mIsInitial = true;
        PartType.COLOR_EYEBROW.mIsInitial = true;
        PartType.COLOR_EYELASH.mIsInitial = true;
        PartType.COLOR_EYELINER.mIsInitial = true;
    }

    public void toggleBlusherInitial() {
        PartType.BLUSHER.mIsInitial = !PartType.BLUSHER.mIsInitial;
    }

    /**
     * Only codes 4, 10 and 11 have flags; any other code is ignored.
     */
    public void toggleColorInitial(int partType) {
        switch (partType) {
            case 4: // 眉毛颜色
                PartType.COLOR_EYEBROW.mIsInitial = !PartType.COLOR_EYEBROW.mIsInitial;
                break;
            case 10: // 眼线颜色
                PartType.COLOR_EYELINER.mIsInitial = !PartType.COLOR_EYELINER.mIsInitial;
                break;
            case 11: // 睫毛颜色
                PartType.COLOR_EYELASH.mIsInitial = !PartType.COLOR_EYELASH.mIsInitial;
                break;

            default:
                break;
        }
    }

    private RequestOptions transparentOptions;
    private RequestOptions colorOptions;
    private String blusherColorText;
    private String blusherTypeText;

    public enum PartType {
        MOUTH,
        BLUSHER,
        COLOR_EYEBROW,
        COLOR_EYELINER,
        COLOR_EYELASH,
        OTHER;

        /**
         * This is a public mutable field on a singleton enum constant, so a change made through
         * one layout is visible to all of them.
         */
        public boolean mIsInitial = true;

    }

    public void updateForType(int type, long defaultId) {
        switch (type) {
            case 2: // 唇妆
                setVisibility(View.VISIBLE);
                colorLayout.setVisibility(GONE);
                // The material cover is shown only when the mouth flag is false and defaultId is
                // non-negative. Otherwise the texture button shows the mouth type read from
                // MakeupState under key 201, defaulting to 0 and cast to int.
                if (!getIsMouthMode() && defaultId >= 0) {
                    bindMaterial(makeupBean, type);
                    makeupCoverLayout.setVisibility(VISIBLE);
                    mouthCover.setVisibility(GONE);
                } else {
                    makeupCoverLayout.setVisibility(GONE);
                    setMouthType((int) MakeupState.getInstance().getIntensityOrDefault(201, 0L));
                    mouthCover.setVisibility(VISIBLE);
                }
                break;
            // Codes 601 and 3 always show the material pane, whatever the flags or defaultId.
            case 601:
            case 3:
                previewMakeupItem(type);
                break;
            case 4:
            case 10:
            case 11:
                previewMakeupColor(type, defaultId);
                break;
            // Unknown codes hide the whole panel, but currentType below is still updated.
            default:
                setVisibility(View.GONE);
                break;
        }
        currentType = type;
    }

    /**
     * 预览化妆品
     */
    private void previewMakeupItem(int partType) {
        setVisibility(View.VISIBLE);
        mouthCover.setVisibility(GONE);
        makeupCoverLayout.setVisibility(View.VISIBLE);
        colorLayout.setVisibility(GONE);
        bindMaterial(makeupBean, partType);
    }

    /**
     * 预览化妆品颜色
     */
    private void previewMakeupColor(int partType, long defaultId) {
        setVisibility(VISIBLE);
        mouthCover.setVisibility(GONE);
        // For example, with type 10, the eyeliner flag false and defaultId 5, the material cover
        // is shown. With defaultId -1 or the flag true, the color pane is shown instead.
        if (!isColorInitial(partType) && defaultId >= 0) {
            bindMaterial(makeupBean, partType);
            makeupCoverLayout.setVisibility(VISIBLE);
            colorLayout.setVisibility(GONE);
        } else {
            makeupCoverLayout.setVisibility(GONE);
            colorLayout.setVisibility(VISIBLE);
            loadColorPreview();
        }
    }

    /**
     * A material is drawn only if it is non-null, its id is not -1 and its download state is
     * FINISH. Anything else gets the light grey cover and the "none" icon.
     */
    public void bindMaterial(ThemeMakeupMaterial material, int type) {
        // This light grey is used both by the fallback branch and by blusher types in blusher
        // mode.
        String color = "#F7F7F7";
        if (material != null && material.getMaterialId() != -1 &&
                DownloadStateUtil.getDownloadState(material) == DownloadState.FINISH) {
            makeupImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Types for which PartChecks.isGroupOne is true get a white cover with grey text.
            // Others are tinted with the material's own color and white text.
            if (PartChecks.isGroupOne(type)) {
                coverImage.setImageDrawable(ColorDrawables.createColorDrawable("#FFFFFF"));
                makeupText.setTextColor(getResources().getColor(R.color.color98969c));
            } else {
                color = material.getColor();
                // For the two blusher codes, while the BLUSHER flag is true, the material color is
                // replaced by the default grey.
                if ((601 == type || 3 == type)
                        && getIsBlusherMode()) {
                    color = "#F7F7F7";
                }
                coverImage.setImageDrawable(ColorDrawables.createColorDrawable(color));
                makeupText.setTextColor(getResources().getColor(R.color.white));
            }

            String url = material.getThumbnail();
            // A valid URL loads remotely; otherwise the thumbnail is resolved as an asset under
            // "senior_materials/".
            if (URLUtil.isValidUrl(url)) {
                ImageLoader.from(makeupImage).load((Object) url, transparentOptions);
            } else {
                String srcPath = SqlHelper.prefixPath("senior_materials/", url);
                ImageLoader.from(makeupImage).loadAsset(srcPath, transparentOptions);
            }
            // The label follows the material's native position, not the type argument. Position 3
            // shows the blusher type text and overrides the text color set above with grey; 601
            // shows the blusher color text.
            if (material.getNativePosition() == 3
                    || material.getNativePosition() == 601) {
                if (3 == material.getNativePosition()) {
                    makeupText.setTextColor(getResources().getColor(R.color.colora3a3a3));
                    makeupText.setText(blusherTypeText);
                } else {
                    makeupText.setText(blusherColorText);
                }
            } else {
                String title = "";
                if (!TextUtils.isEmpty(material.getTitle())) {
                    title = material.getTitle();
                }
                if (!TextUtils.isEmpty(title)) {
                    makeupText.setText(title);
                } else {
                    // The text is cleared explicitly because this TextView is reused and would
                    // otherwise keep the previous label.
                    makeupText.setText("");
                }
            }

        } else {
            coverImage.setImageDrawable(ColorDrawables.createColorDrawable(color));
            makeupImage.setScaleType(ImageView.ScaleType.CENTER);
            makeupText.setTextColor(getResources().getColor(R.color.colora3a3a3));
            makeupImage.setImageResource(R.drawable.senior_none_ic);
            // This reads currentType, not the type argument. When called from updateForType, it
            // sees the type of the previous call.
            if (3 == currentType && getIsBlusherMode()) {
                makeupText.setText(blusherTypeText);
            } else {
                makeupText.setText(blusherColorText);
            }
        }
    }

    /**
     * Codes without a flag return true, which makes previewMakeupColor choose the color pane.
     */
    public boolean isColorInitial(int partType) {
        switch (partType) {
            case 4:
                return PartType.COLOR_EYEBROW.mIsInitial;
            case 10:
                return PartType.COLOR_EYELINER.mIsInitial;
            case 11:
                return PartType.COLOR_EYELASH.mIsInitial;
            default:
                break;
        }
        return true;
    }

    public void loadColorPreview() {
        // With no color material or an empty thumbnail, it returns and the previously loaded image
        // stays in place.
        if (colorMaterial == null) {
            return;
        }
        String url = colorMaterial.getThumbnail();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (URLUtil.isValidUrl(url)) {
            ImageLoader.from(colorImage).load((Object) url, colorOptions);
        } else {
            if (!TextUtils.isEmpty(url)) {
                String srcPath = SqlHelper.prefixPath("senior_materials/", url);
                ImageLoader.from(colorImage).loadAsset(srcPath, colorOptions);
            } else {
                colorImage.setImageDrawable(ColorDrawables.createColorDrawable(colorMaterial.getColor()));
            }
        }
    }

    public boolean getIsBlusherMode() {
        return PartType.BLUSHER.mIsInitial;
    }

    public boolean getIsMouthMode() {
        return PartType.MOUTH.mIsInitial;
    }

    public void setBlusherModeEnable(boolean enable) {
        // Disabling shows the cover view over the blusher pane; enabling hides it again.
        disableCover.setVisibility(enable ? GONE : VISIBLE);
    }

    public void setColorMaterial(ThemeMakeupMaterial colorMaterial) {
        this.colorMaterial = colorMaterial;
    }

    public void setColorModeEnable(boolean enable) {
        colorDisableCover.setVisibility(enable ? GONE : VISIBLE);
    }

    public void setMakeupBean(ThemeMakeupMaterial makeupBean) {
        this.makeupBean = makeupBean;
    }

    public void setMouthModeEnable(boolean enable) {
        // A null foreground removes the white overlay.
        mouthCover.setForeground(enable ? null : disabledForeground);
    }

    public void toggleMouthInitial() {
        PartType.MOUTH.mIsInitial = !PartType.MOUTH.mIsInitial;
    }

    /**
     * Each known native mouth type maps to its own selector drawable, placed above the button
     * text. An unknown type returns and leaves the current drawable.
     */
    public void setMouthType(int mouthType) {
        Drawable drawable;
        if (mouthType == MouthType.WATER.getNativeType()) {
            drawable = getResources().getDrawable(R.drawable.part_mouth_water_bg_sel);
        } else if (mouthType == MouthType.MOIST.getNativeType()) {
            drawable = getResources().getDrawable(R.drawable.part_mouth_moist_bg_sel);
        } else if (mouthType == MouthType.MATT.getNativeType()) {
            drawable = getResources().getDrawable(R.drawable.part_mouth_matt_bg_sel);
        } else if (mouthType == MouthType.BIT.getNativeType()) {
            drawable = getResources().getDrawable(R.drawable.part_mouth_bitelips_bg_sel);
        } else {
            return;
        }
        mouthButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    public final void setOnColorClickListener(OnClickListener listener) {
        // The null guards below cover calls made before the child views are found.
        if (null == colorLayout) return;
        colorLayout.setOnClickListener(listener);
    }

    public final void setOnMakeupBeanClickListener(OnClickListener listener) {
        if (null == makeupCoverLayout) return;
        makeupCoverLayout.setOnClickListener(listener);
    }

    public final void setOnMouthClickListener(OnClickListener listener) {
        if (null == mouthButton) return;
        mouthButton.setOnClickListener(listener);
    }

}
