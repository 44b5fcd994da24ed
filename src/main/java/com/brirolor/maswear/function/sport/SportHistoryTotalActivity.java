/*
 * Shows the all-time summary for one of four sport modes and a month-by-month list of its records.
 * The mode comes from the launching intent and can be changed from a popup. A mode change updates
 * the shared sportMode field, then reruns setTitleAndImage for colours and icons and setTotalData
 * for the figures. setTotalData reads the first sport statistics row. Where that row holds zero
 * for completion count or highest calorie, it fills the value from the individual sport records
 * and saves it back. It then calls totalBurned and getMonthList, which query the per-mode records
 * directly.
 */
package com.brirolor.maswear.function.sport;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportStatisticsBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.function.home.fragment.dial.adapter.PreviewTitleSelectAdapter;
import com.brirolor.maswear.function.share.SportSingleShareActivity;
import com.brirolor.maswear.function.sport.adapter.SportHistoryMonthDataAdapter;
import com.brirolor.maswear.function.sport.bean.SportHistoryMonthBean;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Mode indices are SportActivity's, which stores them with each record: 0 walking, 1 run,
 * 2 cycling, 3 indoor running. This matches the order of the popup titles, so a popup position can
 * be used directly as sportMode.
 */
public class SportHistoryTotalActivity extends BaseActivity {
    @BindView(R.id.sport_history_total_title_tv)
    TextView titleTv;
    @BindView(R.id.sport_history_total_toggle_img)
    ImageView historyToggleImg;
    @BindView(R.id.sport_history_total_distance_rl)
    RelativeLayout distanceBgRl;
    @BindView(R.id.sport_history_total_distance_title_tv)
    TextView distanceTitleTv;
    @BindView(R.id.sport_history_total_distance_data_tv)
    TextView distanceTv;
    @BindView(R.id.sport_history_total_distance_unit_tv)
    TextView totalDistanceUnitTv;
    @BindView(R.id.sport_history_total_farthest_distance_unit_tv)
    TextView farthestDistanceUnitTv;
    @BindView(R.id.sport_history_total_time_img)
    ImageView totalTimeImg;
    @BindView(R.id.sport_history_total_time_tv)
    TextView totalTimeTv;
    @BindView(R.id.sport_history_total_time_unit_tv)
    TextView totalTimeUnitTv;
    @BindView(R.id.sport_history_total_burned_img)
    ImageView totalBurnedImg;
    @BindView(R.id.sport_history_total_burned_tv)
    TextView totalBurnedTv;
    @BindView(R.id.sport_history_total_burned_unit_tv)
    TextView totalBurnedUnitTv;
    @BindView(R.id.sport_history_total_pace_img)
    ImageView paceImg;
    @BindView(R.id.sport_history_total_pace_tv)
    TextView totalPaceTv;
    @BindView(R.id.sport_history_total_pace_unit_tv)
    TextView paceUnitTv;
    @BindView(R.id.sport_history_total_complete_img)
    ImageView completeImg;
    @BindView(R.id.sport_history_total_complete_tv)
    TextView totalCompleteTv;
    @BindView(R.id.sport_history_total_complete_unit_tv)
    TextView completeUnitTv;
    @BindView(R.id.sport_history_total_farthest_distance_tv)
    TextView farthestDistanceTv;
    @BindView(R.id.sport_history_total_longest_time_tv)
    TextView longestTimeTv;
    @BindView(R.id.sport_history_total_highest_burned_tv)
    TextView highestBurnedTv;
    @BindView(R.id.sport_history_total_data_recycler)
    RecyclerView dataRecycler;

    /**
     * Built lazily on the first toggle tap and reused after that, so its settings and the dismiss
     * listener are attached only once.
     */
    private QMUIPopup qmuiPopup;
    /**
     * Current mode, 0 to 3; every query and switch in this class reads it rather than taking a
     * parameter.
     */
    private int sportMode = 0;
    /**
     * Holds the four mode titles for the popup; it is told the selected index so it can mark the
     * current mode.
     */
    private PreviewTitleSelectAdapter titleSelectAdapter;
    private SportHistoryMonthDataAdapter monthDataAdapter;
    /**
     * Created in init before any popup exists, so the popup built later in onClick can receive it.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_history_total;
    }

    @Override
    protected void init() {
        //设置沉浸式状态栏字体颜色为黑色
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar text colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        String totalTimeDes = getString(R.string.summary_total_time);
        String totalTimeUnit = "(" + getString(R.string.minutes_text) + ")";
        String totalBurnedDes = getString(R.string.sport_record_total_burned);
        String totalBurnedUnit = "(kcal)";
        String paceDes = getString(R.string.text_pace);
        String paceUnit = "(min/km)";
        String completeDes = getString(R.string.text_complete);
        String completeUnit = "(" + getString(R.string.text_times) + ")";
        // The same three span objects are passed to all four labels: the description part is bold,
        // and the bracketed unit is 12sp in the light text colour.
        AbsoluteSizeSpan normalSizeSpan = new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(this, 12));
        ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.normal_textColor_light));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        totalTimeUnitTv.setText(getDesUnitSpannable(totalTimeDes, totalTimeUnit, normalSizeSpan, normalColorSpan, boldSpan));
        totalBurnedUnitTv.setText(getDesUnitSpannable(totalBurnedDes, totalBurnedUnit, normalSizeSpan, normalColorSpan, boldSpan));
        paceUnitTv.setText(getDesUnitSpannable(paceDes, paceUnit, normalSizeSpan, normalColorSpan, boldSpan));
        completeUnitTv.setText(getDesUnitSpannable(completeDes, completeUnit, normalSizeSpan, normalColorSpan, boldSpan));

        // Only the two distance unit labels change for imperial; the values themselves are
        // converted in setTotalData.
        if(!AppConfig.getInstance().isMetric()){
            totalDistanceUnitTv.setText(R.string.text_miles);
            farthestDistanceUnitTv.setText(R.string.sport_history_farthest_miles);
        }
        Intent intent = getIntent();
        // A missing extra falls back to mode 0, walking.
        sportMode = intent.getIntExtra("value", 0);
        setTitleAndImage();
        titleSelectAdapter = new PreviewTitleSelectAdapter(this, sportMode, Arrays.asList(getString(R.string.text_total_walking),
                getString(R.string.text_total_run), getString(R.string.text_total_cycling), getString(R.string.text_total_indoor_running)));
        // Resets the arrow rotation, then refreshes titles, colours and all figures for the picked
        // mode before closing the popup.
        itemClickListener = (parent, view, position, id) -> {
            sportMode = position;
            titleSelectAdapter.setSelectIndex(position);
            historyToggleImg.setRotation(0f);
            setTitleAndImage();
            setTotalData();
            if (qmuiPopup != null) {
                qmuiPopup.dismiss();
            }
        };
        monthDataAdapter = new SportHistoryMonthDataAdapter(R.layout.item_sport_history_month_data, sportMode);
        // With reverseLayout true, adapter position 0 is laid out at the bottom. Since
        // getMonthList puts the oldest month first, the newest month appears at the top.
        dataRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        dataRecycler.setAdapter(monthDataAdapter);
        setTotalData();
    }

    /**
     * Only the first row returned by queryAll is used. With no row at all, every figure is reset
     * to zero and the month list is not rebuilt.
     */
    private void setTotalData() {
        List<SportStatisticsBean> sportStatisticsBeans = DataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        SportStatisticsBean sportStatisticsBean = null;
        if (sportStatisticsBeans != null && sportStatisticsBeans.size() > 0) {
            sportStatisticsBean = sportStatisticsBeans.get(0);
        }
        if (sportStatisticsBean != null) {
            long longestDuration = 0;
            int largestCalorie = 0;
            int totalComplete = 0;
            // Each case reads the same set of figures from the fields for its own mode. A
            // sportMode outside 0 to 3 leaves the locals at zero and the text views unchanged.
            switch (sportMode) {
                case 0:
                    // Distances are stored in metres and shown to two decimals. For example, 5234
                    // m shows as 5.23 km, or 5.234 × 0.621 ≈ 3.25 miles when imperial units are
                    // set.
                    farthestDistanceTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric()?(sportStatisticsBean.getWalkingFarthestDistance()/1000.0):(sportStatisticsBean.getWalkingFarthestDistance()/1000.0)*0.621));
                    longestDuration = sportStatisticsBean.getWalkingLongestDuration();
                    largestCalorie = sportStatisticsBean.getWalkingLargestCalorie();
                    distanceTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric()?sportStatisticsBean.getWalkingDistance() / 1000.0:(sportStatisticsBean.getWalkingDistance() / 1000.0)*0.621));
                    // Integer division drops partial minutes, so 3725 s shows as 62.
                    totalTimeTv.setText(String.valueOf(sportStatisticsBean.getWalkingTotalDuration() / 60));
                    // The value passed on is total minutes divided by total kilometres. For
                    // example, 1800 s over 5000 m gives 30 / 5 = 6.0.
                    totalPaceTv.setText(SportUtils.formatMinuteSecond((float) (sportStatisticsBean.getWalkingTotalDuration() / 60.0 / (sportStatisticsBean.getWalkingDistance() / 1000.0))));
                    totalComplete = sportStatisticsBean.getWalkingTotalComplete();
                    break;
                case 1:
                    farthestDistanceTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric()?sportStatisticsBean.getRunFarthestDistance()/1000.0:(sportStatisticsBean.getRunFarthestDistance()/1000.0)*0.621));
                    longestDuration = sportStatisticsBean.getRunLongestDuration();
                    largestCalorie = sportStatisticsBean.getRunLargestCalorie();
                    distanceTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric()?sportStatisticsBean.getRunDistance() / 1000.0:(sportStatisticsBean.getRunDistance() / 1000.0)*0.621));
                    totalTimeTv.setText(String.valueOf(sportStatisticsBean.getRunTotalDuration() / 60));
                    totalPaceTv.setText(SportUtils.formatMinuteSecond((float) (sportStatisticsBean.getRunTotalDuration() / 60.0 / (sportStatisticsBean.getRunDistance() / 1000.0))));
                    totalComplete = sportStatisticsBean.getRunTotalComplete();
                    break;
                case 3:
                    farthestDistanceTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric()?sportStatisticsBean.getIndoorFarthestDistance()/1000.0:(sportStatisticsBean.getIndoorFarthestDistance()/1000.0)*0.621));
                    longestDuration = sportStatisticsBean.getIndoorLongestDuration();
                    largestCalorie = sportStatisticsBean.getIndoorLargestCalorie();
                    distanceTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric()?sportStatisticsBean.getIndoorDistance() / 1000.0:(sportStatisticsBean.getIndoorDistance() / 1000.0)*0.621));
                    totalTimeTv.setText(String.valueOf(sportStatisticsBean.getIndoorTotalDuration() / 60));
                    totalPaceTv.setText(SportUtils.formatMinuteSecond((float) (sportStatisticsBean.getIndoorTotalDuration() / 60.0 / (sportStatisticsBean.getIndoorDistance() / 1000.0))));
                    totalComplete = sportStatisticsBean.getIndoorTotalComplete();
                    break;
                case 2:
                    farthestDistanceTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric()?sportStatisticsBean.getCyclingFarthestDistance()/1000.0:(sportStatisticsBean.getCyclingFarthestDistance()/1000.0)*0.621));
                    longestDuration = sportStatisticsBean.getCyclingLongestDuration();
                    largestCalorie = sportStatisticsBean.getCyclingLargestCalorie();
                    distanceTv.setText(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric()?sportStatisticsBean.getCyclingDistance() / 1000.0:(sportStatisticsBean.getCyclingDistance() / 1000.0)*0.621));
                    totalTimeTv.setText(String.valueOf(sportStatisticsBean.getCyclingTotalDuration() / 60));
                    totalPaceTv.setText(SportUtils.formatMinuteSecond((float) (sportStatisticsBean.getCyclingTotalDuration() / 60.0 / (sportStatisticsBean.getCyclingDistance() / 1000.0))));
                    totalComplete = sportStatisticsBean.getCyclingTotalComplete();
                    break;
            }
            // A zero count is treated as not yet stored. The count is the number of records for
            // this user and mode, and it is written back so later visits read it straight from the
            // statistics row.
            if (totalComplete == 0) {
                List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), sportMode);
                if (sportDataBeans != null && sportDataBeans.size() > 0) {
                    totalCompleteTv.setText(String.valueOf(sportDataBeans.size()));
                    switch (sportMode) {
                        case 0:
                            sportStatisticsBean.setWalkingTotalComplete(sportDataBeans.size());
                            break;
                        case 1:
                            sportStatisticsBean.setRunTotalComplete(sportDataBeans.size());
                            break;
                        case 3:
                            sportStatisticsBean.setIndoorTotalComplete(sportDataBeans.size());
                            break;
                        case 2:
                            sportStatisticsBean.setCyclingTotalComplete(sportDataBeans.size());
                            break;
                    }
                    // Persists the whole statistics row, including the field just set, through
                    // saveOrUpdate.
                    DataManagerFactory.getInstance().getSportStatisticsManager().saveOrUpdate(sportStatisticsBean);
                } else {
                    totalCompleteTv.setText("0");
                }
            } else {
                totalCompleteTv.setText(String.valueOf(totalComplete));
            }
            // Seconds split into hours, minutes and seconds. For example, 3725 s becomes 01:02:05.
            longestTimeTv.setText(String.format("%02d:%02d:%02d", longestDuration / 3600, longestDuration % 3600 / 60, longestDuration % 60));
            // Same fill-in rule as the completion count. The record with the largest burn supplies
            // the value, truncated to int, and the statistics row is saved again. If no record
            // exists, the shown value stays 0.
            if (largestCalorie == 0) {
                SportDataBean sportDataBean = DataManagerFactory.getInstance().getSportDataManager().queryLargestBurned(AppConfig.getInstance().getLoginInfo().getUid(), sportMode);
                if (sportDataBean != null) {
                    largestCalorie = (int) sportDataBean.getCalorie();
                    switch (sportMode) {
                        case 0:
                            sportStatisticsBean.setWalkingLargestCalorie(largestCalorie);
                            break;
                        case 1:
                            sportStatisticsBean.setRunLargestCalorie(largestCalorie);
                            break;
                        case 3:
                            sportStatisticsBean.setIndoorLargestCalorie(largestCalorie);
                            break;
                        case 2:
                            sportStatisticsBean.setCyclingLargestCalorie(largestCalorie);
                            break;
                    }
                    DataManagerFactory.getInstance().getSportStatisticsManager().saveOrUpdate(sportStatisticsBean);
                }
            }
            highestBurnedTv.setText(String.valueOf(largestCalorie));
            // Total burn and the month list are always computed from the individual records, not
            // from the statistics row.
            totalBurned();
            getMonthList();
        } else {
            setEmptyDataShow();
        }
    }

    /**
     * Builds one entry per calendar month, starting at the current month and walking backwards.
     * The loop runs month + 13 times, where month is 0-based. In March (2) that is 15 entries,
     * March back to January of the previous year.
     */
    private void getMonthList() {
        List<SportHistoryMonthBean> monthList = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        int month = instance.get(Calendar.MONTH);
        for (int i = 0; i < month + 13; i++) {
            // Day 1 first gives the start-of-month date string. The month-end date then comes from
            // getActualMaximum, so February and 30-day months get their real last day.
            instance.set(Calendar.DAY_OF_MONTH, 1);
            String month1Str = DateUtils.YYYY_MM_DD_DATA.format(instance.getTime());
            instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
            String month2Str = DateUtils.YYYY_MM_DD_DATA.format(instance.getTime());
            List<SportDataBean> sportList = DataManagerFactory.getInstance().getSportDataManager().queryModeBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), sportMode, month1Str, month2Str);
            if (sportList != null && sportList.size() > 0) {
                // Reverses each month's query result before it is handed to the adapter. Months
                // with no records still get an entry with an empty list.
                Collections.reverse(sportList);
                monthList.add(new SportHistoryMonthBean(month1Str, sportList));
            } else {
                monthList.add(new SportHistoryMonthBean(month1Str, new ArrayList<>()));
            }
            // Stepping back one month from the last day is safe because the next pass resets the
            // day to 1 before formatting.
            instance.add(Calendar.MONTH, -1);
        }
        // Puts the oldest month first before replacing the adapter's data in place and redrawing.
        Collections.reverse(monthList);
        monthDataAdapter.getData().clear();
        monthDataAdapter.getData().addAll(monthList);
        monthDataAdapter.notifyDataSetChanged();
    }

    /**
     * Sums the calories of every record for this user and mode; with no records it shows 0.
     */
    private void totalBurned() {
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), sportMode);
        if (sportDataBeans != null && sportDataBeans.size() > 0) {
            int totalBurned = 0;
            for (SportDataBean sportDataBean : sportDataBeans) {
                // The compound += converts the running sum back to int on each step.
                totalBurned += sportDataBean.getCalorie();
            }
            totalBurnedTv.setText(String.valueOf(totalBurned));
        } else {
            totalBurnedTv.setText("0");
        }
    }

    /**
     * Shown only when no statistics row exists; every figure text is set to a zero form.
     */
    private void setEmptyDataShow() {
        distanceTv.setText("0");
        farthestDistanceTv.setText("0");
        longestTimeTv.setText("00:00:00");
        highestBurnedTv.setText("0");
        paceUnitTv.setText(getDesUnitSpannable(getString(R.string.text_pace), "(min/km)", new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(this, 12)),
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.normal_textColor_light)), new StyleSpan(Typeface.BOLD)));
        totalTimeTv.setText("0");
        totalBurnedTv.setText("0");
        totalPaceTv.setText("0'0''");
        totalCompleteTv.setText("0");
    }

    /**
     * Sets the title, the four stat icons, the distance card background and the distance title for
     * the current mode. The distance figure takes the mode's colour.
     */
    private void setTitleAndImage() {
        int textColor = 0;
        switch (sportMode) {
            case 0:
                titleTv.setText(R.string.text_total_walking);
                totalTimeImg.setImageResource(R.mipmap.icon_sport_history_walking_time);
                totalBurnedImg.setImageResource(R.mipmap.icon_sport_history_walking_burned);
                paceImg.setImageResource(R.mipmap.icon_sport_history_walking_pace);
                completeImg.setImageResource(R.mipmap.icon_sport_history_walking_complete);
                textColor = ContextCompat.getColor(this, R.color.color_purple_4);
                distanceBgRl.setBackgroundResource(R.mipmap.bg_sport_history_day_walk);
                distanceTitleTv.setText(String.format("%s%s", getString(R.string.text_walking), getString(R.string.text_total_distance)));
                break;
            case 1:
                titleTv.setText(R.string.text_total_run);
                totalTimeImg.setImageResource(R.mipmap.icon_sport_history_run_time);
                totalBurnedImg.setImageResource(R.mipmap.icon_sport_history_run_burned);
                paceImg.setImageResource(R.mipmap.icon_sport_history_run_pace);
                completeImg.setImageResource(R.mipmap.icon_sport_history_run_complete);
                textColor = ContextCompat.getColor(this, R.color.color_green_6);
                distanceBgRl.setBackgroundResource(R.mipmap.bg_sport_history_day_run);
                distanceTitleTv.setText(String.format("%s%s", getString(R.string.text_run), getString(R.string.text_total_distance)));
                break;
            case 3:
                titleTv.setText(R.string.text_total_indoor_running);
                totalTimeImg.setImageResource(R.mipmap.icon_sport_history_indoor_time);
                totalBurnedImg.setImageResource(R.mipmap.icon_sport_history_indoor_burned);
                paceImg.setImageResource(R.mipmap.icon_sport_history_indoor_pace);
                completeImg.setImageResource(R.mipmap.icon_sport_history_indoor_complete);
                textColor = ContextCompat.getColor(this, R.color.color_brown_1);
                distanceBgRl.setBackgroundResource(R.mipmap.bg_sport_history_day_indoor);
                distanceTitleTv.setText(String.format("%s%s", getString(R.string.text_indoor_running), getString(R.string.text_total_distance)));
                break;
            case 2:
                titleTv.setText(R.string.text_total_cycling);
                totalTimeImg.setImageResource(R.mipmap.icon_sport_history_cycling_time);
                totalBurnedImg.setImageResource(R.mipmap.icon_sport_history_cycling_burned);
                paceImg.setImageResource(R.mipmap.icon_sport_history_cycling_pace);
                completeImg.setImageResource(R.mipmap.icon_sport_history_cycling_complete);
                textColor = ContextCompat.getColor(this, R.color.color_red_6);
                distanceBgRl.setBackgroundResource(R.mipmap.bg_sport_history_day_cycling);
                distanceTitleTv.setText(String.format("%s%s", getString(R.string.text_cycling), getString(R.string.text_total_distance)));
                break;

        }
        // textColor stays 0 if sportMode falls outside 0 to 3.
        distanceTv.setTextColor(textColor);
    }

    /**
     * Joins description and unit into one string. Spans are placed by character offset, so the
     * description covers 0 to its length and the unit covers the rest.
     */
    private SpannableString getDesUnitSpannable(String totalTimeDes, String totalTimeUnit, AbsoluteSizeSpan normalSizeSpan, ForegroundColorSpan normalColorSpan, StyleSpan boldSpan) {
        SpannableString spannableString = new SpannableString(totalTimeDes + totalTimeUnit);
        spannableString.setSpan(normalSizeSpan, totalTimeDes.length(), totalTimeDes.length() + totalTimeUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(normalColorSpan, totalTimeDes.length(), totalTimeDes.length() + totalTimeUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldSpan, 0, totalTimeDes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * One handler serves back, mode toggle and share, telling them apart by view id.
     */
    @OnClick({R.id.sport_history_total_back_img, R.id.sport_history_total_toggle_img, R.id.health_history_total_share_img})
    public void onClick(View view) {
        if (view.getId() == R.id.sport_history_total_back_img) {
            finish();
        } else if (view.getId() == R.id.sport_history_total_toggle_img) {
            // Turns the arrow while the popup is open. Both the dismiss callback and the item
            // listener set it back to 0.
            historyToggleImg.setRotation(180f);
            if (qmuiPopup == null) {
                // The popup is 160dp wide and 300dp high, anchored to the title, shifted 80dp
                // right, with a 0.6 dim behind it.
                qmuiPopup = QMUIPopups.listPopup(this, QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 300), titleSelectAdapter, itemClickListener)
                        .dimAmount(0.6f)
                        .arrow(false)
                        .animStyle(3)
                        .preferredDirection(0)
                        .shadow(true)
                        .offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 15))
                        .offsetX(QMUIDisplayHelper.dp2px(this, 80))
                        .onDismiss(() -> historyToggleImg.setRotation(0f));
            }
            qmuiPopup.show(titleTv);
        } else if (view.getId() == R.id.health_history_total_share_img) {
            Intent shareIntent = new Intent(this, SportSingleShareActivity.class);
            // The share screen receives only the current mode index under the key sportMode.
            shareIntent.putExtra("sportMode", sportMode);
            startActivity(shareIntent);
        }
    }

}
