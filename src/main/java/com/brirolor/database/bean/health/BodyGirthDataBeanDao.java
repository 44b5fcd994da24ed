/*
 * greenDAO DAO of BodyGirthDataBean, table "BODY_GIRTH_DATA_BEAN": the column Properties used in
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
 * Keyed by the Long id. The overrides below read the key from a cursor, write it back after
 * insert, and report whether an entity has one.
 */
public class BodyGirthDataBeanDao extends AbstractDao<BodyGirthDataBean, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "BODY_GIRTH_DATA_BEAN";

    /**
     * Properties of entity BodyGirthDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, which is the readEntity offset and
         * one less than the bind position. For example, Calf, index 11, is read at offset + 11 and
         * bound at position 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        /**
         * A long property backed by an INTEGER column, so query values for it are compared as
         * numbers.
         */
        public final static Property TimeSeconds = new Property(5, long.class, "timeSeconds", false, "TIME_SECONDS");
        public final static Property Waist = new Property(6, double.class, "waist", false, "WAIST");
        public final static Property Chest = new Property(7, double.class, "chest", false, "CHEST");
        public final static Property Buttocks = new Property(8, double.class, "buttocks", false, "BUTTOCKS");
        public final static Property Thigh = new Property(9, double.class, "thigh", false, "THIGH");
        public final static Property Arm = new Property(10, double.class, "arm", false, "ARM");
        public final static Property Calf = new Property(11, double.class, "calf", false, "CALF");
        public final static Property IsUpdate = new Property(12, boolean.class, "isUpdate", false, "IS_UPDATE");
    }

    public BodyGirthDataBeanDao(DaoConfig config) {
        super(config);
    }

    public BodyGirthDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds IF NOT EXISTS so repeated calls on an existing table do nothing.
        // With false, execSQL fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_GIRTH_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MAC\" TEXT ," + // 2: mac
                "\"DEVICE_NAME\" TEXT ," + // 3: deviceName
                "\"DATE\" TEXT ," + // 4: date
                "\"TIME_SECONDS\" INTEGER NOT NULL ," + // 5: timeSeconds
                "\"WAIST\" REAL NOT NULL ," + // 6: waist
                "\"CHEST\" REAL NOT NULL ," + // 7: chest
                "\"BUTTOCKS\" REAL NOT NULL ," + // 8: buttocks
                "\"THIGH\" REAL NOT NULL ," + // 9: thigh
                "\"ARM\" REAL NOT NULL ," + // 10: arm
                "\"CALF\" REAL NOT NULL ," + // 11: calf
                "\"IS_UPDATE\" INTEGER NOT NULL);"); // 12: isUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_GIRTH_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyGirthDataBean entity) {
        // The statement is reused, and null text fields below are skipped rather than bound.
        // Clearing first makes each skipped field NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id inserts NULL into _id, so SQLite picks the next AUTOINCREMENT value.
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

        // Primitive fields cannot be null, so they are always bound without a check, matching
        // their NOT NULL columns.
        stmt.bindLong(6, entity.getTimeSeconds());

        // Measurements are bound as doubles into the REAL columns at positions 7 to 12.
        stmt.bindDouble(7, entity.getWaist());

        stmt.bindDouble(8, entity.getChest());

        stmt.bindDouble(9, entity.getButtocks());

        stmt.bindDouble(10, entity.getThigh());

        stmt.bindDouble(11, entity.getArm());

        stmt.bindDouble(12, entity.getCalf());

        // The boolean goes into the last position, 13, as 1 or 0.
        stmt.bindLong(13, entity.getIsUpdate() ? 1L: 0L);
    }

    /**
     * Same binding for the Android SQLiteStatement. Both overloads must be kept identical when
     * columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyGirthDataBean entity) {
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

        stmt.bindLong(6, entity.getTimeSeconds());

        stmt.bindDouble(7, entity.getWaist());

        stmt.bindDouble(8, entity.getChest());

        stmt.bindDouble(9, entity.getButtocks());

        stmt.bindDouble(10, entity.getThigh());

        stmt.bindDouble(11, entity.getArm());

        stmt.bindDouble(12, entity.getCalf());

        stmt.bindLong(13, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read. A NULL there returns a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BodyGirthDataBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. With a nonzero offset, as when
        // columns of this table follow others in a row, every index shifts: offset 5 reads waist
        // from column 11.
        BodyGirthDataBean entity = new BodyGirthDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getLong(offset + 5), // timeSeconds
            cursor.getDouble(offset + 6), // waist
            cursor.getDouble(offset + 7), // chest
            cursor.getDouble(offset + 8), // buttocks
            cursor.getDouble(offset + 9), // thigh
            cursor.getDouble(offset + 10), // arm
            cursor.getDouble(offset + 11), // calf
            cursor.getShort(offset + 12) != 0 // isUpdate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BodyGirthDataBean entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets and null handling as the
        // method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeSeconds(cursor.getLong(offset + 5));
        entity.setWaist(cursor.getDouble(offset + 6));
        entity.setChest(cursor.getDouble(offset + 7));
        entity.setButtocks(cursor.getDouble(offset + 8));
        entity.setThigh(cursor.getDouble(offset + 9));
        entity.setArm(cursor.getDouble(offset + 10));
        entity.setCalf(cursor.getDouble(offset + 11));
        // Any nonzero value reads as true.
        entity.setIsUpdate(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BodyGirthDataBean entity, long rowId) {
        // rowId is the id of the row just inserted. Storing it in the entity lets later updates
        // and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BodyGirthDataBean entity) {
        // Returns null for a null entity, unlike hasKey below, which calls getId directly and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BodyGirthDataBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue updates for this entity.
        return true;
    }

}
