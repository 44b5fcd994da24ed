/*
 * Sends a file (a dial background, a QR code picture) to the watch over the main data channel: a
 * start frame with the file type and size, data frames of BLOCK_SIZE bytes with their offset, and
 * an end frame with the byte sum. The watch answers each frame; every answer moves the progress,
 * the answer to the end frame finishes, and a refused frame or a lost link fails the transfer.
 * The data status is SEND_FILE meanwhile, so screens leave the watch alone. When asked to, it
 * shows a loading dialog with the given text for the whole transfer.
 */
package com.brirolor.maswear.ble.ota;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.enums.DataStatus;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class OTAUtils implements NotifyWriteUtils.FileListener {
    /**
     * Bytes of file data per frame.
     */
    private static final int BLOCK_SIZE = 512;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private QMUITipDialog tipDialog;
    private int frameCount;
    private int answered;
    private boolean finished = false;
    private boolean started = false;

    /**
     * @param type     file type the watch files it under
     * @param subType  file sub type
     * @param data     the whole file
     * @param tipText  text of the loading dialog
     * @param showTip  whether to show the loading dialog
     */
    public OTAUtils(Context context, byte type, byte subType, byte[] data, String tipText, boolean showTip) {
        init(context, tipText, showTip);
        // Started from the handler, so the caller can set the callback first.
        handler.post(() -> start(type, subType, data));
    }

    /**
     * Same, reading the file from a path; a file that cannot be read fails the transfer.
     */
    public OTAUtils(Context context, byte type, byte subType, String filePath, String tipText, boolean showTip) {
        init(context, tipText, showTip);
        handler.post(() -> start(type, subType, readFile(filePath)));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void init(Context context, String tipText, boolean showTip) {
        if (showTip && context instanceof Activity) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(tipText)
                    .create();
            tipDialog.setCancelable(false);
            tipDialog.show();
        }
    }

    private static byte[] readFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read == data.length ? data : null;
        } catch (IOException e) {
            LogUtils.e("OTAUtils read file: " + e.getMessage());
            return null;
        }
    }

    private void start(byte type, byte subType, byte[] data) {
        NotifyWriteUtils notifyWriteUtils = NotifyWriteUtils.getInstance();
        if (data == null || data.length == 0 || !MBleManager.getInstance().isConnect()
                || notifyWriteUtils.getDataStatus() != DataStatus.IDLE) {
            finish(false);
            return;
        }
        int blocks = (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
        frameCount = blocks + 2;
        answered = 0;
        notifyWriteUtils.setDataStatus(DataStatus.SEND_FILE);
        started = true;
        notifyWriteUtils.setFileListener(this);
        notifyWriteUtils.write(CommandUtils.sendFileStart(type, subType, data.length));
        long sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        for (int offset = 0; offset < data.length; offset += BLOCK_SIZE) {
            notifyWriteUtils.write(CommandUtils.sendFileData(offset, data, offset, Math.min(BLOCK_SIZE, data.length - offset)));
        }
        notifyWriteUtils.write(CommandUtils.sendFileEnd(sum));
    }

    @Override
    public void onFileReply(int cmd, boolean success) {
        if (finished) {
            return;
        }
        if (!success) {
            finish(false);
            return;
        }
        answered++;
        if (callback != null) {
            callback.progress(answered * 100 / frameCount);
        }
        if (cmd == 2) {
            finish(true);
        }
    }

    @Override
    public void onFileError() {
        finish(false);
    }

    private void finish(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        NotifyWriteUtils notifyWriteUtils = NotifyWriteUtils.getInstance();
        if (started) {
            notifyWriteUtils.setFileListener(null);
            if (notifyWriteUtils.getDataStatus() == DataStatus.SEND_FILE) {
                notifyWriteUtils.setDataStatus(DataStatus.IDLE);
            }
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (callback != null) {
            if (success) {
                callback.OTAFinish();
            } else {
                callback.OTAError();
            }
        }
    }

    /**
     * Progress in percent and the outcome of a transfer.
     */
    public interface Callback {
        void progress(int progress);

        void OTAFinish();

        void OTAError();
    }
}
