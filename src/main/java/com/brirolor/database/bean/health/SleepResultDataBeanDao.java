/*
 * greenDAO DAO of SleepResultDataBean, table "SLEEP_RESULT_DATA_BEAN": the column Properties used
 * in queries, the CREATE/DROP statements, and the mapping between a cursor row or statement and
 * the entity.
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
 * Maps SleepResultDataBean rows keyed by a Long id. Its seven columns appear in the same order in
 * Properties, createTable, both bindValues methods and both readEntity methods, and a change to
 * one must be made to all of them.
 */
public class SleepResultDataBeanDao extends AbstractDao<SleepResultDataBean, Long> {

    public static final String TABLENAME = "SLEEP_RESULT_DATA_BEAN";

    /**
     * Properties of entity SleepResultDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag; it names SQLite's "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        /**
         * The date is kept as TEXT, so QueryBuilder comparisons on it are string comparisons.
         */
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property IsUpdate = new Property(5, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(6, int.class, "storageType", false, "STORAGE_TYPE");
    }

    public SleepResultDataBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the DaoSession to the base class.
     */
    public SleepResultDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is AUTOINCREMENT, so deleted ids are not handed out again; IS_UPDATE and STORAGE_TYPE
        // are NOT NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_RESULT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MAC\" TEXT ," + // 2: mac
                "\"DEVICE_NAME\" TEXT ," + // 3: deviceName
                "\"DATE\" TEXT ," + // 4: date
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 5: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL);"); // 6: storageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with all its rows; nothing here recreates it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_RESULT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity: each field goes to index ordinal+1, for
     * example date (ordinal 4) to index 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepResultDataBean entity) {
        // The statement is reused between entities, so clearing resets every parameter to NULL
        // before the null checks below skip fields.
        stmt.clearBindings();

        // No id means index 1 stays NULL and SQLite chooses the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        // Booleans go in as 1 or 0 because SQLite has no boolean type.
        stmt.bindLong(6, entity.getIsUpdate() ? 1L: 0L);

        stmt.bindLong(7, entity.getStorageType());
    }

    /**
     * Must stay in step with the DatabaseStatement overload above; only the statement type
     * differs.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepResultDataBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        stmt.bindLong(6, entity.getIsUpdate() ? 1L: 0L);

        stmt.bindLong(7, entity.getStorageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's first column sits in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SleepResultDataBean readEntity(Cursor cursor, int offset) {
        // A NULL text column gives null; IS_UPDATE is true for any nonzero value, so 1 reads back
        // as true and 0 as false.
        SleepResultDataBean entity = new SleepResultDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getShort(offset + 5) != 0, // isUpdate
            cursor.getInt(offset + 6) // storageType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepResultDataBean entity, int offset) {
        // Refreshes an existing object: every field, id included, is replaced by the row's value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUpdate(cursor.getShort(offset + 5) != 0);
        entity.setStorageType(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepResultDataBean entity, long rowId) {
        // Stores the row id SQLite returned for the insert, so the entity now has a key and hasKey
        // is true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepResultDataBean entity) {
        // Returns null for a null entity, otherwise the id, which is also null before the first
        // insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepResultDataBean entity) {
        // False for an entity not yet inserted, since its id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class alter entities directly, as when it sets the id after an insert.
        return true;
    }

}
