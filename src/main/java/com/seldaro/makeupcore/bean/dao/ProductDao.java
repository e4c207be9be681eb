/*
 * Maps Product objects to rows of the PRODUCT table for greenDAO's AbstractDao, which calls the
 * methods here whenever it writes or reads. Several places follow one column order: the Properties
 * ordinals, the column list in createTable, the 1-based bind indexes in both bindValues methods
 * and the cursor offsets in both readEntity methods, so adding or moving a column means changing
 * all of them together. Writing flows from the entity through bindValues into a statement, and
 * reading flows from a cursor through readEntity, with readKey pulling only the key. The ID column
 * is the row key, and after an insert updateKeyAfterInsert copies the new row id back into the
 * entity. attachEntity hands the DaoSession kept from the constructor to each entity the DAO
 * attaches.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.Product;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

/**
 * DAO for table "PRODUCT".
 */
public class ProductDao extends AbstractDao<Product, Long> {

    /**
     * Table name; createTable and dropTable spell the same quoted name out literally instead of
     * reading this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true); its type is primitive
         * long, so a Product always carries an id, which is why bindValues binds it without a null
         * check.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Category_id = new Property(1, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Product_id = new Property(2, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        public final static Property Coin = new Property(5, String.class, "coin", false, "COIN");
        public final static Property Is_hot = new Property(6, String.class, "is_hot", false, "IS_HOT");
        public final static Property Hot_title = new Property(7, String.class, "hot_title", false, "HOT_TITLE");
        public final static Property Brand_id = new Property(8, String.class, "brand_id", false, "BRAND_ID");
        public final static Property Brand_name = new Property(9, String.class, "brand_name", false, "BRAND_NAME");
        public final static Property Brand_logo = new Property(10, String.class, "brand_logo", false, "BRAND_LOGO");
        public final static Property Default_pic = new Property(11, String.class, "default_pic", false, "DEFAULT_PIC");
        public final static Property Zipurl = new Property(12, String.class, "zipurl", false, "ZIPURL");
        public final static Property Md5 = new Property(13, String.class, "md5", false, "MD5");
        /**
         * Boxed Integer and Boolean types mark nullable columns: a null value is left unbound on
         * write, and a NULL column is read back as null rather than 0 or false.
         */
        public final static Property DownloadState = new Property(14, Integer.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property HasProductColor = new Property(15, Boolean.class, "hasProductColor", false, "HAS_PRODUCT_COLOR");
        public final static Property Taobao_id = new Property(16, String.class, "taobao_id", false, "TAOBAO_ID");
        /**
         * insertOrder and downloaded use primitive types and map to NOT NULL columns, so they are
         * always bound and always read without an isNull check.
         */
        public final static Property InsertOrder = new Property(17, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property Downloaded = new Property(18, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    /**
     * Kept from the constructor so attachEntity can pass it to each entity it attaches.
     */
    private DaoSession daoSession;

    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the clause "IF NOT EXISTS " is added and creating a table that
        // already exists is skipped instead of failing; with false the clause is empty.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; each trailing number is the ordinal, which equals
        // the cursor offset used in readEntity and is one less than the bind index used in
        // bindValues. ID and the two primitive columns are NOT NULL; every other column accepts
        // NULL.
        SqlHelper.concatAndExec("CREATE TABLE ", constraint, "\"PRODUCT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATEGORY_ID\" TEXT," + // 1: category_id
                "\"PRODUCT_ID\" TEXT," + // 2: product_id
                "\"NAME\" TEXT," + // 3: name
                "\"PRICE\" TEXT," + // 4: price
                "\"COIN\" TEXT," + // 5: coin
                "\"IS_HOT\" TEXT," + // 6: is_hot
                "\"HOT_TITLE\" TEXT," + // 7: hot_title
                "\"BRAND_ID\" TEXT," + // 8: brand_id
                "\"BRAND_NAME\" TEXT," + // 9: brand_name
                "\"BRAND_LOGO\" TEXT," + // 10: brand_logo
                "\"DEFAULT_PIC\" TEXT," + // 11: default_pic
                "\"ZIPURL\" TEXT," + // 12: zipurl
                "\"MD5\" TEXT," + // 13: md5
                "\"DOWNLOAD_STATE\" INTEGER," + // 14: downloadState
                "\"HAS_PRODUCT_COLOR\" INTEGER," + // 15: hasProductColor
                "\"TAOBAO_ID\" TEXT," + // 16: taobao_id
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 17: insertOrder
                "\"DOWNLOADED\" INTEGER NOT NULL );", // 18: downloaded
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the clause "IF EXISTS " is added so dropping a missing table does not
        // fail.
        SqlHelper.appendAndExec(SqlHelper.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"PRODUCT\"", db);
    }

    /**
     * Fills an insert or update statement from the entity. Statement parameters are 1-based, so
     * each bind index is the property ordinal plus one: name, ordinal 3, goes to index 4.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Product entity) {
        // Clearing first is needed because a statement can be reused: null fields are skipped
        // rather than bound, and only the cleared state makes them NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }
 
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(3, product_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
 
        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(6, coin);
        }
 
        String is_hot = entity.getIs_hot();
        if (is_hot != null) {
            stmt.bindString(7, is_hot);
        }
 
        String hot_title = entity.getHot_title();
        if (hot_title != null) {
            stmt.bindString(8, hot_title);
        }
 
        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(9, brand_id);
        }
 
        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(10, brand_name);
        }
 
        String brand_logo = entity.getBrand_logo();
        if (brand_logo != null) {
            stmt.bindString(11, brand_logo);
        }
 
        String default_pic = entity.getDefault_pic();
        if (default_pic != null) {
            stmt.bindString(12, default_pic);
        }
 
        String zipurl = entity.getZipurl();
        if (zipurl != null) {
            stmt.bindString(13, zipurl);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(14, md5);
        }
 
        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(15, downloadState);
        }
 
        Boolean hasProductColor = entity.getHasProductColor();
        if (hasProductColor != null) {
            // Booleans are stored as integers: true binds 1 and false binds 0, while a null
            // Boolean stays unbound and so ends up NULL.
            stmt.bindLong(16, hasProductColor ? 1L: 0L);
        }
 
        String taobao_id = entity.getTaobao_id();
        if (taobao_id != null) {
            stmt.bindString(17, taobao_id);
        }
        stmt.bindLong(18, entity.getInsertOrder());
        // downloaded is a primitive boolean, so it is always written as 1 or 0, matching its NOT
        // NULL column.
        stmt.bindLong(19, entity.getDownloaded() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform SQLiteStatement; the two
     * must keep identical indexes and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Product entity) {
        // Reset for the same reason as in the other overload: skipped null fields must end up
        // NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }
 
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(3, product_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
 
        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(6, coin);
        }
 
        String is_hot = entity.getIs_hot();
        if (is_hot != null) {
            stmt.bindString(7, is_hot);
        }
 
        String hot_title = entity.getHot_title();
        if (hot_title != null) {
            stmt.bindString(8, hot_title);
        }
 
        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(9, brand_id);
        }
 
        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(10, brand_name);
        }
 
        String brand_logo = entity.getBrand_logo();
        if (brand_logo != null) {
            stmt.bindString(11, brand_logo);
        }
 
        String default_pic = entity.getDefault_pic();
        if (default_pic != null) {
            stmt.bindString(12, default_pic);
        }
 
        String zipurl = entity.getZipurl();
        if (zipurl != null) {
            stmt.bindString(13, zipurl);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(14, md5);
        }
 
        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(15, downloadState);
        }
 
        Boolean hasProductColor = entity.getHasProductColor();
        if (hasProductColor != null) {
            stmt.bindLong(16, hasProductColor ? 1L: 0L);
        }
 
        String taobao_id = entity.getTaobao_id();
        if (taobao_id != null) {
            stmt.bindString(17, taobao_id);
        }
        stmt.bindLong(18, entity.getInsertOrder());
        stmt.bindLong(19, entity.getDownloaded() ? 1L: 0L);
    }

    /**
     * Reads only the key from the first column of the row block that starts at offset; ID is NOT
     * NULL, so no isNull check is made.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-arguments constructor, whose argument order must
        // match the column order. The offset lets the row start after other columns: with offset 5
        // the name comes from column 8. Nullable columns go through isNull first so SQL NULL
        // becomes Java null instead of a default value.
        Product entity = new Product( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // product_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // price
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // is_hot
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hot_title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brand_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // brand_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // brand_logo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // default_pic
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // zipurl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // md5
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // downloadState
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // hasProductColor
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // taobao_id
            cursor.getLong(offset + 17), // insertOrder
            cursor.getShort(offset + 18) != 0 // downloaded
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Overwrites an existing entity in place with the same column-to-field mapping as the
        // constructor-based readEntity; the two must agree.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProduct_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_hot(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHot_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrand_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBrand_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBrand_logo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDefault_pic(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setZipurl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMd5(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownloadState(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // Boolean columns come back as integers: any nonzero short gives true, 0 gives false, and
        // NULL gives null, so a stored 1 reads as true.
        entity.setHasProductColor(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setTaobao_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setInsertOrder(cursor.getLong(offset + 17));
        entity.setDownloaded(cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Product entity, long rowId) {
        // The database row id becomes the entity's id; for an INTEGER PRIMARY KEY column SQLite
        // uses the row id as the key value, so the two match.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Product entity) {
        // A null entity yields a null key instead of an exception; otherwise the primitive id is
        // boxed.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Product entity) {
        // The id is a primitive long with no null state, so presence cannot be tested; any call
        // throws UnsupportedOperationException instead of returning.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that the entity's fields can be set, which the
        // in-place readEntity relies on.
        return true;
    }

    /** @inheritdoc */
    @Override
    public final void attachEntity(Product entity) {
        // Base registration runs first, then the entity receives the session kept from the
        // constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
