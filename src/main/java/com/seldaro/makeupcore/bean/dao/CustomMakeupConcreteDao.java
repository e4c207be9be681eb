/*
 * Maps CustomMakeupConcrete objects to rows of the CUSTOM_MAKEUP_CONCRETE table for greenDAO,
 * keyed by the text MATERIAL_ID value that the caller supplies. createTable and dropTable manage
 * the table. The two bindValues overloads write an entity into a prepared statement, and
 * readEntity and readKey turn a cursor row back into objects. All of them depend on one column
 * order, 0 to 4, which is shared by Properties, the CREATE TABLE text, the bind indexes (position
 * plus one) and the cursor offsets. The config list is stored as a single text column through
 * configListConverter, which the write and read paths share.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_MAKEUP_CONCRETE".
 */
public class CustomMakeupConcreteDao extends AbstractDao<CustomMakeupConcrete, String> {

    public static final String TABLENAME = "CUSTOM_MAKEUP_CONCRETE";

    /**
     * Properties of entity CustomMakeupConcrete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position and the boolean marks the primary
         * key. Changing a position means changing createTable, both bindValues overloads and both
         * readEntity methods to match.
         */
        public final static Property MaterialId = new Property(0, String.class, "materialId", true, "MATERIAL_ID");
        public final static Property ConcreteId = new Property(1, String.class, "concreteId", false, "CONCRETE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * This is a primitive long that matches the NOT NULL SORT_ORDER column, so it is bound and
         * read without a null check.
         */
        public final static Property SortOrder = new Property(3, long.class, "sortOrder", false, "SORT_ORDER");
        /**
         * It is declared as String because the column holds the converted text, while the entity
         * itself holds a List<ThemeMakeupConcreteConfig>.
         */
        public final static Property ConfigList = new Property(4, String.class, "configList", false, "CONFIG_LIST");
    }

    /**
     * One converter instance serves every write and read of this DAO. A null list never reaches
     * it, because bindValues leaves the column unbound and readEntity checks isNull first.
     */
    private final CustomMakeupConcrete.ConfigListConverter configListConverter = new CustomMakeupConcrete.ConfigListConverter();

    public CustomMakeupConcreteDao(DaoConfig config) {
        super(config);
    }

    public CustomMakeupConcreteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE raises an error when the table already exists
        // instead of keeping it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_MAKEUP_CONCRETE\" (" + //
                "\"MATERIAL_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: materialId
                "\"CONCRETE_ID\" TEXT," + // 1: concreteId
                "\"NAME\" TEXT," + // 2: name
                "\"SORT_ORDER\" INTEGER NOT NULL," + // 3: sortOrder
                "\"CONFIG_LIST\" TEXT );"); // 4: configList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_MAKEUP_CONCRETE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomMakeupConcrete entity) {
        // Clearing first matters because a prepared statement can be reused across entities. A
        // null field is skipped below, so without this the previous entity's value would stay
        // bound at that index instead of NULL.
        stmt.clearBindings();
        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(1, materialId);
        }
        String concreteId = entity.getConcreteId();
        if (concreteId != null) {
            stmt.bindString(2, concreteId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSortOrder());
        List<ThemeMakeupConcreteConfig> configList = entity.getConfigList();
        if (configList != null) {
            // An empty list is non-null and still goes through the converter. Only a null list
            // leaves CONFIG_LIST as NULL.
            stmt.bindString(5, configListConverter.convertToDatabaseValue(configList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomMakeupConcrete entity) {
        // These are the same bindings as the DatabaseStatement overload, so the two must change
        // together when a column is added or moved.
        stmt.clearBindings();
        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(1, materialId);
        }
        String concreteId = entity.getConcreteId();
        if (concreteId != null) {
            stmt.bindString(2, concreteId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSortOrder());
        List<ThemeMakeupConcreteConfig> configList = entity.getConfigList();
        if (configList != null) {
            stmt.bindString(5, configListConverter.convertToDatabaseValue(configList));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // This reads only the key column at offset, so the key can be taken from a row without
        // building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CustomMakeupConcrete readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so column n is read at offset
        // + n. That lets the entity's columns sit anywhere inside a wider row.
        CustomMakeupConcrete entity = new CustomMakeupConcrete( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // materialId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // concreteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // sortOrder
            cursor.isNull(offset + 4) ? null : configListConverter.convertToEntityProperty(cursor.getString(offset + 4)) // configList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomMakeupConcrete entity, int offset) {
        // This refills an existing instance in place with the same mapping as the constructor
        // path, so the two must stay in step.
        entity.setMaterialId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConcreteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortOrder(cursor.getLong(offset + 3));
        entity.setConfigList(cursor.isNull(offset + 4) ? null : configListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    @Override
    protected final String updateKeyAfterInsert(CustomMakeupConcrete entity, long rowId) {
        // The text key is already set by the caller before the insert, so the SQLite rowId is
        // ignored and the entity is left unchanged.
        return entity.getMaterialId();
    }

    @Override
    public String getKey(CustomMakeupConcrete entity) {
        if (entity != null) {
            return entity.getMaterialId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomMakeupConcrete entity) {
        // The entity must be non-null here, unlike in getKey. It counts as keyed only when
        // MATERIAL_ID is set.
        return entity.getMaterialId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
