/*
 * Lists output image formats; toString returns the friendlyName each constant was built with.
 */
package com.seldaro.media.tools.editor;

public enum  OutputImageFormat {

    I420("I420"),
    NV21("NV21"),
    JPEG("JPEG");

    private String friendlyName;


    OutputImageFormat(String friendlyName){
        this.friendlyName = friendlyName;
    }

    @Override
    public String toString() {
        return this.friendlyName;
    }
}
