/*
 * One sport session recorded by the phone: mode (0 walking, 1 running, 2 and 3 cycling or indoor),
 * start and end time, distance in metres, duration in seconds, steps, calories, speed and pace,
 * the split times for 5/10/21/42 km, the map bounds, and the sampled curves and path (lists kept
 * as JSON through the converters). isEnd marks a finished session, isAdd one whose steps were
 * added to the user's total.
 */
package com.brirolor.database.bean;

import com.brirolor.database.converter.SportPathLineConverter;
import com.brirolor.database.converter.SportChartConverter;
import com.brirolor.database.converter.SportDoubleChartConverter;
import com.brirolor.database.converter.SportPaceConverter;
import com.brirolor.database.converter.bean.SportChartBean;
import com.brirolor.database.converter.bean.SportDoubleChartBean;
import com.brirolor.database.converter.bean.SportPaceBean;
import com.brirolor.database.converter.bean.SportPathLineBean;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SportDataBean {
    /**
     * A null id on insert lets the database assign one.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * userId and mac are plain text. Nothing in this class checks or links them.
     */
    private String userId;
    private String mac;
    /**
     * date is stored as text, apart from startTime and endTime; nothing here keeps it consistent
     * with them.
     */
    private String date;
    /**
     * Any int is accepted; only the codes named above have a meaning, and no check is made here.
     */
    private int sportMode;
    /**
     * A primitive boolean, false by default, so a new bean reads as unfinished until
     * setIsEnd(true) is called.
     */
    private boolean isEnd;
    /**
     * Also false by default, so a session whose steps were never added reads false.
     */
    private boolean isAdd;
    private long startTime;
    private long endTime;
    /**
     * duration is a stored value that this class does not compute from startTime and endTime, so
     * the three can disagree.
     */
    private long duration;
    /**
     * Metres as a double. For example, 5 km is 5000.0 and 21 km is 21000.0.
     */
    private double distance;
    /**
     * A plain int step count for this session only.
     */
    private int step;
    private double calorie;
    private double climb;
    private double speed;
    private double fastestSpeed;
    /**
     * pace, paceFastest and paceSlowest are stored as given; nothing here derives them from speed
     * or distance.
     */
    private double pace;
    private double paceFastest;
    private double paceSlowest;
    /**
     * The averages are ints, while the per-sample stride values in strideList are doubles.
     */
    private int averageCadence;
    private int averageStride;
    /**
     * startPoint and endPoint are free text that this class never parses.
     */
    private String startPoint;
    private String endPoint;
    /**
     * The split times for 5, 10, 21 and 42 km default to 0 when never set. For example, a 7 km
     * session that only sets duration5Km keeps 0 for the other three.
     */
    private long duration5Km;
    private long duration10Km;
    private long duration21Km;
    private long duration42Km;
    /**
     * The four bound values give the northeast and southwest corners of a rectangle. Left unset
     * they read 0.0.
     */
    private double northeastLat;
    private double northeastLng;
    private double southwestLat;
    private double southwestLng;
    /**
     * The outer list holds separate point lists. SportPathLineConverter turns the whole nested
     * structure into one string column and back.
     */
    @Convert(converter = SportPathLineConverter.class, columnType = String.class)
    private List<List<SportPathLineBean>> pathLinePointList;
    /**
     * Only the cadence samples use SportChartBean and its own converter.
     */
    @Convert(converter = SportChartConverter.class, columnType = String.class)
    private List<SportChartBean> cadenceList;
    /**
     * Stride, climb and speed share SportDoubleChartBean and one converter, so a change to that
     * converter affects all three columns.
     */
    @Convert(converter = SportDoubleChartConverter.class, columnType = String.class)
    private List<SportDoubleChartBean> strideList;
    @Convert(converter = SportDoubleChartConverter.class, columnType = String.class)
    private List<SportDoubleChartBean> climbList;
    @Convert(converter = SportDoubleChartConverter.class, columnType = String.class)
    private List<SportDoubleChartBean> speedList;
    /**
     * The pace samples have their own bean type and converter.
     */
    @Convert(converter = SportPaceConverter.class, columnType = String.class)
    private List<SportPaceBean> paceList;

    /**
     * Takes every persistent field in declaration order. The lists are kept as passed, so later
     * changes to a passed list show in the bean.
     */
    public SportDataBean(Long id, String userId, String mac, String date, int sportMode,
            boolean isEnd, boolean isAdd, long startTime, long endTime, long duration,
            double distance, int step, double calorie, double climb, double speed,
            double fastestSpeed, double pace, double paceFastest, double paceSlowest,
            int averageCadence, int averageStride, String startPoint, String endPoint,
            long duration5Km, long duration10Km, long duration21Km, long duration42Km,
            double northeastLat, double northeastLng, double southwestLat, double southwestLng,
            List<List<SportPathLineBean>> pathLinePointList, List<SportChartBean> cadenceList,
            List<SportDoubleChartBean> strideList, List<SportDoubleChartBean> climbList,
            List<SportDoubleChartBean> speedList, List<SportPaceBean> paceList) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.date = date;
        this.sportMode = sportMode;
        this.isEnd = isEnd;
        this.isAdd = isAdd;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.distance = distance;
        this.step = step;
        this.calorie = calorie;
        this.climb = climb;
        this.speed = speed;
        this.fastestSpeed = fastestSpeed;
        this.pace = pace;
        this.paceFastest = paceFastest;
        this.paceSlowest = paceSlowest;
        this.averageCadence = averageCadence;
        this.averageStride = averageStride;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.duration5Km = duration5Km;
        this.duration10Km = duration10Km;
        this.duration21Km = duration21Km;
        this.duration42Km = duration42Km;
        this.northeastLat = northeastLat;
        this.northeastLng = northeastLng;
        this.southwestLat = southwestLat;
        this.southwestLng = southwestLng;
        this.pathLinePointList = pathLinePointList;
        this.cadenceList = cadenceList;
        this.strideList = strideList;
        this.climbList = climbList;
        this.speedList = speedList;
        this.paceList = paceList;
    }

    /**
     * Leaves numbers at 0, booleans false and objects null until the setters fill them.
     */
    public SportDataBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSportMode() {
        return this.sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    /**
     * Named after the field isEnd, so the getter is getIsEnd and not isEnd.
     */
    public boolean getIsEnd() {
        return this.isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * Reads false on a new bean until setIsAdd(true) is called.
     */
    public boolean getIsAdd() {
        return this.isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public double getCalorie() {
        return this.calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public double getClimb() {
        return this.climb;
    }

    public void setClimb(double climb) {
        this.climb = climb;
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getFastestSpeed() {
        return this.fastestSpeed;
    }

    public void setFastestSpeed(double fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public double getPace() {
        return this.pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getPaceFastest() {
        return this.paceFastest;
    }

    public void setPaceFastest(double paceFastest) {
        this.paceFastest = paceFastest;
    }

    public double getPaceSlowest() {
        return this.paceSlowest;
    }

    public void setPaceSlowest(double paceSlowest) {
        this.paceSlowest = paceSlowest;
    }

    public int getAverageCadence() {
        return this.averageCadence;
    }

    public void setAverageCadence(int averageCadence) {
        this.averageCadence = averageCadence;
    }

    public int getAverageStride() {
        return this.averageStride;
    }

    public void setAverageStride(int averageStride) {
        this.averageStride = averageStride;
    }

    public String getStartPoint() {
        return this.startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return this.endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * Returns 0 for a distance whose split was never set.
     */
    public long getDuration5Km() {
        return this.duration5Km;
    }

    public void setDuration5Km(long duration5Km) {
        this.duration5Km = duration5Km;
    }

    public long getDuration10Km() {
        return this.duration10Km;
    }

    public void setDuration10Km(long duration10Km) {
        this.duration10Km = duration10Km;
    }

    public long getDuration21Km() {
        return this.duration21Km;
    }

    public void setDuration21Km(long duration21Km) {
        this.duration21Km = duration21Km;
    }

    public long getDuration42Km() {
        return this.duration42Km;
    }

    public void setDuration42Km(long duration42Km) {
        this.duration42Km = duration42Km;
    }

    /**
     * Each bound getter returns 0.0 when the value was never set.
     */
    public double getNortheastLat() {
        return this.northeastLat;
    }

    public void setNortheastLat(double northeastLat) {
        this.northeastLat = northeastLat;
    }

    public double getNortheastLng() {
        return this.northeastLng;
    }

    public void setNortheastLng(double northeastLng) {
        this.northeastLng = northeastLng;
    }

    public double getSouthwestLat() {
        return this.southwestLat;
    }

    public void setSouthwestLat(double southwestLat) {
        this.southwestLat = southwestLat;
    }

    public double getSouthwestLng() {
        return this.southwestLng;
    }

    public void setSouthwestLng(double southwestLng) {
        this.southwestLng = southwestLng;
    }

    /**
     * Returns the bean's own list, so changing it changes the bean. The database changes only when
     * the bean is saved again.
     */
    public List<List<SportPathLineBean>> getPathLinePointList() {
        return this.pathLinePointList;
    }

    public void setPathLinePointList(List<List<SportPathLineBean>> pathLinePointList) {
        this.pathLinePointList = pathLinePointList;
    }

    public List<SportChartBean> getCadenceList() {
        return this.cadenceList;
    }

    public void setCadenceList(List<SportChartBean> cadenceList) {
        this.cadenceList = cadenceList;
    }

    public List<SportDoubleChartBean> getStrideList() {
        return this.strideList;
    }

    public void setStrideList(List<SportDoubleChartBean> strideList) {
        this.strideList = strideList;
    }

    public List<SportDoubleChartBean> getClimbList() {
        return this.climbList;
    }

    public void setClimbList(List<SportDoubleChartBean> climbList) {
        this.climbList = climbList;
    }

    public List<SportDoubleChartBean> getSpeedList() {
        return this.speedList;
    }

    public void setSpeedList(List<SportDoubleChartBean> speedList) {
        this.speedList = speedList;
    }

    /**
     * Returns null if no pace samples were set, or if the column held nothing when loaded.
     */
    public List<SportPaceBean> getPaceList() {
        return this.paceList;
    }

    public void setPaceList(List<SportPaceBean> paceList) {
        this.paceList = paceList;
    }
}
