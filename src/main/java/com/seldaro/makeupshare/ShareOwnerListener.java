/*
 * Subscribes to share events, which are delivered on the main thread. It logs a success message
 * under the share fragment's log tag and ignores null events and other types.
 */
package com.seldaro.makeupshare;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupshare.event.ShareEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareOwnerListener {

    private ShareOwnerListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        if (event == null)
            return;
        if (event.getType() == ShareEvent.TYPE_SUCCESS) {
            Debug.info(ShareFragment.getLogTag(), "美拍分享成功");
        }
    }
}
