/*
 * Adapts a StrategyConfig to the CameraStrategy hooks: it picks a picture size first, then a
 * preview size that matches it, and it answers the Camera2 and readiness queries. init must
 * succeed before createPlan or execute run, because that is where the picture and preview
 * strategies are created. init also gives those strategies the common config's picture and preview
 * size sections and registers them as observers. createPlan settles on a target ratio, which may
 * be cut back to 4:3 when the preview cannot follow it. execute then derives the preview from the
 * chosen picture's ratio. isEnabled and isReady ask the Camera2 and common configs using the
 * inherited tag and name.
 */
package com.seldaro.library.camera.strategy;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.strategy.config.PictureRatioConfig;
import com.seldaro.library.camera.strategy.config.StrategyConfig;
import com.seldaro.library.camera.strategy.config2.Camera1Config;
import com.seldaro.library.camera.strategy.config2.Camera2Config;
import com.seldaro.library.camera.strategy.config2.CameraCommonConfig;
import com.seldaro.library.camera.strategy.logging.Log2;
import com.seldaro.library.camera.util.Logger2;

public class CoreStrategyAdapter extends CameraStrategy {

    private PreviewSizeStrategy previewAdapter;
    private PictureSizeStrategy pictureAdapter;

    private Camera1Config pictureSource;
    private Camera2Config cameraSource;
    private CameraCommonConfig previewSource;

    public CoreStrategyAdapter(Builder builder) {
        super(builder);
    }

    /**
     * Each strategy reads its configured sizes from its own section of the common config. When
     * there is no common config, neither strategy is given a source.
     */
    private void applySources() {
        if (previewSource == null)
            return;
        previewAdapter.setSizeSource(previewSource.getPreviewSizeConfig());
        pictureAdapter.setSizeSource(previewSource.getPictureSizeConfig());

    }

    /**
     * 根据相机信息选择图片输出大小
     *
     * @param cameraSize 相机信息，包含画幅比例和所支持的尺寸列表
     * @return 选中的图片输出大小
     */
    @Override
    public MTCamera.PictureSize createPlan(MTCamera.CameraDevice2 cameraSize) {
        MTCamera.AspectRatio s = cameraSize.getAspectRatio();
        if (Log2.isEnabled()) {
            Log2.debug("MTCameraCoreStrategyAdapter", "pickPictureSize:" + s);
        }

        // A full-screen ratio aims at 16:9 (about 1.778). Every other ratio starts at 4:3 (about
        // 1.333).
        boolean coverAspectRatio = s == MTCamera.CoverMode.FULL_SCREEN;

        float targetRadio = coverAspectRatio ? 16f / 9 : 4f / 3;

        // For non-full-screen ratios, a configured preferred ratio replaces the target. Its
        // keep-ratio flag then decides whether the preview check below runs.
        if (!coverAspectRatio) {
            PictureRatioConfig definedPictureSize = pictureAdapter.getDefinedPictureSize(s);
            if (definedPictureSize != null && definedPictureSize.getRatio() > 0) {
                targetRadio = definedPictureSize.getRatio();
                coverAspectRatio = definedPictureSize.getKeepRatio();
            }
        }

        // This checks that the camera can preview near the target ratio. Example: target 1.778
        // with a picked preview of 1280x960 (1.333) differs by about 0.44, which is over 0.05, so
        // the picture target falls back to 4:3. Because pickPreviewSize returns the default size
        // when nothing fits, that default can trigger the same fallback.
        if (coverAspectRatio) {
            MTCamera.CameraSize cameraSize1 = previewAdapter.pickPreviewSize(cameraSize.getSupportedPreviewSizes(), targetRadio);

            if (cameraSize1 != null) {
                float size = cameraSize1.width * 1.0f / cameraSize1.height;

                if (Math.abs(targetRadio - size) > 0.05f) {
                    // 预览比例与目标比例相差过大时退回 4:3
                    targetRadio = 4f / 3;
                }
            }
        }

        if (Log2.isEnabled()) {
            Log2.debug("MTCameraCoreStrategyAdapter", "pickPictureSize targetRadio:" + targetRadio);
        }


        MTCamera.PictureSize bestSize = pictureAdapter.pickPictureSize(cameraSize.getSupportedPictureSizes(), targetRadio);

        // When no supported picture size is near the target, a copy of the DEFAULT size is
        // returned, so this method does not return null.
        if (bestSize == null) {
            MTCamera.CameraSize defaultSize = MTCamera.PictureSize.DEFAULT;
            bestSize = new MTCamera.PictureSize(defaultSize.width, defaultSize.height);
        }

        return bestSize;
    }

    /**
     * 根据图片大小来选择预览输出的大小
     * <p>
     * 此时相机图片输出值已经选定
     *
     * @param bestPictureSize 图片输出大小
     * @return 选中的预览输出大小
     */
    @Override
    public MTCamera.PreviewSize execute(MTCamera.CameraDevice2 cameraSize, MTCamera.PictureSize bestPictureSize) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraCoreStrategyAdapter", "pickPreviewSize");
        }
        // With no picture size to match, the configured default preview size is used.
        if (bestPictureSize == null) {
            MTCamera.PreviewSize previewSize = previewAdapter.getDefaultSize();
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraCoreStrategyAdapter", "pickPreviewSize not found:" + previewSize);
            }
            return previewSize;
        }
        // The preview is chosen at the picture's own ratio, so the two frame the same area.
        // Example: a 4000x3000 picture gives a ratio of 1.333.
        float ratio = bestPictureSize.width * 1.0f / bestPictureSize.height;
        MTCamera.PreviewSize previewSize = previewAdapter.pickPreviewSize(cameraSize.getSupportedPreviewSizes(), ratio);
        if (Log2.isEnabled()) {
            Log2.debug("MTCameraCoreStrategyAdapter", "StrategyKey " + " pickPreviewSize picture:" + bestPictureSize + " preview:" + previewSize);
        }

        return previewSize;
    }

    @Override
    public Boolean isEnabled() {
        // This returns null before init or when there is no Camera2 section. Otherwise it returns
        // the config's answer for this tag and name, which may itself be null.
        if (cameraSource == null)
            return null;
        String tag = getTag();
        String name = getName();
        Boolean isOpenCamera2 = cameraSource.isNeedOpen(tag, name);

        if (Log2.isEnabled()) {
            Log2.debug("MTCameraCoreStrategyAdapter", "StrategyKey  isOpenCamera2:" + isOpenCamera2);
        }
        return isOpenCamera2;
    }

    @Override
    public boolean init(StrategyConfig strategyConfig) {
        // An inactive state is only logged and does not stop initialization.
        if (!isActive()) {
            Log2.debug("MTCameraCoreStrategyAdapter", "it's not active");
        }

        // A missing size config makes init fail and leaves the previous sources and strategies
        // untouched.
        if (strategyConfig == null || strategyConfig.getSizeConfig() == null) {
            if (Logger2.isEnabled()) {
                Logger2.error("MTCameraCoreStrategyAdapter", "init failed!");
            }
            return false;
        } else {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraCoreStrategyAdapter", "init");
            }
            pictureSource = strategyConfig.getSizeConfig().getRenderConfig();
            cameraSource = strategyConfig.getSizeConfig().getCamera2Config();
            previewSource = strategyConfig.getSizeConfig().getCameraCommonConfig();
            // Fresh strategies are created on each successful init, so sources from an earlier
            // config do not carry over.
            pictureAdapter = new PictureSizeStrategy();
            previewAdapter = new PreviewSizeStrategy();

            applySources();

            addObserver(pictureAdapter);
            addObserver(previewAdapter);

            return true;
        }
    }

    @Override
    public boolean isReady() {
        if (previewSource == null)
            return false;

        Boolean isReady = previewSource.isConfigEnabled(getTag(), getName());
        // A null answer from the config is treated as not ready.
        if (isReady != null) {
            return isReady;
        }
        return false;
    }
}
