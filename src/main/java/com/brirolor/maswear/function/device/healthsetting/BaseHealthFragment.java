/*
 * Shared base for the health-setting fragments. init creates a non-cancelable loading dialog and
 * registers for BLE connection callbacks and EventBus events; onDestroy undoes both. settingResult
 * dispatches device setting acknowledgements by key: it closes the dialog, shows a success or
 * failure toast, and on success asks the subclass, through the set...Bean hooks, for the bean to
 * store in AppConfig. Subclasses must call super.init() before using tipDialog, because it is
 * created there.
 */
package com.brirolor.maswear.function.device.healthsetting;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.DeviceSettingInfoBean;
import com.brirolor.maswear.ble.bean.DrinkWaterBean;
import com.brirolor.maswear.ble.bean.HrAutoTestBean;
import com.brirolor.maswear.ble.bean.SedentaryRemindBean;
import com.brirolor.maswear.ble.bean.SleepSettingBean;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseHealthFragment extends BaseFragment implements BleStateListener {
    /**
     * Null until init runs; subclasses show it before device writes and close it on replies or
     * timeouts.
     */
    protected QMUITipDialog tipDialog;

    @Override
    protected void init() {
        tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so only code closes it: replies, timeouts, disconnect or destroy.
        tipDialog.setCancelable(false);
        MBleManager.getInstance().addConnectStateListener(this);
        // Registering the instance also picks up subclass @Subscribe methods such as those in
        // BPSettingFragment. EventBus throws if the same instance registers twice, so init must
        // run once per instance.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Stores the heart-rate auto-test, sedentary, sleep or drink-water bean by key. For all but
        // the heart-rate key, a refused failure gets its own message.
        if (event.getKey() == CommandUtils.KEY_HR_AUTO_TEST) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(getActivity(),R.string.setting_success_text);
                DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
                // The default hook returns null, and whatever it returns is written into the
                // cached setting info.
                deviceSettingInfoBean.setHrAutoTestBean(setHrAutoTestBean());
                AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfoBean);
            } else {
                ToastTool.showNormalShort(getActivity(),R.string.setting_fail_text);
            }
        } else if (event.getKey() == CommandUtils.KEY_SEDENTARY) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(getActivity(),R.string.setting_success_text);
                DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
                deviceSettingInfoBean.setSedentaryRemindBean(setSedentaryRemindBean());
                AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfoBean);
            } else if(event.getCode() == CommandUtils.STATUS_REFUSED) {
                ToastTool.showNormalShort(getActivity(),R.string.sleep_switch_set_fail);
            } else {
                ToastTool.showNormalShort(getActivity(),R.string.setting_fail_text);
            }
        } else if (event.getKey() == CommandUtils.KEY_SLEEP_SETTING) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(getActivity(),R.string.setting_success_text);
                DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
                deviceSettingInfoBean.setSleepSettingBean(setSleepSettingBean());
                AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfoBean);
            } else if(event.getCode() == CommandUtils.STATUS_REFUSED) {
                ToastTool.showNormalShort(getActivity(),R.string.sleep_switch_set_fail);
            } else {
                ToastTool.showNormalShort(getActivity(),R.string.setting_fail_text);
            }
        } else if (event.getCmd() == CommandUtils.REMIND_DRINK_WATER && event.getKey() == CommandUtils.KEY_HEALTH_REMIND) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(getActivity(),R.string.setting_success_text);
                AppConfig.getInstance().setWaterBean(setDrinkWaterBean());
            } else if(event.getCode() == CommandUtils.STATUS_REFUSED) {
                ToastTool.showNormalShort(getActivity(),R.string.sleep_switch_set_fail);
            } else {
                ToastTool.showNormalShort(getActivity(),R.string.setting_fail_text);
            }
        }
    }


    /**
     * Hooks called only after a successful acknowledgement; subclasses override the one matching
     * their key.
     */
    protected DrinkWaterBean setDrinkWaterBean(){
        return null;
    }

    protected HrAutoTestBean setHrAutoTestBean() {
        return null;
    }

    protected SedentaryRemindBean setSedentaryRemindBean(){
        return null;
    }
    protected SleepSettingBean setSleepSettingBean(){
        return null;
    }


    @Override
    public void onDestroy() {
        // Both registrations are removed before the superclass tears down, so no callback reaches
        // a destroyed fragment.
        MBleManager.getInstance().removeConnectStateListener(this);
        EventBus.getDefault().unregister(this);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Other connection callbacks do nothing here, and subclasses may override them.
     */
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
        // Closes the dialog on disconnect because no acknowledgement can arrive, and the dialog
        // cannot be cancelled by the user.
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onNotifySuccess(String type) {

    }

    @Override
    public void onNotifyFail(String type) {

    }
}
