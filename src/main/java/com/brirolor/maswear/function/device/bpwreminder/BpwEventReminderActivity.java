/*
 * Shows the user's custom event reminders from the shared AppConfig list and keeps the device in
 * step with it over BLE. Adding and editing go through BpwEventReminderSettingActivity, which
 * returns the edited reminder through AppConfig's edit slot; deleting comes from a swipe menu and
 * on/off from each row's switch. Every change updates the shared list first, rebuilds the adapter
 * from it, then writes a start command. On an "event_reminder_start" EventBus string the whole
 * list is sent in chunks, and on "event_reminder" an end command is written. A loading dialog
 * covers the exchange until that final event or a 30-second timeout.
 */
package com.brirolor.maswear.function.device.bpwreminder;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.device.adapter.BpwEventReminderAdapter;
import com.brirolor.maswear.function.device.bean.EventReminder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.toast.ToastTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BpwEventReminderActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.rcv_event_reminder)
    SwipeRecyclerView rcvEventReminder;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private QMUITipDialog tipDialog;
    private BpwEventReminderAdapter adapter;

    /**
     * 100 is the request code for adding and 101 (REQUEST_CODE+1) for editing; 100 is also the
     * result code the setting screen sets on confirm, which onActivityResult checks.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Position of the row opened for editing, kept so onActivityResult can replace that same slot
     * in the shared list.
     */
    private int alarmIndex;
    private EventReminder eventReminder;

    /**
     * Every row gets one right-side delete item, 95dp wide, handled by the listener below.
     */
    private final SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        rightMenu.addMenuItem(new SwipeMenuItem(BpwEventReminderActivity.this)
                .setWidth(QMUIDisplayHelper.dp2px(BpwEventReminderActivity.this, 95))
                .setImage(R.mipmap.icon_alarm_delete));
    };


    /**
     * Fallback that closes the loading dialog when no final "event_reminder" event arrives within
     * 30 s; it is removed again by handleEvent and onDestroy.
     */
    private Runnable timeoutDisRun = new Runnable() {
        @Override
        public void run() {
            disDlg();
        }
    };
    //删除
    private final OnItemMenuClickListener listener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge, int i) {
            // While the device is busy the swipe click does nothing and the menu stays open,
            // because closeMenu is only reached in this branch.
            if(BleUtils.isDeviceIdle()) {
                tipDialog.show();
                handler.postDelayed(timeoutDisRun,30*1000);
                // The adapter's items are the same references as the shared list's, so
                // remove(Object) drops this exact reminder before the adapter is refilled from the
                // list.
                eventReminder = adapter.getData().get(i);
                AppConfig.getInstance().getEventReminderList().remove(eventReminder);
                adapter.getData().clear();
                adapter.getData().addAll(AppConfig.getInstance().getEventReminderList());
                adapter.notifyDataSetChanged();
                // The start command is built from the whole remaining list; the chunked data
                // follows only when the start event comes back through handleEvent.
                NotifyWriteUtils.getInstance().write(CommandUtils.sendCusEventReminderStart(AppConfig.getInstance().getEventReminderList()));
                swipeMenuBridge.closeMenu();
            }
        }
    };
    /**
     * Bound to the main looper so the timeout runs on the UI thread, where the dialog may be
     * touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bpw_event_reminder;
    }

    @Override
    protected void init() {
        // Without this registration handleEvent never runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        titleBar.setTitleBold(R.string.tv_message_remind, ContextCompat.getColor(BpwEventReminderActivity.this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setDividerShow();

        tipDialog = new QMUITipDialog.Builder(BpwEventReminderActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so only disDlg, through the final event or the timeout, closes it.
        tipDialog.setCancelable(false);

        adapter = new BpwEventReminderAdapter(R.layout.item_bpw_event_reminder);
        adapter.setOnSwitchChangeListener((position, enable) -> {
            if(BleUtils.isDeviceIdle()) {
                // The adapter holds the same objects as the shared list, so setting the flag here
                // also changes the row's item.
                AppConfig.getInstance().getEventReminderList().get(position).setOn(enable);
                NotifyWriteUtils.getInstance().write(CommandUtils.sendCusEventReminderStart(AppConfig.getInstance().getEventReminderList()));
                tipDialog.show();
                handler.postDelayed(timeoutDisRun,30*1000);
            }else{
                // When the device is busy the item was left unchanged, and rebinding the row puts
                // the switch back to the stored state.
                adapter.notifyItemChanged(position);
            }
        });
        rcvEventReminder.setSwipeMenuCreator(mSwipeMenuCreator);
        rcvEventReminder.setOnItemMenuClickListener(listener);
        rcvEventReminder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvEventReminder.setAdapter(adapter);

        // Opening a row stores its object in the edit slot and passes value 1, which the setting
        // screen reads as edit mode.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            alarmIndex = position;
            Intent intent = new Intent(BpwEventReminderActivity.this, BpwEventReminderSettingActivity.class);
            intent.putExtra("value", 1);
            intent.putExtra("alarmIndex", position);
            AppConfig.getInstance().setEditEventReminder(adapter.getData().get(position));
            startActivityForResult(intent,REQUEST_CODE+1);
        });

        adapter.getData().addAll(AppConfig.getInstance().getEventReminderList());
        adapter.notifyDataSetChanged();
        // After the first fill from the shared list, the command built by requestCusEventReminder
        // is written to the device.
        NotifyWriteUtils.getInstance().write(CommandUtils.requestCusEventReminder());
    }

    @OnClick({R.id.iv_add})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_add) {
            // Adding is refused only when the size is greater than getMaxIndex; with a max index
            // of 4, a list of 4 still opens the editor and can grow to 5, while a list of 5 shows
            // the toast.
            if (AppConfig.getInstance().getEventReminderList().size() > AppConfig.getInstance().getMaxIndex()) {
                ToastTool.showNormalShort(this, "超过最大自定义提醒数量");
            } else {
                Intent intent = new Intent(this, BpwEventReminderSettingActivity.class);
                intent.putExtra("value", 0);
                startActivityForResult(intent,REQUEST_CODE);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add result appends the edit slot's reminder; an edit result replaces the one at
        // alarmIndex; any other result code changes nothing here.
        if(requestCode == REQUEST_CODE){
            if(resultCode == REQUEST_CODE){
                AppConfig.getInstance().getEventReminderList().add(AppConfig.getInstance().getEditEventReminder());
            }
        }else if(requestCode == REQUEST_CODE+1){
            if(resultCode == REQUEST_CODE){
                AppConfig.getInstance().getEventReminderList().set(alarmIndex,AppConfig.getInstance().getEditEventReminder());
            }
        }
        // The adapter is rebuilt on every return, so a deletion made in the setting screen shows
        // up.
        adapter.getData().clear();
        adapter.getData().addAll(AppConfig.getInstance().getEventReminderList());
        adapter.notifyDataSetChanged();
        // A confirmed add or edit (result 100) or a deletion (RESULT_OK) is written to the device.
        if(resultCode == REQUEST_CODE || resultCode == RESULT_OK){
            NotifyWriteUtils.getInstance().write(CommandUtils.sendCusEventReminderStart(AppConfig.getInstance().getEventReminderList()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(timeoutDisRun);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String command) {
        // The list goes out three reminders per write; 7 reminders give sublists [0,3), [3,6) and
        // [6,7).
        if (TextUtils.equals("event_reminder_start",command)) {//分片传输数据
            List<EventReminder> eventReminders = AppConfig.getInstance().getEventReminderList();
            for (int i = 0; i < eventReminders.size(); i += 3) {
                NotifyWriteUtils.getInstance().write(CommandUtils.sendCusEventReminder(eventReminders.subList(i,Math.min(i+3,eventReminders.size()))));
            }
        }else if(TextUtils.equals("event_reminder",command)){
            // The final event closes the exchange: the end command is written, the timeout is
            // removed and the dialog is closed.
            NotifyWriteUtils.getInstance().write(CommandUtils.sendCusEventReminderEnd());
            handler.removeCallbacks(timeoutDisRun);
            disDlg();
        }
    }

    private void disDlg() {
        // The guard allows both the timeout and the final event to call this without a double
        // dismiss.
        if (tipDialog != null && tipDialog.isShowing())
            tipDialog.dismiss();
    }
}
