/*
 * Draws the home screen's card grid, where each Integer item picks one card: 0 heart rate, 1 sleep,
 * 2 sport, 3 blood pressure, 4 blood oxygen. Each card shows the latest value the database holds:
 * today's last heart-rate, blood-pressure and blood-oxygen reading and last night's sleep for the
 * saved watch, and the user's last finished sport session. refreshData reads them again and redraws
 * every card; a card with no record shows "--". The sport distance is drawn in the current units,
 * so notifyDataSetChanged alone is enough after a unit change.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The five last* fields are filled only by queryData through refreshData; until refreshData first
 * runs, every card shows "--".
 */
public class HomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Draws the unit after a value at 12sp.
     */
    private final AbsoluteSizeSpan sizeSpan;
    /**
     * Latest records as of the last refreshData; convert only reads them, so binding a card does
     * not query the database.
     */
    private HeartRateData lastHeartRate;
    private BloodPressureData lastBloodPressure;
    private BloodOxygenData lastBloodOxygen;
    private DaySleepStatisticsBean lastSleep;
    private SportDataBean lastSport;

    public HomeBottomTabAdapter(Context context, int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        // The size is converted to pixels once for this context, and this one span object is set
        // on every card's text.
        sizeSpan = new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(context, 12));
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        RelativeLayout rlItem = holder.getView(R.id.item_home_tab_ll);
        TextView tvDescription = holder.getView(R.id.item_home_tab_description_tv);
        TextView tvLastDate = holder.getView(R.id.item_home_tab_last_date_tv);
        TextView tvValue = holder.getView(R.id.item_home_tab_value_tv);
        ImageView imgIcon = holder.getView(R.id.item_home_tab_icon_img);
        // Defaults for a card without a record; the unit is still set, so an empty heart-rate card
        // reads "--bpm".
        String value = "--";
        String unit = "";
        String time = "--";
        // Any item outside 0 to 4 sets no background, icon or description and keeps the defaults.
        switch (item) {
            case 0:
                rlItem.setBackgroundResource(R.mipmap.bg_home_heart_rate);
                imgIcon.setImageResource(R.mipmap.icon_home_heart_rate);
                tvDescription.setText(R.string.home_tab_hr);
                unit = "bpm";
                if (lastHeartRate != null) {
                    value = String.valueOf(lastHeartRate.getHeartRate());
                    time = timeOfDay(lastHeartRate.getTimeSeconds());
                }
                break;
            case 1:
                rlItem.setBackgroundResource(R.mipmap.bg_home_sleep);
                imgIcon.setImageResource(R.mipmap.icon_home_sleep);
                tvDescription.setText(R.string.home_tab_sleep);
                if (lastSleep != null) {
                    // Minutes as hours and minutes: 452 is shown as 7h32.
                    value = StringUtils.formatStr("%dh%02d", lastSleep.getCountSleepTime() / 60, lastSleep.getCountSleepTime() % 60);
                    // The sleep card's time line shows the record's day string rather than a clock
                    // time.
                    time = lastSleep.getSleepDayStr();
                }
                break;
            case 2:
                rlItem.setBackgroundResource(R.mipmap.bg_home_sport);
                imgIcon.setImageResource(R.mipmap.icon_home_sport);
                tvDescription.setText(R.string.home_tab_sport);
                boolean metric = AppConfig.getInstance().isMetric();
                // The unit follows the setting even when no sport record exists.
                unit = metric ? "km" : "miles";
                if (lastSport != null) {
                    // A distance of 8000 is shown as 8.00 km, or as 4.97 miles after multiplying
                    // by 0.621.
                    double distance = lastSport.getDistance() / 1000;
                    if (!metric) {
                        distance = distance * 0.621;
                    }
                    value = StringUtils.formatStr("%.2f", distance);
                    time = lastSport.getDate();
                }
                break;
            case 3:
                rlItem.setBackgroundResource(R.mipmap.bg_home_blood_pressure);
                imgIcon.setImageResource(R.mipmap.icon_home_blood_pressure);
                tvDescription.setText(R.string.home_tab_blood);
                unit = "mmHg";
                if (lastBloodPressure != null) {
                    // Both readings share one unit, e.g. 120 and 80 read as "120/80mmHg".
                    value = lastBloodPressure.getBpH() + "/" + lastBloodPressure.getBpL();
                    time = timeOfDay(lastBloodPressure.getTimeSeconds());
                }
                break;
            case 4:
                rlItem.setBackgroundResource(R.mipmap.bg_home_blood_oxygen);
                imgIcon.setImageResource(R.mipmap.icon_home_blood_oxygen);
                tvDescription.setText(R.string.home_tab_blood_oxygen);
                unit = "%";
                if (lastBloodOxygen != null) {
                    value = String.valueOf(lastBloodOxygen.getBloodOxygen());
                    time = timeOfDay(lastBloodOxygen.getTimeSeconds());
                }
                break;
        }
        tvLastDate.setText(time);
        SpannableString spanString = new SpannableString(value + unit);
        // The span covers only the unit: for "72bpm" it runs from 2 to 5, leaving the value at the
        // text view's own size; with no unit, as on the sleep card, it is empty.
        spanString.setSpan(sizeSpan, value.length(), value.length() + unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvValue.setText(spanString);
    }

    /**
     * The queries run synchronously on the calling thread before all cards are redrawn.
     */
    public void refreshData() {
        queryData();
        notifyDataSetChanged();
    }

    /**
     * Second of the day as HH:mm.
     */
    private static String timeOfDay(long seconds) {
        // Hours wrap at 24 and minutes at 60: 52200 becomes 14:30, and 90000, past one day,
        // becomes 01:00.
        return StringUtils.formatStr("%02d:%02d", (int) (seconds / 3600) % 24, (int) (seconds / 60) % 60);
    }

    private void queryData() {
        // getLoginInfo() is dereferenced without a check, so a login must be stored before
        // refreshData is called.
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = "";
        // The records are filtered by the saved watch's mac; without a saved watch or mac, mac
        // stays empty.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null && deviceBean.getMac() != null) {
            mac = deviceBean.getMac();
        }
        // Today's date as the key for the three per-day queries below.
        String today = DateUtil.yyyy_MM_dd.format(new Date());
        DataManagerFactory factory = DataManagerFactory.getInstance();

        // Each field is cleared before its query, so a day with no readings shows "--" instead of
        // the previous refresh's value.
        lastHeartRate = null;
        HeartRateDataBean hrBean = factory.getHeartRateManager().queryByDate(uid, today, mac);
        if (hrBean != null && hrBean.getHrDataList() != null && hrBean.getHrDataList().size() > 0) {
            // The last entry of the day's list is taken as the latest reading.
            lastHeartRate = hrBean.getHrDataList().get(hrBean.getHrDataList().size() - 1);
        }
        lastBloodPressure = null;
        BloodPressureDataBean bpBean = factory.getBloodPressureManager().queryByDate(uid, today, mac);
        if (bpBean != null && bpBean.getBpDataList() != null && bpBean.getBpDataList().size() > 0) {
            lastBloodPressure = bpBean.getBpDataList().get(bpBean.getBpDataList().size() - 1);
        }
        lastBloodOxygen = null;
        BloodOxygenDataBean boBean = factory.getBloodOxygenManager().queryByDate(uid, today, mac);
        if (boBean != null && boBean.getBoDataList() != null && boBean.getBoDataList().size() > 0) {
            lastBloodOxygen = boBean.getBoDataList().get(boBean.getBoDataList().size() - 1);
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1; the sleep record is looked up by today's
        // date.
        lastSleep = factory.getDaySleepStatisticsBeanManager().queryByDate(uid, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), mac);
        // The last finished session of any of the four sport modes.
        lastSport = null;
        // The greatest start time wins across all four modes; strict > keeps the session found
        // first on a tie, and sessions not ended are skipped.
        for (int mode = 0; mode <= 3; mode++) {
            List<SportDataBean> sports = factory.getSportDataManager().queryAllByMode(uid, mode);
            // A mode with no list is skipped rather than failing the whole scan.
            if (sports == null) {
                continue;
            }
            for (SportDataBean sport : sports) {
                if (sport.getIsEnd() && (lastSport == null || sport.getStartTime() > lastSport.getStartTime())) {
                    lastSport = sport;
                }
            }
        }
    }
}
