/*
 * Shows and edits the device's list of automatic blood-pressure measurement schedules. On init it
 * asks the device for the current schedules; the reply arrives as a BpMonitBean event that becomes
 * the shared bpMonitBean and fills the list. Toggling, swipe-deleting or returning from the edit
 * screen changes bpMonitBean's map in place and writes the whole bean back to the device. The
 * device's acknowledgement (cmd 3, key 33) then triggers a fresh read, so the list settles on what
 * the device holds. Most actions are ignored while BleUtils reports the device busy.
 */
package com.brirolor.maswear.function.device.healthsetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.function.device.healthsetting.adapter.BpMonitAdapter;
import com.brirolor.maswear.function.device.healthsetting.bean.BpMonitBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BPSettingFragment extends BaseHealthFragment {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.health_bp_listview)
    SwipeRecyclerView bpListView;
    @BindView(R.id.health_bp_add_img)
    ImageView imageAddView;
    /**
     * Main-looper handler used only for the 10-second dialog timeout in loadData; the reply
     * handler cancels it with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first device reply arrives, and most edit paths return early while it is
     * null.
     */
    private BpMonitBean bpMonitBean;

    private BpMonitAdapter bpMonitAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setting_bp;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setTitleBold(R.string.blood_pressure_auto_test_text, ContextCompat.getColor(getActivity(), R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.white);
        titleBar.setDividerShow();
        bpListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 左右及顶部偏移量
                int leftAndRight = QMUIDisplayHelper.dpToPx(16);
                int bottom = QMUIDisplayHelper.dpToPx(180);
                // view相对应的位置
                int position = parent.getChildAdapterPosition(view);
                // 获取adapter的条目总数
                int itemCount = parent.getAdapter().getItemCount();
                // Rect的属性赋值
                outRect.left = leftAndRight;
                outRect.right = leftAndRight;
                outRect.top = leftAndRight;
                // 如果该条目是最后一条的话，设置它的底部间距
                outRect.bottom = position == itemCount - 1 ? bottom : 0;
            }

        });
        bpListView.setSwipeMenuCreator(mSwipeMenuCreator);
        //设置菜单点击注册
        bpListView.setOnItemMenuClickListener(listener);
        bpMonitAdapter = new BpMonitAdapter();
        bpListView.setAdapter(bpMonitAdapter);
        // When the device is busy, notifyItemChanged rebinds the row from unchanged data, which
        // puts the switch back where it was.
        bpMonitAdapter.setOnSwitchChangeListener((objects, position, checked) -> {
            if(!BleUtils.isDeviceIdle()){
                bpMonitAdapter.notifyItemChanged(position);
            }else {
                if(bpMonitBean == null){
                    bpMonitAdapter.notifyItemChanged(position);
                    return;
                }
                tipDialog.show();
                // Stores 1 for on and 0 for off, replaces the entry under the schedule's own
                // index, and sends the full bean rather than just this change.
                objects.setPowerSwitch(checked ? 1 : 0);
                bpMonitBean.getBpMonitList().put(objects.getIndex(), objects);
                NotifyWriteUtils.getInstance().write(CommandUtils.setBpMonitMeasure(bpMonitBean));
            }
        });
        bpMonitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the editor with the tapped schedule; the tap is ignored before the first
                // reply or while the device is busy.
                BpMonitBean.BpMonit bpMonit= (BpMonitBean.BpMonit) adapter.getItem(position);
                if(bpMonitBean == null){
                    return;
                }
                if(BleUtils.isDeviceIdle()){
                    gotoBpEditActivity(bpMonit);
                }
            }
        });
        loadData(true);
    }

    /**
     * Sends the read command and posts a fallback that closes the dialog after 10 seconds if no
     * reply comes; the isAdded check skips the dialog once the fragment is removed.
     */
    private void loadData(boolean showDialog){
        if(showDialog) {
            tipDialog.show();
        }
        NotifyWriteUtils.getInstance().write(CommandUtils.getBpMonitMeasure());
        handler.postDelayed(() -> {
            if (!isAdded()) {
                return;
            }
            tipDialog.dismiss();
        }, 10 * 1000);
    }

    // 右侧滑动删除菜单
    private final SwipeMenuCreator mSwipeMenuCreator = (menu, rightMenu, viewType) ->
            rightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                    .setWidth(QMUIDisplayHelper.dp2px(getActivity(),95)).setImage(R.mipmap.icon_alarm_delete));


    private final OnItemMenuClickListener listener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            if (BleUtils.isDeviceIdle() && bpMonitBean != null) {
                tipDialog.show();
                // The row position only finds the schedule; removal is by its index key in the
                // map, so rows and keys need not line up.
                BpMonitBean.BpMonit bpMonit = bpMonitAdapter.getData().get(position);
                bpMonitBean.getBpMonitList().remove(Integer.valueOf(bpMonit.getIndex()));
                // Lowers the count by one but never below zero: with currentNum 0, num becomes -1
                // and is reset to 0.
                int num=bpMonitBean.getCurrentNum() - 1;
                if (num < 0) {
                    num = 0;
                }
                bpMonitBean.setCurrentNum(num);
                NotifyWriteUtils.getInstance().write(CommandUtils.setBpMonitMeasure(bpMonitBean));
                // Only the menu closes here; the row disappears after the device acknowledges and
                // receiveSetResult reloads the list.
                menuBridge.closeMenu();
            }
        }
    };


    @OnClick({R.id.health_bp_add_img})
    public void onClick(View view) {
        if (!BleUtils.isDeviceIdle()) {
            return;
        }
        switch (view.getId()) {
            case R.id.health_bp_add_img:
                if (bpMonitBean == null) {
                    return;
                }
                // Adding stops once the count reaches the limit, for example 3 of 3.
                if (bpMonitBean.getCurrentNum() >= bpMonitBean.getMaxNum()) {
                    return;
                }
                BpMonitBean.BpMonit bpMonit = new BpMonitBean.BpMonit();
                // The new schedule's key is the lowest index not yet in use; for example, keys
                // 1 and 2 give index 0.
                int index = 0;
                while (bpMonitBean.getBpMonitList().containsKey(index)) {
                    index++;
                }
                bpMonit.setIndex(index);
                gotoBpEditActivity(bpMonit);
                break;
            default:
                break;
        }
    }


    private void gotoBpEditActivity(BpMonitBean.BpMonit bpMonit){
        Intent bpSettingIntent = new Intent(getActivity(), BpEditSetActivity.class);
        bpSettingIntent.putExtra("BpMonit", bpMonit);
        // Request code and extra key "BpMonit" must match the checks in onActivityResult.
        startActivityForResult(bpSettingIntent, BpEditSetActivity.REQUST_CODE);
    }



    /**
     * Stores the reply even when it is null, closes the dialog and cancels the pending timeout; a
     * null reply leaves the shown list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rresultBpMonitInfo(BpMonitBean monitBean) {
        bpMonitBean = monitBean;
        tipDialog.dismiss();
        handler.removeCallbacksAndMessages(null);
        if (monitBean == null) {
            return;
        }
        bpMonitAdapter.setList(monitBean.getBpMonitList().values());
        // The add image is hidden while the count is at or above the limit.
        imageAddView.setVisibility(monitBean.getCurrentNum() >= monitBean.getMaxNum() ? View.GONE : View.VISIBLE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(DeviceSettingEvent event) {
        // Only the blood-pressure cmd is handled here, while the base class's settingResult takes
        // the drink-water cmd. Either outcome reloads from the device so the list matches it.
        if (event.getCmd() == CommandUtils.REMIND_BP_MONIT && event.getKey() == CommandUtils.KEY_HEALTH_REMIND) {
            tipDialog.dismiss();
            loadData(true);
            if (event.isSuccess()) {
                ToastTool.showNormalShort(getActivity(), R.string.setting_success_text);
            } else {
                ToastTool.showNormalShort(getActivity(), R.string.setting_fail_text);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled edit, changes nothing.
        if (requestCode == BpEditSetActivity.REQUST_CODE && Activity.RESULT_OK == resultCode) {
            if (bpMonitBean == null) {
                return;
            }
            tipDialog.show();
            BpMonitBean.BpMonit bpMonit = (BpMonitBean.BpMonit) data.getSerializableExtra("BpMonit");
            // An edited or new schedule always comes back switched on.
            bpMonit.setPowerSwitch(1);
            bpMonitBean.getBpMonitList().put(bpMonit.getIndex(), bpMonit);
            // The count is recomputed from the map size, so editing an existing entry leaves it
            // unchanged and a new key raises it by one.
            bpMonitBean.setCurrentNum(bpMonitBean.getBpMonitList().size());
            bpMonitAdapter.setList(bpMonitBean.getBpMonitList().values());
            imageAddView.setVisibility(bpMonitBean.getCurrentNum() >= bpMonitBean.getMaxNum() ? View.GONE : View.VISIBLE);
            // Cached in AppConfig and shown locally before the write; the device's acknowledgement
            // then reloads it.
            AppConfig.getInstance().setBpMonitBean(bpMonitBean);
            NotifyWriteUtils.getInstance().write(CommandUtils.setBpMonitMeasure(bpMonitBean));

        }
    }
}
