package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.ProductDao;
import com.seldaro.makeupcore.bean.dao.ProductShapeDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 脸型的实体类
 */
@Entity
public class ProductShape extends BaseBean {
    /**
     * 脸型id
     */
    private Long k_id;
    /**
     *  脸型的id
     */
    @Id
    private long id;
    /**
     * 下载状态
     */
    private Integer downloadState;
    /**
     * 文件地址
     */
    private String zip;
    /**
     * 产品图
     */
    private String thumbnail;
    /**
     * 最小的版本号
     */
    private String minversion;
    /**
     * 最大版本号
     */
    private String  maxversion;
    /**
     * 产品的id
     */
    @Property(nameInDb = "p_id")
    private Long p_id;

    @ToOne(joinProperty = "p_id")
    private Product product;


    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1757529168)
    private transient ProductShapeDao myDao;

    @Generated
    private transient Long product__resolvedKey;

    @Generated(hash = 774975295)
    public ProductShape(Long k_id, long id, Integer downloadState, String zip,
            String thumbnail, String minversion, String maxversion, Long p_id) {
        this.k_id = k_id;
        this.id = id;
        this.downloadState = downloadState;
        this.zip = zip;
        this.thumbnail = thumbnail;
        this.minversion = minversion;
        this.maxversion = maxversion;
        this.p_id = p_id;
    }

    @Generated(hash = 1014978183)
    public ProductShape() {
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1667456462)
    public Product getProduct() {
        Long __key = this.p_id;
        if (product__resolvedKey == null || !product__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductDao targetDao = daoSession.getProductDao();
            Product productNew = targetDao.load(__key);
            synchronized (this) {
                product = productNew;
                product__resolvedKey = __key;
            }
        }
        return product;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 160858013)
    public void setProduct(Product product) {
        synchronized (this) {
            this.product = product;
            p_id = product == null ? null : product.getId();
            product__resolvedKey = p_id;
        }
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

    public Integer getDownloadState() {
        return downloadState;
    }

    public long getId() {
        return id;
    }

    public Long getK_id() {
        return k_id;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public Long getP_id() {
        return p_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getZip() {
        return zip;
    }

    public void setDownloadState(Integer downloadState) {
        this.downloadState = downloadState;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setK_id(Long k_id) {
        this.k_id = k_id;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public void setP_id(Long p_id) {
        this.p_id = p_id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 291013300)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProductShapeDao() : null;
    }



}
