// Stand-in for the push-insight SDK's data switches: holds which device data the SDK may collect (the stand-in collects none).
package com.getui.gis.sdk.core;

public class DataControllerConfig {
    private boolean imeiEnable;
    private boolean imsiEnable;
    private boolean macEnable;
    private boolean locationEnable;
    private boolean applistEnable;
    private boolean androidIdEnable;
    private boolean closeAll;

    public static DataControllerConfig defaultConfig() {
        return new DataControllerConfig();
    }

    public void setImeiEnable(boolean enable) {
        imeiEnable = enable;
    }

    public void setImsiEnable(boolean enable) {
        imsiEnable = enable;
    }

    public void setMacEnable(boolean enable) {
        macEnable = enable;
    }

    public void setLocationEnable(boolean enable) {
        locationEnable = enable;
    }

    public void setApplistEnable(boolean enable) {
        applistEnable = enable;
    }

    public void setAndroidIdEnable(boolean enable) {
        androidIdEnable = enable;
    }

    public void setCloseAll(boolean close) {
        closeAll = close;
    }
}
