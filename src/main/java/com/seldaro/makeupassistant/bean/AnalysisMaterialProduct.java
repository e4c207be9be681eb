/*
 * A plain holder of eight Strings with getters and setters and no logic; every field stays null
 * until it is set. The class implements Serializable directly rather than through BaseBean, and
 * because all its fields are Strings, a whole product can be put into an Intent or Bundle as it
 * is.
 */
package com.seldaro.makeupassistant.bean;

import java.io.Serializable;

/**
 * A product the skin-analysis server recommends (one of the result's "skus"): what it is, its
 * brand, picture and the ids that open it in the try-on camera.
 */
public class AnalysisMaterialProduct implements Serializable {
    /**
     * The getter and setter names copy the snake_case field names (getPro_uuid, setPro_uuid), so
     * renaming a field means renaming both of its accessors too.
     */
    private String pro_uuid;
    private String color_uuid;
    private String product_id;
    private String brand_id;
    private String brand_name;
    private String category_id;
    private String name;
    /**
     * pic is stored exactly as given; nothing here loads or checks it.
     */
    private String pic;

    public String getPro_uuid() {
        return pro_uuid;
    }

    public void setPro_uuid(String pro_uuid) {
        this.pro_uuid = pro_uuid;
    }

    public String getColor_uuid() {
        return color_uuid;
    }

    public void setColor_uuid(String color_uuid) {
        this.color_uuid = color_uuid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
