package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.EyeBrowDao;
import com.seldaro.makeupcore.bean.dao.ProductColorDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class ProductColor extends BaseBean {

    @Id
    private long id;
    /**
     * 色号
     */
    private String color_id;
    /**
     * 产品id
     */
    private long pro_id;
    /**
     * 分类的id
     */
    private Long category_id;
    /**
     * code
     */
    private String code;
    /**
     * 颜色
     */
    private String color;
    /**
     * 效果颜色
     */
    private String effect_color;
    /**
     * 产品color 的名称
     */
    private String name;
    /**
     * 缩略图
     */
    private String thumbnail;
    /**
     * 产品图
     */
    private String pro_pic;
    /**
     * 排序规则
     */
    private int sort;
    /**
     * url
     */
    private String url;
    /**
     * 色号默认的强度
     */
    private int default_intensity;
    /**
     * 色号的类型
     */
    private String color_type;
    /**
     * 高光的颜色RGBA
     */
    private String LightColorRGBA;
    /**
     * 高光的Glossalpha
     */
    private int GlossAlpha;

    /**
     * eyebrow的集合
     */
    @ToMany(referencedJoinProperty = "product_color_id")
    private List<EyeBrow> eyebrow;

    /**
     * 配色的集合
     */
    @Transient
    private List<String> colors;


    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1557481062)
    private transient ProductColorDao myDao;






    @Generated(hash = 175067350)
    public ProductColor(long id, String color_id, long pro_id,
            Long category_id, String code, String color, String effect_color,
            String name, String thumbnail, String pro_pic, int sort, String url,
            int default_intensity, String color_type, String LightColorRGBA,
            int GlossAlpha, List<String> colors) {
        this.id = id;
        this.color_id = color_id;
        this.pro_id = pro_id;
        this.category_id = category_id;
        this.code = code;
        this.color = color;
        this.effect_color = effect_color;
        this.name = name;
        this.thumbnail = thumbnail;
        this.pro_pic = pro_pic;
        this.sort = sort;
        this.url = url;
        this.default_intensity = default_intensity;
        this.color_type = color_type;
        this.LightColorRGBA = LightColorRGBA;
        this.GlossAlpha = GlossAlpha;
        this.colors = colors;
    }

    @Generated(hash = 1582536708)
    public ProductColor() {
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 703883889)
    public List<EyeBrow> getEyebrow() {
        if (eyebrow == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EyeBrowDao targetDao = daoSession.getEyeBrowDao();
            List<EyeBrow> eyebrowNew = targetDao
                    ._queryProductColor_Eyebrow(id);
            synchronized (this) {
                if (eyebrow == null) {
                    eyebrow = eyebrowNew;
                }
            }
        }
        return eyebrow;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 1573071216)
    public void resetEyebrow() {
        synchronized (this) {
            eyebrow = null;
        }
    }

    public Long getCategory_id() {
        return category_id;
    }

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getColor_id() {
        return color_id;
    }

    public String getColor_type() {
        return color_type;
    }

    public List<String> getColors() {
        return colors;
    }

    public int getDefault_intensity() {
        return default_intensity;
    }

    public String getEffect_color() {
        return effect_color;
    }

    public int getGlossAlpha() {
        return GlossAlpha;
    }

    public long getId() {
        return id;
    }

    public String getLightColorRGBA() {
        return LightColorRGBA;
    }

    public String getName() {
        return name;
    }

    public long getPro_id() {
        return pro_id;
    }

    public String getPro_pic() {
        return pro_pic;
    }

    public int getSort() {
        return sort;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public void setDefault_intensity(int default_intensity) {
        this.default_intensity = default_intensity;
    }

    public void setEffect_color(String effect_color) {
        this.effect_color = effect_color;
    }

    public void setGlossAlpha(int GlossAlpha) {
        this.GlossAlpha = GlossAlpha;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLightColorRGBA(String LightColorRGBA) {
        this.LightColorRGBA = LightColorRGBA;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPro_id(long pro_id) {
        this.pro_id = pro_id;
    }

    public void setPro_pic(String pro_pic) {
        this.pro_pic = pro_pic;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 615854177)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProductColorDao() : null;
    }
}
