/*
 * Row linking a product to a type and a sub-type through nullable Long keys, with the Product
 * itself loaded on demand. getProduct works only after attachDao has given the entity a
 * DaoSession. It loads the product by productId, caches it together with the key it was loaded
 * for, and reloads when productId changes.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.ProductDao;
import com.seldaro.makeupcore.bean.dao.ProductTypeMixDao;

import org.greenrobot.greendao.DaoException;

public class ProductTypeMixEntity {

    private Long typeId;

    /**
     * Key the cached product was loaded for; null means no load has happened yet.
     */
    private transient Long cachedProductId;

    private Product product;

    private Long productId;


    private Long subTypeId;

    public ProductTypeMixEntity(Long typeId, Long productId, Long subTypeId) {
        this.typeId = typeId;
        this.productId = productId;
        this.subTypeId = subTypeId;
    }

    public ProductTypeMixEntity() {
    }
    public Long getTypeId() {
        return this.typeId;
    }
    /**
     * Stores the session that getProduct uses; passing null detaches the entity.
     */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        productTypeMixDao = daoSession != null ? daoSession.getProductTypeMixDao() : null;
    }
    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }
    public Long getProductId() {
        return this.productId;
    }
    public void setProductId(Long productId) {
        this.productId = productId;
    }
    public Long getSubTypeId() {
        return this.subTypeId;
    }
    public void setSubTypeId(Long subTypeId) {
        this.subTypeId = subTypeId;
    }
    /** To-one relationship, resolved on first access. */
    public Product getProduct() {
        Long __key = this.productId;
        // Reloads when nothing is cached or productId has changed since the last load. For
        // example, after a load for 5 and then setProductId(7), the next call loads product 7. A
        // null productId is looked up again on every call.
        if (cachedProductId == null || !cachedProductId.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductDao targetDao = daoSession.getProductDao();
            Product productNew = targetDao.load(__key);
            // The product and its key are updated together under the entity's monitor.
            synchronized (this) {
                product = productNew;
            	cachedProductId = __key;
            }
        }
        return product;
    }
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ProductTypeMixDao productTypeMixDao;
}
