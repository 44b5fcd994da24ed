/*
 * Finds watches and binds the one the user taps. Opening the screen starts a scan through
 * MBleManager, and each watch found is added to the list once. A tap stops the scan and connects;
 * NotifyWriteUtils then sends the bind command, and when the watch accepts ("event_device_bind_success")
 * the watch is saved as bound under DEVICE_INFO, which the device and home tabs read, and the screen
 * closes. A failed connection or a refused bind shows a message and leaves the list for another try;
 * the refresh text scans again. Leaving the screen stops a running scan.
 */
package com.brirolor.maswear.function.device;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.function.device.adapter.BleScanAdapter;
import com.brirolor.maswear.function.device.bean.BluetoothPeripheralAndScan;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleScanActivity extends BaseActivity implements MBleManager.ScanListener {
    private BleScanAdapter scanAdapter;
    private TextView stateTv;
    private QMUITipDialog tipDialog;
    /**
     * The watch being connected; null while none is.
     */
    private String connectMac;
    private String connectName;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ble_scan;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.ble_scan_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        stateTv = findViewById(R.id.ble_scan_state_tv);
        stateTv.setOnClickListener(v -> {
            if (!MBleManager.getInstance().isScanning() && connectMac == null) {
                startScan();
            }
        });
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.connectting_text)).create();
        tipDialog.setCancelable(false);

        scanAdapter = new BleScanAdapter();
        scanAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (connectMac != null) {
                return;
            }
            BluetoothPeripheralAndScan item = scanAdapter.getData().get(position);
            connectMac = item.getBluetoothPeripheral().getAddress();
            connectName = item.getBluetoothPeripheral().getName();
            MBleManager.getInstance().stopScan();
            tipDialog.show();
            MBleManager.getInstance().connect(connectMac);
        });
        RecyclerView recyclerView = findViewById(R.id.ble_scan_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(scanAdapter);
        startScan();
    }

    private void startScan() {
        scanAdapter.getData().clear();
        scanAdapter.notifyDataSetChanged();
        stateTv.setText(R.string.ble_scan_scanning);
        MBleManager.getInstance().scan(this);
    }

    @Override
    public void onScanResult(BluetoothPeripheralAndScan result) {
        for (BluetoothPeripheralAndScan item : scanAdapter.getData()) {
            if (item.getBluetoothPeripheral().getAddress().equalsIgnoreCase(result.getBluetoothPeripheral().getAddress())) {
                return;
            }
        }
        scanAdapter.addData(result);
    }

    @Override
    public void onScanFinish() {
        stateTv.setText(R.string.ble_scan_again);
    }

    /**
     * Ahead of the tabs (priority 1), so DEVICE_INFO holds the watch before they act on the bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onBleEvent(String event) {
        if (connectMac == null) {
            return;
        }
        if (Constants.EVENT_DEVICE_BIND_SUCCESS.equals(event)) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean == null) {
                deviceBean = new DeviceBean(connectMac, connectName, true);
            } else {
                // Another watch than the one saved: its update state does not carry over.
                if (!connectMac.equalsIgnoreCase(deviceBean.getMac())) {
                    deviceBean.setUpdate(false);
                }
                deviceBean.setMac(connectMac);
                deviceBean.setName(TextUtils.isEmpty(connectName) ? null : connectName);
                deviceBean.setBind(true);
            }
            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
            connectMac = null;
            tipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.ble_scan_bind_success));
            finish();
        } else if (Constants.EVENT_DEVICE_CONNECT_FAIL.equals(event)) {
            connectMac = null;
            tipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.ble_scan_connect_fail));
            stateTv.setText(R.string.ble_scan_again);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (MBleManager.getInstance().isScanning()) {
            MBleManager.getInstance().stopScan();
        }
        super.onDestroy();
    }
}
