/*
 * greenDAO DAO of BloodGlucoseDataBean, table "BLOOD_GLUCOSE_DATA_BEAN": the column Properties
 * used in queries, the CREATE/DROP statements, and the mapping between a cursor row or statement
 * and the entity.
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
 * Rows are keyed by the autoincrement _id. The natural key of user, date and second is enforced
 * separately by the unique index that createTable adds.
 */
public class BloodGlucoseDataBeanDao extends AbstractDao<BloodGlucoseDataBean, Long> {

    public static final String TABLENAME = "BLOOD_GLUCOSE_DATA_BEAN";

    /**
     * Properties of entity BloodGlucoseDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        /**
         * Booleans have no SQLite type, so isUpdate is stored as an INTEGER 1 or 0.
         */
        public final static Property IsUpdate = new Property(5, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(6, int.class, "storageType", false, "STORAGE_TYPE");
        /**
         * Holds the second of the day as a long, bound with bindLong; with userId and date it
         * forms the unique index.
         */
        public final static Property TimeSeconds = new Property(7, long.class, "timeSeconds", false, "TIME_SECONDS");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        /**
         * The float is stored in a REAL column. bindDouble widens it exactly, and getFloat narrows
         * it back on reading: 5.6f is stored as 5.599999904632568 and reads back as 5.6f.
         */
        public final static Property GluValues = new Property(9, float.class, "gluValues", false, "GLU_VALUES");
    }

    public BloodGlucoseDataBeanDao(DaoConfig config) {
        super(config);
    }

    public BloodGlucoseDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so both the table and the index are
        // created only when missing if ifNotExists is set.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on USER_ID, DATE and TIME_SECONDS makes a plain insert of a second
        // reading with the same three values fail with a constraint error. SQLite treats NULLs in
        // a unique index as distinct, so rows with a null userId or date never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_GLUCOSE_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MAC\" TEXT ," + // 2: mac
                "\"DEVICE_NAME\" TEXT ," + // 3: deviceName
                "\"DATE\" TEXT ," + // 4: date
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 5: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL ," + // 6: storageType
                "\"TIME_SECONDS\" INTEGER NOT NULL ," + // 7: timeSeconds
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"GLU_VALUES\" REAL NOT NULL);"); // 9: gluValues
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLOOD_GLUCOSE_DATA_BEAN_USER_ID_DATE_TIME_SECONDS ON \"BLOOD_GLUCOSE_DATA_BEAN\"" +
                " (\"USER_ID\" ASC,\"DATE\" ASC,\"TIME_SECONDS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_GLUCOSE_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodGlucoseDataBean entity) {
        // Clears values left from the previous entity, because null string fields below are
        // skipped and must end up NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound _id makes SQLite generate the key on insert.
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

        // true is written as 1 and false as 0.
        stmt.bindLong(6, entity.getIsUpdate() ? 1L: 0L);

        stmt.bindLong(7, entity.getStorageType());

        // The long is bound unchanged, so the exact second is kept for the unique index
        // comparison.
        stmt.bindLong(8, entity.getTimeSeconds());

        stmt.bindLong(9, entity.getStatus());

        // Slot 10 is GLU_VALUES, the last column. The float is widened to double because the
        // statement only binds doubles.
        stmt.bindDouble(10, entity.getGluValues());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodGlucoseDataBean entity) {
        // Mirrors the DatabaseStatement overload slot for slot; any column change must be made in
        // both.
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

        stmt.bindLong(8, entity.getTimeSeconds());

        stmt.bindLong(9, entity.getStatus());

        stmt.bindDouble(10, entity.getGluValues());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's part of the row, found at the given
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BloodGlucoseDataBean readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order and must line up with the constructor's parameter
        // order, mac before deviceName and date. Nullable columns are checked with isNull so that
        // NULL becomes null rather than an empty string or 0.
        BloodGlucoseDataBean entity = new BloodGlucoseDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getShort(offset + 5) != 0, // isUpdate
            cursor.getInt(offset + 6), // storageType
            cursor.getLong(offset + 7), // timeSeconds
            cursor.getInt(offset + 8), // status
            cursor.getFloat(offset + 9) // gluValues
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodGlucoseDataBean entity, int offset) {
        // Same mapping as the constructor form, but writes into an existing object; greenDAO uses
        // it to refresh an entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero stored value reads back as true.
        entity.setIsUpdate(cursor.getShort(offset + 5) != 0);
        entity.setStorageType(cursor.getInt(offset + 6));
        entity.setTimeSeconds(cursor.getLong(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setGluValues(cursor.getFloat(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(BloodGlucoseDataBean entity, long rowId) {
        // Writes the row id SQLite generated into the entity, so it now has a key for later update
        // or delete.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodGlucoseDataBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodGlucoseDataBean entity) {
        // greenDAO's save uses this to choose update (id set) or insert (id null); a null entity
        // is not accepted here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update and refresh run for this entity.
        return true;
    }

}
