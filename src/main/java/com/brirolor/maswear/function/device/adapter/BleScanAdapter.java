/*
 * The scan list of BleScanActivity: one row per watch found, with its name (or a placeholder when
 * it advertises none), its address and the signal strength of the advertisement that found it.
 */
package com.brirolor.maswear.function.device.adapter;

import android.text.TextUtils;

import com.brirolor.maswear.R;
import com.brirolor.maswear.function.device.bean.BluetoothPeripheralAndScan;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BleScanAdapter extends BaseQuickAdapter<BluetoothPeripheralAndScan, BaseViewHolder> {

    public BleScanAdapter() {
        super(R.layout.item_ble_scan);
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothPeripheralAndScan item) {
        String name = item.getBluetoothPeripheral().getName();
        holder.setText(R.id.item_ble_scan_name_tv, TextUtils.isEmpty(name) ? getContext().getString(R.string.text_unknown_device) : name);
        holder.setText(R.id.item_ble_scan_mac_tv, item.getBluetoothPeripheral().getAddress());
        holder.setText(R.id.item_ble_scan_rssi_tv, item.getScanResult() != null ? item.getScanResult().getRssi() + " dBm" : "");
    }
}
