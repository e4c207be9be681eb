/*
 * Holds one makeup material record from the material endpoints and copies it into a
 * ThemeMakeupMaterial database entity. convertDBEntity and convertDBEntityForSelfie each create a
 * new entity and fill it. updateDBEntity and updateDBEntityForSelfie refresh an entity passed in,
 * and that entity's current state decides whether its thumbnail and update flag are overwritten.
 * The selfie variant runs the common copy first, then writes the sort and selfie thumbnail into
 * the entity's real-time fields. Integer flags from the response become booleans only when equal
 * to 1, so 0, any other number or an absent field all store false.
 */
package com.seldaro.makeupeditor.material.thememakeup.api;

import android.text.TextUtils;

import com.seldaro.makeupcore.bean.BaseBean;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.PartPosition;

public class MakeupMaterialBean extends BaseBean {
    /**
     * Numeric id, copied unchanged as the entity's material id.
     */
    private long    material_id;            //素材id
    /**
     * Raw part code; updateDBEntity stores it once as is and once converted through
     * PartPosition.get to its native value.
     */
    private int     position;               //部位
    private String  title;                  //素材标题
    private String  color;                  //颜色
    private String  down_url;               //下载地址
    private int     update_version;         //更新版本
    /**
     * Only 1 marks the entity as shown; an absent field keeps the int default of 0 and reads as
     * hidden.
     */
    private int     show;
    /**
     * Read only by updateDBEntityForSelfie, which stores it as the entity's real sort; the plain
     * update never writes it.
     */
    private int     sort;
    private int     is_recommended;         //是否推荐
    private String  minversion;             //最小版本
    private String  maxversion;             //最大版本
    private String  thumbnail;              //缩略图
    /**
     * Reaches the entity only when the flag already stored on the entity is not "-1".
     */
    private String  update_flag;
    private int     filter;                 //滤镜
    private int     real_filter;            //实时滤镜
    private int     single_type;            //单项类型
    private int     single_sort;            //单项妆容排序
    private String  ad_pic;                 //广告图
    private String  ad_url;                 //广告跳转地址
    /**
     * Stored as a boolean that is true only when this equals 1.
     */
    private int     follow_facelift;        //是否跟随瘦脸
    private int     support_real;           //是否支持实时
    /**
     * Read only by the selfie update, which stores it as the real thumbnail; the plain thumbnail
     * field goes through its own local-entity check.
     */
    private String  selfie_thumb;           //自拍缩略图
    private int     removeEyebrow;          //是否移除眉毛
    private int	    mouthType;                //嘴唇类型

    /**
     * Get DBEntity for theme makeup material
     */
    public ThemeMakeupMaterial convertDBEntity() {
        ThemeMakeupMaterial themeMakeupMaterial = new ThemeMakeupMaterial();
        // Creating goes through the same method as refreshing, so a new entity gets exactly the
        // same mapping and conditions as an existing one.
        updateDBEntity(themeMakeupMaterial);
        return themeMakeupMaterial;
    }

    public ThemeMakeupMaterial convertDBEntityForSelfie() {
        ThemeMakeupMaterial themeMakeupMaterial = new ThemeMakeupMaterial();
        // The entity is filled by the selfie update, so on top of the common fields it also gets
        // the real sort and real thumbnail.
        updateDBEntityForSelfie(themeMakeupMaterial);
        return themeMakeupMaterial;
    }

    public String getAd_pic() {
        return ad_pic;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getColor() {
        return color;
    }

    public String getDown_url() {
        return down_url;
    }

    public int getFilter() {
        return filter;
    }

    public int getFollow_facelift() {
        return follow_facelift;
    }

    public int getIs_recommended() {
        return is_recommended;
    }

    public long getMaterial_id() {
        return material_id;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public int getMouthType() {
        return mouthType;
    }

    public int getPosition() {
        return position;
    }

    public int getReal_filter() {
        return real_filter;
    }

    public int getRemoveEyebrow() {
        return removeEyebrow;
    }

    public String getSelfie_thumb() {
        return selfie_thumb;
    }

    public int getShow() {
        return show;
    }

    public int getSingle_sort() {
        return single_sort;
    }

    public int getSingle_type() {
        return single_type;
    }

    public int getSort() {
        return sort;
    }

    public int getSupport_real() {
        return support_real;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_flag() {
        return update_flag;
    }

    public int getUpdate_version() {
        return update_version;
    }

    public void setAd_pic(String ad_pic) {
        this.ad_pic = ad_pic;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setFollow_facelift(int follow_facelift) {
        this.follow_facelift = follow_facelift;
    }

    public void setIs_recommended(int is_recommended) {
        this.is_recommended = is_recommended;
    }

    public void setMaterial_id(long material_id) {
        this.material_id = material_id;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public void setMouthType(int mouthType) {
        this.mouthType = mouthType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReal_filter(int real_filter) {
        this.real_filter = real_filter;
    }

    public void setRemoveEyebrow(int removeEyebrow) {
        this.removeEyebrow = removeEyebrow;
    }

    public void setSelfie_thumb(String selfie_thumb) {
        this.selfie_thumb = selfie_thumb;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setSingle_sort(int single_sort) {
        this.single_sort = single_sort;
    }

    public void setSingle_type(int single_type) {
        this.single_type = single_type;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSupport_real(int support_real) {
        this.support_real = support_real;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_flag(String update_flag) {
        this.update_flag = update_flag;
    }

    public void setUpdate_version(int update_version) {
        this.update_version = update_version;
    }

    /**
     * update DB entity from requested data
     *
     * @param entity DB entity
     */
    public void updateDBEntity(ThemeMakeupMaterial entity) {

        entity.setMaterialId(getMaterial_id());
        entity.setPartPosition(getPosition());
        // The same position code is written twice, raw and mapped. For example, position 3 stores
        // 3 as the part position, and PartPosition.get(3).getNativeValue() as the native position.
        entity.setNativePosition(PartPosition.get(getPosition()).getNativeValue());
        entity.setTitle(getTitle());
        entity.setColor(getColor());
        entity.setDownUrl(getDown_url());
        entity.setUpdateVersion(getUpdate_version());
        // Both flag conversions compare with 1, so show = 0 or 2 gives needShow false, and show =
        // 1 gives true.
        entity.setNeedShow(getShow() == 1);
        entity.setIsRecommend(getIs_recommended() == 1);
        entity.setMinVersion(getMinversion());
        entity.setMaxVersion(getMaxversion());
        entity.setFilter(getFilter());
        entity.setRealFilter(getReal_filter());
        // A non-local entity always takes the response thumbnail, even null or empty. A local
        // entity is overwritten only by a non-empty one, so isLocal true with thumbnail "" leaves
        // the stored value in place.
        if(!entity.getIsLocal() || !TextUtils.isEmpty(getThumbnail())) {
            entity.setThumbnail(getThumbnail());
        }

        // 更新标记为 "-1" 时保留原值
        if(!"-1".equals(entity.getUpdateFlag())) {
            entity.setUpdateFlag(getUpdate_flag());
        }

        entity.setSingleType(getSingle_type());
        entity.setSingleSort(getSingle_sort());
        entity.setAdPic(getAd_pic());
        entity.setAdUrl(getAd_url());
        entity.setFollowFaceLift(getFollow_facelift() == 1);
    }

    public void updateDBEntityForSelfie(ThemeMakeupMaterial entity) {
        // The common copy runs first, and the two selfie fields are written after it;
        // updateDBEntity never touches realSort or realThumbnail, so neither step overwrites the
        // other.
        updateDBEntity(entity);
        entity.setRealSort(getSort());
        entity.setRealThumbnail(getSelfie_thumb());
    }
}
