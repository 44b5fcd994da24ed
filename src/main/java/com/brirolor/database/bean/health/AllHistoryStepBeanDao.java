/*
 * greenDAO DAO of AllHistoryStepBean, table "ALL_HISTORY_STEP_BEAN": the column Properties used in
 * queries, the CREATE/DROP statements, and the mapping between a cursor row or statement and the
 * entity.
 */
package com.brirolor.database.bean.health;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirolor.database.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the _id column, so greenDAO's load, update and delete by key all go through
 * getId().
 */
public class AllHistoryStepBeanDao extends AbstractDao<AllHistoryStepBean, Long> {

    public static final String TABLENAME = "ALL_HISTORY_STEP_BEAN";

    /**
     * Properties of entity AllHistoryStepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position in the row; readEntity adds it to the cursor
         * offset, and the statement binds use it plus one. The "true" marks _id as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Steps = new Property(2, int.class, "steps", false, "STEPS");
        public final static Property LevelId = new Property(3, String.class, "levelId", false, "LEVEL_ID");
        public final static Property LevelName = new Property(4, String.class, "levelName", false, "LEVEL_NAME");
        public final static Property IsSync = new Property(5, boolean.class, "isSync", false, "IS_SYNC");
    }

    public AllHistoryStepBeanDao(DaoConfig config) {
        super(config);
    }

    public AllHistoryStepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so calling this
        // on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only STEPS and IS_SYNC are NOT NULL, because their Java fields are primitives and always
        // have a value. The table has no unique constraint on USER_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"ALL_HISTORY_STEP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"STEPS\" INTEGER NOT NULL ," + // 2: steps
                "\"LEVEL_ID\" TEXT ," + // 3: levelId
                "\"LEVEL_NAME\" TEXT ," + // 4: levelName
                "\"IS_SYNC\" INTEGER NOT NULL);"); // 5: isSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALL_HISTORY_STEP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllHistoryStepBean entity) {
        // The statement is reused between entities, and null fields are skipped rather than bound.
        // Clearing first makes a skipped slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving _id unbound inserts NULL, which SQLite turns into a new AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        // Bind slots count from 1, so each slot is the Property ordinal plus one; here steps
        // (ordinal 2) goes to slot 3.
        stmt.bindLong(3, entity.getSteps());

        String levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindString(4, levelId);
        }

        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(5, levelName);
        }

        // The boolean is written as 1L or 0L, because the column is INTEGER.
        stmt.bindLong(6, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AllHistoryStepBean entity) {
        // Same binding as the DatabaseStatement overload; greenDAO calls whichever one matches the
        // statement type it holds.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        stmt.bindLong(3, entity.getSteps());

        String levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindString(4, levelId);
        }

        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(5, levelName);
        }

        stmt.bindLong(6, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider cursor row; the key
        // is always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AllHistoryStepBean readEntity(Cursor cursor, int offset) {
        AllHistoryStepBean entity = new AllHistoryStepBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // steps
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // levelId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // levelName
            cursor.getShort(offset + 5) != 0 // isSync
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AllHistoryStepBean entity, int offset) {
        // Fills an existing object in place with the same column mapping as the constructor form,
        // so a refresh keeps the caller's reference.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSteps(cursor.getInt(offset + 2));
        entity.setLevelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSync(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AllHistoryStepBean entity, long rowId) {
        // Copies the generated row id into the entity. For example, inserting with a null id that
        // SQLite numbers 7 leaves getId() returning 7, so later updates and deletes of the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AllHistoryStepBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AllHistoryStepBean entity) {
        // Decides whether greenDAO's save inserts (no id) or updates (id present). The entity must
        // not be null here, because getId() is called directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on this entity type.
        return true;
    }

}
