// Stand-in for the native ad kit's ad record; the stand-in network loads no ads, so none is ever filled.
package com.seldaro.hwbusinesskit.core.bean;

public class AdData {
    private String adId;
    private String adType;
    private String url;
    private int showTimeSecond;

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public String getUrl() {
        return url;
    }

    public int getShowTimeSecond() {
        return showTimeSecond;
    }
}
