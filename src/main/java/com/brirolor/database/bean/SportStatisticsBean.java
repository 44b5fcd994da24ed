/*
 * The running totals and best results over all phone-recorded sports (one row, made for the user
 * signed in when it was first needed): sessions, calories, distance, duration,
 * farthest/longest/fastest with their dates, the same per mode (walking, running, cycling,
 * indoor), and the fastest 5/10/21/42 km times.
 */
package com.brirolor.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SportStatisticsBean {
    /**
     * Boxed Long so it can be null. A bean with a null id is inserted without binding _id, so
     * SQLite picks the next AUTOINCREMENT value, and SportStatisticsBeanDao.updateKeyAfterInsert
     * writes that row id back here. The DAO's hasKey only tests this field for null, so a non-null
     * id is what marks a bean as already stored.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Nullable: bindValues skips binding a null userId, so the column stores SQL NULL, and both
     * readEntity methods turn NULL back into null. The table declares no UNIQUE constraint on
     * USER_ID, so keeping one row per user depends entirely on the code that inserts rows.
     */
    private String userId;
    /**
     * Primitive int, so the SPORT_TIMES column is INTEGER NOT NULL and a bean from the no-arg
     * constructor starts at 0. The DAO writes it with bindLong and reads it back with getInt, so
     * the stored value stays within the int range.
     */
    private int sportTimes;
    /**
     * The overall totals calorie, distance and duration are primitives stored in NOT NULL REAL,
     * REAL and INTEGER columns. This class fixes no unit for them, so every writer and reader must
     * agree on one. Nothing here keeps them equal to the sums of the per-mode fields further down.
     */
    private double calorie;
    private double distance;
    private long duration;
    /**
     * From here to fastestPaceDate, each overall record is a value plus a String date. The value
     * column is NOT NULL but the date column is nullable, so a bean that has never recorded
     * anything holds 0 for the value and null for its date.
     */
    private double farthestDistance;
    /**
     * Dates are plain text that this class neither parses nor validates. SQL ordering or
     * comparison on these columns is therefore by string, which matches chronological order only
     * if every writer uses one fixed-width format.
     */
    private String farthestDistanceDate;
    /**
     * A long like duration, bound with bindLong and read with getLong; its date lives in
     * longestDurationDate.
     */
    private long longestDuration;
    private String longestDurationDate;
    /**
     * fastestSpeed and fastestPace are stored independently as doubles, each with its own date.
     * Nothing in the bean derives one from the other, so updating one leaves the other unchanged.
     */
    private double fastestSpeed;
    private String fastestSpeedDate;
    private double fastestPace;
    private String fastestPaceDate;
    /**
     * Walking block, DAO ordinals 14 to 25. It holds walkingDistance, then the eight
     * value-and-date record fields of the overall block, then walkingLargestCalorie,
     * walkingTotalComplete and walkingTotalDuration. The run, cycling and indoor blocks repeat
     * these twelve fields in the same order, which is why ordinals 14 to 61 form four runs of
     * twelve.
     */
    private double walkingDistance;
    private double walkingFarthestDistance;
    private String walkingFarthestDistanceDate;
    private long walkingLongestDuration;
    private String walkingLongestDurationDate;
    private double walkingFastestSpeed;
    private String walkingFastestSpeedDate;
    private double walkingFastestPace;
    private String walkingFastestPaceDate;
    /**
     * An int, unlike the double calorie total. A double assigned here must be cast by the caller,
     * and a plain cast drops the fraction, so 152.9 becomes 152. It is stored as INTEGER NOT NULL
     * and read back with getInt.
     */
    private int walkingLargestCalorie;
    /**
     * An int starting at 0, bound with bindLong into an INTEGER NOT NULL column. This class never
     * increments it, so every change comes from a setter call or from a row being read.
     */
    private int walkingTotalComplete;
    /**
     * A per-mode total kept separately from the overall duration. Nothing here keeps duration
     * equal to the sum of the four TotalDuration fields, so code that adds a session must update
     * both.
     */
    private long walkingTotalDuration;
    /**
     * Running block, ordinals 26 to 37. The prefix is run rather than running, and the DAO's
     * columns follow it (RUN_DISTANCE, RUN_TOTAL_DURATION), so raw SQL must use those names.
     */
    private double runDistance;
    private double runFarthestDistance;
    private String runFarthestDistanceDate;
    private long runLongestDuration;
    private String runLongestDurationDate;
    private double runFastestSpeed;
    private String runFastestSpeedDate;
    private double runFastestPace;
    private String runFastestPaceDate;
    private int runLargestCalorie;
    private int runTotalComplete;
    private long runTotalDuration;
    /**
     * Cycling block, ordinals 38 to 49, with the same twelve-field layout and column types as the
     * walking block.
     */
    private double cyclingDistance;
    private double cyclingFarthestDistance;
    private String cyclingFarthestDistanceDate;
    private long cyclingLongestDuration;
    private String cyclingLongestDurationDate;
    private double cyclingFastestSpeed;
    private String cyclingFastestSpeedDate;
    private double cyclingFastestPace;
    private String cyclingFastestPaceDate;
    private int cyclingLargestCalorie;
    private int cyclingTotalComplete;
    private long cyclingTotalDuration;
    /**
     * Indoor block, ordinals 50 to 61. It has distance, speed and pace records like the outdoor
     * modes, stored the same way.
     */
    private double indoorDistance;
    private double indoorFarthestDistance;
    private String indoorFarthestDistanceDate;
    private long indoorLongestDuration;
    private String indoorLongestDurationDate;
    private double indoorFastestSpeed;
    private String indoorFastestSpeedDate;
    private double indoorFastestPace;
    private String indoorFastestPaceDate;
    private int indoorLargestCalorie;
    private int indoorTotalComplete;
    private long indoorTotalDuration;
    /**
     * Fixed-distance bests, ordinals 62 to 69, each a long paired with a nullable date. Their
     * columns have no underscore before the digit, so fastest5Km maps to FASTEST5_KM and
     * fastest42Km to FASTEST42_KM.
     */
    private long fastest5Km;
    private String fastest5KmDate;
    /**
     * The DAO binds fastest10Km and its date at positions 65 and 66 and reads them from cursor
     * offsets 64 and 65.
     */
    private long fastest10Km;
    private String fastest10KmDate;
    private long fastest21Km;
    private String fastest21KmDate;
    /**
     * The last value column: position 69 when bound, offset + 68 when read. A new bean holds 0
     * here and null in its date.
     */
    private long fastest42Km;
    private String fastest42KmDate;

    /**
     * Used by SportStatisticsBeanDao.readEntity, which passes all 70 values positionally in field
     * order. Many neighbours share a type, such as the double pair walkingDistance and
     * walkingFarthestDistance or the String dates, so swapping two arguments still compiles. Any
     * new field must be added here and in the DAO call at the same position.
     */
    public SportStatisticsBean(Long id, String userId, int sportTimes, double calorie,
            double distance, long duration, double farthestDistance, String farthestDistanceDate,
            long longestDuration, String longestDurationDate, double fastestSpeed,
            String fastestSpeedDate, double fastestPace, String fastestPaceDate,
            double walkingDistance, double walkingFarthestDistance,
            String walkingFarthestDistanceDate, long walkingLongestDuration,
            String walkingLongestDurationDate, double walkingFastestSpeed,
            String walkingFastestSpeedDate, double walkingFastestPace,
            String walkingFastestPaceDate, int walkingLargestCalorie, int walkingTotalComplete,
            long walkingTotalDuration, double runDistance, double runFarthestDistance,
            String runFarthestDistanceDate, long runLongestDuration, String runLongestDurationDate,
            double runFastestSpeed, String runFastestSpeedDate, double runFastestPace,
            String runFastestPaceDate, int runLargestCalorie, int runTotalComplete,
            long runTotalDuration, double cyclingDistance, double cyclingFarthestDistance,
            String cyclingFarthestDistanceDate, long cyclingLongestDuration,
            String cyclingLongestDurationDate, double cyclingFastestSpeed,
            String cyclingFastestSpeedDate, double cyclingFastestPace,
            String cyclingFastestPaceDate, int cyclingLargestCalorie, int cyclingTotalComplete,
            long cyclingTotalDuration, double indoorDistance, double indoorFarthestDistance,
            String indoorFarthestDistanceDate, long indoorLongestDuration,
            String indoorLongestDurationDate, double indoorFastestSpeed,
            String indoorFastestSpeedDate, double indoorFastestPace, String indoorFastestPaceDate,
            int indoorLargestCalorie, int indoorTotalComplete, long indoorTotalDuration,
            long fastest5Km, String fastest5KmDate, long fastest10Km, String fastest10KmDate,
            long fastest21Km, String fastest21KmDate, long fastest42Km, String fastest42KmDate) {
        // Copies each argument as given with no checks, so negative numbers, null dates and
        // out-of-range values are stored unchanged.
        this.id = id;
        this.userId = userId;
        this.sportTimes = sportTimes;
        this.calorie = calorie;
        this.distance = distance;
        this.duration = duration;
        this.farthestDistance = farthestDistance;
        this.farthestDistanceDate = farthestDistanceDate;
        this.longestDuration = longestDuration;
        this.longestDurationDate = longestDurationDate;
        this.fastestSpeed = fastestSpeed;
        this.fastestSpeedDate = fastestSpeedDate;
        this.fastestPace = fastestPace;
        this.fastestPaceDate = fastestPaceDate;
        this.walkingDistance = walkingDistance;
        this.walkingFarthestDistance = walkingFarthestDistance;
        this.walkingFarthestDistanceDate = walkingFarthestDistanceDate;
        this.walkingLongestDuration = walkingLongestDuration;
        this.walkingLongestDurationDate = walkingLongestDurationDate;
        this.walkingFastestSpeed = walkingFastestSpeed;
        this.walkingFastestSpeedDate = walkingFastestSpeedDate;
        this.walkingFastestPace = walkingFastestPace;
        this.walkingFastestPaceDate = walkingFastestPaceDate;
        this.walkingLargestCalorie = walkingLargestCalorie;
        this.walkingTotalComplete = walkingTotalComplete;
        this.walkingTotalDuration = walkingTotalDuration;
        this.runDistance = runDistance;
        this.runFarthestDistance = runFarthestDistance;
        this.runFarthestDistanceDate = runFarthestDistanceDate;
        this.runLongestDuration = runLongestDuration;
        this.runLongestDurationDate = runLongestDurationDate;
        this.runFastestSpeed = runFastestSpeed;
        this.runFastestSpeedDate = runFastestSpeedDate;
        this.runFastestPace = runFastestPace;
        this.runFastestPaceDate = runFastestPaceDate;
        this.runLargestCalorie = runLargestCalorie;
        this.runTotalComplete = runTotalComplete;
        this.runTotalDuration = runTotalDuration;
        this.cyclingDistance = cyclingDistance;
        this.cyclingFarthestDistance = cyclingFarthestDistance;
        this.cyclingFarthestDistanceDate = cyclingFarthestDistanceDate;
        this.cyclingLongestDuration = cyclingLongestDuration;
        this.cyclingLongestDurationDate = cyclingLongestDurationDate;
        this.cyclingFastestSpeed = cyclingFastestSpeed;
        this.cyclingFastestSpeedDate = cyclingFastestSpeedDate;
        this.cyclingFastestPace = cyclingFastestPace;
        this.cyclingFastestPaceDate = cyclingFastestPaceDate;
        this.cyclingLargestCalorie = cyclingLargestCalorie;
        this.cyclingTotalComplete = cyclingTotalComplete;
        this.cyclingTotalDuration = cyclingTotalDuration;
        this.indoorDistance = indoorDistance;
        this.indoorFarthestDistance = indoorFarthestDistance;
        this.indoorFarthestDistanceDate = indoorFarthestDistanceDate;
        this.indoorLongestDuration = indoorLongestDuration;
        this.indoorLongestDurationDate = indoorLongestDurationDate;
        this.indoorFastestSpeed = indoorFastestSpeed;
        this.indoorFastestSpeedDate = indoorFastestSpeedDate;
        this.indoorFastestPace = indoorFastestPace;
        this.indoorFastestPaceDate = indoorFastestPaceDate;
        this.indoorLargestCalorie = indoorLargestCalorie;
        this.indoorTotalComplete = indoorTotalComplete;
        this.indoorTotalDuration = indoorTotalDuration;
        this.fastest5Km = fastest5Km;
        this.fastest5KmDate = fastest5KmDate;
        this.fastest10Km = fastest10Km;
        this.fastest10KmDate = fastest10KmDate;
        this.fastest21Km = fastest21Km;
        this.fastest21KmDate = fastest21KmDate;
        this.fastest42Km = fastest42Km;
        this.fastest42KmDate = fastest42KmDate;
    }

    /**
     * Leaves every number at 0 and id, userId and all dates at null. Inserting such a bean through
     * the DAO creates a row with a fresh _id, zero values and NULL text columns.
     */
    public SportStatisticsBean() {
    }

    /**
     * The DAO's bindValues reads every getter when writing, so whatever a getter returns is
     * exactly what goes into its column.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Setting a non-null id before insert makes the DAO bind that value as _id instead of letting
     * SQLite choose one. The DAO itself calls this from updateKeyAfterInsert and from the
     * refilling readEntity.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Setters change only this object. The stored row changes only when the bean is passed back to
     * the DAO's insert or update.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSportTimes() {
        return this.sportTimes;
    }

    /**
     * Accepts any int, including negatives; nothing keeps this count in step with the per-mode
     * counters.
     */
    public void setSportTimes(int sportTimes) {
        this.sportTimes = sportTimes;
    }

    public double getCalorie() {
        return this.calorie;
    }

    /**
     * The value is stored as a double in a REAL column, so fractions survive a save and load.
     */
    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Stored through bindLong and read with getLong, so the full long range round-trips.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getFarthestDistance() {
        return this.farthestDistance;
    }

    public void setFarthestDistance(double farthestDistance) {
        this.farthestDistance = farthestDistance;
    }

    public String getFarthestDistanceDate() {
        return this.farthestDistanceDate;
    }

    /**
     * A record value can be set without its date, or the reverse. The two stay consistent only if
     * callers set both together.
     */
    public void setFarthestDistanceDate(String farthestDistanceDate) {
        this.farthestDistanceDate = farthestDistanceDate;
    }

    public long getLongestDuration() {
        return this.longestDuration;
    }

    /**
     * Setting this does not touch longestDurationDate; the caller sets the matching date
     * separately.
     */
    public void setLongestDuration(long longestDuration) {
        this.longestDuration = longestDuration;
    }

    public String getLongestDurationDate() {
        return this.longestDurationDate;
    }

    public void setLongestDurationDate(String longestDurationDate) {
        this.longestDurationDate = longestDurationDate;
    }

    public double getFastestSpeed() {
        return this.fastestSpeed;
    }

    public void setFastestSpeed(double fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public String getFastestSpeedDate() {
        return this.fastestSpeedDate;
    }

    public void setFastestSpeedDate(String fastestSpeedDate) {
        this.fastestSpeedDate = fastestSpeedDate;
    }

    public double getFastestPace() {
        return this.fastestPace;
    }

    public void setFastestPace(double fastestPace) {
        this.fastestPace = fastestPace;
    }

    public String getFastestPaceDate() {
        return this.fastestPaceDate;
    }

    public void setFastestPaceDate(String fastestPaceDate) {
        this.fastestPaceDate = fastestPaceDate;
    }

    public double getWalkingDistance() {
        return this.walkingDistance;
    }

    /**
     * A per-mode total that is independent of the overall distance field; setting one leaves the
     * other as it was.
     */
    public void setWalkingDistance(double walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public double getWalkingFarthestDistance() {
        return this.walkingFarthestDistance;
    }

    /**
     * Holds a per-mode record; it is not compared with the overall farthestDistance by this class.
     */
    public void setWalkingFarthestDistance(double walkingFarthestDistance) {
        this.walkingFarthestDistance = walkingFarthestDistance;
    }

    public String getWalkingFarthestDistanceDate() {
        return this.walkingFarthestDistanceDate;
    }

    public void setWalkingFarthestDistanceDate(String walkingFarthestDistanceDate) {
        this.walkingFarthestDistanceDate = walkingFarthestDistanceDate;
    }

    public long getWalkingLongestDuration() {
        return this.walkingLongestDuration;
    }

    public void setWalkingLongestDuration(long walkingLongestDuration) {
        this.walkingLongestDuration = walkingLongestDuration;
    }

    public String getWalkingLongestDurationDate() {
        return this.walkingLongestDurationDate;
    }

    public void setWalkingLongestDurationDate(String walkingLongestDurationDate) {
        this.walkingLongestDurationDate = walkingLongestDurationDate;
    }

    public double getWalkingFastestSpeed() {
        return this.walkingFastestSpeed;
    }

    public void setWalkingFastestSpeed(double walkingFastestSpeed) {
        this.walkingFastestSpeed = walkingFastestSpeed;
    }

    public String getWalkingFastestSpeedDate() {
        return this.walkingFastestSpeedDate;
    }

    public void setWalkingFastestSpeedDate(String walkingFastestSpeedDate) {
        this.walkingFastestSpeedDate = walkingFastestSpeedDate;
    }

    public double getWalkingFastestPace() {
        return this.walkingFastestPace;
    }

    public void setWalkingFastestPace(double walkingFastestPace) {
        this.walkingFastestPace = walkingFastestPace;
    }

    public String getWalkingFastestPaceDate() {
        return this.walkingFastestPaceDate;
    }

    public void setWalkingFastestPaceDate(String walkingFastestPaceDate) {
        this.walkingFastestPaceDate = walkingFastestPaceDate;
    }

    public int getWalkingLargestCalorie() {
        return this.walkingLargestCalorie;
    }

    /**
     * Takes an int, so callers working with double calories must narrow the value before calling.
     */
    public void setWalkingLargestCalorie(int walkingLargestCalorie) {
        this.walkingLargestCalorie = walkingLargestCalorie;
    }

    public int getWalkingTotalComplete() {
        return this.walkingTotalComplete;
    }

    /**
     * Overwrites the stored counter; there is no increment helper, so callers read, add and set.
     */
    public void setWalkingTotalComplete(int walkingTotalComplete) {
        this.walkingTotalComplete = walkingTotalComplete;
    }

    public long getWalkingTotalDuration() {
        return this.walkingTotalDuration;
    }

    public void setWalkingTotalDuration(long walkingTotalDuration) {
        this.walkingTotalDuration = walkingTotalDuration;
    }

    public double getRunDistance() {
        return this.runDistance;
    }

    public void setRunDistance(double runDistance) {
        this.runDistance = runDistance;
    }

    public double getRunFarthestDistance() {
        return this.runFarthestDistance;
    }

    public void setRunFarthestDistance(double runFarthestDistance) {
        this.runFarthestDistance = runFarthestDistance;
    }

    public String getRunFarthestDistanceDate() {
        return this.runFarthestDistanceDate;
    }

    public void setRunFarthestDistanceDate(String runFarthestDistanceDate) {
        this.runFarthestDistanceDate = runFarthestDistanceDate;
    }

    public long getRunLongestDuration() {
        return this.runLongestDuration;
    }

    public void setRunLongestDuration(long runLongestDuration) {
        this.runLongestDuration = runLongestDuration;
    }

    public String getRunLongestDurationDate() {
        return this.runLongestDurationDate;
    }

    public void setRunLongestDurationDate(String runLongestDurationDate) {
        this.runLongestDurationDate = runLongestDurationDate;
    }

    public double getRunFastestSpeed() {
        return this.runFastestSpeed;
    }

    public void setRunFastestSpeed(double runFastestSpeed) {
        this.runFastestSpeed = runFastestSpeed;
    }

    public String getRunFastestSpeedDate() {
        return this.runFastestSpeedDate;
    }

    public void setRunFastestSpeedDate(String runFastestSpeedDate) {
        this.runFastestSpeedDate = runFastestSpeedDate;
    }

    public double getRunFastestPace() {
        return this.runFastestPace;
    }

    public void setRunFastestPace(double runFastestPace) {
        this.runFastestPace = runFastestPace;
    }

    public String getRunFastestPaceDate() {
        return this.runFastestPaceDate;
    }

    public void setRunFastestPaceDate(String runFastestPaceDate) {
        this.runFastestPaceDate = runFastestPaceDate;
    }

    public int getRunLargestCalorie() {
        return this.runLargestCalorie;
    }

    public void setRunLargestCalorie(int runLargestCalorie) {
        this.runLargestCalorie = runLargestCalorie;
    }

    public int getRunTotalComplete() {
        return this.runTotalComplete;
    }

    public void setRunTotalComplete(int runTotalComplete) {
        this.runTotalComplete = runTotalComplete;
    }

    public long getRunTotalDuration() {
        return this.runTotalDuration;
    }

    /**
     * Replaces the running total; other modes' totals and the overall duration stay as they were.
     */
    public void setRunTotalDuration(long runTotalDuration) {
        this.runTotalDuration = runTotalDuration;
    }

    public double getCyclingDistance() {
        return this.cyclingDistance;
    }

    public void setCyclingDistance(double cyclingDistance) {
        this.cyclingDistance = cyclingDistance;
    }

    public double getCyclingFarthestDistance() {
        return this.cyclingFarthestDistance;
    }

    public void setCyclingFarthestDistance(double cyclingFarthestDistance) {
        this.cyclingFarthestDistance = cyclingFarthestDistance;
    }

    public String getCyclingFarthestDistanceDate() {
        return this.cyclingFarthestDistanceDate;
    }

    public void setCyclingFarthestDistanceDate(String cyclingFarthestDistanceDate) {
        this.cyclingFarthestDistanceDate = cyclingFarthestDistanceDate;
    }

    public long getCyclingLongestDuration() {
        return this.cyclingLongestDuration;
    }

    public void setCyclingLongestDuration(long cyclingLongestDuration) {
        this.cyclingLongestDuration = cyclingLongestDuration;
    }

    public String getCyclingLongestDurationDate() {
        return this.cyclingLongestDurationDate;
    }

    public void setCyclingLongestDurationDate(String cyclingLongestDurationDate) {
        this.cyclingLongestDurationDate = cyclingLongestDurationDate;
    }

    public double getCyclingFastestSpeed() {
        return this.cyclingFastestSpeed;
    }

    public void setCyclingFastestSpeed(double cyclingFastestSpeed) {
        this.cyclingFastestSpeed = cyclingFastestSpeed;
    }

    public String getCyclingFastestSpeedDate() {
        return this.cyclingFastestSpeedDate;
    }

    public void setCyclingFastestSpeedDate(String cyclingFastestSpeedDate) {
        this.cyclingFastestSpeedDate = cyclingFastestSpeedDate;
    }

    public double getCyclingFastestPace() {
        return this.cyclingFastestPace;
    }

    public void setCyclingFastestPace(double cyclingFastestPace) {
        this.cyclingFastestPace = cyclingFastestPace;
    }

    public String getCyclingFastestPaceDate() {
        return this.cyclingFastestPaceDate;
    }

    public void setCyclingFastestPaceDate(String cyclingFastestPaceDate) {
        this.cyclingFastestPaceDate = cyclingFastestPaceDate;
    }

    public int getCyclingLargestCalorie() {
        return this.cyclingLargestCalorie;
    }

    public void setCyclingLargestCalorie(int cyclingLargestCalorie) {
        this.cyclingLargestCalorie = cyclingLargestCalorie;
    }

    public int getCyclingTotalComplete() {
        return this.cyclingTotalComplete;
    }

    public void setCyclingTotalComplete(int cyclingTotalComplete) {
        this.cyclingTotalComplete = cyclingTotalComplete;
    }

    public long getCyclingTotalDuration() {
        return this.cyclingTotalDuration;
    }

    public void setCyclingTotalDuration(long cyclingTotalDuration) {
        this.cyclingTotalDuration = cyclingTotalDuration;
    }

    public double getIndoorDistance() {
        return this.indoorDistance;
    }

    public void setIndoorDistance(double indoorDistance) {
        this.indoorDistance = indoorDistance;
    }

    public double getIndoorFarthestDistance() {
        return this.indoorFarthestDistance;
    }

    /**
     * Indoor records are stored under the same rules as the outdoor ones: a NOT NULL value column
     * and a separate nullable date.
     */
    public void setIndoorFarthestDistance(double indoorFarthestDistance) {
        this.indoorFarthestDistance = indoorFarthestDistance;
    }

    public String getIndoorFarthestDistanceDate() {
        return this.indoorFarthestDistanceDate;
    }

    public void setIndoorFarthestDistanceDate(String indoorFarthestDistanceDate) {
        this.indoorFarthestDistanceDate = indoorFarthestDistanceDate;
    }

    public long getIndoorLongestDuration() {
        return this.indoorLongestDuration;
    }

    public void setIndoorLongestDuration(long indoorLongestDuration) {
        this.indoorLongestDuration = indoorLongestDuration;
    }

    public String getIndoorLongestDurationDate() {
        return this.indoorLongestDurationDate;
    }

    public void setIndoorLongestDurationDate(String indoorLongestDurationDate) {
        this.indoorLongestDurationDate = indoorLongestDurationDate;
    }

    public double getIndoorFastestSpeed() {
        return this.indoorFastestSpeed;
    }

    public void setIndoorFastestSpeed(double indoorFastestSpeed) {
        this.indoorFastestSpeed = indoorFastestSpeed;
    }

    public String getIndoorFastestSpeedDate() {
        return this.indoorFastestSpeedDate;
    }

    public void setIndoorFastestSpeedDate(String indoorFastestSpeedDate) {
        this.indoorFastestSpeedDate = indoorFastestSpeedDate;
    }

    public double getIndoorFastestPace() {
        return this.indoorFastestPace;
    }

    public void setIndoorFastestPace(double indoorFastestPace) {
        this.indoorFastestPace = indoorFastestPace;
    }

    public String getIndoorFastestPaceDate() {
        return this.indoorFastestPaceDate;
    }

    public void setIndoorFastestPaceDate(String indoorFastestPaceDate) {
        this.indoorFastestPaceDate = indoorFastestPaceDate;
    }

    public int getIndoorLargestCalorie() {
        return this.indoorLargestCalorie;
    }

    public void setIndoorLargestCalorie(int indoorLargestCalorie) {
        this.indoorLargestCalorie = indoorLargestCalorie;
    }

    public int getIndoorTotalComplete() {
        return this.indoorTotalComplete;
    }

    public void setIndoorTotalComplete(int indoorTotalComplete) {
        this.indoorTotalComplete = indoorTotalComplete;
    }

    public long getIndoorTotalDuration() {
        return this.indoorTotalDuration;
    }

    public void setIndoorTotalDuration(long indoorTotalDuration) {
        this.indoorTotalDuration = indoorTotalDuration;
    }

    /**
     * Read by the DAO from cursor offset + 62 and bound at position 63.
     */
    public long getFastest5Km() {
        return this.fastest5Km;
    }

    public void setFastest5Km(long fastest5Km) {
        this.fastest5Km = fastest5Km;
    }

    public String getFastest5KmDate() {
        return this.fastest5KmDate;
    }

    /**
     * A null date is kept as SQL NULL because bindValues skips binding it after clearBindings.
     */
    public void setFastest5KmDate(String fastest5KmDate) {
        this.fastest5KmDate = fastest5KmDate;
    }

    public long getFastest10Km() {
        return this.fastest10Km;
    }

    public void setFastest10Km(long fastest10Km) {
        this.fastest10Km = fastest10Km;
    }

    public String getFastest10KmDate() {
        return this.fastest10KmDate;
    }

    public void setFastest10KmDate(String fastest10KmDate) {
        this.fastest10KmDate = fastest10KmDate;
    }

    public long getFastest21Km() {
        return this.fastest21Km;
    }

    public void setFastest21Km(long fastest21Km) {
        this.fastest21Km = fastest21Km;
    }

    public String getFastest21KmDate() {
        return this.fastest21KmDate;
    }

    public void setFastest21KmDate(String fastest21KmDate) {
        this.fastest21KmDate = fastest21KmDate;
    }

    public long getFastest42Km() {
        return this.fastest42Km;
    }

    public void setFastest42Km(long fastest42Km) {
        this.fastest42Km = fastest42Km;
    }

    public String getFastest42KmDate() {
        return this.fastest42KmDate;
    }

    /**
     * The last field: the DAO binds it at position 70 and reads it from cursor column offset + 69.
     * A field added after it would take position 71 and offset + 70.
     */
    public void setFastest42KmDate(String fastest42KmDate) {
        this.fastest42KmDate = fastest42KmDate;
    }
}
