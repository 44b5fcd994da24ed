/*
 * Stand-in for BLESSED (com.welie.blessed, not served): scans for and connects to the devices in
 * range of this stand-in, which is the watch stand-in (com.brirolor.watch.WatchStandIn). A scan
 * reports each advertising device once, with a ScanResult built from its advertisement; a
 * connection to an address nobody in range answers fails after a second. All callbacks come on the
 * handler given to the constructor.
 */
package com.welie.blessed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.brirolor.watch.WatchStandIn;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothCentralManager {
    private static final long SCAN_REPORT_DELAY = 300;
    private static final long CONNECT_DELAY = 200;
    private static final long CONNECT_FAIL_DELAY = 1000;

    private final Context context;
    private final BluetoothCentralManagerCallback callback;
    private final Handler handler;
    private final Map<String, BluetoothPeripheral> peripherals = new HashMap<>();
    /**
     * Connections asked for and not yet made, so cancelConnection can drop them.
     */
    private final Map<BluetoothPeripheral, Runnable> pendingConnects = new HashMap<>();
    private boolean scanning = false;
    /**
     * Bumped by every scan start and stop, so a report queued for an older scan is dropped.
     */
    private int scanId = 0;

    public BluetoothCentralManager(Context context, BluetoothCentralManagerCallback callback, Handler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * The devices in range of this stand-in.
     */
    private static List<RemoteDevice> devicesInRange() {
        return Collections.singletonList(WatchStandIn.getInstance());
    }

    /**
     * The stand-in's radio is always on.
     */
    public boolean isBluetoothEnabled() {
        return true;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void scanForPeripherals() {
        if (scanning) {
            handler.post(() -> callback.onScanFailed(ScanFailure.ALREADY_STARTED));
            return;
        }
        scanning = true;
        final int id = ++scanId;
        for (RemoteDevice device : devicesInRange()) {
            handler.postDelayed(() -> {
                if (!scanning || id != scanId || device.isConnected()) {
                    return;
                }
                BluetoothPeripheral peripheral = getPeripheral(device.getAddress());
                peripheral.setName(device.getName());
                callback.onDiscoveredPeripheral(peripheral, scanResult(device));
            }, SCAN_REPORT_DELAY);
        }
    }

    public void stopScan() {
        scanning = false;
        scanId++;
    }

    /**
     * The one peripheral object for an address, made on first use.
     */
    public BluetoothPeripheral getPeripheral(String peripheralAddress) {
        String address = peripheralAddress.toUpperCase();
        BluetoothPeripheral peripheral = peripherals.get(address);
        if (peripheral == null) {
            peripheral = new BluetoothPeripheral(address, null, handler);
            peripherals.put(address, peripheral);
        }
        return peripheral;
    }

    public void connectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        RemoteDevice target = null;
        for (RemoteDevice device : devicesInRange()) {
            if (device.getAddress().equalsIgnoreCase(peripheral.getAddress()) && !device.isConnected()) {
                target = device;
            }
        }
        final RemoteDevice remote = target;
        if (remote == null) {
            Runnable fail = () -> {
                pendingConnects.remove(peripheral);
                callback.onConnectionFailed(peripheral, HciStatus.CONNECTION_FAILED_ESTABLISHMENT);
            };
            pendingConnects.put(peripheral, fail);
            handler.postDelayed(fail, CONNECT_FAIL_DELAY);
            return;
        }
        Runnable connect = () -> {
            pendingConnects.remove(peripheral);
            if (remote.isConnected()) {
                callback.onConnectionFailed(peripheral, HciStatus.CONNECTION_FAILED_ESTABLISHMENT);
                return;
            }
            peripheral.setName(remote.getName());
            remote.onConnect(new RemoteDevice.Link() {
                @Override
                public void notify(UUID service, UUID characteristic, byte[] value) {
                    if (peripheral.getRemote() == remote) {
                        peripheral.deliverNotification(service, characteristic, value);
                    }
                }

                @Override
                public void disconnect() {
                    handler.post(() -> {
                        if (peripheral.getRemote() == remote) {
                            peripheral.detach();
                            remote.onDisconnect();
                            callback.onDisconnectedPeripheral(peripheral, HciStatus.REMOTE_USER_TERMINATED_CONNECTION);
                        }
                    });
                }

                @Override
                public int getMtu() {
                    return peripheral.getCurrentMtu();
                }
            });
            peripheral.attach(remote, peripheralCallback);
            callback.onConnectedPeripheral(peripheral);
        };
        pendingConnects.put(peripheral, connect);
        handler.postDelayed(connect, CONNECT_DELAY);
    }

    /**
     * Ends a connection; the disconnect callback follows on the handler.
     */
    public void cancelConnection(BluetoothPeripheral peripheral) {
        Runnable pending = pendingConnects.remove(peripheral);
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        RemoteDevice remote = peripheral.getRemote();
        if (remote != null) {
            peripheral.detach();
            remote.onDisconnect();
        }
        handler.post(() -> callback.onDisconnectedPeripheral(peripheral, HciStatus.CONNECTION_TERMINATED_BY_LOCAL_HOST));
    }

    private ScanResult scanResult(RemoteDevice device) {
        BluetoothDevice bluetoothDevice = null;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            bluetoothDevice = adapter.getRemoteDevice(device.getAddress());
        }
        return new ScanResult(bluetoothDevice, parseScanRecord(device.getScanRecord()), -60, SystemClock.elapsedRealtimeNanos());
    }

    /**
     * ScanRecord has no public constructor; its parser is reached by reflection, and a record that
     * cannot be parsed is left out.
     */
    private static ScanRecord parseScanRecord(byte[] bytes) {
        try {
            Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            parse.setAccessible(true);
            return (ScanRecord) parse.invoke(null, (Object) bytes);
        } catch (Exception e) {
            return null;
        }
    }
}
