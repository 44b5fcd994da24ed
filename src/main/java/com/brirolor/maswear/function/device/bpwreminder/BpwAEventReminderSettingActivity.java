/*
 * Screen for composing an instant message and sending it to the connected device. init builds the
 * picker view and option lists, then either starts a blank EventReminder or loads the one held in
 * AppConfig, depending on the value extra. Row clicks edit that shared eventReminder through a
 * text dialog and a wheel bottom sheet. The title bar's confirm button stores it back in AppConfig
 * and writes the instant message command over BLE, but only when the device is idle.
 */
package com.brirolor.maswear.function.device.bpwreminder;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.device.bean.EventReminder;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.TimeSelectBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BpwAEventReminderSettingActivity extends BaseActivity {
  @BindView(R.id.tv_delete)
  TextView tvDelete;
  @BindView(R.id.tb_title)
  TitleBar titleBar;
  @BindView(R.id.tv_event_reminder_content_content)
  MarqueeTextView tvEventReminderContentContent;
  @BindView(R.id.tv_event_reminder_ring_content)
  MarqueeTextView tvEventReminderRingContent;
  @BindView(R.id.tv_event_reminder_type_content)
  MarqueeTextView tvEventReminderTypeContent;
  /**
   * The reminder being edited. Every dialog writes straight into it and the confirm button reads
   * it, so it must be set in init before any click.
   */
  private EventReminder eventReminder;
  @BindView(R.id.tv_event_reminder_time_content)
  MarqueeTextView tvEventReminderTimeContent;
  @BindView(R.id.rl_event_reminder_time)
  RelativeLayout rlEventReminderTime;

  /**
   * Message what value under which ChooserUtils returns the picked time to handler.
   */
  private static final int SELECT_HR_START_TIME_CODE = 0;
  /**
   * Ring labels, filled by initRingAndTypeView; a label's list position equals the ring type
   * stored in eventReminder.
   */
  private List<String> ringList = new ArrayList<>();
  /**
   * Alert type labels whose positions are the ringTypeIndex values: 0 ring only, 1 vibrate only, 2
   * ring and vibrate.
   */
  private List<String> typeList = new ArrayList<>();
  private QMUITipDialog tipDialog;
  private BottomSheetDialog bottomSheetDialog;
  private View ringAndTypeView;
  private LoopView ringTypeLoop;
  private TextView ringTypeTitleTv;
  /** 用来判断是否是24小时制 */
  public boolean isHour24 = true;
  private int index;

  @Override
  protected void init() {
    View decorView = getWindow().getDecorView();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      decorView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    int type = getIntent().getIntExtra("value", 0);
    titleBar.setTitleBold(
        "即时消息", ContextCompat.getColor(this, R.color.title_textColor_light));
    titleBar.setLeftImage(R.mipmap.icon_back_black);
    titleBar.setTitleBg(R.color.bg_page_main_light);
    titleBar.setRightBtnText(
        R.string.text_confirm, ContextCompat.getColor(this, R.color.color_green_6));
    titleBar.setRightBtnCallback(
        view -> {
          if (TextUtils.isEmpty(eventReminder.getContent())) {
            ToastTool.showNormalShort(this, getString(R.string.text_body_error_hint));

          } else {
            // When the device is not idle the click does nothing and no message is shown.
            if (BleUtils.isDeviceIdle()){
              // Stored before the write so the edited reminder is available from AppConfig. The
              // command carries the current time in milliseconds along with the alert type, ring
              // number and text.
              AppConfig.getInstance().setEditEventReminder(eventReminder);
              NotifyWriteUtils.getInstance().write(CommandUtils.sendInstantMsg(System.currentTimeMillis(),eventReminder.getRingTypeIndex(),eventReminder.getRingType(),eventReminder.getContent() ));
            }

          }
        });
    tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
    tipDialog.setCancelable(false);
    isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1;
    if (typeList == null) {
      typeList = new ArrayList<>();
    }
    typeList.add(this.getString(R.string.text_ring_only));
    typeList.add(this.getString(R.string.text_vibrate_only));
    typeList.add(this.getString(R.string.text_ring_and_vibrate));
    // Must run before the edit branch below, which looks up ringList by index.
    initRingAndTypeView();
    bottomSheetDialog = new BottomSheetDialog(this);
    bottomSheetDialog.setCancelable(false);
    // A value extra of 0, the default, means a new reminder; any other value edits the one
    // previously put in AppConfig.
    if (type == 0) {
      Calendar calendar = Calendar.getInstance();
      eventReminder = new EventReminder();
      tvDelete.setVisibility(View.GONE);
    } else {
      index = getIntent().getIntExtra("alarmIndex",0);
      eventReminder = AppConfig.getInstance().getEditEventReminder();
      // Hour and minute are joined without padding, so 9 and 5 appear as 9:5 until a time is
      // picked through handler.
      tvEventReminderTimeContent.setText(eventReminder.getHour() + ":" + eventReminder.getMinutes());
      if (!TextUtils.isEmpty(eventReminder.getContent())) {
        tvEventReminderContentContent.setText(eventReminder.getContent());
      }
      // Stored indexes are used directly as list positions. A ring type at or above getMaxRingNum,
      // or an alert type above 2, throws IndexOutOfBoundsException.
      tvEventReminderRingContent.setText(ringList.get(eventReminder.getRingType()));
      tvEventReminderTypeContent.setText(typeList.get(eventReminder.getRingTypeIndex()));
    }
    // Both rows are hidden in either mode, leaving only content, ring and alert type to edit.
    rlEventReminderTime.setVisibility(View.GONE);
    tvDelete.setVisibility(View.GONE);
  }

  @OnClick({
    R.id.rl_event_reminder_type,
    R.id.rl_event_reminder_content,
    R.id.rl_event_reminder_ring,
    R.id.rl_event_reminder_time,
    R.id.tv_delete
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_event_reminder_content:
        // A fresh input view and Dialog are built on every click. The Dialog is assigned to
        // inputDialog before show, and the cancel and confirm lambdas read that field when tapped.
        View inputView =
                LayoutInflater.from(this)
                        .inflate(R.layout.dialog_event_reminder_content, null);
        EditText etIntput = inputView.findViewById(R.id.et_input);
        inputView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(view1 -> inputDialog.dismiss());
        inputView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String instantMsg = etIntput.getText().toString().trim();
            // Trimmed text that is empty keeps the dialog open; only non-empty text reaches
            // eventReminder.
            if (TextUtils.isEmpty(instantMsg)) {
              ToastTool.showNormalShort(BpwAEventReminderSettingActivity.this,"内容为空，请重新输入！");
              return;
            }
            eventReminder.setContent(instantMsg);
            tvEventReminderContentContent.setText(instantMsg);
            inputDialog.dismiss();
          }
        });
        inputDialog = new Dialog(this, R.style.AlertDialogStyle);
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.setContentView(inputView);
        inputDialog.show();
        break;
      case R.id.rl_event_reminder_ring:
        ringTypeTitleTv.setText(R.string.text_ring);
        ringTypeLoop.setItems(ringList);
        ringTypeLoop.setCurrentPosition(eventReminder.getRingType());
        // Each scroll writes the choice into eventReminder at once. The sheet's confirm and cancel
        // buttons only dismiss, so cancelling keeps the last scrolled value.
        ringTypeLoop.setListener(index -> {
          eventReminder.setRingType(index);
          tvEventReminderRingContent.setText(ringList.get(index));
        });
        bottomSheetDialog.setContentView(ringAndTypeView);
        // Makes the sheet's own container transparent so the inflated layout's background shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
        break;
      case R.id.rl_event_reminder_type:
        ringTypeTitleTv.setText(R.string.text_prompt_type);
        // Reuses the same wheel as the ring row and replaces its items and listener, so whichever
        // row opened last owns the selection.
        ringTypeLoop.setItems(typeList);
        ringTypeLoop.setCurrentPosition(eventReminder.getRingTypeIndex());
        ringTypeLoop.setListener(index -> {
          eventReminder.setRingTypeIndex(index);
          tvEventReminderTypeContent.setText(typeList.get(index));
        });
        bottomSheetDialog.setContentView(ringAndTypeView);
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
        break;

      case R.id.rl_event_reminder_time:
        // Opens the time chooser from a TimeSelectBean of zeros. The result comes back later
        // through handler with SELECT_HR_START_TIME_CODE.
        ChooserUtils.showDialog(this,getString(R.string.date_select_text),SELECT_HR_START_TIME_CODE, handler,new TimeSelectBean(0, 0, 0),false, 1);
        break;
      default:
        break;
    }
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_bpw_event_reminder_setting;
  }

  private void initRingAndTypeView() {
    ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
    ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
    ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
    ringTypeLoop.setDividerColor(0x00000000);
    ringTypeLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_6));
    ringTypeLoop.setOuterTextColor(
        ContextCompat.getColor(this, R.color.normal_textColor_light));

    ringAndTypeView
        .findViewById(R.id.select_ring_type_cancel_tv)
        .setOnClickListener(view -> bottomSheetDialog.dismiss());
    ringAndTypeView
        .findViewById(R.id.select_ring_type_confirm_tv)
        .setOnClickListener(view -> bottomSheetDialog.dismiss());

    // Cleared before refilling so a repeat call does not duplicate entries. With a getMaxRingNum
    // of 3, the labels are the ring text followed by 1, 2 and 3, at positions 0 to 2.
    ringList.clear();
    for (int i = 0; i < AppConfig.getInstance().getMaxRingNum(); i++) {
      ringList.add(getString(R.string.text_ring) + (i + 1));
    }
  }

  /**
   * Bound to the main looper so the chooser's result can update views directly. It copies hour and
   * minute into eventReminder and shows them padded, so 7 and 5 become 07:05.
   */
  private final Handler handler =
      new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case SELECT_HR_START_TIME_CODE:
              TimeSelectBean startTimeSelectBean = (TimeSelectBean) msg.obj;
              eventReminder.setHour(startTimeSelectBean.getHour());
              eventReminder.setMinutes(startTimeSelectBean.getMinutes());
              tvEventReminderTimeContent.setText(
                  String.format(
                      "%02d:%02d",
                      startTimeSelectBean.getHour(), startTimeSelectBean.getMinutes()));
              break;
          }
        }
      };
  private Dialog inputDialog;
  private int ring;
}
