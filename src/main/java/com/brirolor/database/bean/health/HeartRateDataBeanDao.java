/*
 * greenDAO DAO of HeartRateDataBean, table "HEART_RATE_DATA_BEAN": the column Properties used in
 * queries, the CREATE/DROP statements, and the mapping between a cursor row or statement and the
 * entity. List columns are stored as JSON text through HeartRateDataConverter.
 */
package com.brirolor.database.bean.health;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirolor.database.bean.DaoSession;
import com.brirolor.database.converter.HeartRateDataConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HeartRateDataBeanDao extends AbstractDao<HeartRateDataBean, Long> {

    /**
     * Also written literally in createTable and dropTable, so a rename has to touch all three
     * places.
     */
    public static final String TABLENAME = "HEART_RATE_DATA_BEAN";

    /**
     * Properties of entity HeartRateDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 and the primary key: readKey and readEntity read it at offset + 0, and
         * bindValues binds it at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        /**
         * A string column, so query comparisons on it are text comparisons.
         */
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        /**
         * A boolean held in an INTEGER column as 1 or 0; readEntity treats any nonzero value as
         * true.
         */
        public final static Property IsUpdate = new Property(5, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property StorageType = new Property(6, int.class, "storageType", false, "STORAGE_TYPE");
        /**
         * Declared String because the column holds the converter's text, not a list, so a query on
         * this Property compares against that text.
         */
        public final static Property HrDataList = new Property(7, String.class, "hrDataList", false, "HR_DATA_LIST");
    }

    /**
     * One converter instance per DAO serves both the bind and the read paths, so writing and
     * reading use the same encoding.
     */
    private final HeartRateDataConverter hrDataListConverter = new HeartRateDataConverter();

    public HeartRateDataBeanDao(DaoConfig config) {
        super(config);
    }

    public HeartRateDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_UPDATE and STORAGE_TYPE are NOT NULL because bindValues always binds them. The other
        // columns, including HR_DATA_LIST, accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MAC\" TEXT ," + // 2: mac
                "\"DEVICE_NAME\" TEXT ," + // 3: deviceName
                "\"DATE\" TEXT ," + // 4: date
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 5: isUpdate
                "\"STORAGE_TYPE\" INTEGER NOT NULL ," + // 6: storageType
                "\"HR_DATA_LIST\" TEXT);"); // 7: hrDataList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateDataBean entity) {
        // Clearing the bindings makes any field left unbound below, such as a null date or list,
        // go in as NULL. Without it, that parameter would keep the previously bound entity's
        // value.
        stmt.clearBindings();

        // A null id leaves the key unbound, so SQLite assigns the next row id on insert.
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

        // The converter runs only for a non-null list. A null list leaves index 8 unbound, and the
        // column stays NULL.
        List<HeartRateData> hrDataList = entity.getHrDataList();
        if (hrDataList != null) {
            stmt.bindString(8, hrDataListConverter.convertToDatabaseValue(hrDataList));
        }
    }

    /**
     * Mirrors the overload above for Android's SQLiteStatement; the two have to stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateDataBean entity) {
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

        List<HeartRateData> hrDataList = entity.getHrDataList();
        if (hrDataList != null) {
            stmt.bindString(8, hrDataListConverter.convertToDatabaseValue(hrDataList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HeartRateDataBean readEntity(Cursor cursor, int offset) {
        // With offset 0, date is column 4 and the list text is column 7. The converter is called
        // only when column 7 is not NULL.
        HeartRateDataBean entity = new HeartRateDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getShort(offset + 5) != 0, // isUpdate
            cursor.getInt(offset + 6), // storageType
            cursor.isNull(offset + 7) ? null : hrDataListConverter.convertToEntityProperty(cursor.getString(offset + 7)) // hrDataList
        );
        return entity;
    }

    /**
     * Refills an existing instance using the same offsets and the same null handling for the list
     * column.
     */
    @Override
    public void readEntity(Cursor cursor, HeartRateDataBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUpdate(cursor.getShort(offset + 5) != 0);
        entity.setStorageType(cursor.getInt(offset + 6));
        entity.setHrDataList(cursor.isNull(offset + 7) ? null : hrDataListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    /**
     * Copies the row id SQLite assigned into the entity; it equals _id because that column is an
     * INTEGER PRIMARY KEY.
     */
    @Override
    protected final Long updateKeyAfterInsert(HeartRateDataBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRateDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartRateDataBean entity) {
        // True once an id has been set, either by the caller or copied in after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
