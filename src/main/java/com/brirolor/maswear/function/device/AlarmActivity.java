/*
 * Shows the alarms stored on the connected watch in a swipeable list, and lets the user switch,
 * delete, edit or add them. On start it asks the device for its alarms over BLE and shows a
 * loading dialog that cannot be cancelled. The reply arrives as an AlarmBean event, which fills
 * the list. Switching or deleting changes the shared AlarmBean held by AppConfig and writes the
 * whole alarm set back, and the device's DeviceSettingEvent closes the dialog. Editing and adding
 * happen in AlarmSettingActivity, and a successful result from it triggers a fresh read from the
 * device.
 */
package com.brirolor.maswear.function.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.function.device.adapter.AlarmAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Iterator;

public class AlarmActivity extends BaseActivity implements BleStateListener {

    @BindView(R.id.tb_title) TitleBar titleBar;
    @BindView(R.id.alarm_recycler_view) SwipeRecyclerView recyclerView;

    private AlarmAdapter adapter;
    private QMUITipDialog tipDialog;
    /**
     * Both the add and the edit launch use this code, so onActivityResult can recognise either
     * with one check.
     */
    private final int REQUEST_CODE = 100;
    /**
     * Only a swipe delete sets this. While it is non-null, receiveSetResult re-reads the alarm
     * list from the device after the write succeeds, then clears it.
     */
    private AlarmBean.Alarm deleteAlarm;

    /**
     * Bound to the main looper, so the timeout below runs on the UI thread, where the dialog may
     * be dismissed.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    // Hides the loading dialog if the device does not answer in time
    Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            tipDialog.dismiss();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void init() {

        View decorView = getWindow().getDecorView();
        // The light-status-bar flag needs API 23, so older releases keep the default bar style.
        // The fullscreen layout flag lets content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }

        titleBar.setTitleBold(R.string.text_alarm_setting, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setDividerShow();

        // onDestroy undoes both registrations; without that, the destroyed activity would keep
        // receiving events and BLE state callbacks.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);

        adapter = new AlarmAdapter(R.layout.item_device_alarm);

        // Acts only when the BLE link is idle. Otherwise the row is re-bound, so the toggle snaps
        // back to the stored state instead of showing a change that was never sent.
        adapter.setOnSwitchChangeListener((position, checked) -> {
            Object key = BleUtils.isDeviceIdle() ? findAlarmKey(AppConfig.getInstance().getAlarmBean(), adapter.getData().get(position)) : null;
            if (key != null){
                tipDialog.show();
                // The alarm is looked up in the AppConfig map by the row's own index. It is
                // changed in place, and then the whole bean is written to the device.
                AlarmBean.Alarm a = AppConfig.getInstance().getAlarmBean().getAlarmList().get(key);
                a.setPowerSwitch(checked?1:0);
                NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(AppConfig.getInstance().getAlarmBean()));
                handler.removeCallbacks(myRunnable);
                handler.postDelayed(myRunnable, 30*1000);
            }else {
                adapter.notifyItemChanged(position);
            }
        });

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Editing passes value 1 plus the alarm's own index, while adding passes value 0 and no
        // index.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(AlarmActivity.this, AlarmSettingActivity.class);
            intent.putExtra("value", 1);
            intent.putExtra("alarmIndex", ((AlarmBean.Alarm) adapter.getData().get(position)).getIndex());
            startActivityForResult(intent, REQUEST_CODE);
        });

        // The dialog is created after the listeners above are set. They only touch it once the
        // user interacts, and by then it exists.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        tipDialog.show();
        // The reply to this read arrives through receiveAlarmInfo; the 30-second post is the
        // fallback if none comes.
        NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());

        handler.postDelayed(myRunnable, 30*1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAlarmInfo(AlarmBean alarmBean){
        // Removing the pending timeout stops it from later dismissing a dialog shown for a write.
        tipDialog.dismiss();
        handler.removeCallbacks(myRunnable);
        refreshRecycler(alarmBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(DeviceSettingEvent bean){
        // Only alarm setting results that arrive while the dialog is showing are handled, so
        // results for other settings and late replies are ignored.
        if(bean.getKey()==CommandUtils.KEY_ALARM && tipDialog.isShowing()) {
            tipDialog.dismiss();
            handler.removeCallbacks(myRunnable);
            if (bean.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                // After a delete, the device's list is read back, and the dialog stays up until
                // receiveAlarmInfo repaints the rows.
                if (deleteAlarm != null) {
                    tipDialog.show();
                    NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());
                    handler.postDelayed(myRunnable, 30*1000);
                    deleteAlarm = null;
                }
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }


    private void refreshRecycler(AlarmBean alarmBean){
        // Replaces the rows with the map's values, in the map's iteration order, then redraws the
        // whole list.
        adapter.getData().clear();
        adapter.getData().addAll(alarmBean.getAlarmList().values());
        adapter.notifyDataSetChanged();
    }

    private Object findAlarmKey(AlarmBean alarmBean, AlarmBean.Alarm row) {
        for (Object key : alarmBean.getAlarmList().keySet()) {
            AlarmBean.Alarm a = alarmBean.getAlarmList().get(key);
            if (a.getIndex() == row.getIndex()) {
                return key;
            }
        }
        return null;
    }

    private final SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // Every row gets the same single delete button, 95 dp wide, on its right-hand swipe side.
        SwipeMenuItem deleteItem = new SwipeMenuItem(AlarmActivity.this)
                .setWidth(QMUIDisplayHelper.dp2px(this, 95))
                .setImage(R.mipmap.icon_alarm_delete);
        swipeRightMenu.addMenuItem(deleteItem);
    };

    private final OnItemMenuClickListener listener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            if (BleUtils.isDeviceIdle()){
                tipDialog.show();
                deleteAlarm = adapter.getData().get(adapterPosition);
                AlarmBean alarmBean = AppConfig.getInstance().getAlarmBean();
                // Removes the stored alarm whose index matches the swiped one. Breaking right
                // after the removal keeps the loop from advancing an iterator over a map that
                // just changed.
                boolean removed = false;
                Iterator iter = alarmBean.getAlarmList().keySet().iterator();
                while (iter.hasNext()) {
                    Integer key = (Integer) iter.next();
                    AlarmBean.Alarm a = alarmBean.getAlarmList().get(key);
                    if (a.getIndex()==deleteAlarm.getIndex()){
                        alarmBean.getAlarmList().remove(key);
                        removed = true;
                        break;
                    }
                }
                if (removed) {
                    // The count is lowered in the shared bean so that the add button's limit check
                    // sees the freed slot.
                    alarmBean.setCurrentNum(alarmBean.getCurrentNum()-1);
                    NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarmBean));
                    handler.removeCallbacks(myRunnable);
                    handler.postDelayed(myRunnable, 30*1000);
                } else {
                    tipDialog.dismiss();
                    deleteAlarm = null;
                }
                menuBridge.closeMenu();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE){
            // A cancelled return leaves the list as it is; only RESULT_OK re-reads it.
            if(Activity.RESULT_OK==resultCode){
                tipDialog.show();
                NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());
                handler.removeCallbacks(myRunnable);
                handler.postDelayed(myRunnable, 30*1000);
            }
        }
    }

    @OnClick(R.id.alarm_add_img)
    public void onClick(View view) {
        if (view.getId() == R.id.alarm_add_img) {
            // Adding is allowed only while the current count is below the maximum. For example,
            // with a maximum of 5 and 5 stored, the toast is shown instead.
            if (AppConfig.getInstance().getAlarmBean().getMaxNum() > AppConfig.getInstance().getAlarmBean().getCurrentNum()) {
                Intent intent = new Intent(AlarmActivity.this, AlarmSettingActivity.class);
                intent.putExtra("value", 0);
                startActivityForResult(intent,REQUEST_CODE);
            } else {
                ToastTool.showNormalShort(this, getString(R.string.text_alarm_num_max));
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(myRunnable);
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onDisConnected() {
        // A lost link means no reply will come, so the dialog is closed rather than left covering
        // the screen.
        if (tipDialog.isShowing()){
            tipDialog.dismiss();
        }
    }

    @Override
    public void onNotifySuccess(String sessiond) {

    }

    @Override
    public void onNotifyFail(String sessiond) {

    }
}
