/*
 * greenDAO DAO of MenstrualCycleBean, table "MENSTRUAL_CYCLE_BEAN": the column Properties used in
 * queries, the CREATE/DROP statements, and the mapping between a cursor row or statement and the
 * entity.
 */
package com.brirolor.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MenstrualCycleBean to its table for the greenDAO base class. Only the seven persistent
 * fields pass through bindValues and readEntity; dayBeanList never does.
 */
public class MenstrualCycleBeanDao extends AbstractDao<MenstrualCycleBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MENSTRUAL_CYCLE_BEAN";

    /**
     * Properties of entity MenstrualCycleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal plus offset gives the cursor column, and ordinal plus one gives the bind index.
         * For example, StartDate with ordinal 4 is read at offset+4 and bound at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property StartDate = new Property(4, String.class, "startDate", false, "START_DATE");
        public final static Property MenstrualDays = new Property(5, String.class, "menstrualDays", false, "MENSTRUAL_DAYS");
        /**
         * MenstrualCycle is the last column, at ordinal 6, so a row has seven columns. Adding one
         * needs a new Property, a CREATE line, a bind step in both bindValues and a read step in
         * both readEntity, all with matching indices.
         */
        public final static Property MenstrualCycle = new Property(6, String.class, "menstrualCycle", false, "MENSTRUAL_CYCLE");
    }

    public MenstrualCycleBeanDao(DaoConfig config) {
        super(config);
    }

    public MenstrualCycleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so calling createTable on an existing table then
        // does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id every column is nullable TEXT, so no field is required to save a cycle.
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUAL_CYCLE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MAC\" TEXT ," + // 2: mac
                "\"DEVICE_NAME\" TEXT ," + // 3: deviceName
                "\"START_DATE\" TEXT ," + // 4: startDate
                "\"MENSTRUAL_DAYS\" TEXT ," + // 5: menstrualDays
                "\"MENSTRUAL_CYCLE\" TEXT);"); // 6: menstrualCycle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUAL_CYCLE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenstrualCycleBean entity) {
        // Clears bindings so that any null field skipped below is stored as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, and AUTOINCREMENT then gives the next id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each text field is bound only when non-null; a null leaves its slot NULL.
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

        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(5, startDate);
        }

        String menstrualDays = entity.getMenstrualDays();
        if (menstrualDays != null) {
            stmt.bindString(6, menstrualDays);
        }

        String menstrualCycle = entity.getMenstrualCycle();
        if (menstrualCycle != null) {
            // menstrualCycle goes to slot 7, the last of the seven columns.
            stmt.bindString(7, menstrualCycle);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MenstrualCycleBean entity) {
        // Binds the same values as the DatabaseStatement version above. Both must stay identical
        // in index and order.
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

        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(5, startDate);
        }

        String menstrualDays = entity.getMenstrualDays();
        if (menstrualDays != null) {
            stmt.bindString(6, menstrualDays);
        }

        String menstrualCycle = entity.getMenstrualCycle();
        if (menstrualCycle != null) {
            stmt.bindString(7, menstrualCycle);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MenstrualCycleBean readEntity(Cursor cursor, int offset) {
        // Builds the bean with the seven-argument constructor. Each column is read at offset plus
        // its ordinal, and a NULL cell becomes null. dayBeanList stays null.
        MenstrualCycleBean entity = new MenstrualCycleBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // menstrualDays
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // menstrualCycle
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MenstrualCycleBean entity, int offset) {
        // Refills an existing bean with the same offsets and null rules, leaving its dayBeanList
        // untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMenstrualDays(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMenstrualCycle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MenstrualCycleBean entity, long rowId) {
        // Copies the assigned row id into the bean. That id is then what the cycle's day rows must
        // carry as dateId.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MenstrualCycleBean entity) {
        // Null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenstrualCycleBean entity) {
        // True only once an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because every column has a setter, so the base class may update an instance
        // in place.
        return true;
    }

}
