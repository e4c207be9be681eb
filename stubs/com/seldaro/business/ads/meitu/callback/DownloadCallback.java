// Stand-in for the business ad SDK's download hook (ad network, not rebuilt): the app answers when an ad asks to download an app.
package com.seldaro.business.ads.meitu.callback;

import android.content.Context;
import android.net.Uri;

public interface DownloadCallback {
    void onDownload(Context context, String packageName, Uri uri);
}
