/*
 * Maps AccountUser objects to and from the ACCOUNT_USER SQLite table for greenDAO's AbstractDao.
 * Each Property's ordinal is the entity's column position: createTable lists columns in that
 * order, the bindValues overloads bind at ordinal+1 because SQLite parameters start at 1, and both
 * readEntity methods read cursor column offset+ordinal. AbstractDao drives the calls: bindValues
 * fills insert and update statements, updateKeyAfterInsert writes the new row id back, readEntity
 * builds or refreshes entities from query cursors, and attachEntity hands each entity the session.
 * Adding or moving a column therefore means changing Properties, createTable, both bindValues and
 * both readEntity together.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.AccountUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT_USER".
 */
public class AccountUserDao extends AbstractDao<AccountUser, Long> {

    /**
     * Table name as greenDAO uses it; the SQL strings below repeat it quoted, so a rename has to
     * change all of them.
     */
    public static final String TABLENAME = "ACCOUNT_USER";

    /**
     * Properties of entity AccountUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the 0-based cursor column, so Id reads at offset+0 and binds at parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(3, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * Created_at, like the other Integer properties, is stored in an SQLite INTEGER column but
         * read back with getInt, so only values in int range round-trip.
         */
        public final static Property Created_at = new Property(6, Integer.class, "created_at", false, "CREATED_AT");
        public final static Property Country_id = new Property(7, Integer.class, "country_id", false, "COUNTRY_ID");
        public final static Property Province_id = new Property(8, Integer.class, "province_id", false, "PROVINCE_ID");
        public final static Property City_id = new Property(9, Integer.class, "city_id", false, "CITY_ID");
        /**
         * Boolean properties sit in INTEGER columns as 1 or 0, with NULL for an unset value.
         */
        public final static Property Has_password = new Property(10, Boolean.class, "has_password", false, "HAS_PASSWORD");
        public final static Property Has_phone = new Property(11, Boolean.class, "has_phone", false, "HAS_PHONE");
        public final static Property Phone_cc = new Property(12, Integer.class, "phone_cc", false, "PHONE_CC");
        public final static Property Phone = new Property(13, String.class, "phone", false, "PHONE");
        public final static Property Old_account_uid = new Property(14, String.class, "old_account_uid", false, "OLD_ACCOUNT_UID");
        public final static Property Show_user_info_form = new Property(15, Boolean.class, "show_user_info_form", false, "SHOW_USER_INFO_FORM");
        /**
         * The last four columns take ordinals 16 to 19; a new column would take ordinal 20 and
         * bind index 21.
         */
        public final static Property WeixinId = new Property(16, String.class, "weixinId", false, "WEIXIN_ID");
        public final static Property FacebookId = new Property(17, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property WeiboId = new Property(18, String.class, "weiboId", false, "WEIBO_ID");
        public final static Property QqId = new Property(19, String.class, "qqId", false, "QQ_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes null on to each entity.
     */
    private DaoSession daoSession;

    public AccountUserDao(DaoConfig config) {
        super(config);
    }

    /**
     * AbstractDao receives the session too; keeping a typed copy here lets attachEntity hand it to
     * entities.
     */
    public AccountUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Property ordinals, since reads use offset+ordinal; "_id"
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the SQLite rowid, assigned on insert when no
        // id is bound, and AUTOINCREMENT keeps rowids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"GENDER\" INTEGER," + // 3: gender
                "\"BIRTHDAY\" TEXT," + // 4: birthday
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"CREATED_AT\" INTEGER," + // 6: created_at
                "\"COUNTRY_ID\" INTEGER," + // 7: country_id
                "\"PROVINCE_ID\" INTEGER," + // 8: province_id
                "\"CITY_ID\" INTEGER," + // 9: city_id
                "\"HAS_PASSWORD\" INTEGER," + // 10: has_password
                "\"HAS_PHONE\" INTEGER," + // 11: has_phone
                "\"PHONE_CC\" INTEGER," + // 12: phone_cc
                "\"PHONE\" TEXT," + // 13: phone
                "\"OLD_ACCOUNT_UID\" TEXT," + // 14: old_account_uid
                "\"SHOW_USER_INFO_FORM\" INTEGER," + // 15: show_user_info_form
                "\"WEIXIN_ID\" TEXT," + // 16: weixinId
                "\"FACEBOOK_ID\" TEXT," + // 17: facebookId
                "\"WEIBO_ID\" TEXT," + // 18: weiboId
                "\"QQ_ID\" TEXT );"); // 19: qqId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_USER\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database statement wrapper; the SQLiteStatement overload below must
     * bind the same fields at the same indexes, since AbstractDao may use either.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountUser entity) {
        // The statement object is reused across entities, so clearing first makes every field
        // skipped below as null bind SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next rowid, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        Integer gender = entity.getGender();
        if (gender != null) {
            // The Integer unboxes and widens to long for bindLong; gender 2 binds as 2L at index
            // 4.
            stmt.bindLong(4, gender);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        Integer created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(7, created_at);
        }
        Integer country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindLong(8, country_id);
        }
        Integer province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindLong(9, province_id);
        }
        Integer city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindLong(10, city_id);
        }
        Boolean has_password = entity.getHas_password();
        if (has_password != null) {
            // True binds 1 and false binds 0; a null flag stays unbound and is stored as NULL.
            stmt.bindLong(11, has_password ? 1L: 0L);
        }
        Boolean has_phone = entity.getHas_phone();
        if (has_phone != null) {
            stmt.bindLong(12, has_phone ? 1L: 0L);
        }
        Integer phone_cc = entity.getPhone_cc();
        if (phone_cc != null) {
            stmt.bindLong(13, phone_cc);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            // Bound as text, so leading zeros and symbols survive; phone_cc goes separately as an
            // integer at index 13.
            stmt.bindString(14, phone);
        }
        String old_account_uid = entity.getOld_account_uid();
        if (old_account_uid != null) {
            stmt.bindString(15, old_account_uid);
        }
        Boolean show_user_info_form = entity.getShow_user_info_form();
        if (show_user_info_form != null) {
            stmt.bindLong(16, show_user_info_form ? 1L: 0L);
        }
        String weixinId = entity.getWeixinId();
        if (weixinId != null) {
            stmt.bindString(17, weixinId);
        }
        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(18, facebookId);
        }
        String weiboId = entity.getWeiboId();
        if (weiboId != null) {
            stmt.bindString(19, weiboId);
        }
        String qqId = entity.getQqId();
        if (qqId != null) {
            // Index 20 is the last parameter, matching the 20 columns of createTable.
            stmt.bindString(20, qqId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, written against the Android framework
     * statement type; any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountUser entity) {
        // Without this, a field that is null now but was set for the previous entity would keep
        // its old value in this row.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        Integer created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(7, created_at);
        }
        Integer country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindLong(8, country_id);
        }
        Integer province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindLong(9, province_id);
        }
        Integer city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindLong(10, city_id);
        }
        Boolean has_password = entity.getHas_password();
        if (has_password != null) {
            stmt.bindLong(11, has_password ? 1L: 0L);
        }
        Boolean has_phone = entity.getHas_phone();
        if (has_phone != null) {
            stmt.bindLong(12, has_phone ? 1L: 0L);
        }
        Integer phone_cc = entity.getPhone_cc();
        if (phone_cc != null) {
            stmt.bindLong(13, phone_cc);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(14, phone);
        }
        String old_account_uid = entity.getOld_account_uid();
        if (old_account_uid != null) {
            stmt.bindString(15, old_account_uid);
        }
        Boolean show_user_info_form = entity.getShow_user_info_form();
        if (show_user_info_form != null) {
            stmt.bindLong(16, show_user_info_form ? 1L: 0L);
        }
        String weixinId = entity.getWeixinId();
        if (weixinId != null) {
            stmt.bindString(17, weixinId);
        }
        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(18, facebookId);
        }
        String weiboId = entity.getWeiboId();
        if (weiboId != null) {
            stmt.bindString(19, weiboId);
        }
        String qqId = entity.getQqId();
        if (qqId != null) {
            stmt.bindString(20, qqId);
        }
    }

    /**
     * Runs when AbstractDao attaches a loaded or inserted entity; it passes this DAO's session,
     * which may be null, to the entity.
     */
    @Override
    protected final void attachEntity(AccountUser entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL _id gives a null key rather than 0, because isNull is
        // checked before getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's 20 columns start in the cursor, 0 for a plain query; with
     * offset 5, name is read from column 6.
     */
    @Override
    public AccountUser readEntity(Cursor cursor, int offset) {
        // Arguments go to the AccountUser constructor in ordinal order; boolean columns are read
        // with getShort and compared to 0, so any nonzero value gives true and NULL gives null.
        AccountUser entity = new AccountUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // created_at
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // country_id
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // province_id
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // city_id
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // has_password
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // has_phone
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // phone_cc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // phone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // old_account_uid
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // show_user_info_form
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // weixinId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // facebookId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // weiboId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // qqId
        );
        return entity;
    }

    /**
     * Refills an existing instance in place from the same column layout, through setters rather
     * than the constructor; both readEntity methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, AccountUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated_at(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCountry_id(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setProvince_id(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCity_id(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // Same nonzero-means-true rule as the constructor path, so a stored 1 yields Boolean.TRUE.
        entity.setHas_password(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setHas_phone(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setPhone_cc(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOld_account_uid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShow_user_info_form(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setWeixinId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFacebookId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWeiboId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setQqId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    /**
     * Called after an insert with the new rowid; because _id is INTEGER PRIMARY KEY the rowid is
     * the _id, so inserting with a null id and getting rowid 7 sets the entity's id to 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(AccountUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AccountUser entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it needs a non-null argument; it reports whether
     * the id has been assigned, by insert or by hand.
     */
    @Override
    public boolean hasKey(AccountUser entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run UPDATE statements for this entity, keyed by _id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
