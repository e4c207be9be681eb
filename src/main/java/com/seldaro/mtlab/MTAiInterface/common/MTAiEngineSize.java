/*
 * A plain width-and-height pair that starts at 0 by default or takes given values.
 */
package com.seldaro.mtlab.MTAiInterface.common;

public class MTAiEngineSize {
    public int width;
    public int height;

    public MTAiEngineSize() {
        width = 0;
        height = 0;
    }

    public MTAiEngineSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Copies the values. Passing a null size throws NullPointerException.
     */
    public MTAiEngineSize(MTAiEngineSize size) {
        width = size.width;
        height = size.height;
    }
}
