/*
 * Lets the user pick a workout type from a grid and push it to the connected device over BLE. init
 * builds the grid, a progress dialog and a confirmation dialog, and registers with EventBus. It
 * then shows the progress dialog and writes a request for the device's workout list. The reply
 * arrives as a WorkoutBean event that fills the grid with every category sorted by type, and the
 * radio group then filters it by category. Confirming writes a push command, and a
 * DeviceSettingEvent with key 27 marks that workout as pushed and closes the dialog.
 */
package com.brirolor.maswear.function.device;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.bean.WorkoutBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.function.device.adapter.WorkoutAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动推送
 *
 */
public class WorkoutPushActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.workout_push_rg)
    RadioGroup radioGroup;
    @BindView(R.id.workout_push_recycler)
    RecyclerView workoutRecycler;

    private WorkoutAdapter workoutAdapter;
    /**
     * Latest list received from the device. It stays null until the first WorkoutBean event, and
     * both the radio filter and setStatus read it.
     */
    private WorkoutBean workoutBean;
    /**
     * Spinner shown while waiting for the device's workout list. It cannot be cancelled, so it
     * stays until receiveEvent dismisses it.
     */
    private QMUITipDialog mTipDialog;
    /**
     * One confirmation dialog reused for every push; initDialog fills the four view fields below
     * from its layout.
     */
    private Dialog pushDialog;
    private TextView pushTitleTv;
    private ImageView pushImg;
    private TextView pushConfirmTv;
    private TextView closeTv;
    /**
     * Workout chosen in the grid. The push command and the acknowledgement handler both read it,
     * so it must stay the same until the acknowledgement arrives.
     */
    private WorkoutBean.Workout workout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_workout_push;
    }

    @Override
    protected void init() {
        titleBar.setTitleBold(R.string.workout_push, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.white);
        titleBar.setDividerShow();

        // Registered before the request is written at the end of init, so the reply event cannot
        // arrive before this activity is listening.
        EventBus.getDefault().register(this);
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(1).create();
        mTipDialog.setCancelable(false);
        // Must run before any grid tap, because the click listener below writes into the dialog's
        // views.
        initDialog();
        workoutAdapter = new WorkoutAdapter(R.layout.item_device_workout);
        workoutAdapter.setOnClickListener((workout)->{
            // Status 0 means not yet pushed. setStatus changes it to 1 after the device
            // acknowledges, and any other status only shows a toast.
            if(workout.getStatus() == 0){
                // If the device is not idle the tap is ignored without a message.
                if (BleUtils.isDeviceIdle()) {
                    this.workout = workout;
                    pushTitleTv.setText(workout.getName());
                    pushImg.setImageResource(workout.getIconId());
                    // Resets the dialog after an earlier push, which left the confirm button
                    // disabled, its text set to pushing and the close button hidden.
                    pushConfirmTv.setClickable(true);
                    pushConfirmTv.setText(R.string.start_push);
                    if(closeTv.getVisibility() == View.GONE)
                        closeTv.setVisibility(View.VISIBLE);
                    pushDialog.show();
                }
            }else{
                ToastTool.showNormalShort(WorkoutPushActivity.this,getString(R.string.have_push_workout_text));
            }
        });
        workoutRecycler.setLayoutManager(new GridLayoutManager(this,3));
        workoutRecycler.setAdapter(workoutAdapter);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The adapter's list is cleared in place and refilled, so the notifyDataSetChanged at
            // the end of this handler is what redraws the grid.
            workoutAdapter.getData().clear();
            // Every category list is sorted by type on each tab change, so a single category shows
            // in ascending type order. The all tab joins the sorted lists category by category, so
            // it is ordered only within each category. For example, common types 3 and 1 plus ball
            // type 2 show as 1, 3, 2 here but as 1, 2, 3 after receiveEvent.
            Collections.sort(workoutBean.getCommonList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            Collections.sort(workoutBean.getOutdoorList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            Collections.sort(workoutBean.getDanceList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            Collections.sort(workoutBean.getBoxingList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            Collections.sort(workoutBean.getEquipmentList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            Collections.sort(workoutBean.getBallList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            Collections.sort(workoutBean.getSkiList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            Collections.sort(workoutBean.getCoreList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            Collections.sort(workoutBean.getLeisureList(), Comparator.comparingInt(WorkoutBean.Workout::getType));
            // An id that matches no case leaves the grid empty.
            switch (checkedId){
                case R.id.workout_push_all_rb:
                    workoutAdapter.addData(workoutBean.getCommonList());
                    workoutAdapter.addData(workoutBean.getBallList());
                    workoutAdapter.addData(workoutBean.getOutdoorList());
                    workoutAdapter.addData(workoutBean.getEquipmentList());
                    workoutAdapter.addData(workoutBean.getLeisureList());
                    workoutAdapter.addData(workoutBean.getCoreList());
                    workoutAdapter.addData(workoutBean.getSkiList());
                    workoutAdapter.addData(workoutBean.getBoxingList());
                    workoutAdapter.addData(workoutBean.getDanceList());
                    break;
                case R.id.workout_push_common_rb:
                    workoutAdapter.addData(workoutBean.getCommonList());
                    break;
                case R.id.workout_push_ball_rb:
                    workoutAdapter.addData(workoutBean.getBallList());
                    break;
                case R.id.workout_push_outdoor_rb:
                    workoutAdapter.addData(workoutBean.getOutdoorList());
                    break;
                case R.id.workout_push_equipment_rb:
                    workoutAdapter.addData(workoutBean.getEquipmentList());
                    break;
                case R.id.workout_push_leisure_rb:
                    workoutAdapter.addData(workoutBean.getLeisureList());
                    break;
                case R.id.workout_push_core_rb:
                    workoutAdapter.addData(workoutBean.getCoreList());
                    break;
                case R.id.workout_push_ski_rb:
                    workoutAdapter.addData(workoutBean.getSkiList());
                    break;
                case R.id.workout_push_boxing_rb:
                    workoutAdapter.addData(workoutBean.getBoxingList());
                    break;
                case R.id.workout_push_dance_rb:
                    workoutAdapter.addData(workoutBean.getDanceList());
                    break;
                default:
                    break;
            }
            workoutAdapter.notifyDataSetChanged();
        });
        // Shown before the request is sent; only receiveEvent dismisses it.
        mTipDialog.show();
        NotifyWriteUtils.getInstance().write(CommandUtils.requestWorkout());
    }

    private void initDialog(){
        // Inflated with no parent because the dialog supplies its own container through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.layout_workout_push,null);
        pushTitleTv = view.findViewById(R.id.workout_push_dialog_title_tv);
        pushImg = view.findViewById(R.id.workout_push_dialog_type_img);
        pushConfirmTv = view.findViewById(R.id.workout_push_dialog_confirm_tv);
        closeTv = view.findViewById(R.id.close_tv);
        // Disables itself and hides the close button while the push is pending. The dialog is not
        // cancelable, so after this only the acknowledgement in receiveSettingAck closes it.
        pushConfirmTv.setOnClickListener((v)->{
            pushConfirmTv.setClickable(false);
            pushConfirmTv.setText(R.string.pushing);
            closeTv.setVisibility(View.GONE);
            // Pushes the type of the workout chosen in the grid.
            NotifyWriteUtils.getInstance().write(CommandUtils.pushWorkout(workout.getType()));
        });
        closeTv.setOnClickListener((v)->{
            pushDialog.dismiss();
        });
        pushDialog = new Dialog(this, R.style.MyDialogTheme);
        // Back presses and outside taps do not close the dialog; only the close button or the
        // acknowledgement does.
        pushDialog.setCancelable(false);
        pushDialog.setContentView(view);
    }

    /**
     * Runs on the main thread because it touches views. It replaces the cached bean, refills the
     * grid with every category and sorts the combined list by type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(WorkoutBean workout){
        workoutBean = workout;
        mTipDialog.dismiss();
        workoutAdapter.getData().clear();
        workoutAdapter.addData(workoutBean.getCommonList());
        workoutAdapter.addData(workoutBean.getBallList());
        workoutAdapter.addData(workoutBean.getOutdoorList());
        workoutAdapter.addData(workoutBean.getEquipmentList());
        workoutAdapter.addData(workoutBean.getLeisureList());
        workoutAdapter.addData(workoutBean.getCoreList());
        workoutAdapter.addData(workoutBean.getSkiList());
        workoutAdapter.addData(workoutBean.getBoxingList());
        workoutAdapter.addData(workoutBean.getDanceList());
        // Sorts only the adapter's own list. The category lists in workoutBean keep their received
        // order until the radio handler sorts them.
        Collections.sort(workoutAdapter .getData(), Comparator.comparingInt(WorkoutBean.Workout::getType));
        workoutAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSettingAck(DeviceSettingEvent event){
        // Only this key is handled, and only while the confirmation dialog is open, so the same key
        // with no push pending is ignored.
        if(event.getKey() == CommandUtils.KEY_WORKOUT_PUSH  && pushDialog.isShowing()){
            // Marks the item first, so the redraw below already shows it as pushed and later taps
            // on it only show the toast.
            setStatus(workout.getType());
            pushDialog.dismiss();
            ToastTool.showNormalShort(this,getString(R.string.setting_success_text));
            workoutAdapter.notifyDataSetChanged();
        }
    }

    // 按运动类型在所属分类列表中标记为已推送
    private void setStatus(int type){
        // The type decides which category list is searched. indexOf finds the chosen workout in
        // that list by equals, and that element gets status 1. For example, type 14 goes to the
        // outdoor list and type 92 to the dance list. A type with no case leaves every status
        // unchanged.
        switch (type){
            case 1:
            case 3:
            case 4:
            case 5:
            case 9:
            case 17:
            case 24:
            case 30:
                workoutBean.getCommonList().get(workoutBean.getCommonList().indexOf(workout)).setStatus(1);
                break;
            case 2:
            case 14:
            case 15:
            case 18:
            case 26:
            case 27:
            case 28:
            case 31:
            case 35:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
                workoutBean.getOutdoorList().get(workoutBean.getOutdoorList().indexOf(workout)).setStatus(1);
                break;
            case 6:
            case 12:
            case 36:
            case 41:
            case 42:
            case 43:
            case 44:
            case 86:
                workoutBean.getSkiList().get(workoutBean.getSkiList().indexOf(workout)).setStatus(1);
                break;
            case 7:
            case 13:
            case 37:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                workoutBean.getEquipmentList().get(workoutBean.getEquipmentList().indexOf(workout)).setStatus(1);
                break;
            case 8:
            case 11:
            case 19:
            case 20:
            case 22:
            case 33:
            case 38:
            case 45:
            case 46:
            case 50:
            case 52:
            case 54:
            case 56:
            case 57:
            case 59:
            case 60:
            case 62:
            case 63:
            case 64:
                workoutBean.getBallList().get(workoutBean.getBallList().indexOf(workout)).setStatus(1);
                break;
            case 10:
            case 21:
            case 34:
            case 40:
            case 47:
            case 48:
            case 61:
            case 84:
            case 85:
                workoutBean.getCoreList().get(workoutBean.getCoreList().indexOf(workout)).setStatus(1);
                break;
            case 16:
            case 25:
            case 29:
            case 49:
            case 51:
            case 58:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
                workoutBean.getBoxingList().get(workoutBean.getBoxingList().indexOf(workout)).setStatus(1);
                break;
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
                workoutBean.getDanceList().get(workoutBean.getDanceList().indexOf(workout)).setStatus(1);
                break;
            case 23:
            case 32:
            case 39:
            case 53:
            case 55:
            case 81:
            case 82:
            case 83:
                workoutBean.getLeisureList().get(workoutBean.getLeisureList().indexOf(workout)).setStatus(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in init, so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
