/*
 * Lets the user enter a blood glucose reading by hand. A ruler wheel picks the value, four tabs
 * pick the meal status, and bottom-sheet wheels pick the record date and the measure time. init
 * sets the defaults to today, now and 5.0. The pickers write back into recordDateTv, measureTimeTv
 * and timeSeconds, and the confirm click reads those later. On confirm, while a BLE device is
 * connected, the reading is stored locally, cached as the latest reading and announced with a
 * SyncDataEvent; the screen then closes after two seconds, or sooner when a successful UpdateEvent
 * arrives. When the storage type and device features allow, all stored readings are also written
 * to the device.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.GluLastBean;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.SyncDataEvent;
import com.brirolor.maswear.event.UpdateEvent;
import com.brirolor.maswear.network.bean.upload.UploadGluBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.view.GluRulerWheel;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血糖手动输入界面
 */
public class GluInputActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;          // 标题

    @BindView(R.id.glu_data_tv)
    TextView gluDataTv;         // 血糖值

    @BindView(R.id.select_glu_ruler_view)
    GluRulerWheel rulerView;                    // 血糖值选择尺子

    @BindView(R.id.record_date_tv)
    TextView recordDateTv;      // 记录日期

    @BindView(R.id.measure_time_tv)
    TextView measureTimeTv;      // 测量时间

    @BindView(R.id.fasting_tv)
    TextView fastingTv;         // 空腹

    @BindView(R.id.after_meal_1_tv)
    TextView afterMeal1Tv;          // 早餐后

    @BindView(R.id.after_meal_2_tv)
    TextView afterMeal2Tv;          // 午餐后

    @BindView(R.id.after_meal_3_tv)
    TextView afterMeal3Tv;          // 晚餐后

    private QMUITipDialog mTipDialog;

    private BottomSheetDialog bottomSheetDialog;   // 底部选择框

    /**
     * Always a whole number of minutes past midnight, for example 14:35 gives 14*3600 + 35*60 =
     * 52500. Together with the date text it is the key for finding an existing record on confirm.
     */
    private long timeSeconds;       // 血糖测量时的秒数，用于存储

    /**
     * 0 selects the dark theme and dark colors everywhere on this screen; any other value selects
     * the light ones. It is read once in beforeContent.
     */
    private int skinType;           // 记录皮肤类型

    private UploadGluBean uploadGluBean;

    private List<BloodGlucoseDataBean> bloodGlucoseDataBeanList;
    /**
     * Bound to the main looper, so the delayed close after confirm runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Captured once in init; the date and time labels both start from this one instant, so they
     * agree.
     */
    private Date nowDate;           // 当前时间
    /**
     * The four status tabs in index order; an index here equals the position value that is saved
     * as the record's status.
     */
    private List<TextView> textViews;
    /**
     * 0 means fasting and 1 to 3 mean the after-meal tabs, matching the order of textViews. It is
     * saved as the record status on confirm.
     */
    private int position = 0;      // 记录位置

    /**
     * Text labels for the ruler, from "1.0" to "33.0" in steps of 0.1; filled in init.
     */
    private List<String> rulerValue = new ArrayList<>();

    /**
     * The theme is applied here, before the layout is set, because setTheme only affects views
     * inflated after it.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_glu_input;
    }

    @Override
    protected void init() {
        // Needed for syncSuccess to receive UpdateEvent; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The title text, back icon and bar color all switch on skinType, so they match the theme
        // chosen in beforeContent.
        tb_title.setTitle(R.string.glu_input_title, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);//皮肤适配
        tb_title.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);

        // A loading dialog shown during confirm. Because it is not cancelable, only code dismisses
        // it: the no-connection branch, the delayed close, or syncSuccess.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        // This order must match the position numbers used in onClick and clickPosition.
        textViews = new ArrayList<>();
        textViews.add(fastingTv);
        textViews.add(afterMeal1Tv);
        textViews.add(afterMeal2Tv);
        textViews.add(afterMeal3Tv);

        // The caller passes "fasting" to preselect the fasting tab; any other value preselects the
        // first after-meal tab.
        String value = getIntent().getStringExtra("value");
        if (value.equals("fasting")) {
            position = 0;
            clickPosition(position);
        } else {
            position = 1;
            clickPosition(position);
        }

        nowDate = new Date();
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        measureTimeTv.setText(DateUtil.HHmmSmp.format(nowDate));

        // Reads the time back from the label: the first two characters are the hour and the text
        // from index 3 on is the minute. For example "08:05" gives 8*3600 + 5*60 = 29100. The
        // seconds of nowDate are dropped.
        timeSeconds = Integer.parseInt(measureTimeTv.getText().toString().substring(0, 2)) * 3600 + Integer.parseInt(measureTimeTv.getText().toString().substring(3)) * 60;

        // A single dialog serves both pickers; each open swaps in a newly inflated content view.
        bottomSheetDialog = new BottomSheetDialog(this);
        // 点击弹窗外部弹窗不消失
        bottomSheetDialog.setCancelable(false);

        // The integers 10 to 330 divided by 10 give 321 labels; for example 50 gives "5.0" and 123
        // gives "12.3".
        for (int i = 10; i <= 330; i++) {
            rulerValue.add(String.valueOf(i / 10f));
        }

        rulerView.setData(rulerValue);
        rulerView.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white_bg_color : R.color.gray));
        // The default value 5.0 sits at index 40. The last index, 320, is passed as the second
        // argument.
        int index = rulerValue.indexOf("5.0");
        rulerView.setValue(index, rulerValue.size() - 1);
        gluDataTv.setText(rulerValue.get(index));
        rulerView.setScrollingListener(new GluRulerWheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(GluRulerWheel wheel) {


            }

            @Override
            public void onChanged(GluRulerWheel wheel, Object oldValue, Object newValue) {
                LogUtils.e("RulerWheel oldValue: " + oldValue + " newValue: " + newValue);
                float z = Float.parseFloat(newValue.toString());
                gluDataTv.setText(String.valueOf(z));
            }

            @Override
            public void onScrollingFinished(GluRulerWheel wheel) {

            }

        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A successful UpdateEvent dismisses the loading dialog, posts the plain string
     * "event_glu_history_add" to its subscribers and closes the screen. An event that is not a
     * success does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(UpdateEvent event) {
        if (event.isSuccess()) {
            mTipDialog.dismiss();
            EventBus.getDefault().post("event_glu_history_add");
            finish();
        }
    }

    /**
     * Tab clicks only change position. Every branch reaches clickPosition at the end, so the
     * highlight is redrawn after picker and confirm clicks too.
     */
    @OnClick({R.id.fasting_tv, R.id.after_meal_1_tv, R.id.after_meal_2_tv,
            R.id.after_meal_3_tv, R.id.measure_time_ll, R.id.record_date_ll,
            R.id.confirm_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fasting_tv:
                position = 0;
                break;
            case R.id.after_meal_1_tv:
                position = 1;
                break;
            case R.id.after_meal_2_tv:
                position = 2;
                break;
            case R.id.after_meal_3_tv:
                position = 3;
                break;
            case R.id.measure_time_ll:
                // The picker view is inflated again on every open, so the wheels start at the
                // current time rather than at the last choice.
                initTimeSelectView();
                bottomSheetDialog.setContentView(timeSelectView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);// 设置背景透明，用于显示约束布局的圆角
                bottomSheetDialog.show();

                break;
            case R.id.record_date_ll:
                // As with the time picker, the date wheels are rebuilt and reset to today on each
                // open.
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);// 设置背景透明，用于显示约束布局的圆角
                bottomSheetDialog.show();

                break;
            case R.id.confirm_button:
                mTipDialog.show();
                // Without a BLE connection nothing is stored and no sync event is posted; the
                // loading dialog is simply closed again.
                if (MBleManager.getInstance().isConnect()) {
                    String userId = AppConfig.getInstance().getLoginInfo().getUid();
                    // When no device info is saved, the record gets empty strings for the device
                    // name and mac.
                    DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                    String deviceName = "";
                    String deviceMac = "";
                    if (deviceBean != null) {
                        deviceName = deviceBean.getName();
                        deviceMac = deviceBean.getMac();
                    }
                    BloodGlucoseDataBean bloodGlucoseDataBean = new BloodGlucoseDataBean();
                    bloodGlucoseDataBean.setUserId(userId);
                    bloodGlucoseDataBean.setMac(deviceMac);
                    bloodGlucoseDataBean.setDeviceName(deviceName);
                    // The date is stored as the label text, which is yyyy/MM/dd after the date
                    // picker and otherwise DateUtil.yyyyMMddSmp output.
                    bloodGlucoseDataBean.setDate(recordDateTv.getText().toString());
                    bloodGlucoseDataBean.setTimeSeconds(timeSeconds);
                    bloodGlucoseDataBean.setStatus(position);
                    bloodGlucoseDataBean.setIsUpdate(false);
                    bloodGlucoseDataBean.setStorageType(2);
                    // Parses the ruler text shown in gluDataTv, for example "6.4" becomes 6.4f.
                    bloodGlucoseDataBean.setGluValues(Float.parseFloat(gluDataTv.getText().toString()));

                    // Looks for a record with the same user, date text and timeSeconds. If none is
                    // found the new bean is saved; if one is found, the new bean is passed to
                    // saveOrUpdate only when its date and seconds also equal the found record's.
                    BloodGlucoseDataBean oldBloodGlucoseDataBean = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryUnique(userId, recordDateTv.getText().toString(), timeSeconds);
                    if (oldBloodGlucoseDataBean == null) {
                        DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().saveOrUpdate(bloodGlucoseDataBean);
                    } else {
                        if (bloodGlucoseDataBean.getDate().equals(oldBloodGlucoseDataBean.getDate())) {
                            if (bloodGlucoseDataBean.getTimeSeconds() == oldBloodGlucoseDataBean.getTimeSeconds()) {
                                DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().saveOrUpdate(bloodGlucoseDataBean);
                            }
                        }
                    }

                    // Caches this reading as the latest one, with the slashes in the date turned
                    // into dashes, so yyyy/MM/dd becomes yyyy-MM-dd.
                    SpUtils.saveJsonData("last_glucose_data", new GluLastBean(StringUtils.formatStr("%s", bloodGlucoseDataBean.getDate().replace("/", "-")), bloodGlucoseDataBean.getGluValues()));
                    // Posting this event starts the data sync; the screen waits for the
                    // UpdateEvent in syncSuccess or for the delay below.
                    EventBus.getDefault().post(new SyncDataEvent(true));
                    // Closes the screen after 2000 ms even if no successful UpdateEvent has
                    // arrived; syncSuccess may close it first.
                    handler.postDelayed(() -> {
                        mTipDialog.dismiss();
                        finish();
                    }, 2000);
                } else {
                    mTipDialog.dismiss();
                }

                // Runs whether or not a device is connected. When the data storage type is 1 and
                // the device reports GLS sync, every stored reading for the user is queried,
                // reversed from query order and sent as one command built by CommandUtils.sendGls.
                if (AppConfig.getInstance().getDataStorageType().getType() == 1 && AppConfig.getInstance().getDeviceFun().isGlsSync()) {
                    List<BloodGlucoseDataBean> glsList = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid());
                    LogUtils.e("血糖同步------->" + JsonUtils.toJson(glsList));
                    Collections.reverse(glsList);
                    LogUtils.e("血糖同步----Collections--->" + JsonUtils.toJson(glsList));
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendGls(glsList));
                }
                break;
        }
        // Applies the highlight for the position set above, or keeps the current one when a picker
        // or confirm was clicked.
        clickPosition(position);
    }

    /**
     * Gives the tab at position the cyan background and white text, and resets every other tab to
     * the idle style of the current skin. A position outside 0 to 3 leaves all four tabs idle.
     */
    private void clickPosition(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_cyan7_corners15));
                textViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                textViews.get(i).setBackground(getResources().getDrawable(skinType == 0 ? R.drawable.shape_black5_corner15 : R.drawable.shape_blue_corner15_light));
                textViews.get(i).setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.black));
            }
        }
    }

    private LoopView dayLoop;
    private LoopView monthLoop;
    private LoopView yearLoop;
    /**
     * Days of the month shown in dayLoop. It is rebuilt by dayList(year, month), and the date
     * confirm reads from it by dayLoop's selected index.
     */
    private List<String> dayList = new ArrayList<>();
    private View dateSelectView;

    /**
     * 日期选择
     */
    private void initDateSelectView() {
        // The date title row is hidden and replaced by a single title text view, which is reused
        // to show this picker's title.
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);
        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView title = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.watch_face_time_other_date);

        // 年
        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        // 月
        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        // 日
        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        // Years run from 1900 to the current year, so a year's index is its value minus 1900.
        int year = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));

        List<String> yearList = new ArrayList<>();
        for (int i = 1900; i <= year; i++) {
            yearList.add(String.format("%04d", i));
        }

        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }

        // Finds today's year and month in the lists; the month is taken from the first two
        // characters of the MMddSmp output.
        int currentYearIndex = yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        int currentMonthIndex = monthList.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2));

        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);
        // The year and month wheels are set first, because the day list built next uses the same
        // indexes.
        yearLoop.setCurrentPosition(currentYearIndex);
        monthLoop.setCurrentPosition(currentMonthIndex);
        // 初始化当月的日列表
        dayList(yearList.get(currentYearIndex), monthList.get(currentMonthIndex));

        // Each listener reads the other wheel's current selection, so the day count always fits
        // the year and month pair on screen, for example 29 for a leap February.
        yearLoop.setListener(index -> dayList(yearList.get(index), monthList.get(monthLoop.getSelectedItem())));
        monthLoop.setListener(index -> dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(index)));

        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Confirm only rewrites the date label as yyyy/MM/dd; timeSeconds does not depend on
            // the date, so it is left as it is.
            recordDateTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
        });
    }

    private LoopView timeMinLoop;
    private LoopView timeHourLoop;
    private View timeSelectView;

    /**
     * 时间选择器
     */
    private void initTimeSelectView() {
        // Inflates the two-wheel sheet and assigns timeSelectView inside the same expression: the
        // upper wheel holds the hour and the lower wheel holds the minute.
        timeHourLoop = (timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null)).findViewById(R.id.dial_fun_select_above_loop);
        timeMinLoop = timeSelectView.findViewById(R.id.dial_fun_select_below_loop);
        timeSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView timeTitle = timeSelectView.findViewById(R.id.dial_fun_title_tv);
        timeTitle.setVisibility(View.VISIBLE);
        timeTitle.setText(R.string.measure_time_text);

        timeHourLoop.setDividerColor(0);
        timeHourLoop.setTextSize(20);
        timeHourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        timeHourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        timeMinLoop.setDividerColor(0);
        timeMinLoop.setTextSize(20);
        timeMinLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        timeMinLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));


        // The labels are zero-padded, 00 to 23 and 00 to 59, so a label's index equals its number.
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }

        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(String.format("%02d", i));
        }

        // Takes the current hour from characters 0 to 1 and the minute from index 3 onward of the
        // HHmmSmp output, the same layout that init reads back.
        int currentHour = hourList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(0, 2));
        int currentMin = minList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(3));

        timeHourLoop.setItems(hourList);
        timeMinLoop.setItems(minList);
        timeHourLoop.setCurrentPosition(currentHour);
        timeMinLoop.setCurrentPosition(currentMin);

        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // The label and timeSeconds are updated together so they stay in step; for example
            // 07:30 gives 7*3600 + 30*60 = 27000.
            measureTimeTv.setText(hourList.get(timeHourLoop.getSelectedItem()) + ":" + minList.get(timeMinLoop.getSelectedItem()));

            timeSeconds = Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem())) * 3600 + Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())) * 60;

        });
    }

    /**
     * 根据年月刷新日列表
     */
    private void dayList(String year, String month) {
        // Parses year-month with yyyyMMSmp and takes the month's actual length, 28 to 31 with leap
        // years counted, then refills dayList with zero-padded day numbers. If parsing fails, the
        // list and the wheel are left unchanged.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        try {
            calendar.setTime(DateUtil.yyyyMMSmp.parse(year + "-" + month));
            int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayList.clear();
            for (int i = 1; i <= day; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add("" + i);
                }
            }

            // Preselects today's day of the month, read from characters 3 and 4 of the MMddSmp
            // output, whichever month is shown.
            int currentDay = dayList.indexOf(DateUtil.MMddSmp.format(new Date()).substring(3, 5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(currentDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
