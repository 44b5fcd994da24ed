/*
 * Watch-link helpers for the screens: isDeviceIdle tells whether a command may be sent now (the
 * watch is connected and no sync or file transfer is running) and otherwise toasts why not;
 * getDateBean unpacks a two-byte record date.
 */
package com.brirolor.maswear.ble.utils;

import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.DeviceDateBean;
import com.brirolor.maswear.ble.enums.DataStatus;
import com.ys.module.toast.ToastTool;

public class BleUtils {

    public static boolean isDeviceIdle() {
        return isDeviceIdle(true);
    }

    /**
     * @param showToast whether to tell the user why the watch cannot take a command
     */
    public static boolean isDeviceIdle(boolean showToast) {
        if (!MBleManager.getInstance().isConnect()) {
            if (showToast) {
                ToastTool.showNormalShort(MyApp.getApplication(), R.string.device_unconnect_text);
            }
            return false;
        }
        if (NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE) {
            if (showToast) {
                ToastTool.showNormalShort(MyApp.getApplication(), R.string.device_synchronous_text);
            }
            return false;
        }
        return true;
    }

    /**
     * 两字节日期：年(7位，2000年起) + 月(4位) + 日(5位)，与 CommandUtils.dateBytes 相反。
     */
    public static DeviceDateBean getDateBean(byte[] data) {
        int value = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        return new DeviceDateBean((value >> 9) & 0x7F, (value >> 5) & 0x0F, value & 0x1F);
    }
}
