/*
 * Maps ProductColor objects to the PRODUCT_COLOR SQLite table for greenDAO. Static methods create
 * and drop the table, the bind methods copy an entity's seventeen fields into an insert or update
 * statement, and the read methods turn a cursor row back into an entity. Columns keep one fixed
 * order everywhere: cursor offset i in the read methods, statement index i+1 in the bind methods,
 * and ordinal i in Properties. Adding or moving a column therefore means changing all of them
 * together. The colors list is kept in one TEXT column through the shared cache converter, and
 * attached entities receive the DaoSession held by this DAO.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ProductColor;
import com.seldaro.makeupcore.converter.ListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.SqlHelper;

public class ProductColorDao extends AbstractDao<ProductColor, Long> {

    /**
     * A single converter serves both directions for the COLORS column: listToJson when binding and
     * jsonToList when reading. Because both use the same instance, the stored text form stays
     * consistent.
     */
    private final ListConverter cache = new ListConverter<>();
    /**
     * The same table name is also written literally inside createTable and dropTable, so change
     * all three together.
     */
    public static final String TABLENAME = "PRODUCT_COLOR";

    /**
     * Kept so that attachToSession can hand it to each entity this DAO attaches.
     */
    private DaoSession daoSession;

    public ProductColorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists true the text starts CREATE TABLE IF NOT EXISTS "PRODUCT_COLOR", and with
     * false that part is an empty string. Five columns are NOT NULL: ID, PRO_ID, SORT,
     * DEFAULT_INTENSITY and GLOSS_ALPHA. These are exactly the ones the bind methods always bind,
     * while the nullable columns are left unbound when their field is null.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        SqlHelper.execSql("CREATE TABLE ", constraint, "\"PRODUCT_COLOR\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"COLOR_ID\" TEXT," + // 1: color_id
                "\"PRO_ID\" INTEGER NOT NULL ," + // 2: pro_id
                "\"CATEGORY_ID\" INTEGER," + // 3: category_id
                "\"CODE\" TEXT," + // 4: code
                "\"COLOR\" TEXT," + // 5: color
                "\"EFFECT_COLOR\" TEXT," + // 6: effect_color
                "\"NAME\" TEXT," + // 7: name
                "\"THUMBNAIL\" TEXT," + // 8: thumbnail
                "\"PRO_PIC\" TEXT," + // 9: pro_pic
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"URL\" TEXT," + // 11: url
                "\"DEFAULT_INTENSITY\" INTEGER NOT NULL ," + // 12: default_intensity
                "\"COLOR_TYPE\" TEXT," + // 13: color_type
                "\"LIGHT_COLOR_RGBA\" TEXT," + // 14: LightColorRGBA
                "\"GLOSS_ALPHA\" INTEGER NOT NULL ," + // 15: GlossAlpha
                "\"COLORS\" TEXT);", db);
    }

    /**
     * With ifExists true the pieces form DROP TABLE IF EXISTS "PRODUCT_COLOR". With false the
     * middle piece is an empty string.
     */
    public static void dropTable(Database db, boolean ifExists) {
        SqlHelper.appendAndExecSql(SqlHelper.newSqlBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"PRODUCT_COLOR\"", db);
    }

    /**
     * The key is this entity's first column. At offset 0 it reads column 0, and in a query where
     * this entity's columns start at offset 5 it reads column 5.
     */
    public Long readPrimaryKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * ID is declared INTEGER PRIMARY KEY, so the row id returned by an insert is the key. It is
     * written into the entity and returned boxed.
     */
    public final Long applyInsertedId(final ProductColor entity, final long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Refreshes an existing entity in place from one row. Nullable columns are checked with isNull
     * so that they become null rather than 0 or an empty value, while NOT NULL columns are read
     * directly. The offsets must match readColor and the CREATE TABLE order.
     */
    public void readColorInto(Cursor cursor, ProductColor entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setColor_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPro_id(cursor.getLong(offset + 2));
        entity.setCategory_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEffect_color(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPro_pic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDefault_intensity(cursor.getInt(offset + 12));
        entity.setColor_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLightColorRGBA(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGlossAlpha(cursor.getInt(offset + 15));
        // A NULL COLORS column gives a null list; otherwise the stored text is turned back into a
        // list by the shared converter.
        entity.setColors(cursor.isNull(offset + 16) ? null : cache.jsonToList(cursor.getString(offset + 16)));
    }

    /**
     * greenDAO passes the row id of a fresh insert here, and applyInsertedId does the work.
     */
    @Override
    public Long updateKeyAfterInsert(ProductColor entity, long rowId) {
        return applyInsertedId(entity, rowId);
    }

    /**
     * Fills a raw Android statement for an insert or update. Parameters are 1-based, so the field
     * at cursor offset i is bound at index i+1; for example colors, at offset 16, goes to index
     * 17.
     */
    public final void bindColorValues(SQLiteStatement stmt, ProductColor entity) {
        // Clearing first resets every parameter to NULL. A null field skipped below is then stored
        // as NULL, instead of keeping the value bound for the previous entity when the statement
        // is reused.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(2, color_id);
        }
        stmt.bindLong(3, entity.getPro_id());

        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(4, category_id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }

        String effect_color = entity.getEffect_color();
        if (effect_color != null) {
            stmt.bindString(7, effect_color);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(9, thumbnail);
        }

        String pro_pic = entity.getPro_pic();
        if (pro_pic != null) {
            stmt.bindString(10, pro_pic);
        }
        stmt.bindLong(11, entity.getSort());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        stmt.bindLong(13, entity.getDefault_intensity());

        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(14, color_type);
        }

        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(15, LightColorRGBA);
        }
        stmt.bindLong(16, entity.getGlossAlpha());

        List colors = entity.getColors();
        if (colors != null) {
            // The list is written as text, and a null list leaves index 17 unbound, which stores
            // NULL.
            stmt.bindString(17, cache.listToJson(colors));
        }
    }

    /**
     * Calls the base class's attachEntity through super, so the override below does not call back
     * into itself. It then gives the entity this DAO's session.
     */
    public final void attachToSession(ProductColor entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Same bindings as bindColorValues, but on greenDAO's DatabaseStatement wrapper. The two must
     * stay identical in index order and null handling.
     */
    public final void bindColorDatabaseValues(DatabaseStatement stmt, ProductColor entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(2, color_id);
        }
        stmt.bindLong(3, entity.getPro_id());

        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(4, category_id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }

        String effect_color = entity.getEffect_color();
        if (effect_color != null) {
            stmt.bindString(7, effect_color);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(9, thumbnail);
        }

        String pro_pic = entity.getPro_pic();
        if (pro_pic != null) {
            stmt.bindString(10, pro_pic);
        }
        stmt.bindLong(11, entity.getSort());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        stmt.bindLong(13, entity.getDefault_intensity());

        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(14, color_type);
        }

        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(15, LightColorRGBA);
        }
        stmt.bindLong(16, entity.getGlossAlpha());

        List colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(17, cache.listToJson(colors));
        }
    }

    /**
     * Routes greenDAO's attach hook through attachToSession.
     */
    @Override
    public void attachEntity(ProductColor entity) {
        attachToSession(entity);
    }

    /**
     * Builds a new entity from one row by passing all seventeen columns to the constructor in
     * table order. The argument order must match both the constructor's parameters and the offsets
     * used in readColorInto.
     */
    public ProductColor readColor(Cursor cursor, int offset) {
        ProductColor entity = new ProductColor( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // color_id
                cursor.getLong(offset + 2), // pro_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // category_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // color
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // effect_color
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // thumbnail
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pro_pic
                cursor.getInt(offset + 10), // sort
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
                cursor.getInt(offset + 12), // default_intensity
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // color_type
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // LightColorRGBA
                cursor.getInt(offset + 15), // GlossAlpha
                cursor.isNull(offset + 16) ? null : cache.jsonToList(cursor.getString(offset + 16)) // colors
        );
        return entity;
    }

    /**
     * Returns null for a null entity instead of throwing; otherwise returns its id.
     */
    public Long getColorKey(ProductColor entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Both bindValues overloads delegate, so greenDAO gets the same column mapping whichever
     * statement type it uses.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, ProductColor entity) {
        bindColorValues(stmt, entity);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, ProductColor entity) {
        bindColorDatabaseValues(stmt, entity);
    }

    /**
     * Throws on every call, for any entity, and hasKey below passes straight through to it.
     */
    public boolean hasColorKey(ProductColor entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ProductColor entity) {
        return getColorKey(entity);
    }

    @Override
    public boolean hasKey(ProductColor entity) {
        return hasColorKey(entity);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The readEntity and readKey overrides are greenDAO's entry points. Each forwards to the
     * matching method above with the same offset, so a column change only needs to be made in
     * those methods.
     */
    @Override
    public ProductColor readEntity(Cursor cursor, int offset) {
        return readColor(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, ProductColor entity, int offset) {
        readColorInto(cursor, entity, offset);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readPrimaryKey(cursor, offset);
    }

    /**
     * Column metadata for building queries. Each ordinal equals the cursor offset used by the read
     * methods, and only id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property id = new Property(0, long.class, "id", true, "ID");
        public final static Property colorId = new Property(1, String.class, "color_id", false, "COLOR_ID");
        public final static Property proId = new Property(2, long.class, "pro_id", false, "PRO_ID");
        public final static Property categoryId = new Property(3, Long.class, "category_id", false, "CATEGORY_ID");
        public final static Property code = new Property(4, String.class, "code", false, "CODE");
        public final static Property color = new Property(5, String.class, "color", false, "COLOR");
        public final static Property effectColor = new Property(6, String.class, "effect_color", false, "EFFECT_COLOR");
        public final static Property name = new Property(7, String.class, "name", false, "NAME");
        public final static Property thumbnail = new Property(8, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property proPic = new Property(9, String.class, "pro_pic", false, "PRO_PIC");
        public final static Property sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property url = new Property(11, String.class, "url", false, "URL");
        public final static Property defaultIntensity = new Property(12, int.class, "default_intensity", false, "DEFAULT_INTENSITY");
        public final static Property colorType = new Property(13, String.class, "color_type", false, "COLOR_TYPE");
        public final static Property lightColorRGBA = new Property(14, String.class, "LightColorRGBA", false, "LIGHT_COLOR_RGBA");
        public final static Property glossAlpha = new Property(15, int.class, "GlossAlpha", false, "GLOSS_ALPHA");
        /**
         * Declared as String because the list is stored as text in COLORS.
         */
        public final static Property colors = new Property(16, String.class, "colors", false, "COLORS");
    }

}
