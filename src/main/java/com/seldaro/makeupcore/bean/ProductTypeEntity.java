package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.DaoSession;
import com.seldaro.makeupcore.bean.dao.ProductTypeDao;

/**
 * Kept only for its id and DAO attachment; it has no relations of its own.
 */
@Deprecated
public class ProductTypeEntity {

    private long id;


    public ProductTypeEntity(long id) {
        this.id = id;
    }

    public ProductTypeEntity() {
    }
/** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProductTypeDao productTypeDao;
    public long getId() {
        return this.id;
    }
    public void setId(long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        productTypeDao = daoSession != null ? daoSession.getProductTypeDao() : null;
    }
}
