/*
 * Stand-in for the watch (a device). It is the one device in range of the BLESSED stand-in: it
 * advertises a name, an address and the maker's "MW" bytes, takes a connection, and speaks the
 * main data channel in the frame layout CommandUtils defines. It puts the command frames back
 * together from the written pieces, answers each with a reply frame carrying the result (and the
 * asked-for data), keeps what the settings frames write and answers the settings, alarm, reminder
 * and other requests from it. It reports its functions and battery, offers its name and battery
 * characteristics for reading, takes files sent to it, and when the app syncs it sends one day of
 * step, heart-rate, sleep, blood pressure and blood oxygen records (with today's pressure and
 * oxygen measurements) followed by the answer to the request. A measurement started from the app
 * is answered with the wearer's values at that minute, from the same day pattern as its heart-rate
 * records. It keeps the MasGPT to-dos the app adds (five at most) and removes,
 * and the last answer the app sent it; sendQuestion asks MasGPT a question as the wearer would.
 * It shows the navigation prompts the app sends until navigation is exited, and keeps the payment
 * and social QR code texts the app sends. It keeps the contacts of the contact file the app sends;
 * in photo mode pressShutter sends the shutter press to the app. On its own upgrade channel it
 * speaks the 5610 protocol (Cus5610CommandUtils framing): it tells its upgrade information, sets
 * aside room for a firmware, takes the firmware frame by frame, checks each 4 KB block and the
 * whole against the sums the app sends, and takes the new firmware when told to restart.
 * Replies reach the app as notifications, which the BLESSED stand-in delivers on the main looper.
 * Each answered command prints a line: its key, what the watch took and what it answered.
 */
package com.brirolor.watch;

import com.brirolor.maswear.BleConstants;
import com.brirolor.maswear.ble.ota.Cus5610CommandUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.welie.blessed.RemoteDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class WatchStandIn implements RemoteDevice {
    public static final String NAME = "MW Watch";
    public static final String ADDRESS = "C4:4D:57:00:12:34";

    private static final UUID SERVICE = UUID.fromString(BleConstants.SERVICE_UUID);
    private static final UUID WRITE = UUID.fromString(BleConstants.CHARACTERISTIC_WRITE_UUID);
    private static final UUID NOTIFY = UUID.fromString(BleConstants.CHARACTERISTIC_NOTIFY_UUID);
    private static final UUID NAME_SERVICE = UUID.fromString(BleConstants.NAME_SERVICE_UUID);
    private static final UUID NAME_CHARACTERISTIC = UUID.fromString(BleConstants.NAME_CHARACTERISTIC_UUID);
    private static final UUID BATTERY_SERVICE = UUID.fromString(BleConstants.BATTERY_SERVICE_UUID);
    private static final UUID BATTERY_CHARACTERISTIC = UUID.fromString(BleConstants.BATTERY_CHARACTERISTIC_UUID);
    private static final UUID OTA_SERVICE = UUID.fromString(BleConstants.OTAServerUuid5610);
    private static final UUID OTA_WRITE = UUID.fromString(BleConstants.OTAWriteUuid5610);
    private static final UUID OTA_NOTIFY = UUID.fromString(BleConstants.OTANotifyUuid5610);

    private static final int MAX_ALARMS = 5;
    private static final int RING_NUM = 3;
    private static final int MAX_BP_MONITS = 3;
    private static final int MAX_REMINDERS = 26;
    private static final int MAX_TODOS = 5;
    private static final int QR_SIZE = 240;
    private static final int QR_FILE_SIZE = 20 * 1024;
    private static final int PAPER_SIZE = 40 * 1024;
    private static final int[] LANGUAGES = {0, 1, 2, 3, 4, 5, 6, 7};
    private static final int[] WORKOUTS = {1, 2, 3, 4, 5, 6, 7, 8, 10, 14, 16, 23, 92};
    private static final int OTA_BLOCK = 4096;
    private static final int MAX_FIRMWARE = 2 * 1024 * 1024;
    private static final String PROJECT_NAME = "MW5610";
    /**
     * 5610 answer status and block check results (the app's Cus5610OTANotifyWriteUtils logs them).
     */
    private static final byte OTA_OK = 0x01;
    private static final byte OTA_CHECKSUM_ERROR = 0x03;
    private static final byte OTA_UNKNOWN = 0x06;
    private static final byte OTA_BLOCK_ERROR = 0x07;
    private static final byte OTA_TOO_LARGE = 0x0A;

    /**
     * CommandUtils' KEY_ names by value, for the printed lines.
     */
    private static final Map<Integer, String> KEY_NAMES = new TreeMap<>();

    static {
        for (java.lang.reflect.Field field : CommandUtils.class.getFields()) {
            if (field.getName().startsWith("KEY_") && field.getType() == int.class) {
                try {
                    KEY_NAMES.put(field.getInt(null), field.getName().substring(4));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    private static WatchStandIn instance;

    public static synchronized WatchStandIn getInstance() {
        if (instance == null) {
            instance = new WatchStandIn();
        }
        return instance;
    }

    private Link link;
    private boolean bound;
    private int battery;
    private int functionFlags;
    private int hrFun;
    /**
     * Command frame being put back together from written pieces.
     */
    private byte[] rxBytes;
    private int rxPos;

    /**
     * What settings frames wrote, by command key (and sub command for KEY_HEALTH_REMIND): the
     * data exactly as written.
     */
    private final Map<Integer, byte[]> settings = new LinkedHashMap<>();
    private final Map<Integer, byte[]> alarms = new TreeMap<>();
    private final Map<Integer, byte[]> bpMonits = new TreeMap<>();
    private final List<byte[]> reminders = new ArrayList<>();
    private int reminderTotal;
    private final Map<Integer, Integer> workouts = new LinkedHashMap<>();
    /**
     * Today's measurements by sub command (MEASURE_*): minute of the day to the values sent.
     */
    private final Map<Integer, Map<Integer, byte[]>> measured = new TreeMap<>();
    /**
     * The record day: year, month (1-12) and day.
     */
    private int recordYear;
    private int recordMonth;
    private int recordDay;
    private byte[] fileBuffer;
    private int fileType;
    private byte[] lastFile;
    private final List<Contact> contacts = new ArrayList<>();
    private boolean photoMode;
    /**
     * 5610 upgrade: the room set aside (-1 none), the blocks that passed their check, the block
     * being received (spoilt by a frame out of order), the total check passed, the frames taken,
     * and the firmware running with its update count.
     */
    private int otaSize;
    private ByteArrayOutputStream otaImage;
    private ByteArrayOutputStream otaBlock;
    private int otaBlockIndex;
    private int otaFrameIndex;
    private boolean otaBlockBad;
    private boolean otaChecked;
    private int otaFrames;
    private byte[] firmware;
    private int firmwareUpdates;
    /**
     * MasGPT to-dos by their time text, which the app deletes them by.
     */
    private final Map<String, Todo> todos = new LinkedHashMap<>();
    private String lastAnswer;
    /**
     * Navigation prompts shown since navigation last began, and whether it is still on.
     */
    private final List<NavPrompt> navPrompts = new ArrayList<>();
    private boolean navigating;
    /**
     * QR code texts by sub command (3 payment, 4 social) * 100 + code type.
     */
    private final Map<Integer, String> qrCodes = new LinkedHashMap<>();

    /**
     * A navigation prompt as the app sent it: its turn type (1 straight, 2 left, 3 right, 4 U-turn,
     * 0 other) and its text.
     */
    public static class NavPrompt {
        public final int type;
        public final String text;

        NavPrompt(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * A contact of the contact file the app sent.
     */
    public static class Contact {
        public final String name;
        public final String number;

        Contact(String name, String number) {
            this.name = name;
            this.number = number;
        }
    }

    /**
     * A MasGPT to-do as the app sent it.
     */
    public static class Todo {
        public final String time;
        public final String question;
        public final String answer;

        Todo(String time, String question, String answer) {
            this.time = time;
            this.question = question;
            this.answer = answer;
        }
    }

    private WatchStandIn() {
        reset();
    }

    /**
     * Back to the state of a new watch: unbound, default settings, battery 80, the records of
     * today.
     */
    public synchronized void reset() {
        bound = false;
        battery = 80;
        hrFun = 4;
        functionFlags = DeviceFunEvent.FUN_TAKE_PHOTO | DeviceFunEvent.FUN_DRINK_WATER | DeviceFunEvent.FUN_HAVE_SEDENTARY
                | DeviceFunEvent.FUN_INSTANT_MSG | DeviceFunEvent.FUN_GLU_RECORD | DeviceFunEvent.FUN_SUPPORT7_WEATHER | DeviceFunEvent.FUN_SUPPORT_BLOOD_TEST
                | DeviceFunEvent.FUN_SUPPORT_NEW_WEATHER | DeviceFunEvent.FUN_SUPPORT_PROFILE_SETTING
                | DeviceFunEvent.FUN_SUPPORT_RAISE_TO_WAKE_TIME_SET | DeviceFunEvent.FUN_SUPPORT_UNIT_SETTING
                | DeviceFunEvent.FUN_SUPPORT_WATCH_FACE_SET | DeviceFunEvent.FUN_IS5610_ALG_SLEEP | DeviceFunEvent.FUN_OTA
                | DeviceFunEvent.FUN_SUPPORT_BP_TIMING_MEASURE;
        rxBytes = null;
        rxPos = 0;
        restoreSettings();
        Calendar today = Calendar.getInstance();
        recordYear = today.get(Calendar.YEAR);
        recordMonth = today.get(Calendar.MONTH) + 1;
        recordDay = today.get(Calendar.DAY_OF_MONTH);
        fileBuffer = null;
        fileType = 0;
        lastFile = null;
        contacts.clear();
        photoMode = false;
        otaSize = -1;
        otaImage = null;
        otaBlock = null;
        otaChecked = false;
        otaFrames = 0;
        firmware = null;
        firmwareUpdates = 0;
        lastAnswer = null;
        navPrompts.clear();
        navigating = false;
        qrCodes.clear();
        measured.clear();
    }

    /**
     * Factory settings; also what the restore-factory command brings back.
     */
    private void restoreSettings() {
        settings.clear();
        settings.put(CommandUtils.KEY_LANGUAGE, new byte[]{0});
        settings.put(CommandUtils.KEY_24_HOUR, new byte[]{1});
        settings.put(CommandUtils.KEY_WEARING, new byte[]{1});
        settings.put(CommandUtils.KEY_PROFILE, new byte[]{3});
        // Raise to wake on from 08:00 to 22:00, do-not-disturb off from 22:00 to 08:00.
        settings.put(CommandUtils.KEY_RAISE_TO_WAKE, new byte[]{1, 0x01, (byte) 0xE0, 0x05, 0x28});
        settings.put(CommandUtils.KEY_DND, new byte[]{0, 0x05, 0x28, 0x01, (byte) 0xE0});
        settings.put(CommandUtils.KEY_HR_AUTO_TEST, new byte[]{1, 0, 0, 23, 59, 30});
        settings.put(CommandUtils.KEY_BO_AUTO_TEST, new byte[]{0, 0, 0, 23, 59, 60});
        settings.put(CommandUtils.KEY_SEDENTARY, new byte[]{0, 9, 18, 60, (byte) 0xFE, 1});
        settings.put(CommandUtils.KEY_SLEEP_SETTING, new byte[]{1, 22, 0, 8, 0});
        settings.put(remindKey(CommandUtils.REMIND_DRINK_WATER), new byte[]{0, 0, 60, 8, 22, 0x7F});
        settings.put(CommandUtils.KEY_UNIT, new byte[]{0, 0});
        settings.put(CommandUtils.KEY_STEP_TARGET, new byte[]{0, 0, 0x1F, 0x40});
        alarms.clear();
        bpMonits.clear();
        reminders.clear();
        reminderTotal = 0;
        todos.clear();
        workouts.clear();
        for (int type : WORKOUTS) {
            workouts.put(type, type == 1 ? 1 : 0);
        }
    }

    private static int remindKey(int cmd) {
        return CommandUtils.KEY_HEALTH_REMIND * 100 + cmd;
    }

    //////////////////////////////// for the start and tests

    public synchronized boolean isBound() {
        return bound;
    }

    public synchronized int getBattery() {
        return battery;
    }

    public synchronized void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Makes this a custom-dial watch (its functions report FUN_CUSTOM_DEVICE), or not; a reset
     * makes it not.
     */
    public synchronized void setCustomDial(boolean customDial) {
        functionFlags = customDial ? functionFlags | DeviceFunEvent.FUN_CUSTOM_DEVICE
                : functionFlags & ~DeviceFunEvent.FUN_CUSTOM_DEVICE;
    }

    /**
     * Sets the day the day records (steps, heart rate, sleep, blood pressure, oxygen) belong to.
     */
    public synchronized void setRecordDay(int year, int month, int day) {
        recordYear = year;
        recordMonth = month;
        recordDay = day;
    }

    /**
     * The setting a settings frame last wrote (or the factory one), as written.
     */
    public synchronized byte[] getSetting(int key) {
        byte[] value = settings.get(key);
        return value == null ? null : value.clone();
    }

    /**
     * The alarms as written: index, switch, hour, minute, repeat, ring, prompt type.
     */
    public synchronized List<byte[]> getAlarms() {
        return copies(alarms.values());
    }

    /**
     * The timed blood-pressure measurements as written: index, switch, start hour and minute,
     * end hour and minute, interval.
     */
    public synchronized List<byte[]> getBpMonits() {
        return copies(bpMonits.values());
    }

    /**
     * The event reminders of the last exchange: switch, hour, minute, ring, prompt type, text
     * length, text.
     */
    public synchronized List<byte[]> getReminders() {
        return copies(reminders);
    }

    private static List<byte[]> copies(Iterable<byte[]> entries) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] entry : entries) {
            list.add(entry.clone());
        }
        return list;
    }

    /**
     * The MasGPT to-dos the watch holds, in the order they were added.
     */
    public synchronized List<Todo> getTodos() {
        return new ArrayList<>(todos.values());
    }

    /**
     * The last MasGPT answer the app sent, or null.
     */
    public synchronized String getLastAnswer() {
        return lastAnswer;
    }

    /**
     * The wearer asks MasGPT a question on the watch: it goes to the app, which answers it.
     */
    public synchronized void sendQuestion(String question) {
        byte[] text = question.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Math.min(text.length, 255));
        out.write(text, 0, Math.min(text.length, 255));
        send(CommandUtils.generalSendBytes(CommandUtils.REPLY_HEADER, CommandUtils.KEY_CHAT_GPT, CommandUtils.CHAT_GPT_QUESTION,
                CommandUtils.OP_PUSH, CommandUtils.STATUS_OK, out.toByteArray()));
    }

    /**
     * The last file sent to the watch, or null.
     */
    public synchronized byte[] getLastFile() {
        return lastFile;
    }

    /**
     * The navigation prompts shown since navigation last began, in order.
     */
    public synchronized List<NavPrompt> getNavPrompts() {
        return new ArrayList<>(navPrompts);
    }

    /**
     * True from the first prompt until the app exits navigation.
     */
    public synchronized boolean isNavigating() {
        return navigating;
    }

    /**
     * The QR code text the app last sent for this section and code type, or null.
     */
    public synchronized String getQrCode(boolean social, int type) {
        return qrCodes.get((social ? 4 : 3) * 100 + type);
    }

    /**
     * The contacts of the last contact file the app sent, in its order.
     */
    public synchronized List<Contact> getContacts() {
        return new ArrayList<>(contacts);
    }

    /**
     * True while the app's camera screen has the watch in photo mode.
     */
    public synchronized boolean isPhotoMode() {
        return photoMode;
    }

    /**
     * The wearer presses the shutter: in photo mode the press goes to the app; returns whether it
     * did.
     */
    public synchronized boolean pressShutter() {
        if (!photoMode) {
            return false;
        }
        send(CommandUtils.generalSendBytes(CommandUtils.REPLY_HEADER, CommandUtils.KEY_CAMERA, CommandUtils.CAMERA_SHUTTER,
                CommandUtils.OP_PUSH, CommandUtils.STATUS_OK, null));
        return true;
    }

    /**
     * The firmware the last 5610 upgrade installed, or null.
     */
    public synchronized byte[] getFirmware() {
        return firmware == null ? null : firmware.clone();
    }

    /**
     * How many 5610 upgrades have completed.
     */
    public synchronized int getFirmwareUpdates() {
        return firmwareUpdates;
    }

    /**
     * The firmware frames taken since the last room was set aside.
     */
    public synchronized int getOtaFrames() {
        return otaFrames;
    }

    /**
     * The watch walks out of range: the connection drops.
     */
    public synchronized void goAway() {
        if (link != null) {
            link.disconnect();
        }
    }

    //////////////////////////////// RemoteDevice

    @Override
    public String getAddress() {
        return ADDRESS;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Flags, complete local name, and manufacturer data starting with "MW" (0x4D 0x57).
     */
    @Override
    public byte[] getScanRecord() {
        byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x02, 0x01, 0x06}, 0, 3);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        out.write(new byte[]{0x05, (byte) 0xFF, 0x4D, 0x57, 0x00, 0x01}, 0, 6);
        return out.toByteArray();
    }

    @Override
    public synchronized boolean isConnected() {
        return link != null;
    }

    @Override
    public int getMaxMtu() {
        return 247;
    }

    @Override
    public synchronized void onConnect(Link link) {
        this.link = link;
        rxBytes = null;
        rxPos = 0;
    }

    @Override
    public synchronized void onDisconnect() {
        link = null;
        rxBytes = null;
        rxPos = 0;
    }

    @Override
    public boolean hasCharacteristic(UUID service, UUID characteristic) {
        return (SERVICE.equals(service) && (WRITE.equals(characteristic) || NOTIFY.equals(characteristic)))
                || (NAME_SERVICE.equals(service) && NAME_CHARACTERISTIC.equals(characteristic))
                || (BATTERY_SERVICE.equals(service) && BATTERY_CHARACTERISTIC.equals(characteristic))
                || (OTA_SERVICE.equals(service) && (OTA_WRITE.equals(characteristic) || OTA_NOTIFY.equals(characteristic)));
    }

    @Override
    public synchronized byte[] onRead(UUID service, UUID characteristic) {
        if (NAME_SERVICE.equals(service) && NAME_CHARACTERISTIC.equals(characteristic)) {
            return NAME.getBytes(StandardCharsets.UTF_8);
        }
        if (BATTERY_SERVICE.equals(service) && BATTERY_CHARACTERISTIC.equals(characteristic)) {
            return new byte[]{(byte) battery};
        }
        return null;
    }

    /**
     * Takes one written piece of a command frame; a complete frame is answered at once.
     */
    @Override
    public synchronized boolean onWrite(UUID service, UUID characteristic, byte[] value) {
        if (OTA_SERVICE.equals(service) && OTA_WRITE.equals(characteristic)) {
            ota(value);
            return true;
        }
        if (!SERVICE.equals(service) || !WRITE.equals(characteristic)) {
            return false;
        }
        if (rxBytes == null) {
            if (value.length < CommandUtils.HEAD_LENGTH || value[0] != CommandUtils.DATA_HEADER) {
                if (value.length >= CommandUtils.HEAD_LENGTH) {
                    reply(value, CommandUtils.STATUS_HEADER_ERROR, null);
                }
                return true;
            }
            int length = CommandUtils.getDataLength(value);
            if (length > CommandUtils.MAX_DATA_LENGTH || value.length > CommandUtils.HEAD_LENGTH + length) {
                reply(value, CommandUtils.STATUS_LENGTH_ERROR, null);
                return true;
            }
            rxBytes = new byte[CommandUtils.HEAD_LENGTH + length];
            rxPos = 0;
        } else if (rxPos + value.length > rxBytes.length) {
            byte[] head = rxBytes;
            rxBytes = null;
            reply(head, CommandUtils.STATUS_LENGTH_ERROR, null);
            return true;
        }
        System.arraycopy(value, 0, rxBytes, rxPos, value.length);
        rxPos += value.length;
        if (rxPos == rxBytes.length) {
            byte[] frame = rxBytes;
            rxBytes = null;
            if (!CommandUtils.checkFrame(frame, CommandUtils.DATA_HEADER)) {
                reply(frame, CommandUtils.STATUS_CHECKSUM_ERROR, null);
            } else {
                handle(frame);
            }
        }
        return true;
    }

    //////////////////////////////// commands

    private void handle(byte[] frame) {
        int key = CommandUtils.getKey(frame);
        int cmd = CommandUtils.getCmd(frame);
        boolean get = CommandUtils.getOp(frame) == CommandUtils.OP_GET;
        byte[] data = CommandUtils.getData(frame);
        switch (key) {
            case CommandUtils.KEY_BIND:
                bound = true;
                ok(frame, null);
                break;
            case CommandUtils.KEY_UNBIND:
                bound = false;
                ok(frame, null);
                break;
            case CommandUtils.KEY_DEVICE_FUN:
                ok(frame, functions());
                break;
            case CommandUtils.KEY_DEVICE_SETTING:
                ok(frame, allSettings());
                break;
            case CommandUtils.KEY_FIND_WATCH:
                ok(frame, null);
                break;
            case CommandUtils.KEY_NAVIGATION:
                navigation(frame, cmd, data);
                break;
            case CommandUtils.KEY_CHAT_GPT:
                chatGpt(frame, cmd, data);
                break;
            case CommandUtils.KEY_SYSTEM_TIME:
                store(frame, key, data, 6);
                break;
            case CommandUtils.KEY_LANGUAGE:
            case CommandUtils.KEY_24_HOUR:
            case CommandUtils.KEY_WEARING:
            case CommandUtils.KEY_PROFILE:
                store(frame, key, data, 1);
                break;
            case CommandUtils.KEY_UNIT:
                store(frame, key, data, 2);
                break;
            case CommandUtils.KEY_STEP_TARGET:
                store(frame, key, data, 4);
                break;
            case CommandUtils.KEY_RAISE_TO_WAKE:
                if (data.length == 1) {
                    // Only the switch: the stored time window stays.
                    byte[] raise = settings.get(key).clone();
                    raise[0] = data[0];
                    store(frame, key, raise, 5);
                } else {
                    store(frame, key, data, 5);
                }
                break;
            case CommandUtils.KEY_DND:
                store(frame, key, data, 5);
                break;
            case CommandUtils.KEY_HR_AUTO_TEST:
            case CommandUtils.KEY_BO_AUTO_TEST:
            case CommandUtils.KEY_SEDENTARY:
                store(frame, key, data, 6);
                break;
            case CommandUtils.KEY_SLEEP_SETTING:
                store(frame, key, data, 5);
                break;
            case CommandUtils.KEY_WEATHER:
                ok(frame, null);
                break;
            case CommandUtils.KEY_RESTORE_FACTORY:
                restoreSettings();
                ok(frame, null);
                break;
            case CommandUtils.KEY_ALARM:
                if (get) {
                    ok(frame, table(new byte[]{MAX_ALARMS, RING_NUM}, alarms));
                } else {
                    storeTable(frame, data, alarms, MAX_ALARMS);
                }
                break;
            case CommandUtils.KEY_HEALTH_REMIND:
                healthRemind(frame, cmd, get, data);
                break;
            case CommandUtils.KEY_MEASURE:
                measure(frame, cmd);
                break;
            case CommandUtils.KEY_TODAY_DATA:
                today(frame);
                break;
            case CommandUtils.KEY_HISTORY:
                history(frame, cmd);
                break;
            case CommandUtils.KEY_QR_CODE:
                qrCode(frame, cmd, data);
                break;
            case CommandUtils.KEY_EVENT_REMINDER:
                eventReminder(frame, cmd, data);
                break;
            case CommandUtils.KEY_WORKOUT_LIST:
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(workouts.size());
                for (Map.Entry<Integer, Integer> entry : workouts.entrySet()) {
                    out.write(entry.getKey());
                    out.write(entry.getValue());
                }
                ok(frame, out.toByteArray());
                break;
            case CommandUtils.KEY_WORKOUT_PUSH:
                if (data.length == 1 && workouts.containsKey(data[0] & 0xFF)) {
                    workouts.put(data[0] & 0xFF, 1);
                    ok(frame, null);
                } else {
                    reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                }
                break;
            case CommandUtils.KEY_GLUCOSE:
                if (data.length >= 2 && data.length == 2 + readShort(data, 0) * 9) {
                    ok(frame, null);
                } else {
                    reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                }
                break;
            case CommandUtils.KEY_WATCH_FACE:
                // Colour, position, widgets and bgUpdate, then the face code as text.
                int fixed = cmd == 0 ? 7 : 9;
                if (get) {
                    byte[] dial = settings.get(key * 100 + cmd);
                    ok(frame, dial != null ? dial : defaultDial(cmd));
                } else if (data.length > fixed && data.length == fixed + 1 + (data[fixed] & 0xFF)) {
                    settings.put(key * 100 + cmd, data);
                    // bgUpdate 1: the watch wants the new background next.
                    ok(frame, new byte[]{(byte) (data[fixed - 1] == 1 ? 1 : 0)});
                } else {
                    reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                }
                break;
            case CommandUtils.KEY_FILE:
                file(frame, cmd, data);
                break;
            case CommandUtils.KEY_CAMERA:
                if (cmd == 0 && data.length == 1) {
                    photoMode = data[0] == 1;
                    ok(frame, null);
                } else {
                    reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                }
                break;
            default:
                reply(frame, CommandUtils.STATUS_UNKNOWN_COMMAND, null);
                break;
        }
    }

    /**
     * Keeps a settings value of the expected length.
     */
    private void store(byte[] frame, int key, byte[] data, int length) {
        if (data.length != length) {
            reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
            return;
        }
        settings.put(key, data);
        ok(frame, null);
    }

    /**
     * A table of 7-byte entries (alarms, blood-pressure times): count, then entries whose first
     * byte is the index.
     */
    private void storeTable(byte[] frame, byte[] data, Map<Integer, byte[]> table, int max) {
        int count = data.length > 0 ? data[0] & 0xFF : -1;
        if (count < 0 || count > max || data.length != 1 + count * 7) {
            reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
            return;
        }
        table.clear();
        for (int i = 0; i < count; i++) {
            byte[] entry = Arrays.copyOfRange(data, 1 + i * 7, 8 + i * 7);
            table.put(entry[0] & 0xFF, entry);
        }
        ok(frame, null);
    }

    private static byte[] table(byte[] head, Map<Integer, byte[]> table) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length);
        out.write(table.size());
        for (byte[] entry : table.values()) {
            out.write(entry, 0, entry.length);
        }
        return out.toByteArray();
    }

    private void healthRemind(byte[] frame, int cmd, boolean get, byte[] data) {
        if (cmd == CommandUtils.REMIND_DRINK_WATER) {
            if (get) {
                ok(frame, settings.get(remindKey(cmd)));
            } else {
                store(frame, remindKey(cmd), data, 6);
            }
        } else if (cmd == CommandUtils.REMIND_BP_MONIT) {
            if (get) {
                ok(frame, table(new byte[]{MAX_BP_MONITS}, bpMonits));
            } else {
                storeTable(frame, data, bpMonits, MAX_BP_MONITS);
            }
        } else {
            reply(frame, CommandUtils.STATUS_UNKNOWN_COMMAND, null);
        }
    }

    private void qrCode(byte[] frame, int cmd, byte[] data) {
        if (cmd == 0) {
            ok(frame, new byte[]{0, (byte) QR_SIZE, 0, (byte) QR_SIZE,
                    (byte) (QR_FILE_SIZE >> 24), (byte) (QR_FILE_SIZE >> 16), (byte) (QR_FILE_SIZE >> 8), (byte) QR_FILE_SIZE});
        } else if (cmd == 1) {
            ok(frame, null);
        } else if (cmd == 2 && data.length == 1) {
            ok(frame, null);
        } else if (cmd == 3 || cmd == 4) {
            // Code type, then the text.
            String text = CommandUtils.getText(data, 1);
            if (text == null || text.isEmpty()) {
                reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
            } else {
                qrCodes.put(cmd * 100 + (data[0] & 0xFF), text);
                ok(frame, null);
            }
        } else {
            reply(frame, CommandUtils.STATUS_UNKNOWN_COMMAND, null);
        }
    }

    /**
     * A prompt (type, text) is shown, the first after an exit starting a new navigation; exit
     * ends it.
     */
    private void navigation(byte[] frame, int cmd, byte[] data) {
        if (cmd == 0) {
            String text = CommandUtils.getText(data, 1);
            if (text == null) {
                reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                return;
            }
            if (!navigating) {
                navPrompts.clear();
                navigating = true;
            }
            navPrompts.add(new NavPrompt(data[0] & 0xFF, text));
            ok(frame, null);
        } else if (cmd == 1) {
            navigating = false;
            ok(frame, null);
        } else {
            reply(frame, CommandUtils.STATUS_UNKNOWN_COMMAND, null);
        }
    }

    private void eventReminder(byte[] frame, int cmd, byte[] data) {
        switch (cmd) {
            case 0:
                ok(frame, new byte[]{MAX_REMINDERS, RING_NUM});
                break;
            case 1:
                if (data.length != 1) {
                    reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                    return;
                }
                reminders.clear();
                reminderTotal = data[0] & 0xFF;
                ok(frame, new byte[]{(byte) reminderTotal});
                break;
            case 2:
                // Count, then each: switch, hour, minute, ring, prompt type, text length, text.
                int count = data.length > 0 ? data[0] & 0xFF : 0;
                int pos = 1;
                for (int i = 0; i < count && pos + 6 <= data.length; i++) {
                    int end = pos + 6 + (data[pos + 5] & 0xFF);
                    if (end > data.length) {
                        break;
                    }
                    reminders.add(Arrays.copyOfRange(data, pos, end));
                    pos = end;
                }
                ok(frame, new byte[]{(byte) reminders.size(), (byte) reminderTotal});
                break;
            case 3:
                ok(frame, null);
                break;
            case 4:
                // The instant message is shown, and kept like the settings: time(4), prompt
                // type, ring, text length, text.
                settings.put(CommandUtils.KEY_EVENT_REMINDER * 100 + cmd, data);
                ok(frame, null);
                break;
            default:
                reply(frame, CommandUtils.STATUS_UNKNOWN_COMMAND, null);
                break;
        }
    }

    /**
     * Recognition start and end are taken; a to-do (time, question, answer) is kept by its time,
     * a sixth refused; a delete (time) drops it; an answer (text) is kept.
     */
    private void chatGpt(byte[] frame, int cmd, byte[] data) {
        // Every frame with data starts with a text: the time, or the answer.
        String first = CommandUtils.getText(data, 0);
        switch (cmd) {
            case 0:
            case 1:
                ok(frame, null);
                break;
            case 2:
                int questionPos = first == null ? data.length : 1 + (data[0] & 0xFF);
                String question = CommandUtils.getText(data, questionPos);
                String answer = question == null ? null : CommandUtils.getText(data, questionPos + 1 + (data[questionPos] & 0xFF));
                if (answer == null) {
                    reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                } else if (!todos.containsKey(first) && todos.size() >= MAX_TODOS) {
                    reply(frame, CommandUtils.STATUS_REFUSED, null);
                } else {
                    todos.put(first, new Todo(first, question, answer));
                    ok(frame, null);
                }
                break;
            case 3:
                if (first == null) {
                    reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                } else {
                    todos.remove(first);
                    ok(frame, null);
                }
                break;
            case CommandUtils.CHAT_GPT_ANSWER:
                if (first == null) {
                    reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
                } else {
                    lastAnswer = first;
                    ok(frame, null);
                }
                break;
            default:
                reply(frame, CommandUtils.STATUS_UNKNOWN_COMMAND, null);
                break;
        }
    }

    private void file(byte[] frame, int cmd, byte[] data) {
        if (cmd == 0 && data.length == 6) {
            fileType = data[0];
            fileBuffer = new byte[readInt(data, 2)];
            ok(frame, null);
        } else if (cmd == 1 && fileBuffer != null && data.length >= 4
                && readInt(data, 0) + data.length - 4 <= fileBuffer.length) {
            System.arraycopy(data, 4, fileBuffer, readInt(data, 0), data.length - 4);
            ok(frame, null);
        } else if (cmd == 2 && fileBuffer != null && data.length == 4) {
            long sum = 0;
            for (byte b : fileBuffer) {
                sum += b & 0xFF;
            }
            if ((sum & 0xFFFFFFFFL) != (readInt(data, 0) & 0xFFFFFFFFL)) {
                reply(frame, CommandUtils.STATUS_CHECKSUM_ERROR, null);
            } else if (fileType == CommandUtils.FILE_CONTACT && !readContacts(fileBuffer)) {
                reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
            } else {
                lastFile = fileBuffer;
                ok(frame, null);
            }
            fileBuffer = null;
        } else {
            reply(frame, CommandUtils.STATUS_LENGTH_ERROR, null);
        }
    }

    /**
     * Takes the contacts of a contact file (CommandUtils.FILE_CONTACT): count(2), then each name
     * and number as a length byte and text; false, keeping the old ones, when it does not add up.
     */
    private boolean readContacts(byte[] file) {
        if (file.length < 2) {
            return false;
        }
        int count = readShort(file, 0);
        List<Contact> list = new ArrayList<>();
        int pos = 2;
        for (int i = 0; i < count; i++) {
            String name = CommandUtils.getText(file, pos);
            if (name == null) {
                return false;
            }
            pos += 1 + (file[pos] & 0xFF);
            String number = CommandUtils.getText(file, pos);
            if (number == null) {
                return false;
            }
            pos += 1 + (file[pos] & 0xFF);
            list.add(new Contact(name, number));
        }
        if (pos != file.length) {
            return false;
        }
        contacts.clear();
        contacts.addAll(list);
        return true;
    }

    //////////////////////////////// 5610 upgrade channel

    /**
     * One 5610 frame, written whole: 包头 + 功能码 + 版本号 + 包序号 + 当前包号(2) + 总包数 + 校验和(2) +
     * 数据长度(2) + 数据. Firmware frames are not answered (a broken one spoils its block); the
     * information, room, block and total checks are.
     */
    private void ota(byte[] value) {
        boolean whole = value.length >= 11 && value[0] == Cus5610CommandUtils.DATA_HEADER
                && value[2] == Cus5610CommandUtils.DEVICE_VERSION && value.length == 11 + readShort(value, 9);
        if (whole) {
            int check = 0;
            for (int i = 0; i < value.length; i++) {
                if (i != 7 && i != 8) {
                    check += value[i] & 0xFF;
                }
            }
            whole = (check & 0xFFFF) == readShort(value, 7);
        }
        if (!whole) {
            otaBlockBad = true;
            return;
        }
        byte fun = value[1];
        int sn = value[3] & 0xFF;
        int current = readShort(value, 4);
        byte[] data = Arrays.copyOfRange(value, 11, value.length);
        switch (fun) {
            case Cus5610CommandUtils.FUN_GET_FIRMWARE_OTA_INFO: {
                // Four information bytes, the version and the project name.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{1, 1, 0, 0}, 0, 4);
                byte[] version = ("1.0." + firmwareUpdates).getBytes(StandardCharsets.UTF_8);
                out.write(version.length);
                out.write(version, 0, version.length);
                byte[] name = PROJECT_NAME.getBytes(StandardCharsets.UTF_8);
                out.write(name.length);
                out.write(name, 0, name.length);
                otaReply(value, OTA_OK, out.toByteArray());
                break;
            }
            case Cus5610CommandUtils.FUN_GET_VERSION:
                otaReply(value, OTA_OK, PROJECT_NAME.getBytes(StandardCharsets.UTF_8));
                break;
            case Cus5610CommandUtils.FUN_PARTITION_DIST: {
                // Area + size(4).
                int size = data.length == 5 ? readInt(data, 1) : 0;
                if (data.length != 5 || data[0] != Cus5610CommandUtils.FUN_CODE_AREA || size <= 0 || size > MAX_FIRMWARE) {
                    otaSize = -1;
                    otaReply(value, OTA_TOO_LARGE, null);
                } else {
                    otaSize = size;
                    otaImage = new ByteArrayOutputStream();
                    otaBlock = new ByteArrayOutputStream();
                    otaBlockIndex = 0;
                    otaFrameIndex = 0;
                    otaBlockBad = false;
                    otaChecked = false;
                    otaFrames = 0;
                    otaReply(value, OTA_OK, null);
                }
                break;
            }
            case Cus5610CommandUtils.FUN_CODE_AREA:
                // 包序号: the frame in the block, 当前包号: the block.
                if (otaSize < 0 || current != otaBlockIndex || sn != (otaFrameIndex & 0xFF)) {
                    otaBlockBad = true;
                } else {
                    otaBlock.write(data, 0, data.length);
                }
                otaFrameIndex++;
                otaFrames++;
                break;
            case Cus5610CommandUtils.FUN_4K_CHECK: {
                // Block length(2) + byte sum(4); the answer carries the result.
                boolean passed = otaSize >= 0 && !otaBlockBad && data.length == 6 && current == otaBlockIndex
                        && readShort(data, 0) == otaBlock.size() && otaBlock.size() <= OTA_BLOCK
                        && otaImage.size() + otaBlock.size() <= otaSize
                        && sum(otaBlock.toByteArray()) == (readInt(data, 2) & 0xFFFFFFFFL);
                if (passed) {
                    otaImage.write(otaBlock.toByteArray(), 0, otaBlock.size());
                    otaBlockIndex++;
                }
                if (otaBlock != null) {
                    otaBlock.reset();
                }
                otaFrameIndex = 0;
                otaBlockBad = false;
                otaReply(value, OTA_OK, new byte[]{passed ? OTA_OK : OTA_BLOCK_ERROR});
                break;
            }
            case Cus5610CommandUtils.FUN_TOTAL_CHECK: {
                // Size(4) + byte sum(4); the answer's status carries the result.
                otaChecked = otaSize >= 0 && data.length == 8 && otaImage.size() == otaSize && readInt(data, 0) == otaSize
                        && sum(otaImage.toByteArray()) == (readInt(data, 4) & 0xFFFFFFFFL);
                otaReply(value, otaChecked ? OTA_OK : OTA_CHECKSUM_ERROR, null);
                break;
            }
            case Cus5610CommandUtils.FUN_REBOOT:
                // Restarts on the new firmware once it passed the total check; not answered.
                if (otaChecked) {
                    firmware = otaImage.toByteArray();
                    firmwareUpdates++;
                }
                otaSize = -1;
                otaChecked = false;
                break;
            default:
                otaReply(value, OTA_UNKNOWN, null);
                break;
        }
    }

    private static long sum(byte[] data) {
        long sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return sum & 0xFFFFFFFFL;
    }

    /**
     * A 5610 answer: 0xD6 + 功能码 + 版本号 + 状态 + 包序号 + 当前包号(2) + 总包数 + 数据长度(1) + 数据,
     * notified on the upgrade channel in pieces of MTU - 3 bytes.
     */
    private void otaReply(byte[] frame, byte status, byte[] data) {
        int length = data == null ? 0 : data.length;
        byte[] bytes = new byte[9 + length];
        bytes[0] = Cus5610CommandUtils.ERROR_HEADER;
        bytes[1] = frame[1];
        bytes[2] = Cus5610CommandUtils.DEVICE_VERSION;
        bytes[3] = status;
        bytes[4] = frame[3];
        bytes[5] = frame[4];
        bytes[6] = frame[5];
        bytes[7] = frame[6];
        bytes[8] = (byte) length;
        if (data != null) {
            System.arraycopy(data, 0, bytes, 9, length);
        }
        if (link == null) {
            return;
        }
        int size = link.getMtu() - 3;
        for (int offset = 0; offset < bytes.length; offset += size) {
            link.notify(OTA_SERVICE, OTA_NOTIFY, Arrays.copyOfRange(bytes, offset, Math.min(bytes.length, offset + size)));
        }
    }

    //////////////////////////////// answers built from the state

    /**
     * 心率类型 + 平台 + 屏幕形状 + 分辨率 + 睡眠设置 + 功能位(4) + 表盘背景大小(4) + 支付码 + 社交码(2)
     */
    private byte[] functions() {
        return new byte[]{(byte) hrFun, 1, 2, 1, 1,
                (byte) (functionFlags >> 24), (byte) (functionFlags >> 16), (byte) (functionFlags >> 8), (byte) functionFlags,
                (byte) (PAPER_SIZE >> 24), (byte) (PAPER_SIZE >> 16), (byte) (PAPER_SIZE >> 8), (byte) PAPER_SIZE,
                0x1F, 0x01, (byte) 0xFF};
    }

    /**
     * The custom dial before any is written: white time at 20, 20, the date above it, steps below,
     * no background due, face "1" (cmd 1 with the position in two bytes each).
     */
    private static byte[] defaultDial(int cmd) {
        return cmd == 0 ? new byte[]{(byte) 0xFF, (byte) 0xFF, 20, 20, 1, 4, 0, 1, '1'}
                : new byte[]{(byte) 0xFF, (byte) 0xFF, 0, 20, 0, 20, 1, 4, 0, 1, '1'};
    }

    /**
     * The settings in the order of the settings answer (see NotifyWriteUtils.parseDeviceSetting).
     */
    private byte[] allSettings() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(settings.get(CommandUtils.KEY_LANGUAGE)[0]);
        out.write(settings.get(CommandUtils.KEY_24_HOUR)[0]);
        out.write(settings.get(CommandUtils.KEY_WEARING)[0]);
        out.write(settings.get(CommandUtils.KEY_PROFILE)[0]);
        out.write(settings.get(CommandUtils.KEY_RAISE_TO_WAKE), 0, 5);
        out.write(settings.get(CommandUtils.KEY_DND), 0, 5);
        out.write(settings.get(CommandUtils.KEY_HR_AUTO_TEST), 0, 6);
        out.write(settings.get(CommandUtils.KEY_BO_AUTO_TEST), 0, 6);
        out.write(settings.get(CommandUtils.KEY_SEDENTARY), 0, 6);
        out.write(settings.get(CommandUtils.KEY_SLEEP_SETTING), 0, 5);
        out.write(settings.get(remindKey(CommandUtils.REMIND_DRINK_WATER)), 0, 6);
        out.write(LANGUAGES.length);
        for (int code : LANGUAGES) {
            out.write(code);
        }
        return out.toByteArray();
    }

    private boolean recordDayIsToday() {
        Calendar today = Calendar.getInstance();
        return recordYear == today.get(Calendar.YEAR) && recordMonth == today.get(Calendar.MONTH) + 1
                && recordDay == today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Hours of the record day that have passed: all of them for a past day, up to now for today.
     */
    private int lastHour() {
        return recordDayIsToday() ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) : 23;
    }

    /**
     * Steps of an hour: nothing at night, a plain daytime pattern otherwise.
     */
    private static int stepsOf(int hour) {
        return hour < 7 || hour > 21 ? 0 : 300 + (hour % 5) * 150;
    }

    /**
     * Today's steps, distance (metres) and calories (small calories, 40 a step), from the record
     * day when that is today.
     */
    private void today(byte[] frame) {
        int steps = 0;
        if (recordDayIsToday()) {
            for (int hour = 0; hour <= lastHour(); hour++) {
                steps += stepsOf(hour);
            }
        }
        int distance = steps * 7 / 10;
        int calorie = steps * 40;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, steps);
        writeInt(out, distance);
        writeInt(out, calorie);
        ok(frame, out.toByteArray());
    }

    /**
     * Sends the record day's records of one kind, then answers the request with the day count.
     */
    private void history(byte[] frame, int cmd) {
        byte[] date = CommandUtils.dateBytes(recordYear, recordMonth, recordDay);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(date, 0, 2);
        switch (cmd) {
            case CommandUtils.HISTORY_STEP:
                for (int hour = 0; hour <= lastHour(); hour++) {
                    int steps = stepsOf(hour);
                    if (steps > 0) {
                        out.write(hour);
                        writeShort(out, steps);
                        writeShort(out, steps * 7 / 10);
                        writeShort(out, steps * 40);
                    }
                }
                break;
            case CommandUtils.HISTORY_HEART_RATE:
                int lastMinute = recordDayIsToday() ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60
                        + Calendar.getInstance().get(Calendar.MINUTE) : 24 * 60 - 1;
                for (int minute = 0; minute <= lastMinute; minute += 30) {
                    writeShort(out, minute);
                    out.write(heartRateAt(minute));
                }
                break;
            case CommandUtils.HISTORY_BLOOD_PRESSURE:
            case CommandUtils.HISTORY_BLOOD_OXYGEN:
                // One reading an hour, then what was measured today: minute(2) + the values.
                int type = cmd == CommandUtils.HISTORY_BLOOD_PRESSURE ? CommandUtils.MEASURE_BLOOD_PRESSURE : CommandUtils.MEASURE_BLOOD_OXYGEN;
                Map<Integer, byte[]> readings = new TreeMap<>();
                for (int hour = 0; hour <= lastHour(); hour++) {
                    readings.put(hour * 60, measuredAt(type, hour * 60));
                }
                if (recordDayIsToday() && measured.containsKey(type)) {
                    readings.putAll(measured.get(type));
                }
                for (Map.Entry<Integer, byte[]> reading : readings.entrySet()) {
                    writeShort(out, reading.getKey());
                    out.write(reading.getValue(), 0, reading.getValue().length);
                }
                break;
            case CommandUtils.HISTORY_SLEEP:
                // The night before the record day, 23:00 to 07:00: light, deep, light, REM, light.
                int[][] parts = {{1380, 60, 1}, {60, 180, 2}, {180, 300, 1}, {300, 360, 3}, {360, 420, 1}};
                out.write(parts.length);
                out.write(0);
                for (int[] part : parts) {
                    writeShort(out, part[0]);
                    writeShort(out, part[1]);
                    out.write(part[2]);
                }
                break;
            default:
                reply(frame, CommandUtils.STATUS_UNKNOWN_COMMAND, null);
                return;
        }
        send(CommandUtils.generalSendBytes(CommandUtils.REPLY_HEADER, CommandUtils.KEY_HISTORY, cmd,
                CommandUtils.OP_PUSH, CommandUtils.STATUS_OK, out.toByteArray()));
        ok(frame, new byte[]{1});
    }

    /**
     * The wearer's heart rate at a minute of the day: lower at night, a plain pattern by day.
     */
    private static int heartRateAt(int minute) {
        return minute / 60 < 7 ? 58 + (minute / 30) % 4 : 70 + (minute / 30) % 12;
    }

    /**
     * Measures now: the heart rate of this minute, a blood pressure that follows it, or the blood
     * oxygen.
     */
    private void measure(byte[] frame, int cmd) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        byte[] values = measuredAt(cmd, minute);
        if (values == null) {
            reply(frame, CommandUtils.STATUS_UNKNOWN_COMMAND, null);
            return;
        }
        if (cmd != CommandUtils.MEASURE_HEART_RATE) {
            measured.computeIfAbsent(cmd, k -> new TreeMap<>()).put(minute, values);
        }
        ok(frame, values);
    }

    /**
     * The values a measurement (MEASURE_*) gives at a minute of the day: the heart rate, a blood
     * pressure that follows it, or the blood oxygen; null for an unknown kind.
     */
    private static byte[] measuredAt(int cmd, int minute) {
        int hr = heartRateAt(minute);
        switch (cmd) {
            case CommandUtils.MEASURE_HEART_RATE:
                return new byte[]{(byte) hr};
            case CommandUtils.MEASURE_BLOOD_PRESSURE:
                return new byte[]{(byte) (90 + hr / 2), (byte) (50 + hr / 3)};
            case CommandUtils.MEASURE_BLOOD_OXYGEN:
                return new byte[]{(byte) (100 - hr / 20)};
            default:
                return null;
        }
    }

    //////////////////////////////// replies

    private void ok(byte[] frame, byte[] data) {
        reply(frame, CommandUtils.STATUS_OK, data);
    }

    /**
     * Answers a command with its key, sub command and operation.
     */
    private void reply(byte[] frame, byte status, byte[] data) {
        int key = CommandUtils.getKey(frame);
        StringBuilder line = new StringBuilder("[WatchStandIn] ").append(KEY_NAMES.getOrDefault(key, "key " + key))
                .append(" cmd ").append(CommandUtils.getCmd(frame));
        if (status != CommandUtils.STATUS_OK) {
            line.append(" refused, status ").append(status);
        } else {
            line.append(" ok");
            if (CommandUtils.getOp(frame) == CommandUtils.OP_SET && frame.length > CommandUtils.HEAD_LENGTH) {
                line.append(", took ").append(hex(CommandUtils.getData(frame)));
            }
            if (data != null) {
                line.append(", answered ").append(hex(data));
            }
        }
        System.out.println(line);
        send(CommandUtils.generalSendBytes(CommandUtils.REPLY_HEADER, CommandUtils.getKey(frame), CommandUtils.getCmd(frame),
                CommandUtils.getOp(frame), status, data));
    }

    /**
     * Notifies a frame in pieces of MTU - 3 bytes.
     */
    private void send(byte[] frame) {
        if (link == null) {
            return;
        }
        int size = link.getMtu() - 3;
        for (int offset = 0; offset < frame.length; offset += size) {
            link.notify(SERVICE, NOTIFY, Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + size)));
        }
    }

    /**
     * Up to 16 bytes in hex, then the whole length.
     */
    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(data.length, 16); i++) {
            sb.append(String.format("%02x", data[i] & 0xFF));
        }
        return data.length > 16 ? sb + "... (" + data.length + " bytes)" : sb.toString();
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >> 24);
        out.write(value >> 16);
        out.write(value >> 8);
        out.write(value);
    }

    private static int readShort(byte[] data, int pos) {
        return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
    }

    private static int readInt(byte[] data, int pos) {
        return ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16) | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
    }
}
