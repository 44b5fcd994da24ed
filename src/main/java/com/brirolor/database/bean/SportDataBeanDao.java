/*
 * greenDAO DAO of SportDataBean, table "SPORT_DATA_BEAN": the column Properties used in queries,
 * the CREATE/DROP statements, and the mapping between a cursor row or statement and the entity.
 * List columns are stored as JSON text through SportPathLineConverter, SportChartConverter,
 * SportDoubleChartConverter, SportPaceConverter.
 */
package com.brirolor.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirolor.database.converter.SportPathLineConverter;
import com.brirolor.database.converter.SportChartConverter;
import com.brirolor.database.converter.SportDoubleChartConverter;
import com.brirolor.database.converter.SportPaceConverter;
import com.brirolor.database.converter.bean.SportChartBean;
import com.brirolor.database.converter.bean.SportDoubleChartBean;
import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.database.converter.bean.SportPathLineBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SportDataBeanDao extends AbstractDao<SportDataBean, Long> {

    /**
     * Table name shared by createTable and dropTable, which repeat it inside their SQL strings, so
     * renaming the table means changing all three places together.
     */
    public static final String TABLENAME = "SPORT_DATA_BEAN";

    /**
     * Properties of entity SportDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: it equals the cursor column index
         * relative to the read offset, and the statement bind index minus one. Id is the only
         * primary-key property and maps to the column "_id" rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        /**
         * Primitive-typed properties (int, boolean, long, double) correspond to NOT NULL columns
         * in createTable; String and list-backed properties are nullable TEXT columns.
         */
        public final static Property SportMode = new Property(4, int.class, "sportMode", false, "SPORT_MODE");
        /**
         * Declared as boolean here but stored as an INTEGER column holding 1 or 0, as bindValues
         * writes and readEntity reads back.
         */
        public final static Property IsEnd = new Property(5, boolean.class, "isEnd", false, "IS_END");
        public final static Property IsAdd = new Property(6, boolean.class, "isAdd", false, "IS_ADD");
        public final static Property StartTime = new Property(7, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, long.class, "endTime", false, "END_TIME");
        public final static Property Duration = new Property(9, long.class, "duration", false, "DURATION");
        /**
         * Worked example of the index rule: Distance has ordinal 10, so readEntity reads it at
         * offset + 10 and bindValues binds it at index 11.
         */
        public final static Property Distance = new Property(10, double.class, "distance", false, "DISTANCE");
        public final static Property Step = new Property(11, int.class, "step", false, "STEP");
        public final static Property Calorie = new Property(12, double.class, "calorie", false, "CALORIE");
        public final static Property Climb = new Property(13, double.class, "climb", false, "CLIMB");
        public final static Property Speed = new Property(14, double.class, "speed", false, "SPEED");
        public final static Property FastestSpeed = new Property(15, double.class, "fastestSpeed", false, "FASTEST_SPEED");
        public final static Property Pace = new Property(16, double.class, "pace", false, "PACE");
        public final static Property PaceFastest = new Property(17, double.class, "paceFastest", false, "PACE_FASTEST");
        public final static Property PaceSlowest = new Property(18, double.class, "paceSlowest", false, "PACE_SLOWEST");
        public final static Property AverageCadence = new Property(19, int.class, "averageCadence", false, "AVERAGE_CADENCE");
        public final static Property AverageStride = new Property(20, int.class, "averageStride", false, "AVERAGE_STRIDE");
        public final static Property StartPoint = new Property(21, String.class, "startPoint", false, "START_POINT");
        public final static Property EndPoint = new Property(22, String.class, "endPoint", false, "END_POINT");
        public final static Property Duration5Km = new Property(23, long.class, "duration5Km", false, "DURATION5_KM");
        public final static Property Duration10Km = new Property(24, long.class, "duration10Km", false, "DURATION10_KM");
        public final static Property Duration21Km = new Property(25, long.class, "duration21Km", false, "DURATION21_KM");
        public final static Property Duration42Km = new Property(26, long.class, "duration42Km", false, "DURATION42_KM");
        public final static Property NortheastLat = new Property(27, double.class, "northeastLat", false, "NORTHEAST_LAT");
        public final static Property NortheastLng = new Property(28, double.class, "northeastLng", false, "NORTHEAST_LNG");
        public final static Property SouthwestLat = new Property(29, double.class, "southwestLat", false, "SOUTHWEST_LAT");
        public final static Property SouthwestLng = new Property(30, double.class, "southwestLng", false, "SOUTHWEST_LNG");
        /**
         * Declared as String because the column holds text; on the entity this field is a list of
         * lists of SportPathLineBean, converted by pathLinePointListConverter.
         */
        public final static Property PathLinePointList = new Property(31, String.class, "pathLinePointList", false, "PATH_LINE_POINT_LIST");
        public final static Property CadenceList = new Property(32, String.class, "cadenceList", false, "CADENCE_LIST");
        public final static Property StrideList = new Property(33, String.class, "strideList", false, "STRIDE_LIST");
        public final static Property ClimbList = new Property(34, String.class, "climbList", false, "CLIMB_LIST");
        public final static Property SpeedList = new Property(35, String.class, "speedList", false, "SPEED_LIST");
        public final static Property PaceList = new Property(36, String.class, "paceList", false, "PACE_LIST");
    }

    /**
     * One converter instance per list column; the same instance serves both directions, converting
     * entity lists to bound strings in bindValues and column strings back to lists in both
     * readEntity methods.
     */
    private final SportPathLineConverter pathLinePointListConverter = new SportPathLineConverter();
    private final SportChartConverter cadenceListConverter = new SportChartConverter();
    private final SportDoubleChartConverter strideListConverter = new SportDoubleChartConverter();
    /**
     * Stride, climb and speed share the converter type SportDoubleChartConverter but each has its
     * own instance, so the three columns can be changed independently.
     */
    private final SportDoubleChartConverter climbListConverter = new SportDoubleChartConverter();
    private final SportDoubleChartConverter speedListConverter = new SportDoubleChartConverter();
    private final SportPaceConverter paceListConverter = new SportPaceConverter();

    /**
     * Constructor without a session; the two-argument form below also hands the DaoSession to the
     * greenDAO base class.
     */
    public SportDataBeanDao(DaoConfig config) {
        super(config);
    }

    public SportDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true flag inserts "IF NOT EXISTS ", making the create a no-op when the table is
        // already there instead of a SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the argument order in readEntity,
        // because the cursor is read by position; adding a column means appending it in all three
        // places plus both bindValues methods.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"MAC\" TEXT ," + // 2: mac
                "\"DATE\" TEXT ," + // 3: date
                "\"SPORT_MODE\" INTEGER NOT NULL ," + // 4: sportMode
                "\"IS_END\" INTEGER NOT NULL ," + // 5: isEnd
                "\"IS_ADD\" INTEGER NOT NULL ," + // 6: isAdd
                "\"START_TIME\" INTEGER NOT NULL ," + // 7: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 8: endTime
                "\"DURATION\" INTEGER NOT NULL ," + // 9: duration
                "\"DISTANCE\" REAL NOT NULL ," + // 10: distance
                "\"STEP\" INTEGER NOT NULL ," + // 11: step
                "\"CALORIE\" REAL NOT NULL ," + // 12: calorie
                "\"CLIMB\" REAL NOT NULL ," + // 13: climb
                "\"SPEED\" REAL NOT NULL ," + // 14: speed
                "\"FASTEST_SPEED\" REAL NOT NULL ," + // 15: fastestSpeed
                "\"PACE\" REAL NOT NULL ," + // 16: pace
                "\"PACE_FASTEST\" REAL NOT NULL ," + // 17: paceFastest
                "\"PACE_SLOWEST\" REAL NOT NULL ," + // 18: paceSlowest
                "\"AVERAGE_CADENCE\" INTEGER NOT NULL ," + // 19: averageCadence
                "\"AVERAGE_STRIDE\" INTEGER NOT NULL ," + // 20: averageStride
                "\"START_POINT\" TEXT ," + // 21: startPoint
                "\"END_POINT\" TEXT ," + // 22: endPoint
                "\"DURATION5_KM\" INTEGER NOT NULL ," + // 23: duration5Km
                "\"DURATION10_KM\" INTEGER NOT NULL ," + // 24: duration10Km
                "\"DURATION21_KM\" INTEGER NOT NULL ," + // 25: duration21Km
                "\"DURATION42_KM\" INTEGER NOT NULL ," + // 26: duration42Km
                "\"NORTHEAST_LAT\" REAL NOT NULL ," + // 27: northeastLat
                "\"NORTHEAST_LNG\" REAL NOT NULL ," + // 28: northeastLng
                "\"SOUTHWEST_LAT\" REAL NOT NULL ," + // 29: southwestLat
                "\"SOUTHWEST_LNG\" REAL NOT NULL ," + // 30: southwestLng
                "\"PATH_LINE_POINT_LIST\" TEXT ," + // 31: pathLinePointList
                "\"CADENCE_LIST\" TEXT ," + // 32: cadenceList
                "\"STRIDE_LIST\" TEXT ," + // 33: strideList
                "\"CLIMB_LIST\" TEXT ," + // 34: climbList
                "\"SPEED_LIST\" TEXT ," + // 35: speedList
                "\"PACE_LIST\" TEXT);"); // 36: paceList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true,
        // the statement is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds every column of the entity into a statement prepared by the base class, using index
     * ordinal + 1 because SQLite bind parameters are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDataBean entity) {
        // Clears bindings first: nullable fields are skipped rather than bound explicitly, so
        // without this a reused statement would keep the previous entity's value in any column
        // whose field is now null.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound (NULL), which lets SQLite assign the next rowid for
        // the INTEGER PRIMARY KEY AUTOINCREMENT column; a non-null id is written as given.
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

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        // The int sportMode is widened to long because the statement only offers bindLong for
        // integer columns.
        stmt.bindLong(5, entity.getSportMode());

        // Booleans are stored as 1L or 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(6, entity.getIsEnd() ? 1L: 0L);

        stmt.bindLong(7, entity.getIsAdd() ? 1L: 0L);

        // Times and durations are bound as raw long values with no conversion, so their unit is
        // whatever the entity holds.
        stmt.bindLong(8, entity.getStartTime());

        stmt.bindLong(9, entity.getEndTime());

        stmt.bindLong(10, entity.getDuration());

        // Doubles go through bindDouble into REAL columns, read back with getDouble, so no
        // rounding is applied here.
        stmt.bindDouble(11, entity.getDistance());

        stmt.bindLong(12, entity.getStep());

        stmt.bindDouble(13, entity.getCalorie());

        stmt.bindDouble(14, entity.getClimb());

        stmt.bindDouble(15, entity.getSpeed());

        stmt.bindDouble(16, entity.getFastestSpeed());

        stmt.bindDouble(17, entity.getPace());

        stmt.bindDouble(18, entity.getPaceFastest());

        stmt.bindDouble(19, entity.getPaceSlowest());

        stmt.bindLong(20, entity.getAverageCadence());

        stmt.bindLong(21, entity.getAverageStride());

        // Start and end points are plain strings bound as-is; null leaves the column NULL thanks
        // to clearBindings above.
        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(22, startPoint);
        }

        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(23, endPoint);
        }

        // The four split durations occupy bind indexes 24 to 27, matching ordinals 23 to 26.
        stmt.bindLong(24, entity.getDuration5Km());

        stmt.bindLong(25, entity.getDuration10Km());

        stmt.bindLong(26, entity.getDuration21Km());

        stmt.bindLong(27, entity.getDuration42Km());

        // Bounding-box corners are bound as four separate REAL columns, indexes 28 to 31.
        stmt.bindDouble(28, entity.getNortheastLat());

        stmt.bindDouble(29, entity.getNortheastLng());

        stmt.bindDouble(30, entity.getSouthwestLat());

        stmt.bindDouble(31, entity.getSouthwestLng());

        // List fields are bound only when non-null; the converter's string result is what lands in
        // the TEXT column, and a null list leaves the column NULL so readEntity returns null
        // rather than calling the converter.
        List<List<SportPathLineBean>> pathLinePointList = entity.getPathLinePointList();
        if (pathLinePointList != null) {
            stmt.bindString(32, pathLinePointListConverter.convertToDatabaseValue(pathLinePointList));
        }

        // Cadence uses SportChartConverter over SportChartBean items, unlike the three
        // SportDoubleChartBean lists below.
        List<SportChartBean> cadenceList = entity.getCadenceList();
        if (cadenceList != null) {
            stmt.bindString(33, cadenceListConverter.convertToDatabaseValue(cadenceList));
        }

        List<SportDoubleChartBean> strideList = entity.getStrideList();
        if (strideList != null) {
            stmt.bindString(34, strideListConverter.convertToDatabaseValue(strideList));
        }

        List<SportDoubleChartBean> climbList = entity.getClimbList();
        if (climbList != null) {
            stmt.bindString(35, climbListConverter.convertToDatabaseValue(climbList));
        }

        List<SportDoubleChartBean> speedList = entity.getSpeedList();
        if (speedList != null) {
            stmt.bindString(36, speedListConverter.convertToDatabaseValue(speedList));
        }

        // Parameter 37 is the last one; it pairs with ordinal 36 and the final column of the
        // CREATE statement.
        List<SportPaceBean> paceList = entity.getPaceList();
        if (paceList != null) {
            stmt.bindString(37, paceListConverter.convertToDatabaseValue(paceList));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for a raw Android SQLiteStatement;
     * the base class may call either, so any column change must be made identically in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDataBean entity) {
        // Clearing is needed here for the same reason: skipped null fields must not inherit a
        // value bound for an earlier entity.
        stmt.clearBindings();

        // As in the other overload, a null id is left unbound so SQLite assigns the key on insert.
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

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        stmt.bindLong(5, entity.getSportMode());

        stmt.bindLong(6, entity.getIsEnd() ? 1L: 0L);

        stmt.bindLong(7, entity.getIsAdd() ? 1L: 0L);

        stmt.bindLong(8, entity.getStartTime());

        stmt.bindLong(9, entity.getEndTime());

        stmt.bindLong(10, entity.getDuration());

        stmt.bindDouble(11, entity.getDistance());

        stmt.bindLong(12, entity.getStep());

        stmt.bindDouble(13, entity.getCalorie());

        stmt.bindDouble(14, entity.getClimb());

        stmt.bindDouble(15, entity.getSpeed());

        stmt.bindDouble(16, entity.getFastestSpeed());

        stmt.bindDouble(17, entity.getPace());

        stmt.bindDouble(18, entity.getPaceFastest());

        stmt.bindDouble(19, entity.getPaceSlowest());

        stmt.bindLong(20, entity.getAverageCadence());

        stmt.bindLong(21, entity.getAverageStride());

        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(22, startPoint);
        }

        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(23, endPoint);
        }

        stmt.bindLong(24, entity.getDuration5Km());

        stmt.bindLong(25, entity.getDuration10Km());

        stmt.bindLong(26, entity.getDuration21Km());

        stmt.bindLong(27, entity.getDuration42Km());

        stmt.bindDouble(28, entity.getNortheastLat());

        stmt.bindDouble(29, entity.getNortheastLng());

        stmt.bindDouble(30, entity.getSouthwestLat());

        stmt.bindDouble(31, entity.getSouthwestLng());

        // The same converter instances are used as in the other overload, so both paths produce
        // identical stored text for the same list.
        List<List<SportPathLineBean>> pathLinePointList = entity.getPathLinePointList();
        if (pathLinePointList != null) {
            stmt.bindString(32, pathLinePointListConverter.convertToDatabaseValue(pathLinePointList));
        }

        List<SportChartBean> cadenceList = entity.getCadenceList();
        if (cadenceList != null) {
            stmt.bindString(33, cadenceListConverter.convertToDatabaseValue(cadenceList));
        }

        List<SportDoubleChartBean> strideList = entity.getStrideList();
        if (strideList != null) {
            stmt.bindString(34, strideListConverter.convertToDatabaseValue(strideList));
        }

        List<SportDoubleChartBean> climbList = entity.getClimbList();
        if (climbList != null) {
            stmt.bindString(35, climbListConverter.convertToDatabaseValue(climbList));
        }

        List<SportDoubleChartBean> speedList = entity.getSpeedList();
        if (speedList != null) {
            stmt.bindString(36, speedListConverter.convertToDatabaseValue(speedList));
        }

        List<SportPaceBean> paceList = entity.getPaceList();
        if (paceList != null) {
            stmt.bindString(37, paceListConverter.convertToDatabaseValue(paceList));
        }
    }

    /**
     * Reads only the primary key, at the first column of this entity's slice; offset is non-zero
     * when the row also carries columns of other tables ahead of this entity's.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL instead of getLong's value, so callers can tell a missing
        // key from a real one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the cursor row, reading column offset + ordinal for each property.
     */
    @Override
    public SportDataBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must stay in ordinal order; nullable TEXT
        // columns are checked with isNull first so they come back as null, while primitive columns
        // are read directly.
        SportDataBean entity = new SportDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4), // sportMode
            cursor.getShort(offset + 5) != 0, // isEnd
            cursor.getShort(offset + 6) != 0, // isAdd
            cursor.getLong(offset + 7), // startTime
            cursor.getLong(offset + 8), // endTime
            cursor.getLong(offset + 9), // duration
            cursor.getDouble(offset + 10), // distance
            cursor.getInt(offset + 11), // step
            cursor.getDouble(offset + 12), // calorie
            cursor.getDouble(offset + 13), // climb
            cursor.getDouble(offset + 14), // speed
            cursor.getDouble(offset + 15), // fastestSpeed
            cursor.getDouble(offset + 16), // pace
            cursor.getDouble(offset + 17), // paceFastest
            cursor.getDouble(offset + 18), // paceSlowest
            cursor.getInt(offset + 19), // averageCadence
            cursor.getInt(offset + 20), // averageStride
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // startPoint
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // endPoint
            cursor.getLong(offset + 23), // duration5Km
            cursor.getLong(offset + 24), // duration10Km
            cursor.getLong(offset + 25), // duration21Km
            cursor.getLong(offset + 26), // duration42Km
            cursor.getDouble(offset + 27), // northeastLat
            cursor.getDouble(offset + 28), // northeastLng
            cursor.getDouble(offset + 29), // southwestLat
            cursor.getDouble(offset + 30), // southwestLng
            cursor.isNull(offset + 31) ? null : pathLinePointListConverter.convertToEntityProperty(cursor.getString(offset + 31)), // pathLinePointList
            cursor.isNull(offset + 32) ? null : cadenceListConverter.convertToEntityProperty(cursor.getString(offset + 32)), // cadenceList
            cursor.isNull(offset + 33) ? null : strideListConverter.convertToEntityProperty(cursor.getString(offset + 33)), // strideList
            cursor.isNull(offset + 34) ? null : climbListConverter.convertToEntityProperty(cursor.getString(offset + 34)), // climbList
            cursor.isNull(offset + 35) ? null : speedListConverter.convertToEntityProperty(cursor.getString(offset + 35)), // speedList
            cursor.isNull(offset + 36) ? null : paceListConverter.convertToEntityProperty(cursor.getString(offset + 36)) // paceList
        );
        // The returned entity carries whatever key the row held; attaching it to an identity scope
        // is left to the base class.
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the cursor row instead of allocating a new one;
     * every field is overwritten, so local changes not yet stored are lost.
     */
    @Override
    public void readEntity(Cursor cursor, SportDataBean entity, int offset) {
        // A NULL _id sets the id back to null, which makes hasKey report false for this entity
        // afterwards.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSportMode(cursor.getInt(offset + 4));
        // getShort(...) != 0 maps stored 1 to true and 0 to false, mirroring the 1L or 0L written
        // by bindValues.
        entity.setIsEnd(cursor.getShort(offset + 5) != 0);
        entity.setIsAdd(cursor.getShort(offset + 6) != 0);
        entity.setStartTime(cursor.getLong(offset + 7));
        entity.setEndTime(cursor.getLong(offset + 8));
        entity.setDuration(cursor.getLong(offset + 9));
        entity.setDistance(cursor.getDouble(offset + 10));
        entity.setStep(cursor.getInt(offset + 11));
        entity.setCalorie(cursor.getDouble(offset + 12));
        entity.setClimb(cursor.getDouble(offset + 13));
        entity.setSpeed(cursor.getDouble(offset + 14));
        entity.setFastestSpeed(cursor.getDouble(offset + 15));
        entity.setPace(cursor.getDouble(offset + 16));
        entity.setPaceFastest(cursor.getDouble(offset + 17));
        entity.setPaceSlowest(cursor.getDouble(offset + 18));
        entity.setAverageCadence(cursor.getInt(offset + 19));
        entity.setAverageStride(cursor.getInt(offset + 20));
        entity.setStartPoint(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setEndPoint(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDuration5Km(cursor.getLong(offset + 23));
        entity.setDuration10Km(cursor.getLong(offset + 24));
        entity.setDuration21Km(cursor.getLong(offset + 25));
        entity.setDuration42Km(cursor.getLong(offset + 26));
        entity.setNortheastLat(cursor.getDouble(offset + 27));
        entity.setNortheastLng(cursor.getDouble(offset + 28));
        entity.setSouthwestLat(cursor.getDouble(offset + 29));
        entity.setSouthwestLng(cursor.getDouble(offset + 30));
        // A NULL list column sets the field to null rather than an empty list, and the converter
        // is only called for non-NULL text.
        entity.setPathLinePointList(cursor.isNull(offset + 31) ? null : pathLinePointListConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setCadenceList(cursor.isNull(offset + 32) ? null : cadenceListConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setStrideList(cursor.isNull(offset + 33) ? null : strideListConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setClimbList(cursor.isNull(offset + 34) ? null : climbListConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setSpeedList(cursor.isNull(offset + 35) ? null : speedListConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        entity.setPaceList(cursor.isNull(offset + 36) ? null : paceListConverter.convertToEntityProperty(cursor.getString(offset + 36)));
    }

    /**
     * After an insert, copies the new rowid into the entity so later updates and deletes can find
     * the row; because _id is INTEGER PRIMARY KEY, the rowid and _id are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportDataBean entity, long rowId) {
        // Example: inserting an entity with a null id into a table whose highest _id is 7
        // typically yields rowId 8, which becomes the entity's id here and is also returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's id, or null for a null entity, so callers receive no key in either
     * case.
     */
    @Override
    public Long getKey(SportDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is null counts as having no key, which is the state of one created in
     * memory and not yet inserted.
     */
    @Override
    public boolean hasKey(SportDataBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class update and refresh entities of this type in place, the
     * path served by the second readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
