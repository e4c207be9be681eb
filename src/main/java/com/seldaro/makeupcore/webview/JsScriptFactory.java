/*
 * Builds the javascript: URLs that hand a captured image to the page, and sends them from a
 * background task. sendImageToWebView picks the image path, then prepareImageScripts shrinks and
 * re-saves the image when a size is requested and builds the payload; a dispatchEvent script and a
 * postMessage script are then loaded in that order. The callback id, handler code, sequence id and
 * cached image path are static fields shared by every caller: the send reads them on a worker
 * thread and resets the first three on the main thread once its scripts are loaded.
 */
package com.seldaro.makeupcore.webview;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.webview.mtscript.MTCommandOpenCameraScript;
import com.seldaro.webview.utils.Utils;

import unnamed.TextUtil;

public class JsScriptFactory extends MTCommandOpenCameraScript {
    private static int sequenceId;

    private static int handlerCode;

    private static String callbackId = "0";

    private static String cachedImagePath;

    /**
     * Handler and data are pasted in unquoted, so data must already be a JavaScript expression;
     * null or empty data becomes an empty string literal. Example: handler 3 and data [{a:1}] give
     * javascript:MTJs.postMessage({handler: 3, data: [{a:1}]});
     */
    public static String buildPostMessageScript(String handler, String data) {
        if (TextUtils.isEmpty(data)) {
            data = " '' ";
        }
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("javascript:MTJs.postMessage(");
        messageBuilder.append("{handler: ");
        messageBuilder.append(handler);
        messageBuilder.append(", data: ");
        messageBuilder.append(data);
        messageBuilder.append("});");
        return messageBuilder.toString();
    }

    public static String[] prepareImageScripts(String cbId, String picPath, int reqWidth, int reqHeight,
                                               String materialID) {
        int[] result = BitmapUtil.getImageSize(picPath);
        // A zero request keeps the aspect ratio by scaling from the other side; with both set, a
        // landscape or square image is fitted by width and a portrait one by height. Example:
        // 2000x1000 with 1000x0 gives 0.5; 1000x2000 with 500x500 gives 500/2000 = 0.25.
        float scale = 1.f;
        if (reqWidth > 0 && reqHeight == 0) {//如果高度为0
            scale = reqWidth / (float) result[0];
        } else if (reqHeight > 0 && reqWidth == 0) {//如果宽度为0
            scale = reqHeight / (float) result[1];
        } else if (reqHeight > 0 && reqWidth > 0) {//两者都不为0
            scale = result[0] >= result[1] ? (reqWidth / (float) result[0]) : (reqHeight / (float) result[1]);
        }
        // The scaled copy is saved beside the original with its new size appended, so 2000x1000 at
        // 0.5 becomes path_1000x500; if scaling yields null, the original path and size are
        // reported.
        if (scale != 1.0f) {
            Bitmap oldBitmap = BitmapUtil.decodeFileFull(picPath);
            Bitmap newBitmap = BitmapUtil.scaleBitmap(oldBitmap, scale, true);
            if (newBitmap != null) {
                Utils.d("MTJavaScriptFactory", TextUtil.newBuilder("scale image from ").append(result[0]).append("x").append(result[1]).toString());
                result[0] = newBitmap.getWidth();
                result[1] = newBitmap.getHeight();
                String addition = result[0] + "x" + result[1];
                picPath = TextUtil.concat(picPath, "_", addition);
                BitmapUtil.saveBitmap(newBitmap, picPath, Bitmap.CompressFormat.JPEG);
                newBitmap.recycle();
                Utils.d("MTJavaScriptFactory", "scale image to " + addition);
            }
        }

        String dataJson = TextUtil.appendAll(TextUtil.newBuilder("[{width:").append(result[0]).append(",height:")
                .append(result[1]).append(",materialID:'").append(materialID).append("',img:'"), picPath, "'}]");
        return new String[]{TextUtil.concatBuilder("javascript:MTJs.dispatchEvent('_getCameraData_',", dataJson, ");").toString(), buildPostMessageScript(cbId, dataJson)};
    }

    public static void sendImageToWebView(final WebView webView, final String filePath, final String materialId) {
        new AsyncTask<Void, Void, String[]>() {

            @Override
            protected String[] doInBackground(Void... params) {
                String picPath;
                if (TextUtils.isEmpty(filePath)) {
                    // An empty path falls back to the cached one, which is cleared so it is used
                    // only once.
                    picPath = getCachedImagePath();
                    JsScriptFactory.setCachedImagePath(null);
                } else {
                    picPath = filePath;
                }
                // The handler code and sequence id held here are passed as the requested width and
                // height.
                setHandlerCode(JsScriptFactory.getCurrentHandlerCode());
                return JsScriptFactory.prepareImageScripts(JsScriptFactory.getCallbackId(), picPath, getHandlerCode(), getSequenceId(), materialId);
            }

            @Override
            protected void onPostExecute(String[] scripts) {
                // setHandlerCode returns the 0 it stores, so this one line zeroes both handler
                // code and sequence id before the callback id is reset.
                setSequenceId(setHandlerCode(0));
                setCallbackId("0");
                if (webView != null) {
                    webView.loadUrl(scripts[0]);
                    webView.loadUrl(scripts[1]);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static int setHandlerCode(int handlerCode) {
        return JsScriptFactory.handlerCode = handlerCode;
    }

    public static String getCallbackId() {
        return callbackId;
    }

    public static String setCallbackId(String callbackId) {
        return JsScriptFactory.callbackId = callbackId;
    }

    public static int getHandlerCode() {
        return handlerCode;
    }

    public static int getSequenceId() {
        return sequenceId;
    }

    public static int setSequenceId(int sequenceId) {
        return JsScriptFactory.sequenceId = sequenceId;
    }

    public static String getCachedImagePath() {
        return cachedImagePath;
    }

    public static String setCachedImagePath(String cachedImagePath) {
        return JsScriptFactory.cachedImagePath = cachedImagePath;
    }
}
