/*
 * Maps TryColorMaterialProduct objects to rows of a SQLite table through greenDAO's AbstractDao,
 * which calls these overrides to create or drop the table, bind an object's fields into insert and
 * update statements, rebuild objects from cursor rows and write back the row ID after an insert.
 * Every column has one fixed position that all these pieces share: the Properties ordinal, the
 * order in the CREATE TABLE statement, the cursor offset used in readEntity, and that position
 * plus one as the statement bind index. Adding, removing or reordering a column therefore means
 * changing all of them together. Except for the key, every field is a nullable object, apart from
 * insertOrder: it is a primitive, always bound and declared NOT NULL. Objects attached through
 * this DAO also receive the DaoSession it holds.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.TryColorMaterialProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRY_COLOR_MATERIAL_PRODUCT".
 */
public class TryColorMaterialProductDao extends AbstractDao<TryColorMaterialProduct, Long> {

    /**
     * Kept identical to the quoted table name written out in createTable and dropTable, which
     * build their SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "TRY_COLOR_MATERIAL_PRODUCT";

    /**
     * Properties of entity TryColorMaterialProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; ordinal 0 here matches the first column in createTable and the offset + 0 reads
         * below, and id is the only property flagged as key, stored in SQLite's _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pro_uuid = new Property(1, String.class, "pro_uuid", false, "PRO_UUID");
        public final static Property Color_uuid = new Property(2, String.class, "color_uuid", false, "COLOR_UUID");
        public final static Property Color_id = new Property(3, String.class, "color_id", false, "COLOR_ID");
        public final static Property Category_id = new Property(4, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Product_id = new Property(5, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Texture = new Property(6, String.class, "texture", false, "TEXTURE");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Color_name = new Property(8, String.class, "color_name", false, "COLOR_NAME");
        public final static Property Brand_id = new Property(9, String.class, "brand_id", false, "BRAND_ID");
        public final static Property Brand_name = new Property(10, String.class, "brand_name", false, "BRAND_NAME");
        public final static Property Descript = new Property(11, String.class, "descript", false, "DESCRIPT");
        public final static Property Pic = new Property(12, String.class, "pic", false, "PIC");
        /**
         * Price and coin are String fields kept in TEXT columns, so they are stored exactly as the
         * text the entity holds, with no numeric conversion.
         */
        public final static Property Price = new Property(13, String.class, "price", false, "PRICE");
        public final static Property Coin = new Property(14, String.class, "coin", false, "COIN");
        /**
         * MaterialPid is a nullable Long, so its column allows NULL; InsertOrder below is a
         * primitive long and maps to the only NOT NULL column in the table.
         */
        public final static Property MaterialPid = new Property(15, Long.class, "materialPid", false, "MATERIAL_PID");
        public final static Property InsertOrder = new Property(16, long.class, "insertOrder", false, "INSERT_ORDER");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to every entity it attaches.
     */
    private DaoSession daoSession;

    public TryColorMaterialProductDao(DaoConfig config) {
        super(config);
    }

    public TryColorMaterialProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a NULL id makes SQLite pick a new
        // row ID that is not reused from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"TRY_COLOR_MATERIAL_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PRO_UUID\" TEXT," + // 1: pro_uuid
                "\"COLOR_UUID\" TEXT," + // 2: color_uuid
                "\"COLOR_ID\" TEXT," + // 3: color_id
                "\"CATEGORY_ID\" TEXT," + // 4: category_id
                "\"PRODUCT_ID\" TEXT," + // 5: product_id
                "\"TEXTURE\" TEXT," + // 6: texture
                "\"NAME\" TEXT," + // 7: name
                "\"COLOR_NAME\" TEXT," + // 8: color_name
                "\"BRAND_ID\" TEXT," + // 9: brand_id
                "\"BRAND_NAME\" TEXT," + // 10: brand_name
                "\"DESCRIPT\" TEXT," + // 11: descript
                "\"PIC\" TEXT," + // 12: pic
                "\"PRICE\" TEXT," + // 13: price
                "\"COIN\" TEXT," + // 14: coin
                "\"MATERIAL_PID\" INTEGER," + // 15: materialPid
                "\"INSERT_ORDER\" INTEGER NOT NULL );"); // 16: insertOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails in SQLite instead of being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRY_COLOR_MATERIAL_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TryColorMaterialProduct entity) {
        // Clearing first matters because a statement can be reused for many entities: a null field
        // skips its bind call below, and only this clear makes that parameter NULL instead of
        // leaving the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which on insert lets SQLite assign the row ID that
        // updateKeyAfterInsert later stores back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pro_uuid = entity.getPro_uuid();
        if (pro_uuid != null) {
            // Bind indexes are 1-based, one above the Property ordinal: pro_uuid has ordinal 1 and
            // binds at index 2.
            stmt.bindString(2, pro_uuid);
        }
        String color_uuid = entity.getColor_uuid();
        if (color_uuid != null) {
            stmt.bindString(3, color_uuid);
        }
        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(4, color_id);
        }
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(5, category_id);
        }
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(6, product_id);
        }
        String texture = entity.getTexture();
        if (texture != null) {
            stmt.bindString(7, texture);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        String color_name = entity.getColor_name();
        if (color_name != null) {
            stmt.bindString(9, color_name);
        }
        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(10, brand_id);
        }
        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(11, brand_name);
        }
        String descript = entity.getDescript();
        if (descript != null) {
            stmt.bindString(12, descript);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(13, pic);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(14, price);
        }
        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(15, coin);
        }
        Long materialPid = entity.getMaterialPid();
        if (materialPid != null) {
            // materialPid is bound as an integer at index 16 and only when present, so a null
            // value reaches the table as NULL.
            stmt.bindLong(16, materialPid);
        }
        // insertOrder is bound unconditionally at index 17 (ordinal 16 plus one) because
        // getInsertOrder returns a primitive and the column rejects NULL.
        stmt.bindLong(17, entity.getInsertOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TryColorMaterialProduct entity) {
        // Same binding as the DatabaseStatement overload but for the Android SQLiteStatement type;
        // both must use identical indexes so a row comes out the same whichever statement type is
        // in use.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pro_uuid = entity.getPro_uuid();
        if (pro_uuid != null) {
            stmt.bindString(2, pro_uuid);
        }
        String color_uuid = entity.getColor_uuid();
        if (color_uuid != null) {
            stmt.bindString(3, color_uuid);
        }
        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(4, color_id);
        }
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(5, category_id);
        }
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(6, product_id);
        }
        String texture = entity.getTexture();
        if (texture != null) {
            stmt.bindString(7, texture);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        String color_name = entity.getColor_name();
        if (color_name != null) {
            stmt.bindString(9, color_name);
        }
        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(10, brand_id);
        }
        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(11, brand_name);
        }
        String descript = entity.getDescript();
        if (descript != null) {
            stmt.bindString(12, descript);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(13, pic);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(14, price);
        }
        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(15, coin);
        }
        Long materialPid = entity.getMaterialPid();
        if (materialPid != null) {
            stmt.bindLong(16, materialPid);
        }
        stmt.bindLong(17, entity.getInsertOrder());
    }

    @Override
    protected final void attachEntity(TryColorMaterialProduct entity) {
        // The base class does its own attach bookkeeping first; then the entity receives this
        // DAO's daoSession, which is null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so a query that places
        // other columns first still finds the key at offset + 0; a NULL key gives null rather than
        // a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TryColorMaterialProduct readEntity(Cursor cursor, int offset) {
        // Reads the 17 columns in ordinal order starting at offset, so with offset 3 the id comes
        // from column 3 and insertOrder from column 19. Each nullable column is checked with
        // isNull so SQL NULL becomes Java null, while insertOrder is read directly because its
        // column is NOT NULL.
        TryColorMaterialProduct entity = new TryColorMaterialProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pro_uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // color_uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // color_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // product_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // texture
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // color_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // brand_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // brand_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // descript
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pic
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // price
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // coin
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // materialPid
            cursor.getLong(offset + 16) // insertOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TryColorMaterialProduct entity, int offset) {
        // Refills an existing instance in place with the same column layout as the
        // constructor-based readEntity, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPro_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColor_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProduct_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTexture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColor_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBrand_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBrand_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescript(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPic(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPrice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCoin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMaterialPid(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        // No isNull check here, in line with the primitive setter and the NOT NULL column.
        entity.setInsertOrder(cursor.getLong(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(TryColorMaterialProduct entity, long rowId) {
        // Receives the row ID SQLite produced for the insert; the entity keeps it as its id and
        // the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TryColorMaterialProduct entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TryColorMaterialProduct entity) {
        // Unlike getKey, this calls getId on the entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true since the entity has a setter for every column, which the in-place
        // readEntity overload relies on.
        return true;
    }

}
