/*
 * Pairs a BLESSED BluetoothPeripheral with the Android ScanResult that reported it, so one object
 * carries both the peripheral handle and its scan data. Both fields are set through the
 * constructor or setters without checks, so either may be null.
 */
package com.brirolor.maswear.function.device.bean;

import android.bluetooth.le.ScanResult;

import com.welie.blessed.BluetoothPeripheral;

public class BluetoothPeripheralAndScan {

    public BluetoothPeripheralAndScan(BluetoothPeripheral bluetoothPeripheral, ScanResult scanResult) {
        this.bluetoothPeripheral = bluetoothPeripheral;
        this.scanResult = scanResult;
    }

    private BluetoothPeripheral bluetoothPeripheral;

    public BluetoothPeripheral getBluetoothPeripheral() {
        return bluetoothPeripheral;
    }

    public void setBluetoothPeripheral(BluetoothPeripheral bluetoothPeripheral) {
        this.bluetoothPeripheral = bluetoothPeripheral;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    private ScanResult scanResult;
}
