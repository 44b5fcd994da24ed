/*
 * Stand-in for the SiFli DFU library (not served): the service that would update the watch's
 * firmware. This build has no SiFli link, so nothing goes over the air: the service checks the
 * device address, reads the control packet and then the images through, and reports each step by
 * local broadcast (action BROADCAST_DFU_STATE, extras EXTRA_DFU_STATE and EXTRA_DFU_STATE_RESULT,
 * result 0 for success): 1 control packet read, 6 image sending starts, 7 its answer, 20 progress
 * (EXTRA_PROGRESS, percent of all image bytes), 21 read speed (result = KB/s x 100), 9 done; or
 * 19 error with result 1 for a bad address, 2 for an unreadable control packet, 3 for an
 * unreadable image. The DFU and speed modes are not used.
 * Declare it in the manifest: <service android:name="com.sifli.dfulibrary.SifliDfuService"/>.
 */
package com.sifli.dfulibrary;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SifliDfuService extends IntentService {
    private static final String EXTRA_DEVICE_ADDRESS = "Sifli.dfu.broadcast.EXTRA_DEVICE_ADDRESS";
    private static final String INIT_FILE_PATH = "Sifli.dfu.broadcast.INIT_FILE_PATH";
    private static final String[] IMAGE_PATHS = {"Sifli.dfu.broadcast.INIT_HCPU_PATH",
            "Sifli.dfu.broadcast.INIT_RES_PATH", "Sifli.dfu.broadcast.INIT_TINY_FONT_PATH"};

    private static final String BROADCAST_DFU_STATE = "Sifli.dfu.broadcast.BROADCAST_DFU_STATE";
    private static final String EXTRA_DFU_STATE = "Sifli.dfu.broadcast.EXTRA_DFU_STATE";
    private static final String EXTRA_DFU_STATE_RESULT = "Sifli.dfu.broadcast.EXTRA_DFU_STATE_RESULT";
    private static final String EXTRA_PROGRESS = "Sifli.dfu.broadcast.EXTRA_PROGRESS";

    private static final int STATE_INIT_RESPONSE = 1;
    private static final int STATE_IMAGE_SEND_START = 6;
    private static final int STATE_IMAGE_SEND_START_RESPONSE = 7;
    private static final int STATE_IMAGE_SEND_END_RESPONSE = 9;
    private static final int STATE_ERROR = 19;
    private static final int STATE_PROGRESS = 20;
    private static final int STATE_SPEED = 21;

    private static final int ERROR_BAD_ADDRESS = 1;
    private static final int ERROR_INIT_FILE = 2;
    private static final int ERROR_IMAGE_FILE = 3;

    public SifliDfuService() {
        super("SifliDfuService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            sendState(STATE_ERROR, ERROR_BAD_ADDRESS);
            return;
        }
        String initPath = intent.getStringExtra(INIT_FILE_PATH);
        if (initPath == null || readThrough(new File(initPath), 0, 0) < 0) {
            sendState(STATE_ERROR, ERROR_INIT_FILE);
            return;
        }
        sendState(STATE_INIT_RESPONSE, 0);

        List<File> images = new ArrayList<>();
        long total = 0;
        for (String key : IMAGE_PATHS) {
            String path = intent.getStringExtra(key);
            if (path != null) {
                File image = new File(path);
                images.add(image);
                total += image.length();
            }
        }
        sendState(STATE_IMAGE_SEND_START, 0);
        sendState(STATE_IMAGE_SEND_START_RESPONSE, 0);
        long done = 0;
        long startMs = SystemClock.elapsedRealtime();
        for (File image : images) {
            long read = readThrough(image, done, total);
            if (read < 0) {
                sendState(STATE_ERROR, ERROR_IMAGE_FILE);
                return;
            }
            done += read;
            long elapsedMs = Math.max(1, SystemClock.elapsedRealtime() - startMs);
            // bytes per millisecond equal KB/s (1 KB = 1000 bytes); the result carries it x 100.
            sendState(STATE_SPEED, (int) Math.min(Integer.MAX_VALUE, done * 100 / elapsedMs));
        }
        if (total == 0) {
            sendProgress(100);
        }
        sendState(STATE_IMAGE_SEND_END_RESPONSE, 0);
    }

    /**
     * Reads the file to its end, reporting progress against total when total is above 0 (done is
     * what earlier files gave). Returns the bytes read, or -1 when the file cannot be read.
     */
    private long readThrough(File file, long done, long total) {
        long read = 0;
        int shown = -1;
        byte[] buffer = new byte[4096];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                read += n;
                if (total > 0) {
                    int percent = (int) Math.min(100, (done + read) * 100 / total);
                    if (percent != shown) {
                        shown = percent;
                        sendProgress(percent);
                    }
                }
            }
        } catch (IOException | SecurityException e) {
            return -1;
        }
        return read;
    }

    private void sendProgress(int percent) {
        Intent progress = new Intent(BROADCAST_DFU_STATE);
        progress.putExtra(EXTRA_DFU_STATE, STATE_PROGRESS);
        progress.putExtra(EXTRA_DFU_STATE_RESULT, 0);
        progress.putExtra(EXTRA_PROGRESS, percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(progress);
    }

    private void sendState(int state, int result) {
        Intent intent = new Intent(BROADCAST_DFU_STATE);
        intent.putExtra(EXTRA_DFU_STATE, state);
        intent.putExtra(EXTRA_DFU_STATE_RESULT, result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
