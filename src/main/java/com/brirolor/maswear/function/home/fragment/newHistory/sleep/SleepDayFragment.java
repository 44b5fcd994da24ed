/*
 * Shows one day of sleep for the logged-in user and the saved device. setCurrentDate picks the
 * day, loadData queries the stored SleepDataBean for it, and setWidgetData pushes the results into
 * the timeline, the stage percentage bars, the total-time label and the nap list. Each segment's
 * mode decides which stage total it adds to. Two device-function flags from AppConfig fold REM or
 * awake time into light, and init hides the matching rows. The arrow buttons move the date by a
 * day, every date change reloads everything, and the totalTime field carries the day's sum from
 * loadData to setWidgetData.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.database.utils.JsonUtils;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.adapter.BaseRecyclerAdapter;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.OccasionalAdapter;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.view.SleepDataProgressView;
import com.brirolor.maswear.view.SleepDataView;
import com.brirolor.maswear.view.SpannableStringHelper;
import com.brirolor.maswear.view.seekbar.RangeSeekBar;
import com.ys.module.log.LogUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepDayFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener{
    @BindView(R.id.sleepProgressView)
    SleepDataProgressView sleepProgressView;
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.awake_seekBar)
    RangeSeekBar awakeSeekBar;
    @BindView(R.id.sleepDataView)
    SleepDataView sleepDataView;
    @BindView(R.id.tv_rem)
    TextView tvRem;
    @BindView(R.id.tv_awake)
    TextView tvAwake;
    @BindView(R.id.rem_seekBar)
    RangeSeekBar remSeekBar;
    @BindView(R.id.tv_light)
    TextView tvLight;
    @BindView(R.id.light_seekBar)
    RangeSeekBar lightSeekBar;
    @BindView(R.id.tv_deep)
    TextView tvDeep;
    @BindView(R.id.deep_seekBar)
    RangeSeekBar rangeSeekBar;
    @BindView(R.id.rcv_occasional_naps)
    RecyclerView rcvOccasionalNaps;
    @BindView(R.id.tv_totalSleepTime)
    TextView tv_totalSleepTime;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.ll_awake)
    LinearLayout ll_awake;
    @BindView(R.id.ll_rem)
    LinearLayout ll_rem;
    @BindView(R.id.tv_awakeInfo)
    TextView tv_awakeInfo;
    @BindView(R.id.rl_awake)
    RelativeLayout rl_awake;
    @BindView(R.id.tv_remInfo)
    TextView tv_remInfo;
    @BindView(R.id.rl_rem)
    RelativeLayout rl_rem;
    /**
     * The day being shown, as epoch milliseconds. It starts at now and only setCurrentDate changes
     * it, after clamping future days to today.
     */
    private long currentDate = System.currentTimeMillis();
    private OccasionalAdapter adapter;

    @OnClick({R.id.left_data_iv, R.id.right_data_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_data_iv:
                // 86400000 ms is one day. setCurrentDate clamps any step past today back to the
                // current time, so tapping the right arrow on today just reloads today.
                setCurrentDate(currentDate - 86400000L);
                break;
            case R.id.right_data_iv:
                setCurrentDate(currentDate + 86400000L);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep_day;
    }

    @Override
    protected void init() {
        // The adapter must exist before setCurrentDate below, because that call runs loadData and
        // setWidgetData, which write into it.
        adapter = new OccasionalAdapter(mActivity);
        rcvOccasionalNaps.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rcvOccasionalNaps.setAdapter(adapter);
        // With nested scrolling off, the nap list scrolls together with its parent instead of on
        // its own.
        rcvOccasionalNaps.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        setCurrentDate(currentDate);
        // With this flag, loadData counts REM minutes as light, so the REM row, its info text and
        // its bar section stay hidden for the fragment's lifetime.
        if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()){
            ll_rem.setVisibility(View.GONE);
            tv_remInfo.setVisibility(View.GONE);
            rl_rem.setVisibility(View.GONE);
        }
        // With this flag, loadData counts awake minutes as light, so the awake row, info text and
        // bar section are hidden the same way.
        if (AppConfig.getInstance().getDeviceFun().isWakeMergeLight5610()){
            ll_awake.setVisibility(View.GONE);
            tv_awakeInfo.setVisibility(View.GONE);
            rl_awake.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored sleep record for currentDate and turns its segments into timeline entries,
     * per-stage minute totals and a list of mode-10000 segments for the nap list. The record is
     * looked up by user id, the day formatted yyyy-MM-dd and the saved device MAC, which is empty
     * when no device info is stored.
     */
    private void loadData() {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String mac = "";
        if(deviceBean!=null){
            mac = deviceBean.getMac();
        }

        SleepDataBean daySleepEntity =
            DataManagerFactory.getInstance().getSleepManager().queryByDate(uid, DateUtil.yyyy_MM_dd.format(new Date(currentDate)), mac);
        LogUtils.d("daySleepEntity: " + JsonUtils.toJson(daySleepEntity));

        // Reset before either branch, so a day without data does not keep the previous day's total
        // in setWidgetData.
        totalTime = 0;
        // With no record, the progress view is made invisible and all values are zeroed;
        // setWidgetData's zero branch leaves that visibility as set here. The device name is only
        // updated when a record exists, so otherwise the label keeps its earlier text.
        if (daySleepEntity == null) {
            sleepDataView.setSleepData(null, 0,AppConfig.getInstance().getDeviceFun().isRem2Light5610());
            sleepProgressView.setVisibility(View.INVISIBLE);
            sleepProgressView.setSleepPercent(0, 0, 0, 0, 0);
            showTime(0, tv_totalSleepTime, 0.5f, R.color.watch_face_text_swatches_5_13);
            setWidgetData(null, 0, 0, 0, 0, null);
            return;
        } else {
            if(deviceBean!=null&& !TextUtils.isEmpty(deviceBean.getName())){
                tvDeviceName.setText(deviceBean.getName());
            }

        }
        List<SleepPartData> enityData = daySleepEntity.getSleepPartList();
        List<SleepDataView.SleepData> sleepDataList = new ArrayList<>();
        List<SleepPartData> occasionalList = new ArrayList<>();
        int awakeTime = 0;
        int remTime = 0;
        int lightTime = 0;
        int deepTime = 0;
        int crossIndex = -1;
        for (int j = 0; j < enityData.size() - 1; j++) {
            if (enityData.get(j + 1).getStartTime() < enityData.get(j).getStartTime()) {
                crossIndex = j;
                break;
            }
        }
        for (int i = 0; i < enityData.size(); i++) {
            SleepPartData enityItem = enityData.get(i);
            SleepDataView.SleepData sleepData = new SleepDataView.SleepData();
            sleepData.setSleepType(enityItem.getMode());
            sleepData.setSleepTypeStr(StringUtils.getSleepTypeStr(enityItem.getMode()));
            // Start and end are minutes from the record's date, so the difference is a length in
            // minutes: start 60 and end 150 give 90, shown as 1 h 30 min.
            int mills = enityItem.getEndTime() - enityItem.getStartTime();
            sleepData.setSleepTimeHour(mills / 60);
            sleepData.setSleepTimeMin(mills % 60);
            try {
                // The segment's clock time is the record date at midnight plus its start minutes
                // converted to ms. If the date cannot be parsed, the status time is not set here
                // and only a stack trace is printed.
                sleepData.setSleepStatusTime((new SimpleDateFormat("yyyy-MM-dd").parse(daySleepEntity.getDate()).getTime() + enityItem.getStartTime() * 60 * 1000));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A drop in start minutes from one segment to the next marks the midnight crossing,
            // so every segment up to the drop is moved back one day. For example, starts of
            // 1380 and then 60 put the first segment at 23:00 of the previous day. Segments after
            // the drop are not shifted.
            if (i <= crossIndex)
                sleepData.setSleepStatusTime(sleepData.getSleepStatusTime() - 86400000L);
            sleepData.setSleepStatusTimeStr(DateUtil.formatLongTime(sleepData.getSleepStatusTime(), DateUtil.yyyyMMddHHmmSmp));
            LogUtils.e("睡眠时间：" + DateUtil.formatLongTime(sleepData.getSleepStatusTime(), DateUtil.yyyyMMddHHmmSmp) + "类型:" + sleepData.getSleepType());
            // Mode 10000 segments stay off the timeline; they are collected for the nap list
            // further down.
            if (sleepData.getSleepType() != 10000) {
                sleepDataList.add(sleepData);
            }
            // Stage totals use the segment's sleepTime, not the end-minus-start length. Segments
            // with a sleepTime of 0 or less add nothing and are not listed as naps either.
            if (enityItem.getSleepTime() > 0) {
                // Modes 1, 2, 3 and 5 feed light, deep, REM and awake. Any other mode except 10000
                // appears on the timeline but is counted nowhere.
                switch (enityItem.getMode()) {
                    case 1:
                        lightTime += enityItem.getSleepTime();
                        break;
                    case 2:
                        deepTime += enityItem.getSleepTime();
                        break;
                    case 3:
                        if (!AppConfig.getInstance().getDeviceFun().isRem2Light5610()){
                            remTime += enityItem.getSleepTime();
                        }else {
                            lightTime += enityItem.getSleepTime();
                        }
                        break;
                    case 5:
                        if (!AppConfig.getInstance().getDeviceFun().isWakeMergeLight5610()){
                            awakeTime += enityItem.getSleepTime();
                        }else {
                            lightTime += enityItem.getSleepTime();
                        }
                        break;
                    case 10000:
                        occasionalList.add(enityItem);
                        break;
                    default:
                        break;

                }
            }
        }
        // Naps are left out of totalTime, which the shared field hands to setWidgetData as the
        // base for every percentage.
        totalTime = lightTime + deepTime + remTime + awakeTime;
        setWidgetData(sleepDataList, awakeTime, remTime, lightTime, deepTime, occasionalList);
    }

    /**
     * Sum of the four stage totals in minutes for the current day, written by loadData just before
     * setWidgetData reads it.
     */
    long totalTime = 0;

    /**
     * Fills the stage labels, bars, timeline, progress view, total-time label and nap list from
     * minute totals; callers must set totalTime first. Each percentage is rounded on its own, so
     * they need not add up to 100: three stages of 1 minute each show 33% each.
     */
    private void setWidgetData(List<SleepDataView.SleepData> sleepDataList, int awakeTime, int remTime, int lightTime, int deepTime, List<SleepPartData> occasionalList) {
        // Guards the divisions below. With a zero total the labels and the bars show 0.
        if (totalTime != 0) {
            int awakeProgress = Math.round(awakeTime * 100f / totalTime);
            tvAwake.setText(getResources().getString(R.string.sleep_minute_percent, awakeTime, awakeProgress));
            awakeSeekBar.setProgress(awakeProgress);
            int remProgress = Math.round(remTime * 100f / totalTime);
            tvRem.setText(getResources().getString(R.string.sleep_minute_percent, remTime, remProgress));
            remSeekBar.setProgress(remProgress);
            int lightProgress = Math.round(lightTime * 100f / totalTime);
            tvLight.setText(getResources().getString(R.string.sleep_minute_percent, lightTime, lightProgress));
            lightSeekBar.setProgress(lightProgress);
            int deepProgress = Math.round(deepTime * 100f / totalTime);
            tvDeep.setText(getResources().getString(R.string.sleep_minute_percent, deepTime, deepProgress));
            rangeSeekBar.setProgress(deepProgress);
            sleepProgressView.setVisibility(View.VISIBLE);
        } else {
            tvAwake.setText(getResources().getString(R.string.sleep_minute_percent, 0, 0));
            tvRem.setText(getResources().getString(R.string.sleep_minute_percent, 0, 0));
            tvLight.setText(getResources().getString(R.string.sleep_minute_percent, 0, 0));
            tvDeep.setText(getResources().getString(R.string.sleep_minute_percent, 0, 0));
            awakeSeekBar.setProgress(0);
            remSeekBar.setProgress(0);
            lightSeekBar.setProgress(0);
            rangeSeekBar.setProgress(0);
        }
        // The timeline and progress views take milliseconds, so each minute total is multiplied by
        // 60 and then 1000.
        sleepDataView.setSleepData(sleepDataList, totalTime * 60 * 1000L,AppConfig.getInstance().getDeviceFun().isRem2Light5610());
        sleepProgressView.setSleepPercent(totalTime * 60 * 1000L, awakeTime * 60 * 1000, remTime * 60 * 1000, lightTime * 60 * 1000, deepTime * 60 * 1000);
        // The headline is time asleep: awake minutes are taken off and the rest is turned into
        // seconds, so 480 total with 30 awake gives 27000 s, shown as 7 h 30 min.
        showTime((totalTime - awakeTime) * 60, tv_totalSleepTime, 0.5f, R.color.color_gray_11);
        // 午睡
        if (occasionalList != null && !occasionalList.isEmpty()) {
            adapter.setList(occasionalList);
        } else {
            // A null or empty nap list clears the adapter.
            adapter.setList(null);
        }
    }

    /**
     * Renders a count of seconds as a styled span. Zero shows dashes for hours and minutes, under
     * 60 shows seconds, exactly 60 shows 1 minute, under an hour shows minutes and seconds, and an
     * hour or more shows hours and minutes with seconds dropped. A relativeSize of 0 or less falls
     * back to 0.5 for the unit text.
     */
    public void showTime(long second, TextView textView, float relativeSize, int primaryColor) {
        if (second == 0) {
            textView.setText(new SpannableStringHelper.Builder()
                    .content("--").unit(getString(R.string.hour)).unitRelateSize(relativeSize > 0 ? relativeSize : 0.5f).unitColor(primaryColor)
                    .content2("--").unit2(getString(R.string.minute)).unitRelateSize2(relativeSize > 0 ? relativeSize : 0.5f).unitColor2(primaryColor).create2());
        } else if (second < 60) {//小于1分钟,显示秒
            textView.setText(new SpannableStringHelper.Builder().
                    content(second != 0 ? "" + second : "--").unit(getString(R.string.second)).unitRelateSize(relativeSize > 0 ? relativeSize : 0.5f).unitColor(primaryColor)
                    .create());
        } else if (second == 60) {//等于1分钟,显示分
            textView.setText(new SpannableStringHelper.Builder().
                    content("" + (second / 60)).unit(getString(R.string.minute)).unitRelateSize(relativeSize > 0 ? relativeSize : 0.5f).unitColor(primaryColor)
                    .create());
        } else if (second < 60 * 60) {//小于1小时,显示分秒
            long minute = second / 60;
            textView.setText(new SpannableStringHelper.Builder()
                    .content("" + minute).unit(getString(R.string.minute)).unitRelateSize(relativeSize > 0 ? relativeSize : 0.5f).unitColor(primaryColor)
                    .content2("" + (int) (second - 60 * minute)).unit2(getString(R.string.second)).unitRelateSize2(relativeSize > 0 ? relativeSize : 0.5f).unitColor2(primaryColor).create2());
        } else { //大于1小时,显示小时，分钟
            // For example, 3725 s gives 62 minutes, shown as 1 hour and 2 minutes; the 5 seconds
            // are not shown.
            long minute = second / 60;
            long hour = minute / 60;
            long leavminute = minute % 60;
            textView.setText(new SpannableStringHelper.Builder().content("" + hour).unit(getString(R.string.hour)).unitRelateSize(relativeSize > 0 ? relativeSize : 0.5f).unitColor(primaryColor)
                    .content2("" + leavminute).unit2(getString(R.string.minute)).unitRelateSize2(relativeSize > 0 ? relativeSize : 0.5f).unitColor2(primaryColor).create2());
        }
    }


    /**
     * Shows and loads the given day. Any day at or after today, compared through
     * DateUtil.long2NoHMS, is replaced by the current time and labelled as today, so the user
     * cannot move into the future.
     */
    private void setCurrentDate(long currentDate) {
        if (DateUtil.long2NoHMS(currentDate) >= DateUtil.long2NoHMS(System.currentTimeMillis())) {
            currentDate = System.currentTimeMillis();
            tvDate.setText(DateUtil.formatLongTime(currentDate, DateUtil.MMddSmp) + " " + getString(R.string.today));
        } else {
            tvDate.setText(DateUtil.formatLongTime(currentDate, DateUtil.MMddSmp));
        }
        // The field must be set before loadData, which reads the field rather than the parameter.
        this.currentDate = currentDate;
        loadData();
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // The position indexes the adapter's list, which setWidgetData filled with the nap
        // segments. The item is cast to Serializable and passed to showActivity to open
        // OccasionalNapsDesActivity.
        showActivity(OccasionalNapsDesActivity.class, (Serializable) adapter.getList().get(position));
    }
}
