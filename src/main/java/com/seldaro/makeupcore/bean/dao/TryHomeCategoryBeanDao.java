/*
 * Stores TryHomeCategoryBean objects in a five-column SQLite table through greenDAO's AbstractDao,
 * which calls these overrides to create or drop the table, bind fields into statements, build
 * objects from cursor rows and record the row ID after an insert. Column positions are shared by
 * the Properties ordinals, the CREATE TABLE order, the cursor offsets and the bind indexes
 * (ordinal plus one), so a column change has to be made in all of them. Every field is a nullable
 * object type, so any column other than the key may hold NULL.
 */
package com.seldaro.makeupcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldaro.makeupcore.bean.TryHomeCategoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRY_HOME_CATEGORY_BEAN".
 */
public class TryHomeCategoryBeanDao extends AbstractDao<TryHomeCategoryBean, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "TRY_HOME_CATEGORY_BEAN";

    /**
     * Properties of entity TryHomeCategoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(2, String.class, "categoryName", false, "CATEGORY_NAME");
        /**
         * sort and next are Integer fields kept in INTEGER columns; they are written with
         * bindLong, which widens the int, and read back with getInt.
         */
        public final static Property Sort = new Property(3, Integer.class, "sort", false, "SORT");
        public final static Property Next = new Property(4, Integer.class, "next", false, "NEXT");
    }

    public TryHomeCategoryBeanDao(DaoConfig config) {
        super(config);
    }

    public TryHomeCategoryBeanDao(DaoConfig config, DaoSession daoSession) {
        // The session goes to the base class only; this DAO keeps no copy and has no attachEntity
        // override, so beans are not handed a session here.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A NULL _id on insert gets a fresh AUTOINCREMENT row ID; no other column is declared NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRY_HOME_CATEGORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CATEGORY_ID\" TEXT," + // 1: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 2: categoryName
                "\"SORT\" INTEGER," + // 3: sort
                "\"NEXT\" INTEGER );"); // 4: next
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRY_HOME_CATEGORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TryHomeCategoryBean entity) {
        // Resetting every parameter to NULL keeps skipped null fields from reusing values bound
        // for an earlier bean on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }
        Integer next = entity.getNext();
        if (next != null) {
            // next has ordinal 4 and so binds at index 5, the last parameter.
            stmt.bindLong(5, next);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TryHomeCategoryBean entity) {
        // Must bind the same indexes as the DatabaseStatement overload above.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }
        Integer next = entity.getNext();
        if (next != null) {
            stmt.bindLong(5, next);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TryHomeCategoryBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from five consecutive columns starting at offset; with offset 2, id
        // comes from column 2 and next from column 6, and each NULL column becomes null.
        TryHomeCategoryBean entity = new TryHomeCategoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // next
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TryHomeCategoryBean entity, int offset) {
        // Overwrites every field of an existing bean from the same column layout, including the
        // id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNext(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(TryHomeCategoryBean entity, long rowId) {
        // Stores the row ID SQLite assigned on insert into the bean and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TryHomeCategoryBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TryHomeCategoryBean entity) {
        // Requires a non-null bean, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
