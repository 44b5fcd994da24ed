/*
 * The watch link under Robolectric: command frames and the parsing of the watch's replies into the
 * events and beans the screens wait for (and the dropping of broken frames); a scan, connect, bind,
 * settings round trip, file transfer and disconnect through MBleManager against the watch
 * stand-in; and a sync that stores the watch's day of step, heart-rate and sleep records through
 * the database managers. The singletons are cleared before each test, as in a new process.
 */
package com.brirolor.maswear.ble;

import static com.brirolor.maswear.AppTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.bean.WatchFaceBean;
import com.brirolor.maswear.ble.bean.WorkoutBean;
import com.brirolor.maswear.ble.enums.DataStatus;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.ota.OTAUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DataSyncCompleteEvent;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.event.SyncDataEvent;
import com.brirolor.maswear.event.TodayStepEvent;
import com.brirolor.maswear.event.WeatherSetEvent;
import com.brirolor.maswear.function.device.bean.BluetoothPeripheralAndScan;
import com.brirolor.maswear.function.device.healthsetting.bean.BpMonitBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.watch.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleTest {
    /**
     * The uid saved as login info in setUp; the sync test queries every database manager with it,
     * so synced records must be stored under this uid.
     */
    private static final String USER = "ble-user";

    /**
     * Everything posted on EventBus during a test.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Filled in callback order by both the connect listener and the scan listener; the scan test
     * relies on "scan end" landing at index 0 before the connect words.
     */
    private final List<String> states = new ArrayList<>();

    /**
     * With an Object parameter and EventBus's default event inheritance, every posted event
     * reaches this method while the test is registered in setUp.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Keeps posting order, so index 0 is the earliest matching event.
     */
    private <T> List<T> posted(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) {
                list.add(type.cast(event));
            }
        }
        return list;
    }

    /**
     * Fails with the type's name when nothing of that type was posted, rather than with an index
     * error.
     */
    private <T> T last(Class<T> type) {
        List<T> list = posted(type);
        assertFalse("no " + type.getSimpleName() + " posted", list.isEmpty());
        return list.get(list.size() - 1);
    }

    /**
     * Turns each connect callback into a short word in states; the notify callbacks are not
     * checked and record nothing.
     */
    private final BleStateListener stateListener = new BleStateListener() {
        @Override
        public void onStartConnect() {
            states.add("start");
        }

        @Override
        public void onConnectFail() {
            states.add("fail");
        }

        @Override
        public void onConnectSuccess() {
            states.add("success");
        }

        @Override
        public void onDisConnected() {
            states.add("lost");
        }

        @Override
        public void onNotifySuccess(String uuid) {
        }

        @Override
        public void onNotifyFail(String uuid) {
        }
    };

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // Stored before any reply is parsed, so records saved during the test belong to USER.
        SpUtils.saveJsonData("key_login_info", Collections.singletonMap("uid", USER));
        WatchStandIn.getInstance().reset();
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(stateListener);
    }

    @After
    public void tearDown() {
        // Idling after the disconnect lets its callbacks and events run while the test is still
        // registered on EventBus.
        MBleManager.getInstance().disconnect();
        idle(100);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A reply frame from the watch, as NotifyWriteUtils receives it.
     */
    private static byte[] reply(int key, int cmd, byte op, byte status, int... data) {
        // Each int is cast to its low byte, so values like 240 or 0xA0 keep their bit pattern
        // though the Java byte is negative.
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        // Built by the same CommandUtils framing as real replies, so header, checksum and length
        // match what the parser checks.
        return CommandUtils.generalSendBytes(CommandUtils.REPLY_HEADER, key, cmd, op, status, bytes);
    }

    private static void receive(byte[] frame) {
        // Hands bytes straight to the notification handler, so frames can be parsed without any
        // connection.
        NotifyWriteUtils.getInstance().onChange(frame);
    }

    @Test
    public void commandFramesAndReplies() {
        // 头 + key 13 + cmd 0 + op 0 + status 0 + checksum (0xDA + 13 + 1 + 1 = 0xE9) + length 1 + 1
        assertArrayEquals(new byte[]{(byte) 0xDA, 13, 0, 0, 0, 0x00, (byte) 0xE9, 0, 1, 1}, CommandUtils.set24Hour(1));
        // A get request uses DATA_HEADER, and checkFrame accepts it with that header.
        byte[] alarm = CommandUtils.getAlarm();
        assertTrue(CommandUtils.checkFrame(alarm, CommandUtils.DATA_HEADER));
        assertEquals(CommandUtils.OP_GET, CommandUtils.getOp(alarm));
        assertEquals(6, CommandUtils.getDataLength(CommandUtils.sendSystemTime()));

        // Settings answers, including a refusal with its code.
        receive(reply(CommandUtils.KEY_ALARM, 0, CommandUtils.OP_SET, CommandUtils.STATUS_OK));
        // A refused status still posts a DeviceSettingEvent, with isSuccess false and the code the
        // asserts read back.
        receive(reply(CommandUtils.KEY_SEDENTARY, 0, CommandUtils.OP_SET, CommandUtils.STATUS_REFUSED));
        receive(reply(CommandUtils.KEY_HEALTH_REMIND, 3, CommandUtils.OP_SET, CommandUtils.STATUS_OK));
        // One event per SET reply, in arrival order; the key asserts show KEY_ALARM, KEY_SEDENTARY
        // and KEY_HEALTH_REMIND arrive as 16, 12 and 33.
        List<DeviceSettingEvent> settings = posted(DeviceSettingEvent.class);
        assertEquals(3, settings.size());
        assertEquals(16, settings.get(0).getKey());
        assertTrue(settings.get(0).isSuccess());
        assertEquals(12, settings.get(1).getKey());
        assertFalse(settings.get(1).isSuccess());
        assertEquals(8, settings.get(1).getCode());
        assertEquals(3, settings.get(2).getCmd());
        assertEquals(33, settings.get(2).getKey());

        // Alarm table: max 5, 3 rings, one alarm at index 0, 07:30, weekdays.
        receive(reply(CommandUtils.KEY_ALARM, 0, CommandUtils.OP_GET, CommandUtils.STATUS_OK, 5, 3, 1, 0, 1, 7, 30, 0x1F, 2, 1));
        // The parsed alarm bean is both posted and stored in AppConfig, and the two compare equal.
        AlarmBean alarmBean = last(AlarmBean.class);
        assertEquals(5, alarmBean.getMaxNum());
        assertEquals(3, alarmBean.getRingNum());
        assertEquals(30, alarmBean.getAlarmList().get(0).getMinute());
        assertEquals(alarmBean, AppConfig.getInstance().getAlarmBean());

        // Blood-pressure times and the drink-water reminder.
        receive(reply(CommandUtils.KEY_HEALTH_REMIND, 3, CommandUtils.OP_GET, CommandUtils.STATUS_OK, 3, 1, 0, 1, 8, 0, 20, 0, 60));
        assertEquals(60, last(BpMonitBean.class).getBpMonitList().get(0).getRepeatCycle());
        // The cmd 0 variant of the health reminder key is read as the water reminder and checked
        // through AppConfig, not through a posted event.
        receive(reply(CommandUtils.KEY_HEALTH_REMIND, 0, CommandUtils.OP_GET, CommandUtils.STATUS_OK, 1, 0, 45, 9, 21, 0x7F));
        assertEquals(45, AppConfig.getInstance().getWaterBean().getTime());

        // Workouts sorted by category, QR picture facts, today's totals, weather.
        receive(reply(CommandUtils.KEY_WORKOUT_LIST, 0, CommandUtils.OP_GET, CommandUtils.STATUS_OK, 2, 14, 0, 92, 1));
        WorkoutBean workoutBean = last(WorkoutBean.class);
        assertEquals(14, workoutBean.getOutdoorList().get(0).getType());
        assertEquals(1, workoutBean.getDanceList().get(0).getStatus());
        receive(reply(CommandUtils.KEY_QR_CODE, 0, CommandUtils.OP_GET, CommandUtils.STATUS_OK, 0, 240, 0, 200, 0, 0, 0x50, 0));
        assertEquals(200, AppConfig.getInstance().getAcidQrInfoBean().getHeight());
        // The asserted 3000 equals 0x0BB8 (11 × 256 + 184), so the step bytes 0x0B, 0xB8 are read
        // high byte first.
        receive(reply(CommandUtils.KEY_TODAY_DATA, 0, CommandUtils.OP_GET, CommandUtils.STATUS_OK, 0, 0, 0x0B, (byte) 0xB8, 0, 0, 8, 0x34, 0, 0, 0, 120));
        assertEquals(3000, last(TodayStepEvent.class).getStep());
        receive(reply(CommandUtils.KEY_WEATHER, 1, CommandUtils.OP_SET, CommandUtils.STATUS_OK));
        assertTrue(last(WeatherSetEvent.class).isSuccess());

        // Watch face with a background due, a reminder exchange of nothing.
        receive(reply(CommandUtils.KEY_WATCH_FACE, 0, CommandUtils.OP_SET, CommandUtils.STATUS_OK, 1));
        receive(reply(CommandUtils.KEY_EVENT_REMINDER, 1, CommandUtils.OP_SET, CommandUtils.STATUS_OK, 0));
        // Watch-face and reminder replies post plain String constants, which the check below finds
        // by content, in any order.
        List<String> strings = posted(String.class);
        assertTrue(strings.containsAll(Arrays.asList(Constants.EVENT_CUSTOM_WATCH_FACE_ACK, Constants.EVENT_CUSTOM_WATCH_FACE_UPDATE,
                Constants.EVENT_REMINDER_START, Constants.EVENT_REMINDER)));

        // A reply split over three notifications is put back together.
        byte[] functions = reply(CommandUtils.KEY_DEVICE_FUN, 0, CommandUtils.OP_GET, CommandUtils.STATUS_OK,
                3, 9, 2, 1, 1, 0, 0, 0, DeviceFunEvent.FUN_TAKE_PHOTO, 0, 0, (byte) 0xA0, 0, 0x01, 0, 0x02);
        // The cuts at 10 and 20 bytes split the frame mid-data; a single DeviceFunEvent must come
        // only once all declared bytes have arrived.
        receive(Arrays.copyOfRange(functions, 0, 10));
        receive(Arrays.copyOfRange(functions, 10, 20));
        receive(Arrays.copyOfRange(functions, 20, functions.length));
        DeviceFunEvent deviceFun = last(DeviceFunEvent.class);
        assertEquals(3, deviceFun.getHrFun());
        assertEquals(9, deviceFun.getPlatform());
        assertTrue(deviceFun.isTakePhoto());
        assertFalse(deviceFun.isOTA());
        assertEquals(deviceFun, AppConfig.getInstance().getDeviceFun());
        // The same function reply also writes the watch-face setting: bytes 0xA0, 0 give 0xA0 ×
        // 256 = 0xA000.
        assertEquals(0xA000, SpUtils.getShareData(Constants.WATCH_FACE_SETTING, WatchFaceBean.class).getDefaultPaperSize());
        assertTrue(AppConfig.getInstance().getSupportQrTypeBean().isSupportPayWechat());
        assertTrue(AppConfig.getInstance().getSupportQrTypeBean().isSupportSocQQ());
    }

    @Test
    public void brokenFramesAreDropped() {
        byte[] good = reply(CommandUtils.KEY_24_HOUR, 0, CommandUtils.OP_SET, CommandUtils.STATUS_OK);

        byte[] badSum = good.clone();
        // Index 6 is the checksum byte in the frame layout shown in the first test, so this frame
        // fails only its checksum.
        badSum[6]++;
        receive(badSum);
        // Declares more data than the channel allows.
        byte[] tooLong = good.clone();
        // Index 7 is the high length byte; with no data in good, the frame now declares 0x7F00
        // bytes.
        tooLong[7] = (byte) 0x7F;
        receive(tooLong);
        // Declares one data byte but two arrive.
        byte[] overrun = reply(CommandUtils.KEY_24_HOUR, 0, CommandUtils.OP_SET, CommandUtils.STATUS_OK, 1);
        // Header through length arrive first; the following {1, 1} then brings two data bytes
        // where one was declared.
        receive(Arrays.copyOfRange(overrun, 0, 9));
        receive(new byte[]{1, 1});
        // Not a reply header.
        receive(CommandUtils.set24Hour(1));
        assertTrue(posted(DeviceSettingEvent.class).isEmpty());

        // A valid frame right after the broken ones still parses, so none of them left partial
        // bytes buffered.
        receive(good);
        assertEquals(13, last(DeviceSettingEvent.class).getKey());
        assertFalse(CommandUtils.checkFrame(badSum, CommandUtils.REPLY_HEADER));
    }

    @Test
    public void scanConnectBindAndDisconnect() {
        WatchStandIn watch = WatchStandIn.getInstance();
        List<BluetoothPeripheralAndScan> found = new ArrayList<>();
        MBleManager.getInstance().scan(new MBleManager.ScanListener() {
            @Override
            public void onScanResult(BluetoothPeripheralAndScan result) {
                found.add(result);
            }

            @Override
            public void onScanFinish() {
                states.add("scan end");
            }
        });
        assertTrue(MBleManager.getInstance().isScanning());
        idle(1000);
        assertEquals(1, found.size());
        assertEquals(WatchStandIn.ADDRESS, found.get(0).getBluetoothPeripheral().getAddress());
        assertEquals(WatchStandIn.NAME, found.get(0).getBluetoothPeripheral().getName());
        // No stop call is made; the scan ends on its own within the further 10 s and reports
        // onScanFinish.
        idle(10000);
        assertFalse(MBleManager.getInstance().isScanning());
        assertTrue(states.contains("scan end"));

        // Connect: notifications on, then bind, functions, settings, clock and battery.
        MBleManager.getInstance().connect(found.get(0).getBluetoothPeripheral().getAddress());
        assertTrue(MBleManager.getInstance().isConnecting());
        idle(2000);
        assertTrue(MBleManager.getInstance().isConnect());
        // subList(1, 3) skips "scan end" at index 0 and requires "start" immediately followed by
        // "success".
        assertEquals(Arrays.asList("start", "success"), states.subList(1, 3));
        assertTrue(posted(String.class).contains(Constants.EVENT_DEVICE_BIND_SUCCESS));
        assertTrue(watch.isBound());
        assertEquals(4, AppConfig.getInstance().getDeviceFun().getHrFun());
        assertEquals(80, AppConfig.getInstance().getBatteryBean().getBattery());
        assertTrue(posted(String.class).contains("event_refresh_device_battery"));
        assertEquals(1, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour());
        assertEquals(8, AppConfig.getInstance().getDeviceSettingInfo().getLanguageList().size());
        assertEquals(DataStatus.IDLE, NotifyWriteUtils.getInstance().getDataStatus());
        assertEquals(WatchStandIn.ADDRESS, MBleManager.getInstance().getDeviceAddress());
        // The watch's custom dial (its default, nothing written yet) is stored for the dial screens.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, 20, 20, 1, 4, 0, 1, '1'}, CommandUtils.getData(CommandUtils.setCustomWatchFace(
                SpUtils.getShareData(Constants.CUSTOMIZE_WATCH_FACE_SETTING, CustomizeWatchFaceBean.class))));

        // The watch keeps what is written and answers from it.
        events.clear();
        NotifyWriteUtils.getInstance().write(CommandUtils.set24Hour(0));
        AlarmBean alarms = new AlarmBean();
        AlarmBean.Alarm alarm = new AlarmBean.Alarm(6, 45);
        alarms.getAlarmList().put(0, alarm);
        NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarms));
        NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());
        NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceSetting());
        idle(1000);
        assertEquals(0, watch.getSetting(CommandUtils.KEY_24_HOUR)[0]);
        assertEquals(2, posted(DeviceSettingEvent.class).size());
        assertEquals(45, last(AlarmBean.class).getAlarmList().get(0).getMinute());
        assertEquals(0, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour());

        // A file in many frames.
        byte[] file = new byte[1500];
        // The byte cast makes the content repeat every 256 bytes; 1500 bytes need many frames.
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        List<String> outcome = new ArrayList<>();
        // No start call follows, yet the transfer completes during the idle after only the
        // construction and setCallback.
        new OTAUtils(RuntimeEnvironment.getApplication(), (byte) 2, (byte) 1, file, "", false).setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                outcome.add("" + progress);
            }

            @Override
            public void OTAFinish() {
                outcome.add("finish");
            }

            @Override
            public void OTAError() {
                outcome.add("error");
            }
        });
        idle(2000);
        // The final two callbacks must be progress 100 and then finish, with no error after them.
        assertEquals("finish", outcome.get(outcome.size() - 1));
        assertEquals("100", outcome.get(outcome.size() - 2));
        assertArrayEquals(file, watch.getLastFile());
        // Once the transfer ends, the status returns to IDLE, so later writes are not held as file
        // data.
        assertEquals(DataStatus.IDLE, NotifyWriteUtils.getInstance().getDataStatus());

        // Disconnect, then find the watch again by address.
        MBleManager.getInstance().disconnect();
        idle(500);
        assertFalse(MBleManager.getInstance().isConnect());
        assertFalse(watch.isConnected());
        assertTrue(states.contains("lost"));
        assertTrue(posted(String.class).contains(Constants.EVENT_DEVICE_CONNECT_LOST));
        // Only an address is given, so the watch must be found by scanning before the link is
        // made.
        MBleManager.getInstance().connectWithScan(WatchStandIn.ADDRESS);
        idle(2000);
        assertTrue(MBleManager.getInstance().isConnect());
        // Connecting again while connected drops the old link first.
        MBleManager.getInstance().connect(WatchStandIn.ADDRESS);
        idle(2000);
        assertTrue(MBleManager.getInstance().isConnect());
        assertTrue(watch.isConnected());

        // The watch leaves; an address nobody answers fails.
        watch.goAway();
        idle(500);
        assertFalse(MBleManager.getInstance().isConnect());
        // Cleared so the fail event checked below can only come from this attempt.
        events.clear();
        MBleManager.getInstance().connect("00:11:22:33:44:55");
        idle(2000);
        assertFalse(MBleManager.getInstance().isConnecting());
        assertTrue(posted(String.class).contains(Constants.EVENT_DEVICE_CONNECT_FAIL));
    }

    @Test
    public void syncStoresADayOfRecords() {
        WatchStandIn.getInstance().setRecordDay(2024, 5, 20);
        MBleManager.getInstance().connect(WatchStandIn.ADDRESS);
        idle(2000);
        // Saved after the connection succeeds, recording the connected watch as the paired device
        // before the sync starts.
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(WatchStandIn.ADDRESS, WatchStandIn.NAME, true));

        // As the home screen's pull-to-refresh does it.
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNC_TODAY_DATA);
        NotifyWriteUtils.getInstance().write(CommandUtils.getTodayData());
        idle(2000);
        SyncDataEvent sync = last(SyncDataEvent.class);
        assertTrue(sync.isSuccess());
        assertEquals(1, sync.getType());
        assertNotNull(last(DataSyncCompleteEvent.class));
        assertNotNull(last(TodayStepEvent.class));
        assertEquals(DataStatus.IDLE, NotifyWriteUtils.getInstance().getDataStatus());

        DataManagerFactory factory = DataManagerFactory.getInstance();
        StepDataBean steps = factory.getStepManager().queryByDate(USER, "2024-05-20", WatchStandIn.ADDRESS);
        int total = 0;
        // The hourly step entries are summed: 15 entries must total 9000.
        for (StepHourData hour : steps.getHourData()) {
            total += hour.getStep();
        }
        assertEquals(15, steps.getHourData().size());
        assertEquals(9000, total);
        HeartRateDataBean heartRate = factory.getHeartRateManager().queryByDate(USER, "2024-05-20", WatchStandIn.ADDRESS);
        assertEquals(48, heartRate.getHrDataList().size());
        // 48 heart-rate records with the second at 1800 s fit one record per half hour: 48 × 1800
        // = 86400 s, a whole day.
        assertEquals(1800, heartRate.getHrDataList().get(1).getTimeSeconds());
        assertEquals(24, factory.getBloodPressureManager().queryByDate(USER, "2024-05-20", WatchStandIn.ADDRESS).getBpDataList().size());
        assertEquals(3600, factory.getBloodOxygenManager().queryByDate(USER, "2024-05-20", WatchStandIn.ADDRESS).getBoDataList().get(1).getTimeSeconds());
        SleepDataBean sleep = factory.getSleepManager().queryByDate(USER, "2024-05-20", WatchStandIn.ADDRESS);
        assertEquals(5, sleep.getSleepPartList().size());
        DaySleepStatisticsBean night = factory.getDaySleepStatisticsBeanManager().queryByDate(USER, 2024, 5, 20, WatchStandIn.ADDRESS);
        assertEquals(480, night.getCountSleepTime());
        assertEquals(120, night.getCountDeepTime());

        // A second sync replaces the day instead of adding to it.
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNC_TODAY_DATA);
        NotifyWriteUtils.getInstance().write(CommandUtils.getTodayData());
        idle(2000);
        // Only one step record for this user and device awaits upload after the second sync, so
        // the day was replaced, not stored twice.
        assertEquals(1, factory.getStepManager().queryNotUpdate(USER, WatchStandIn.ADDRESS).size());
    }
}
