/*
 * greenDAO entity for an account's profile that links to up to four PlatformInformation records
 * through the string ids weixinId, facebookId, weiboId and qqId. Each link is loaded from the
 * attached DaoSession on first access and cached together with the id it was loaded for, so
 * changing an id makes the next getter reload. __setDaoSession must be called before any link
 * getter or delete, refresh or update; otherwise they throw DaoException.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.dao.AccountUserDao;
import com.seldaro.makeupcore.bean.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class AccountUser extends BaseBean {
    /**
     * Boxed types throughout let each column hold null when the value is absent.
     */
    private Long id;
    private String name;
    private String avatar;
    private Integer gender;
    private String birthday;
    private String description;
    private Integer created_at;
    private Integer country_id;
    private Integer province_id;
    private Integer city_id;
    private Boolean has_password;
    private Boolean has_phone;
    private Integer phone_cc;
    private String phone;
    private String old_account_uid;
    private Boolean show_user_info_form;
    private String weixinId;
    /**
     * Cached record for weixinId; it is reused only while weixin__resolvedKey is the same object
     * as weixinId.
     */
    private PlatformInformation weixin;
    private String facebookId;
    private PlatformInformation facebook;
    private String weiboId;
    /**
     * Holds the record loaded for weiboId; the id it was loaded for is kept in
     * weibo__resolvedKey__resolvedKey.
     */
    private PlatformInformation weibo__resolvedKey;
    private String qqId;
    /**
     * Holds the record loaded for qqId; the id it was loaded for is kept in
     * qq__resolvedKey__resolvedKey.
     */
    private PlatformInformation qq__resolvedKey;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient AccountUserDao myDao;
    /**
     * Each of these four holds the id its related record was last loaded or set for, and null
     * means nothing is cached yet. Being transient keeps them, and the session fields, out of Java
     * serialization.
     */
    private transient String facebook__resolvedKey;
    private transient String qq__resolvedKey__resolvedKey;
    private transient String weibo__resolvedKey__resolvedKey;
    private transient String weixin__resolvedKey;

    /**
     * Takes only the ids of the linked records; the records themselves are loaded when a getter is
     * first called.
     */
    public AccountUser(Long id, String name, String avatar, Integer gender,
                       String birthday, String description, Integer created_at,
                       Integer country_id, Integer province_id, Integer city_id,
                       Boolean has_password, Boolean has_phone, Integer phone_cc,
                       String phone, String old_account_uid,
                       Boolean show_user_info_form, String weixinId,
                       String facebookId, String weiboId, String qqId) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.birthday = birthday;
        this.description = description;
        this.created_at = created_at;
        this.country_id = country_id;
        this.province_id = province_id;
        this.city_id = city_id;
        this.has_password = has_password;
        this.has_phone = has_phone;
        this.phone_cc = phone_cc;
        this.phone = phone;
        this.old_account_uid = old_account_uid;
        this.show_user_info_form = show_user_info_form;
        this.weixinId = weixinId;
        this.facebookId = facebookId;
        this.weiboId = weiboId;
        this.qqId = qqId;
    }

    public AccountUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCreated_at() {
        return this.created_at;
    }

    public void setCreated_at(Integer created_at) {
        this.created_at = created_at;
    }

    public Integer getCountry_id() {
        return this.country_id;
    }

    public void setCountry_id(Integer country_id) {
        this.country_id = country_id;
    }

    public Integer getProvince_id() {
        return this.province_id;
    }

    public void setProvince_id(Integer province_id) {
        this.province_id = province_id;
    }

    public Integer getCity_id() {
        return this.city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public Boolean getHas_password() {
        return this.has_password;
    }

    public void setHas_password(Boolean has_password) {
        this.has_password = has_password;
    }

    public Boolean getHas_phone() {
        return this.has_phone;
    }

    public void setHas_phone(Boolean has_phone) {
        this.has_phone = has_phone;
    }

    public Integer getPhone_cc() {
        return this.phone_cc;
    }

    public void setPhone_cc(Integer phone_cc) {
        this.phone_cc = phone_cc;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOld_account_uid() {
        return this.old_account_uid;
    }

    public void setOld_account_uid(String old_account_uid) {
        this.old_account_uid = old_account_uid;
    }

    public Boolean getShow_user_info_form() {
        return this.show_user_info_form;
    }

    public void setShow_user_info_form(Boolean show_user_info_form) {
        this.show_user_info_form = show_user_info_form;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PlatformInformation getWeixin() {
        String __key = this.weixinId;
        // The key is compared by reference, so an id string with equal text but a different object
        // still triggers a load. A null id never counts as resolved, so with no weixinId every
        // call goes to load.
        if (weixin__resolvedKey == null || weixin__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the write of the record and its key is
            // synchronized, so the pair changes together.
            PlatformInformation weixinNew = daoSession.getPlatformInformationDao().load(__key);
            synchronized (this) {
                weixin = weixinNew;
                weixin__resolvedKey = __key;
            }
        }
        return weixin;
    }

    public void setWeixin(PlatformInformation weixin) {
        synchronized (this) {
            this.weixin = weixin;
            // Setting the record also sets the id and marks it resolved, so the next getter
            // returns this object without a database load. Passing null clears the id, and the
            // next getter calls load again.
            weixinId = weixin == null ? null : weixin.getId();
            weixin__resolvedKey = weixinId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PlatformInformation getFacebook() {
        // Same caching as getWeixin, keyed by facebookId and facebook__resolvedKey.
        String __key = this.facebookId;
        if (facebook__resolvedKey == null || facebook__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlatformInformation facebookNew = daoSession.getPlatformInformationDao().load(__key);
            synchronized (this) {
                facebook = facebookNew;
                facebook__resolvedKey = __key;
            }
        }
        return facebook;
    }

    public void setFacebook(PlatformInformation facebook) {
        synchronized (this) {
            this.facebook = facebook;
            facebookId = facebook == null ? null : facebook.getId();
            facebook__resolvedKey = facebookId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PlatformInformation getQq__resolvedKey() {
        // Same caching as getWeixin; the record goes into qq__resolvedKey and its key into
        // qq__resolvedKey__resolvedKey.
        String __key = this.qqId;
        if (qq__resolvedKey__resolvedKey == null || qq__resolvedKey__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlatformInformation qqNew = daoSession.getPlatformInformationDao().load(__key);
            synchronized (this) {
                qq__resolvedKey = qqNew;
                qq__resolvedKey__resolvedKey = __key;
            }
        }
        return qq__resolvedKey;
    }

    public void setQq__resolvedKey(PlatformInformation qq__resolvedKey) {
        // Keeps qqId and its resolved key in step with the record set here.
        synchronized (this) {
            this.qq__resolvedKey = qq__resolvedKey;
            qqId = qq__resolvedKey == null ? null : qq__resolvedKey.getId();
            qq__resolvedKey__resolvedKey = qqId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PlatformInformation getWeibo__resolvedKey() {
        // Same caching as getWeixin; the record goes into weibo__resolvedKey and its key into
        // weibo__resolvedKey__resolvedKey.
        String __key = this.weiboId;
        if (weibo__resolvedKey__resolvedKey == null || weibo__resolvedKey__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlatformInformation weiboNew = daoSession.getPlatformInformationDao().load(__key);
            synchronized (this) {
                weibo__resolvedKey = weiboNew;
                weibo__resolvedKey__resolvedKey = __key;
            }
        }
        return weibo__resolvedKey;
    }

    public void setWeibo__resolvedKey(PlatformInformation weibo__resolvedKey) {
        synchronized (this) {
            this.weibo__resolvedKey = weibo__resolvedKey;
            weiboId = weibo__resolvedKey == null ? null : weibo__resolvedKey.getId();
            weibo__resolvedKey__resolvedKey = weiboId;
        }
    }

    public String getWeixinId() {
        return this.weixinId;
    }

    /**
     * Changes only the id and leaves the cached record alone; the next getWeixin sees a different
     * key and reloads.
     */
    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public String getFacebookId() {
        return this.facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getWeiboId() {
        return this.weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getQqId() {
        return this.qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    /**
     * Called with null, it detaches the entity: myDao is cleared, and later delete, refresh,
     * update and link getters throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAccountUserDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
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
    public void refresh() {
        // Fails before touching the database when no session was attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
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
}
