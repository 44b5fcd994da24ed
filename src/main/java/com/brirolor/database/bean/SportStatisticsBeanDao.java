/*
 * greenDAO DAO of SportStatisticsBean, table "SPORT_STATISTICS_BEAN": the column Properties used
 * in queries, the CREATE/DROP statements, and the mapping between a cursor row or statement and
 * the entity.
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
 * Extends greenDAO's AbstractDao with key type Long, matching the bean's id. AbstractDao supplies
 * insert, update, delete, load and query, and calls the overrides below to convert between a bean
 * and a SQLite row.
 */
public class SportStatisticsBeanDao extends AbstractDao<SportStatisticsBean, Long> {

    /**
     * The table name, which must match the quoted name used in createTable and dropTable. Changing
     * one without the others would make them address different tables.
     */
    public static final String TABLENAME = "SPORT_STATISTICS_BEAN";

    /**
     * Properties of entity SportStatisticsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is also the cursor offset used by readEntity and is one less than the bind
         * position in bindValues. For example, Id with ordinal 0 binds at position 1 and is read
         * from offset + 0. Only Id has the primary-key flag set, and its column is _id rather than
         * ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UserId, the date columns and _id are the only nullable columns. A query such as
         * UserId.eq(value) never matches rows whose user id is NULL, because SQL equality with
         * NULL is not true.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * An int Property; QueryBuilder conditions on it compare against the INTEGER column
         * SPORT_TIMES.
         */
        public final static Property SportTimes = new Property(2, int.class, "sportTimes", false, "SPORT_TIMES");
        public final static Property Calorie = new Property(3, double.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(4, double.class, "distance", false, "DISTANCE");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        /**
         * Value and date columns alternate from ordinal 6 onward, so each record's date ordinal is
         * its value ordinal plus one (FarthestDistance 6, FarthestDistanceDate 7).
         */
        public final static Property FarthestDistance = new Property(6, double.class, "farthestDistance", false, "FARTHEST_DISTANCE");
        public final static Property FarthestDistanceDate = new Property(7, String.class, "farthestDistanceDate", false, "FARTHEST_DISTANCE_DATE");
        public final static Property LongestDuration = new Property(8, long.class, "longestDuration", false, "LONGEST_DURATION");
        public final static Property LongestDurationDate = new Property(9, String.class, "longestDurationDate", false, "LONGEST_DURATION_DATE");
        public final static Property FastestSpeed = new Property(10, double.class, "fastestSpeed", false, "FASTEST_SPEED");
        public final static Property FastestSpeedDate = new Property(11, String.class, "fastestSpeedDate", false, "FASTEST_SPEED_DATE");
        public final static Property FastestPace = new Property(12, double.class, "fastestPace", false, "FASTEST_PACE");
        public final static Property FastestPaceDate = new Property(13, String.class, "fastestPaceDate", false, "FASTEST_PACE_DATE");
        /**
         * The walking properties run from ordinal 14 to 25 and bind at positions 15 to 26.
         */
        public final static Property WalkingDistance = new Property(14, double.class, "walkingDistance", false, "WALKING_DISTANCE");
        public final static Property WalkingFarthestDistance = new Property(15, double.class, "walkingFarthestDistance", false, "WALKING_FARTHEST_DISTANCE");
        public final static Property WalkingFarthestDistanceDate = new Property(16, String.class, "walkingFarthestDistanceDate", false, "WALKING_FARTHEST_DISTANCE_DATE");
        public final static Property WalkingLongestDuration = new Property(17, long.class, "walkingLongestDuration", false, "WALKING_LONGEST_DURATION");
        public final static Property WalkingLongestDurationDate = new Property(18, String.class, "walkingLongestDurationDate", false, "WALKING_LONGEST_DURATION_DATE");
        public final static Property WalkingFastestSpeed = new Property(19, double.class, "walkingFastestSpeed", false, "WALKING_FASTEST_SPEED");
        public final static Property WalkingFastestSpeedDate = new Property(20, String.class, "walkingFastestSpeedDate", false, "WALKING_FASTEST_SPEED_DATE");
        public final static Property WalkingFastestPace = new Property(21, double.class, "walkingFastestPace", false, "WALKING_FASTEST_PACE");
        public final static Property WalkingFastestPaceDate = new Property(22, String.class, "walkingFastestPaceDate", false, "WALKING_FASTEST_PACE_DATE");
        public final static Property WalkingLargestCalorie = new Property(23, int.class, "walkingLargestCalorie", false, "WALKING_LARGEST_CALORIE");
        public final static Property WalkingTotalComplete = new Property(24, int.class, "walkingTotalComplete", false, "WALKING_TOTAL_COMPLETE");
        public final static Property WalkingTotalDuration = new Property(25, long.class, "walkingTotalDuration", false, "WALKING_TOTAL_DURATION");
        /**
         * The run properties run from ordinal 26 to 37; their column names use RUN_, matching the
         * bean's run prefix.
         */
        public final static Property RunDistance = new Property(26, double.class, "runDistance", false, "RUN_DISTANCE");
        public final static Property RunFarthestDistance = new Property(27, double.class, "runFarthestDistance", false, "RUN_FARTHEST_DISTANCE");
        public final static Property RunFarthestDistanceDate = new Property(28, String.class, "runFarthestDistanceDate", false, "RUN_FARTHEST_DISTANCE_DATE");
        public final static Property RunLongestDuration = new Property(29, long.class, "runLongestDuration", false, "RUN_LONGEST_DURATION");
        public final static Property RunLongestDurationDate = new Property(30, String.class, "runLongestDurationDate", false, "RUN_LONGEST_DURATION_DATE");
        public final static Property RunFastestSpeed = new Property(31, double.class, "runFastestSpeed", false, "RUN_FASTEST_SPEED");
        public final static Property RunFastestSpeedDate = new Property(32, String.class, "runFastestSpeedDate", false, "RUN_FASTEST_SPEED_DATE");
        public final static Property RunFastestPace = new Property(33, double.class, "runFastestPace", false, "RUN_FASTEST_PACE");
        public final static Property RunFastestPaceDate = new Property(34, String.class, "runFastestPaceDate", false, "RUN_FASTEST_PACE_DATE");
        public final static Property RunLargestCalorie = new Property(35, int.class, "runLargestCalorie", false, "RUN_LARGEST_CALORIE");
        public final static Property RunTotalComplete = new Property(36, int.class, "runTotalComplete", false, "RUN_TOTAL_COMPLETE");
        public final static Property RunTotalDuration = new Property(37, long.class, "runTotalDuration", false, "RUN_TOTAL_DURATION");
        /**
         * The cycling properties run from ordinal 38 to 49 and bind at positions 39 to 50.
         */
        public final static Property CyclingDistance = new Property(38, double.class, "cyclingDistance", false, "CYCLING_DISTANCE");
        public final static Property CyclingFarthestDistance = new Property(39, double.class, "cyclingFarthestDistance", false, "CYCLING_FARTHEST_DISTANCE");
        public final static Property CyclingFarthestDistanceDate = new Property(40, String.class, "cyclingFarthestDistanceDate", false, "CYCLING_FARTHEST_DISTANCE_DATE");
        public final static Property CyclingLongestDuration = new Property(41, long.class, "cyclingLongestDuration", false, "CYCLING_LONGEST_DURATION");
        public final static Property CyclingLongestDurationDate = new Property(42, String.class, "cyclingLongestDurationDate", false, "CYCLING_LONGEST_DURATION_DATE");
        public final static Property CyclingFastestSpeed = new Property(43, double.class, "cyclingFastestSpeed", false, "CYCLING_FASTEST_SPEED");
        public final static Property CyclingFastestSpeedDate = new Property(44, String.class, "cyclingFastestSpeedDate", false, "CYCLING_FASTEST_SPEED_DATE");
        public final static Property CyclingFastestPace = new Property(45, double.class, "cyclingFastestPace", false, "CYCLING_FASTEST_PACE");
        public final static Property CyclingFastestPaceDate = new Property(46, String.class, "cyclingFastestPaceDate", false, "CYCLING_FASTEST_PACE_DATE");
        public final static Property CyclingLargestCalorie = new Property(47, int.class, "cyclingLargestCalorie", false, "CYCLING_LARGEST_CALORIE");
        public final static Property CyclingTotalComplete = new Property(48, int.class, "cyclingTotalComplete", false, "CYCLING_TOTAL_COMPLETE");
        public final static Property CyclingTotalDuration = new Property(49, long.class, "cyclingTotalDuration", false, "CYCLING_TOTAL_DURATION");
        /**
         * The indoor properties run from ordinal 50 to 61 and bind at positions 51 to 62.
         */
        public final static Property IndoorDistance = new Property(50, double.class, "indoorDistance", false, "INDOOR_DISTANCE");
        public final static Property IndoorFarthestDistance = new Property(51, double.class, "indoorFarthestDistance", false, "INDOOR_FARTHEST_DISTANCE");
        public final static Property IndoorFarthestDistanceDate = new Property(52, String.class, "indoorFarthestDistanceDate", false, "INDOOR_FARTHEST_DISTANCE_DATE");
        public final static Property IndoorLongestDuration = new Property(53, long.class, "indoorLongestDuration", false, "INDOOR_LONGEST_DURATION");
        public final static Property IndoorLongestDurationDate = new Property(54, String.class, "indoorLongestDurationDate", false, "INDOOR_LONGEST_DURATION_DATE");
        public final static Property IndoorFastestSpeed = new Property(55, double.class, "indoorFastestSpeed", false, "INDOOR_FASTEST_SPEED");
        public final static Property IndoorFastestSpeedDate = new Property(56, String.class, "indoorFastestSpeedDate", false, "INDOOR_FASTEST_SPEED_DATE");
        public final static Property IndoorFastestPace = new Property(57, double.class, "indoorFastestPace", false, "INDOOR_FASTEST_PACE");
        public final static Property IndoorFastestPaceDate = new Property(58, String.class, "indoorFastestPaceDate", false, "INDOOR_FASTEST_PACE_DATE");
        public final static Property IndoorLargestCalorie = new Property(59, int.class, "indoorLargestCalorie", false, "INDOOR_LARGEST_CALORIE");
        public final static Property IndoorTotalComplete = new Property(60, int.class, "indoorTotalComplete", false, "INDOOR_TOTAL_COMPLETE");
        public final static Property IndoorTotalDuration = new Property(61, long.class, "indoorTotalDuration", false, "INDOOR_TOTAL_DURATION");
        /**
         * Column names here have no underscore between FASTEST and the digit, so raw SQL must say
         * FASTEST5_KM, not FASTEST_5_KM.
         */
        public final static Property Fastest5Km = new Property(62, long.class, "fastest5Km", false, "FASTEST5_KM");
        public final static Property Fastest5KmDate = new Property(63, String.class, "fastest5KmDate", false, "FASTEST5_KM_DATE");
        public final static Property Fastest10Km = new Property(64, long.class, "fastest10Km", false, "FASTEST10_KM");
        public final static Property Fastest10KmDate = new Property(65, String.class, "fastest10KmDate", false, "FASTEST10_KM_DATE");
        public final static Property Fastest21Km = new Property(66, long.class, "fastest21Km", false, "FASTEST21_KM");
        public final static Property Fastest21KmDate = new Property(67, String.class, "fastest21KmDate", false, "FASTEST21_KM_DATE");
        public final static Property Fastest42Km = new Property(68, long.class, "fastest42Km", false, "FASTEST42_KM");
        /**
         * The last ordinal is 69, so the table has 70 columns and bindValues uses positions 1 to
         * 70.
         */
        public final static Property Fastest42KmDate = new Property(69, String.class, "fastest42KmDate", false, "FASTEST42_KM_DATE");
    }

    /**
     * Both constructors only pass their arguments to AbstractDao. The DaoConfig supplies the
     * database and table metadata used by every method below.
     */
    public SportStatisticsBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also hands the DaoSession to AbstractDao, for a DAO created as part of a
     * session.
     */
    public SportStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so calling createTable on a database that
        // already has the table does nothing instead of failing. With false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals, the bind positions and the
        // cursor offsets. For example, runFastestPace is ordinal 33, the 34th column, bind
        // position 34 and cursor offset + 33. Primitive fields get NOT NULL and String fields
        // plain TEXT. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses the id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_STATISTICS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"SPORT_TIMES\" INTEGER NOT NULL ," + // 2: sportTimes
                "\"CALORIE\" REAL NOT NULL ," + // 3: calorie
                "\"DISTANCE\" REAL NOT NULL ," + // 4: distance
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"FARTHEST_DISTANCE\" REAL NOT NULL ," + // 6: farthestDistance
                "\"FARTHEST_DISTANCE_DATE\" TEXT ," + // 7: farthestDistanceDate
                "\"LONGEST_DURATION\" INTEGER NOT NULL ," + // 8: longestDuration
                "\"LONGEST_DURATION_DATE\" TEXT ," + // 9: longestDurationDate
                "\"FASTEST_SPEED\" REAL NOT NULL ," + // 10: fastestSpeed
                "\"FASTEST_SPEED_DATE\" TEXT ," + // 11: fastestSpeedDate
                "\"FASTEST_PACE\" REAL NOT NULL ," + // 12: fastestPace
                "\"FASTEST_PACE_DATE\" TEXT ," + // 13: fastestPaceDate
                "\"WALKING_DISTANCE\" REAL NOT NULL ," + // 14: walkingDistance
                "\"WALKING_FARTHEST_DISTANCE\" REAL NOT NULL ," + // 15: walkingFarthestDistance
                "\"WALKING_FARTHEST_DISTANCE_DATE\" TEXT ," + // 16: walkingFarthestDistanceDate
                "\"WALKING_LONGEST_DURATION\" INTEGER NOT NULL ," + // 17: walkingLongestDuration
                "\"WALKING_LONGEST_DURATION_DATE\" TEXT ," + // 18: walkingLongestDurationDate
                "\"WALKING_FASTEST_SPEED\" REAL NOT NULL ," + // 19: walkingFastestSpeed
                "\"WALKING_FASTEST_SPEED_DATE\" TEXT ," + // 20: walkingFastestSpeedDate
                "\"WALKING_FASTEST_PACE\" REAL NOT NULL ," + // 21: walkingFastestPace
                "\"WALKING_FASTEST_PACE_DATE\" TEXT ," + // 22: walkingFastestPaceDate
                "\"WALKING_LARGEST_CALORIE\" INTEGER NOT NULL ," + // 23: walkingLargestCalorie
                "\"WALKING_TOTAL_COMPLETE\" INTEGER NOT NULL ," + // 24: walkingTotalComplete
                "\"WALKING_TOTAL_DURATION\" INTEGER NOT NULL ," + // 25: walkingTotalDuration
                "\"RUN_DISTANCE\" REAL NOT NULL ," + // 26: runDistance
                "\"RUN_FARTHEST_DISTANCE\" REAL NOT NULL ," + // 27: runFarthestDistance
                "\"RUN_FARTHEST_DISTANCE_DATE\" TEXT ," + // 28: runFarthestDistanceDate
                "\"RUN_LONGEST_DURATION\" INTEGER NOT NULL ," + // 29: runLongestDuration
                "\"RUN_LONGEST_DURATION_DATE\" TEXT ," + // 30: runLongestDurationDate
                "\"RUN_FASTEST_SPEED\" REAL NOT NULL ," + // 31: runFastestSpeed
                "\"RUN_FASTEST_SPEED_DATE\" TEXT ," + // 32: runFastestSpeedDate
                "\"RUN_FASTEST_PACE\" REAL NOT NULL ," + // 33: runFastestPace
                "\"RUN_FASTEST_PACE_DATE\" TEXT ," + // 34: runFastestPaceDate
                "\"RUN_LARGEST_CALORIE\" INTEGER NOT NULL ," + // 35: runLargestCalorie
                "\"RUN_TOTAL_COMPLETE\" INTEGER NOT NULL ," + // 36: runTotalComplete
                "\"RUN_TOTAL_DURATION\" INTEGER NOT NULL ," + // 37: runTotalDuration
                "\"CYCLING_DISTANCE\" REAL NOT NULL ," + // 38: cyclingDistance
                "\"CYCLING_FARTHEST_DISTANCE\" REAL NOT NULL ," + // 39: cyclingFarthestDistance
                "\"CYCLING_FARTHEST_DISTANCE_DATE\" TEXT ," + // 40: cyclingFarthestDistanceDate
                "\"CYCLING_LONGEST_DURATION\" INTEGER NOT NULL ," + // 41: cyclingLongestDuration
                "\"CYCLING_LONGEST_DURATION_DATE\" TEXT ," + // 42: cyclingLongestDurationDate
                "\"CYCLING_FASTEST_SPEED\" REAL NOT NULL ," + // 43: cyclingFastestSpeed
                "\"CYCLING_FASTEST_SPEED_DATE\" TEXT ," + // 44: cyclingFastestSpeedDate
                "\"CYCLING_FASTEST_PACE\" REAL NOT NULL ," + // 45: cyclingFastestPace
                "\"CYCLING_FASTEST_PACE_DATE\" TEXT ," + // 46: cyclingFastestPaceDate
                "\"CYCLING_LARGEST_CALORIE\" INTEGER NOT NULL ," + // 47: cyclingLargestCalorie
                "\"CYCLING_TOTAL_COMPLETE\" INTEGER NOT NULL ," + // 48: cyclingTotalComplete
                "\"CYCLING_TOTAL_DURATION\" INTEGER NOT NULL ," + // 49: cyclingTotalDuration
                "\"INDOOR_DISTANCE\" REAL NOT NULL ," + // 50: indoorDistance
                "\"INDOOR_FARTHEST_DISTANCE\" REAL NOT NULL ," + // 51: indoorFarthestDistance
                "\"INDOOR_FARTHEST_DISTANCE_DATE\" TEXT ," + // 52: indoorFarthestDistanceDate
                "\"INDOOR_LONGEST_DURATION\" INTEGER NOT NULL ," + // 53: indoorLongestDuration
                "\"INDOOR_LONGEST_DURATION_DATE\" TEXT ," + // 54: indoorLongestDurationDate
                "\"INDOOR_FASTEST_SPEED\" REAL NOT NULL ," + // 55: indoorFastestSpeed
                "\"INDOOR_FASTEST_SPEED_DATE\" TEXT ," + // 56: indoorFastestSpeedDate
                "\"INDOOR_FASTEST_PACE\" REAL NOT NULL ," + // 57: indoorFastestPace
                "\"INDOOR_FASTEST_PACE_DATE\" TEXT ," + // 58: indoorFastestPaceDate
                "\"INDOOR_LARGEST_CALORIE\" INTEGER NOT NULL ," + // 59: indoorLargestCalorie
                "\"INDOOR_TOTAL_COMPLETE\" INTEGER NOT NULL ," + // 60: indoorTotalComplete
                "\"INDOOR_TOTAL_DURATION\" INTEGER NOT NULL ," + // 61: indoorTotalDuration
                "\"FASTEST5_KM\" INTEGER NOT NULL ," + // 62: fastest5Km
                "\"FASTEST5_KM_DATE\" TEXT ," + // 63: fastest5KmDate
                "\"FASTEST10_KM\" INTEGER NOT NULL ," + // 64: fastest10Km
                "\"FASTEST10_KM_DATE\" TEXT ," + // 65: fastest10KmDate
                "\"FASTEST21_KM\" INTEGER NOT NULL ," + // 66: fastest21Km
                "\"FASTEST21_KM_DATE\" TEXT ," + // 67: fastest21KmDate
                "\"FASTEST42_KM\" INTEGER NOT NULL ," + // 68: fastest42Km
                "\"FASTEST42_KM_DATE\" TEXT);"); // 69: fastest42KmDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a missing table does not fail.
        // Dropping removes every stored statistics row along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_STATISTICS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes the bean into greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload
     * below does the same for Android's own statement type, and AbstractDao may use either one
     * depending on the underlying database. The two bodies must therefore stay identical, position
     * for position.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportStatisticsBean entity) {
        // Clears all parameters first because greenDAO reuses prepared statements across inserts.
        // Without this, a null String below would leave the previous bean's value bound instead of
        // NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT _id. A
        // non-null id is written as given, and a plain insert then fails if that _id already
        // exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // userId is ordinal 1, so it binds at position 2. Like every String below, it is bound
        // only when non-null, relying on clearBindings to leave NULL otherwise.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        // The primitive int is widened to long by bindLong and stored as INTEGER.
        stmt.bindLong(3, entity.getSportTimes());

        // Doubles go through bindDouble into REAL columns, so fractions survive the round trip,
        // unlike the int calorie fields further down.
        stmt.bindDouble(4, entity.getCalorie());

        stmt.bindDouble(5, entity.getDistance());

        stmt.bindLong(6, entity.getDuration());

        stmt.bindDouble(7, entity.getFarthestDistance());

        // For example, if farthestDistanceDate is null, position 8 stays NULL while position 7
        // still receives the farthest distance, possibly 0.
        String farthestDistanceDate = entity.getFarthestDistanceDate();
        if (farthestDistanceDate != null) {
            stmt.bindString(8, farthestDistanceDate);
        }

        stmt.bindLong(9, entity.getLongestDuration());

        String longestDurationDate = entity.getLongestDurationDate();
        if (longestDurationDate != null) {
            stmt.bindString(10, longestDurationDate);
        }

        stmt.bindDouble(11, entity.getFastestSpeed());

        String fastestSpeedDate = entity.getFastestSpeedDate();
        if (fastestSpeedDate != null) {
            stmt.bindString(12, fastestSpeedDate);
        }

        stmt.bindDouble(13, entity.getFastestPace());

        String fastestPaceDate = entity.getFastestPaceDate();
        if (fastestPaceDate != null) {
            stmt.bindString(14, fastestPaceDate);
        }

        // Walking values occupy positions 15 to 26, one above their ordinals 14 to 25.
        stmt.bindDouble(15, entity.getWalkingDistance());

        stmt.bindDouble(16, entity.getWalkingFarthestDistance());

        String walkingFarthestDistanceDate = entity.getWalkingFarthestDistanceDate();
        if (walkingFarthestDistanceDate != null) {
            stmt.bindString(17, walkingFarthestDistanceDate);
        }

        stmt.bindLong(18, entity.getWalkingLongestDuration());

        String walkingLongestDurationDate = entity.getWalkingLongestDurationDate();
        if (walkingLongestDurationDate != null) {
            stmt.bindString(19, walkingLongestDurationDate);
        }

        stmt.bindDouble(20, entity.getWalkingFastestSpeed());

        String walkingFastestSpeedDate = entity.getWalkingFastestSpeedDate();
        if (walkingFastestSpeedDate != null) {
            stmt.bindString(21, walkingFastestSpeedDate);
        }

        stmt.bindDouble(22, entity.getWalkingFastestPace());

        String walkingFastestPaceDate = entity.getWalkingFastestPaceDate();
        if (walkingFastestPaceDate != null) {
            stmt.bindString(23, walkingFastestPaceDate);
        }

        // walkingLargestCalorie is an int in the bean but is bound with bindLong; readEntity reads
        // it back with getInt, so the value round-trips unchanged.
        stmt.bindLong(24, entity.getWalkingLargestCalorie());

        stmt.bindLong(25, entity.getWalkingTotalComplete());

        stmt.bindLong(26, entity.getWalkingTotalDuration());

        // Run values occupy positions 27 to 38.
        stmt.bindDouble(27, entity.getRunDistance());

        stmt.bindDouble(28, entity.getRunFarthestDistance());

        String runFarthestDistanceDate = entity.getRunFarthestDistanceDate();
        if (runFarthestDistanceDate != null) {
            stmt.bindString(29, runFarthestDistanceDate);
        }

        stmt.bindLong(30, entity.getRunLongestDuration());

        String runLongestDurationDate = entity.getRunLongestDurationDate();
        if (runLongestDurationDate != null) {
            stmt.bindString(31, runLongestDurationDate);
        }

        stmt.bindDouble(32, entity.getRunFastestSpeed());

        String runFastestSpeedDate = entity.getRunFastestSpeedDate();
        if (runFastestSpeedDate != null) {
            stmt.bindString(33, runFastestSpeedDate);
        }

        stmt.bindDouble(34, entity.getRunFastestPace());

        String runFastestPaceDate = entity.getRunFastestPaceDate();
        if (runFastestPaceDate != null) {
            stmt.bindString(35, runFastestPaceDate);
        }

        stmt.bindLong(36, entity.getRunLargestCalorie());

        stmt.bindLong(37, entity.getRunTotalComplete());

        stmt.bindLong(38, entity.getRunTotalDuration());

        // Cycling values occupy positions 39 to 50.
        stmt.bindDouble(39, entity.getCyclingDistance());

        stmt.bindDouble(40, entity.getCyclingFarthestDistance());

        String cyclingFarthestDistanceDate = entity.getCyclingFarthestDistanceDate();
        if (cyclingFarthestDistanceDate != null) {
            stmt.bindString(41, cyclingFarthestDistanceDate);
        }

        stmt.bindLong(42, entity.getCyclingLongestDuration());

        String cyclingLongestDurationDate = entity.getCyclingLongestDurationDate();
        if (cyclingLongestDurationDate != null) {
            stmt.bindString(43, cyclingLongestDurationDate);
        }

        stmt.bindDouble(44, entity.getCyclingFastestSpeed());

        String cyclingFastestSpeedDate = entity.getCyclingFastestSpeedDate();
        if (cyclingFastestSpeedDate != null) {
            stmt.bindString(45, cyclingFastestSpeedDate);
        }

        stmt.bindDouble(46, entity.getCyclingFastestPace());

        String cyclingFastestPaceDate = entity.getCyclingFastestPaceDate();
        if (cyclingFastestPaceDate != null) {
            stmt.bindString(47, cyclingFastestPaceDate);
        }

        stmt.bindLong(48, entity.getCyclingLargestCalorie());

        stmt.bindLong(49, entity.getCyclingTotalComplete());

        stmt.bindLong(50, entity.getCyclingTotalDuration());

        // Indoor values occupy positions 51 to 62.
        stmt.bindDouble(51, entity.getIndoorDistance());

        stmt.bindDouble(52, entity.getIndoorFarthestDistance());

        String indoorFarthestDistanceDate = entity.getIndoorFarthestDistanceDate();
        if (indoorFarthestDistanceDate != null) {
            stmt.bindString(53, indoorFarthestDistanceDate);
        }

        stmt.bindLong(54, entity.getIndoorLongestDuration());

        String indoorLongestDurationDate = entity.getIndoorLongestDurationDate();
        if (indoorLongestDurationDate != null) {
            stmt.bindString(55, indoorLongestDurationDate);
        }

        stmt.bindDouble(56, entity.getIndoorFastestSpeed());

        String indoorFastestSpeedDate = entity.getIndoorFastestSpeedDate();
        if (indoorFastestSpeedDate != null) {
            stmt.bindString(57, indoorFastestSpeedDate);
        }

        stmt.bindDouble(58, entity.getIndoorFastestPace());

        String indoorFastestPaceDate = entity.getIndoorFastestPaceDate();
        if (indoorFastestPaceDate != null) {
            stmt.bindString(59, indoorFastestPaceDate);
        }

        stmt.bindLong(60, entity.getIndoorLargestCalorie());

        stmt.bindLong(61, entity.getIndoorTotalComplete());

        stmt.bindLong(62, entity.getIndoorTotalDuration());

        // The fixed-distance bests occupy positions 63 to 70, alternating value and date.
        stmt.bindLong(63, entity.getFastest5Km());

        String fastest5KmDate = entity.getFastest5KmDate();
        if (fastest5KmDate != null) {
            stmt.bindString(64, fastest5KmDate);
        }

        stmt.bindLong(65, entity.getFastest10Km());

        String fastest10KmDate = entity.getFastest10KmDate();
        if (fastest10KmDate != null) {
            stmt.bindString(66, fastest10KmDate);
        }

        stmt.bindLong(67, entity.getFastest21Km());

        String fastest21KmDate = entity.getFastest21KmDate();
        if (fastest21KmDate != null) {
            stmt.bindString(68, fastest21KmDate);
        }

        stmt.bindLong(69, entity.getFastest42Km());

        String fastest42KmDate = entity.getFastest42KmDate();
        if (fastest42KmDate != null) {
            // Position 70 is the last parameter. A new column needs position 71 here, in the other
            // overload and in createTable.
            stmt.bindString(70, fastest42KmDate);
        }
    }

    /**
     * The same bindings as the DatabaseStatement overload, on Android's SQLiteStatement. A change
     * to one overload has to be copied to the other with identical positions, or the two insert
     * paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportStatisticsBean entity) {
        // Cleared for the same reason as in the other overload: skipped null Strings must become
        // NULL rather than the previous row's values.
        stmt.clearBindings();

        // For example, with id 7 and userId null, parameter 1 becomes 7 and parameter 2 stays NULL
        // after clearBindings.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        // The primitives from here on are always bound, so every NOT NULL column receives a value,
        // 0 for a fresh bean.
        stmt.bindLong(3, entity.getSportTimes());

        stmt.bindDouble(4, entity.getCalorie());

        stmt.bindDouble(5, entity.getDistance());

        stmt.bindLong(6, entity.getDuration());

        stmt.bindDouble(7, entity.getFarthestDistance());

        String farthestDistanceDate = entity.getFarthestDistanceDate();
        if (farthestDistanceDate != null) {
            stmt.bindString(8, farthestDistanceDate);
        }

        stmt.bindLong(9, entity.getLongestDuration());

        String longestDurationDate = entity.getLongestDurationDate();
        if (longestDurationDate != null) {
            stmt.bindString(10, longestDurationDate);
        }

        stmt.bindDouble(11, entity.getFastestSpeed());

        String fastestSpeedDate = entity.getFastestSpeedDate();
        if (fastestSpeedDate != null) {
            stmt.bindString(12, fastestSpeedDate);
        }

        stmt.bindDouble(13, entity.getFastestPace());

        String fastestPaceDate = entity.getFastestPaceDate();
        if (fastestPaceDate != null) {
            stmt.bindString(14, fastestPaceDate);
        }

        stmt.bindDouble(15, entity.getWalkingDistance());

        stmt.bindDouble(16, entity.getWalkingFarthestDistance());

        String walkingFarthestDistanceDate = entity.getWalkingFarthestDistanceDate();
        if (walkingFarthestDistanceDate != null) {
            stmt.bindString(17, walkingFarthestDistanceDate);
        }

        stmt.bindLong(18, entity.getWalkingLongestDuration());

        String walkingLongestDurationDate = entity.getWalkingLongestDurationDate();
        if (walkingLongestDurationDate != null) {
            stmt.bindString(19, walkingLongestDurationDate);
        }

        stmt.bindDouble(20, entity.getWalkingFastestSpeed());

        String walkingFastestSpeedDate = entity.getWalkingFastestSpeedDate();
        if (walkingFastestSpeedDate != null) {
            stmt.bindString(21, walkingFastestSpeedDate);
        }

        stmt.bindDouble(22, entity.getWalkingFastestPace());

        String walkingFastestPaceDate = entity.getWalkingFastestPaceDate();
        if (walkingFastestPaceDate != null) {
            stmt.bindString(23, walkingFastestPaceDate);
        }

        stmt.bindLong(24, entity.getWalkingLargestCalorie());

        stmt.bindLong(25, entity.getWalkingTotalComplete());

        stmt.bindLong(26, entity.getWalkingTotalDuration());

        stmt.bindDouble(27, entity.getRunDistance());

        stmt.bindDouble(28, entity.getRunFarthestDistance());

        String runFarthestDistanceDate = entity.getRunFarthestDistanceDate();
        if (runFarthestDistanceDate != null) {
            stmt.bindString(29, runFarthestDistanceDate);
        }

        stmt.bindLong(30, entity.getRunLongestDuration());

        String runLongestDurationDate = entity.getRunLongestDurationDate();
        if (runLongestDurationDate != null) {
            stmt.bindString(31, runLongestDurationDate);
        }

        stmt.bindDouble(32, entity.getRunFastestSpeed());

        String runFastestSpeedDate = entity.getRunFastestSpeedDate();
        if (runFastestSpeedDate != null) {
            stmt.bindString(33, runFastestSpeedDate);
        }

        stmt.bindDouble(34, entity.getRunFastestPace());

        String runFastestPaceDate = entity.getRunFastestPaceDate();
        if (runFastestPaceDate != null) {
            stmt.bindString(35, runFastestPaceDate);
        }

        stmt.bindLong(36, entity.getRunLargestCalorie());

        stmt.bindLong(37, entity.getRunTotalComplete());

        stmt.bindLong(38, entity.getRunTotalDuration());

        stmt.bindDouble(39, entity.getCyclingDistance());

        stmt.bindDouble(40, entity.getCyclingFarthestDistance());

        String cyclingFarthestDistanceDate = entity.getCyclingFarthestDistanceDate();
        if (cyclingFarthestDistanceDate != null) {
            stmt.bindString(41, cyclingFarthestDistanceDate);
        }

        stmt.bindLong(42, entity.getCyclingLongestDuration());

        String cyclingLongestDurationDate = entity.getCyclingLongestDurationDate();
        if (cyclingLongestDurationDate != null) {
            stmt.bindString(43, cyclingLongestDurationDate);
        }

        stmt.bindDouble(44, entity.getCyclingFastestSpeed());

        String cyclingFastestSpeedDate = entity.getCyclingFastestSpeedDate();
        if (cyclingFastestSpeedDate != null) {
            stmt.bindString(45, cyclingFastestSpeedDate);
        }

        stmt.bindDouble(46, entity.getCyclingFastestPace());

        String cyclingFastestPaceDate = entity.getCyclingFastestPaceDate();
        if (cyclingFastestPaceDate != null) {
            stmt.bindString(47, cyclingFastestPaceDate);
        }

        stmt.bindLong(48, entity.getCyclingLargestCalorie());

        stmt.bindLong(49, entity.getCyclingTotalComplete());

        stmt.bindLong(50, entity.getCyclingTotalDuration());

        stmt.bindDouble(51, entity.getIndoorDistance());

        stmt.bindDouble(52, entity.getIndoorFarthestDistance());

        String indoorFarthestDistanceDate = entity.getIndoorFarthestDistanceDate();
        if (indoorFarthestDistanceDate != null) {
            stmt.bindString(53, indoorFarthestDistanceDate);
        }

        stmt.bindLong(54, entity.getIndoorLongestDuration());

        String indoorLongestDurationDate = entity.getIndoorLongestDurationDate();
        if (indoorLongestDurationDate != null) {
            stmt.bindString(55, indoorLongestDurationDate);
        }

        stmt.bindDouble(56, entity.getIndoorFastestSpeed());

        String indoorFastestSpeedDate = entity.getIndoorFastestSpeedDate();
        if (indoorFastestSpeedDate != null) {
            stmt.bindString(57, indoorFastestSpeedDate);
        }

        stmt.bindDouble(58, entity.getIndoorFastestPace());

        String indoorFastestPaceDate = entity.getIndoorFastestPaceDate();
        if (indoorFastestPaceDate != null) {
            stmt.bindString(59, indoorFastestPaceDate);
        }

        stmt.bindLong(60, entity.getIndoorLargestCalorie());

        stmt.bindLong(61, entity.getIndoorTotalComplete());

        stmt.bindLong(62, entity.getIndoorTotalDuration());

        stmt.bindLong(63, entity.getFastest5Km());

        String fastest5KmDate = entity.getFastest5KmDate();
        if (fastest5KmDate != null) {
            stmt.bindString(64, fastest5KmDate);
        }

        stmt.bindLong(65, entity.getFastest10Km());

        String fastest10KmDate = entity.getFastest10KmDate();
        if (fastest10KmDate != null) {
            stmt.bindString(66, fastest10KmDate);
        }

        stmt.bindLong(67, entity.getFastest21Km());

        String fastest21KmDate = entity.getFastest21KmDate();
        if (fastest21KmDate != null) {
            stmt.bindString(68, fastest21KmDate);
        }

        // Binds fastest42Km at position 69, just before its date at 70, keeping the
        // value-then-date order of createTable.
        stmt.bindLong(69, entity.getFastest42Km());

        String fastest42KmDate = entity.getFastest42KmDate();
        if (fastest42KmDate != null) {
            stmt.bindString(70, fastest42KmDate);
        }
    }

    /**
     * Reads only the id column, so greenDAO can look the row up in its identity scope before
     * building a full entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column: 0 for a plain query, larger
        // when other columns come first. The isNull check makes a NULL _id give null rather than
        // the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new bean from the 70 columns starting at offset, passing them positionally to the
     * all-argument constructor in ordinal order.
     */
    @Override
    public SportStatisticsBean readEntity(Cursor cursor, int offset) {
        // isNull checks appear only for id and the String columns, because createTable makes every
        // primitive column NOT NULL and these are read directly. For example, with offset 3,
        // fastest42KmDate comes from cursor column 72 (3 + 69).
        SportStatisticsBean entity = new SportStatisticsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // sportTimes
            cursor.getDouble(offset + 3), // calorie
            cursor.getDouble(offset + 4), // distance
            cursor.getLong(offset + 5), // duration
            cursor.getDouble(offset + 6), // farthestDistance
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // farthestDistanceDate
            cursor.getLong(offset + 8), // longestDuration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // longestDurationDate
            cursor.getDouble(offset + 10), // fastestSpeed
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fastestSpeedDate
            cursor.getDouble(offset + 12), // fastestPace
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fastestPaceDate
            cursor.getDouble(offset + 14), // walkingDistance
            cursor.getDouble(offset + 15), // walkingFarthestDistance
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // walkingFarthestDistanceDate
            cursor.getLong(offset + 17), // walkingLongestDuration
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // walkingLongestDurationDate
            cursor.getDouble(offset + 19), // walkingFastestSpeed
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // walkingFastestSpeedDate
            cursor.getDouble(offset + 21), // walkingFastestPace
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // walkingFastestPaceDate
            cursor.getInt(offset + 23), // walkingLargestCalorie
            cursor.getInt(offset + 24), // walkingTotalComplete
            cursor.getLong(offset + 25), // walkingTotalDuration
            cursor.getDouble(offset + 26), // runDistance
            cursor.getDouble(offset + 27), // runFarthestDistance
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // runFarthestDistanceDate
            cursor.getLong(offset + 29), // runLongestDuration
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // runLongestDurationDate
            cursor.getDouble(offset + 31), // runFastestSpeed
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // runFastestSpeedDate
            cursor.getDouble(offset + 33), // runFastestPace
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // runFastestPaceDate
            cursor.getInt(offset + 35), // runLargestCalorie
            cursor.getInt(offset + 36), // runTotalComplete
            cursor.getLong(offset + 37), // runTotalDuration
            cursor.getDouble(offset + 38), // cyclingDistance
            cursor.getDouble(offset + 39), // cyclingFarthestDistance
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // cyclingFarthestDistanceDate
            cursor.getLong(offset + 41), // cyclingLongestDuration
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // cyclingLongestDurationDate
            cursor.getDouble(offset + 43), // cyclingFastestSpeed
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // cyclingFastestSpeedDate
            cursor.getDouble(offset + 45), // cyclingFastestPace
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // cyclingFastestPaceDate
            cursor.getInt(offset + 47), // cyclingLargestCalorie
            cursor.getInt(offset + 48), // cyclingTotalComplete
            cursor.getLong(offset + 49), // cyclingTotalDuration
            cursor.getDouble(offset + 50), // indoorDistance
            cursor.getDouble(offset + 51), // indoorFarthestDistance
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // indoorFarthestDistanceDate
            cursor.getLong(offset + 53), // indoorLongestDuration
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // indoorLongestDurationDate
            cursor.getDouble(offset + 55), // indoorFastestSpeed
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // indoorFastestSpeedDate
            cursor.getDouble(offset + 57), // indoorFastestPace
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // indoorFastestPaceDate
            cursor.getInt(offset + 59), // indoorLargestCalorie
            cursor.getInt(offset + 60), // indoorTotalComplete
            cursor.getLong(offset + 61), // indoorTotalDuration
            cursor.getLong(offset + 62), // fastest5Km
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // fastest5KmDate
            cursor.getLong(offset + 64), // fastest10Km
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // fastest10KmDate
            cursor.getLong(offset + 66), // fastest21Km
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // fastest21KmDate
            cursor.getLong(offset + 68), // fastest42Km
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69) // fastest42KmDate
        );
        return entity;
    }

    /**
     * A refill variant that overwrites every field of an existing bean, including id, from the
     * same columns. This updates one instance in place, as when AbstractDao refreshes an entity,
     * instead of creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, SportStatisticsBean entity, int offset) {
        // Any column added to the table needs a matching setter line here as well as a constructor
        // argument in the other readEntity. Otherwise refreshed beans and newly loaded beans will
        // differ.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSportTimes(cursor.getInt(offset + 2));
        entity.setCalorie(cursor.getDouble(offset + 3));
        entity.setDistance(cursor.getDouble(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setFarthestDistance(cursor.getDouble(offset + 6));
        // A NULL date column resets the field to null, so a date cleared in the database is also
        // cleared in the refreshed bean.
        entity.setFarthestDistanceDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLongestDuration(cursor.getLong(offset + 8));
        entity.setLongestDurationDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFastestSpeed(cursor.getDouble(offset + 10));
        entity.setFastestSpeedDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFastestPace(cursor.getDouble(offset + 12));
        entity.setFastestPaceDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWalkingDistance(cursor.getDouble(offset + 14));
        entity.setWalkingFarthestDistance(cursor.getDouble(offset + 15));
        entity.setWalkingFarthestDistanceDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWalkingLongestDuration(cursor.getLong(offset + 17));
        entity.setWalkingLongestDurationDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWalkingFastestSpeed(cursor.getDouble(offset + 19));
        entity.setWalkingFastestSpeedDate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWalkingFastestPace(cursor.getDouble(offset + 21));
        entity.setWalkingFastestPaceDate(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // The int columns are read with getInt, the inverse of the bindLong used when they were
        // written.
        entity.setWalkingLargestCalorie(cursor.getInt(offset + 23));
        entity.setWalkingTotalComplete(cursor.getInt(offset + 24));
        entity.setWalkingTotalDuration(cursor.getLong(offset + 25));
        entity.setRunDistance(cursor.getDouble(offset + 26));
        entity.setRunFarthestDistance(cursor.getDouble(offset + 27));
        entity.setRunFarthestDistanceDate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRunLongestDuration(cursor.getLong(offset + 29));
        entity.setRunLongestDurationDate(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRunFastestSpeed(cursor.getDouble(offset + 31));
        entity.setRunFastestSpeedDate(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRunFastestPace(cursor.getDouble(offset + 33));
        entity.setRunFastestPaceDate(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRunLargestCalorie(cursor.getInt(offset + 35));
        entity.setRunTotalComplete(cursor.getInt(offset + 36));
        entity.setRunTotalDuration(cursor.getLong(offset + 37));
        entity.setCyclingDistance(cursor.getDouble(offset + 38));
        entity.setCyclingFarthestDistance(cursor.getDouble(offset + 39));
        entity.setCyclingFarthestDistanceDate(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setCyclingLongestDuration(cursor.getLong(offset + 41));
        entity.setCyclingLongestDurationDate(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCyclingFastestSpeed(cursor.getDouble(offset + 43));
        entity.setCyclingFastestSpeedDate(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setCyclingFastestPace(cursor.getDouble(offset + 45));
        entity.setCyclingFastestPaceDate(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCyclingLargestCalorie(cursor.getInt(offset + 47));
        entity.setCyclingTotalComplete(cursor.getInt(offset + 48));
        entity.setCyclingTotalDuration(cursor.getLong(offset + 49));
        entity.setIndoorDistance(cursor.getDouble(offset + 50));
        entity.setIndoorFarthestDistance(cursor.getDouble(offset + 51));
        entity.setIndoorFarthestDistanceDate(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setIndoorLongestDuration(cursor.getLong(offset + 53));
        entity.setIndoorLongestDurationDate(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setIndoorFastestSpeed(cursor.getDouble(offset + 55));
        entity.setIndoorFastestSpeedDate(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setIndoorFastestPace(cursor.getDouble(offset + 57));
        entity.setIndoorFastestPaceDate(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setIndoorLargestCalorie(cursor.getInt(offset + 59));
        entity.setIndoorTotalComplete(cursor.getInt(offset + 60));
        entity.setIndoorTotalDuration(cursor.getLong(offset + 61));
        // The fixed-distance bests are read from offsets 62 to 69, matching ordinals 62 to 69.
        entity.setFastest5Km(cursor.getLong(offset + 62));
        entity.setFastest5KmDate(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setFastest10Km(cursor.getLong(offset + 64));
        entity.setFastest10KmDate(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setFastest21Km(cursor.getLong(offset + 66));
        entity.setFastest21KmDate(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setFastest42Km(cursor.getLong(offset + 68));
        entity.setFastest42KmDate(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
    }

    /**
     * Called by AbstractDao after a successful insert with SQLite's new row id. Writing it into
     * the bean lets later update and delete calls find the row, and the returned value serves as
     * the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportStatisticsBean entity, long rowId) {
        // This overwrites any id the bean already had. For an INTEGER PRIMARY KEY, the row id and
        // _id are the same value, so the two cannot disagree.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportStatisticsBean entity) {
        // A null entity gives null instead of throwing, and a bean not yet inserted also gives
        // null because its id is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportStatisticsBean entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null bean.
        // It is true once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that beans of this type may be modified after creation,
        // so values such as the insert id can be written back into them.
        return true;
    }

}
