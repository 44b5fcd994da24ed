/*
 * Queues 5610 OTA frames and writes them one at a time through MBleManager on a background
 * HandlerThread. It also reassembles the device's notification replies. write adds a frame and
 * posts sendRun, which writes the head of commandList and arms timeoutRun. onWrite(true) removes
 * the head and resetStatus sends the next frame. onChange feeds chunks to dataHandle, which fills
 * receiveBytes until the declared length is reached, then dispatches on the function code to the
 * listener, AppConfig or EventBus. The queue and reply buffer are static and shared by the
 * singleton.
 */
package com.brirolor.maswear.ble.ota;

import android.os.Handler;
import android.os.HandlerThread;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.BleConstants;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.HexUtil;
import com.ys.module.log.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Cus5610OTANotifyWriteUtils {
    private static Cus5610OTANotifyWriteUtils mInstance;
    private HandlerThread handlerThread = null;
    private Handler threadHandler = null;
    private Cus5610OTANotifyWriteUtils.OTAStateListener listener = null;
    /**
     * True from the moment sendRun writes a frame until resetStatus or restAll clears it; it keeps
     * one frame in flight.
     */
    private boolean isSending = false;
    /**
     * Number of reply bytes already copied into receiveBytes.
     */
    private int destPos = 0;
    /**
     * Milliseconds sendRun waits before timeoutRun disconnects.
     */
    private int timeOut = 100000;
    /**
     * sendRun writes a frame only when its length is no more than this value.
     */
    private int deviceMtu = 20;// 配置的MTU
    private int groupPacNum = 1;// 每组数据包个数
    private int sendInterval = 500;// 每包数据发送延时 ms

    /**
     * Set to true when a version reply (function 0x0F) is parsed.
     */
    private boolean parityStyle = false;

    /**
     * The head element is the frame being sent; it is removed only by onWrite(true) or restAll.
     */
    private static List<byte[]> commandList = new ArrayList();
    /**
     * Non-null while a reply is being assembled; its length is the full expected reply size.
     */
    private static byte[] receiveBytes = null;

    public void setParityStyle(boolean parityStyle) {
        this.parityStyle = parityStyle;
    }

    public boolean isParityStyle() {
        return parityStyle;
    }

    private Cus5610OTANotifyWriteUtils() {
        // All sends and timeouts run on this thread's looper, so sendRun executions never overlap.
        this.handlerThread = new HandlerThread("writeThread");
        this.handlerThread.start();
        this.threadHandler = new Handler(this.handlerThread.getLooper());
    }

    public static Cus5610OTANotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new Cus5610OTANotifyWriteUtils();
        }

        return mInstance;
    }

    /**
     * Runs on the handler thread and sends the head frame without removing it, so a failed or
     * timed-out frame stays queued.
     */
    private final Runnable sendRun = () -> {
        try {
            if (!isSending && Cus5610OTANotifyWriteUtils.commandList.size() != 0) {
                isSending = true;
                byte[] data = Cus5610OTANotifyWriteUtils.commandList.get(0);
                if (data.length <= deviceMtu) {
                    MBleManager.getInstance().writeData(data, BleConstants.OTAServerUuid5610, BleConstants.OTAWriteUuid5610);
                    // -42 is the signed byte value of ERROR_HEADER (0xD6); such frames return
                    // before the timeout is armed, yet isSending stays true until resetStatus
                    // runs.
                    if (data[0] == -42) {//ERROR_HEADER
                        return;
                    }
                }
                // If neither onWrite nor a complete reply cancels this within timeOut, the link is
                // disconnected.
                this.threadHandler.postDelayed(Cus5610OTANotifyWriteUtils.timeoutRun, (long) this.timeOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    };

    /**
     * Synchronized so callers on other threads can enqueue safely; passing null only restarts
     * sending of what is queued.
     */
    public synchronized void write(byte[] data) {
        if (data != null) {
            Cus5610OTANotifyWriteUtils.commandList.add(data);
        }
        if (!isSending && commandList.size() != 0) {
            threadHandler.post(sendRun);
        }
    }

    /**
     * Cancels the pending timeout and clears isSending, then starts the next queued frame.
     */
    private void resetStatus() {
        LogUtils.e("ota resetStatus ------");
        this.threadHandler.removeCallbacks(Cus5610OTANotifyWriteUtils.timeoutRun);
        this.isSending = false;
        if (commandList.size() > 0) {
            write((byte[]) null);
        }
    }

    /**
     * One static Runnable instance, so the removeCallbacks calls match what sendRun posted.
     */
    private static Runnable timeoutRun = () -> {
        LogUtils.e("OTA timeoutRun send timeout ------");
        MBleManager.getInstance().disconnect();
    };

    /**
     * Reassembles a reply that may arrive split across several notifications, then handles it once
     * complete.
     */
    private void dataHandle(byte[] data) {
        if (data != null && data.length != 0) {
            int fun;
            LogUtils.e("Cus5610OTANotifyWriteUtils dataHandle");
            if (receiveBytes == null) {
                // A new reply starts only with a chunk whose first byte is ERROR_HEADER; other
                // chunks are ignored while nothing is being assembled.
                if (data[0] == Cus5610CommandUtils.ERROR_HEADER) {
                    if (data == null || data.length <= 3) {
                        LogUtils.d("data invalid");
                        return;
                    }
                    // Byte 3 is a status code, and these values are only logged.
                    byte error = data[3];
                    switch (error) {
                        case 0x1:
                            LogUtils.d("正确");
                            break;
                        case 0x2:
                            LogUtils.d("头标识错误");
                            break;
                        case 0x3:
                            LogUtils.d("校验和错误");
                            break;
                        case 0x4:
                            LogUtils.d("协议版本号错误");
                            break;
                        case 0x5:
                            LogUtils.d("数据长度错误");
                            break;
                        case 0x6:
                            LogUtils.d("错误协议");
                            break;
                        case 0x7:
                            LogUtils.d("4K校验错误");
                            break;
                        case (byte) 0x8:
                            LogUtils.d("BLE连接断开");
                            break;
                        case (byte) 0x9:
                            LogUtils.d("本地同步超时");
                            break;
                        case (byte) 0xA:
                            LogUtils.d("要升级的固件大小超过限制");
                            break;
                    }
                    // 包头9字节 + 数据长度
                    fun = data[8] & 0xFF;
                    // Byte 8 holds the payload length after the 9-byte header; with byte 8 = 5 the
                    // buffer is 14 bytes, and a 10-byte first chunk leaves 4 bytes for the next
                    // one.
                    receiveBytes = new byte[9 + fun];

                    System.arraycopy(data, 0, Cus5610OTANotifyWriteUtils.receiveBytes, 0, data.length);
                    this.destPos = data.length;
                }
            } else {
                // A follow-up chunk is appended at destPos only if it fits within the expected
                // length.
                int needRevLen = data.length;
                fun = this.destPos;
                this.destPos = this.destPos + needRevLen;
                if (this.destPos <= Cus5610OTANotifyWriteUtils.receiveBytes.length) {
                    System.arraycopy(data, 0, Cus5610OTANotifyWriteUtils.receiveBytes, fun, data.length);
                } else {
                    Cus5610OTANotifyWriteUtils.receiveBytes = null;
                    this.destPos = 0;
                }

            }


            if (Cus5610OTANotifyWriteUtils.receiveBytes != null) {
                if (this.destPos == Cus5610OTANotifyWriteUtils.receiveBytes.length) {
                    // The next queued frame is released before this reply is dispatched to the
                    // listener.
                    resetStatus();

                    this.destPos = 0;
                    switch (Cus5610OTANotifyWriteUtils.receiveBytes[1]) {
                        case Cus5610CommandUtils.FUN_GET_FIRMWARE_OTA_INFO:
                            // Payload layout: four single bytes, a version length at 13 and the
                            // version text, then a project name length and the name.
                            byte dis = Cus5610OTANotifyWriteUtils.receiveBytes[9];
                            byte cs1 = Cus5610OTANotifyWriteUtils.receiveBytes[10];
                            byte dateSection = Cus5610OTANotifyWriteUtils.receiveBytes[11];
                            byte sn = Cus5610OTANotifyWriteUtils.receiveBytes[12];
                            int versionLen = Cus5610OTANotifyWriteUtils.receiveBytes[13] & 0xFF;
                            byte[] versionBytes = new byte[versionLen];
                            System.arraycopy(Cus5610OTANotifyWriteUtils.receiveBytes, 14, versionBytes, 0, versionLen);
                            LogUtils.d("version: " + new String(versionBytes, StandardCharsets.UTF_8));

                            int projectNameLen = Cus5610OTANotifyWriteUtils.receiveBytes[versionLen + 14] & 0xFF;
                            byte[] projectNameBytes = new byte[projectNameLen];
                            System.arraycopy(Cus5610OTANotifyWriteUtils.receiveBytes, 15 + versionLen, projectNameBytes, 0, projectNameLen);
                            LogUtils.d("proName: " + new String(projectNameBytes, StandardCharsets.UTF_8));

                            // The whole payload from byte 9, as uppercase hex, becomes the OTA
                            // unique code; "OTA_INFO_READY" then tells subscribers it is set.
                            byte[] baseBytes = Arrays.copyOfRange(Cus5610OTANotifyWriteUtils.receiveBytes, 9, Cus5610OTANotifyWriteUtils.receiveBytes.length);
                            String hexStr = HexUtil.formatHexString(baseBytes, false);
                            String baseUniqueCode = hexStr.toUpperCase();
                            AppConfig.getInstance().setOtaUniqueCode(baseUniqueCode);
                            EventBus.getDefault().post("OTA_INFO_READY");
                            break;
                        case Cus5610CommandUtils.FUN_4K_CHECK:
                            if (this.listener != null) {
                                // A payload of one or more bytes reports through on40kCheckRst;
                                // only an empty payload falls back to byte 8 and on4kCheckRst.
                                if (Cus5610OTANotifyWriteUtils.receiveBytes.length > 9) {
                                    this.listener.on40kCheckRst(Cus5610OTANotifyWriteUtils.receiveBytes[9]);
                                } else if (Cus5610OTANotifyWriteUtils.receiveBytes.length > 8) {
                                    this.listener.on4kCheckRst(Cus5610OTANotifyWriteUtils.receiveBytes[8]);
                                }
                            }
                            break;
                        case Cus5610CommandUtils.FUN_PARTITION_DIST:
                            if (this.listener != null) {
                                this.listener.onPartitionDistSuccess();
                            }
                            break;
                        case Cus5610CommandUtils.FUN_TOTAL_CHECK:
                            if (this.listener != null) {
                                // The total check passes when status byte 3 equals 1, the code
                                // logged above as correct.
                                this.listener.onPartTotalCheckRst(Cus5610OTANotifyWriteUtils.receiveBytes[3] == 1);
                            }
                            break;
                        case Cus5610CommandUtils.FUN_GET_VERSION:
                            // Version reply: byte 8 is the name length, the name follows from byte
                            // 9 and is decoded with the platform default charset.
                            int name_len = Cus5610OTANotifyWriteUtils.receiveBytes[8];
                            byte[] name = new byte[name_len];
                            System.arraycopy(Cus5610OTANotifyWriteUtils.receiveBytes, 9, name, 0, name_len);
                            String vesion = new String(name);
                            parityStyle = true;
                            LogUtils.w("版本号：" + vesion + " parityStyle: " + parityStyle);
                            break;
                    }
                    // Clearing the buffer lets the next ERROR_HEADER chunk start a new reply.
                    Cus5610OTANotifyWriteUtils.receiveBytes = null;
                }
            }
        }
    }

    public void phoneCall() {
        if (listener != null) {
            listener.onOTAError();
        }
    }

    /**
     * Drops all queued frames and any partial reply and cancels the timeout; the handler thread
     * keeps running.
     */
    public void restAll() {
        LogUtils.e("Cus5610OTANotifyWriteUtils restAll-----------------");
        this.threadHandler.removeCallbacks(Cus5610OTANotifyWriteUtils.timeoutRun);
        this.isSending = false;
        Cus5610OTANotifyWriteUtils.commandList.clear();
        Cus5610OTANotifyWriteUtils.receiveBytes = null;
    }

    private void resetTimeout() {
        this.threadHandler.removeCallbacks(Cus5610OTANotifyWriteUtils.timeoutRun);
        this.threadHandler.postDelayed(Cus5610OTANotifyWriteUtils.timeoutRun, 10000L);
    }

    public void onChange(byte[] value) {
        try {
            this.dataHandle(value);
        } catch (Exception e) {
            Cus5610OTANotifyWriteUtils.receiveBytes = null;
            this.destPos = 0;
            e.printStackTrace();
        }

    }

    /**
     * A successful write removes the sent head frame and sends the next one.
     */
    public void onWrite(boolean result) {
        if (result) {
            LogUtils.e("onWrite remove");
            if (Cus5610OTANotifyWriteUtils.commandList.size() > 0) {
                Cus5610OTANotifyWriteUtils.commandList.remove(0);
            }
            this.resetStatus();
        } else {
            // A failed write disconnects instead of retrying, leaving the frame queued.
            MBleManager.getInstance().disconnect();
        }
    }

    public void setDeviceMtu(int deviceMtu) {
        this.deviceMtu = deviceMtu;
    }

    public int getDeviceMtu() {
        return this.deviceMtu;
    }

    public int getGroupPacNum() {
        return this.groupPacNum;
    }

    public void setOTAStateListener(Cus5610OTANotifyWriteUtils.OTAStateListener listener) {
        this.listener = listener;
    }

    public void setOTAReady() {
        if (listener != null) {
            listener.onOTAReady();
        }
    }

    /**
     * Callbacks for OTA progress; this class invokes them from dataHandle, phoneCall and
     * setOTAReady.
     */
    public interface OTAStateListener {
        void onOTANext();

        void onOTAStart();

        void onOTAFinish();

        void onOTAError();

        void onPartitionDistSuccess();

        void on4kCheckRst(byte rst);

        void on40kCheckRst(byte rst);

        void onPartTotalCheckRst(boolean isSuccess);

        void onOTAReady();
    }
}
