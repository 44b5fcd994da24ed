/*
 * Lets the user pick a measurement system and a temperature unit. The choices are stored in the
 * saved user info and, when possible, sent to the watch. init() loads the saved UserInfoBean (or a
 * blank one) and showView() reflects it in two radio groups. Each group's listener then updates
 * the bean, writes a unit command, saves the bean, updates AppConfig and posts a UnitChangeEvent.
 * The activity is registered on EventBus from init() to onDestroy() so that DeviceSettingEvent
 * results appear as toasts.
 */
package com.brirolor.maswear.function.home.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.event.UnitChangeEvent;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置单位页面
 */
public class SetUnitActivity extends BaseActivity {
    @BindView(R.id.unit_system_rg)
    RadioGroup unitSystemRg;
    @BindView(R.id.temperature_unit_rg)
    RadioGroup temperatureUnitRg;
    @BindView(R.id.unit_metric_rb)
    RadioButton metricRb;
    @BindView(R.id.unit_imperial_rb)
    RadioButton imperialRb;
    @BindView(R.id.unit_celsius_rb)
    RadioButton celsiusRb;
    @BindView(R.id.unit_fahrenheit_rb)
    RadioButton fahrenheitRb;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    /**
     * Starts as metric, which is what a fresh bean or missing saved info shows.
     */
    private boolean isMetric = true;
    /**
     * Device encoding: 0 is Celsius and 1 is Fahrenheit. The bean's temp_unit instead uses 1 for
     * Celsius and 2 for Fahrenheit.
     */
    private int temperatureUnit = 0;
    private UserInfoBean userInfoBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_unit;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.setting_switch_unit, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        } else {
           // Institution 1 means metric. Any other value, including 2, selects imperial.
           isMetric= userInfoBean.getInstitution() == 1;
        }
        showView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showView() {
        // Listeners are removed before setChecked calls. Otherwise restoring the saved state would
        // fire the handlers and resend, resave and repost the same units.
        unitSystemRg.setOnCheckedChangeListener(null);
        temperatureUnitRg.setOnCheckedChangeListener(null);
        // A temp_unit of 1 selects Celsius. Every other value falls to Fahrenheit and sets
        // temperatureUnit to 1.
        if (userInfoBean.getTemp_unit() == 1) {
            celsiusRb.setChecked(true);
            temperatureUnit = 0;
        } else {
            fahrenheitRb.setChecked(true);
            temperatureUnit = 1;
        }
        if (isMetric) {
            metricRb.setChecked(true);
        } else {
            imperialRb.setChecked(true);
        }
        metricRb.setText(getString(R.string.metric_unit_text) + "(" + getString(R.string.cm_text) + "、m、" + getString(R.string.text_km) + "/" + getString(R.string.kg_text) + ")");
        imperialRb.setText(getString(R.string.setting_unit_imperial_units) + "(" + getString(R.string.unit_inch) + "、ft、" + getString(R.string.text_miles) + "/" + getString(R.string.unit_lb) + ")");
        celsiusRb.setText(getString(R.string.text_celsius)+"(℃)");
        fahrenheitRb.setText(getString(R.string.text_fahrenheit)+"(℉)");

        // Attached only after the initial checks, so it fires only on user changes.
        unitSystemRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.unit_metric_rb) {
                    userInfoBean.setInstitution(1);
                    isMetric = true;
                } else if (checkedId == R.id.unit_imperial_rb) {
                    userInfoBean.setInstitution(2);
                    isMetric = false;
                }
                if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()) {
                    if (isConnectForNull()) {
                        // Maps the bean's institution to the device's encoding. For example,
                        // imperial (2) with Celsius sends setUnit(1, 0), and both units are always
                        // sent together.
                        NotifyWriteUtils.getInstance().write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, temperatureUnit));
                    }
                }
                // Saving and broadcasting happen even when the watch is not connected or does not
                // support unit setting.
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                // The event carries both current choices, so listeners don't need to read
                // preferences back.
                EventBus.getDefault().post(new UnitChangeEvent(isMetric, userInfoBean.getTemp_unit() == 1));
            }
        });

        temperatureUnitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.unit_celsius_rb) {
                    temperatureUnit = 0;
                    userInfoBean.setTemp_unit(1);
                } else if (checkedId == R.id.unit_fahrenheit_rb) {
                    temperatureUnit = 1;
                    userInfoBean.setTemp_unit(2);
                }
                if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()) {
                    if (isConnectForNull()) {
                        // Uses the same two-unit command as the system listener, so the system
                        // part comes from the bean's stored institution.
                        NotifyWriteUtils.getInstance().write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, temperatureUnit));
                    }
                }
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                // Updates only the Celsius flag in AppConfig; the metric flag is left as it was.
                AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
                EventBus.getDefault().post(new UnitChangeEvent(isMetric, userInfoBean.getTemp_unit() == 1));
            }
        });
    }

    /**
     * Shows a success or failure toast chosen by isSuccess() for each device setting result,
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        int key = event.getKey();
        if (key == CommandUtils.KEY_UNIT) {
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        } else {
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        }
    }

}
