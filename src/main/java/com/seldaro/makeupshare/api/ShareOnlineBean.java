/*
 * Holds share platforms parsed from the server, kept in the order received.
 */
package com.seldaro.makeupshare.api;

import com.seldaro.makeupcore.bean.BaseBean;
import com.seldaro.makeupcore.bean.SharePlatformBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The online list of share platforms, in the order they are to be offered.
 */
public class ShareOnlineBean extends BaseBean {
    /**
     * Never null; the deserializer fills this list in place through getPlatforms().
     */
    private final List<SharePlatformBean> platforms = new ArrayList<>();

    public List<SharePlatformBean> getPlatforms() {
        return platforms;
    }
}
