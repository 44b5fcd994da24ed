/*
 * The one link to the watch, over BLESSED. It scans (reporting watches whose advertisement carries
 * the maker's bytes), connects by address (directly, or after finding the address in a scan),
 * switches on the main channel's notifications and then counts as connected, and disconnects. It
 * passes writes and reads to the peripheral and hands what comes back to NotifyWriteUtils (main
 * channel, name and battery) or Cus5610OTANotifyWriteUtils (5610 upgrade channel). Listeners hear
 * about connection changes on the main thread, and failures and losses are also posted on EventBus.
 */
package com.brirolor.maswear.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brirolor.maswear.BleConstants;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.ota.Cus5610OTANotifyWriteUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.device.bean.BluetoothPeripheralAndScan;
import com.welie.blessed.BluetoothCentralManager;
import com.welie.blessed.BluetoothCentralManagerCallback;
import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.BluetoothPeripheralCallback;
import com.welie.blessed.GattStatus;
import com.welie.blessed.HciStatus;
import com.welie.blessed.ScanFailure;
import com.welie.blessed.WriteType;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class MBleManager {
    /**
     * A scan stops by itself after this many milliseconds.
     */
    private static final long SCAN_TIME = 10 * 1000;
    private static final int REQUEST_MTU = 247;

    private static MBleManager mInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothCentralManager central;
    /**
     * The peripheral being connected or connected; callbacks about any other one are ignored.
     */
    private BluetoothPeripheral peripheral;
    private boolean isConnecting = false;
    private boolean isConnect = false;
    private boolean isScanning = false;
    /**
     * Set by connectWithScan: the address the running scan looks for.
     */
    private String scanMac;
    private ScanListener scanListener;
    /**
     * Addresses already reported to the listener during the current scan.
     */
    private final Set<String> scanFound = new HashSet<>();
    /**
     * Address and name of the watch last connected.
     */
    private String lastAddress = "";
    private String lastName = "";
    private final List<BleStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Peripherals this manager let go whose disconnect callback is still to come; that callback
     * is then not taken for the loss of a newer connection to the same watch.
     */
    private final List<BluetoothPeripheral> cancelled = new ArrayList<>();

    private MBleManager() {
    }

    public static synchronized MBleManager getInstance() {
        if (mInstance == null) {
            mInstance = new MBleManager();
        }
        return mInstance;
    }

    private BluetoothCentralManager getCentral() {
        if (central == null) {
            central = new BluetoothCentralManager(MyApp.getApplication(), centralCallback, handler);
        }
        return central;
    }

    public void addConnectStateListener(BleStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConnectStateListener(BleStateListener listener) {
        listeners.remove(listener);
    }

    public boolean isBluetoothEnabled() {
        return getCentral().isBluetoothEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on when it is off.
     */
    public void enableBluetooth(Activity activity) {
        if (!isBluetoothEnabled()) {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    /**
     * Scans for watches for SCAN_TIME; each one found goes to the listener once, and onScanFinish
     * follows when the scan ends for any reason.
     */
    public void scan(ScanListener listener) {
        if (isScanning) {
            stopScan();
        }
        scanMac = null;
        scanListener = listener;
        scanFound.clear();
        startScan();
    }

    private void startScan() {
        isScanning = true;
        getCentral().scanForPeripherals();
        handler.removeCallbacks(scanTimeoutRun);
        handler.postDelayed(scanTimeoutRun, SCAN_TIME);
    }

    private final Runnable scanTimeoutRun = () -> {
        String mac = scanMac;
        stopScan();
        if (mac != null) {
            // connectWithScan never saw its address.
            connectFail();
        }
    };

    public void stopScan() {
        handler.removeCallbacks(scanTimeoutRun);
        if (central != null) {
            central.stopScan();
        }
        boolean wasScanning = isScanning;
        isScanning = false;
        scanMac = null;
        ScanListener listener = scanListener;
        scanListener = null;
        if (wasScanning && listener != null) {
            listener.onScanFinish();
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    /**
     * Connects to a known address.
     */
    public void connect(String mac) {
        if (isConnect || isConnecting) {
            disconnect();
        }
        isConnecting = true;
        for (BleStateListener listener : listeners) {
            listener.onStartConnect();
        }
        peripheral = getCentral().getPeripheral(mac);
        getCentral().connectPeripheral(peripheral, peripheralCallback);
    }

    /**
     * Scans until the address is seen, then connects; when the scan ends without it, the
     * connection fails.
     */
    public void connectWithScan(String mac) {
        if (isConnect || isConnecting) {
            disconnect();
        }
        if (isScanning) {
            stopScan();
        }
        isConnecting = true;
        for (BleStateListener listener : listeners) {
            listener.onStartConnect();
        }
        scanMac = mac;
        startScan();
    }

    /**
     * Ends a connection or an attempt at once; the queue is cleared and, when a connection was
     * up, the listeners hear of the loss.
     */
    public void disconnect() {
        if (scanMac != null) {
            stopScan();
        }
        boolean wasConnect = isConnect;
        boolean wasConnecting = isConnecting;
        BluetoothPeripheral old = peripheral;
        peripheral = null;
        isConnect = false;
        isConnecting = false;
        if (old != null && central != null) {
            cancelled.add(old);
            central.cancelConnection(old);
        }
        NotifyWriteUtils.getInstance().restAll();
        if (wasConnect) {
            onLost();
        } else if (wasConnecting) {
            for (BleStateListener listener : listeners) {
                listener.onConnectFail();
            }
        }
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    /**
     * Address of the watch being or last connected, or "" before any.
     */
    public String getDeviceAddress() {
        return lastAddress;
    }

    public String getDeviceName() {
        return lastName;
    }

    /**
     * Writes one value to a characteristic of the connected watch; values longer than the MTU
     * allows are refused by the peripheral.
     */
    public void writeData(byte[] data, String serviceUuid, String characteristicUuid) {
        if (peripheral == null || !isConnect) {
            LogUtils.e("writeData: not connected");
            return;
        }
        if (!peripheral.writeCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), data, WriteType.WITH_RESPONSE)) {
            LogUtils.e("writeData refused: " + data.length + " bytes");
        }
    }

    /**
     * Reads a characteristic; the value comes back through NotifyWriteUtils.onRead.
     */
    public void readData(String serviceUuid, String characteristicUuid) {
        if (peripheral == null || !isConnect) {
            return;
        }
        peripheral.readCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid));
    }

    /**
     * Switches notifications of another characteristic of the connected watch (the 5610 upgrade
     * channel) on or off; listeners hear the outcome through onNotifySuccess or onNotifyFail.
     */
    public void setNotify(String serviceUuid, String characteristicUuid, boolean enable) {
        if (peripheral == null || !isConnect) {
            return;
        }
        peripheral.setNotify(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), enable);
    }

    private void connectFail() {
        peripheral = null;
        isConnect = false;
        isConnecting = false;
        for (BleStateListener listener : listeners) {
            listener.onConnectFail();
        }
        EventBus.getDefault().post(Constants.EVENT_DEVICE_CONNECT_FAIL);
    }

    private void onLost() {
        for (BleStateListener listener : listeners) {
            listener.onDisConnected();
        }
        EventBus.getDefault().post(Constants.EVENT_DEVICE_CONNECT_LOST);
    }

    private static boolean same(UUID uuid, String other) {
        return uuid.toString().equalsIgnoreCase(other);
    }

    /**
     * Advertisement bytes as "02:01:06:...", upper case, to look for the maker's marker.
     */
    private static String scanBytes(ScanResult scanResult) {
        if (scanResult == null || scanResult.getScanRecord() == null || scanResult.getScanRecord().getBytes() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : scanResult.getScanRecord().getBytes()) {
            sb.append(String.format(":%02X", b));
        }
        return sb.toString();
    }

    private final BluetoothCentralManagerCallback centralCallback = new BluetoothCentralManagerCallback() {
        @Override
        public void onDiscoveredPeripheral(BluetoothPeripheral found, ScanResult scanResult) {
            if (scanMac != null) {
                if (found.getAddress().equalsIgnoreCase(scanMac)) {
                    String mac = scanMac;
                    scanMac = null;
                    stopScan();
                    peripheral = getCentral().getPeripheral(mac);
                    getCentral().connectPeripheral(peripheral, peripheralCallback);
                }
                return;
            }
            String bytes = scanBytes(scanResult);
            if (scanListener != null && (bytes.contains(BleConstants.SCAN_BYTES) || bytes.contains(BleConstants.SCANBYTES_DFU))
                    && scanFound.add(found.getAddress())) {
                scanListener.onScanResult(new BluetoothPeripheralAndScan(found, scanResult));
            }
        }

        @Override
        public void onScanFailed(ScanFailure scanFailure) {
            LogUtils.e("scan failed: " + scanFailure);
        }

        @Override
        public void onConnectedPeripheral(BluetoothPeripheral connected) {
            LogUtils.i("connected: " + connected.getAddress());
        }

        @Override
        public void onConnectionFailed(BluetoothPeripheral failed, HciStatus status) {
            if (failed == peripheral) {
                LogUtils.e("connection failed: " + status);
                connectFail();
            }
        }

        @Override
        public void onDisconnectedPeripheral(BluetoothPeripheral lost, HciStatus status) {
            if (cancelled.remove(lost) || lost != peripheral) {
                return;
            }
            boolean wasConnect = isConnect;
            peripheral = null;
            isConnect = false;
            isConnecting = false;
            NotifyWriteUtils.getInstance().restAll();
            if (wasConnect) {
                onLost();
            } else {
                connectFail();
            }
        }
    };

    private final BluetoothPeripheralCallback peripheralCallback = new BluetoothPeripheralCallback() {
        @Override
        public void onServicesDiscovered(BluetoothPeripheral discovered) {
            if (discovered != peripheral) {
                return;
            }
            discovered.requestMtu(REQUEST_MTU);
            discovered.setNotify(UUID.fromString(BleConstants.SERVICE_UUID), UUID.fromString(BleConstants.CHARACTERISTIC_NOTIFY_UUID), true);
        }

        @Override
        public void onMtuChanged(BluetoothPeripheral changed, int mtu, GattStatus status) {
            if (changed == peripheral && status == GattStatus.SUCCESS) {
                NotifyWriteUtils.getInstance().setDeviceMtu(mtu);
            }
        }

        @Override
        public void onNotificationStateUpdate(BluetoothPeripheral updated, BluetoothGattCharacteristic characteristic, GattStatus status) {
            if (updated != peripheral) {
                return;
            }
            String uuid = characteristic.getUuid().toString();
            if (status != GattStatus.SUCCESS) {
                for (BleStateListener listener : listeners) {
                    listener.onNotifyFail(uuid);
                }
                if (same(characteristic.getUuid(), BleConstants.CHARACTERISTIC_NOTIFY_UUID)) {
                    // Without the main channel the watch cannot be used.
                    getCentral().cancelConnection(updated);
                }
                return;
            }
            for (BleStateListener listener : listeners) {
                listener.onNotifySuccess(uuid);
            }
            if (same(characteristic.getUuid(), BleConstants.CHARACTERISTIC_NOTIFY_UUID) && !isConnect) {
                isConnecting = false;
                isConnect = true;
                lastAddress = updated.getAddress();
                lastName = updated.getName();
                for (BleStateListener listener : listeners) {
                    listener.onConnectSuccess();
                }
                NotifyWriteUtils.getInstance().onConnected();
            }
        }

        @Override
        public void onCharacteristicUpdate(BluetoothPeripheral updated, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            if (updated != peripheral || status != GattStatus.SUCCESS) {
                return;
            }
            UUID uuid = characteristic.getUuid();
            if (same(uuid, BleConstants.CHARACTERISTIC_NOTIFY_UUID)) {
                NotifyWriteUtils.getInstance().onChange(value);
            } else if (same(uuid, BleConstants.OTANotifyUuid5610)) {
                Cus5610OTANotifyWriteUtils.getInstance().onChange(value);
            } else {
                NotifyWriteUtils.getInstance().onRead(uuid.toString(), value);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothPeripheral written, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            if (written != peripheral) {
                return;
            }
            if (same(characteristic.getUuid(), BleConstants.OTAWriteUuid5610)) {
                Cus5610OTANotifyWriteUtils.getInstance().onWrite(status == GattStatus.SUCCESS);
            } else if (status != GattStatus.SUCCESS) {
                LogUtils.e("write failed: " + characteristic.getUuid());
            }
        }
    };

    /**
     * What a scan started by scan() reports.
     */
    public interface ScanListener {
        void onScanResult(BluetoothPeripheralAndScan result);

        void onScanFinish();
    }
}
