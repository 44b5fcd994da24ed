/*
 * Lets the user record a body weight for a chosen day, stores it in the local database and syncs
 * it to the server. init shows today's date and restores the last BodyInfoBean from shared
 * preferences. onClick drives the date picker bottom sheet, the weight input dialog and the
 * confirm action. On confirm, saveWeightBody derives BMI and body fat into both the database row
 * and infoBean. A new day is then posted with addWeightData, while an existing day is found with
 * getWeightHistory and changed through setEditWeight. updateInfo then copies the stored weight
 * into the user profile and uploads it, and infoBean is saved for the next visit.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyInfoBean;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.utils.WeightUtils;
import com.brirolor.maswear.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.dialog.EditDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BodyInputActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.record_date_tv)
    TextView recordDateTv;
    @BindView(R.id.input_weight_tv)
    TextView weightTv;
    @BindView(R.id.input_weight_unit_iv)
    TextView weightUnitTv;
    @BindView(R.id.record_weight_ll)
    LinearLayout record_weight_ll;

    private long timeSeconds;
    /**
     * A value of 0 selects the dark theme and white outer wheel text; any other value selects the
     * light theme and gray text.
     */
    private int skinType;
    private QMUITipDialog mTipDialog;
    /**
     * Captured once in init; the date picker refuses any day whose start lies after this instant.
     */
    private Date nowDate;
    /**
     * Holds the two-digit day strings for the selected year and month and is rebuilt by dayList();
     * the picker's confirm handler reads it by the day wheel's index.
     */
    private List<String> dayList = new ArrayList<>();
    private LoopView yearLoop, monthLoop, dayLoop;
    private BottomSheetDialog bottomSheetDialog;
    private View dateSelectView;
    /**
     * Holds the last weight, BMI and body fat, read from and written back to shared preferences
     * under key_last_body_info; the weight dialog and saveWeightBody update it before confirm
     * uploads it.
     */
    private BodyInfoBean infoBean;
    /**
     * Keeps at most one fraction digit and drops trailing zeros, so 70.26 becomes "70.3" and 70.0
     * becomes "70".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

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
        return R.layout.activity_body_input;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.body_weight_record_text, ContextCompat.getColor(this, R.color.black));
        tb_title.setTitleBg(R.color.white);
        tb_title.setLeftImage(R.mipmap.icon_back_black);
        nowDate = new Date();
        // The date is shown with slashes; it is turned into dashes before parsing, and the same
        // slash text is later split by the date picker and sent on confirm.
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        timeSeconds = DateUtils.strTransTimeInMinlls(recordDateTv.getText().toString().replace("/", "-"));

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
        infoBean = SpUtils.getShareData("key_last_body_info", BodyInfoBean.class);
        // A null result means no entry was saved before, so a blank bean is used and no hint is
        // set.
        if (infoBean == null) {
            infoBean = new BodyInfoBean();
        } else {
            initWeight();
        }
    }

    private void initWeight() {
        // Only a positive saved weight becomes the hint.
        if (infoBean.getWeight() > 0.0) {
            weightTv.setHint(decimalFormat.format(infoBean.getWeight()));
        }
    }

    @OnClick({R.id.record_date_ll, R.id.input_weight_rl, R.id.go_record_body_girth_tv, R.id.confirm_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_date_ll:
                // The picker view is inflated again on each open, so its wheels start from the
                // date currently shown.
                initDateSelectView();
                // The dialog's design_bottom_sheet container is made transparent so the inflated
                // layout's own background shows through.
                bottomSheetDialog.setContentView(dateSelectView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();

                break;
            case R.id.input_weight_rl: {
                EditDialogUtils editDialogUtils = new EditDialogUtils(this);
                // The input accepts digits and a decimal point, at most five characters.
                editDialogUtils.builder().setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setNumMaxLength(5).setContentColr(Color.BLACK).setTitleColor(Color.BLACK).setBgColor(Color.WHITE).setContentBgColr(Color.WHITE);
                if (infoBean.getWeight() > 0.0) {
                    editDialogUtils.setHintContent(String.valueOf(infoBean.getWeight()));
                } else {
                    editDialogUtils.setHintContent(R.string.text_input_weight_hint);
                }

                if (!TextUtils.isEmpty(weightTv.getText().toString())) {
                    editDialogUtils.setContent(weightTv.getText().toString());
                }
                editDialogUtils.setTitle(R.string.text_weight).setRightBack((position, content) -> {
                    // A value of 999 or more shows a toast and leaves the dialog open.
                    double value;
                    try {
                        value = Double.parseDouble(content);
                    } catch (NumberFormatException e) {
                        ToastTool.showNormalShort(BodyInputActivity.this, R.string.text_body_error_hint);
                        return;
                    }
                    if (value >= 999) {
                        ToastTool.showNormalShort(BodyInputActivity.this, R.string.text_body_error_hint);
                    } else {
                        editDialogUtils.getDialog().dismiss();
                        // The entry is rounded to one decimal and that rounded text is both shown
                        // and stored, e.g. 65.47 is shown and saved as 65.5.
                        String weight = decimalFormat.format(Double.parseDouble(content));
                        weightTv.setText(weight);
                        infoBean.setWeight(Double.parseDouble(weight));
                    }
                }).show();
                break;
            }
            case R.id.go_record_body_girth_tv: {
                // Switching to girth entry closes this screen without saving anything here.
                showActivity(BodyInputGirthActivity.class);
                finish();
                break;
            }
            case R.id.confirm_button: {
                String uid = AppConfig.getInstance().getLoginInfo().getUid();
                // Name and MAC stay empty strings when no device is stored.
                String deviceName = "";
                String deviceMac = "";
                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (deviceBean != null) {
                    deviceName = deviceBean.getName();
                    deviceMac = deviceBean.getMac();
                }
                String date = recordDateTv.getText().toString().replace("/", "-");
                // With no weight entered, only infoBean is saved and the event posted; no database
                // row is written and no upload is made.
                if (!TextUtils.isEmpty(weightTv.getText().toString())) {
                    BodyWeightDataBean  bean = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryByDate(uid, date);
                    // No row exists for this user and date, so a new row is built, filled, saved
                    // and then posted to the server as a new record.
                    if (bean == null) {
                        bean = new BodyWeightDataBean();
                        bean.setUserId(uid);
                        bean.setDeviceName(deviceName);
                        bean.setMac(deviceMac);
                        bean.setDate(date);
                        bean.setIsUpdate(false);
                        bean.setTimeSeconds(DateUtils.strTransTimeInMinlls(date));
                        saveWeightBody(bean);
                        DataManagerFactory.getInstance().getBodyWeightDataBeanManager().saveOrUpdate(bean);
                        // The parsed time is in milliseconds, as the picker's comparison with
                        // Date.getTime shows; dividing by 1000 gives seconds, cast to int for the
                        // upload.
                        addWeightData((int) (DateUtils.strTransTimeInMinlls(date) / 1000));

                    } else {
                        // An existing row is updated in place; its server copy is found by
                        // querying history and then edited.
                        saveWeightBody(bean);
                        DataManagerFactory.getInstance().getBodyWeightDataBeanManager().saveOrUpdate(bean);
                        // Start and end are the same second, so the query targets only a record
                        // stored at that day's timestamp.
                        getWeightHistory(DateUtils.strTransTimeInMinlls(date) / 1000, DateUtils.strTransTimeInMinlls(date) / 1000);
                    }
                    EventBus.getDefault().post("event_body_weight_info_update");
                    updateInfo();
                }
                // Saved even when no weight was entered, so the next visit restores the last
                // values.
                SpUtils.saveJsonData("key_last_body_info", infoBean);
                EventBus.getDefault().post("event_body_info_update");
                finish();
                break;
            }
        }
    }

    private void initDateSelectView() {
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);

        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView dial_fun_title_tv = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        dial_fun_title_tv.setVisibility(View.VISIBLE);
        dial_fun_title_tv.setText(R.string.watch_face_time_other_date);

        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20f);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        yearLoop.setOuterTextColor(skinType == 0 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.gray));

        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20f);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        monthLoop.setOuterTextColor(skinType == 0 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.gray));

        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20f);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        dayLoop.setOuterTextColor(skinType == 0 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.gray));

        int startYear = 1900;
        // The year wheel runs from 1900 to the current year.
        int endYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        List<String> yearList = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            // Years are padded to four digits and months to two so that indexOf can match the
            // parts of the displayed yyyy/MM/dd text.
            yearList.add(String.format("%04d", i));
        }
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }

        // Expects three slash-separated parts, as written by init and by this picker's confirm
        // handler.
        String[] defaultTimeArray = recordDateTv.getText().toString().split("/");
        int yearIndex = yearList.indexOf(defaultTimeArray[0]);
        int monthIndex = monthList.indexOf(defaultTimeArray[1]);

        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);
        yearLoop.setCurrentPosition(yearIndex);
        monthLoop.setCurrentPosition(monthIndex);
        dayList(defaultTimeArray[0], defaultTimeArray[1]);
        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing the year rebuilds the day list with the month wheel's current month, so
                // February gets 28 or 29 days as that year requires.
                dayList(yearList.get(index), monthList.get(monthLoop.getSelectedItem()));
            }
        });
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(index));
            }
        });
        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            // The chosen date is parsed to milliseconds and compared with the instant captured in
            // init; a later date shows a toast and keeps the sheet open.
            if (DateUtils.strTransTimeInMinlls(yearList.get(yearLoop.getSelectedItem()) + "-" + monthList.get(monthLoop.getSelectedItem()) + "-" + dayList.get(dayLoop.getSelectedItem())) > nowDate.getTime()) {
                ToastTool.showNormalShort(BodyInputActivity.this, getString(R.string.calendar_date_cant_choose));
                return;
            } else {
                // The new date is written with slashes so the split above and the dash replacement
                // on confirm still apply.
                recordDateTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
            }
            bottomSheetDialog.dismiss();
        });
    }

    private void dayList(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        Date nowTime = new Date();

        try {
            // Parsing year-month yields the first of that month, from which getActualMaximum reads
            // its length, e.g. 2024-02 gives 29.
            calendar.setTime(DateUtil.yyyyMMSmp.parse(year + "-" + month));
            int max = calendar.getActualMaximum(Calendar.DATE);//根据年月获得月份最大的天数
            dayList.clear();
            for (int i = 1; i <= max; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add("" + i);
                }
            }
            // Preselects the entry equal to today's day of month, taken as characters 3 and 4 of
            // the MMddSmp text; if that day does not exist in the chosen month, indexOf gives -1.
            int dayIndex = dayList.indexOf(DateUtil.MMddSmp.format(nowTime).substring(3, 5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(dayIndex);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void updateInfo() {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        // Takes the row returned by queryLastData rather than the bean just saved.
        BodyWeightDataBean weightBean = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryLastData(uid);

        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // Nothing is uploaded when either the stored profile or a weight row is missing.
        if (userInfoBean != null && weightBean != null) {
            // Metric keeps kilograms; otherwise kilograms times 2.2046 gives pounds. Both are
            // truncated to int, e.g. 70.9 kg becomes 70, or 156 because 70.9 × 2.2046 = 156.3.
            if (AppConfig.getInstance().isMetric()) {
                userInfoBean.setWeight((int) weightBean.getWeight());
            } else {
                userInfoBean.setWeight((int) (weightBean.getWeight() * 2.2046));
            }
            uploadUserInfo(userInfoBean);
        }
    }

    private void saveWeightBody(BodyWeightDataBean bean) {
        // With an empty weight the bean keeps its previous values.
        if (!TextUtils.isEmpty(weightTv.getText().toString())) {
            bean.setWeight(infoBean.getWeight());
            // BMI comes from the weight through WeightUtils, and body fat from that BMI. Both are
            // copied to the row and to infoBean so the later uploads send the same numbers.
            double bmi = WeightUtils.getBMI(infoBean.getWeight());
            bean.setBMI(bmi);
            infoBean.setBMI(bmi);
            double bodyFat = WeightUtils.getBodyFatRate(bmi);
            bean.setBodyFat(bodyFat);
            infoBean.setBodyFat(bodyFat);
        }
    }

    private void addWeightData(int date) {
        // The loading dialog is dismissed on both success and error.
        mTipDialog.show();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("weight", decimalFormat.format(infoBean.getWeight()));
        params.put("bmi", decimalFormat.format(infoBean.getBMI()));
        params.put("fat_rate", decimalFormat.format(infoBean.getBodyFat()));
        params.put("insert_time", String.valueOf(date));
        // The sign is computed over the parameters already in the map, so it has to be added after
        // all of them.
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBodyWeightAdd(params),
                response -> mTipDialog.dismiss(),
                e -> mTipDialog.dismiss());
    }

    private void uploadUserInfo(UserInfoBean userInfoBean) {
        LogUtils.e("userinfo == " + JsonUtils.toJson(userInfoBean));
        Map<String, String> userParams = Constants.getPubQueryMap();
        // Every profile field is passed through StringUtils.encodeInfo before the map is signed.
        userParams.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        userParams.put("institution", StringUtils.encodeInfo(String.valueOf(userInfoBean.getInstitution())));
        userParams.put("temp_unit", StringUtils.encodeInfo(String.valueOf(userInfoBean.getTemp_unit())));
        userParams.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        userParams.put("sex", StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        userParams.put("stature", StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        userParams.put("weight", StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        userParams.put("sign", SignUtils.getSign(userParams, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(userParams), response -> {
            ToastTool.showNormalLong(BodyInputActivity.this, R.string.setting_success_text);
            // The local profile is replaced only after the server accepts the upload.
            SpUtils.saveJsonData("key_user_info", userInfoBean);
            UpdateInfoUtils.init().updateUserInfo();
        }, throwable -> {
            // The error is cast to ApiException. Code 1002 shows the generic network error text,
            // and any other code shows the exception's display message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(BodyInputActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(BodyInputActivity.this, e.getDisplayMessage());
            }
        });
    }

    private void getWeightHistory(long starTime, long endTime) {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();

        Map<String, String> params = Constants.getPubQueryMap();
        // Device filters are sent as empty strings.
        params.put("device_mac", "");
        params.put("device_name", "");
        params.put("start_time", String.valueOf(starTime));
        params.put("end_time", String.valueOf(endTime));
        params.put("sign", SignUtils.getSign(params, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryWeight(params), weightListBean -> {
            if (weightListBean.getData().size() > 0) {
                LogUtils.e("getWeight " + JsonUtils.toJson(weightListBean.getData()));
                // Only the first returned record is edited, using the query's start second as its
                // insert_time.
                setEditWeight(weightListBean.getData().get(0).getId(), starTime);
            }
        }, throwable -> {
            ApiException apiException = (ApiException) throwable;
            LogUtils.e("getHistoryData  Error: " + apiException.getDisplayMessage());
        });

    }

    /**
     * Sends infoBean's current values, each formatted to one decimal, for the given server record
     * id; a successful reply needs no handling.
     */
    private void setEditWeight(long id, long date) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("id", String.valueOf(id));
        params.put("weight", decimalFormat.format(infoBean.getWeight()));
        params.put("bmi", decimalFormat.format(infoBean.getBMI()));
        params.put("fat_rate", decimalFormat.format(infoBean.getBodyFat()));
        params.put("insert_time", String.valueOf(date));
        params.put("sign", SignUtils.getSign(params, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getEditWeight(params), idBean -> {
        }, throwable -> {
            ApiException apiException = (ApiException) throwable;
            LogUtils.e("getEditData  Error: " + apiException.getDisplayMessage());
        });
    }

    @Override
    protected void onDestroy() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

}
