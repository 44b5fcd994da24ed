/*
 * A test screen that runs a firmware update over BLE with SifliDfuService, using fixed file names
 * under the app's external files folder, and shows the state and speed as text. init registers a
 * local receiver for DFU broadcasts and copies the "otatest" asset folder. The start button builds
 * the service intent from whichever files exist, and the receiver turns the state codes into
 * status text. isSending is set on start and cleared on end or error, and it blocks every button
 * while an update runs.
 */
package com.brirolor.maswear.function.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.sifli.dfulibrary.SifliDfuService;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;

public class OtaTestActivity extends BaseActivity {

    /**
     * Request codes that the two picker buttons pass to startActivityForResult.
     */
    private final int REQUEST_INIT_FILE_PATH = 0x00;
    private final int REQUEST_HCPU_FILE_PATH = 0x01;

    @BindView(R.id.ota_test_speed_tv)
    TextView speedTv;

    @BindView(R.id.ota_test_states_tv)
    TextView statesTv;

    /**
     * True from start until an end or error state arrives; while it is true, every button only
     * shows a toast.
     */
    private boolean isSending = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The filter also lets in the log broadcast, which this receiver ignores.
            if ("Sifli.dfu.broadcast.BROADCAST_DFU_STATE".equals(action)) {
                final int state = intent.getIntExtra("Sifli.dfu.broadcast.EXTRA_DFU_STATE", -1);
                final int result = intent.getIntExtra("Sifli.dfu.broadcast.EXTRA_DFU_STATE_RESULT", -1);
                // Other state values, and a missing state (-1), fall through with no effect.
                switch (state) {
                    case 1:
                        LogUtils.i("dfu states log: INIT_RESPONSE" + " result: " + result);
                        break;
                    case 6:
                        LogUtils.i("dfu states log: IMAGE_SEND_START");
                        statesTv.setText("开始发送");
                        break;
                    case 7:
                        LogUtils.i("dfu states log: IMAGE_SEND_START_RESPONSE" + " result: " + result);
                        break;
                    case 9:
                        LogUtils.e("dfu states log: IMAGE_SEND_END_RESPONSE" + " result: " + result);
                        isSending = false;
                        statesTv.setText("OTA结束");
                        break;
                    case 20: {
                        // image send progress
                        final int progress = intent.getIntExtra("Sifli.dfu.broadcast.EXTRA_PROGRESS", 0);
                        // Progress text appears only while a send is active, so progress arriving
                        // after an end or error does not overwrite the final status.
                        if (isSending) {
                            statesTv.setText("发送中..." + progress + "%");
                        }
                        break;
                    }
                    case 21: {
                        // transfer speed
                        speedTv.setText((result / 100) + "KB/s");
                        break;
                    }
                    case 19:
                        // error
                        isSending = false;
                        statesTv.setText("已退出，错误码：" + result);
                        break;
                }
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ota_test;
    }

    @Override
    protected void init() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Sifli.dfu.broadcast.BROADCAST_LOG");
        intentFilter.addAction("Sifli.dfu.broadcast.BROADCAST_DFU_STATE");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        FileUtils.copyAssetsDir2Phone(this, "otatest");
    }

    @OnClick({R.id.ota_test_select_hcpu_btn,
            R.id.ota_test_select_init_btn,
            R.id.ota_test_select_start_btn})
    public void onClick(View view) {
        // A run in progress blocks picking files as well as starting again.
        if (isSending) {
            ToastTool.showNormalLong(OtaTestActivity.this, "进行中");
            return;
        }
        if (view.getId() == R.id.ota_test_select_init_btn) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_INIT_FILE_PATH);
        } else if (view.getId() == R.id.ota_test_select_hcpu_btn) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_HCPU_FILE_PATH);
        } else if (view.getId() == R.id.ota_test_select_start_btn) {
            // When the device is not idle, nothing happens and the status is left as it was.
            if (BleUtils.isDeviceIdle()) {
                isSending = true;
                statesTv.setText("正在进行");
                // Only the control packet is required; the app, resource and font images are added
                // to the intent only if their files exist.
                final File initFile = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "otatest/ctrl_packet.bin");
                final File imageApp = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "otatest/outapp.bin");
                final File imageRes = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "otatest/outres.bin");
                final File imageFont = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "otatest/outfont.bin");
                if (initFile.exists()) {
                    statesTv.setText("启动中");
                    final Intent intent = new Intent(OtaTestActivity.this, SifliDfuService.class);
                    intent.putExtra("Sifli.dfu.broadcast.EXTRA_DEVICE_ADDRESS", MBleManager.getInstance().getDeviceAddress());
                    // The mode and speed values are passed to the library as given.
                    intent.putExtra("Sifli.dfu.broadcast.EXTRA_DFU_MODE", 0);
                    intent.putExtra("Sifli.dfu.broadcast.EXTRA_DFU_SPEED_MODE", 1);
                    intent.putExtra("Sifli.dfu.broadcast.INIT_FILE_PATH", initFile.getAbsolutePath());
                    if (imageApp.exists()) {
                        intent.putExtra("Sifli.dfu.broadcast.INIT_HCPU_PATH", imageApp.getAbsolutePath());
                    }
                    if (imageRes.exists()) {
                        intent.putExtra("Sifli.dfu.broadcast.INIT_RES_PATH", imageRes.getAbsolutePath());
                    }
                    if (imageFont.exists()) {
                        intent.putExtra("Sifli.dfu.broadcast.INIT_TINY_FONT_PATH", imageFont.getAbsolutePath());
                    }
                    startService(intent);
                } else {
                    // The flag is cleared again so that a missing control packet does not lock the
                    // buttons.
                    isSending = false;
                    ToastTool.showNormalLong(OtaTestActivity.this, "文件不存在");
                    statesTv.setText("文件不存在");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; the picked file is not used here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the DFU broadcasts from reaching the views of a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
