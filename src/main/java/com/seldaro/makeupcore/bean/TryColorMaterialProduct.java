/*
 * Stores one product linked to a color material as a greenDAO-style entity. It has plain data
 * fields, a foreign key materialPid, and active-entity helpers that work only after
 * __setDaoSession has attached a session. delete, refresh and update forward to the product DAO
 * and throw DaoException while detached. getTryColorMaterial resolves materialPid to a
 * TryColorMaterial lazily and caches it against the key it was loaded for, while
 * setTryColorMaterial sets the object and key together. syncData copies another product's values,
 * except its id, into this one so an existing row can be updated in place.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.TryColorMaterialDao;
import com.seldaro.makeupcore.bean.dao.TryColorMaterialProductDao;

import org.greenrobot.greendao.DaoException;

public class TryColorMaterialProduct extends BaseBean {

    private Long id; //自增主键
    private String pro_uuid;
    private String color_uuid;

    private String color_id;
    private String category_id;
    private String product_id;
    private String texture;
    private String name;
    private String color_name;
    private String brand_id;
    private String brand_name;
    private String descript;
    private String pic;
    private String price;
    private String coin;

    /**
     * Foreign key to a TryColorMaterial id. getTryColorMaterial compares it with the cached
     * resolved key to decide whether to reload.
     */
    private Long materialPid;

    private long insertOrder; //插入顺序，只用于人脸唇彩详情列表请求，表示列表顺序

    public TryColorMaterialProduct() {
    }

    /**
     * This constructor does not attach a DAO session, so the active-entity methods throw until
     * __setDaoSession runs.
     */
    public TryColorMaterialProduct(Long id, String pro_uuid, String color_uuid, String color_id, String category_id, String product_id, String texture, String name, String color_name, String brand_id, String brand_name, String descript, String pic, String price, String coin, Long materialPid, long insertOrder) {
        this.id = id;
        this.pro_uuid = pro_uuid;
        this.color_uuid = color_uuid;
        this.color_id = color_id;
        this.category_id = category_id;
        this.product_id = product_id;
        this.texture = texture;
        this.name = name;
        this.color_name = color_name;
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.descript = descript;
        this.pic = pic;
        this.price = price;
        this.coin = coin;
        this.materialPid = materialPid;
        this.insertOrder = insertOrder;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, and becomes null again
        // when it receives null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getBrand_id() {
        return this.brand_id;
    }

    public String getBrand_name() {
        return this.brand_name;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public String getCoin() {
        return this.coin;
    }

    public String getColor_id() {
        return this.color_id;
    }

    public String getColor_name() {
        return this.color_name;
    }

    public String getColor_uuid() {
        return this.color_uuid;
    }

    public String getDescript() {
        return this.descript;
    }

    public Long getId() {
        return this.id;
    }

    public long getInsertOrder() {
        return this.insertOrder;
    }

    public Long getMaterialPid() {
        return this.materialPid;
    }

    public String getName() {
        return this.name;
    }

    public String getPic() {
        return this.pic;
    }

    public String getPrice() {
        return this.price;
    }

    public String getPro_uuid() {
        return this.pro_uuid;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    public String getTexture() {
        return this.texture;
    }

    /**
     * Loads only when no key has been resolved yet or materialPid has changed since the last load.
     * For example, after setTryColorMaterial with id 7, a get returns the cached object without a
     * query, but after setMaterialPid(9) it loads id 9 and caches it. While materialPid stays null
     * the resolved key also stays null, so every call goes back to the DAO.
     */
    public TryColorMaterial getTryColorMaterial() {
        Long __key = this.materialPid;
        if (tryColorMaterial__resolvedKey == null || !tryColorMaterial__resolvedKey.equals(__key)) {
            // The session is needed only on a cache miss, so a detached entity can still return a
            // material it has already resolved.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TryColorMaterialDao targetDao = daoSession.getTryColorMaterialDao();
            TryColorMaterial tryColorMaterialNew = targetDao.load(__key);
            // The load runs outside the lock, and only the object and the key it belongs to are
            // written together as one step.
            synchronized (this) {
                tryColorMaterial = tryColorMaterialNew;
                tryColorMaterial__resolvedKey = __key;
            }
        }
        return tryColorMaterial;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public void setColor_uuid(String color_uuid) {
        this.color_uuid = color_uuid;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public void setMaterialPid(Long materialPid) {
        this.materialPid = materialPid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPro_uuid(String pro_uuid) {
        this.pro_uuid = pro_uuid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    /**
     * Passing null also clears materialPid. Otherwise the key becomes the material's id, which may
     * itself be null, and is marked resolved so the next get skips the query.
     */
    public void setTryColorMaterial(TryColorMaterial tryColorMaterial) {
        synchronized (this) {
            this.tryColorMaterial = tryColorMaterial;
            materialPid = tryColorMaterial == null ? null : tryColorMaterial.getId();
            tryColorMaterial__resolvedKey = materialPid;
        }
    }

    /**
     * Copies everything except id, leaving this row's primary key alone.
     */
    public void syncData(TryColorMaterialProduct product) {
        this.brand_id = product.brand_id;
        this.brand_name = product.brand_name;
        this.category_id = product.category_id;
        this.coin = product.coin;
        this.color_id = product.color_id;
        this.color_name = product.color_name;
        this.descript = product.descript;
        this.name = product.name;
        this.pic = product.pic;
        this.price = product.price;
        this.product_id = product.product_id;
        this.texture = product.texture;

        this.color_uuid = product.color_uuid;
        this.pro_uuid = product.pro_uuid;
        // materialPid is copied but the cached material is not, so a later getTryColorMaterial
        // reloads when the two products pointed at different materials.
        this.materialPid = product.materialPid;
        this.insertOrder = product.insertOrder;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps the product DAO next to the session, so delete, refresh and update need no lookup;
        // passing null detaches both.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTryColorMaterialProductDao() : null;
    }

    /**
     * Transient, so Java serialization leaves out the session, and a deserialized copy starts
     * detached.
     */
    private transient DaoSession daoSession;

    /**
     * Cache for getTryColorMaterial, valid only while tryColorMaterial__resolvedKey equals
     * materialPid.
     */
    private TryColorMaterial tryColorMaterial;
    /**
     * Key the cached material was loaded or set for; null means nothing has been resolved yet.
     */
    private transient Long tryColorMaterial__resolvedKey;

    /**
     * Used for active entity operations.
     */
    private transient TryColorMaterialProductDao myDao;
}
