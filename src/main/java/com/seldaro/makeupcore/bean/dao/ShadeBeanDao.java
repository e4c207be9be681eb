/*
 * Persists ShadeBean objects in the SHADE_BEAN table. The numeric ID key and most numeric fields
 * are primitives stored in NOT NULL INTEGER columns, while mode, the three color strings and
 * LightColorRGBA are nullable text. bindValues writes the primitives unconditionally and skips
 * null strings. The readEntity methods read primitives straight from the cursor and null-check
 * only the text columns, relying on the NOT NULL constraints. Because id is a primitive, every
 * entity counts as having a key, and the id held by the entity is what gets stored rather than one
 * chosen by SQLite.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ShadeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHADE_BEAN".
 */
public class ShadeBeanDao extends AbstractDao<ShadeBean, Long> {

    public static final String TABLENAME = "SHADE_BEAN";

    /**
     * Properties of entity ShadeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is long.class, not Long.class, so it can never be null; column ID is the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Mode = new Property(2, String.class, "mode", false, "MODE");
        public final static Property Brightness = new Property(3, int.class, "brightness", false, "BRIGHTNESS");
        /**
         * Field names such as DefaultAlpha and after_DefaultAlpha keep their own casing, while
         * their column names are the upper snake case forms.
         */
        public final static Property DefaultAlpha = new Property(4, int.class, "DefaultAlpha", false, "DEFAULT_ALPHA");
        public final static Property After_brightness = new Property(5, int.class, "after_brightness", false, "AFTER_BRIGHTNESS");
        public final static Property After_DefaultAlpha = new Property(6, int.class, "after_DefaultAlpha", false, "AFTER_DEFAULT_ALPHA");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        public final static Property Show_color = new Property(8, String.class, "show_color", false, "SHOW_COLOR");
        public final static Property Color_id = new Property(9, String.class, "color_id", false, "COLOR_ID");
        /**
         * pid is a primitive long in its own NOT NULL column; this DAO does nothing to relate it
         * to another table.
         */
        public final static Property Pid = new Property(10, long.class, "pid", false, "PID");
        public final static Property State = new Property(11, int.class, "state", false, "STATE");
        public final static Property LightAlpha = new Property(12, int.class, "LightAlpha", false, "LIGHT_ALPHA");
        public final static Property GlossAlpha = new Property(13, int.class, "GlossAlpha", false, "GLOSS_ALPHA");
        /**
         * This is the last ordinal, 14. Adding a property means extending createTable, both
         * bindValues methods (with index 16) and both readEntity methods (with position offset +
         * 15).
         */
        public final static Property LightColorRGBA = new Property(14, String.class, "LightColorRGBA", false, "LIGHT_COLOR_RGBA");
    }

    public ShadeBeanDao(DaoConfig config) {
        super(config);
    }

    public ShadeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the ordinals; for example, BRIGHTNESS is the fourth column,
        // bound at index 4 and read at offset + 3.
        db.execSQL("CREATE TABLE " + constraint + "\"SHADE_BEAN\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"MODE\" TEXT," + // 2: mode
                "\"BRIGHTNESS\" INTEGER NOT NULL," + // 3: brightness
                "\"DEFAULT_ALPHA\" INTEGER NOT NULL," + // 4: DefaultAlpha
                "\"AFTER_BRIGHTNESS\" INTEGER NOT NULL," + // 5: after_brightness
                "\"AFTER_DEFAULT_ALPHA\" INTEGER NOT NULL," + // 6: after_DefaultAlpha
                "\"COLOR\" TEXT," + // 7: color
                "\"SHOW_COLOR\" TEXT," + // 8: show_color
                "\"COLOR_ID\" TEXT," + // 9: color_id
                "\"PID\" INTEGER NOT NULL," + // 10: pid
                "\"STATE\" INTEGER NOT NULL," + // 11: state
                "\"LIGHT_ALPHA\" INTEGER NOT NULL," + // 12: LightAlpha
                "\"GLOSS_ALPHA\" INTEGER NOT NULL," + // 13: GlossAlpha
                "\"LIGHT_COLOR_RGBA\" TEXT );"); // 14: LightColorRGBA
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHADE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShadeBean entity) {
        // Clearing still matters for the nullable text columns, which are skipped when null and
        // would otherwise keep values from the previous entity.
        stmt.clearBindings();
        // The primitive id is always bound, so SQLite never generates it; an id the caller never
        // set is inserted as 0.
        stmt.bindLong(1, entity.getId());
        // int getters are bound through bindLong, which widens them without loss; for example, a
        // type of 2 is stored as the integer 2.
        stmt.bindLong(2, entity.getType());
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(3, mode);
        }
        stmt.bindLong(4, entity.getBrightness());
        stmt.bindLong(5, entity.getDefaultAlpha());
        stmt.bindLong(6, entity.getAfter_brightness());
        stmt.bindLong(7, entity.getAfter_DefaultAlpha());
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
        String show_color = entity.getShow_color();
        if (show_color != null) {
            stmt.bindString(9, show_color);
        }
        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(10, color_id);
        }
        // Indices jump here because pid has ordinal 10; each bind index is the ordinal plus one,
        // so pid goes to 11.
        stmt.bindLong(11, entity.getPid());
        stmt.bindLong(12, entity.getState());
        stmt.bindLong(13, entity.getLightAlpha());
        stmt.bindLong(14, entity.getGlossAlpha());
        // The local keeps the field's capitalised name; a null value leaves index 15 as NULL.
        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(15, LightColorRGBA);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShadeBean entity) {
        // Same binding as the DatabaseStatement overload, for the SQLiteStatement type; the two
        // sequences must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(3, mode);
        }
        stmt.bindLong(4, entity.getBrightness());
        stmt.bindLong(5, entity.getDefaultAlpha());
        stmt.bindLong(6, entity.getAfter_brightness());
        stmt.bindLong(7, entity.getAfter_DefaultAlpha());
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }
        String show_color = entity.getShow_color();
        if (show_color != null) {
            stmt.bindString(9, show_color);
        }
        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(10, color_id);
        }
        stmt.bindLong(11, entity.getPid());
        stmt.bindLong(12, entity.getState());
        stmt.bindLong(13, entity.getLightAlpha());
        stmt.bindLong(14, entity.getGlossAlpha());
        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(15, LightColorRGBA);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no isNull check because the key column is NOT NULL, so a stored row always has
        // a number here.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ShadeBean readEntity(Cursor cursor, int offset) {
        // Primitive columns are read directly, and only the five text columns are null-checked.
        // For example, with offset 2, show_color (ordinal 8) is read from cursor column 10.
        ShadeBean entity = new ShadeBean( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mode
            cursor.getInt(offset + 3), // brightness
            cursor.getInt(offset + 4), // DefaultAlpha
            cursor.getInt(offset + 5), // after_brightness
            cursor.getInt(offset + 6), // after_DefaultAlpha
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // show_color
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // color_id
            cursor.getLong(offset + 10), // pid
            cursor.getInt(offset + 11), // state
            cursor.getInt(offset + 12), // LightAlpha
            cursor.getInt(offset + 13), // GlossAlpha
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // LightColorRGBA
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShadeBean entity, int offset) {
        // Same column positions as the constructor form, applied to an existing instance.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setMode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrightness(cursor.getInt(offset + 3));
        entity.setDefaultAlpha(cursor.getInt(offset + 4));
        entity.setAfter_brightness(cursor.getInt(offset + 5));
        entity.setAfter_DefaultAlpha(cursor.getInt(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShow_color(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setColor_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPid(cursor.getLong(offset + 10));
        entity.setState(cursor.getInt(offset + 11));
        entity.setLightAlpha(cursor.getInt(offset + 12));
        entity.setGlossAlpha(cursor.getInt(offset + 13));
        entity.setLightColorRGBA(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShadeBean entity, long rowId) {
        // rowId equals the ID value because ID aliases the rowid, so this sets again the id the
        // entity was inserted with.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShadeBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShadeBean entity) {
        // Always true, because a primitive long id always holds some value, even 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates and refreshes address rows by the ID value returned from getKey.
        return true;
    }

}
