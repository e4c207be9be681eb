/*
 * Read-only record with no setters and no constructor that assigns fields, so they stay null
 * unless filled by reflection, such as a JSON parser.
 */
package com.seldaro.makeupcore.bean;

/**
 * One downloadable album model: its address and the app versions it is meant for.
 */
public class ModelBean {
    private String url;
    private String maxversion;
    private String minversion;

    public String getUrl() {
        return url;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }
}
