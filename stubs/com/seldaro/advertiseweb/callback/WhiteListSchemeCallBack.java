// Stand-in for the ad web kit's white-list callback: handed the links of white-listed schemes that an ad page opens.
package com.seldaro.advertiseweb.callback;

import android.content.Context;
import android.net.Uri;

public interface WhiteListSchemeCallBack {
    void handleWhiteListScheme(Context context, Uri uri);
}
