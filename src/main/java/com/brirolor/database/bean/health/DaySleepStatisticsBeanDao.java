/*
 * greenDAO DAO of DaySleepStatisticsBean, table "DAY_SLEEP_STATISTICS_BEAN": the column Properties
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
 * The primary key type is Long, matching the entity's id field, so a missing key shows up as null
 * in getKey and readKey.
 */
public class DaySleepStatisticsBeanDao extends AbstractDao<DaySleepStatisticsBean, Long> {

    /**
     * The same table name is also written out literally in createTable and dropTable, so a rename
     * has to change all three places.
     */
    public static final String TABLENAME = "DAY_SLEEP_STATISTICS_BEAN";

    /**
     * Properties of entity DaySleepStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. A cursor reads the column at
         * offset plus that number, and a statement binds it at that number plus one, since SQLite
         * parameters count from 1. Id is position 0, so it is read at offset and bound at index 1.
         * The fourth argument marks it as the primary key, and "_id" is its column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        /**
         * Declared with primitive long, unlike Id, because the field can never be null. At
         * position 4, the cursor reads it at offset + 4 and bindValues uses index 5.
         */
        public final static Property SleepDayTime = new Property(4, long.class, "sleepDayTime", false, "SLEEP_DAY_TIME");
        public final static Property SleepDayStr = new Property(5, String.class, "sleepDayStr", false, "SLEEP_DAY_STR");
        public final static Property SleepYear = new Property(6, int.class, "sleepYear", false, "SLEEP_YEAR");
        public final static Property SleepMonth = new Property(7, int.class, "sleepMonth", false, "SLEEP_MONTH");
        public final static Property SleepDay = new Property(8, int.class, "sleepDay", false, "SLEEP_DAY");
        public final static Property CountSleepTime = new Property(9, int.class, "countSleepTime", false, "COUNT_SLEEP_TIME");
        public final static Property CountDeepTime = new Property(10, int.class, "countDeepTime", false, "COUNT_DEEP_TIME");
        public final static Property CountLightTime = new Property(11, int.class, "countLightTime", false, "COUNT_LIGHT_TIME");
        public final static Property CountRemTime = new Property(12, int.class, "countRemTime", false, "COUNT_REM_TIME");
        public final static Property CountWakeupTime = new Property(13, int.class, "countWakeupTime", false, "COUNT_WAKEUP_TIME");
        /**
         * Declared boolean although the column is INTEGER; the value is stored as 1 or 0.
         */
        public final static Property IsUpdate = new Property(14, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(15, int.class, "storageType", false, "STORAGE_TYPE");
    }

    public DaySleepStatisticsBeanDao(DaoConfig config) {
        super(config);
    }

    public DaySleepStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing. The trailing space
        // keeps the keywords apart from the quoted name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column for a primitive field is NOT NULL, which holds because bindValues always
        // binds those fields. AUTOINCREMENT makes SQLite hand out ids larger than any used before,
        // so ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_SLEEP_STATISTICS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MAC\" TEXT ," + // 2: mac
                "\"DEVICE_NAME\" TEXT ," + // 3: deviceName
                "\"SLEEP_DAY_TIME\" INTEGER NOT NULL ," + // 4: sleepDayTime
                "\"SLEEP_DAY_STR\" TEXT ," + // 5: sleepDayStr
                "\"SLEEP_YEAR\" INTEGER NOT NULL ," + // 6: sleepYear
                "\"SLEEP_MONTH\" INTEGER NOT NULL ," + // 7: sleepMonth
                "\"SLEEP_DAY\" INTEGER NOT NULL ," + // 8: sleepDay
                "\"COUNT_SLEEP_TIME\" INTEGER NOT NULL ," + // 9: countSleepTime
                "\"COUNT_DEEP_TIME\" INTEGER NOT NULL ," + // 10: countDeepTime
                "\"COUNT_LIGHT_TIME\" INTEGER NOT NULL ," + // 11: countLightTime
                "\"COUNT_REM_TIME\" INTEGER NOT NULL ," + // 12: countRemTime
                "\"COUNT_WAKEUP_TIME\" INTEGER NOT NULL ," + // 13: countWakeupTime
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 14: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL);"); // 15: storageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_SLEEP_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaySleepStatisticsBean entity) {
        // Clearing first matters when a statement is reused. A null field leaves its parameter
        // unbound, and without the clear that parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // A null id is left unbound, so the INTEGER PRIMARY KEY column receives NULL and SQLite
        // assigns a new row id. updateKeyAfterInsert then copies that id into the entity.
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

        // Primitive fields are bound unconditionally at their position plus one; sleepDayTime is
        // position 4 and goes to index 5.
        stmt.bindLong(5, entity.getSleepDayTime());

        String sleepDayStr = entity.getSleepDayStr();
        if (sleepDayStr != null) {
            stmt.bindString(6, sleepDayStr);
        }

        stmt.bindLong(7, entity.getSleepYear());

        stmt.bindLong(8, entity.getSleepMonth());

        stmt.bindLong(9, entity.getSleepDay());

        stmt.bindLong(10, entity.getCountSleepTime());

        stmt.bindLong(11, entity.getCountDeepTime());

        stmt.bindLong(12, entity.getCountLightTime());

        stmt.bindLong(13, entity.getCountRemTime());

        stmt.bindLong(14, entity.getCountWakeupTime());

        // The boolean becomes 1 or 0, which readEntity turns back into a boolean with getShort !=
        // 0.
        stmt.bindLong(15, entity.getIsUpdate() ? 1L: 0L);

        stmt.bindLong(16, entity.getStorageType());
    }

    /**
     * Same mapping for a plain Android SQLiteStatement. Both overloads must change together, or
     * rows written through one path would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DaySleepStatisticsBean entity) {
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

        stmt.bindLong(5, entity.getSleepDayTime());

        String sleepDayStr = entity.getSleepDayStr();
        if (sleepDayStr != null) {
            stmt.bindString(6, sleepDayStr);
        }

        stmt.bindLong(7, entity.getSleepYear());

        stmt.bindLong(8, entity.getSleepMonth());

        stmt.bindLong(9, entity.getSleepDay());

        stmt.bindLong(10, entity.getCountSleepTime());

        stmt.bindLong(11, entity.getCountDeepTime());

        stmt.bindLong(12, entity.getCountLightTime());

        stmt.bindLong(13, entity.getCountRemTime());

        stmt.bindLong(14, entity.getCountWakeupTime());

        stmt.bindLong(15, entity.getIsUpdate() ? 1L: 0L);

        stmt.bindLong(16, entity.getStorageType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the index of this entity's first column in the cursor row, so with offset 0
     * sleepDayTime is column 4 and storageType is column 15. Object columns are checked with
     * isNull first. Primitive columns are read directly because the table declares them NOT NULL.
     */
    @Override
    public DaySleepStatisticsBean readEntity(Cursor cursor, int offset) {
        DaySleepStatisticsBean entity = new DaySleepStatisticsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.getLong(offset + 4), // sleepDayTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sleepDayStr
            cursor.getInt(offset + 6), // sleepYear
            cursor.getInt(offset + 7), // sleepMonth
            cursor.getInt(offset + 8), // sleepDay
            cursor.getInt(offset + 9), // countSleepTime
            cursor.getInt(offset + 10), // countDeepTime
            cursor.getInt(offset + 11), // countLightTime
            cursor.getInt(offset + 12), // countRemTime
            cursor.getInt(offset + 13), // countWakeupTime
            cursor.getShort(offset + 14) != 0, // isUpdate
            cursor.getInt(offset + 15) // storageType
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row instead of building a new one,
     * using the same offsets as the variant above.
     */
    @Override
    public void readEntity(Cursor cursor, DaySleepStatisticsBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSleepDayTime(cursor.getLong(offset + 4));
        entity.setSleepDayStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSleepYear(cursor.getInt(offset + 6));
        entity.setSleepMonth(cursor.getInt(offset + 7));
        entity.setSleepDay(cursor.getInt(offset + 8));
        entity.setCountSleepTime(cursor.getInt(offset + 9));
        entity.setCountDeepTime(cursor.getInt(offset + 10));
        entity.setCountLightTime(cursor.getInt(offset + 11));
        entity.setCountRemTime(cursor.getInt(offset + 12));
        entity.setCountWakeupTime(cursor.getInt(offset + 13));
        // Any nonzero stored value reads as true, so only 0 gives false.
        entity.setIsUpdate(cursor.getShort(offset + 14) != 0);
        entity.setStorageType(cursor.getInt(offset + 15));
    }

    /**
     * rowId is the value SQLite assigned on insert. Because _id is an INTEGER PRIMARY KEY it is
     * the same number as _id, so storing it makes the entity match its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DaySleepStatisticsBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null here rather than an exception.
     */
    @Override
    public Long getKey(DaySleepStatisticsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether the caller set it or it was copied in after an
     * insert.
     */
    @Override
    public boolean hasKey(DaySleepStatisticsBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
