/*
 * Gathers the BLE service and characteristic UUID strings the app refers to by name: the main data
 * channel, several firmware upgrade services, name and battery reads, and two more service groups.
 * It also holds two strings named for scanning. Everything is a plain string, so callers parse or
 * compare it as they need.
 */
package com.brirolor.maswear;

public class BleConstants {
    //普通
    public static final String SERVICE_UUID = "81eea001-e735-49ec-8a11-7e32cae1e14e";
    /**
     * The write and notify characteristics belong to SERVICE_UUID above and share its trailing
     * digits.
     */
    public static final String CHARACTERISTIC_WRITE_UUID = "81eea003-e735-49ec-8a11-7e32cae1e14e";
    public static final String CHARACTERISTIC_NOTIFY_UUID = "81eea002-e735-49ec-8a11-7e32cae1e14e";


    public static final String SCAN_BYTES = ":4D:57";
    public static final String SCANBYTES_DFU = ":56:10";

    /**
     * A separate upgrade service with a notify-named characteristic and a write characteristic,
     * distinct from the 5610 upgrade groups below.
     */
    public static final String OTA_SERVICE_UUID = "a149b001-fd80-47c2-a5e1-cb26b44667a7";
    public static final String OTA_CHARACTERISTIC_UUID = "a149b002-fd80-47c2-a5e1-cb26b44667a7";
    public static final String OTA_WRITE_UUID = "a149b003-fd80-47c2-a5e1-cb26b44667a7";

    /**
     * 读名字
     */
    public static final String NAME_SERVICE_UUID = "00001800-0000-1000-8000-00805F9B34FB";
    public static final String NAME_CHARACTERISTIC_UUID = "00002a00-0000-1000-8000-00805F9B34FB";
    /**
     * 读电量
     */
    public static final String BATTERY_SERVICE_UUID = "0000180F-0000-1000-8000-00805F9B34FB";
    public static final String BATTERY_CHARACTERISTIC_UUID = "00002a19-0000-1000-8000-00805F9B34FB";

    /**
     * One service and three read characteristics that differ only in the third digit group.
     */
    public static final String SIFLI_OTA_SERVICE_UUID = "00000000-0000-0000-6473-5f696c666973";
    public static final String SIFLI_OTA_READ_UUID = "00000000-0000-0300-6473-5f696c666973";
    public static final String SIFLI_PRODUCT_READ_UUID = "00000000-0000-0400-6473-5f696c666973";
    public static final String SIFLI_UNIQUE_READ_UUID = "00000000-0000-0600-6473-5f696c666973";

    public static final String BUS_CODE_SERVICE_UUID = "00003803-0000-1000-8000-00805f9b34fb";
    public static final String BUS_CODE_WRITE_UUID = "0000fa03-0000-1000-8000-00805f9b34fb";
    public static final String BUS_CODE_NOTIFY_UUID = "00004a03-0000-1000-8000-00805f9b34fb";

    public static final String WX_PAY_SERVICE_UUID = "00003802-0000-1000-8000-00805f9b34fb";
    public static final String WX_PAY_WRITE_UUID = "00004a02-0000-1000-8000-00805f9b34fb";


    //5610 协议升级
    public static final String OTA_SERVICE_UUID_5610 = "00001106-0000-1000-8000-00805F9B34FB";
    public static final String OTA_CHARACTERISTIC_UUID_5610 = "00001107-0000-1000-8000-00805F9B34FB";
    public static final String OTA_WRITE_UUID_5610 = "00001108-0000-1000-8000-00805F9B34FB";

    /**
     * Unlike every other constant here, these three are not final, so any code can reassign them
     * at runtime.
     */
    public static String OTAWriteUuid5610 = "00002AA9-0000-1000-8000-00805F9B34FB";
    public static String OTANotifyUuid5610 = "00002AA8-0000-1000-8000-00805F9B34FB";
    public static String OTAServerUuid5610 = "000018A8-0000-1000-8000-00805F9B34FB";

}
