/*
 * Plain catalogue record with one field per stored column. It is built empty and filled by
 * setters, or built whole by the constructor, which takes every field except the DAO session in
 * declaration order. Prices, flags and ids are mostly kept as strings exactly as supplied, with
 * the download fields beside the catalogue data.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;

/**
 * A cosmetics product of the try-makeup catalogue.
 */
public class Product extends BaseBean {

    /**
     * Primitive long, so it is never null and reads 0 until set.
     */
    private long id;
    private String category_id;
    private String product_id;
    private String name;
    /**
     * Price and coin are strings; nothing here parses them as numbers, so a value like "12.50"
     * stays text.
     */
    private String price;
    private String coin;
    /**
     * A string, not a boolean; nothing here interprets its value.
     */
    private String is_hot;
    private String hot_title;
    private String brand_id;
    private String brand_name;
    private String brand_logo;
    private String default_pic;
    private String zipurl;
    /**
     * Stored as given alongside zipurl; nothing in this class computes or checks it.
     */
    private String md5;
    /**
     * Boxed, so null is possible besides any state number; code that unboxes it to int must handle
     * null first.
     */
    private Integer downloadState;
    /**
     * Boxed Boolean with three states, null, true and false; unboxing a null value into a boolean
     * throws a NullPointerException.
     */
    private Boolean hasProductColor;
    private String taobao_id;
    /**
     * Primitive long defaulting to 0; only its setter and the constructor change it.
     */
    private long insertOrder;
    /**
     * Primitive, so false until set; its getter is named getDownloaded rather than isDownloaded.
     */
    private boolean downloaded;
    /**
     * Transient, so Java serialization leaves it out.
     */
    private transient DaoSession daoSession;

    public Product() {
    }

    /**
     * Nineteen parameters in field order, many of them adjacent Strings, so a misordered call
     * still compiles; match each argument to its field name.
     */
    public Product(long id, String category_id, String product_id, String name, String price, String coin, String is_hot, String hot_title, String brand_id, String brand_name, String brand_logo, String default_pic, String zipurl, String md5, Integer downloadState, Boolean hasProductColor, String taobao_id, long insertOrder, boolean downloaded) {
        this.id = id;
        this.category_id = category_id;
        this.product_id = product_id;
        this.name = name;
        this.price = price;
        this.coin = coin;
        this.is_hot = is_hot;
        this.hot_title = hot_title;
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.brand_logo = brand_logo;
        this.default_pic = default_pic;
        this.zipurl = zipurl;
        this.md5 = md5;
        this.downloadState = downloadState;
        this.hasProductColor = hasProductColor;
        this.taobao_id = taobao_id;
        this.insertOrder = insertOrder;
        this.downloaded = downloaded;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getHot_title() {
        return hot_title;
    }

    public void setHot_title(String hot_title) {
        this.hot_title = hot_title;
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

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getDefault_pic() {
        return default_pic;
    }

    public void setDefault_pic(String default_pic) {
        this.default_pic = default_pic;
    }

    public String getZipurl() {
        return zipurl;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(Integer downloadState) {
        this.downloadState = downloadState;
    }

    public Boolean getHasProductColor() {
        return hasProductColor;
    }

    public void setHasProductColor(Boolean hasProductColor) {
        this.hasProductColor = hasProductColor;
    }

    public String getTaobao_id() {
        return taobao_id;
    }

    public void setTaobao_id(String taobao_id) {
        this.taobao_id = taobao_id;
    }

    public long getInsertOrder() {
        return insertOrder;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
