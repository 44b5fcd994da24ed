/*
 * Builds the command frames of the main data channel and holds the one definition of that
 * channel's frame layout, which NotifyWriteUtils uses to check and read the watch's replies (and
 * the watch stand-in to read commands and build replies). generalSendBytes fills a 9-byte header
 * with the header byte, the command key, the sub command, the operation, the status, a 16-bit
 * checksum and the data length, then appends the data. Each command method packs its values into
 * the data part.
 */
package com.brirolor.maswear.ble.utils;

import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.ble.bean.BoAutoTestBean;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.bean.DNDRaiseBean;
import com.brirolor.maswear.ble.bean.DrinkWaterBean;
import com.brirolor.maswear.ble.bean.HrAutoTestBean;
import com.brirolor.maswear.ble.bean.SedentaryRemindBean;
import com.brirolor.maswear.ble.bean.SleepSettingBean;
import com.brirolor.maswear.function.device.bean.EventReminder;
import com.brirolor.maswear.function.device.healthsetting.bean.BpMonitBean;
import com.brirolor.maswear.network.bean.NetWeatherBean;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

public class CommandUtils {
    public static final byte DATA_HEADER = (byte) 0xDA;// 手机 -> 手表
    public static final byte REPLY_HEADER = (byte) 0xDB;// 手表 -> 手机

    /**
     * 包头(1) + 命令(1) + 子命令(1) + 操作(1) + 状态(1) + 校验和(2) + 数据长度(2)
     */
    public static final int HEAD_LENGTH = 9;
    /**
     * A declared data length above this is treated as a broken frame.
     */
    public static final int MAX_DATA_LENGTH = 8192;

    // 操作
    public static final byte OP_SET = 0x00;// 设置，手表回复确认
    public static final byte OP_GET = 0x01;// 查询，手表回复数据
    public static final byte OP_PUSH = 0x02;// 手表主动发送的数据（同步中的每天记录）

    // 状态（仅回复）
    public static final byte STATUS_NONE = 0x00;// 命令帧
    public static final byte STATUS_OK = 0x01;// 正确
    public static final byte STATUS_HEADER_ERROR = 0x02;// 头标识错误
    public static final byte STATUS_CHECKSUM_ERROR = 0x03;// 校验和错误
    public static final byte STATUS_LENGTH_ERROR = 0x05;// 数据长度错误
    public static final byte STATUS_UNKNOWN_COMMAND = 0x06;// 错误协议
    public static final byte STATUS_REFUSED = 0x08;// 手表拒绝（与其它开关冲突）

    // 命令；设置结果以此 key 发出 DeviceSettingEvent
    public static final int KEY_RAISE_TO_WAKE = 0;// 抬手亮屏
    public static final int KEY_LANGUAGE = 1;
    public static final int KEY_BIND = 2;
    public static final int KEY_UNBIND = 3;
    public static final int KEY_DEVICE_FUN = 4;// 功能列表
    public static final int KEY_DEVICE_SETTING = 5;// 全部设置
    public static final int KEY_FIND_WATCH = 6;
    public static final int KEY_SLEEP_SETTING = 7;
    public static final int KEY_SYSTEM_TIME = 8;
    public static final int KEY_STEP_TARGET = 9;
    public static final int KEY_WEARING = 10;// 佩戴手
    public static final int KEY_HR_AUTO_TEST = 11;
    public static final int KEY_SEDENTARY = 12;
    public static final int KEY_24_HOUR = 13;
    public static final int KEY_WEATHER = 14;// cmd 0 单天, 1 新协议单天, 2 七天
    public static final int KEY_RESTORE_FACTORY = 15;
    public static final int KEY_ALARM = 16;
    public static final int KEY_DND = 17;
    public static final int KEY_UNIT = 18;
    public static final int KEY_PROFILE = 19;// 情景模式
    public static final int KEY_TODAY_DATA = 20;
    public static final int KEY_HISTORY = 21;// cmd 见 HISTORY_*
    public static final int KEY_QR_CODE = 22;// cmd 0 核酸码信息, 1 重置核酸码, 2 sifli 类型, 3 支付码, 4 社交码
    public static final int KEY_NAVIGATION = 23;// cmd 0 导航提示, 1 退出导航
    public static final int KEY_CHAT_GPT = 24;// cmd 0 开始识别, 1 结束识别, 2 添加待办, 3 删除待办, 见 CHAT_GPT_*
    public static final int KEY_EVENT_REMINDER = 25;// cmd 0 查询, 1 开始, 2 数据, 3 结束, 4 即时消息
    public static final int KEY_WORKOUT_LIST = 26;
    public static final int KEY_WORKOUT_PUSH = 27;
    public static final int KEY_GLUCOSE = 28;
    public static final int KEY_BO_AUTO_TEST = 29;
    public static final int KEY_WATCH_FACE = 30;// cmd 0 个性表盘, 1 8字节坐标
    public static final int KEY_FILE = 31;// cmd 0 开始, 1 数据, 2 结束
    public static final int KEY_HEALTH_REMIND = 33;// cmd 0 喝水提醒, 3 血压定时测量
    public static final int KEY_MEASURE = 34;// 单次测量，cmd 见 MEASURE_*
    public static final int KEY_CAMERA = 35;// cmd 0 拍照模式开关, 1 快门（手表主动发送）

    public static final int HISTORY_STEP = 0;
    public static final int HISTORY_HEART_RATE = 1;
    public static final int HISTORY_SLEEP = 2;
    public static final int HISTORY_BLOOD_PRESSURE = 3;
    public static final int HISTORY_BLOOD_OXYGEN = 4;

    public static final int REMIND_DRINK_WATER = 0;
    public static final int REMIND_BP_MONIT = 3;

    public static final int CHAT_GPT_QUESTION = 4;// 手表提问（手表主动发送）：问题
    public static final int CHAT_GPT_ANSWER = 5;// 手机回答手表的提问：回答

    public static final int MEASURE_HEART_RATE = 0;// 回复：心率
    public static final int MEASURE_BLOOD_PRESSURE = 1;// 回复：收缩压 + 舒张压
    public static final int MEASURE_BLOOD_OXYGEN = 2;// 回复：血氧百分比

    public static final int CAMERA_SHUTTER = 1;// 手表按下快门

    /**
     * File type (sendFileStart) of the contact file, Constants.CONTACT_FILE_PATH:
     * 数量(2) + 每人：姓名 + 号码，各为长度字节加文字
     */
    public static final byte FILE_CONTACT = 0x03;

    /**
     * 包头(1) + 命令(1) + 子命令(1) + 操作(1) + 状态(1) + 校验和(2) + 数据长度(2) + 数据
     *
     * @param header DATA_HEADER for commands, REPLY_HEADER for replies
     * @param key    命令
     * @param cmd    子命令
     * @param op     OP_SET, OP_GET or OP_PUSH
     * @param status STATUS_NONE in commands, the result in replies
     * @param data   数据，可为空
     * @return 完整数据包
     */
    public static byte[] generalSendBytes(byte header, int key, int cmd, byte op, byte status, byte[] data) {
        int length = data == null ? 0 : data.length;
        byte[] bytes = new byte[length + HEAD_LENGTH];
        bytes[0] = header;
        bytes[1] = (byte) key;
        bytes[2] = (byte) cmd;
        bytes[3] = op;
        bytes[4] = status;
        bytes[7] = (byte) (length >> 8);
        bytes[8] = (byte) (length & 0xFF);
        if (data != null) {
            System.arraycopy(data, 0, bytes, HEAD_LENGTH, length);
        }
        // Bytes 5 and 6 are still zero while summing; only the low 16 bits are kept, high byte
        // first.
        int check = checkSum(bytes);
        bytes[5] = (byte) (check >> 8);
        bytes[6] = (byte) (check & 0xFF);
        return bytes;
    }

    /**
     * Sum of every byte except the two checksum bytes, kept to 16 bits.
     */
    private static int checkSum(byte[] frame) {
        int check = 0;
        for (int i = 0; i < frame.length; i++) {
            if (i != 5 && i != 6) {
                check += frame[i] & 0xFF;
            }
        }
        return check & 0xFFFF;
    }

    /**
     * Data length declared in a header; the header must hold at least HEAD_LENGTH bytes.
     */
    public static int getDataLength(byte[] frame) {
        return ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
    }

    /**
     * True when the frame starts with the given header, is exactly as long as its header declares
     * and its checksum matches.
     */
    public static boolean checkFrame(byte[] frame, byte header) {
        if (frame == null || frame.length < HEAD_LENGTH || frame[0] != header) {
            return false;
        }
        if (frame.length != HEAD_LENGTH + getDataLength(frame)) {
            return false;
        }
        int check = ((frame[5] & 0xFF) << 8) | (frame[6] & 0xFF);
        return check == checkSum(frame);
    }

    public static int getKey(byte[] frame) {
        return frame[1] & 0xFF;
    }

    public static int getCmd(byte[] frame) {
        return frame[2] & 0xFF;
    }

    public static byte getOp(byte[] frame) {
        return frame[3];
    }

    public static byte getStatus(byte[] frame) {
        return frame[4];
    }

    public static byte[] getData(byte[] frame) {
        byte[] data = new byte[frame.length - HEAD_LENGTH];
        System.arraycopy(frame, HEAD_LENGTH, data, 0, data.length);
        return data;
    }

    private static byte[] command(int key, int cmd, byte op, byte[] data) {
        return generalSendBytes(DATA_HEADER, key, cmd, op, STATUS_NONE, data);
    }

    private static byte[] set(int key, byte... data) {
        return command(key, 0, OP_SET, data);
    }

    private static byte[] get(int key, int cmd) {
        return command(key, cmd, OP_GET, null);
    }

    /**
     * 日期压缩为两字节：年(7位，2000年起) + 月(4位) + 日(5位)，与 BleUtils.getDateBean 相反。
     */
    public static byte[] dateBytes(int year, int month, int day) {
        int value = ((year - 2000) & 0x7F) << 9 | (month & 0x0F) << 5 | (day & 0x1F);
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private static void putShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }

    private static void putInt(ByteArrayOutputStream out, long value) {
        out.write((int) (value >> 24));
        out.write((int) (value >> 16));
        out.write((int) (value >> 8));
        out.write((int) value);
    }

    /**
     * Writes a UTF-8 text as one length byte and at most 255 bytes.
     */
    private static void putText(ByteArrayOutputStream out, String text) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(bytes.length, 255);
        out.write(length);
        out.write(bytes, 0, length);
    }

    /**
     * Reads a text written as putText writes it, starting at pos; null when it does not fit in
     * data.
     */
    public static String getText(byte[] data, int pos) {
        if (pos >= data.length || pos + 1 + (data[pos] & 0xFF) > data.length) {
            return null;
        }
        return new String(data, pos + 1, data[pos] & 0xFF, StandardCharsets.UTF_8);
    }

    //////////////////////////////// 连接

    public static byte[] bindDevice() {
        return set(KEY_BIND);
    }

    public static byte[] sendUnbindDevice() {
        return set(KEY_UNBIND);
    }

    public static byte[] getDeviceFun() {
        return get(KEY_DEVICE_FUN, 0);
    }

    public static byte[] getDeviceSetting() {
        return get(KEY_DEVICE_SETTING, 0);
    }

    //////////////////////////////// 设备设置

    public static byte[] findWatch() {
        return set(KEY_FIND_WATCH);
    }

    /**
     * 年(2000起) 月 日 时 分 秒
     */
    public static byte[] sendSystemTime() {
        Calendar calendar = Calendar.getInstance();
        return set(KEY_SYSTEM_TIME, (byte) (calendar.get(Calendar.YEAR) - 2000), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND));
    }

    public static byte[] setLanguage(int languageCode) {
        return set(KEY_LANGUAGE, (byte) languageCode);
    }

    /**
     * @param hour24 1 为24小时制，0 为12小时制
     */
    public static byte[] set24Hour(int hour24) {
        return set(KEY_24_HOUR, (byte) hour24);
    }

    /**
     * @param wearing 1 左手，2 右手
     */
    public static byte[] sendWearing(int wearing) {
        return set(KEY_WEARING, (byte) wearing);
    }

    /**
     * @param profile 0 静音，1 响铃，2 震动，3 响铃加震动
     */
    public static byte[] setProfile(int profile) {
        return set(KEY_PROFILE, (byte) profile);
    }

    /**
     * @param distanceUnit 0 公制，1 英制
     * @param temperatureUnit 温度单位
     */
    public static byte[] setUnit(int distanceUnit, int temperatureUnit) {
        return set(KEY_UNIT, (byte) distanceUnit, (byte) temperatureUnit);
    }

    public static byte[] setStepTarget(int target) {
        return set(KEY_STEP_TARGET, (byte) (target >> 24), (byte) (target >> 16), (byte) (target >> 8), (byte) target);
    }

    public static byte[] sendRestoreFactory() {
        return set(KEY_RESTORE_FACTORY);
    }

    public static byte[] raiseToWake(int powerSwitch) {
        return set(KEY_RAISE_TO_WAKE, (byte) powerSwitch);
    }

    /**
     * 开关 + 开始时间(2，当天分钟) + 结束时间(2)
     */
    public static byte[] raiseToWake(int powerSwitch, int startTime, int endTime) {
        return set(KEY_RAISE_TO_WAKE, (byte) powerSwitch, (byte) (startTime >> 8), (byte) startTime,
                (byte) (endTime >> 8), (byte) endTime);
    }

    public static byte[] setDND(DNDRaiseBean bean) {
        return set(KEY_DND, (byte) bean.getPowerSwitch(), (byte) (bean.getStartTime() >> 8), (byte) bean.getStartTime(),
                (byte) (bean.getEndTime() >> 8), (byte) bean.getEndTime());
    }

    /**
     * 开关 + 开始时分 + 结束时分 + 间隔(分钟)
     */
    public static byte[] sendHrAutoTestSetting(HrAutoTestBean bean) {
        return set(KEY_HR_AUTO_TEST, (byte) bean.getPowerSwitch(), (byte) bean.getStartHour(), (byte) bean.getStartMinute(),
                (byte) bean.getEndHour(), (byte) bean.getEndMinute(), (byte) bean.getRepeatCycle());
    }

    public static byte[] sendBoAutoTestSetting(BoAutoTestBean bean) {
        return set(KEY_BO_AUTO_TEST, (byte) bean.getPowerSwitch(), (byte) bean.getStartHour(), (byte) bean.getStartMinute(),
                (byte) bean.getEndHour(), (byte) bean.getEndMinute(), (byte) bean.getRepeatCycle());
    }

    /**
     * 开关 + 开始小时 + 结束小时 + 间隔(分钟) + 重复 + 午休免打扰
     */
    public static byte[] sendSedentaryRemind(SedentaryRemindBean bean) {
        return set(KEY_SEDENTARY, (byte) bean.getPowerSwitch(), (byte) bean.getStartHour(), (byte) bean.getEndHour(),
                (byte) bean.getTime(), bean.getRepeat(), (byte) bean.getDndSwitch());
    }

    /**
     * 开关 + 开始时分 + 结束时分
     */
    public static byte[] sendSleepSetting(SleepSettingBean bean) {
        return set(KEY_SLEEP_SETTING, (byte) bean.getPowerSwitch(), (byte) bean.getStartHour(), (byte) bean.getStartMinute(),
                (byte) bean.getEndHour(), (byte) bean.getEndMinute());
    }

    /**
     * 开关 + 午休免打扰 + 间隔(分钟) + 开始小时 + 结束小时 + 重复
     */
    public static byte[] settingDrinkWater(DrinkWaterBean bean) {
        return command(KEY_HEALTH_REMIND, REMIND_DRINK_WATER, OP_SET, new byte[]{(byte) bean.getSwitchCtr(), (byte) bean.getLunchBreak(),
                (byte) bean.getTime(), (byte) bean.getStartTime(), (byte) bean.getEndTime(), (byte) bean.getRepeat()});
    }

    public static byte[] requestDrinkReminder() {
        return get(KEY_HEALTH_REMIND, REMIND_DRINK_WATER);
    }

    /**
     * 数量 + 每条：序号 + 开关 + 开始时分 + 结束时分 + 间隔(分钟)
     */
    public static byte[] setBpMonitMeasure(BpMonitBean bean) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bean.getBpMonitList().size());
        for (BpMonitBean.BpMonit monit : bean.getBpMonitList().values()) {
            out.write(monit.getIndex());
            out.write(monit.getPowerSwitch());
            out.write(monit.getStartHour());
            out.write(monit.getStartMinute());
            out.write(monit.getEndHour());
            out.write(monit.getEndMinute());
            out.write(monit.getRepeatCycle());
        }
        return command(KEY_HEALTH_REMIND, REMIND_BP_MONIT, OP_SET, out.toByteArray());
    }

    public static byte[] getBpMonitMeasure() {
        return get(KEY_HEALTH_REMIND, REMIND_BP_MONIT);
    }

    /**
     * 数量 + 每条：序号 + 开关 + 时 + 分 + 重复 + 铃声 + 提醒方式
     */
    public static byte[] setAlarm(AlarmBean bean) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bean.getAlarmList().size());
        for (AlarmBean.Alarm alarm : bean.getAlarmList().values()) {
            out.write(alarm.getIndex());
            out.write(alarm.getPowerSwitch());
            out.write(alarm.getHour());
            out.write(alarm.getMinute());
            out.write(alarm.getRepeat());
            out.write(alarm.getRing());
            out.write(alarm.getRingMode());
        }
        return command(KEY_ALARM, 0, OP_SET, out.toByteArray());
    }

    public static byte[] getAlarm() {
        return get(KEY_ALARM, 0);
    }

    /**
     * 开始一次测量，手表测完后回复测量值
     *
     * @param type MEASURE_HEART_RATE, MEASURE_BLOOD_PRESSURE or MEASURE_BLOOD_OXYGEN
     */
    public static byte[] startMeasure(int type) {
        return get(KEY_MEASURE, type);
    }

    //////////////////////////////// 数据同步

    public static byte[] getTodayData() {
        return get(KEY_TODAY_DATA, 0);
    }

    /**
     * @param type HISTORY_STEP, HISTORY_HEART_RATE, HISTORY_SLEEP, HISTORY_BLOOD_PRESSURE or HISTORY_BLOOD_OXYGEN
     */
    public static byte[] getHistoryData(int type) {
        return get(KEY_HISTORY, type);
    }

    /**
     * 数量(2) + 每条：日期(2) + 当天秒数(4) + 血糖值×10(2) + 状态
     */
    public static byte[] sendGls(List<BloodGlucoseDataBean> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = list == null ? 0 : list.size();
        putShort(out, count);
        for (int i = 0; i < count; i++) {
            BloodGlucoseDataBean bean = list.get(i);
            // Dates are stored as yyyy/MM/dd or yyyy-MM-dd.
            String[] date = bean.getDate().split("[/-]");
            out.write(dateBytes(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])), 0, 2);
            putInt(out, bean.getTimeSeconds());
            putShort(out, Math.round(bean.getGluValues() * 10));
            out.write(bean.getStatus());
        }
        return command(KEY_GLUCOSE, 0, OP_SET, out.toByteArray());
    }

    //////////////////////////////// 天气

    /**
     * 旧协议单天天气：日期(2) + 天气码(2) + 空气质量(2) + 当前温度 + 最高 + 最低 + 紫外线 + 湿度 + 城市
     */
    public static byte[] sendWeatherInfo(long date, int weatherCode, int air, double temperature, int tempMax, int tempMin,
                                         int uv, byte humidity, String cityName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putWeatherDate(out, date);
        putShort(out, weatherCode);
        putShort(out, air);
        out.write((int) Math.round(temperature));
        out.write(tempMax);
        out.write(tempMin);
        out.write(uv);
        out.write(humidity);
        putText(out, cityName);
        return command(KEY_WEATHER, 0, OP_SET, out.toByteArray());
    }

    /**
     * 新协议单天天气：日期(2) + 天气码(2) + 图标(3字符) + 空气质量(2) + 当前/最高/最低温度 + 湿度 + 城市
     */
    public static byte[] sendNewWeatherInfo(NetWeatherBean.DayWeatherBean bean, String cityName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putDayWeather(out, bean);
        putText(out, cityName);
        return command(KEY_WEATHER, 1, OP_SET, out.toByteArray());
    }

    /**
     * 七天天气：天数 + 每天同新协议单天 + 城市
     */
    public static byte[] sendWeatherInfo(List<NetWeatherBean.DayWeatherBean> list, String cityName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = list == null ? 0 : Math.min(list.size(), 7);
        out.write(count);
        for (int i = 0; i < count; i++) {
            putDayWeather(out, list.get(i));
        }
        putText(out, cityName);
        return command(KEY_WEATHER, 2, OP_SET, out.toByteArray());
    }

    private static void putDayWeather(ByteArrayOutputStream out, NetWeatherBean.DayWeatherBean bean) {
        putWeatherDate(out, bean.getDate());
        putShort(out, bean.getWeatherCode());
        String icon = bean.getIcon() == null ? "" : bean.getIcon();
        byte[] iconBytes = new byte[3];
        byte[] src = icon.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(src, 0, iconBytes, 0, Math.min(3, src.length));
        out.write(iconBytes, 0, 3);
        putShort(out, bean.getAirPollution() != null ? (int) bean.getAirPollution().getAir() : 0);
        out.write((int) Math.round(bean.getTemperature()));
        out.write((int) Math.ceil(bean.getTempMax()));
        out.write((int) Math.floor(bean.getTempMin()));
        out.write((int) bean.getHumidity());
    }

    /**
     * The weather date is seconds since 1970; it goes out as the packed local date.
     */
    private static void putWeatherDate(ByteArrayOutputStream out, long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date * 1000L);
        out.write(dateBytes(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)), 0, 2);
    }

    //////////////////////////////// 表盘与二维码

    /**
     * 颜色(RGB565,2) + 时间X + 时间Y + 时间上方 + 时间下方 + 背景更新 + 表盘号(文字)
     */
    public static byte[] setCustomWatchFace(CustomizeWatchFaceBean bean) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putShort(out, bean.getColor());
        out.write(bean.getTimeX());
        out.write(bean.getTimeY());
        out.write(bean.getAboveTime());
        out.write(bean.getBelowTime());
        out.write(bean.getBgUpdate());
        putText(out, bean.getFaceCode());
        return command(KEY_WATCH_FACE, 0, OP_SET, out.toByteArray());
    }

    /**
     * Same as setCustomWatchFace, with the time position in two bytes each for large screens.
     */
    public static byte[] setCustomWatchFace8(CustomizeWatchFaceBean bean) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putShort(out, bean.getColor());
        putShort(out, bean.getTimeX());
        putShort(out, bean.getTimeY());
        out.write(bean.getAboveTime());
        out.write(bean.getBelowTime());
        out.write(bean.getBgUpdate());
        putText(out, bean.getFaceCode());
        return command(KEY_WATCH_FACE, 1, OP_SET, out.toByteArray());
    }

    /**
     * 读取个性表盘；回复的数据同 setCustomWatchFace（is8Bytes 时同 setCustomWatchFace8）
     */
    public static byte[] getCustomWatchFace(boolean is8Bytes) {
        return get(KEY_WATCH_FACE, is8Bytes ? 1 : 0);
    }

    public static byte[] getAcidQrCodeInfo() {
        return get(KEY_QR_CODE, 0);
    }

    public static byte[] resetAcidQrCode() {
        return command(KEY_QR_CODE, 1, OP_SET, null);
    }

    public static byte[] sendSifliType(byte type) {
        return command(KEY_QR_CODE, 2, OP_SET, new byte[]{type});
    }

    /**
     * 二维码类型(QrCodeType) + 二维码文字；social 为社交码，否则为支付码
     */
    public static byte[] sendQrCodeStr(boolean social, int type, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        putText(out, text);
        return command(KEY_QR_CODE, social ? 4 : 3, OP_SET, out.toByteArray());
    }

    /**
     * 文件传输开始：类型 + 子类型 + 文件大小(4)
     */
    public static byte[] sendFileStart(byte type, byte subType, int size) {
        return command(KEY_FILE, 0, OP_SET, new byte[]{type, subType, (byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
    }

    /**
     * 文件数据：偏移(4) + 数据
     */
    public static byte[] sendFileData(int offset, byte[] data, int start, int length) {
        byte[] bytes = new byte[4 + length];
        bytes[0] = (byte) (offset >> 24);
        bytes[1] = (byte) (offset >> 16);
        bytes[2] = (byte) (offset >> 8);
        bytes[3] = (byte) offset;
        System.arraycopy(data, start, bytes, 4, length);
        return command(KEY_FILE, 1, OP_SET, bytes);
    }

    /**
     * 文件传输结束：全部数据字节和(4)
     */
    public static byte[] sendFileEnd(long sum) {
        return command(KEY_FILE, 2, OP_SET, new byte[]{(byte) (sum >> 24), (byte) (sum >> 16), (byte) (sum >> 8), (byte) sum});
    }

    //////////////////////////////// 导航、MasGPT、提醒、运动

    /**
     * 提示类型 + 提示文字
     */
    public static byte[] sendNav(byte type, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        putText(out, text);
        return command(KEY_NAVIGATION, 0, OP_SET, out.toByteArray());
    }

    public static byte[] setExitNav() {
        return command(KEY_NAVIGATION, 1, OP_SET, null);
    }

    public static byte[] sendChatGPTRecogStart() {
        return command(KEY_CHAT_GPT, 0, OP_SET, null);
    }

    public static byte[] sendChatGPTRecogEnd() {
        return command(KEY_CHAT_GPT, 1, OP_SET, null);
    }

    /**
     * 时间 + 问题 + 回答，各为长度字节加文字
     */
    public static byte[] sendAddTodoData(MasGptTodoBean bean) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putText(out, bean.getTime());
        putText(out, bean.getQuestion());
        putText(out, bean.getAnswer());
        return command(KEY_CHAT_GPT, 2, OP_SET, out.toByteArray());
    }

    public static byte[] sendDelTodoData(String time) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putText(out, time);
        return command(KEY_CHAT_GPT, 3, OP_SET, out.toByteArray());
    }

    /**
     * 回答手表的提问：回答文字
     */
    public static byte[] sendChatGPTAnswer(String answer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putText(out, answer);
        return command(KEY_CHAT_GPT, CHAT_GPT_ANSWER, OP_SET, out.toByteArray());
    }

    public static byte[] requestCusEventReminder() {
        return get(KEY_EVENT_REMINDER, 0);
    }

    /**
     * 提醒总数；之后分片发送数据
     */
    public static byte[] sendCusEventReminderStart(List<EventReminder> list) {
        return command(KEY_EVENT_REMINDER, 1, OP_SET, new byte[]{(byte) (list == null ? 0 : list.size())});
    }

    /**
     * 数量 + 每条：开关 + 时 + 分 + 铃声 + 提醒方式 + 内容
     */
    public static byte[] sendCusEventReminder(List<EventReminder> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(list.size());
        for (EventReminder reminder : list) {
            out.write(reminder.isOn() ? 1 : 0);
            out.write(reminder.getHour());
            out.write(reminder.getMinutes());
            out.write(reminder.getRingType());
            out.write(reminder.getRingTypeIndex());
            putText(out, reminder.getContent());
        }
        return command(KEY_EVENT_REMINDER, 2, OP_SET, out.toByteArray());
    }

    public static byte[] sendCusEventReminderEnd() {
        return command(KEY_EVENT_REMINDER, 3, OP_SET, null);
    }

    /**
     * 时间(4，秒) + 提醒方式 + 铃声 + 内容
     */
    public static byte[] sendInstantMsg(long timeMillis, int ringTypeIndex, int ringType, String content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        putInt(out, timeMillis / 1000);
        out.write(ringTypeIndex);
        out.write(ringType);
        putText(out, content);
        return command(KEY_EVENT_REMINDER, 4, OP_SET, out.toByteArray());
    }

    /**
     * 拍照模式：1 手表显示快门，0 退出
     */
    public static byte[] setPhotoMode(boolean on) {
        return command(KEY_CAMERA, 0, OP_SET, new byte[]{(byte) (on ? 1 : 0)});
    }

    public static byte[] requestWorkout() {
        return get(KEY_WORKOUT_LIST, 0);
    }

    public static byte[] pushWorkout(int type) {
        return set(KEY_WORKOUT_PUSH, (byte) type);
    }
}
