/*
 * Holds the settings a localizer request uses: service url, token, softId, optional skin and
 * channel, timeout in ms, test mode and the async flag. It is cloneable so that each fallback step
 * can get its own copy with a different timeout; setTimeout is the only setter.
 */
package com.seldaro.countrylocation;

public class LocationConfig implements Cloneable {
    /**
     * Sent as the request token; when it is empty, the localizers use the current time in
     * milliseconds instead.
     */
    private String token;
    private int softId;
    /**
     * 统计服务地址，如需自定义，应该是个完整的url
     */
    private String url = "https://api.geo-service.example/location";
    /**
     * optional, 所兼容到的皮肤
     */
    private String skin;
    /**
     * optional, 渠道参数
     */
    private String channel;
    /**
     * 超时时间
     */
    private int timeout = 10 * 1000;
    /**
     * 请求参数中的istest值，供测试用
     */
    private int mode = 0;
    /**
     * 异步模式，使用服务端返回的数据
     */
    private boolean async = false;

    public LocationConfig() {
        //空的构造函数，可使用默认地址等
    }


    /**
     * @param token      应用标识
     * @param softId     应用标识
     * @param timeout    超时时间
     */
    public LocationConfig(String token, int softId, int timeout) {
        // The short form keeps the default url, leaves skin and channel null, turns async off and
        // sets mode to 0.
        this("https://api.geo-service.example/location", token, softId, null, null, timeout, false, 0);
    }

    /**
     * @param url        统计服务端地址
     * @param token      应用标识
     * @param softId     应用标识
     * @param skin       所兼容到的皮肤
     * @param channel    渠道参数
     * @param timeout    超时时间
     * @param async      是否异步
     * @param mode       值为1时，请求参数中带上istest
     */
    public LocationConfig(String url, String token, int softId, String skin, String channel, int timeout, boolean async, int mode) {
        // No argument is checked, so a null url here is only caught later by FallbackLocalizer for
        // GPS and IP.
        this.url = url;
        this.token = token;
        this.softId = softId;
        this.skin = skin;
        this.channel = channel;
        this.timeout = timeout;
        this.async = async;
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 降级后，调整超时时间用
     *
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getToken() {
        return token;
    }

    public int getSoftId() {
        return softId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields shallowly. All fields are strings or primitives, so
        // setTimeout on the copy leaves the original unchanged.
        return super.clone();
    }

    public String getSkin() {
        return skin;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMode() {
        return mode;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isAsync() {
        return async;
    }
}
