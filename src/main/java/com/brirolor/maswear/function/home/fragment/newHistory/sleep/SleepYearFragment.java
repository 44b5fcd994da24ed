/*
 * Shows one year of sleep statistics: a bar chart, the year label and a total-sleep figure for the
 * month the chart reports. currentYear holds the year on screen. The arrow clicks step it back or
 * forward through setCurrentYear, which hands the new time to the chart helper. The helper calls
 * back into onCharData, and the month label and styled hours/minutes total are filled from that
 * data.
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

public class SleepYearFragment extends BaseFragment implements SleepYearBarChart.SleepYearDataListener<DaySleepStatisticsBean> {

    @BindView(R.id.tv_yearTime)
    TextView tvYearTime;
    @BindView(R.id.history_sleep_year_bar_chart)
    BarChart historySleepYearBarChart;
    @BindView(R.id.tv_totalTime)
    TextView tvTotalTime;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.ll_awake)
    LinearLayout ll_awake;
    @BindView(R.id.ll_rem)
    LinearLayout ll_rem;

    private SleepYearBarChart sleepYearBarChart;

    private long currentYear = System.currentTimeMillis();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep_year;
    }

    @Override
    protected void init() {
        // The chart helper must exist before setCurrentYear runs, because that method calls
        // updateDate on it.
        sleepYearBarChart = new SleepYearBarChart(getContext(), historySleepYearBarChart, this);
        tvYearTime.setText(DateUtil.formatLongTime(System.currentTimeMillis(),DateUtil.yyyySmp));
        // Goes through the forward branch. When the next year lies past now, currentYear keeps the
        // passed value and only the chart is refreshed, so the label set just above stays.
        this.setCurrentYear(DateUtil.getCurrentYearTime(currentYear), false);
        if(AppConfig.getInstance().getDeviceFun().isRem2Light5610()){
            ll_rem.setVisibility(View.GONE);
        }
        if(AppConfig.getInstance().getDeviceFun().isWakeMergeLight5610()){
            ll_awake.setVisibility(View.GONE);
        }
    }

    private void setCurrentYear(long mCurrentYear, boolean isAdd) {
        // Resets the total to 00H00M first, so the old year's figure is not shown until the chart
        // reports new data.
        setTotalTime(0);
        if (isAdd) { //true--》 上一年
            currentYear = DateUtil.getLastYearTime(mCurrentYear);
        } else { // false--》下一年
            currentYear = DateUtil.getNextYearTime(mCurrentYear);
            // Stops paging into the future: the step is undone and the label is left unchanged.
            if (currentYear > System.currentTimeMillis()) {
                currentYear = mCurrentYear;
                sleepYearBarChart.updateDate(currentYear);
                return;
            }
        }

        tvYearTime.setText(DateUtil.formatLongTime(currentYear, DateUtil.yyyySmp));
        sleepYearBarChart.updateDate(currentYear);
    }

    @OnClick({R.id.iv_left_year, R.id.iv_right_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_year:
                this.setCurrentYear(currentYear, true);
                break;

            case R.id.iv_right_year:
                this.setCurrentYear(currentYear, false);
                break;
        }
    }

    @Override
    public void onCharData(DaySleepStatisticsBean data) {
        // Called by the chart helper with the month it reports; the total is in minutes.
        tv_month.setText(data.getSleepMonth() + SleepYearFragment.this.getString(R.string.date_month));
        setTotalTime(data.getCountSleepTime());
    }


    private void setTotalTime(int totalTime) {
        tvTotalTime.setText(setStringStyle(getStringByHm(totalTime)));
    }

    /**
     * Turns minutes into a fixed "HHhMMm" layout, for example 135 gives "02H15M". The value 0xFFFF
     * is shown as zero.
     */
    String getStringByHm(int totalTime) {
        if (totalTime == 0xFFFF) {
            totalTime = 0;
        }
        int hour = totalTime / 60;
        int minute = totalTime % 60;
        return String.format("%02dH%02dM", hour, minute);
    }

    private SpannableString setStringStyle(String msg) {

        // Relies on the layout from getStringByHm: the hours come before 'H' and the two minute
        // digits follow it, so "02H15M" yields "02" and "15".
        int hIndex = msg.indexOf('H');
        String hour = msg.substring(0, hIndex);
        String minute = msg.substring(hIndex + 1, hIndex + 3);
        String hText = getString(R.string.hour);
        String mText = getString(R.string.minute);

        String allText = hour + hText + minute + mText;
        SpannableString spannableString = new SpannableString(allText);

        // Both unit labels get a 15dp size and the resource colour, while the digits keep the
        // TextView's own style. For "02"+"h"+"15"+"m", the spans cover [2,3) and [5,6).
        int start = hour.length();
        int end = start + hText.length();
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), start, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.watch_face_text_swatches_5_13)), start, end, 0);

        start = start + hText.length() + minute.length();
        end = start + mText.length();
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), start, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.watch_face_text_swatches_5_13)), start, end, 0);

        return spannableString;
    }

}
