/*
 * Pairs a color id with a product id as two primitive longs, so unset values read as zero rather
 * than null.
 */
package com.seldaro.makeupcore.bean;

public class TryOnBean extends BaseBean {
    private long color_id;
    private long product_id;

    public long getColor_id() {
        return color_id;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setColor_id(long color_id) {
        this.color_id = color_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }
}
