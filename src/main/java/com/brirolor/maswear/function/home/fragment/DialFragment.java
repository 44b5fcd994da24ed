/*
 * Shows the watch-dial screen as four tabs (mall, my dials, custom, and a fourth slot that holds
 * either the preview page or the VIP page) in a ViewPager2 whose swipe input is turned off, so
 * pages change only through tab clicks, events and connection callbacks. fragmentList and the
 * adapter are kept in step by hand: every swap of the fourth slot edits the list and then calls
 * the adapter's remove, add and set methods with index 3. selectedPage is the shared cursor that
 * click handlers, EventBus events and the BLE disconnect callback write; they then move the pager
 * and call setTab and setTabTitle to repaint titles, radio buttons and the fourth tab. The save
 * button appears only while page 1 or 2 is at rest, and it routes to that page's saveChange. The
 * EventBus and MBleManager registrations made in init are undone in onDestroy.
 */
package com.brirolor.maswear.function.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseStatusBarFragment;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.function.home.fragment.adapter.DialVpAdapter;
import com.brirolor.maswear.function.home.fragment.dial.fragment.DialMallFragment;
import com.brirolor.maswear.function.home.fragment.dial.fragment.DiyDialFragment;
import com.brirolor.maswear.function.home.fragment.dial.fragment.MyDialFragment;
import com.brirolor.maswear.function.home.fragment.dial.fragment.PreviewDialFragment;
import com.brirolor.maswear.function.home.fragment.dial.fragment.VipDialFragment;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 表盘界面
 */
public class DialFragment extends BaseStatusBarFragment implements BleStateListener {


    /**
     * Tab row container; it is only used to request a relayout after the tab states are repainted.
     */
    @BindView(R.id.dial_tab_layout)
    LinearLayout dial_tab_layout;
    // 商城界面
    private DialMallFragment mallFragment;
    // 我的界面
    private MyDialFragment myFragment;
    // 自定义界面
    private DiyDialFragment diyFragment;
    // vip 表盘
    private VipDialFragment vipDialFragment;
    // 预览界面
    private PreviewDialFragment previewFragment;

    /**
     * Ordered pages handed to the adapter. Positions match the selectedPage codes 0 to 3, and only
     * the fourth entry is ever swapped.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private DialVpAdapter adapter;
    @BindView(R.id.fragment_dial_mall_title_tv)
    MarqueeTextView mallTitleTv;
    @BindView(R.id.fragment_dial_my_title_tv)
    MarqueeTextView myTitleTv;
    @BindView(R.id.fragment_dial_diy_title_tv)
    MarqueeTextView diyTitleTv;
    @BindView(R.id.fragment_dial_preview_title_tv)
    MarqueeTextView previewTitleTv;
    @BindView(R.id.fragment_dial_mall_title_rbtn)
    RadioButton mallRBtn;
    @BindView(R.id.fragment_dial_my_title_rbtn)
    RadioButton myRBtn;
    @BindView(R.id.fragment_dial_diy_title_rbtn)
    RadioButton diyRBtn;
    @BindView(R.id.fragment_dial_preview_title_rbtn)
    RadioButton previewRBtn;

    @BindView(R.id.fragment_dial_view_pager)
    ViewPager2 viewPager;

    @BindView(R.id.fragment_dial_preview_title_rl)
    RelativeLayout previewTitleRl;
    @BindView(R.id.fragment_dial_save_tv)
    TextView saveTv;
    //是否可以选择另外三个table切换
    private boolean isClickAble = false;

    /**
     * Starts at 3 so a fresh screen opens on the fourth slot; onResume also restores the pager to
     * this value.
     */
    private int selectedPage = 3; // 0-商城 1-我的 2-自定义 3-预览/vip表盘
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dial;
    }


    /**
     * Listeners are registered first, then the pages are built with previewFragment in slot 3.
     * vipDialFragment is created here but only enters the list through setFunction. setCurrentItem
     * runs right after setAdapter so the first page shown matches selectedPage.
     */
    @Override
    protected void init() {
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 添加设备连接状态监听
        MBleManager.getInstance().addConnectStateListener(this);
        mallFragment = new DialMallFragment(); // 商城
        myFragment = new MyDialFragment();  // 我的
        diyFragment = new DiyDialFragment(); // 自定义
        previewFragment = new PreviewDialFragment(); // 普通
        vipDialFragment = new VipDialFragment(); // vip
        fragmentList.add(mallFragment);
        fragmentList.add(myFragment);
        fragmentList.add(diyFragment);
        fragmentList.add(previewFragment);

        adapter = new DialVpAdapter(this, fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedPage);
        // Keeps up to two pages on each side alive; from page 3, pages 1 and 2 stay created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping is off, so positions come only from setCurrentItem calls. Syncing here
                // keeps save routing right when the pager is moved without touching selectedPage,
                // as setFunction does.
                selectedPage = position;
                LogUtils.e("tab----->" + selectedPage);
                setTabTitle();
                // Save is shown only for "my" (1) and "custom" (2). Other pages rely on the hide
                // done in onPageScrollStateChanged or onClick.
                if (position == 1 || position == 2) {
                    saveTv.setVisibility(View.VISIBLE); // 显示"保存"按钮
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // An offset of exactly 0 means the pager has settled on position. For example,
                // offset 0.4 between pages 1 and 2 keeps the button hidden.
                if (positionOffset == 0f && (position == 1 || position == 2)) {
                    saveTv.setVisibility(View.VISIBLE); // 显示"保存"按钮
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Any drag or settle hides the button; it comes back only through the two
                // callbacks above.
                if (state != ViewPager2.SCROLL_STATE_IDLE){
                    saveTv.setVisibility(View.GONE); // 隐藏"保存"按钮
                }
            }
        });

        // 禁止左右滑动切换
        viewPager.setUserInputEnabled(false);
        // A watch connected before this screen existed: its functions and bind were posted then.
        if (MBleManager.getInstance().isConnect()) {
            setFunction(AppConfig.getInstance().getDeviceFun());
            receiveEvent(Constants.EVENT_DEVICE_BIND_SUCCESS);
        }
    }
    @OnClick({R.id.fragment_dial_mall_title_rl, R.id.fragment_dial_my_title_rl,
                R.id.fragment_dial_diy_title_rl,
                R.id.fragment_dial_preview_title_rl,
                R.id.fragment_dial_save_tv})
    public void onClick(View view) {
        // Save dispatches on selectedPage, not on the pager's current item, so on page 0 or 3 the
        // click does nothing.
        int id = view.getId();
        if (id == R.id.fragment_dial_save_tv) {
            if (selectedPage == 1){ // 我的
                myFragment.saveChange();
            } else if (selectedPage == 2){ // 自定义
                diyFragment.saveChange();
            }
        } else {
            // Hidden before the switch, so even a tab click rejected by the idle check below
            // leaves save hidden.
            saveTv.setVisibility(View.GONE); // 隐藏"保存"按钮
            switch (id) {
                case R.id.fragment_dial_mall_title_rl: // 商城
                    // Tabs 0 to 2 require BleUtils.isDeviceIdle(). On failure a toast and an early
                    // return leave selectedPage, the pager and the titles unchanged. The preview
                    // tab has no such check.
                    if (!BleUtils.isDeviceIdle()){
                        ToastTool.showNormalShort(mActivity,R.string.text_connect_device_first);
                        return;
                    }
                    selectedPage = 0;
                    viewPager.setCurrentItem(selectedPage);
                    break;
                case R.id.fragment_dial_my_title_rl: // 我的
                    if (!BleUtils.isDeviceIdle()){
                        ToastTool.showNormalShort(mActivity,R.string.text_connect_device_first);
                        return;
                    }
                    selectedPage = 1;
                    viewPager.setCurrentItem(selectedPage);
                    break;
                case R.id.fragment_dial_diy_title_rl: // 自定义
                    if (!BleUtils.isDeviceIdle()){
                        ToastTool.showNormalShort(mActivity,R.string.text_connect_device_first);
                        return;
                    }
                    selectedPage = 2;
                    viewPager.setCurrentItem(selectedPage);
                    break;
                case R.id.fragment_dial_preview_title_rl: // 预览
                    selectedPage = 3;
                    viewPager.setCurrentItem(selectedPage);
                    break;
            }
            // Repaints only after an accepted tab change.
            setTabTitle();
        }

    }


    /**
     * Repaints in three passes. First the base colours: tabs 0 to 2 are gray unless isClickAble is
     * set, and the fourth tab is always black. Then the fourth tab's visibility and label. Last,
     * the selectedPage tab is turned green and its radio button checked. Example: isClickAble
     * false and selectedPage 3 give three gray tabs and a green, checked fourth tab.
     */
    private void setTabTitle() {
        // 默认字体颜色值
        mallTitleTv.setTextColor(isClickAble ?
                ContextCompat.getColor(mActivity, R.color.color_black_4) : ContextCompat.getColor(mActivity, R.color.color_gray_14));
        myTitleTv.setTextColor(isClickAble ?
                ContextCompat.getColor(mActivity, R.color.color_black_4) : ContextCompat.getColor(mActivity, R.color.color_gray_14));
        diyTitleTv.setTextColor(isClickAble ?
                ContextCompat.getColor(mActivity, R.color.color_black_4) : ContextCompat.getColor(mActivity, R.color.color_gray_14));
        previewTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_black_4));

        // No stored device or not bound: the fourth tab is shown as preview. Bound custom device:
        // shown, labelled VIP dial when connected and preview otherwise. Bound non-custom device:
        // hidden when connected, and its visibility is left as it was when not connected.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean == null || !deviceBean.isBind()) {
            previewTitleRl.setVisibility(View.VISIBLE);
            previewTitleTv.setText(R.string.text_preview);
        }else {
            if (AppConfig.getInstance().getDeviceFun().isCustomDevice()){
                previewTitleRl.setVisibility(View.VISIBLE);
                if (!MBleManager.getInstance().isConnect()){
                    previewTitleTv.setText(R.string.text_preview);
                }else {
                    previewTitleTv.setText(R.string.text_vip_dial);
                }
            }else {
                // 已连接就隐藏
                if (MBleManager.getInstance().isConnect()){
                    previewTitleRl.setVisibility(View.GONE);
                }
            }
        }

        // 被选中的颜色值
        mallRBtn.setChecked(false);
        myRBtn.setChecked(false);
        diyRBtn.setChecked(false);
        previewRBtn.setChecked(false);
        // There is no default case, so a value outside 0 to 3 leaves every radio button unchecked.
        switch (selectedPage){
            case 0:
                mallTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
                mallRBtn.setChecked(true);
                break;
            case 1:
                myTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
                myRBtn.setChecked(true);
                break;
            case 2:
                diyTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
                diyRBtn.setChecked(true);
                break;
            case 3:
                previewTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
                previewRBtn.setChecked(true);
                break;

        }

        dial_tab_layout.requestLayout(); // 重新刷新控件状态
    }

    // 改变Fragment中的表盘
    @Subscribe(threadMode = ThreadMode.MAIN) // 解析绑定手环的功能
    public void setFunction(DeviceFunEvent deviceFunEvent) {
        // 把原来预览fragment当做被删除对象
        if (fragmentList.remove(previewFragment)) {
            // When present, previewFragment is dropped from both the list and adapter slot 3 before
            // the branch decides what goes back in.
            adapter.removeFragment(3);
        }
        // 判断功能
        if (deviceFunEvent.isCustomDevice()) {// 是自定义功能
            // The VIP page is appended only if it is absent; with three pages left it lands at
            // index 3. The pager then jumps to mall without animation.
            if (!fragmentList.contains(vipDialFragment)) {
                // 第三个fragment替换为vipfragment
                fragmentList.add(vipDialFragment);
                // 更新第三个fragment为当前fragment
                adapter.addFragment(3,vipDialFragment);
                adapter.setFragmentList(fragmentList); // 设置fragmentList
                viewPager.setCurrentItem(0,false); // 设置商城页面
            }
        } else {  // 不是自定义功能
            // Reverses the VIP swap: VIP out of slot 3, preview back in, and jump to mall.
            if (fragmentList.contains(vipDialFragment)){
                fragmentList.remove(vipDialFragment);
                adapter.removeFragment(3);
                // 把预览页面添加回第三个fragment
                fragmentList.add(previewFragment);
                adapter.addFragment(3,previewFragment);
                adapter.setFragmentList(fragmentList);
                viewPager.setCurrentItem(0,false); // 设置商城页面
            }else {
                // Neither page is present here, so the adapter is given the three-page list.
                adapter.setFragmentList(fragmentList);
            }
        }
        LogUtils.e("DialFragmentList-------setFunction"  + Arrays.toString(fragmentList.toArray()));
    }

    /**
     * Applies the same fourth-tab rules as setTabTitle, but without recolouring. For a bound
     * non-custom device it also moves the pager to mall when connected and shows the tab again
     * when not connected. It never writes selectedPage itself.
     */
    private void setTab(){
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean == null || !deviceBean.isBind()) { // 手环没有绑定
            previewTitleRl.setVisibility(View.VISIBLE);
            previewTitleTv.setText(R.string.text_preview);
        }else { // 手环绑定
            if (AppConfig.getInstance().getDeviceFun().isCustomDevice()){
                previewTitleRl.setVisibility(View.VISIBLE);
                if (!MBleManager.getInstance().isConnect()){ // 已经绑定但是没有连接
                    previewTitleTv.setText(R.string.text_preview);
                }else { // 手环绑定且已经连接
                    previewTitleTv.setText(R.string.text_vip_dial);
                }
            }else {
                // 已连接就隐藏
                if (MBleManager.getInstance().isConnect()){ //连接
                    previewTitleRl.setVisibility(View.GONE); // 不显示
                    viewPager.setCurrentItem(0); // 设置商城页面
                }else if (!MBleManager.getInstance().isConnect()){ // 未连接
                    previewTitleRl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String event) {
        // Unbinding puts preview back in slot 3, moves to it and greys out the other tabs. setTab
        // runs before setTabTitle because both read the stored device info and the connection
        // state.
        if (event.equals("event_unbind_device")) {// 解绑手环
            if (fragmentList.contains(vipDialFragment)) {
                fragmentList.remove(vipDialFragment);
                adapter.removeFragment(3);
            }
            // 是否添加到第三个fragment
            if (!fragmentList.contains(previewFragment)){
                fragmentList.add(previewFragment);
                // 更新第三个fragment为当前fragment
                adapter.addFragment(3,previewFragment);
                adapter.setFragmentList(fragmentList);
            }
            selectedPage = 3;
            viewPager.setCurrentItem(selectedPage);
            isClickAble = false;
            setTab();
            setTabTitle();
            LogUtils.e("DialFragmentList-------receiveEvent" +Arrays.toString(fragmentList.toArray()));
        }
        else if ("event_go_vip_fragment".equals(event)) { // 前往vip表盘界面
            isClickAble = true;
            selectedPage = 3;
            viewPager.setCurrentItem(selectedPage);
            setTab();
            setTabTitle();
        }
        else if ("event_device_bind_success".equals(event)) { //成功绑定
            isClickAble = true;
            selectedPage = 0;
            setTab();
            setTabTitle();
        }else if ("event_device_connect_fail".equals(event)){ //设备连接失败
            selectedPage = 0;
            previewTitleRl.setVisibility(View.GONE);
            viewPager.setCurrentItem(selectedPage);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are null before init and after the view bindings are cleared. After the refresh,
        // the pager is set back to selectedPage without animation.
        if (adapter != null && viewPager != null) {
            // 刷新全部数据
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(selectedPage,false);
        }
    }
    @Override
    public void onDestroy() {
        // Mirrors the two registrations in init, so this fragment gets no event or connection
        // callbacks after it is destroyed.
        MBleManager.getInstance().removeConnectStateListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does the same slot-3 restore as the unbind event, but picks the page from the list size: 4
     * pages give 3, and 3 pages would give 2.
     */
    @Override
    public void onDisConnected() { // 断开连接 去除vip表盘
        if (fragmentList.contains(vipDialFragment)) {
            fragmentList.remove(vipDialFragment);
            adapter.removeFragment(3);
        }
        // 是否添加到第三个fragment
        if (!fragmentList.contains(previewFragment)){
            fragmentList.add(previewFragment);
            // 更新第三个fragment为当前fragment
            adapter.addFragment(3,previewFragment);
            adapter.setFragmentList(fragmentList);
        }
        selectedPage = fragmentList.size() > 3 ? 3 : fragmentList.size() - 1;
        viewPager.setCurrentItem(selectedPage);
        isClickAble = false;
        setTab();
        setTabTitle();
        LogUtils.e("DialFragmentList-------onDisConnected" +Arrays.toString(fragmentList.toArray()));
    }

    /**
     * The other connection callbacks are no-ops; the tabs react to a connection change only
     * through onDisConnected and the string events.
     */
    @Override
    public void onConnectFail() {
    }
    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }
}
