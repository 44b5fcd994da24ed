/*
 * Firmware update through SiFli's DFU service. The user picks the firmware package, a zip holding
 * the control packet (ctrl_packet.bin) and the images (outapp.bin, outres.bin, outfont.bin, each
 * optional); it is unpacked into the app's "ota" folder. Start hands the files that exist to
 * SifliDfuService for the connected watch, and the service's state broadcasts show the progress,
 * the speed and the end or the error code. While an update runs the buttons only say so.
 */
package com.brirolor.maswear.function.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.sifli.dfulibrary.SifliDfuService;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DeviceOtaActivity extends BaseActivity {
    private static final int REQUEST_PACKAGE = 0x01;

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.ota_file_tv)
    TextView fileTv;
    @BindView(R.id.ota_state_tv)
    TextView stateTv;
    @BindView(R.id.ota_speed_tv)
    TextView speedTv;
    @BindView(R.id.ota_progress_pb)
    ProgressBar progressPb;

    private boolean isSending = false;

    /**
     * Receives the DFU service's state broadcasts on the main thread through
     * LocalBroadcastManager, so it can touch the views directly; it is registered in init and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"Sifli.dfu.broadcast.BROADCAST_DFU_STATE".equals(intent.getAction())) {
                return;
            }
            // Both extras default to -1, which no case matches, so a broadcast without a state is
            // ignored; states not listed below fall through the switch with no effect.
            int state = intent.getIntExtra("Sifli.dfu.broadcast.EXTRA_DFU_STATE", -1);
            int result = intent.getIntExtra("Sifli.dfu.broadcast.EXTRA_DFU_STATE_RESULT", -1);
            switch (state) {
                case 6: // image send start
                    stateTv.setText(R.string.text_ota_updating);
                    break;
                case 20: // progress
                    if (isSending) {
                        // The value is applied as sent, against the maximum of 100 set in init; a
                        // broadcast without the extra sets the bar to 0, and one arriving while no
                        // update runs is dropped.
                        progressPb.setProgress(intent.getIntExtra("Sifli.dfu.broadcast.EXTRA_PROGRESS", 0));
                    }
                    break;
                case 21: // speed, KB/s x 100
                    // The result holds hundredths of a KB/s, so a result of 1250 shows as 12.5.
                    speedTv.setText(getString(R.string.text_ota_speed, result / 100f));
                    break;
                case 9: // image send end
                    // Clearing the flag lets both buttons act again; the bar is forced to 100
                    // whatever the last progress broadcast said.
                    isSending = false;
                    progressPb.setProgress(100);
                    stateTv.setText(R.string.text_ota_success);
                    ToastTool.showNormalShort(DeviceOtaActivity.this, R.string.text_ota_success);
                    break;
                case 19: // error
                    isSending = false;
                    // The service's result is shown as the error code in the state text, while the
                    // toast stays generic.
                    stateTv.setText(getString(R.string.text_ota_fail_code, result));
                    ToastTool.showNormalShort(DeviceOtaActivity.this, R.string.text_ota_fail);
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.text_firmware_update), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(R.color.bg_page_main_light);
        progressPb.setMax(100);
        // Only broadcasts sent through the local manager in this process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("Sifli.dfu.broadcast.BROADCAST_DFU_STATE"));
    }

    /**
     * A fixed folder under the app's internal files; unpack fills it, and start and putImage read
     * it, so an unpacked package stays there until the next pick replaces it.
     */
    private File otaDir() {
        return new File(getFilesDir(), "ota");
    }

    @OnClick({R.id.ota_select_btn, R.id.ota_start_btn})
    public void onClick(View view) {
        // This covers both buttons, so the package can't be replaced while the service is using
        // its files.
        if (isSending) {
            ToastTool.showNormalShort(this, R.string.text_ota_updating);
            return;
        }
        if (view.getId() == R.id.ota_select_btn) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PACKAGE);
        } else if (view.getId() == R.id.ota_start_btn) {
            // The control packet is the one file start needs; without it nothing is sent.
            File initFile = new File(otaDir(), "ctrl_packet.bin");
            if (!initFile.exists()) {
                ToastTool.showNormalShort(this, R.string.text_ota_select_file);
                return;
            }
            // When the check fails, start returns without a message here, and isSending stays
            // false so another tap can try again.
            if (!BleUtils.isDeviceIdle()) {
                return;
            }
            // Set before the service starts; only the end (9) or error (19) broadcast clears it
            // again.
            isSending = true;
            progressPb.setProgress(0);
            stateTv.setText(R.string.text_ota_connecting);
            Intent intent = new Intent(this, SifliDfuService.class);
            // The address is read from MBleManager at the moment of the tap.
            intent.putExtra("Sifli.dfu.broadcast.EXTRA_DEVICE_ADDRESS", MBleManager.getInstance().getDeviceAddress());
            intent.putExtra("Sifli.dfu.broadcast.EXTRA_DFU_MODE", 0);
            intent.putExtra("Sifli.dfu.broadcast.EXTRA_DFU_SPEED_MODE", 1);
            intent.putExtra("Sifli.dfu.broadcast.INIT_FILE_PATH", initFile.getAbsolutePath());
            putImage(intent, "Sifli.dfu.broadcast.INIT_HCPU_PATH", "outapp.bin");
            putImage(intent, "Sifli.dfu.broadcast.INIT_RES_PATH", "outres.bin");
            putImage(intent, "Sifli.dfu.broadcast.INIT_TINY_FONT_PATH", "outfont.bin");
            startService(intent);
        }
    }

    /**
     * A missing image leaves its key out of the intent rather than passing a path that does not
     * exist.
     */
    private void putImage(Intent intent, String key, String name) {
        File image = new File(otaDir(), name);
        if (image.exists()) {
            intent.putExtra(key, image.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a URI leaves the earlier package and all texts as they
        // were.
        if (requestCode != REQUEST_PACKAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        progressPb.setProgress(0);
        speedTv.setText("");
        // Success needs a full unpack and the control packet among the entries; a zip without
        // ctrl_packet.bin counts as unreadable.
        if (unpack(data) && new File(otaDir(), "ctrl_packet.bin").exists()) {
            fileTv.setText(data.getData().getLastPathSegment());
            stateTv.setText(R.string.text_ota_ready);
        } else {
            fileTv.setText(R.string.text_ota_file_unreadable);
        }
    }

    /**
     * Unpacks the picked zip into the ota folder, emptied first; entries keep only their file
     * name, so nothing lands outside the folder.
     */
    private boolean unpack(Intent data) {
        File dir = otaDir();
        // listFiles returns null while the folder does not exist yet, as on the first pick. The
        // old package is deleted before the new one is read, so a pick that fails before
        // ctrl_packet.bin is written leaves start with nothing to send.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        // Created only when missing; a folder that can't be created ends the unpack with false
        // before the picked file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            if (in == null) {
                return false;
            }
            ZipInputStream zip = new ZipInputStream(in);
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            // Each getNextEntry call places the stream at that entry's data and returns null after
            // the last entry.
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Example: an entry "pkg/outapp.bin" is written as ota/outapp.bin; when two
                // entries share a file name, the later one overwrites the earlier.
                try (OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()))) {
                    int n;
                    // Within an entry, read returns -1 at the entry's end, so the copy stops there
                    // without running into the next entry.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException | SecurityException e) {
            LogUtils.e("ota package: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // After this, broadcasts from a service that is still running no longer reach this
        // activity's views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
