/*
 * Plain banner record of a boxed id, a picture, a link and a boxed sort key, with a no-argument
 * and a full constructor.
 */
package com.seldaro.makeupcore.bean;

/**
 * A banner of the try-makeup page, in sort order.
 */
public class TryMakeupBanner extends BaseBean {

    private Long id;
    private String pic;
    private String url;
    /**
     * Boxed, so it can be null; nothing here sorts by it, and comparing a null sort after unboxing
     * throws.
     */
    private Integer sort;

    public TryMakeupBanner() {
    }

    public TryMakeupBanner(Long id, String pic, String url, Integer sort) {
        this.id = id;
        this.pic = pic;
        this.url = url;
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

}
