/*
 * greenDAO DAO of BodyWeightDataBean, table "BODY_WEIGHT_DATA_BEAN": the column Properties used in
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
 * Keyed by the Long id. The overrides below read, assign and test that key for greenDAO.
 */
public class BodyWeightDataBeanDao extends AbstractDao<BodyWeightDataBean, Long> {

    /**
     * Must match the quoted name in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "BODY_WEIGHT_DATA_BEAN";

    /**
     * Properties of entity BodyWeightDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, used as the cursor offset and one
         * less than the bind position. For example, BodyFat, index 8, is read at offset + 8 and
         * bound at position 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property TimeSeconds = new Property(5, long.class, "timeSeconds", false, "TIME_SECONDS");
        public final static Property Weight = new Property(6, double.class, "weight", false, "WEIGHT");
        /**
         * Property name, field and column are all BMI, so queries must use this spelling.
         */
        public final static Property BMI = new Property(7, double.class, "BMI", false, "BMI");
        public final static Property BodyFat = new Property(8, double.class, "bodyFat", false, "BODY_FAT");
        public final static Property IsUpdate = new Property(9, boolean.class, "isUpdate", false, "IS_UPDATE");
    }

    public BodyWeightDataBeanDao(DaoConfig config) {
        super(config);
    }

    public BodyWeightDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call finds the table and does nothing. With false,
        // execSQL fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_WEIGHT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MAC\" TEXT ," + // 2: mac
                "\"DEVICE_NAME\" TEXT ," + // 3: deviceName
                "\"DATE\" TEXT ," + // 4: date
                "\"TIME_SECONDS\" INTEGER NOT NULL ," + // 5: timeSeconds
                "\"WEIGHT\" REAL NOT NULL ," + // 6: weight
                "\"BMI\" REAL NOT NULL ," + // 7: BMI
                "\"BODY_FAT\" REAL NOT NULL ," + // 8: bodyFat
                "\"IS_UPDATE\" INTEGER NOT NULL);"); // 9: isUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_WEIGHT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyWeightDataBean entity) {
        // Clearing first matters because null text fields below are skipped. Otherwise they would
        // keep values bound for the previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns the next AUTOINCREMENT value on insert.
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

        // Primitive fields are bound unconditionally, since they cannot be null and their columns
        // are NOT NULL.
        stmt.bindLong(6, entity.getTimeSeconds());

        stmt.bindDouble(7, entity.getWeight());

        stmt.bindDouble(8, entity.getBMI());

        stmt.bindDouble(9, entity.getBodyFat());

        // The boolean is bound last, at position 10, as 1 or 0.
        stmt.bindLong(10, entity.getIsUpdate() ? 1L: 0L);
    }

    /**
     * Same binding for the Android SQLiteStatement. Keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyWeightDataBean entity) {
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

        stmt.bindDouble(7, entity.getWeight());

        stmt.bindDouble(8, entity.getBMI());

        stmt.bindDouble(9, entity.getBodyFat());

        stmt.bindLong(10, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column returns null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BodyWeightDataBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order. With offset 3, for example, weight is read
        // from column 9 and isUpdate from column 12.
        BodyWeightDataBean entity = new BodyWeightDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getLong(offset + 5), // timeSeconds
            cursor.getDouble(offset + 6), // weight
            cursor.getDouble(offset + 7), // BMI
            cursor.getDouble(offset + 8), // bodyFat
            cursor.getShort(offset + 9) != 0 // isUpdate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BodyWeightDataBean entity, int offset) {
        // Fills an existing entity in place, with the same offsets and null checks as the method
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeSeconds(cursor.getLong(offset + 5));
        entity.setWeight(cursor.getDouble(offset + 6));
        entity.setBMI(cursor.getDouble(offset + 7));
        entity.setBodyFat(cursor.getDouble(offset + 8));
        // Any nonzero stored value becomes true.
        entity.setIsUpdate(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BodyWeightDataBean entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. It is written back so that later updates
        // and deletes on this entity hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BodyWeightDataBean entity) {
        // Returns null for a null entity, whereas hasKey below calls getId directly and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BodyWeightDataBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update statements for this entity.
        return true;
    }

}
