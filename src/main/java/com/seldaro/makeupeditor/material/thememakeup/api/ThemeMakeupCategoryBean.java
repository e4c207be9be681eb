/*
 * Models one makeup category from the server, with its nested list of makeups, and maps both
 * levels onto database entities. The outer bean fills a ThemeMakeupCategory, and the nested
 * MakeupBean fills a ThemeMakeupConcrete. Neither update method walks the nested lists, so the
 * makeups and each makeup's materials must be converted separately from their own beans. Integer
 * flags become booleans only when equal to 1, and a few counts and codes are passed through as raw
 * numbers or looked up in an enum.
 */
package com.seldaro.makeupeditor.material.thememakeup.api;

import com.seldaro.makeupcore.bean.BaseBean;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;

import java.util.List;

public class ThemeMakeupCategoryBean extends BaseBean {

    private String name;
    /**
     * Numeric category id, stored as the entity's category id.
     */
    private long id;
    private String desc;
    /**
     * Only 1 marks the category as recommended; 0, other values or an absent field give false.
     */
    private int is_recommand;
    private String thumbnail;
    /**
     * Although deprecated, it is still copied by updateDBEntity into the entity's AR-category
     * flag, where only 1 reads as true.
     */
    @Deprecated
    private int is_ar_category;
    /**
     * updateDBEntity does not read this list, so each MakeupBean has to be turned into its own
     * ThemeMakeupConcrete through its convertToDBEntity.
     */
    private List<MakeupBean> makeups;
    /**
     * Copied unchanged as the entity's tab id.
     */
    private int tab_id;
    /**
     * Flag where only 1 marks the category as hot; its position among hot categories travels
     * separately in makeup_center_hot_sort.
     */
    private int makeup_center_hot;
    private int makeup_center_hot_sort;
    /**
     * Written to the entity as the makeup center sort, not as the theme makeup sort.
     */
    private int sort;
    private String name_en;
    private String name_zh;
    private String name_tw;
    private String desc_en;
    private String desc_zh;
    private String desc_tw;
    private String cover;
    private String logo;
    /**
     * Stored as the entity's theme makeup sort, the second ordering kept beside the makeup center
     * sort.
     */
    private int self_tapping_sort;
    /**
     * Raw type code, converted during the update by ThemeMakeupCategory.Type.get; an absent field
     * reaches that lookup as 0.
     */
    private int type;

    /**
     * Get DBEntity for theme makeup category list
     */
    public ThemeMakeupCategory convertToDBEntity() {
        ThemeMakeupCategory themeMakeupCategory = new ThemeMakeupCategory();
        // Creating delegates to the same update used for refreshing, so new and existing category
        // entities get identical mapping.
        updateDBEntity(themeMakeupCategory);
        return themeMakeupCategory;
    }

    /**
     * One makeup inside a category. It maps to a ThemeMakeupConcrete and holds its component
     * materials as MakeupMaterialBean entries that its own update does not convert.
     */
    public static class MakeupBean extends BaseBean {

        private String title;                   //妆容名
        private String title_en;
        private String title_zh;
        private String title_tw;
        /**
         * Kept as a string and copied as the concrete's makeup id, the value ThemeMakeupTracker
         * compares with "-1" when logging impressions.
         */
        private String material_id;             //妆容id
        private String thumbnail;               //缩略图
        private String maxversion;              //最大可用版本
        private String minversion;              //最小可用版本
        private String show_maxversion;         //显示最大可用版本
        private String show_minversion;         //显示最小可用版本
        /**
         * Stored as the concrete's makeup alpha, while the same-named field of MakeupMaterialBean
         * is stored as a filter.
         */
        private int filter;                     //妆容透明度
        /**
         * Stored as the concrete's real-time alpha.
         */
        private int real_filter;                //实时透明度
        private int is_recommand;               //是否推荐
        private int update_version;             //素材更新版本
        private int sort;                       //妆容排序
        private int is_ar;                        //是否是AR妆容
        private int is_half_face;                //是否支持半脸
        private int from_ar_category;            //是否来自AR分类
        private int is_has_music;                //是否有音乐
        private String tips;                     //妆容的小提示
        private int is_limit_time;              //是否是限时
        private int hot_sort;                  //热门排序
        private int support_real;               //支持实时
        private String ad_pic;                 //广告图
        private String ad_type;                //广告类型
        private String ad_url;                 //广告跳转地址
        /**
         * These five are boxed, so they stay null until set, unlike the int fields, which default
         * to 0; updateDBEntity hands them to the entity as they are.
         */
        private Integer beauty;            //美肤
        private Integer face_lift;         //瘦脸
        private Integer big_eyes;          //大眼
        private Integer chin;              //下巴
        private Integer nose;              //鼻子
        /**
         * Copied as a raw int, not turned into a boolean like the other flag-like fields.
         */
        private int many_face;             //多人脸
        private String pop_pic;
        private String cover;              //妆容封面图
        /**
         * Not read by this bean's updateDBEntity; each entry converts on its own through
         * MakeupMaterialBean.
         */
        private List<MakeupMaterialBean> materials;

        public ThemeMakeupConcrete convertToDBEntity() {
            ThemeMakeupConcrete themeMakeupConcrete = new ThemeMakeupConcrete();
            // Delegates to updateDBEntity so that creating and refreshing a concrete share one
            // mapping.
            updateDBEntity(themeMakeupConcrete);
            return themeMakeupConcrete;
        }

        public String getAd_pic() {
            return ad_pic;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getAd_url() {
            return ad_url;
        }

        public Integer getBeauty() {
            return beauty;
        }

        public Integer getBig_eyes() {
            return big_eyes;
        }

        public Integer getChin() {
            return chin;
        }

        public String getCover() {
            return cover;
        }

        public int getFilter() {
            return filter;
        }

        public int getFrom_ar_category() {
            return from_ar_category;
        }

        public Integer getFace_lift() {
            return face_lift;
        }

        public int getHot_sort() {
            return hot_sort;
        }

        public int getIs_ar() {
            return is_ar;
        }

        public int getIs_has_music() {
            return is_has_music;
        }

        public int getIs_limit_time() {
            return is_limit_time;
        }

        public int getIs_half_face() {
            return is_half_face;
        }

        public int getIs_recommand() {
            return is_recommand;
        }

        public int getMany_face() {
            return many_face;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public List<MakeupMaterialBean> getMaterials() {
            return materials;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public String getMinversion() {
            return minversion;
        }

        public Integer getNose() {
            return nose;
        }

        public String getPop_pic() {
            return pop_pic;
        }

        public int getReal_filter() {
            return real_filter;
        }

        public String getShow_maxversion() {
            return show_maxversion;
        }

        public String getShow_minversion() {
            return show_minversion;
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

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_en() {
            return title_en;
        }

        public String getTitle_tw() {
            return title_tw;
        }

        public String getTitle_zh() {
            return title_zh;
        }

        public int getUpdate_version() {
            return update_version;
        }

        public void setAd_pic(String ad_pic) {
            this.ad_pic = ad_pic;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public void setBeauty(Integer beauty) {
            this.beauty = beauty;
        }

        public void setBig_eyes(Integer big_eyes) {
            this.big_eyes = big_eyes;
        }

        public void setChin(Integer chin) {
            this.chin = chin;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFilter(int filter) {
            this.filter = filter;
        }

        public void setFrom_ar_category(int from_ar_category) {
            this.from_ar_category = from_ar_category;
        }

        public void setFace_lift(Integer face_lift) {
            this.face_lift = face_lift;
        }

        public void setHot_sort(int hot_sort) {
            this.hot_sort = hot_sort;
        }

        public void setIs_ar(int is_ar) {
            this.is_ar = is_ar;
        }

        public void setIs_has_music(int is_has_music) {
            this.is_has_music = is_has_music;
        }

        public void setIs_limit_time(int is_limit_time) {
            this.is_limit_time = is_limit_time;
        }

        public void setIs_half_face(int is_half_face) {
            this.is_half_face = is_half_face;
        }

        public void setIs_recommand(int is_recommand) {
            this.is_recommand = is_recommand;
        }

        public void setMany_face(int many_face) {
            this.many_face = many_face;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }

        public void setMaterials(List<MakeupMaterialBean> materials) {
            this.materials = materials;
        }

        public void setMaxversion(String maxversion) {
            this.maxversion = maxversion;
        }

        public void setMinversion(String minversion) {
            this.minversion = minversion;
        }

        public void setNose(Integer nose) {
            this.nose = nose;
        }

        public void setPop_pic(String pop_pic) {
            this.pop_pic = pop_pic;
        }

        public void setReal_filter(int real_filter) {
            this.real_filter = real_filter;
        }

        public void setShow_maxversion(String show_maxversion) {
            this.show_maxversion = show_maxversion;
        }

        public void setShow_minversion(String show_minversion) {
            this.show_minversion = show_minversion;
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

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public void setTitle_tw(String title_tw) {
            this.title_tw = title_tw;
        }

        public void setTitle_zh(String title_zh) {
            this.title_zh = title_zh;
        }

        public void setUpdate_version(int update_version) {
            this.update_version = update_version;
        }

        /**
         * update DB entity from requested data
         *
         * @param entity DB entity
         */
        public void updateDBEntity(ThemeMakeupConcrete entity) {
            // The string id is copied without checks, so null or "-1" reach the entity unchanged.
            entity.setMakeupId(getMaterial_id());
            entity.setName(getTitle());
            entity.setThumbnail(getThumbnail());
            // This flag and the others below compare with 1, so is_recommand = 0 or 2 stores false
            // and only 1 stores true.
            entity.setIsRecommend(getIs_recommand() == 1);
            entity.setMaxVersion(getMaxversion());
            entity.setMinVersion(getMinversion());
            // Both alpha values are copied as raw ints with no range clamp.
            entity.setMakeupAlpha(getFilter());
            entity.setRealTimeAlpha(getReal_filter());
            entity.setUpdateVersion(getUpdate_version());
            entity.setSort(getSort());
            entity.setHotSort(getHot_sort());
            // Support for real time, time limit, AR, half face, AR-category origin and music all
            // use the same == 1 rule.
            entity.setIsSupportReal(getSupport_real() == 1);
            entity.setIsTimeLimit(getIs_limit_time() == 1);
            entity.setIsAR(getIs_ar() == 1);
            entity.setIsHalfFace(getIs_half_face() == 1);
            entity.setIsFromArCategory(getFrom_ar_category() == 1);
            // The boxed face values are passed through here without unboxing, so a null on the
            // bean arrives at the entity setter as null.
            entity.setBeautySkin(getBeauty());
            entity.setFaceLift(getFace_lift());
            entity.setBigEyes(getBig_eyes());
            entity.setChin(getChin());
            entity.setNose(getNose());
            entity.setHasMusic(getIs_has_music() == 1);
            entity.setTips(getTips());
            // Unlike the flags around it, the multi-face value keeps its raw number.
            entity.setManyFace(getMany_face());
            entity.setPopPic(getPop_pic());
            entity.setCover(getCover());
            entity.setAdPic(getAd_pic());
            entity.setAdUrl(getAd_url());
            entity.setAdType(getAd_type());
        }
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public String getDesc_tw() {
        return desc_tw;
    }

    public String getDesc_zh() {
        return desc_zh;
    }

    public long getId() {
        return id;
    }

    public int getIs_ar_category() {
        return is_ar_category;
    }

    public int getIs_recommand() {
        return is_recommand;
    }

    public String getLogo() {
        return logo;
    }

    public List<MakeupBean> getMakeups() {
        return makeups;
    }

    public int getMakeup_center_hot() {
        return makeup_center_hot;
    }

    public int getMakeup_center_hot_sort() {
        return makeup_center_hot_sort;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_tw() {
        return name_tw;
    }

    public String getName_zh() {
        return name_zh;
    }

    public int getSelf_tapping_sort() {
        return self_tapping_sort;
    }

    public int getSort() {
        return sort;
    }

    public int getTab_id() {
        return tab_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_en(String desc_en) {
        this.desc_en = desc_en;
    }

    public void setDesc_tw(String desc_tw) {
        this.desc_tw = desc_tw;
    }

    public void setDesc_zh(String desc_zh) {
        this.desc_zh = desc_zh;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_ar_category(int is_ar_category) {
        this.is_ar_category = is_ar_category;
    }

    public void setIs_recommand(int is_recommand) {
        this.is_recommand = is_recommand;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMakeups(List<MakeupBean> makeups) {
        this.makeups = makeups;
    }

    public void setMakeup_center_hot(int makeup_center_hot) {
        this.makeup_center_hot = makeup_center_hot;
    }

    public void setMakeup_center_hot_sort(int makeup_center_hot_sort) {
        this.makeup_center_hot_sort = makeup_center_hot_sort;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_tw(String name_tw) {
        this.name_tw = name_tw;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setSelf_tapping_sort(int self_tapping_sort) {
        this.self_tapping_sort = self_tapping_sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTab_id(int tab_id) {
        this.tab_id = tab_id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * update DB entity from requested data
     *
     * @param entity DB entity
     */
    public void updateDBEntity(ThemeMakeupCategory entity) {
        // Copies scalar fields only; the makeups list is left untouched.
        entity.setCategoryId(getId());
        entity.setName(getName());
        entity.setDescription(getDesc());
        // Only 1 sets the recommend flag, so an absent is_recommand stores false.
        entity.setIsRecommend(getIs_recommand() == 1);
        entity.setThumbnail(getThumbnail());
        entity.setIsArCategory(getIs_ar_category() == 1);
        entity.setTabId(getTab_id());
        // Hot status is true only for 1, while the hot sort that follows is copied as a raw
        // number.
        entity.setIsMakeupCenterHot(getMakeup_center_hot() == 1);
        entity.setMakeupCenterHotSort(getMakeup_center_hot_sort());
        // The bean's sort feeds the makeup center order, and self_tapping_sort on the next line
        // feeds the theme makeup order.
        entity.setMakeupCenterSort(getSort());
        entity.setThemeMakeupSort(getSelf_tapping_sort());
        entity.setCover(getCover());
        entity.setLogo(getLogo());
        // The raw code is looked up through Type.get, so the entity stores an enum value rather
        // than the number.
        entity.setType(ThemeMakeupCategory.Type.get(getType()));
    }
}
