/*
 * greenDAO DAO of MenstrualDayBean, table "MENSTRUAL_DAY_BEAN": the column Properties used in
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
 * Maps MenstrualDayBean to its table for the greenDAO base class. Unlike the cycle table, most of
 * its columns are NOT NULL numbers.
 */
public class MenstrualDayBeanDao extends AbstractDao<MenstrualDayBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MENSTRUAL_DAY_BEAN";

    /**
     * Properties of entity MenstrualDayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DateId is a long, not a Long, which is why its column is NOT NULL and its value is bound
         * and read without null checks.
         */
        public final static Property DateId = new Property(1, long.class, "dateId", false, "DATE_ID");
        /**
         * Date, at ordinal 2, is the only nullable value column. It is read at offset+2 and bound
         * at 3.
         */
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property TimeSeconds = new Property(3, long.class, "timeSeconds", false, "TIME_SECONDS");
        public final static Property PainLevel = new Property(4, int.class, "painLevel", false, "PAIN_LEVEL");
        public final static Property BloodLevel = new Property(5, int.class, "bloodLevel", false, "BLOOD_LEVEL");
        /**
         * MoodLevel, at ordinal 6, is the last column, so a row has seven.
         */
        public final static Property MoodLevel = new Property(6, int.class, "moodLevel", false, "MOOD_LEVEL");
    }

    public MenstrualDayBeanDao(DaoConfig config) {
        super(config);
    }

    public MenstrualDayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE does nothing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and DATE is NOT NULL, matching the primitive fields, which
        // always hold a value.
        db.execSQL("CREATE TABLE " + constraint + "\"MENSTRUAL_DAY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_ID\" INTEGER NOT NULL ," + // 1: dateId
                "\"DATE\" TEXT ," + // 2: date
                "\"TIME_SECONDS\" INTEGER NOT NULL ," + // 3: timeSeconds
                "\"PAIN_LEVEL\" INTEGER NOT NULL ," + // 4: painLevel
                "\"BLOOD_LEVEL\" INTEGER NOT NULL ," + // 5: bloodLevel
                "\"MOOD_LEVEL\" INTEGER NOT NULL);"); // 6: moodLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSTRUAL_DAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenstrualDayBean entity) {
        // Clears bindings so that a null id or date skipped below goes in as NULL.
        stmt.clearBindings();

        // A null id lets AUTOINCREMENT pick one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // dateId is always bound. An unlinked day therefore stores 0 here rather than NULL.
        stmt.bindLong(2, entity.getDateId());

        // date is the only value that may be left NULL.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        // timeSeconds and the three levels are primitives, always bound, and fill slots 4 to 7.
        stmt.bindLong(4, entity.getTimeSeconds());

        stmt.bindLong(5, entity.getPainLevel());

        stmt.bindLong(6, entity.getBloodLevel());

        stmt.bindLong(7, entity.getMoodLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MenstrualDayBean entity) {
        // Binds the same values as the DatabaseStatement version above, with the same index for
        // each field.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getDateId());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        stmt.bindLong(4, entity.getTimeSeconds());

        stmt.bindLong(5, entity.getPainLevel());

        stmt.bindLong(6, entity.getBloodLevel());

        stmt.bindLong(7, entity.getMoodLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MenstrualDayBean readEntity(Cursor cursor, int offset) {
        // Builds the bean through the seven-argument constructor. Only id and date need isNull
        // checks, because the other columns are NOT NULL.
        MenstrualDayBean entity = new MenstrualDayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // dateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getLong(offset + 3), // timeSeconds
            cursor.getInt(offset + 4), // painLevel
            cursor.getInt(offset + 5), // bloodLevel
            cursor.getInt(offset + 6) // moodLevel
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MenstrualDayBean entity, int offset) {
        // Refills an existing bean in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateId(cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeSeconds(cursor.getLong(offset + 3));
        entity.setPainLevel(cursor.getInt(offset + 4));
        entity.setBloodLevel(cursor.getInt(offset + 5));
        entity.setMoodLevel(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MenstrualDayBean entity, long rowId) {
        // Writes the new row id back into the bean after an insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MenstrualDayBean entity) {
        // Null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenstrualDayBean entity) {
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
