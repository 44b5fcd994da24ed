/*
 * Stand-in for BLESSED (com.welie.blessed, not served): a peripheral as the central sees it. While
 * connected it passes reads, writes, notification switches and MTU requests to the RemoteDevice
 * over the air, and hands every result to its BluetoothPeripheralCallback on the central's handler,
 * one after another in the order they were asked for.
 */
package com.welie.blessed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BluetoothPeripheral {
    private static final int DEFAULT_MTU = 23;

    private final String address;
    private String name;
    private final Handler handler;
    private RemoteDevice remote;
    private BluetoothPeripheralCallback callback;
    private int currentMtu = DEFAULT_MTU;
    /**
     * Characteristics with notifications on, as "service/characteristic".
     */
    private final Set<String> notifying = new HashSet<>();

    BluetoothPeripheral(String address, String name, Handler handler) {
        this.address = address;
        this.name = name;
        this.handler = handler;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The advertised name, or an empty string before one was seen.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    void setName(String name) {
        this.name = name;
    }

    public int getCurrentMtu() {
        return currentMtu;
    }

    boolean isConnected() {
        return remote != null;
    }

    RemoteDevice getRemote() {
        return remote;
    }

    /**
     * Called by the central once the remote has taken the connection; services are then
     * discovered.
     */
    void attach(RemoteDevice remote, BluetoothPeripheralCallback callback) {
        this.remote = remote;
        this.callback = callback;
        this.currentMtu = DEFAULT_MTU;
        notifying.clear();
        handler.post(() -> {
            if (this.remote == remote) {
                callback.onServicesDiscovered(this);
            }
        });
    }

    void detach() {
        remote = null;
        notifying.clear();
    }

    /**
     * Delivers a notification from the remote, if notifications are on for it.
     */
    void deliverNotification(UUID service, UUID characteristic, byte[] value) {
        final RemoteDevice from = remote;
        final byte[] copy = value.clone();
        handler.post(() -> {
            if (remote == from && from != null && notifying.contains(key(service, characteristic))) {
                callback.onCharacteristicUpdate(this, copy, characteristic(service, characteristic), GattStatus.SUCCESS);
            }
        });
    }

    public boolean readCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        final RemoteDevice to = remote;
        if (to == null) {
            return false;
        }
        handler.post(() -> {
            if (remote != to) {
                return;
            }
            byte[] value = to.onRead(serviceUUID, characteristicUUID);
            callback.onCharacteristicUpdate(this, value == null ? new byte[0] : value,
                    characteristic(serviceUUID, characteristicUUID), value == null ? GattStatus.REQUEST_NOT_SUPPORTED : GattStatus.SUCCESS);
        });
        return true;
    }

    public boolean writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] value, WriteType writeType) {
        final RemoteDevice to = remote;
        if (to == null || value == null || value.length > currentMtu - 3) {
            return false;
        }
        final byte[] copy = value.clone();
        handler.post(() -> {
            if (remote != to) {
                return;
            }
            boolean written = to.onWrite(serviceUUID, characteristicUUID, copy);
            if (writeType == WriteType.WITH_RESPONSE) {
                callback.onCharacteristicWrite(this, copy, characteristic(serviceUUID, characteristicUUID),
                        written ? GattStatus.SUCCESS : GattStatus.REQUEST_NOT_SUPPORTED);
            }
        });
        return true;
    }

    public boolean setNotify(UUID serviceUUID, UUID characteristicUUID, boolean enable) {
        final RemoteDevice to = remote;
        if (to == null) {
            return false;
        }
        handler.post(() -> {
            if (remote != to) {
                return;
            }
            boolean exists = to.hasCharacteristic(serviceUUID, characteristicUUID);
            if (exists) {
                if (enable) {
                    notifying.add(key(serviceUUID, characteristicUUID));
                } else {
                    notifying.remove(key(serviceUUID, characteristicUUID));
                }
            }
            callback.onNotificationStateUpdate(this, characteristic(serviceUUID, characteristicUUID),
                    exists ? GattStatus.SUCCESS : GattStatus.REQUEST_NOT_SUPPORTED);
        });
        return true;
    }

    /**
     * The MTU becomes the smaller of the asked one and the remote's largest.
     */
    public boolean requestMtu(int mtu) {
        final RemoteDevice to = remote;
        if (to == null) {
            return false;
        }
        handler.post(() -> {
            if (remote != to) {
                return;
            }
            currentMtu = Math.max(DEFAULT_MTU, Math.min(mtu, to.getMaxMtu()));
            callback.onMtuChanged(this, currentMtu, GattStatus.SUCCESS);
        });
        return true;
    }

    private static String key(UUID service, UUID characteristic) {
        return service + "/" + characteristic;
    }

    /**
     * A characteristic object inside its service, so callbacks can read both UUIDs.
     */
    private static BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        BluetoothGattService gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic gattCharacteristic = new BluetoothGattCharacteristic(characteristic,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        gattService.addCharacteristic(gattCharacteristic);
        return gattCharacteristic;
    }
}
