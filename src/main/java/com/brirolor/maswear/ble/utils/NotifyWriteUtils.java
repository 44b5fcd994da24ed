/*
 * Runs the main data channel to the watch. write queues command frames and sends them one at a
 * time, cut to the MTU, through MBleManager; a frame stays at the head of commandList until the
 * watch's reply to it arrives or timeoutRun gives up on it. onChange reassembles the watch's
 * notifications into frames (CommandUtils holds the layout), drops any with a wrong length or
 * checksum, and turns each reply into what the screens wait for: DeviceSettingEvent and the other
 * events, the beans posted on EventBus and kept in AppConfig, and the day records stored through
 * the database managers during a sync (blood pressure and oxygen also when measured). A MasGPT
 * question asked on the watch is answered over SSE and shown on the chat screen. It also reads the
 * name and battery characteristics, and keeps the data status that tells screens whether the watch
 * is free.
 */
package com.brirolor.maswear.ble.utils;

import android.os.Handler;
import android.os.Looper;

import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.BleConstants;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.ble.bean.BoAutoTestBean;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.bean.DNDRaiseBean;
import com.brirolor.maswear.ble.bean.DeviceBatteryBean;
import com.brirolor.maswear.ble.bean.DeviceDateBean;
import com.brirolor.maswear.ble.bean.DeviceSettingInfoBean;
import com.brirolor.maswear.ble.bean.DrinkWaterBean;
import com.brirolor.maswear.ble.bean.HrAutoTestBean;
import com.brirolor.maswear.ble.bean.QrInfoBean;
import com.brirolor.maswear.ble.bean.SedentaryRemindBean;
import com.brirolor.maswear.ble.bean.SleepSettingBean;
import com.brirolor.maswear.ble.bean.WatchFaceBean;
import com.brirolor.maswear.ble.bean.WorkoutBean;
import com.brirolor.maswear.ble.enums.DataStatus;
import com.brirolor.maswear.ble.infoutils.SleepUtils;
import com.brirolor.maswear.event.DataSyncCompleteEvent;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.event.DeviceSettingEvent;
import com.brirolor.maswear.event.MasgptBleEvent;
import com.brirolor.maswear.event.MeasureEvent;
import com.brirolor.maswear.event.ReadDeviceNameEvent;
import com.brirolor.maswear.event.SyncDataEvent;
import com.brirolor.maswear.event.TodayStepEvent;
import com.brirolor.maswear.event.WeatherSetEvent;
import com.brirolor.maswear.function.device.bean.SupportQrTypeBean;
import com.brirolor.maswear.function.device.healthsetting.bean.BpMonitBean;
import com.brirolor.maswear.network.sse.SSEManager;
import com.brirolor.maswear.network.sse.SseCallback;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.ys.module.log.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NotifyWriteUtils {
    private static NotifyWriteUtils mInstance;
    /**
     * Sends, timeouts and reply handling all run on the main looper, where the BLE callbacks
     * arrive too, so they never overlap.
     */
    private final Handler threadHandler = new Handler(Looper.getMainLooper());
    /**
     * The head element is the frame in flight; it is removed by its reply or by timeoutRun.
     */
    private final List<byte[]> commandList = new ArrayList<>();
    private boolean isSending = false;
    /**
     * Non-null while a reply is being assembled; its length is the full frame size.
     */
    private byte[] receiveBytes = null;
    private int destPos = 0;
    private int deviceMtu = 23;
    /**
     * Milliseconds the watch has to answer a frame.
     */
    private final int timeOut = 10000;
    private DataStatus dataStatus = DataStatus.IDLE;
    private FileListener fileListener;

    private NotifyWriteUtils() {
    }

    public static synchronized NotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyWriteUtils();
        }
        return mInstance;
    }

    public DataStatus getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(DataStatus dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setDeviceMtu(int deviceMtu) {
        this.deviceMtu = deviceMtu;
    }

    /**
     * The MTU of the link; one write carries at most this minus 3 bytes.
     */
    public int getDeviceMtu() {
        return deviceMtu;
    }

    /**
     * OTAUtils hears the file-transfer replies through this while it sends.
     */
    public void setFileListener(FileListener fileListener) {
        this.fileListener = fileListener;
    }

    /**
     * Queues a frame; frames written while no watch is connected are dropped.
     */
    public synchronized void write(byte[] data) {
        if (data != null) {
            if (!MBleManager.getInstance().isConnect()) {
                LogUtils.e("NotifyWriteUtils write dropped, not connected");
                return;
            }
            commandList.add(data);
        }
        if (!isSending && commandList.size() != 0) {
            threadHandler.post(sendRun);
        }
    }

    /**
     * Reads a characteristic of the watch; the value arrives in onRead.
     */
    public void read(String serviceUuid, String characteristicUuid) {
        MBleManager.getInstance().readData(serviceUuid, characteristicUuid);
    }

    /**
     * The watch did not answer the head frame: it is dropped and handled as failed.
     */
    private final Runnable timeoutRun = () -> {
        byte[] head;
        synchronized (NotifyWriteUtils.this) {
            if (commandList.size() == 0) {
                return;
            }
            head = commandList.remove(0);
        }
        LogUtils.e("NotifyWriteUtils timeout: key " + CommandUtils.getKey(head));
        resetStatus();
        if (CommandUtils.getOp(head) == CommandUtils.OP_GET) {
            handleGet(CommandUtils.getKey(head), CommandUtils.getCmd(head), false, new byte[0]);
        } else {
            handleSet(CommandUtils.getKey(head), CommandUtils.getCmd(head), false, CommandUtils.STATUS_NONE, new byte[0]);
        }
    };

    /**
     * Writes the head frame in pieces of MTU - 3 bytes, the most one write can carry, and arms the
     * timeout.
     */
    private final Runnable sendRun = () -> {
        synchronized (NotifyWriteUtils.this) {
            if (isSending || commandList.size() == 0) {
                return;
            }
            isSending = true;
            byte[] data = commandList.get(0);
            int size = deviceMtu - 3;
            for (int offset = 0; offset < data.length; offset += size) {
                MBleManager.getInstance().writeData(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + size)),
                        BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_WRITE_UUID);
            }
            threadHandler.postDelayed(timeoutRun, timeOut);
        }
    };

    private synchronized void resetStatus() {
        threadHandler.removeCallbacks(timeoutRun);
        isSending = false;
        if (commandList.size() > 0) {
            write(null);
        }
    }

    /**
     * Drops the queue, any partial reply and a running sync or transfer; called when the link
     * goes down.
     */
    public synchronized void restAll() {
        threadHandler.removeCallbacks(timeoutRun);
        threadHandler.removeCallbacks(sendRun);
        isSending = false;
        commandList.clear();
        receiveBytes = null;
        destPos = 0;
        if (dataStatus == DataStatus.SYNC_TODAY_DATA || dataStatus == DataStatus.SYNC_HISTORY_DATA) {
            finishSync(false);
        }
        dataStatus = DataStatus.IDLE;
        if (fileListener != null) {
            FileListener listener = fileListener;
            fileListener = null;
            listener.onFileError();
        }
    }

    /**
     * A new connection: bind, then learn the watch's functions and settings (and, once the functions
     * are known, its custom dial), set its clock and read its battery.
     */
    public void onConnected() {
        restAll();
        write(CommandUtils.bindDevice());
        write(CommandUtils.getDeviceFun());
        write(CommandUtils.getDeviceSetting());
        write(CommandUtils.sendSystemTime());
        read(BleConstants.BATTERY_SERVICE_UUID, BleConstants.BATTERY_CHARACTERISTIC_UUID);
    }

    /**
     * A value read from the name or battery characteristic.
     */
    public void onRead(String characteristicUuid, byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        if (BleConstants.BATTERY_CHARACTERISTIC_UUID.equalsIgnoreCase(characteristicUuid)) {
            AppConfig.getInstance().setBatteryBean(new DeviceBatteryBean(value[0] & 0xFF));
        } else if (BleConstants.NAME_CHARACTERISTIC_UUID.equalsIgnoreCase(characteristicUuid)) {
            EventBus.getDefault().post(new ReadDeviceNameEvent(new String(value, StandardCharsets.UTF_8)));
        }
    }

    public void onChange(byte[] value) {
        try {
            dataHandle(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reassembles a reply that may arrive split across several notifications. A new reply starts
     * only with a chunk that begins with REPLY_HEADER and holds the whole header; a declared
     * length above MAX_DATA_LENGTH, or chunks that overrun the declared length, drop the reply.
     */
    private void dataHandle(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if (receiveBytes == null) {
            if (data[0] != CommandUtils.REPLY_HEADER || data.length < CommandUtils.HEAD_LENGTH) {
                LogUtils.d("data invalid");
                return;
            }
            int length = CommandUtils.getDataLength(data);
            if (length > CommandUtils.MAX_DATA_LENGTH || data.length > CommandUtils.HEAD_LENGTH + length) {
                LogUtils.d("数据长度错误");
                return;
            }
            receiveBytes = new byte[CommandUtils.HEAD_LENGTH + length];
            System.arraycopy(data, 0, receiveBytes, 0, data.length);
            destPos = data.length;
        } else {
            if (destPos + data.length > receiveBytes.length) {
                LogUtils.d("数据长度错误");
                receiveBytes = null;
                destPos = 0;
                return;
            }
            System.arraycopy(data, 0, receiveBytes, destPos, data.length);
            destPos += data.length;
        }
        if (destPos == receiveBytes.length) {
            byte[] frame = receiveBytes;
            receiveBytes = null;
            destPos = 0;
            if (!CommandUtils.checkFrame(frame, CommandUtils.REPLY_HEADER)) {
                LogUtils.d("校验和错误");
                return;
            }
            handleFrame(frame);
        }
    }

    private void handleFrame(byte[] frame) {
        int key = CommandUtils.getKey(frame);
        int cmd = CommandUtils.getCmd(frame);
        byte op = CommandUtils.getOp(frame);
        byte status = CommandUtils.getStatus(frame);
        byte[] data = CommandUtils.getData(frame);
        if (op == CommandUtils.OP_PUSH) {
            handlePush(key, cmd, data);
            return;
        }
        // The reply to the frame in flight releases the next one before this reply is handled.
        synchronized (this) {
            if (commandList.size() > 0) {
                byte[] head = commandList.get(0);
                if (CommandUtils.getKey(head) == key && CommandUtils.getCmd(head) == cmd && CommandUtils.getOp(head) == op) {
                    commandList.remove(0);
                    resetStatus();
                }
            }
        }
        boolean success = status == CommandUtils.STATUS_OK;
        if (op == CommandUtils.OP_GET) {
            handleGet(key, cmd, success, data);
        } else {
            handleSet(key, cmd, success, status, data);
        }
    }

    /**
     * Answers to settings and other writes.
     */
    private void handleSet(int key, int cmd, boolean success, byte status, byte[] data) {
        switch (key) {
            case CommandUtils.KEY_BIND:
                if (success) {
                    EventBus.getDefault().post(Constants.EVENT_DEVICE_BIND_SUCCESS);
                } else {
                    // A watch that will not bind is let go.
                    MBleManager.getInstance().disconnect();
                    EventBus.getDefault().post(Constants.EVENT_DEVICE_CONNECT_FAIL);
                }
                break;
            case CommandUtils.KEY_WEATHER:
                EventBus.getDefault().post(new WeatherSetEvent(success));
                break;
            case CommandUtils.KEY_WATCH_FACE:
                if (success) {
                    EventBus.getDefault().post(Constants.EVENT_CUSTOM_WATCH_FACE_ACK);
                    // The watch asks for the new background when the settings said one is due.
                    if (data.length > 0 && data[0] == 1) {
                        EventBus.getDefault().post(Constants.EVENT_CUSTOM_WATCH_FACE_UPDATE);
                    }
                } else {
                    EventBus.getDefault().post(new DeviceSettingEvent(key, cmd, false, status));
                }
                break;
            case CommandUtils.KEY_QR_CODE:
                if (success && cmd == 1) {
                    EventBus.getDefault().post(Constants.EVENT_NUCLEIC_ACID_CODE_RESET);
                } else if (success && cmd == 2) {
                    EventBus.getDefault().post(Constants.EVENT_SIFLI_TYPE_SET_FINISH);
                } else {
                    EventBus.getDefault().post(new DeviceSettingEvent(key, cmd, success, status));
                }
                break;
            case CommandUtils.KEY_EVENT_REMINDER:
                if (success && cmd == 1) {
                    EventBus.getDefault().post(Constants.EVENT_REMINDER_START);
                    // With nothing to send the exchange ends at once.
                    if (data.length > 0 && data[0] == 0) {
                        EventBus.getDefault().post(Constants.EVENT_REMINDER);
                    }
                } else if (success && cmd == 2) {
                    // The watch counts the reminders it has against the total from the start frame.
                    if (data.length > 1 && (data[0] & 0xFF) >= (data[1] & 0xFF)) {
                        EventBus.getDefault().post(Constants.EVENT_REMINDER);
                    }
                } else {
                    EventBus.getDefault().post(new DeviceSettingEvent(key, cmd, success, status));
                }
                break;
            case CommandUtils.KEY_FILE:
                if (fileListener != null) {
                    fileListener.onFileReply(cmd, success);
                }
                break;
            default:
                EventBus.getDefault().post(new DeviceSettingEvent(key, cmd, success, status));
                break;
        }
    }

    /**
     * Answers to requests, carrying the watch's data.
     */
    private void handleGet(int key, int cmd, boolean success, byte[] data) {
        switch (key) {
            case CommandUtils.KEY_TODAY_DATA:
                // 步数(4) + 距离(4，米) + 卡路里(4，小卡)
                if (success && data.length >= 12) {
                    EventBus.getDefault().post(new TodayStepEvent(readInt(data, 0), readInt(data, 4), readInt(data, 8)));
                    // A sync goes on from today's totals to the stored day records.
                    if (dataStatus == DataStatus.SYNC_TODAY_DATA) {
                        dataStatus = DataStatus.SYNC_HISTORY_DATA;
                        write(CommandUtils.getHistoryData(CommandUtils.HISTORY_STEP));
                        write(CommandUtils.getHistoryData(CommandUtils.HISTORY_HEART_RATE));
                        write(CommandUtils.getHistoryData(CommandUtils.HISTORY_BLOOD_PRESSURE));
                        write(CommandUtils.getHistoryData(CommandUtils.HISTORY_BLOOD_OXYGEN));
                        write(CommandUtils.getHistoryData(CommandUtils.HISTORY_SLEEP));
                    }
                } else if (dataStatus == DataStatus.SYNC_TODAY_DATA) {
                    finishSync(false);
                }
                break;
            case CommandUtils.KEY_HISTORY:
                if (dataStatus == DataStatus.SYNC_HISTORY_DATA) {
                    if (!success) {
                        finishSync(false);
                    } else if (cmd == CommandUtils.HISTORY_SLEEP) {
                        finishSync(true);
                    }
                }
                break;
            case CommandUtils.KEY_DEVICE_FUN:
                if (success && data.length >= 16) {
                    parseDeviceFun(data);
                    // The custom dial is asked for with the time position size this watch uses.
                    write(CommandUtils.getCustomWatchFace(AppConfig.getInstance().getDeviceFun().isIs8Bytes()));
                }
                break;
            case CommandUtils.KEY_DEVICE_SETTING:
                if (success && data.length >= 44) {
                    parseDeviceSetting(data);
                }
                break;
            case CommandUtils.KEY_WATCH_FACE:
                if (success && data.length >= (cmd == 1 ? 10 : 8)) {
                    parseCustomWatchFace(cmd, data);
                }
                break;
            case CommandUtils.KEY_ALARM:
                if (success && data.length >= 3) {
                    AlarmBean alarmBean = new AlarmBean();
                    alarmBean.setMaxNum(data[0] & 0xFF);
                    alarmBean.setRingNum(data[1] & 0xFF);
                    int count = data[2] & 0xFF;
                    for (int i = 0, pos = 3; i < count && pos + 7 <= data.length; i++, pos += 7) {
                        AlarmBean.Alarm alarm = new AlarmBean.Alarm(data[pos + 2] & 0xFF, data[pos + 3] & 0xFF);
                        alarm.setIndex(data[pos] & 0xFF);
                        alarm.setPowerSwitch(data[pos + 1] & 0xFF);
                        alarm.setRepeat(data[pos + 4] & 0xFF);
                        alarm.setRing(data[pos + 5] & 0xFF);
                        alarm.setRingMode(data[pos + 6] & 0xFF);
                        alarmBean.getAlarmList().put(alarm.getIndex(), alarm);
                    }
                    alarmBean.setCurrentNum(alarmBean.getAlarmList().size());
                    AppConfig.getInstance().setAlarmBean(alarmBean);
                    EventBus.getDefault().post(alarmBean);
                }
                break;
            case CommandUtils.KEY_HEALTH_REMIND:
                if (success && cmd == CommandUtils.REMIND_DRINK_WATER && data.length >= 6) {
                    AppConfig.getInstance().setWaterBean(readDrinkWater(data, 0));
                } else if (success && cmd == CommandUtils.REMIND_BP_MONIT && data.length >= 2) {
                    BpMonitBean bpMonitBean = new BpMonitBean();
                    bpMonitBean.setMaxNum(data[0] & 0xFF);
                    int count = data[1] & 0xFF;
                    for (int i = 0, pos = 2; i < count && pos + 7 <= data.length; i++, pos += 7) {
                        BpMonitBean.BpMonit monit = new BpMonitBean.BpMonit();
                        monit.setIndex(data[pos] & 0xFF);
                        monit.setPowerSwitch(data[pos + 1] & 0xFF);
                        monit.setStartHour(data[pos + 2] & 0xFF);
                        monit.setStartMinute(data[pos + 3] & 0xFF);
                        monit.setEndHour(data[pos + 4] & 0xFF);
                        monit.setEndMinute(data[pos + 5] & 0xFF);
                        monit.setRepeatCycle(data[pos + 6] & 0xFF);
                        bpMonitBean.getBpMonitList().put(monit.getIndex(), monit);
                    }
                    bpMonitBean.setCurrentNum(bpMonitBean.getBpMonitList().size());
                    AppConfig.getInstance().setBpMonitBean(bpMonitBean);
                    EventBus.getDefault().post(bpMonitBean);
                }
                break;
            case CommandUtils.KEY_QR_CODE:
                if (success && cmd == 0 && data.length >= 8) {
                    QrInfoBean qrInfoBean = new QrInfoBean(readShort(data, 0), readShort(data, 2), readInt(data, 4));
                    AppConfig.getInstance().setAcidQrInfoBean(qrInfoBean);
                    EventBus.getDefault().post(qrInfoBean);
                }
                break;
            case CommandUtils.KEY_EVENT_REMINDER:
                if (success && data.length >= 2) {
                    AppConfig.getInstance().setMaxIndex(data[0] & 0xFF);
                    AppConfig.getInstance().setMaxRingNum(data[1] & 0xFF);
                }
                break;
            case CommandUtils.KEY_MEASURE:
                // One byte per value; a refusal or a timeout posts the failure.
                int[] values = new int[data.length];
                for (int i = 0; i < data.length; i++) {
                    values[i] = data[i] & 0xFF;
                }
                saveMeasure(cmd, success, values);
                EventBus.getDefault().post(new MeasureEvent(cmd, success && data.length > 0, values));
                break;
            case CommandUtils.KEY_WORKOUT_LIST:
                if (success && data.length >= 1) {
                    WorkoutBean workoutBean = new WorkoutBean();
                    int count = data[0] & 0xFF;
                    for (int i = 0, pos = 1; i < count && pos + 2 <= data.length; i++, pos += 2) {
                        int type = data[pos] & 0xFF;
                        workoutBean.add(new WorkoutBean.Workout(type, data[pos + 1] & 0xFF,
                                MyApp.getApplication().getString(R.string.workout_type_name, type), R.mipmap.icon_workout_default));
                    }
                    EventBus.getDefault().post(workoutBean);
                }
                break;
        }
    }

    /**
     * Frames the watch sends by itself: during a sync, one per stored day; a MasGPT question asked
     * on the watch; the shutter pressed on the watch in photo mode (EVENT_OPEN_CAMERA, which the
     * camera screen takes a picture on).
     */
    private void handlePush(int key, int cmd, byte[] data) {
        if (key == CommandUtils.KEY_CAMERA && cmd == CommandUtils.CAMERA_SHUTTER) {
            EventBus.getDefault().post(Constants.EVENT_OPEN_CAMERA);
            return;
        }
        if (key == CommandUtils.KEY_CHAT_GPT && cmd == CommandUtils.CHAT_GPT_QUESTION) {
            String question = CommandUtils.getText(data, 0);
            if (question != null && !question.trim().isEmpty()) {
                answerWatchQuestion(question.trim());
            }
            return;
        }
        if (key != CommandUtils.KEY_HISTORY || data.length < 2) {
            return;
        }
        switch (cmd) {
            case CommandUtils.HISTORY_STEP:
                saveStepDay(data);
                break;
            case CommandUtils.HISTORY_HEART_RATE:
                saveHeartRateDay(data);
                break;
            case CommandUtils.HISTORY_SLEEP:
                SleepUtils.getInstance().receive5610SleepData(data);
                break;
            case CommandUtils.HISTORY_BLOOD_PRESSURE:
                List<BloodPressureData> bpDataList = new ArrayList<>();
                for (int pos = 2; pos + 4 <= data.length; pos += 4) {
                    bpDataList.add(new BloodPressureData(readShort(data, pos) * 60L, data[pos + 2] & 0xFF, data[pos + 3] & 0xFF));
                }
                saveBloodPressure(BleUtils.getDateBean(data).getFormatDate(), bpDataList, false);
                break;
            case CommandUtils.HISTORY_BLOOD_OXYGEN:
                List<BloodOxygenData> boDataList = new ArrayList<>();
                for (int pos = 2; pos + 3 <= data.length; pos += 3) {
                    boDataList.add(new BloodOxygenData(readShort(data, pos) * 60L, data[pos + 2] & 0xFF));
                }
                saveBloodOxygen(BleUtils.getDateBean(data).getFormatDate(), boDataList, false);
                break;
        }
    }

    /**
     * Stores the watch's question and shows it on the MasGPT screen, asks it over SSE and, once
     * the stream ends, stores the whole answer, sends it to the watch and shows it (under the id it
     * is stored with); the watch then gets the end of the exchange, also when the stream fails.
     */
    private void answerWatchQuestion(String question) {
        MasGptDialogueBean gptQuestion = new MasGptDialogueBean(System.currentTimeMillis(), 0, question, true);
        DataManagerFactory.getInstance().getMasGptDialogueManager().save(gptQuestion);
        EventBus.getDefault().post(new MasgptBleEvent(Constants.LAST_MASGPT_QUESTION, question, gptQuestion.getId()));
        StringBuilder answer = new StringBuilder();
        SSEManager.getInstance().postChatContent(question, new SseCallback() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onEvent(String data) {
                try {
                    answer.append(new JSONObject(data).optString("content"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosed() {
                if (answer.length() > 0) {
                    long id = System.currentTimeMillis();
                    DataManagerFactory.getInstance().getMasGptDialogueManager().save(new MasGptDialogueBean(id, 1, answer.toString(), true));
                    write(CommandUtils.sendChatGPTAnswer(answer.toString()));
                    EventBus.getDefault().post(new MasgptBleEvent(Constants.LAST_MASGPT_ANSWEA, answer.toString(), id));
                }
                write(CommandUtils.sendChatGPTRecogEnd());
            }

            @Override
            public void onFailure(String error) {
                LogUtils.e("MasGPT answer failed: " + error);
                write(CommandUtils.sendChatGPTRecogEnd());
            }
        });
    }

    private void finishSync(boolean success) {
        dataStatus = DataStatus.IDLE;
        EventBus.getDefault().post(new SyncDataEvent(1, success));
        EventBus.getDefault().post(new DataSyncCompleteEvent());
    }

    /**
     * 功能：心率类型 + 平台 + 屏幕形状 + 分辨率 + 睡眠设置 + 功能位(4) + 表盘背景大小(4) + 支付码(1) + 社交码(2)
     */
    private void parseDeviceFun(byte[] data) {
        DeviceFunEvent deviceFun = new DeviceFunEvent(data[0] & 0xFF, data[1] & 0xFF, data[2] & 0xFF, data[3] & 0xFF,
                data[4] & 0xFF, readInt(data, 5));
        AppConfig.getInstance().setDeviceFun(deviceFun);
        SpUtils.saveJsonData(Constants.WATCH_FACE_SETTING, new WatchFaceBean(readInt(data, 9)));

        int pay = data[13] & 0xFF;
        int social = readShort(data, 14);
        SupportQrTypeBean qrType = new SupportQrTypeBean();
        qrType.setSupportPayWechat((pay & 0x01) != 0);
        qrType.setSupportPayQQ((pay & 0x02) != 0);
        qrType.setSupportPayZFB((pay & 0x04) != 0);
        qrType.setSupportPayPaypal((pay & 0x08) != 0);
        qrType.setSupportPayOther((pay & 0x10) != 0);
        qrType.setSupportSocWechat((social & 0x01) != 0);
        qrType.setSupportSocQQ((social & 0x02) != 0);
        qrType.setSupportSocFacebook((social & 0x04) != 0);
        qrType.setSupportSocTwitter((social & 0x08) != 0);
        qrType.setSupportSocWhatApp((social & 0x10) != 0);
        qrType.setSupportSocOther((social & 0x20) != 0);
        qrType.setSupportSocSkype((social & 0x40) != 0);
        qrType.setSupportSocInstag((social & 0x80) != 0);
        qrType.setSupportSocLine((social & 0x100) != 0);
        AppConfig.getInstance().setSupportQrTypeBean(qrType);

        EventBus.getDefault().post(deviceFun);
        EventBus.getDefault().post(Constants.EVENT_QR_TYPE_PAY);
        EventBus.getDefault().post(Constants.EVENT_QR_TYPE_SOC);
    }

    /**
     * 设置：语言 + 时制 + 佩戴手 + 情景模式 + 抬手亮屏(开关,开始2,结束2) + 勿扰(开关,开始2,结束2) + 心率(6)
     * + 血氧(6) + 久坐(6) + 睡眠(5) + 喝水(6) + 语言数 + 语言码
     */
    private void parseDeviceSetting(byte[] data) {
        DeviceSettingInfoBean info = AppConfig.getInstance().getDeviceSettingInfo();
        info.setLanguage(data[0] & 0xFF);
        info.setSetting24Hour(data[1] & 0xFF);
        info.setWearing(data[2] & 0xFF);
        info.setProfile(data[3] & 0xFF);
        info.setHandBright(data[4] & 0xFF);
        info.setRaiseToWakeStartTime(readShort(data, 5));
        info.setRaiseToWakeEndTime(readShort(data, 7));

        DNDRaiseBean dndBean = new DNDRaiseBean(data[9] & 0xFF);
        dndBean.setStartTime(readShort(data, 10));
        dndBean.setEndTime(readShort(data, 12));
        info.setDndBean(dndBean);

        HrAutoTestBean hrAutoTestBean = new HrAutoTestBean();
        hrAutoTestBean.setPowerSwitch(data[14] & 0xFF);
        hrAutoTestBean.setStartHour(data[15] & 0xFF);
        hrAutoTestBean.setStartMinute(data[16] & 0xFF);
        hrAutoTestBean.setEndHour(data[17] & 0xFF);
        hrAutoTestBean.setEndMinute(data[18] & 0xFF);
        hrAutoTestBean.setRepeatCycle(data[19] & 0xFF);
        info.setHrAutoTestBean(hrAutoTestBean);

        BoAutoTestBean boAutoTestBean = new BoAutoTestBean();
        boAutoTestBean.setPowerSwitch(data[20] & 0xFF);
        boAutoTestBean.setStartHour(data[21] & 0xFF);
        boAutoTestBean.setStartMinute(data[22] & 0xFF);
        boAutoTestBean.setEndHour(data[23] & 0xFF);
        boAutoTestBean.setEndMinute(data[24] & 0xFF);
        boAutoTestBean.setRepeatCycle(data[25] & 0xFF);
        info.setBoAutoTestBean(boAutoTestBean);

        SedentaryRemindBean sedentaryRemindBean = new SedentaryRemindBean();
        sedentaryRemindBean.setPowerSwitch(data[26] & 0xFF);
        sedentaryRemindBean.setStartHour(data[27] & 0xFF);
        sedentaryRemindBean.setEndHour(data[28] & 0xFF);
        sedentaryRemindBean.setTime(data[29] & 0xFF);
        sedentaryRemindBean.setRepeat(data[30]);
        sedentaryRemindBean.setDndSwitch(data[31] & 0xFF);
        info.setSedentaryRemindBean(sedentaryRemindBean);

        SleepSettingBean sleepSettingBean = new SleepSettingBean();
        sleepSettingBean.setPowerSwitch(data[32] & 0xFF);
        sleepSettingBean.setStartHour(data[33] & 0xFF);
        sleepSettingBean.setStartMinute(data[34] & 0xFF);
        sleepSettingBean.setEndHour(data[35] & 0xFF);
        sleepSettingBean.setEndMinute(data[36] & 0xFF);
        info.setSleepSettingBean(sleepSettingBean);

        AppConfig.getInstance().setWaterBean(readDrinkWater(data, 37));

        // Language codes are indexes into R.array.language_arr.
        String[] names = MyApp.getApplication().getResources().getStringArray(R.array.language_arr);
        List<Integer> codes = new ArrayList<>();
        List<String> languageList = new ArrayList<>();
        int count = data[43] & 0xFF;
        for (int i = 0; i < count && 44 + i < data.length; i++) {
            int code = data[44 + i] & 0xFF;
            if (code < names.length) {
                codes.add(code);
                languageList.add(names[code]);
            }
        }
        info.setLanguageCodes(codes);
        info.setLanguageList(languageList);

        AppConfig.getInstance().setDeviceSettingInfo(info);
        EventBus.getDefault().post("set_setting_states");
    }

    /**
     * 个性表盘，与 CommandUtils.setCustomWatchFace 相反：颜色(2) + 时间X + 时间Y（子命令 1 各两字节）+ 时间上方
     * + 时间下方 + 背景更新 + 表盘号(文字). It is kept for the dial screens, which are told to reload it.
     */
    private void parseCustomWatchFace(int cmd, byte[] data) {
        int pos = cmd == 1 ? 6 : 4;
        CustomizeWatchFaceBean bean = new CustomizeWatchFaceBean();
        bean.setColor(readShort(data, 0));
        bean.setTimeX(cmd == 1 ? readShort(data, 2) : data[2] & 0xFF);
        bean.setTimeY(cmd == 1 ? readShort(data, 4) : data[3] & 0xFF);
        bean.setAboveTime(data[pos] & 0xFF);
        bean.setBelowTime(data[pos + 1] & 0xFF);
        bean.setBgUpdate(data[pos + 2] & 0xFF);
        bean.setFaceCode(CommandUtils.getText(data, pos + 3));
        SpUtils.saveJsonData(Constants.CUSTOMIZE_WATCH_FACE_SETTING, bean);
        EventBus.getDefault().post(Constants.EVENT_CUSTOM_DIAL_SETTING_UPDATE);
    }

    /**
     * 喝水：开关 + 午休 + 间隔 + 开始小时 + 结束小时 + 重复
     */
    private static DrinkWaterBean readDrinkWater(byte[] data, int pos) {
        return new DrinkWaterBean(data[pos] & 0xFF, data[pos + 1] & 0xFF, data[pos + 2] & 0xFF,
                data[pos + 3] & 0xFF, data[pos + 4] & 0xFF, data[pos + 5] & 0xFF);
    }

    /**
     * The watch address day records are stored under: the bound address, or the connected one
     * before the bind is saved.
     */
    private static String recordMac() {
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null && deviceBean.getMac() != null) {
            return deviceBean.getMac();
        }
        return MBleManager.getInstance().getDeviceAddress();
    }

    private static String recordDeviceName() {
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null && deviceBean.getName() != null) {
            return deviceBean.getName();
        }
        return MBleManager.getInstance().getDeviceName();
    }

    /**
     * 步数日记录：日期(2) + 每小时：小时 + 步数(2) + 距离(2，米) + 卡路里(2，小卡)
     */
    private void saveStepDay(byte[] data) {
        DeviceDateBean date = BleUtils.getDateBean(data);
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = recordMac();
        List<StepHourData> hourData = new ArrayList<>();
        for (int pos = 2; pos + 7 <= data.length; pos += 7) {
            hourData.add(new StepHourData(data[pos] & 0xFF, readShort(data, pos + 5), readShort(data, pos + 3), readShort(data, pos + 1)));
        }
        StepDataBean stepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(userId, date.getFormatDate(), mac);
        if (stepDataBean == null) {
            stepDataBean = new StepDataBean();
            stepDataBean.setUserId(userId);
            stepDataBean.setDate(date.getFormatDate());
            stepDataBean.setMac(mac);
        }
        stepDataBean.setHourData(hourData);
        stepDataBean.setDeviceName(recordDeviceName());
        stepDataBean.setIsUpdate(false);
        stepDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
        DataManagerFactory.getInstance().getStepManager().saveOrUpdate(stepDataBean);
    }

    /**
     * 心率日记录：日期(2) + 每次：当天分钟(2) + 心率
     */
    private void saveHeartRateDay(byte[] data) {
        DeviceDateBean date = BleUtils.getDateBean(data);
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = recordMac();
        List<HeartRateData> hrDataList = new ArrayList<>();
        for (int pos = 2; pos + 3 <= data.length; pos += 3) {
            hrDataList.add(new HeartRateData(readShort(data, pos) * 60L, data[pos + 2] & 0xFF));
        }
        HeartRateDataBean heartRateDataBean = DataManagerFactory.getInstance().getHeartRateManager().queryByDate(userId, date.getFormatDate(), mac);
        if (heartRateDataBean == null) {
            heartRateDataBean = new HeartRateDataBean();
            heartRateDataBean.setUserId(userId);
            heartRateDataBean.setDate(date.getFormatDate());
            heartRateDataBean.setMac(mac);
        }
        heartRateDataBean.setHrDataList(hrDataList);
        heartRateDataBean.setDeviceName(recordDeviceName());
        heartRateDataBean.setIsUpdate(false);
        heartRateDataBean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
        DataManagerFactory.getInstance().getHeartRateManager().saveOrUpdate(heartRateDataBean);
    }

    /**
     * A blood pressure (收缩压 + 舒张压) or blood oxygen measurement joins today's readings, at its
     * minute, as the watch keeps it.
     */
    private void saveMeasure(int cmd, boolean success, int[] values) {
        Calendar now = Calendar.getInstance();
        String date = DateUtil.yyyy_MM_dd.format(now.getTime());
        long timeSeconds = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60L;
        if (success && cmd == CommandUtils.MEASURE_BLOOD_PRESSURE && values.length >= 2) {
            saveBloodPressure(date, new ArrayList<>(Arrays.asList(new BloodPressureData(timeSeconds, values[0], values[1]))), true);
        } else if (success && cmd == CommandUtils.MEASURE_BLOOD_OXYGEN && values.length >= 1) {
            saveBloodOxygen(date, new ArrayList<>(Arrays.asList(new BloodOxygenData(timeSeconds, values[0]))), true);
        }
    }

    /**
     * 血压日记录：日期(2) + 每次：当天分钟(2) + 收缩压 + 舒张压. A day record replaces the stored
     * readings of its day; a measurement (add) joins them.
     */
    private void saveBloodPressure(String date, List<BloodPressureData> bpDataList, boolean add) {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = recordMac();
        BloodPressureDataBean bean = DataManagerFactory.getInstance().getBloodPressureManager().queryByDate(userId, date, mac);
        if (bean == null) {
            bean = new BloodPressureDataBean();
            bean.setUserId(userId);
            bean.setDate(date);
            bean.setMac(mac);
        } else if (add && bean.getBpDataList() != null) {
            bpDataList.addAll(0, bean.getBpDataList());
        }
        bean.setBpDataList(bpDataList);
        bean.setDeviceName(recordDeviceName());
        bean.setIsUpdate(false);
        bean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
        DataManagerFactory.getInstance().getBloodPressureManager().saveOrUpdate(bean);
    }

    /**
     * 血氧日记录：日期(2) + 每次：当天分钟(2) + 血氧; stored as saveBloodPressure stores pressure.
     */
    private void saveBloodOxygen(String date, List<BloodOxygenData> boDataList, boolean add) {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = recordMac();
        BloodOxygenDataBean bean = DataManagerFactory.getInstance().getBloodOxygenManager().queryByDate(userId, date, mac);
        if (bean == null) {
            bean = new BloodOxygenDataBean();
            bean.setUserId(userId);
            bean.setDate(date);
            bean.setMac(mac);
        } else if (add && bean.getBoDataList() != null) {
            boDataList.addAll(0, bean.getBoDataList());
        }
        bean.setBoDataList(boDataList);
        bean.setDeviceName(recordDeviceName());
        bean.setIsUpdate(false);
        bean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());
        DataManagerFactory.getInstance().getBloodOxygenManager().saveOrUpdate(bean);
    }

    private static int readShort(byte[] data, int pos) {
        return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
    }

    private static int readInt(byte[] data, int pos) {
        return ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16) | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
    }

    /**
     * How OTAUtils hears the watch's answers to its file frames.
     */
    public interface FileListener {
        /**
         * @param cmd 0 start, 1 data, 2 end
         */
        void onFileReply(int cmd, boolean success);

        /**
         * The link went down during the transfer.
         */
        void onFileError();
    }
}
