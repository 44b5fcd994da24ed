/*
 * Edits one event reminder (time, text, ring and prompt type) for the reminder list screen. Intent
 * extra "value" 0 starts a new reminder; any other value edits a copy of AppConfig's edit slot item
 * at "alarmIndex". Confirm puts the reminder back into the edit slot and returns result 100, which
 * the list screen reads to add or replace and then sync. Delete removes the item from the shared
 * list directly and finishes. One bottom sheet with a LoopView is reused for both the ring and the
 * type picker.
 */
package com.brirolor.maswear.function.device.bpwreminder;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.function.device.bean.EventReminder;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.TimeSelectBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BpwEventReminderSettingActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.tv_event_reminder_time_content)
    MarqueeTextView tvEventReminderTimeContent;
    @BindView(R.id.tv_event_reminder_content_content)
    MarqueeTextView tvEventReminderContentContent;
    @BindView(R.id.tv_event_reminder_ring_content)
    MarqueeTextView tvEventReminderRingContent;
    @BindView(R.id.tv_event_reminder_type_content)
    MarqueeTextView tvEventReminderTypeContent;
    @BindView(R.id.tv_delete)
    TextView tvDelete;


    private QMUITipDialog tipDialog;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Position of the edited reminder in the shared list, read from "alarmIndex" (0 when absent);
     * delete removes this position.
     */
    private int index;
    private EventReminder eventReminder;
    private static final int SELECT_HR_START_TIME_CODE = 0;
    private int ring;
    private Dialog inputDialog;
    /**
     * Ring labels, one for each ring the config allows; a reminder's ringType is an index into
     * this list.
     */
    private List<String> ringList = new ArrayList<>();
    /**
     * Prompt type labels in fixed order; ringTypeIndex 0, 1 and 2 index into this list.
     */
    private List<String> typeList = new ArrayList<>();
    public boolean isHour24 = true;
    //响铃类型选择器布局
    private View ringAndTypeView;
    private LoopView ringTypeLoop;
    private TextView ringTypeTitleTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bpw_event_reminder_setting;
    }

    /**
     * The time picker is given this handler and SELECT_HR_START_TIME_CODE; a message with that
     * code carries the chosen TimeSelectBean, which is written into the reminder and shown as, for
     * example, 7 and 5 giving "07:05".
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SELECT_HR_START_TIME_CODE:
                    TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                    eventReminder.setHour(timeSelectBean.getHour());
                    eventReminder.setMinutes(timeSelectBean.getMinutes());
                    tvEventReminderTimeContent.setText(String.format("%02d:%02d", timeSelectBean.getHour(), timeSelectBean.getMinutes()));
                    break;
            }
        }
    };


    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        //浅色状态栏，内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, status bar icons are drawn dark and the layout extends under the
            // status bar.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
        int value = getIntent().getIntExtra("value", 0);

        titleBar.setTitleBold(R.string.text_event_reminder, ContextCompat.getColor(BpwEventReminderSettingActivity.this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setRightBtnText(R.string.text_confirm, ContextCompat.getColor(BpwEventReminderSettingActivity.this, R.color.color_green_6));
        titleBar.setRightBtnCallback(view -> {
            // Confirm refuses a reminder whose text is empty.
            if (TextUtils.isEmpty(eventReminder.getContent())) {
                ToastTool.showNormalShort(BpwEventReminderSettingActivity.this, getString(R.string.text_body_error_hint));
                return;
            }
            // When the device is busy, confirm does nothing and the screen stays open.
            if(BleUtils.isDeviceIdle()) {
                AppConfig.getInstance().setEditEventReminder(eventReminder);
                // 100 equals the list screen's REQUEST_CODE, which it checks before adding,
                // replacing and writing to the device.
                setResult(100);
                finish();
            }
        });

        tipDialog = new QMUITipDialog.Builder(BpwEventReminderSettingActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);

        // The device setting counts as 24-hour only when it is exactly 1.
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1;
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        typeList.add(getString(R.string.text_ring_only));
        typeList.add(getString(R.string.text_vibrate_only));
        typeList.add(getString(R.string.text_ring_and_vibrate));
        // This must run before the edit branch below, because that branch indexes ringList, which
        // is built here.
        initRingAndTypeView();
        bottomSheetDialog = new BottomSheetDialog(BpwEventReminderSettingActivity.this);
        bottomSheetDialog.setCancelable(false);

        if (value == 0) {
            Calendar calendar = Calendar.getInstance();
            eventReminder = new EventReminder();
            tvDelete.setVisibility(View.GONE);
        } else {
            // In edit mode the reminder is a copy of the one the list screen put in the edit slot,
            // so the shared list's item changes only when confirm hands the copy back.
            index = getIntent().getIntExtra("alarmIndex", 0);
            eventReminder = new Gson().fromJson(new Gson().toJson(AppConfig.getInstance().getEditEventReminder()), EventReminder.class);
            tvEventReminderTimeContent.setText(String.format("%02d:%02d", eventReminder.getHour(), eventReminder.getMinutes()));
            if (!TextUtils.isEmpty(eventReminder.getContent())) {
                tvEventReminderContentContent.setText(eventReminder.getContent());
            }
            // The stored ringType and ringTypeIndex must be valid indexes into ringList and
            // typeList, or get throws.
            tvEventReminderRingContent.setText(ringList.get(eventReminder.getRingType()));
            tvEventReminderTypeContent.setText(typeList.get(eventReminder.getRingTypeIndex() ));
        }

    }

    private void initRingAndTypeView() {
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        //分割线透明
        ringTypeLoop.setDividerColor(0);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_6));//字体颜色
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.normal_textColor_light));
        // Cancel and confirm only close the sheet; the choice was already stored by the listener
        // set when the sheet was opened.
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
        });
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
        });
        ringList.clear();
        // One label per allowed ring, numbered from 1; a max of 3 gives the ring label followed by
        // 1, 2 and 3.
        for (int i = 0; i < AppConfig.getInstance().getMaxRingNum(); i++) {
            ringList.add(getString(R.string.text_ring) + (i + 1));
        }
    }


    @OnClick({R.id.rl_event_reminder_time, R.id.rl_event_reminder_content,
            R.id.rl_event_reminder_ring, R.id.rl_event_reminder_type,
            R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_event_reminder_time:
                ChooserUtils.showDialog(BpwEventReminderSettingActivity.this, getString(R.string.date_select_text), SELECT_HR_START_TIME_CODE,
                        handler, new TimeSelectBean(0, eventReminder.getHour(), eventReminder.getMinutes()), false, 1);
                break;
            case R.id.rl_event_reminder_content:
                View view1 = LayoutInflater.from(BpwEventReminderSettingActivity.this).inflate(R.layout.dialog_event_reminder_content, null);
                EditText etIntput = view1.findViewById(R.id.et_input);
                // The reminder text is capped at 127 characters as it is typed.
                etIntput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(127)});
                view1.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        inputDialog.dismiss();
                    }
                });
                view1.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        String content = etIntput.getText().toString().trim();
                        // Text is trimmed first, so input made only of spaces counts as empty and
                        // is refused.
                        if (TextUtils.isEmpty(content)) {
                            ToastTool.showNormalShort(BpwEventReminderSettingActivity.this, "内容为空，请重新输入！");
                            return;
                        }
                        eventReminder.setContent(content);
                        tvEventReminderContentContent.setText(content);
                        inputDialog.dismiss();
                    }
                });
                inputDialog = new Dialog(BpwEventReminderSettingActivity.this, R.style.AlertDialogStyle);
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setContentView(view1);
                inputDialog.show();
                // The existing text is put into the field after the dialog is shown, so the user
                // edits it instead of retyping it.
                if (eventReminder != null && !TextUtils.isEmpty(eventReminder.getContent())) {
                    etIntput.setText(eventReminder.getContent());
                }
                break;
            case R.id.rl_event_reminder_ring:
                ringTypeTitleTv.setText(R.string.text_ring);
                // The shared sheet is refilled each time, so the ring picker replaces the items
                // and listener the type picker left behind.
                ringTypeLoop.setItems(ringList);
                ringTypeLoop.setCurrentPosition(eventReminder.getRingType());
                ringTypeLoop.setListener(position -> {
                    eventReminder.setRingType(position);
                    tvEventReminderRingContent.setText(ringList.get(position));
                });
                bottomSheetDialog.setContentView(ringAndTypeView);
                // Making the sheet's container transparent leaves only the inflated layout's own
                // background visible.
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.rl_event_reminder_type:
                ringTypeTitleTv.setText(R.string.text_prompt_type);
                // Same sheet as the ring picker, but the items come from typeList and the choice
                // is stored as ringTypeIndex.
                ringTypeLoop.setItems(typeList);
                ringTypeLoop.setCurrentPosition(eventReminder.getRingTypeIndex());
                ringTypeLoop.setListener(position -> {
                    eventReminder.setRingTypeIndex(position);
                    tvEventReminderTypeContent.setText(typeList.get(position));
                });
                bottomSheetDialog.setContentView(ringAndTypeView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.tv_delete:
                new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text)
                        .setMessage(R.string.sure_delete_this_data)
                        .addAction(R.string.cancenl, (dialog, which) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, ((dialog, which) -> {
                            // The shared list loses the item at index; RESULT_OK has the list
                            // screen refill its adapter and write the list to the device.
                            AppConfig.getInstance().getEventReminderList().remove(index);
                            setResult(RESULT_OK);
                            ToastTool.showNormalShort(BpwEventReminderSettingActivity.this, R.string.dial_delete_success);
                            dialog.dismiss();
                            finish();
                        })).create().show();

                break;
        }
    }
}
