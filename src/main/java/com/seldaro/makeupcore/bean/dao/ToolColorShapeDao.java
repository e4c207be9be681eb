/*
 * Maps ToolColorShape objects to rows of the TOOL_COLOR_SHAPE table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes an entity's eleven
 * fields into a statement, and the two readEntity methods rebuild or refill an entity from a
 * cursor row. Column order is shared by Properties, the CREATE TABLE text, the bind indexes
 * (ordinal plus one) and the cursor offsets, so all four must change together. The colors list is
 * stored as text through colorsConverter, and attachEntity hands attached entities the daoSession.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.ToolColorShape;
import com.seldaro.makeupcore.converter.ListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOOL_COLOR_SHAPE".
*/
public class ToolColorShapeDao extends AbstractDao<ToolColorShape, Long> {

    /**
     * greenDAO's DaoConfig reads this field by reflection, so it must match the quoted table name
     * used in createTable and dropTable.
     */
    public static final String TABLENAME = "TOOL_COLOR_SHAPE";

    /**
     * Properties of entity ToolColorShape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: the cursor offset from the entity's first
         * column and, plus one, the bind index in bindValues; the true flag marks id as the
         * primary key. For example colorId has ordinal 4, so it is read at offset + 4 and bound at
         * index 5.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property color = new Property(1, String.class, "color", false, "COLOR");
        public final static Property defaultIntensity = new Property(2, Integer.class, "default_intensity", false, "DEFAULT_INTENSITY");
        public final static Property effectColor = new Property(3, String.class, "effect_color", false, "EFFECT_COLOR");
        public final static Property colorId = new Property(4, Long.class, "color_id", false, "COLOR_ID");
        public final static Property pid = new Property(5, String.class, "pid", false, "PID");
        /**
         * state and glossAlpha use primitive int because their columns are NOT NULL; the other
         * numeric fields are boxed so that null can be stored.
         */
        public final static Property state = new Property(6, int.class, "state", false, "STATE");
        public final static Property colorType = new Property(7, String.class, "color_type", false, "COLOR_TYPE");
        public final static Property lightColorRGBA = new Property(8, String.class, "LightColorRGBA", false, "LIGHT_COLOR_RGBA");
        public final static Property glossAlpha = new Property(9, int.class, "GlossAlpha", false, "GLOSS_ALPHA");
        public final static Property colors = new Property(10, String.class, "colors", false, "COLORS");
    }

    private DaoSession daoSession;

    /**
     * Turns the colors list into the single TEXT value stored in COLORS and back; both bindValues
     * overloads and both readEntity methods go through it.
     */
    private final ListConverter colorsConverter = new ListConverter();

    public ToolColorShapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PID, STATE and GLOSS_ALPHA are NOT NULL; ID is INTEGER PRIMARY KEY AUTOINCREMENT,
        // so an insert without an id lets SQLite assign the next row id and never reuse ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TOOL_COLOR_SHAPE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COLOR\" TEXT," + // 1: color
                "\"DEFAULT_INTENSITY\" INTEGER," + // 2: default_intensity
                "\"EFFECT_COLOR\" TEXT," + // 3: effect_color
                "\"COLOR_ID\" INTEGER," + // 4: color_id
                "\"PID\" TEXT NOT NULL ," + // 5: pid
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"COLOR_TYPE\" TEXT," + // 7: color_type
                "\"LIGHT_COLOR_RGBA\" TEXT," + // 8: LightColorRGBA
                "\"GLOSS_ALPHA\" INTEGER NOT NULL ," + // 9: GlossAlpha
                "\"COLORS\" TEXT);"); // 10: colors
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOL_COLOR_SHAPE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ToolColorShape entity) {
        // The statement is reused, so clearing first resets every parameter to NULL; fields
        // skipped below for being null are then written as NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the key that
        // updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(2, color);
        }
 
        Integer default_intensity = entity.getDefault_intensity();
        if (default_intensity != null) {
            stmt.bindLong(3, default_intensity);
        }
 
        String effect_color = entity.getEffect_color();
        if (effect_color != null) {
            stmt.bindString(4, effect_color);
        }
 
        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(5, color_id);
        }
        // pid and state are bound without a null check, matching their NOT NULL columns, so an
        // entity must carry a pid before it is written.
        stmt.bindString(6, entity.getPid());
        stmt.bindLong(7, entity.getState());
 
        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(8, color_type);
        }
 
        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(9, LightColorRGBA);
        }
        stmt.bindLong(10, entity.getGlossAlpha());
 
        // colors is a raw List; when present it is stored as the string listToJson returns, and a
        // null list leaves COLORS NULL, which readEntity maps back to null.
        List colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(11, colorsConverter.listToJson(colors));
        }
    }

    /**
     * Same binding for the platform SQLiteStatement as the DatabaseStatement overload above; both
     * must keep identical indexes and null rules or rows written through the two paths would
     * differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ToolColorShape entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(2, color);
        }
 
        Integer default_intensity = entity.getDefault_intensity();
        if (default_intensity != null) {
            stmt.bindLong(3, default_intensity);
        }
 
        String effect_color = entity.getEffect_color();
        if (effect_color != null) {
            stmt.bindString(4, effect_color);
        }
 
        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(5, color_id);
        }
        stmt.bindString(6, entity.getPid());
        stmt.bindLong(7, entity.getState());
 
        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(8, color_type);
        }
 
        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(9, LightColorRGBA);
        }
        stmt.bindLong(10, entity.getGlossAlpha());
 
        List colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(11, colorsConverter.listToJson(colors));
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row, which can be non-zero when
     * other columns come first; the key is the first of them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override    
    public ToolColorShape readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column
        // ordinals; nullable columns are tested with isNull so a NULL INTEGER becomes null rather
        // than a number. With offset 2, for example, pid is read from cursor column 7.
        ToolColorShape entity = new ToolColorShape(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // color
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // default_intensity
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // effect_color
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // color_id
            cursor.getString(offset + 5), // pid
            cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // LightColorRGBA
            cursor.getInt(offset + 9), // GlossAlpha
            cursor.isNull(offset + 10) ? null : colorsConverter.jsonToList(cursor.getString(offset + 10)) // colors
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ToolColorShape entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity; the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefault_intensity(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEffect_color(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColor_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPid(cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setColor_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLightColorRGBA(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGlossAlpha(cursor.getInt(offset + 9));
        entity.setColors(cursor.isNull(offset + 10) ? null : colorsConverter.jsonToList(cursor.getString(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ToolColorShape entity, long rowId) {
        // rowId is the SQLite row id of the new row; since ID is the INTEGER PRIMARY KEY it equals
        // the ID value, so the entity now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ToolColorShape entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ToolColorShape entity) {
        // Unlike getKey there is no guard against a null entity; the result is false while id is
        // still null, as before the first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void attachEntity(ToolColorShape entity) {
        super.attachEntity(entity);
        // The base attach runs first, then the entity receives the same daoSession the constructor
        // stored.
        entity.__setDaoSession(daoSession);
    }

}
