/*
 * Async step that takes the loaded ad view, sets its size from whether the config has video
 * settings, attaches a completion handler and asks the view to render the native video. The
 * returned future completes through that handler rather than here.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONObject;

//原生视频渲染器
public final class NativeVideoRenderer implements TaskFunction {

    public final AdConfigWrapper adConfig;
    public final JSONObject renderOptions;

    public NativeVideoRenderer(AdConfigWrapper adConfig, JSONObject renderOptions) {
        this.adConfig = adConfig;
        this.renderOptions = renderOptions;
    }

    @Override
    public final Task apply(Object response) {
        AdConfigWrapper adConfig = this.adConfig;
        JSONObject renderOptions = this.renderOptions;
        AdEvent adView = (AdEvent) response;
        // Throws NullPointerException before any view change when the config is missing.
        Objects.requireNonNull(adConfig);
        ResultFuture result = new ResultFuture<>(adView);
        if (adConfig.config.videoConfig != null) {
            adView.setAdSize(new AdSize(5, 0, 0));
        } else {
            adView.setAdSize(new AdSize(4, 0, 0));
        }
        ViewBridge bridge = adView.getViewBridge();
        //渲染完成时由回调完成结果
        ((ViewBridgeImpl) bridge).completionHandler = new AdLoadCompletionHandler(adConfig, adView, result);
        adView.dispatchEvent("google.afma.nativeAds.renderVideo", renderOptions);
        return result;
    }
}
