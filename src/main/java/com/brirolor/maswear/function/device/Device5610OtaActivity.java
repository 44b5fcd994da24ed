/*
 * Firmware update of a watch that speaks the 5610 upgrade protocol on its own channel. On opening
 * it switches that channel's notifications on and asks the watch for its upgrade information,
 * and is ready once the information arrives ("OTA_INFO_READY"). The user picks the firmware
 * file; start asks the watch for room for it, then sends it in 4 KB blocks,
 * each as frames of what one write carries (Cus5610CommandUtils framing, sent one at a time by
 * Cus5610OTANotifyWriteUtils) followed by a block check with the block's byte sum. After the last
 * block a total check with the size and sum of the whole file follows, and once the watch passes
 * it, the watch is told to restart on the new firmware. A failed check or a lost link ends the
 * update with an error.
 */
package com.brirolor.maswear.function.device;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.BleConstants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.ota.Cus5610CommandUtils;
import com.brirolor.maswear.ble.ota.Cus5610OTANotifyWriteUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Device5610OtaActivity extends BaseActivity implements Cus5610OTANotifyWriteUtils.OTAStateListener, BleStateListener {
    private static final int REQUEST_FIRMWARE = 0x01;
    /**
     * Bytes the watch checks at a time.
     */
    private static final int BLOCK_SIZE = 4096;
    /**
     * Frame header of the 5610 protocol, before the data.
     */
    private static final int FRAME_HEAD = 11;
    /**
     * Block check result meaning passed.
     */
    private static final byte CHECK_OK = 0x01;

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.ota_5610_file_tv)
    TextView fileTv;
    @BindView(R.id.ota_5610_state_tv)
    TextView stateTv;
    @BindView(R.id.ota_5610_progress_pb)
    ProgressBar progressPb;

    private byte[] firmware;
    private boolean isReady = false;
    private boolean isSending = false;
    /**
     * Index of the block being sent.
     */
    private int block;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_5610_ota;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.text_firmware_update), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(R.color.bg_page_main_light);
        progressPb.setMax(100);

        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        Cus5610OTANotifyWriteUtils otaUtils = Cus5610OTANotifyWriteUtils.getInstance();
        otaUtils.restAll();
        otaUtils.setOTAStateListener(this);
        // A frame must fit in one write, which carries the link's MTU less 3 bytes.
        otaUtils.setDeviceMtu(NotifyWriteUtils.getInstance().getDeviceMtu() - 3);
        if (isConnect()) {
            stateTv.setText(R.string.text_ota_connecting);
            MBleManager.getInstance().setNotify(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610, true);
        } else {
            stateTv.setText(R.string.device_unconnect_text);
        }
    }

    @OnClick({R.id.ota_5610_select_btn, R.id.ota_5610_start_btn})
    public void onClick(View view) {
        if (isSending) {
            ToastTool.showNormalShort(this, R.string.text_ota_updating);
            return;
        }
        if (view.getId() == R.id.ota_5610_select_btn) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_FIRMWARE);
        } else if (view.getId() == R.id.ota_5610_start_btn) {
            if (firmware == null) {
                ToastTool.showNormalShort(this, R.string.text_ota_select_file);
            } else if (!isReady || !isConnect()) {
                ToastTool.showNormalShort(this, R.string.text_ota_not_ready);
            } else {
                onOTAStart();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FIRMWARE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        byte[] bytes = readUri(data.getData());
        if (bytes == null || bytes.length == 0) {
            firmware = null;
            fileTv.setText(R.string.text_ota_file_unreadable);
            return;
        }
        firmware = bytes;
        fileTv.setText(getString(R.string.text_ota_file_info, fileName(data.getData()), bytes.length));
        progressPb.setProgress(0);
    }

    private byte[] readUri(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            LogUtils.e("firmware read: " + e.getMessage());
            return null;
        }
    }

    private String fileName(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                LogUtils.e("firmware name: " + e.getMessage());
            }
        }
        return uri.getLastPathSegment();
    }

    private static void putInt(ByteArrayOutputStream out, long value) {
        out.write((int) (value >> 24));
        out.write((int) (value >> 16));
        out.write((int) (value >> 8));
        out.write((int) value);
    }

    private static long sum(byte[] data, int start, int end) {
        long sum = 0;
        for (int i = start; i < end; i++) {
            sum += data[i] & 0xFF;
        }
        return sum;
    }

    private int blockCount() {
        return (firmware.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
    }

    //////////////////////////////// OTAStateListener

    /**
     * Sends the next block and its check, or, when every block has passed, the total check.
     */
    @Override
    public void onOTANext() {
        Cus5610OTANotifyWriteUtils otaUtils = Cus5610OTANotifyWriteUtils.getInstance();
        if (block < blockCount()) {
            int start = block * BLOCK_SIZE;
            int end = Math.min(firmware.length, start + BLOCK_SIZE);
            int frameData = otaUtils.getDeviceMtu() - FRAME_HEAD;
            int frames = (end - start + frameData - 1) / frameData;
            // 包序号: frame in the block, 当前包号: the block, 总包数: frames in the block.
            for (int i = 0; i < frames; i++) {
                int from = start + i * frameData;
                byte[] data = new byte[Math.min(frameData, end - from)];
                System.arraycopy(firmware, from, data, 0, data.length);
                otaUtils.write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_CODE_AREA, i, block, frames, data));
            }
            // 块长度(2) + 字节和(4)
            ByteArrayOutputStream check = new ByteArrayOutputStream();
            check.write((end - start) >> 8);
            check.write(end - start);
            putInt(check, sum(firmware, start, end));
            otaUtils.write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_4K_CHECK, 0, block, 1, check.toByteArray()));
        } else {
            // 文件大小(4) + 字节和(4)
            ByteArrayOutputStream total = new ByteArrayOutputStream();
            putInt(total, firmware.length);
            putInt(total, sum(firmware, 0, firmware.length));
            otaUtils.write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_TOTAL_CHECK, 0, 0, 1, total.toByteArray()));
        }
    }

    /**
     * Asks the watch to set aside the code area for the file: 区域 + 文件大小(4).
     */
    @Override
    public void onOTAStart() {
        isSending = true;
        block = 0;
        progressPb.setProgress(0);
        stateTv.setText(R.string.text_ota_updating);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Cus5610CommandUtils.FUN_CODE_AREA);
        putInt(out, firmware.length);
        Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_PARTITION_DIST, 0, 0, 1, out.toByteArray()));
    }

    @Override
    public void onOTAFinish() {
        isSending = false;
        progressPb.setProgress(100);
        stateTv.setText(R.string.text_ota_success);
        ToastTool.showNormalShort(this, R.string.text_ota_success);
    }

    @Override
    public void onOTAError() {
        boolean wasSending = isSending;
        isSending = false;
        Cus5610OTANotifyWriteUtils.getInstance().restAll();
        stateTv.setText(R.string.text_ota_fail);
        if (wasSending) {
            ToastTool.showNormalShort(this, R.string.text_ota_fail);
        }
    }

    @Override
    public void onPartitionDistSuccess() {
        if (isSending) {
            onOTANext();
        }
    }

    @Override
    public void on4kCheckRst(byte rst) {
        onBlockChecked(rst);
    }

    @Override
    public void on40kCheckRst(byte rst) {
        onBlockChecked(rst);
    }

    private void onBlockChecked(byte rst) {
        if (!isSending) {
            return;
        }
        if (rst != CHECK_OK) {
            LogUtils.e("5610 ota block " + block + " check failed: " + rst);
            onOTAError();
            return;
        }
        block++;
        // The total check and the restart take the last percent.
        progressPb.setProgress(block * 99 / blockCount());
        onOTANext();
    }

    @Override
    public void onPartTotalCheckRst(boolean isSuccess) {
        if (!isSending) {
            return;
        }
        if (isSuccess) {
            Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_REBOOT, 0, 0, 1, null));
            onOTAFinish();
        } else {
            onOTAError();
        }
    }

    @Override
    public void onOTAReady() {
        isReady = true;
        stateTv.setText(R.string.text_ota_ready);
    }

    /**
     * The watch's upgrade information arrived: the update may start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaInfo(String event) {
        if ("OTA_INFO_READY".equals(event)) {
            Cus5610OTANotifyWriteUtils.getInstance().setOTAReady();
        }
    }

    //////////////////////////////// BleStateListener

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
        isReady = false;
        if (isSending) {
            onOTAError();
        } else {
            stateTv.setText(R.string.device_unconnect_text);
        }
    }

    /**
     * The upgrade channel is open: ask for the upgrade information. Only frames the watch answers
     * one at a time go out before its answer, so an answer never releases a frame twice.
     */
    @Override
    public void onNotifySuccess(String uuid) {
        if (BleConstants.OTANotifyUuid5610.equalsIgnoreCase(uuid)) {
            Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_GET_FIRMWARE_OTA_INFO, 0, 0, 1, null));
        }
    }

    @Override
    public void onNotifyFail(String uuid) {
        if (BleConstants.OTANotifyUuid5610.equalsIgnoreCase(uuid)) {
            stateTv.setText(R.string.text_ota_not_support);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        Cus5610OTANotifyWriteUtils.getInstance().setOTAStateListener(null);
        Cus5610OTANotifyWriteUtils.getInstance().restAll();
        super.onDestroy();
    }
}
