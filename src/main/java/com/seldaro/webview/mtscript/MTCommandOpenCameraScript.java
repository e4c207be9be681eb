/*
 * Keeps, in one static field, the handler number of the last album or camera command, and sends a
 * picture path back to the page under that number.
 */
package com.seldaro.webview.mtscript;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The page's "openCamera" command: remembers which handler asked, and sends the picture taken back
 * to the page.
 */
public class MTCommandOpenCameraScript {
    /**
     * Shared by every web view: the latest openAlbum or openCamera command sets it, and a
     * non-numeric handler leaves 0.
     */
    private static int currentHandlerCode;

    protected MTCommandOpenCameraScript() {
    }

    public static int getCurrentHandlerCode() {
        return currentHandlerCode;
    }

    public static void setCurrentHandlerCode(int handlerCode) {
        currentHandlerCode = handlerCode;
    }

    /** Tells the page's camera handler where the picture is. */
    public static void postImageInfoToH5(WebView webView, String imagePath) {
        if (webView == null) {
            return;
        }
        // The path is quoted, so quotes and backslashes in it are escaped. The page receives an
        // array holding one {img: path} object.
        webView.loadUrl("javascript:MTJs.postMessage({handler: " + currentHandlerCode + ", data: [{img: "
                + JSONObject.quote(imagePath) + "}]});");
    }
}
