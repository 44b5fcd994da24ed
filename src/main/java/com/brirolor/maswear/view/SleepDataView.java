/*
 * Draws a sleep-stage chart: each record becomes a rounded bar on one of four stacked rows (awake,
 * REM, light, deep from top to bottom), with bar width proportional to the time until the next
 * record. Short vertical connector bars join consecutive bars that sit on different rows. Callers
 * pass records through setSleepData, which stores them and triggers a redraw. onMeasure derives
 * the row geometry from the height, and onDraw uses it to lay out the guide lines, the row labels
 * and the bars. Touch input moves a vertical cursor, and getTimeAndStatus turns the cursor
 * position into a time and stage tip, using segment x positions that onDraw stored in pointX.
 */
package com.brirolor.maswear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.utils.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SleepDataView extends View{
    /**
     * Shared by the segment loop, and also the paint the touch tip text is drawn with, so the tip
     * takes the colour and 12-unit text size of the last segment styled.
     */
    private Paint mPaint;
    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * Index of the record under the touch cursor, set by getTimeAndStatus and read in onDraw; it
     * starts at 0, so the first segment counts as selected until a touch lands elsewhere.
     */
    private int selectedIndex;

    private DisplayMetrics dm;
    private Paint statusTextPaint;
    private Paint wakeUpPaint;
    /**
     * Widest right-hand row label measured so far; it is never reset, so it keeps the largest
     * width across frames.
     */
    private float textWidth;
    private float tempWidth;
    private Paint lightPaint;
    private Paint deepPaint;
    private Paint remPaint;
    private Paint dashedPaint;
    /**
     * Reused for every segment and reset at the start of each loop pass, so each path holds only
     * the current segment's bar and connector.
     */
    private Path lightPath  = new Path();
    private Path wakeUpPath  = new Path();
    private Path deepPath  = new Path();
    private Path remPath  = new Path();
    private Paint linePaint;
    private List<SleepData> sleepDataList;
    /**
     * Keyed by the string form of SleepData.sleepType, which is why lookups build the key as ""
     * plus the int.
     */
    public  HashMap<String,TypeStyle> sleepTypeMap = new HashMap<String,TypeStyle>();
    private SleepData item;
    private String type = "";
    /**
     * Duration of the current segment, in the same units as sleepStatusTime and totalTime.
     */
    private long min = 0;
    private String nextType;
    private TypeStyle mTypeStyle;
    private float scaleX;
    /**
     * Bar width in pixels: the segment's share of totalTime (scaleX) times the chart width mWidth.
     */
    private float currentWidth;
    private PathEffect dashPathEffect;
    /**
     * Vertical gap between rows, half of rectHeight; connectors must span it to join bars on
     * neighbouring rows.
     */
    private float conLength;
    private float rectHeight;
    private RectF rectF;
    /**
     * Running x where the next bar starts, advanced by each segment's width.
     */
    private float lastX = 0f;
    /**
     * Top y of the row the next segment is drawn on. It is set by the previous segment according
     * to the next type, and values above startDrawDotY pick the upper-row branch in onDraw.
     */
    private float lastY = 0f;
    /**
     * Width of the vertical connector bars; each bar also starts this far left of lastX, so it
     * overlaps the connector from the previous segment.
     */
    private float conWith = 10f;
    /**
     * How far connectors reach past the row edges so they overlap both bars; it also lifts the tip
     * text above the first row.
     */
    private float conLengthAdd = 15f;
    /**
     * Top y of the light row, which every other row position is measured from.
     */
    private float startDrawDotY;
    private boolean isTouching = false;
    private float touchX;
    /**
     * Span of the whole chart, measured from the first record's time; setSleepData replaces this
     * default.
     */
    private long totalTime = 28560000;
    /**
     * Corner radii as x,y pairs for the four corners, so every bar gets 16-pixel rounded corners.
     */
    private float[] radii = new float[]{16,16,16,16,16,16,16,16};
    private String tip_status;
    private String tip_time;
    /**
     * The REM row label is drawn only when this is false.
     */
    private boolean remVisible ;

    /**
     * These keys are compared with "" + sleepType, so a record whose type is not one of these six
     * strings has no style.
     */
    public final static String SLEEPDATA_SLEEP_NONE = "0";//未入睡
    public  final static String SLEEPDATA_SLEEP_LIGHT = "1";//浅睡眠
    public final static  String SLEEPDATA_SLEEP_DEEP = "2";//深睡眠
    public final static  String SLEEPDATA_SLEEP_REM = "3";//eye
    public final  static String SLEEPDATA_SLEEP_TAKE_NAP = "4";//nap
    public final  static String SLEEPDATA_SLEEP_AWAKE = "5";//  wake up
    /**
     * Start x of each record's bar, plus a final entry holding mWidth, so segment i spans
     * pointX[i] to pointX[i+1].
     */
    private float[] pointX;

    public SleepDataView(Context context) {
        this(context,null);
    }

    public SleepDataView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * initView runs first so the paints and density exist, then initSleepType fills the style map
     * that onDraw reads.
     */
    public SleepDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initSleepType();
    }

    private void initSleepType() {

        // The first colour is the normal fill; the second fills unselected bars while the user is
        // touching the chart.
        sleepTypeMap.put(SLEEPDATA_SLEEP_NONE , new TypeStyle(getResources().getColor(R.color.teal_200), getResources().getColor(R.color.teal_200), getContext().getString(R.string.not_sleeping_yet)));
        sleepTypeMap.put(SLEEPDATA_SLEEP_LIGHT , new TypeStyle(getResources().getColor(R.color.color_purple_16), getResources().getColor(R.color.color_purple_17), getContext().getString(R.string.data_show_light)));
        sleepTypeMap.put(SLEEPDATA_SLEEP_DEEP , new TypeStyle(getResources().getColor(R.color.color_purple_12), getResources().getColor(R.color.color_purple_13), getContext().getString(R.string.data_show_deep)));
        sleepTypeMap.put(SLEEPDATA_SLEEP_REM , new TypeStyle(getResources().getColor(R.color.color_purple_14), getResources().getColor(R.color.color_purple_15), getContext().getString(R.string.eye_movement)));
        sleepTypeMap.put(SLEEPDATA_SLEEP_TAKE_NAP , new TypeStyle(getResources().getColor(R.color.color_blue_14), getResources().getColor(R.color.color_blue_14), getContext().getString(R.string.take_nap)));
        sleepTypeMap.put(SLEEPDATA_SLEEP_AWAKE , new TypeStyle(getResources().getColor(R.color.color_yellow_6), getResources().getColor(R.color.color_yellow_7), getContext().getString(R.string.sleep_wake)));

    }

    /**
     * The display metrics are used only for density, which scales text to 12*density+0.5 pixels
     * (for example 36.5 at density 3); if reading them fails, the defaults of a new DisplayMetrics
     * remain.
     */
    private void initView () {
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.getDefaultDisplay().getMetrics(dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPaint = new Paint();
        statusTextPaint = new Paint();
        wakeUpPaint = new Paint();
        lightPaint = new Paint();
        deepPaint = new Paint();
        remPaint = new Paint();
        linePaint = new Paint();
        dashedPaint = new Paint();
        // Paint for the horizontal guide lines; drawDashedLine adds the dash effect on first use.
        dashedPaint.setColor(Color.parseColor("#EBEBEB"));
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(3);
    }
    /**
     * Sets remVisible before delegating, so the label choice is in place when the redraw runs.
     */
    public  void setSleepData(List<SleepData> sleepDataList, long totalTime, boolean remVisible) {
        this.remVisible = remVisible;
        setSleepData(sleepDataList,totalTime);
    }

    /**
     * The list is stored by reference, not copied, and invalidate only schedules onDraw, so later
     * changes to the list show up on the next draw.
     */
    public  void setSleepData(List<SleepData> sleepDataList, long totalTime) {
        this.sleepDataList  = sleepDataList;
        this.totalTime = totalTime;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Any mode other than EXACTLY, including AT_MOST, falls back to the screen width minus 50.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSpecSize;
        } else {
            //empty default wrap_content
            mWidth = getScreenWidth(MyApp.getApplication()) - 50;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The height is taken from the spec size whatever its mode, so the parent must give this
        // view a real height.
        mHeight = heightSpecSize;
        // Example: mHeight 600 gives rectHeight 80, conLength 40 and startDrawDotY 340. That puts
        // the rows at awake 100-180, REM 220-300, light 340-420 and deep 460-540.
        rectHeight = mHeight * 1.0f / 7.5f;
        conLength = rectHeight / 2;
        startDrawDotY = mHeight / 2;
        startDrawDotY += rectHeight / 2;
        // Parks the cursor at the right edge until a touch moves it.
        touchX = mWidth;
        // The extra 30 pixels below the measured height leave room for the start and end time text
        // under the baseline.
        setMeasuredDimension(mWidth, mHeight+30);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Guides and labels are drawn even with no data. drawSleepText also shrinks mWidth to
        // leave room for the labels, so it must run before the bars are laid out.
        drawDashedLine(canvas);
        drawSleepText(canvas);
        if (sleepDataList == null) {
            return;
        }
        lightPaint.reset();
        wakeUpPaint.reset();
        deepPaint.reset();
        remPaint.reset();
        lightPath.reset();
        wakeUpPath.reset();
        deepPath.reset();
        remPath.reset();
        // Rebuilt every frame, so getTimeAndStatus always reads the positions from the most recent
        // draw.
        pointX = new float[sleepDataList.size() + 1];
        pointX[sleepDataList.size()] = mWidth;
        lastX = 0;
        lastY = 0;
        // Each pass draws one record's bar plus the connector toward the next record's row, then
        // advances lastX.
        for (int index = 0; index < sleepDataList.size(); index ++) {
            type = "";
            min = 0;
            nextType = "";
            lightPath.reset();
            wakeUpPath.reset();
            deepPath.reset();
            remPath.reset();
            try {
                item = sleepDataList.get(index);
                type = "" + item.getSleepType();
                // The last record runs until the first record's time plus totalTime. Example:
                // first at 0, last at 25,000,000, totalTime 28,800,000 gives a 3,800,000 duration.
                if (index == sleepDataList.size() - 1 ) {
                    min = sleepDataList.get(0).getSleepStatusTime() + totalTime - sleepDataList.get(index).getSleepStatusTime();
                } else {
                    min =  sleepDataList.get(index + 1).getSleepStatusTime() - sleepDataList.get(index).getSleepStatusTime();
                }
                if (index == sleepDataList.size() - 1 ) {
                    nextType = "";
                } else {
                    nextType = "" + sleepDataList.get(index + 1).getSleepType();
                }

                mTypeStyle = sleepTypeMap.get(type);
                // Example: a duration of 3,600,000 with totalTime 28,800,000 gives scaleX 0.125,
                // so on an 800-pixel chart the bar is 100 pixels wide.
                scaleX = min * 1.0f / totalTime;
                currentWidth = mWidth * scaleX;
                // A trailing awake record gets no bar. Its x is recorded and onDraw returns at
                // once, so this pass draws no cursor line or tip.
                if (index == sleepDataList.size() - 1 && type.equals(SLEEPDATA_SLEEP_AWAKE)) {
                    pointX[index] = lastX;
                    lastX += currentWidth;
                    return;
                }
                mPaint.setColor(mTypeStyle.color);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaint.setTextSize(12 * dm.density +0.5f);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setAntiAlias(true);
                // While touching, all four stage paints switch to the alternate colour; the block
                // below then restores the normal colour for the selected segment's stage.
                wakeUpPaint.setColor(isTouching? sleepTypeMap.get(SLEEPDATA_SLEEP_AWAKE).aColor : sleepTypeMap.get(SLEEPDATA_SLEEP_AWAKE).color);
                wakeUpPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                wakeUpPaint.setAntiAlias(true);
                wakeUpPaint.setStrokeWidth(1);
                remPaint.setColor(isTouching? sleepTypeMap.get(SLEEPDATA_SLEEP_REM).aColor :sleepTypeMap.get(SLEEPDATA_SLEEP_REM).color);
                remPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                remPaint.setAntiAlias(true);
                remPaint.setStrokeWidth(1);
                lightPaint.setColor(isTouching? sleepTypeMap.get(SLEEPDATA_SLEEP_LIGHT).aColor : sleepTypeMap.get(SLEEPDATA_SLEEP_LIGHT).color);
                lightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                lightPaint.setAntiAlias(true);
                lightPaint.setStrokeWidth(1);
                deepPaint.setColor(isTouching? sleepTypeMap.get(SLEEPDATA_SLEEP_DEEP).aColor : sleepTypeMap.get(SLEEPDATA_SLEEP_DEEP).color);
                deepPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                deepPaint.setAntiAlias(true);
                deepPaint.setStrokeWidth(1);
                if (selectedIndex == index) {
                    if (SLEEPDATA_SLEEP_LIGHT.equals("" + sleepDataList.get(index).sleepType)) {
                        lightPaint.setColor(sleepTypeMap.get(SLEEPDATA_SLEEP_LIGHT).color);
                    } else if (SLEEPDATA_SLEEP_DEEP.equals("" + sleepDataList.get(index).sleepType)) {
                        deepPaint.setColor(sleepTypeMap.get(SLEEPDATA_SLEEP_DEEP).color);
                    } else if (SLEEPDATA_SLEEP_REM.equals("" + sleepDataList.get(index).sleepType)) {
                        remPaint.setColor(sleepTypeMap.get(SLEEPDATA_SLEEP_REM).color);
                    } else if (SLEEPDATA_SLEEP_AWAKE.equals("" + sleepDataList.get(index).sleepType)) {
                        wakeUpPaint.setColor(sleepTypeMap.get(SLEEPDATA_SLEEP_AWAKE).color);
                    }
                }

                // The first record is always drawn on the light row, whatever its type. Its
                // connector reaches toward the next record's row, and lastY is set to that row's
                // top.
                if (index == 0) {
                    rectF = new RectF(0, startDrawDotY, currentWidth , startDrawDotY + rectHeight);
                    lightPath.addRoundRect(rectF, radii, Path.Direction.CCW);
                    if (nextType.equals(SLEEPDATA_SLEEP_DEEP)) {
                        // The connector spans from just above the light row's bottom, across the
                        // conLength gap, to just inside the deep row.
                        RectF rectF = new RectF(currentWidth - conWith, startDrawDotY + rectHeight - conLengthAdd, currentWidth, startDrawDotY + rectHeight + conLength + conLengthAdd);
                        lightPath.addRect(rectF, Path.Direction.CCW);
                        lastY = startDrawDotY + rectHeight + conLength;
                        canvas.drawPath(lightPath, lightPaint);
                    }else if (nextType.equals(SLEEPDATA_SLEEP_REM)) {
                        RectF rectF = new RectF(currentWidth - conWith, startDrawDotY - conLength - conLengthAdd, currentWidth, startDrawDotY + conLengthAdd);
                        remPath.addRect(rectF, Path.Direction.CCW);
                        canvas.drawPath(lightPath, lightPaint);
                        canvas.drawPath(remPath, remPaint);
                        lastY = startDrawDotY - conLength - rectHeight;
                    } else if (nextType.equals(SLEEPDATA_SLEEP_AWAKE)) {
                        // The connector climbs from the light row's top past the REM row up to the
                        // awake row, overlapping both ends by conLengthAdd.
                        RectF rectF = new RectF(currentWidth - conWith, startDrawDotY - conLength * 2 - rectHeight * 2 - conLengthAdd, currentWidth, startDrawDotY +  conLengthAdd);
                        wakeUpPath.addRect(rectF, Path.Direction.CCW);
                        canvas.drawPath(lightPath, lightPaint);
                        canvas.drawPath(wakeUpPath, wakeUpPaint);
                        lastY = startDrawDotY - conLength * 2 - rectHeight * 2;
                    } else if (nextType.equals(SLEEPDATA_SLEEP_LIGHT)) {
                        canvas.drawPath(lightPath, lightPaint);
                        lastY = startDrawDotY;
                    } else {
                        canvas.drawPath(lightPath, lightPaint);
                    }
                } else if (lastY < startDrawDotY) {
                    if (type.equals(SLEEPDATA_SLEEP_REM) ) {
                        // The bar sits at lastY on whichever upper row the previous segment chose,
                        // starting conWith to the left to overlap the incoming connector.
                        rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth , lastY + rectHeight);
                        remPath.addRoundRect(rectF, radii, Path.Direction.CCW);
                        canvas.drawPath(remPath, remPaint);
                        if (nextType.equals(SLEEPDATA_SLEEP_AWAKE)) {
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY - conLength - conLengthAdd, lastX + currentWidth, lastY + conLengthAdd);
                            remPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(remPath, remPaint);
                            lastY = startDrawDotY - conLength * 2 - rectHeight * 2;
                        } else if (nextType.equals(SLEEPDATA_SLEEP_LIGHT)) {
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY + rectHeight - conLengthAdd, lastX + currentWidth, lastY + rectHeight + conLength + conLengthAdd);
                            remPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(remPath, remPaint);
                            lastY = startDrawDotY;
                        } else if (nextType.equals(SLEEPDATA_SLEEP_DEEP)) {
                            // The connector drops from the REM row through the light row to the
                            // top of the deep row, which is why it adds two row heights and two
                            // gaps.
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY + rectHeight - conLengthAdd, lastX + currentWidth, lastY + rectHeight * 2 + conLength * 2 + conLengthAdd);
                            remPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(remPath, remPaint);
                            lastY = startDrawDotY + rectHeight + conLength;
                        }
                    } else if (type.equals(SLEEPDATA_SLEEP_AWAKE)) {
                        rectF = new RectF(lastX - conWith, lastY, lastX  + currentWidth, lastY + rectHeight);
                        wakeUpPath.addRoundRect(rectF, radii, Path.Direction.CCW);
                        // Moving from awake to REM or deep draws no connector here; only lastY
                        // changes, so the next bar starts on its new row.
                        if (nextType.equals(SLEEPDATA_SLEEP_REM)) {
                            lastY = startDrawDotY - conLength - rectHeight;
                        } else if (nextType.equals(SLEEPDATA_SLEEP_LIGHT)) {
                            // The connector runs from the awake row's bottom down through the REM
                            // row to the top of the light row.
                            RectF rectFNext = new RectF(lastX  + currentWidth - conWith, lastY + rectHeight - conLengthAdd, lastX + currentWidth, lastY + rectHeight * 2 + conLength * 2 + conLengthAdd);
                            wakeUpPath.addRect(rectFNext, Path.Direction.CCW);
                            lastY = startDrawDotY;
                        } else if (nextType.equals(SLEEPDATA_SLEEP_DEEP)) {
                            lastY = startDrawDotY + rectHeight + conLength;
                        }
                        canvas.drawPath(wakeUpPath, wakeUpPaint);
                    } else if (type.equals(SLEEPDATA_SLEEP_LIGHT)) {
                        rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth , lastY + rectHeight);
                        lightPath.addRoundRect(rectF, radii, Path.Direction.CCW);
                        if (nextType.equals(SLEEPDATA_SLEEP_AWAKE)) {
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY - conLength * 2 - rectHeight - conLengthAdd, lastX + currentWidth, lastY + conLengthAdd);
                            wakeUpPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(wakeUpPath, wakeUpPaint);
                            lastY = startDrawDotY - conLength * 2 - rectHeight * 2;
                        }
                        canvas.drawPath(lightPath, lightPaint);
                    }
                } else {
                    if (type.equals(SLEEPDATA_SLEEP_DEEP)) {
                        rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth , lastY + rectHeight);
                        deepPath.addRoundRect(rectF, radii, Path.Direction.CCW);
                        if (nextType.equals(SLEEPDATA_SLEEP_LIGHT)) {
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY - conLength - conLengthAdd, lastX + currentWidth, lastY + conLengthAdd);
                            lightPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(lightPath, lightPaint);
                            lastY = startDrawDotY;
                        } else if (nextType.equals(SLEEPDATA_SLEEP_REM)) {
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY - conLength * 2 - rectHeight - conLengthAdd, lastX + currentWidth, lastY + conLengthAdd);
                            remPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(remPath, remPaint);
                            lastY = startDrawDotY - conLength - rectHeight;
                        } else if (nextType.equals(SLEEPDATA_SLEEP_AWAKE)) {
                            // The connector climbs from the deep row's top across three gaps and
                            // the light and REM rows up to the awake row.
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY - conLength * 3 - rectHeight * 2 - conLengthAdd, lastX + currentWidth, lastY + conLengthAdd);
                            wakeUpPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(wakeUpPath, wakeUpPaint);
                            lastY = startDrawDotY - conLength * 2 - rectHeight * 2;
                        }
                        canvas.drawPath(deepPath, deepPaint);
                    } else if (type.equals(SLEEPDATA_SLEEP_LIGHT)) {
                        rectF = new RectF(lastX - conWith, lastY, lastX + currentWidth, lastY + rectHeight);
                        lightPath.addRoundRect(rectF, radii, Path.Direction.CCW);
                        if (nextType.equals(SLEEPDATA_SLEEP_DEEP)) {
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY + rectHeight - conLengthAdd, lastX + currentWidth, lastY + rectHeight + conLength + conLengthAdd);
                            lightPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(lightPath, lightPaint);
                            lastY = startDrawDotY + rectHeight + conLength;
                        } else if (nextType.equals(SLEEPDATA_SLEEP_LIGHT)) {
                            canvas.drawPath(lightPath, lightPaint);
                        } else if (nextType.equals(SLEEPDATA_SLEEP_REM)) {
                            RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY - conLength - conLengthAdd, lastX + currentWidth, lastY + conLengthAdd);
                            remPath.addRect(rectFNext, Path.Direction.CCW);
                            canvas.drawPath(remPath, remPaint);
                            canvas.drawPath(lightPath, lightPaint);
                            lastY = startDrawDotY - conLength - rectHeight;
                        } else if (nextType.equals(SLEEPDATA_SLEEP_AWAKE)) {
                            // When the following awake record is the last one, it is never drawn,
                            // so no connector is added toward it.
                            if (index == sleepDataList.size() -2) {
                                canvas.drawPath(lightPath, lightPaint);
                            } else {
                                RectF rectFNext = new RectF(lastX + currentWidth - conWith, lastY - conLength * 2 - rectHeight - conLengthAdd, lastX + currentWidth, lastY + conLengthAdd);
                                wakeUpPath.addRect(rectFNext, Path.Direction.CCW);
                                canvas.drawPath(wakeUpPath, wakeUpPaint);
                                canvas.drawPath(lightPath, lightPaint);
                            }
                            lastY = startDrawDotY - conLength * 2 - rectHeight * 2;
                        }
                       // The last record has an empty nextType that matches no branch above, so
                       // its light bar is drawn here.
                       if (index == sleepDataList.size()-1) {
                            canvas.drawPath(lightPath, lightPaint);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Store the start x before advancing, so pointX[index] is the left edge of this
            // record's bar.
            pointX[index] = lastX;
            lastX += currentWidth;
            linePaint.reset();
            linePaint.setColor(getResources().getColor(R.color.color_purple_16));
            linePaint.setStrokeWidth(5);
            // The cursor line and tip are drawn on every loop pass at the same place, so the last
            // pass leaves them over the bars.
            if (isTouching) {
                canvas.drawLine(touchX, rectHeight, touchX, (float) (mHeight * 0.9), linePaint);
                Rect rect = new Rect();
                if (!TextUtils.isEmpty(tip_status)) {
                    mPaint.getTextBounds(tip_status, 0, tip_status.length(), rect);
                    int useW = rect.width() / 2;
                    // Only the status part is measured, and useW is half its width. Example: a
                    // 100-pixel status with touchX 50 centres the text at 110 so it is not cut off
                    // on the left.
                    if (touchX < useW * 2 + 10) {
                        canvas.drawText(tip_status + "," + tip_time, useW * 2 + 10, rectHeight - conLengthAdd, mPaint);
                    } else if (touchX > mWidth - useW) {
                        canvas.drawText(tip_status + "," + tip_time, mWidth - useW, rectHeight - conLengthAdd, mPaint);
                    } else {
                        canvas.drawText(tip_status + "," + tip_time, touchX, rectHeight - conLengthAdd, mPaint);
                    }
                }
            } else {
                // Without a touch, a marker line stands at the right edge of the chart area, from
                // the top of the view.
                canvas.drawLine(mWidth, 0, mWidth, (float) (mHeight * 0.9), linePaint);
            }

        }
    }
    /**
     * Draws the row names right-aligned at the view's edge, each 10 pixels above its row's bottom,
     * and records the widest one for the chart-width cut below.
     */
    private void drawSleepText(Canvas canvas) {
        statusTextPaint.setColor(Color.GRAY);
        statusTextPaint.setTextSize(12 * dm.density +0.5f);
        statusTextPaint.setAntiAlias(true);
        statusTextPaint.setTextAlign(Paint.Align.RIGHT);
        // When the device reports isWakeMergeLight5610, the awake row label is skipped.
        if (!AppConfig.getInstance().getDeviceFun().isWakeMergeLight5610()) {
            canvas.drawText(mContext.getString(R.string.sleep_wake), getWidth(), startDrawDotY - rectHeight - conLength * 2 - 10, statusTextPaint);
            textWidth = statusTextPaint.measureText(mContext.getString(R.string.sleep_wake));
        }
        if (!remVisible) {
            canvas.drawText(mContext.getString(R.string.rapid_eye_movement), getWidth(), startDrawDotY - conLength - 10, statusTextPaint);
            tempWidth = statusTextPaint.measureText(mContext.getString(R.string.rapid_eye_movement));
            if (tempWidth > textWidth) {
                textWidth = tempWidth;
            }
        }
        canvas.drawText(mContext.getString(R.string.data_show_light), getWidth(), startDrawDotY + rectHeight - 10, statusTextPaint);
        tempWidth = statusTextPaint.measureText(mContext.getString(R.string.data_show_light));
        if (tempWidth > textWidth) {
            textWidth = tempWidth;
        }
        canvas.drawText(mContext.getString(R.string.data_show_deep), getWidth(), startDrawDotY + rectHeight * 2 + conLength - 10, statusTextPaint);
        tempWidth = statusTextPaint.measureText(mContext.getString(R.string.data_show_deep));
        if (tempWidth > textWidth) {
            textWidth = tempWidth;
        }
        // The chart width leaves room for the widest label plus 10 pixels. Example: view 1000 wide
        // and widest label 120 gives mWidth 870, which also bounds touch handling.
        mWidth = (int) (getWidth() - textWidth - 10);
    }


    private void drawDashedLine(Canvas canvas) {
        // Bottom line under the deep row. It is drawn before the dash effect is set, and the
        // effect stays on dashedPaint, so from the second frame on it is dashed as well.
        canvas.drawLine(0, startDrawDotY + rectHeight * 2 + conLength, getWidth(), startDrawDotY + rectHeight * 2 + conLength, dashedPaint);
        dashPathEffect = new DashPathEffect(new float[]{10,10},0);
        dashedPaint.setPathEffect(dashPathEffect);
        // From top to bottom, these lines sit 40 above the awake row, then at the bottoms of the
        // awake, REM and light rows (with the example geometry: 60, 180, 300 and 420).
        canvas.drawLine(0, startDrawDotY - rectHeight * 2 - conLength * 3, getWidth(), startDrawDotY - rectHeight * 2 - conLength * 3, dashedPaint);
        canvas.drawLine(0, startDrawDotY - rectHeight - conLength * 2, getWidth(), startDrawDotY - rectHeight - conLength * 2, dashedPaint);
        canvas.drawLine(0, startDrawDotY - conLength, getWidth(), startDrawDotY - conLength, dashedPaint);
        canvas.drawLine(0, startDrawDotY + rectHeight, getWidth(), startDrawDotY + rectHeight, dashedPaint);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setTextSize(12 * dm.density +0.5f);
        paint.setAntiAlias(true);
        // Start and end times sit 60 below the baseline; the end time is the first record's time
        // plus totalTime, the same span the bars use.
        if (sleepDataList != null && sleepDataList.size() != 0) {
            canvas.drawText(getResources().getString(R.string.fall_asleep) + DateUtil.formatLongTime(sleepDataList.get(0).getSleepStatusTime(), DateUtil.HHmmSmp), 0, startDrawDotY + rectHeight * 2 + conLength + 60, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(getResources().getString(R.string.wake_up) + DateUtil.formatLongTime(sleepDataList.get(0).getSleepStatusTime() + totalTime, DateUtil.HHmmSmp), getWidth(), startDrawDotY + rectHeight * 2 + conLength + 60, paint);
        } else {
            canvas.drawText(getResources().getString(R.string.fall_asleep), 0, startDrawDotY + rectHeight * 2 + conLength + 60, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(getResources().getString(R.string.wake_up), getWidth(), startDrawDotY + rectHeight * 2 + conLength + 60, paint);
        }
    }

    /**
     * Every event sets isTouching, and an ACTION_UP inside the chart leaves it set, so the cursor
     * and tip stay after the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isTouching = true;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Asks the parent and grandparent not to intercept, so a scrolling container does
                // not take over the horizontal drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (getParent().getParent() != null) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                touchX = event.getX();
                getTimeAndStatus();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                // Moving to or past either edge of the chart ends touch mode, and the next draw
                // shows the resting marker instead of the tip.
                if (touchX >= mWidth || touchX <= 0) {
                    isTouching = false;
                }
                getTimeAndStatus();
                invalidate();
                break;
            default:
        }
        // Consumes every event, so this view keeps receiving the whole gesture after ACTION_DOWN.
        return true;
    }

    /**
     * Clamps the cursor to the chart, then derives the tip time from the x ratio and the tip stage
     * from the segment whose pointX range holds the cursor.
     */
    private void getTimeAndStatus() {
        if (touchX < 0) {
            touchX = 0;
        } else if (touchX > mWidth) {
            touchX = mWidth;
        }

        if (sleepDataList != null && sleepDataList.size() > 0) {
            // offset from the first record, computed separately so the timestamp keeps full precision
            long value = sleepDataList.get(0).getSleepStatusTime() + (long) (totalTime / 1000 / 60 * touchX / mWidth * 1000f * 60f);
            tip_time = DateUtil.HHmmSmp.format( new Date (value));
        }
        // pointX is null until onDraw has laid out data at least once, and then there are no
        // segments to search.
        if (pointX == null || pointX.length == 0) {
            return;
        }
        // The range check is half-open. A cursor clamped to exactly mWidth matches no segment and
        // keeps the previous selection and status.
        for(int i = 0 ; i < pointX.length - 1; i ++) {
            if (pointX[i] <= touchX && pointX[i + 1] > touchX) {
                try {
                    selectedIndex = i;
                    // An unknown sleepType makes the map return null; the resulting exception is
                    // caught, logged, and the search stops with selectedIndex already updated.
                    tip_status = sleepTypeMap.get("" + sleepDataList.get(i).sleepType).tipStatus;
                    break;
                } catch (Exception e) {
                e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Drawing style for one sleep type: the normal fill colour, the fill used for unselected bars
     * while touching, and the status text shown in the tip.
     */
    static class TypeStyle {
        public  TypeStyle(int color, int aColor, String tipStatus) {
            this.color = color;
            this.aColor = aColor;
            this.tipStatus = tipStatus;
        }
        int color;
        String tipStatus;
        int aColor;
    }

    /**
     * @return 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        // From API 17 on, the real size includes system decoration areas; older versions report
        // only the usable size.
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return point.x;
    }

    /**
     * One sleep-state change. The view reads only sleepType, as a style key, and sleepStatusTime,
     * as a millisecond timestamp passed to Date and DateUtil; records must be in time order for
     * the bar widths to come out positive.
     */
    public static class SleepData implements Serializable{
        private int sleepType; // 类型
        private String sleepTypeStr; // 类型
        private int sleepTimeHour; // 小时
        private int sleepTimeMin;
        /**
         * Start of this state in milliseconds. Each bar's width comes from the gap to the next
         * record's value, or for the last record from the first record's value plus totalTime.
         */
        private long sleepStatusTime;
        private String sleepStatusTimeStr;

        public int getSleepType() {
            return sleepType;
        }

        public void setSleepType(int sleepType) {
            this.sleepType = sleepType;
        }

        public String getSleepTypeStr() {
            return sleepTypeStr;
        }

        public void setSleepTypeStr(String sleepTypeStr) {
            this.sleepTypeStr = sleepTypeStr;
        }

        public int getSleepTimeHour() {
            return sleepTimeHour;
        }

        public void setSleepTimeHour(int sleepTimeHour) {
            this.sleepTimeHour = sleepTimeHour;
        }

        public int getSleepTimeMin() {
            return sleepTimeMin;
        }

        public void setSleepTimeMin(int sleepTimeMin) {
            this.sleepTimeMin = sleepTimeMin;
        }

        public long getSleepStatusTime() {
            return sleepStatusTime;
        }

        public void setSleepStatusTime(long sleepStatusTime) {
            this.sleepStatusTime = sleepStatusTime;
        }



        public String getSleepStatusTimeStr() {
            return sleepStatusTimeStr;
        }

        public void setSleepStatusTimeStr(String sleepStatusTimeStr) {
            this.sleepStatusTimeStr = sleepStatusTimeStr;
        }
    }
}
