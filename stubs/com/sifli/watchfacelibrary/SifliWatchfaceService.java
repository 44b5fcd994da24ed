/*
 * Stand-in for the SiFli watch-face library (not served): the service that would push a
 * watch-face package to the watch. This build has no SiFli link, so nothing goes over the air:
 * the service checks the device address and reads the package through as a zip, reporting
 * progress by local broadcast as the bytes are read, and then the state: 0 when the address and
 * package are valid, 1 for a bad address, 2 for a package that cannot be read as a zip.
 * Declare it in the manifest: <service android:name="com.sifli.watchfacelibrary.SifliWatchfaceService"/>.
 */
package com.sifli.watchfacelibrary;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SifliWatchfaceService extends IntentService {
    private static final String ACTION_WATCHFACE = "com.sifli.watchfacelibrary.action.WATCHFACE";
    private static final String EXTRA_FILE_PATH = "com.sifli.watchfacelibrary.extra.FILE_PATH";
    private static final String EXTRA_DEVICE_ADDRESS = "com.sifli.watchfacelibrary.extra.DEVICE_ADDRESS";
    private static final String EXTRA_TYPE = "com.sifli.watchfacelibrary.extra.TYPE";

    private static final String BROADCAST_STATE = "com.sifli.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE";
    private static final String EXTRA_STATE = "Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE";
    private static final String BROADCAST_PROGRESS = "com.sifli.watchfacelibrary.broadcast.BROADCAST_PROGRESS";
    private static final String EXTRA_PROGRESS = "Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_PROGRESS";

    private static final int STATE_DONE = 0;
    private static final int STATE_BAD_ADDRESS = 1;
    private static final int STATE_BAD_PACKAGE = 2;

    public SifliWatchfaceService() {
        super("SifliWatchfaceService");
    }

    /**
     * type is the kind of package for the watch; it is passed on and not used here.
     */
    public static void startActionWatchface(Context context, String filePath, String deviceAddress, int type) {
        Intent intent = new Intent(context, SifliWatchfaceService.class);
        intent.setAction(ACTION_WATCHFACE);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(EXTRA_TYPE, type);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_WATCHFACE.equals(intent.getAction())) {
            return;
        }
        String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            sendState(STATE_BAD_ADDRESS);
            return;
        }
        String path = intent.getStringExtra(EXTRA_FILE_PATH);
        if (path == null) {
            sendState(STATE_BAD_PACKAGE);
            return;
        }
        try (ZipFile zip = new ZipFile(path)) {
            long total = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                total += Math.max(0, e.nextElement().getSize());
            }
            long read = 0;
            int shown = -1;
            byte[] buffer = new byte[4096];
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        read += n;
                        int percent = total > 0 ? (int) Math.min(100, read * 100 / total) : 100;
                        if (percent != shown) {
                            shown = percent;
                            sendProgress(percent);
                        }
                    }
                }
            }
            if (shown != 100) {
                sendProgress(100);
            }
        } catch (IOException | SecurityException e) {
            sendState(STATE_BAD_PACKAGE);
            return;
        }
        sendState(STATE_DONE);
    }

    private void sendProgress(int percent) {
        Intent progress = new Intent(BROADCAST_PROGRESS);
        progress.putExtra(EXTRA_PROGRESS, percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(progress);
    }

    private void sendState(int state) {
        Intent result = new Intent(BROADCAST_STATE);
        result.putExtra(EXTRA_STATE, state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }
}
