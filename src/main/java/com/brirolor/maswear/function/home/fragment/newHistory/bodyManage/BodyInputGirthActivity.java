/*
 * Lets the user record six body girth measurements (waist, chest, hips, arm, thigh, calf) for a
 * chosen day. The shown date text, slash-separated as year/month/day, is the shared key: it is
 * turned into a dash-separated string for local database lookups and into a timestamp for server
 * requests. showGirth fills each row's hint from the stored record for that date, and the per-row
 * edit dialogs write accepted values into the row text and into infoBean. Confirming merges the
 * typed values into the local record. A new record is then posted as an add; an existing one first
 * queries that day's server history and uses the first result's id for an edit request. Either
 * successful request closes the screen.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyInfoBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.SignUtils;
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

public class BodyInputGirthActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;

    /**
     * Each row's text holds only values typed in this session, while its hint shows the stored
     * value or a placeholder; saving and the request builders rely on this split by checking the
     * text first.
     */
    @BindView(R.id.record_date_tv)
    TextView recordDateTv;
    @BindView(R.id.input_waistline_tv)
    TextView waistlineTv;
    @BindView(R.id.input_chest_tv)
    TextView chestTv;
    @BindView(R.id.input_hips_tv)
    TextView hipsTv;
    @BindView(R.id.input_arm_tv)
    TextView armTv;
    @BindView(R.id.input_thigh_tv)
    TextView thighTv;
    @BindView(R.id.input_calf_tv)
    TextView calfTv;

    /**
     * One sheet is kept for the whole screen; its content view is replaced with a freshly inflated
     * picker every time the date row is tapped.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View dateSelectView;
    /**
     * Captured once in init and never refreshed; the picker refuses any chosen day whose timestamp
     * is later than this instant.
     */
    private Date nowDate;
    private LoopView yearLoop;
    private LoopView monthLoop;
    private LoopView dayLoop;
    /**
     * Shared between dayList(), which rebuilds it for the selected year and month, and the
     * picker's confirm handler, which reads the chosen day from it by wheel index.
     */
    private List<String> dayList = new ArrayList<>();
    /**
     * Mirrors the measurements for the shown date, from the stored record in showGirth or from
     * accepted dialog input; the add and edit requests fall back to it for rows with no typed
     * text.
     */
    private BodyInfoBean infoBean;
    /**
     * Keeps at most one fraction digit and drops a trailing zero, so 80.0 becomes "80" and 72.46
     * becomes "72.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

    private QMUITipDialog mTipDialog;
    private String userId;
    /**
     * Never reassigned in this class, so new local records always get these initial values for
     * device name and MAC.
     */
    private String deviceName = "";
    private String deviceMac = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_body_input_girth;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.body_girth_record_text, ContextCompat.getColor(this, R.color.black));
        tb_title.setTitleBg(R.color.white);
        tb_title.setLeftImage(R.mipmap.icon_back_black);
        nowDate = new Date();
        // The date text must be set before showGirth runs, because showGirth reads it to build its
        // lookup key.
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so the loading dialog closes only through the network callbacks below.
        mTipDialog.setCancelable(false);
        bottomSheetDialog = new BottomSheetDialog(this);
        // Not cancelable either; only the picker's cancel and confirm buttons dismiss it.
        bottomSheetDialog.setCancelable(false);
        // This user id scopes every local query and save on this screen.
        userId = AppConfig.getInstance().getLoginInfo().getUid();
        showGirth();
    }

    /**
     * 展示围度
     */
    private void showGirth() {
        // A fresh bean on each call stops values from a previously shown date from carrying over.
        // Rows that already have typed text are skipped below, and the requests read that text
        // first, so their zero fields here are not sent.
        infoBean = new BodyInfoBean();
        // Database records are keyed by the dash-separated form of the shown date.
        String time = recordDateTv.getText().toString().replace("/","-");
        BodyGirthDataBean bean = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().queryByDate(userId, time);
        // A stored record exists: each row without typed text gets the stored value as its hint
        // when it is positive, otherwise the tap-to-input placeholder.
        if (bean != null) {
            if (TextUtils.isEmpty(waistlineTv.getText().toString())) {
                // A positive value is treated as measured and formatted for the hint, for example
                // 68.0 shows as "68".
                if (bean.getWaist()>0) {
                    waistlineTv.setHint(decimalFormat.format(bean.getWaist()));
                    infoBean.setWaist(bean.getWaist());
                }else{

                    waistlineTv.setHint(R.string.click_input_text);
                    infoBean.setCalf(0);
                }
            }

            if (TextUtils.isEmpty(chestTv.getText().toString())) {
                if (bean.getChest()>0) {
                    chestTv.setHint(decimalFormat.format(bean.getChest()));
                    infoBean.setChest(bean.getChest());
                }else{

                    chestTv.setHint(R.string.click_input_text);
                    infoBean.setCalf(0);
                }
            }

            if (TextUtils.isEmpty(hipsTv.getText().toString())) {
                if (bean.getButtocks()>0) {
                    hipsTv.setHint(decimalFormat.format(bean.getButtocks()));
                    infoBean.setButtocks(bean.getButtocks());
                }else{

                    hipsTv.setHint(R.string.click_input_text);
                    infoBean.setCalf(0);
                }
            }

            if (TextUtils.isEmpty(armTv.getText().toString())) {
                if (bean.getArm()>0) {
                    armTv.setHint(decimalFormat.format(bean.getArm()));
                    infoBean.setArm(bean.getArm());
                }else{

                    armTv.setHint(R.string.click_input_text);
                    infoBean.setCalf(0);
                }
            }

            if (TextUtils.isEmpty(thighTv.getText().toString())) {
                if (bean.getThigh()>0) {
                    thighTv.setHint(decimalFormat.format(bean.getThigh()));
                    infoBean.setThigh(bean.getThigh());
                }else{

                    thighTv.setHint(R.string.click_input_text);
                    infoBean.setCalf(0);
                }
            }

            if (TextUtils.isEmpty(calfTv.getText().toString())) {
                if (bean.getCalf()>0) {
                    calfTv.setHint(decimalFormat.format(bean.getCalf()));
                    infoBean.setCalf(bean.getCalf());
                }else{

                    calfTv.setHint(R.string.click_input_text);
                    infoBean.setCalf(0);
                }
            }
        } else {
            // No record for this date: every row shows the placeholder and every infoBean field is
            // zero.
            waistlineTv.setHint(R.string.click_input_text);
            chestTv.setHint(R.string.click_input_text);
            hipsTv.setHint(R.string.click_input_text);
            armTv.setHint(R.string.click_input_text);
            thighTv.setHint(R.string.click_input_text);
            calfTv.setHint(R.string.click_input_text);
            infoBean.setWaist(0);
            infoBean.setChest(0);
            infoBean.setButtocks(0);
            infoBean.setArm(0);
            infoBean.setThigh(0);
            infoBean.setCalf(0);
        }
    }

    @OnClick({R.id.go_record_weight_tv,R.id.confirm_button,R.id.record_waistline_ll,R.id.record_chest_ll,R.id.record_hips_ll,
            R.id.record_arm_ll,R.id.record_thigh_ll,R.id.record_calf_ll,R.id.record_date_ll})
    public void onClick(View view) {
        // Each measurement row opens its own edit dialog, the date row opens the picker, and the
        // confirm button saves.
        switch (view.getId()) {
            case R.id.go_record_weight_tv:
                // Switches to the weight recording screen and closes this one.
                showActivity(BodyInputActivity.class);
                finish();
                break;
            case R.id.confirm_button:
                String time = recordDateTv.getText().toString().replace("/","-");
                // Saving runs only when at least one row has typed text; the general body-info
                // event below is posted either way.
                if (isSaveGirth()) {
                    BodyGirthDataBean bean = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().queryByDate(userId, time);
                    // No local record for this day yet: create one, fill all six values, save it,
                    // then send it to the server as a new entry.
                    if (bean == null) {
                        bean = new BodyGirthDataBean();
                        bean.setUserId(userId);
                        bean.setDeviceName(deviceName);
                        bean.setMac(deviceMac);
                        bean.setDate(time);
                        bean.setIsUpdate(false);
                        // The same millisecond value is divided by 1000 on the next lines to give
                        // the server's seconds timestamp.
                        bean.setTimeSeconds(DateUtils.strTransTimeInMinlls(time));
                        // Rows left empty are stored as 0 on a new record.
                        saveGirthBody(bean);
                        DataManagerFactory.getInstance().getBodyGirthDataBeanManager().saveOrUpdate(bean);
                        addGirthData((int) (DateUtils.strTransTimeInMinlls(time)/1000));
                    } else {
                        String waistlineStr = waistlineTv.getText().toString();
                        String chestStr = chestTv.getText().toString();
                        String hipsStr = hipsTv.getText().toString();
                        String armStr = armTv.getText().toString();
                        String thighStr = thighTv.getText().toString();
                        String calfStr = calfTv.getText().toString();
                        if (!TextUtils.isEmpty(waistlineStr)) {
                            bean.setWaist(Double.parseDouble(waistlineStr));
                        }
                        if (!TextUtils.isEmpty(chestStr)) {
                            bean.setChest(Double.parseDouble(chestStr));
                        }
                        if (!TextUtils.isEmpty(hipsStr)) {
                            bean.setButtocks(Double.parseDouble(hipsStr));
                        }
                        if (!TextUtils.isEmpty(armStr)) {
                            bean.setArm(Double.parseDouble(armStr));
                        }
                        if (!TextUtils.isEmpty(thighStr)) {
                            bean.setThigh(Double.parseDouble(thighStr));
                        }
                        if (!TextUtils.isEmpty(calfStr)) {
                            bean.setCalf(Double.parseDouble(calfStr));
                        }
                        DataManagerFactory.getInstance().getBodyGirthDataBeanManager().saveOrUpdate(bean);

                        // Start and end are the same second, so the query asks for the entry at
                        // this day's timestamp in order to find its server id for the edit.
                        getGirthHistory(DateUtils.strTransTimeInMinlls(time)/1000, DateUtils.strTransTimeInMinlls(time)/1000);
                    }
                    // Posted as soon as the local save is done, before the network request
                    // finishes.
                    EventBus.getDefault().post("event_body_girth_info_update");
                }
                EventBus.getDefault().post("event_body_info_update");
                break;
            case R.id.record_waistline_ll:
                // A new dialog is built on every tap. A five-character limit with a decimal keypad
                // allows values such as "123.4".
                EditDialogUtils waistlineDialog = new EditDialogUtils(this);
                waistlineDialog.builder().setNumMaxLength(5).setContentColr(Color.BLACK).setTitleColor(Color.BLACK)
                        .setBgColor(Color.WHITE).setContentBgColr(Color.WHITE).setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The dialog hint repeats the row's hint, so the stored value or the placeholder
                // is visible while typing.
                waistlineDialog.setHintContent(waistlineTv.getHint().toString());
                // Only typed text is prefilled; a value that is only a hint is not.
                if (!TextUtils.isEmpty(waistlineTv.getText().toString())) {
                    waistlineDialog.setContent(waistlineTv.getText().toString());
                }
                waistlineDialog.setTitle(R.string.body_waist_text)
                        .setRightBack((id, content) -> {
                            // Waist, chest and hips reject 255 or more with a toast and keep the
                            // dialog open for another try.
                            if (!isNumber(content) || Double.parseDouble(content) >= 255) {
                                ToastTool.showNormalShort(BodyInputGirthActivity.this, R.string.text_body_error_hint);
                                return;
                            }
                            waistlineDialog.getDialog().dismiss();
                            // The accepted value is rounded to one decimal, for example "70.26" is
                            // shown as "70.3", and for waist this rounded value is also what
                            // infoBean stores.
                            String weightStr = decimalFormat.format(Double.parseDouble(content));
                            waistlineTv.setText(weightStr);
                            infoBean.setWaist(Double.parseDouble(weightStr));
                        })
                        .show();

                break;
            case R.id.record_chest_ll:
                EditDialogUtils chestDialog = new EditDialogUtils(this);
                chestDialog.builder().setNumMaxLength(5).setContentColr(Color.BLACK).setTitleColor(Color.BLACK)
                        .setBgColor(Color.WHITE).setContentBgColr(Color.WHITE).setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                chestDialog.setHintContent(chestTv.getHint().toString());
                if (!TextUtils.isEmpty(chestTv.getText().toString())) {
                    chestDialog.setContent(chestTv.getText().toString());
                }
                chestDialog.setTitle(R.string.body_chest_text)
                        .setRightBack((id, content) -> {
                            if (!isNumber(content) || Double.parseDouble(content) >= 255) {
                                ToastTool.showNormalShort(BodyInputGirthActivity.this, R.string.text_body_error_hint);
                                return;
                            }
                            chestDialog.getDialog().dismiss();
                            String weightStr = decimalFormat.format(Double.parseDouble(content));
                            chestTv.setText(weightStr);
                            // Unlike waist, infoBean keeps the unrounded input here while the row
                            // shows the rounded text; the requests send the row text when it is
                            // present.
                            infoBean.setChest(Double.parseDouble(content));
                        })
                        .show();

                break;
            case R.id.record_hips_ll:
                EditDialogUtils hipsDialog = new EditDialogUtils(this);
                hipsDialog.builder().setNumMaxLength(5).setContentColr(Color.BLACK).setTitleColor(Color.BLACK)
                        .setBgColor(Color.WHITE).setContentBgColr(Color.WHITE).setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                hipsDialog.setHintContent(hipsTv.getHint().toString());
                if (!TextUtils.isEmpty(hipsTv.getText().toString())) {
                    hipsDialog.setContent(hipsTv.getText().toString());
                }
                hipsDialog.setTitle(R.string.body_hips_text)
                        .setRightBack((id, content) -> {
                            if (!isNumber(content) || Double.parseDouble(content) >= 255) {
                                ToastTool.showNormalShort(BodyInputGirthActivity.this, R.string.text_body_error_hint);
                                return;
                            }
                            hipsDialog.getDialog().dismiss();
                            String weightStr = decimalFormat.format(Double.parseDouble(content));
                            hipsTv.setText(weightStr);
                            infoBean.setButtocks(Double.parseDouble(content));
                        })
                        .show();

                break;
            case R.id.record_arm_ll:
                EditDialogUtils armDialog = new EditDialogUtils(this);
                armDialog.builder().setNumMaxLength(5).setContentColr(Color.BLACK).setTitleColor(Color.BLACK)
                        .setBgColor(Color.WHITE).setContentBgColr(Color.WHITE).setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                armDialog.setHintContent(armTv.getHint().toString());
                if (!TextUtils.isEmpty(armTv.getText().toString())) {
                    armDialog.setContent(armTv.getText().toString());
                }
                armDialog.setTitle(R.string.body_arm_text)
                        .setRightBack((id, content) -> {
                            // Arm, thigh and calf use a lower limit: values of 100 or more are
                            // rejected.
                            if (!isNumber(content) || Double.parseDouble(content) >= 100) {
                                ToastTool.showNormalShort(BodyInputGirthActivity.this, R.string.text_body_error_hint);
                                return;
                            }
                            armDialog.getDialog().dismiss();
                            String weightStr = decimalFormat.format(Double.parseDouble(content));
                            armTv.setText(weightStr);
                            infoBean.setArm(Double.parseDouble(content));
                        })
                        .show();

                break;
            case R.id.record_thigh_ll:
                EditDialogUtils thighDialog = new EditDialogUtils(this);
                thighDialog.builder().setNumMaxLength(5).setContentColr(Color.BLACK).setTitleColor(Color.BLACK)
                        .setBgColor(Color.WHITE).setContentBgColr(Color.WHITE).setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                thighDialog.setHintContent(thighTv.getHint().toString());
                if (!TextUtils.isEmpty(thighTv.getText().toString())) {
                    thighDialog.setContent(thighTv.getText().toString());
                }
                thighDialog.setTitle(R.string.body_thigh_text)
                        .setRightBack((id, content) -> {
                            if (!isNumber(content) || Double.parseDouble(content) >= 100) {
                                ToastTool.showNormalShort(BodyInputGirthActivity.this, R.string.text_body_error_hint);
                                return;
                            }
                            thighDialog.getDialog().dismiss();
                            String weightStr = decimalFormat.format(Double.parseDouble(content));
                            thighTv.setText(weightStr);
                            infoBean.setThigh(Double.parseDouble(content));
                        })
                        .show();

                break;
            case R.id.record_calf_ll:
                EditDialogUtils clafDialog = new EditDialogUtils(this);
                clafDialog.builder().setNumMaxLength(5).setContentColr(Color.BLACK).setTitleColor(Color.BLACK)
                        .setBgColor(Color.WHITE).setContentBgColr(Color.WHITE).setType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                clafDialog.setHintContent(calfTv.getHint().toString());
                if (!TextUtils.isEmpty(calfTv.getText().toString())) {
                    clafDialog.setContent(calfTv.getText().toString());
                }
                clafDialog.setTitle(R.string.body_calf_text)
                        .setRightBack((id, content) -> {
                            if (!isNumber(content) || Double.parseDouble(content) >= 100) {
                                ToastTool.showNormalShort(BodyInputGirthActivity.this, R.string.text_body_error_hint);
                                return;
                            }
                            clafDialog.getDialog().dismiss();
                            String weightStr = decimalFormat.format(Double.parseDouble(content));
                            calfTv.setText(weightStr);
                            infoBean.setCalf(Double.parseDouble(content));
                        })
                        .show();

                break;
            case R.id.record_date_ll:
                // The picker is rebuilt on each open so its wheels start at the currently shown
                // date.
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                // Clears the background of the Material bottom-sheet container so only the
                // inflated layout's own background is drawn.
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
        }
    }

    /**
     * 保存围度
     * @param bean
     */
    private void saveGirthBody(BodyGirthDataBean bean) {
        String waistlineStr = waistlineTv.getText().toString();
        String chestStr = chestTv.getText().toString();
        String hipsStr = hipsTv.getText().toString();
        String armStr = armTv.getText().toString();
        String thighStr = thighTv.getText().toString();
        String calfStr = calfTv.getText().toString();
        if (!TextUtils.isEmpty(waistlineStr)) {
            bean.setWaist(Double.parseDouble(waistlineStr));
        } else {
            bean.setWaist(0);
        }
        if (!TextUtils.isEmpty(chestStr)) {
            bean.setChest(Double.parseDouble(chestStr));
        } else {
            bean.setChest(0);
        }
        if (!TextUtils.isEmpty(hipsStr)) {
            bean.setButtocks(Double.parseDouble(hipsStr));
        } else {
            bean.setButtocks(0);
        }
        if (!TextUtils.isEmpty(armStr)) {
            bean.setArm(Double.parseDouble(armStr));
        } else {
            bean.setArm(0);
        }
        if (!TextUtils.isEmpty(thighStr)) {
            bean.setThigh(Double.parseDouble(thighStr));
        } else {
            bean.setThigh(0);
        }
        if (!TextUtils.isEmpty(calfStr)) {
            bean.setCalf(Double.parseDouble(calfStr));
        } else {
            bean.setCalf(0);
        }
    }

    /**
     * 判断数据是否能保存
     * @return
     */
    private boolean isSaveGirth() {
        if (TextUtils.isEmpty(waistlineTv.getText().toString()) && TextUtils.isEmpty(chestTv.getText().toString())
                && TextUtils.isEmpty(hipsTv.getText().toString())&& TextUtils.isEmpty(armTv.getText().toString())
                && TextUtils.isEmpty(thighTv.getText().toString())&& TextUtils.isEmpty(calfTv.getText().toString())) {
            return false;
        }
        return true;
    }

    private boolean isNumber(String content) {
        if (content == null) {
            return false;
        }
        try {
            Double.parseDouble(content);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void initDateSelectView() {
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);
        // Replaces the layout's function title row with a plain title text.
        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView titleText = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.watch_face_time_other_date);
        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.gray));
        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.gray));
        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.gray));
        // Years run from 1900 to the current year, zero-padded to four digits so they match the
        // year part of the date text in indexOf.
        int nowYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        List<String> yearList = new ArrayList<>();
        for (int i = 1900; i <= nowYear; i++) {
            yearList.add(String.format("%04d", i));
        }
        List<String> monthList = new ArrayList<>();
        // Months are "01" to "12", padded for the same matching.
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }
        // Positions come from the shown date, so reopening the picker starts at the last chosen
        // year and month.
        String[] time = recordDateTv.getText().toString().split("/");
        int yearPosition = yearList.indexOf(time[0]);
        int monthPosition = monthList.indexOf(time[1]);
        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);
        yearLoop.setCurrentPosition(yearPosition);
        monthLoop.setCurrentPosition(monthPosition);
        dayList(time[0], time[1]);
        // Changing either the year or the month wheel rebuilds the day list, so the number of days
        // always fits the selected month.
        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(index), monthList.get(monthLoop.getSelectedItem()));
            }
        });
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(index));
            }
        });

        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            // Joins the selected items into a dash-separated date string, the same form the
            // database key uses.
            String nowDateStr = yearList.get(yearLoop.getSelectedItem()) + "-" + monthList.get(monthLoop.getSelectedItem()) + "-" + dayList.get(dayLoop.getSelectedItem());
            long nowMills = DateUtils.strTransTimeInMinlls(nowDateStr);
            // Any day whose timestamp is later than the instant captured in init is refused with a
            // toast, and the sheet stays open.
            if (nowMills > nowDate.getTime()) {
                ToastTool.showNormalShort(this, getString(R.string.calendar_date_cant_choose));
                return;
            }
            // The shown date changes first, because showGirth reads it to reload the hints and
            // infoBean for the new day.
            recordDateTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
            showGirth();
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * 返回某年某月天数
     *
     * @param year
     * @param month
     */
    private void dayList(String year, String month) {
        // Builds the day entries for the given month: parses "year-month", reads the month's
        // actual maximum day of month, and fills dayList; a 30-day month yields "01" to "30". A
        // parse failure is only logged, leaving the list and wheel as they were.
        Calendar calendar = Calendar.getInstance();
        Date nowDate = new Date();
        try {
            calendar.setTime(DateUtil.yyyyMMSmp.parse(year + "-" + month));
            int dayNumber = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayList.clear();
            for (int i = 1; i <= dayNumber; i++) {
                // Zero-padding keeps each day two characters long, matching the date text and the
                // joined date string.
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add("" + i);
                }
            }
            // The preselected day is today's day of month, taken from characters 3 and 4 of
            // today's formatted month-day string, not from the day in the shown date text.
            int dayPosition = dayList.indexOf(DateUtil.MMddSmp.format(nowDate).substring(3, 5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(dayPosition);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 新增围度
    private void addGirthData(int time) {
        mTipDialog.show();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        if (!TextUtils.isEmpty(waistlineTv.getText().toString())) {
            queryMap.put("waist", waistlineTv.getText().toString());
        } else {
            queryMap.put("waist", decimalFormat.format(infoBean.getWaist()));
        }
        if (!TextUtils.isEmpty(chestTv.getText().toString())) {
            queryMap.put("bust", chestTv.getText().toString());
        } else {
            queryMap.put("bust", decimalFormat.format(infoBean.getChest()));
        }
        if (!TextUtils.isEmpty(hipsTv.getText().toString())) {
            queryMap.put("hip", hipsTv.getText().toString());
        } else {
            queryMap.put("hip", decimalFormat.format(infoBean.getButtocks()));
        }
        if (!TextUtils.isEmpty(armTv.getText().toString())) {
            queryMap.put("arm", armTv.getText().toString());
        } else {
            queryMap.put("arm", decimalFormat.format(infoBean.getArm()));
        }
        if (!TextUtils.isEmpty(thighTv.getText().toString())) {
            queryMap.put("thigh", thighTv.getText().toString());
        } else {
            queryMap.put("thigh", decimalFormat.format(infoBean.getThigh()));
        }
        if (!TextUtils.isEmpty(calfTv.getText().toString())) {
            queryMap.put("shank", calfTv.getText().toString());
        } else {
            queryMap.put("shank", decimalFormat.format(infoBean.getCalf()));
        }
        queryMap.put("insert_time", String.valueOf(time));
        // The sign is computed from the map's contents, so it has to be added after every other
        // parameter.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        // Success closes the screen. An error is logged and the screen stays open with its values.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBodyGirthAdd(queryMap),
                response -> {
                    mTipDialog.dismiss();
                    finish();
                }, error -> {
                    // The error is cast to ApiException to read its display message.
                    LogUtils.e("getAddData  Error: " + ((ApiException) error).getDisplayMessage());
                    mTipDialog.dismiss();
                });
    }

    // 查询围度
    private void getGirthHistory(long starttime, long endtime) {
        mTipDialog.show();
        AppConfig.getInstance().getLoginInfo().getUid();
        // Device MAC and name are sent empty, so the query is not filtered by device.
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("device_mac", "");
        queryMap.put("device_name", "");
        queryMap.put("start_time", String.valueOf(starttime));
        queryMap.put("end_time", String.valueOf(endtime));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryGirth(queryMap),
                response -> {
                    // Only the first returned entry is used; its id and the queried timestamp
                    // drive the edit request.
                    if (response.getData().size() > 0) {
                        LogUtils.e("getGirth " + JsonUtils.toJson(response.getData()));
                        setEditGirth(response.getData().get(0).getId(), starttime);
                    } else {
                        addGirthData((int) starttime);
                    }

                }, error -> {
                    mTipDialog.dismiss();
                    LogUtils.e("getHistoryData  Error: " + ((ApiException) error).getDisplayMessage());
                });
    }

    /**
     * Sends an edit for the server entry with this id, using the same text-first,
     * infoBean-fallback parameters as the add request plus the id. The loading dialog shown by
     * getGirthHistory stays up until this request answers.
     */
    private void setEditGirth(long id, long insertTime) {
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("id", String.valueOf(id));
        if (!TextUtils.isEmpty(waistlineTv.getText().toString())) {
            queryMap.put("waist", waistlineTv.getText().toString());
        } else {
            queryMap.put("waist", decimalFormat.format(infoBean.getWaist()));
        }
        if (!TextUtils.isEmpty(chestTv.getText().toString())) {
            queryMap.put("bust", chestTv.getText().toString());
        } else {
            queryMap.put("bust", decimalFormat.format(infoBean.getChest()));
        }
        if (!TextUtils.isEmpty(hipsTv.getText().toString())) {
            queryMap.put("hip", hipsTv.getText().toString());
        } else {
            queryMap.put("hip", decimalFormat.format(infoBean.getButtocks()));
        }
        if (!TextUtils.isEmpty(armTv.getText().toString())) {
            queryMap.put("arm", armTv.getText().toString());
        } else {
            queryMap.put("arm", decimalFormat.format(infoBean.getArm()));
        }
        if (!TextUtils.isEmpty(thighTv.getText().toString())) {
            queryMap.put("thigh", thighTv.getText().toString());
        } else {
            queryMap.put("thigh", decimalFormat.format(infoBean.getThigh()));
        }
        if (!TextUtils.isEmpty(calfTv.getText().toString())) {
            queryMap.put("shank", calfTv.getText().toString());
        } else {
            queryMap.put("shank", decimalFormat.format(infoBean.getCalf()));
        }
        // insert_time is the seconds value passed down from getGirthHistory, so the entry keeps
        // the same day.
        queryMap.put("insert_time", String.valueOf(insertTime));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        // As with adding, success closes the screen and an error only logs, keeping the user's
        // input on screen.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getEditGirth(queryMap),
                response -> {
                    mTipDialog.dismiss();
                    finish();
                }, error -> {
                    mTipDialog.dismiss();
                    LogUtils.e("getEditData  Error: " + ((ApiException) error).getDisplayMessage());
                });
    }


}
