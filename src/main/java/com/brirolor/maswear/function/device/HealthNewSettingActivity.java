/*
 * Health settings screen whose rows are shown or hidden according to the device capability flags
 * held by AppConfig. A click on a row opens either a measurement screen or SetHealthActivity with
 * a numeric page type. setItemView runs once from init, so visibility reflects the flags only as
 * they were when the screen was created. Every click is ignored unless BleUtils.isDeviceIdle() is
 * true. The BleStateListener callbacks have empty bodies, so connection events change nothing
 * here.
 */
package com.brirolor.maswear.function.device;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.function.device.healthsetting.SetHealthActivity;
import com.brirolor.maswear.function.home.activity.BoMeasureActivity;
import com.brirolor.maswear.function.home.activity.BpMeasureActivity;
import com.brirolor.maswear.function.home.activity.HrMeasureActivity;

public class HealthNewSettingActivity extends BaseActivity implements BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.health_setting_test_hr_ly)
    View testHrLayout;
    @BindView(R.id.health_setting_test_bp_ly)
    View testBpLayout;
    @BindView(R.id.health_setting_test_bo_ly)
    View testBoLayout;
    @BindView(R.id.health_setting_test_temp_ly)
    View testTempLayout;

    @BindView(R.id.health_set_item_hr)
    View itemHrView;
    @BindView(R.id.health_set_item_sedentary)
    View itemSedentaryView;
    @BindView(R.id.health_set_item_drinkwater)
    View itemDrinkWaterView;
    @BindView(R.id.health_set_item_sleep)
    View itemSleepView;
    @BindView(R.id.health_set_item_bp)
    View itemBpView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_new_setting;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitleBold(R.string.text_health_setting, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setDividerShow();
        setItemView();
    }

    private void setItemView() {
        int hrFun = AppConfig.getInstance().getDeviceFun().getHrFun(); // 0-无心率 1-心率 2-心率+血压 3-心率+血氧 4-心率+血压+血氧
        // Any value from 1 to 4 shows the heart-rate test. For example, hrFun 4 shows heart rate,
        // blood pressure and oxygen, while hrFun 3 hides blood pressure. A value of 0, or anything
        // outside 0 to 4, hides all three test rows.
        testHrLayout.setVisibility(hrFun > 0 && hrFun <= 4 ? View.VISIBLE : View.GONE);
        testBpLayout.setVisibility(hrFun == 2 || hrFun == 4 ? View.VISIBLE : View.GONE);
        testBoLayout.setVisibility(hrFun == 3 || hrFun == 4 ? View.VISIBLE : View.GONE);

        itemSedentaryView.setVisibility(AppConfig.getInstance().getDeviceFun().isHaveSedentary() ? View.VISIBLE : View.GONE);
        // The sleep row appears only when getSleepSetting returns exactly 1; any other number
        // hides it.
        itemSleepView.setVisibility(AppConfig.getInstance().getDeviceFun().getSleepSetting() == 1 ? View.VISIBLE : View.GONE);
        itemDrinkWaterView.setVisibility(AppConfig.getInstance().getDeviceFun().isDrinkWater() ? View.VISIBLE : View.GONE);
        itemBpView.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportBpTimingMeasure() ? View.VISIBLE : View.GONE);
        // The temperature test row is always hidden, whatever the device flags say.
        testTempLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.health_setting_test_hr_ly, R.id.health_setting_test_bp_ly, R.id.health_setting_test_bo_ly, R.id.health_setting_test_temp_ly,
            R.id.health_set_item_hr, R.id.health_set_item_sedentary, R.id.health_set_item_drinkwater, R.id.health_set_item_sleep, R.id.health_set_item_bp})
    public void onClick(View v) {
        // While the device is not idle, every row, including the settings rows, does nothing when
        // tapped.
        if (!BleUtils.isDeviceIdle()) return;

        switch (v.getId()) {
            case R.id.health_setting_test_hr_ly:
                Intent hrIntent = new Intent(this, HrMeasureActivity.class);
                // The heart-rate and blood-pressure screens receive "showHistoryRightImg" set to
                // false. The blood-oxygen row opens through showActivity without this extra.
                hrIntent.putExtra("showHistoryRightImg", false);
                startActivity(hrIntent);
                break;
            case R.id.health_setting_test_bp_ly:
                Intent bpIntent = new Intent(this, BpMeasureActivity.class);
                bpIntent.putExtra("showHistoryRightImg", false);
                startActivity(bpIntent);
                break;
            case R.id.health_setting_test_bo_ly:
                showActivity(BoMeasureActivity.class);
                break;
            case R.id.health_setting_test_temp_ly:
                // The temperature row has no action, and setItemView keeps it hidden anyway.
                break;
            case R.id.health_set_item_hr:
                // Settings rows are told apart only by the number passed as page_type: heart rate
                // 0, sedentary 1, drink water 2, sleep 3, blood pressure 4.
                showItemActivity(0);
                break;
            case R.id.health_set_item_sedentary:
                showItemActivity(1);
                break;
            case R.id.health_set_item_drinkwater:
                showItemActivity(2);
                break;
            case R.id.health_set_item_sleep:
                showItemActivity(3);
                break;
            case R.id.health_set_item_bp:
                showItemActivity(4);
                break;
        }
    }

    /**
     * Every settings row opens the same SetHealthActivity; only the "page_type" extra differs
     * between them.
     */
    private void showItemActivity(int pageType) {
        Intent intent = new Intent(this, SetHealthActivity.class);
        intent.putExtra("page_type", pageType);
        startActivity(intent);
    }


    /**
     * The BLE connection and notify callbacks are deliberately left empty, so this screen does not
     * react to connection changes.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onDisConnected() {

    }

    @Override
    public void onNotifySuccess(String showMessage) {

    }

    @Override
    public void onNotifyFail(String showMessage) {

    }
}
