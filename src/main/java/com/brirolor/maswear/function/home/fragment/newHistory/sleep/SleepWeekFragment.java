/*
 * Shows one week of sleep history. Arrow taps move the week, and switchWeekTime updates the date
 * labels and asks SleepWeekBarChart to reload. The chart calls back through onCharData with one
 * day, whose date and total sleep are shown. The REM and awake legend rows are hidden on devices
 * whose feature flags merge those stages.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.utils.DateUtil;

import java.util.List;

public class SleepWeekFragment extends BaseFragment implements SleepWeekBarChart.SleepWeekDataListener<DaySleepStatisticsBean> {


    @BindView(R.id.tv_weekTime)
    TextView tvWeekTime;
    @BindView(R.id.tv_totalTime)
    TextView tvTotalTime;
    @BindView(R.id.history_sleep_week_bar_chart)
    BarChart sleepBarChart;
    @BindView(R.id.tv_sleepDate)
    TextView tv_sleepDate;
    @BindView(R.id.ll_awake)
    LinearLayout ll_awake;
    @BindView(R.id.ll_rem)
    LinearLayout ll_rem;

    /**
     * Holds the start of the displayed week once switchWeekTime has run. Before that it is the
     * current time, which long2WeekStart normalizes.
     */
    private long currentWeek=System.currentTimeMillis();
    private SleepWeekBarChart sleepWeekBarChart;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep_week;
    }

    @Override
    protected void init() {
        // The chart helper must exist before switchWeekTime, which calls its updateDate.
        sleepWeekBarChart=new SleepWeekBarChart(getContext(),sleepBarChart,this);
        switchWeekTime(currentWeek);
        if(AppConfig.getInstance().getDeviceFun().isRem2Light5610()){
            ll_rem.setVisibility(View.GONE);
        }
        if(AppConfig.getInstance().getDeviceFun().isWakeMergeLight5610()){
            ll_awake.setVisibility(View.GONE);
        }
    }
    private void setTotalTime(int totalTime) {
        tvTotalTime.setText(setStringStyle(getStringByHm(totalTime)));
    }
    private void switchWeekTime(long nowTimeMillis) {
        long startTime = DateUtil.long2WeekStart(nowTimeMillis);
        // Refuses a week that starts after now, so the right arrow stops at the current week.
        if (startTime > System.currentTimeMillis())
            return;
        // Cleared first because the chart only calls back when the week has data. Without this, an
        // empty week would keep showing the previous total.
        setTotalTime(0);
        StringBuilder weekTime = new StringBuilder();
        // Label runs from the start date to start + 6 days, the last day drawn by the chart.
        weekTime.append(DateUtil.formatLongTime(startTime, DateUtil.MMddSmp))
                .append("-")
                .append(DateUtil.formatLongTime(startTime + 6 * 86400000L, DateUtil.MMddSmp));
        tvWeekTime.setText(weekTime.toString());
        currentWeek=startTime;
        tv_sleepDate.setText(DateUtil.formatLongTime(startTime, DateUtil.MMddSmp));
        sleepWeekBarChart.updateDate(currentWeek);
    }

    @OnClick({R.id.iv_left_week, R.id.iv_right_week})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_week:
                // 604800000 ms is seven days. switchWeekTime rounds the result back to a week
                // start.
                switchWeekTime(currentWeek - 604800000L);
                break;
            case R.id.iv_right_week:
                switchWeekTime(currentWeek + 604800000L);
                break;
            default:
                break;
        }
    }
    /**
     * Splits minutes into hours and minutes. For example, 125 gives "02H05M", and the value 0xFFFF
     * is shown as zero.
     */
    String getStringByHm(int minute) {
        if (minute == 0xFFFF) {
            minute = 0;
        }
        int hour = minute / 60;
        minute = minute % 60;
        return String.format("%02dH%02dM", hour, minute);
    }

    /**
     * Depends on the layout from getStringByHm: two hour digits at positions 0–1 and two minute
     * digits at 3–4. For "02H05M" it builds "02", the hour unit, "05", then the minute unit. Only
     * the two unit texts get a 15dp size and a fixed color; the digits keep the view's own style.
     */
    private SpannableString setStringStyle(String s) {
        String str_hour = s.substring(0, 2);
        String str_minute = s.substring(3, 5);
        String hour = getString(R.string.hour);
        String minute = getString(R.string.minute);
        SpannableString spannableString = new SpannableString(str_hour + hour + str_minute + minute);
        int position_hour = str_hour.length();
        int position_hour2 = str_hour.length() + hour.length();
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), position_hour, position_hour2, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.watch_face_text_swatches_5_13)), position_hour, position_hour2, 0);

        int position_minute = position_hour + hour.length() + str_minute.length();
        int length = position_minute + minute.length();
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), position_minute, length, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.watch_face_text_swatches_5_13)), position_minute, length, 0);
        return spannableString;

    }

    @Override
    public void onCharData(DaySleepStatisticsBean bean) {
        if (bean == null) return;
        // Date label follows the tapped or latest day. The count passed on is in minutes, as
        // getStringByHm expects.
        tv_sleepDate.setText(DateUtil.formatLongTime(bean.getSleepDayTime(), DateUtil.MMddSmp));
        setTotalTime(bean.getCountSleepTime());
    }

    @Override
    public void setDataList(List<DaySleepStatisticsBean> list) {

    }
}
