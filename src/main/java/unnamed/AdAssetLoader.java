/*
 * Turns JSON ad assets into asynchronous tasks: HTML creatives become web views, and image entries
 * become NativeImage results, either downloaded and decoded or passed through by URL only. Each
 * task chains steps through FutureUtils. A step may run on the web view factory's executor, the
 * image downloader's executor, this loader's executor or SdkExecutors.DEFAULT. The "require" flag
 * decides whether a failed image fails the whole task or is handled by a fallback. The other
 * injected collaborators are kept as final fields for use elsewhere.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzazx;
import com.google.android.gms.internal.ads.zzbhy;
import com.google.android.gms.internal.ads.zzcct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdAssetLoader {
    public final Context context;
    public final ImageDownloader imageDownloader;
    public final AdEnvironment environment;
    public final zzcct clientInfo;
    public final zza adsInternal;
    public final AdEventReporter eventReporter;
    public final Executor executor;
    public final zzbhy adOptions;
    public final WebViewAdFactory webViewAdFactory;
    public final AdRenderHelper renderHelper;
    public final ScheduledExecutorService scheduler;

    /**
     * Returns null unless both "reason" and "ping_url" are non-empty; org.json's optString gives
     * "" for a missing key, so a missing key also yields null.
     */
    public static final PingReason parsePingReason(JSONObject json) {
        if (json == null) {
            return null;
        }
        String reason = json.optString("reason");
        String pingUrl = json.optString("ping_url");
        if (TextUtils.isEmpty(reason) || TextUtils.isEmpty(pingUrl)) {
            return null;
        }
        return new PingReason(reason, pingUrl);
    }

    /**
     * Builds an opaque colour from the integer fields "r", "g" and "b" of the object under key,
     * for example {"r":255,"g":0,"b":0} gives red. A missing object or component throws
     * JSONException, which becomes null.
     */
    public static Integer parseColor(JSONObject json, String key) {
        try {
            JSONObject colorObject = json.getJSONObject(key);
            return Integer.valueOf(Color.rgb(colorObject.getInt("r"), colorObject.getInt("g"), colorObject.getInt("b")));
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * When required, the task passes through RequiredImageCheck as a further async step. Otherwise
     * any Exception from the task is handed to ImageErrorFallback instead of propagating.
     */
    public static Task applyRequirement(boolean required, Task task) {
        return required ? FutureUtils.transformAsync(task, new RequiredImageCheck(task), SdkExecutors.DEFAULT) : FutureUtils.catching(task, Exception.class, new ImageErrorFallback(), SdkExecutors.DEFAULT);
    }

    /**
     * Missing "width" or "height" default to 0, which createAdSize turns into its zero-size cases.
     */
    public final Task<AdWebView> loadHtmlAd(JSONObject json, AdResponseInfo responseInfo, AdServerInfo serverInfo) {
        String baseUrl = json.optString("base_url");
        String html = json.optString("html");
        zzazx adSize = createAdSize(json.optInt("width", 0), json.optInt("height", 0));
        WebViewAdFactory factory = this.webViewAdFactory;
        Objects.requireNonNull(factory);
        // Chaining off an immediate null future makes HtmlAdCreator run on the factory's own
        // executor rather than on the caller's thread.
        Task htmlTask = FutureUtils.transformAsync(FutureUtils.immediate(null), new HtmlAdCreator(factory, adSize, responseInfo, serverInfo, baseUrl, html), factory.executor);
        // WebViewLoadCheck receives the HTML task itself, so the check can inspect that task after
        // it completes.
        return FutureUtils.transformAsync(htmlTask, new WebViewLoadCheck(htmlTask), SdkExecutors.DEFAULT);
    }

    /**
     * Three cases: both sides 0 give zzazx.OoOOOoo(); width 0 alone, e.g. height 50, gives
     * AdSize(0, 50); any non-zero width, e.g. 320 with height 0, gives AdSize(320, 0).
     */
    public final zzazx createAdSize(int width, int height) {
        return width == 0 ? height == 0 ? zzazx.OoOOOoo() : new zzazx(this.context, new AdSize(0, height)) : new zzazx(this.context, new AdSize(width, height));
    }

    /**
     * With skipDownload set, the image is not fetched: the URL, scale and size go straight into the result
     * with no drawable. Missing JSON or an empty URL yields a null image.
     */
    public final Task<NativeImage> loadImage(JSONObject json, boolean skipDownload) {
        if (json == null) {
            return FutureUtils.immediate(null);
        }
        String url = json.optString("url");
        if (TextUtils.isEmpty(url)) {
            return FutureUtils.immediate(null);
        }
        // Defaults when absent: scale 1.0, transparent true, width and height -1.
        double scale = json.optDouble("scale", 1.0d);
        boolean transparent = json.optBoolean("is_transparent", true);
        int width = json.optInt("width", -1);
        int height = json.optInt("height", -1);
        if (skipDownload) {
            return FutureUtils.immediate(new NativeImage(null, Uri.parse(url), scale, width, height));
        }
        ImageDownloader downloader = this.imageDownloader;
        // The bytes come from downloader.source for this URL and are decoded on the downloader's
        // executor with the scale and transparency. The result is wrapped into a NativeImage on
        // this loader's executor. A missing "require" reads as false, so failures go to the
        // fallback.
        return applyRequirement(json.optBoolean("require"), FutureUtils.transform(FutureUtils.transform(downloader.source.zza(url), new ImageDecoder(downloader, scale, transparent), downloader.executor), new NativeImageBuilder(url, scale, width, height), this.executor));
    }

    /**
     * With loadAll false only the first entry is loaded, so a ten-item array still yields at most one
     * image.
     */
    public final Task<List<NativeImage>> loadImages(JSONArray jsonArray, boolean skipDownload, boolean loadAll) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return FutureUtils.immediate(Collections.emptyList());
        }
        ArrayList imageTasks = new ArrayList();
        int length = loadAll ? jsonArray.length() : 1;
        for (int i = 0; i < length; i++) {
            imageTasks.add(loadImage(jsonArray.optJSONObject(i), skipDownload));
        }
        ListCursor<Object> emptyCursor = FrozenList.EMPTY_CURSOR;
        // All per-entry tasks are combined into one future, and ImageListFilter then shapes the
        // resulting list on this loader's executor.
        return FutureUtils.transform(new CombinedFuture(FrozenList.copyOf(imageTasks)), ImageListFilter.INSTANCE, this.executor);
    }

    public AdAssetLoader(Context context, ImageDownloader imageDownloader, AdEnvironment environment, zzcct clientInfo, zza adsInternal, AdEventReporter eventReporter, Executor executor, AdRequestConfig adRequestConfig, WebViewAdFactory webViewAdFactory, AdRenderHelper renderHelper, ScheduledExecutorService scheduler) {
        this.context = context;
        this.imageDownloader = imageDownloader;
        this.environment = environment;
        this.clientInfo = clientInfo;
        this.adsInternal = adsInternal;
        this.eventReporter = eventReporter;
        this.executor = executor;
        // Only the native options are kept from the request config.
        this.adOptions = adRequestConfig.nativeOptions;
        this.webViewAdFactory = webViewAdFactory;
        this.renderHelper = renderHelper;
        this.scheduler = scheduler;
    }
}
