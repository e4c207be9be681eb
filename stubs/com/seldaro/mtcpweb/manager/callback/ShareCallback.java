// Stand-in for the web container SDK's share hook (web SDK host, not rebuilt): the app answers when a web page asks to share.
package com.seldaro.mtcpweb.manager.callback;

import android.content.Context;
import android.content.Intent;

import com.seldaro.mtcpweb.share.ShareParams;

public interface ShareCallback {
    void onShare(Context context, ShareParams shareParams);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onActivityNewIntent(Context context, Intent intent);

    void onActivityDestory(Context context);
}
