/*
 * Shows one month of sleep history. init builds a SleepMonthBarChart over the bound BarChart and
 * registers this fragment as its data listener. The arrow buttons step the month back or forward
 * through setCurrentMonth, which stores the new time in currentTime, resets the labels and asks
 * the chart for that month. When the chart reports a day through onCharData, the date label and
 * the styled total-sleep text are refreshed. currentTime is the only state shared by the buttons
 * and the chart, and the views must be bound before init runs.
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

public class SleepMonthFragment extends BaseFragment implements SleepMonthBarChart.SleepMonthDataListener<DaySleepStatisticsBean> {
    @BindView(R.id.tv_monthTime)
    TextView tvMonthTime;
    @BindView(R.id.history_sleep_month_bar_chart)
    BarChart historySleepMonthBarChart;
    @BindView(R.id.tv_totalTime)
    TextView tv_totalTime;
    @BindView(R.id.tv_sleepDate)
    TextView tv_sleepDate;

    @BindView(R.id.ll_awake)
    LinearLayout ll_awake;

    @BindView(R.id.ll_rem)
    LinearLayout ll_rem;

    private SleepMonthBarChart sleepMonthBarChart;
    /**
     * Holds the month being shown; every navigation step derives the next value from it and writes
     * the result back.
     */
    private long currentTime = System.currentTimeMillis();


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep_month;
    }

    @Override
    protected void init() {
        sleepMonthBarChart = new SleepMonthBarChart(getContext(), historySleepMonthBarChart, this);
        tvMonthTime.setText(DateUtil.formatLongTime(currentTime, DateUtil.yyyyMMSmp));
        // Passing false takes the forward path. If the next-month time lies past now, the clamp
        // branch sets currentTime to the current month and updates only the chart, so the month
        // label set just above is what stays on screen.
        setCurrentMonth(currentTime, false);
        // Device feature flags decide whether the REM and awake legend rows are hidden.
        if (AppConfig.getInstance().getDeviceFun().isRem2Light5610() ){
            ll_rem.setVisibility(View.GONE);
        }

        if(AppConfig.getInstance().getDeviceFun().isWakeMergeLight5610() ){
            ll_awake.setVisibility(View.GONE);
        }

    }

    private void setTotalTime(int totalMinute){
        tv_totalTime.setText(setStringStyle(getStringByHm(totalMinute)));
    }

    /**
     * Moves currentTime one month back (isLast true) or forward, clears the total, shows the month
     * and date of the new time, then reloads the chart. When the forward step lands after the
     * present, the time becomes the current month and the method returns early, leaving the labels
     * and the total untouched.
     */
    private void setCurrentMonth(long currentTime, boolean isLast) {
        long time;
        if (isLast) {
            time = DateUtil.getLastMonthTime(currentTime);
            this.currentTime = time;
        } else {
            time = DateUtil.getNextMonthTime(currentTime);
            this.currentTime = time;
            // never move past the current month
            if (time > System.currentTimeMillis()) {
                time = DateUtil.getCurMonthTime(currentTime);
                this.currentTime = time;
                sleepMonthBarChart.updateDate(this.currentTime);
                return;
            }
        }
        // Zero is shown until the chart reports data, so the previous month's total does not
        // linger.
        setTotalTime(0);
        tvMonthTime.setText(DateUtil.formatLongTime(this.currentTime, DateUtil.yyyyMMSmp));
        tv_sleepDate.setText(DateUtil.formatLongTime(this.currentTime, DateUtil.MMddSmp));
        sleepMonthBarChart.updateDate(this.currentTime);
    }

    @OnClick({R.id.iv_left_month, R.id.iv_right_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_month:
                setCurrentMonth(currentTime, true);
                break;
            case R.id.iv_right_month:
                setCurrentMonth(currentTime, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCharData(DaySleepStatisticsBean stepStatisticsBean) {
        // A null day is ignored, so the date and total keep their last values.
        if (null == stepStatisticsBean) {
            return;
        }
        tv_sleepDate.setText(DateUtil.formatLongTime(stepStatisticsBean.getSleepDayTime(), DateUtil.MMddSmp));
        setTotalTime(stepStatisticsBean.getCountSleepTime());
    }

    /**
     * Splits a minute count into zero-padded hours and minutes; for example, 452 gives 7 and 32,
     * formatted as "07H32M". The value 65535 is shown as zero.
     */
    String getStringByHm(int hmTime) {
        if(hmTime == 65535){hmTime=0;}
        int hour = hmTime / 60;
        int minute = hmTime % 60;

        return String.format("%02dH%02dM", hour, minute);
    }

    /**
     * Rebuilds the text from the digit pairs at positions 0-1 and 3-4 of getStringByHm's output
     * and adds the localized hour and minute units, then draws each unit at 15dp in a set colour.
     * For "07H32M" with units "h" and "m", the result is "07h32m", with spans at [2,3) and [5,6).
     */
    private SpannableString setStringStyle(String text) {
        String hour_0 = text.substring(0, 2);
        String hour = getString(R.string.hour);
        String minute_0 = text.substring(3, 5);
        String minute = getString(R.string.minute);
        String result = hour_0 + hour + minute_0 + minute;
        SpannableString sp = new SpannableString(result);
        int rang = hour_0.length();
        int rang2 = hour.length();
        sp.setSpan(new AbsoluteSizeSpan(15, true), rang, rang + rang2, 0);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.watch_face_text_swatches_5_13)), rang, rang + rang2, 0);
        int rang_new = rang+rang2+minute_0.length();
        sp.setSpan(new AbsoluteSizeSpan(15, true), rang_new, rang_new + minute.length(), 0);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.watch_face_text_swatches_5_13)), rang_new, rang_new + minute.length(), 0);
        return sp;
    }

}
