/*
 * Pushes a custom dial's background to the watch and shows the dial meanwhile: the background
 * picture with the time and the two widgets (aboveTime, belowTime) at the time position
 * (timeX, timeY, in watch pixels) in the chosen swatch colour (selectedColor), and the push's
 * progress over it. With "isPush" the push starts on opening and back is held until it ends. The
 * payload depends on the watch platform: 9 sends the ezip zip bg_picture.zip through the SiFli
 * watch-face service (its result comes as a local broadcast), 2 sends the saved picture as RGB565
 * pixels behind a 16-byte header (type 2, width, height, data length, low byte first), any other
 * the background file "filePath". A push that ends well marks the background sent (bgUpdate 0)
 * and closes with RESULT_OK; a failed one keeps it pending (bgUpdate 1, or 2 after a reset).
 */
package com.brirolor.maswear.function.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.ota.OTAUtils;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.view.CoverView;
import com.brirolor.maswear.view.DialDownloadProgress;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.sifli.watchfacelibrary.SifliWatchfaceService;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.util.Map;

public class WatchFaceTimeEditActivity extends BaseActivity {
    /**
     * Onreceive tells the library's two local broadcasts apart by these action strings; only the
     * state action ends a push, the progress action just updates the ring.
     */
    private static final String ACTION_SIFLI_STATE = "com.sifli.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE";
    private static final String ACTION_SIFLI_PROGRESS = "com.sifli.watchfacelibrary.broadcast.BROADCAST_PROGRESS";

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.watch_face_time_edit_preview_container_rl)
    CoverView coverView;
    @BindView(R.id.watch_face_time_edit_preview_img)
    ImageView previewImg;
    @BindView(R.id.watch_face_time_edit_time_area_view)
    LinearLayout timeAreaLl;
    @BindView(R.id.watch_face_time_edit_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.watch_face_time_edit_time_img)
    ImageView timeImg;
    @BindView(R.id.watch_face_time_edit_time_below_img)
    ImageView timeBelowImg;
    @BindView(R.id.watch_face_time_edit_progress)
    DialDownloadProgress progressView;
    @BindView(R.id.watch_face_time_edit_progress_tv)
    TextView progressTv;

    /**
     * Read once in init; pushFinished changes bgUpdate on this copy and writes the whole bean back
     * under the same key it came from.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * True from the start of a push until its outcome; back is ignored meanwhile.
     */
    private boolean isPushing = false;
    /**
     * Set only on the platform 9 path, the only one that registers the receiver, so onDestroy
     * unregisters just then.
     */
    private boolean receiverRegistered = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_time_edit;
    }

    @Override
    protected void init() {
        tbTitle.setLeftImage(R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.watch_face_sync_title), getColor(R.color.black));
        tbTitle.setTitleBg(R.color.white);
        // The title bar's back image is ignored during a push, the same as the hardware back key
        // in onKeyDown.
        tbTitle.setCallback(v -> {
            if (!isPushing) {
                finish();
            }
        });

        // With nothing stored, a fresh bean's defaults supply the time position, widgets, face
        // code and bgUpdate wherever no extra overrides them.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        if (customizeBean == null) {
            customizeBean = new CustomizeWatchFaceBean();
        }
        // The dial is laid out before any push starts, so the picture is in place when progress
        // begins to draw over it.
        showDial();

        // The percentage stays blank until the first progress report arrives.
        progressTv.setText("");
        // Without the extra the screen only shows the dial and never pushes.
        if (getIntent().getBooleanExtra("isPush", false)) {
            startPush();
        }
    }

    /**
     * Lays the dial out at the preview scale: the watch's width in pixels (from the stored watch
     * frame data, 240 without it) over a preview 480/1080 of the screen wide.
     */
    private void showDial() {
        int watchWidth = 240;
        int watchHeight = 240;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            watchWidth = idPicBean.getExtraData().getResolutionSize().getWidth();
            watchHeight = idPicBean.getExtraData().getResolutionSize().getHeight();
        }
        // Example: a 1080-pixel-wide screen gives a 480-pixel preview; with a 240-pixel watch the
        // coefficient is 2.0, so a 240-pixel-high watch gives a 480-pixel-high preview.
        int width = QMUIDisplayHelper.getScreenWidth(this) * 480 / 1080;
        // The division is done in double so the scale is not truncated; with a 454-pixel watch and
        // a 480-pixel preview, int division would give 1 instead of about 1.057.
        double coefficient = width / (double) watchWidth;
        int height = (int) (watchHeight * coefficient);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(width, height);
        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(previewParams);
        // The progress view shares the picture's size and centring, so the ring lies exactly over
        // the preview.
        progressView.setLayoutParams(previewParams);
        // CoverView is told to draw as a circle only when the device shape is 2.
        coverView.setCircle(AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);

        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Time offsets from the extras win over the stored ones and are scaled by the same
        // coefficient as the picture, so a timeX of 40 becomes an 80-pixel margin at coefficient
        // 2.0.
        timeParams.setMarginStart((int) (getIntent().getIntExtra("timeX", customizeBean.getTimeX()) * coefficient));
        timeParams.setMargins(0, (int) (getIntent().getIntExtra("timeY", customizeBean.getTimeY()) * coefficient), 0, 0);
        timeAreaLl.setLayoutParams(timeParams);

        setOtherItemImg(timeAboveImg, getIntent().getIntExtra("aboveTime", customizeBean.getAboveTime()));
        setOtherItemImg(timeBelowImg, getIntent().getIntExtra("belowTime", customizeBean.getBelowTime()));
        int[] swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        // Index 12 is the default swatch; an index outside the array leaves all three images
        // untinted.
        int selectedColor = getIntent().getIntExtra("selectedColor", 12);
        if (selectedColor >= 0 && selectedColor < swatchesColors.length) {
            // Masking drops the alpha byte and %06x keeps leading zeros, so a colour of 0xFF0000FF
            // becomes "0000ff".
            String hex = String.format("%06x", swatchesColors[selectedColor] & 0xFFFFFF);
            ImageTintUtils.changeImageTintRGB(timeImg, hex);
            ImageTintUtils.changeImageTintRGB(timeAboveImg, hex);
            ImageTintUtils.changeImageTintRGB(timeBelowImg, hex);
        }

        // A pushed or new background is the saved picture; otherwise the server's picture of the face.
        String paper = (String) SpUtils.getData("watch_face_paper", "");
        File paperFile = new File(getFilesDir() + "/watch face/" + paper + ".jpg");
        // A code of 2 (from the extra, or bgUpdate when the extra is absent) always takes the
        // server branch, as does an empty saved picture name or a missing file.
        if (getIntent().getIntExtra("watchFaceCode", customizeBean.getBgUpdate()) != 2 && !TextUtils.isEmpty(paper) && paperFile.isFile()) {
            previewImg.setImageBitmap(BitmapFactory.decodeFile(paperFile.getAbsolutePath()));
        } else {
            Map<String, String> map = Constants.getPubQueryMap();
            map.put("bgimg_code", String.valueOf(customizeBean.getFaceCode()));
            map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
            map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
            // The sign is computed last because it covers every entry already in the map; a
            // parameter added after this line would be left out of it.
            map.put("sign", SignUtils.getSign(map, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBgImg(map), bgImageBean -> {
                // The answer can arrive after the screen has closed, and Glide refuses to load
                // into a destroyed activity, so the check comes first; an empty thumb leaves the
                // preview blank.
                if (!isDestroyed() && bgImageBean != null && !TextUtils.isEmpty(bgImageBean.getThumb())) {
                    Glide.with(this).load(bgImageBean.getThumb()).into(previewImg);
                }
            }, throwable -> {
            });
        }
    }

    /**
     * Widget codes: 0 hidden (keeping its space), 1 date, 2 sleep, 3 heart rate, 4 steps.
     */
    private void setOtherItemImg(ImageView imageView, int code) {
        switch (code) {
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
            default:
                imageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void startPush() {
        // Set before any branch, so even the immediate failure of an unreadable picture goes
        // through pushFinished and clears it again.
        isPushing = true;
        int platform = AppConfig.getInstance().getDeviceFun().getPlatform();
        if (platform == 9) {
            IntentFilter filter = new IntentFilter(ACTION_SIFLI_STATE);
            filter.addAction(ACTION_SIFLI_PROGRESS);
            // The receiver is registered before the service starts, so no early state or progress
            // broadcast is missed.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
            receiverRegistered = true;
            // The same transfer type the app gives the service for its other zip pushes.
            SifliWatchfaceService.startActionWatchface(this, getFilesDir() + "/watch face/bg_picture.zip",
                    MBleManager.getInstance().getDeviceAddress(), 3);
        } else if (platform == 2) {
            String paper = (String) SpUtils.getData("watch_face_paper", "");
            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + paper + ".jpg");
            // A missing or undecodable saved picture fails at once, marking the background pending
            // without contacting the watch.
            if (bitmap == null) {
                pushFinished(false);
                return;
            }
            byte[] pixels = BitmapUtils.get565PicturePixel(bitmap);
            // Header bytes 1–3 and 12–15 stay zero; a 240×240 picture puts F0 00 in bytes 4–5 and
            // 6–7, and 115200 bytes of pixels (0x1C200) put 00 C2 01 00 in bytes 8–11.
            byte[] data = new byte[16 + pixels.length];
            data[0] = 2;
            data[4] = (byte) (bitmap.getWidth() & 0xFF);
            data[5] = (byte) ((bitmap.getWidth() >> 8) & 0xFF);
            data[6] = (byte) (bitmap.getHeight() & 0xFF);
            data[7] = (byte) ((bitmap.getHeight() >> 8) & 0xFF);
            data[8] = (byte) (pixels.length & 0xFF);
            data[9] = (byte) ((pixels.length >> 8) & 0xFF);
            data[10] = (byte) ((pixels.length >> 16) & 0xFF);
            data[11] = (byte) ((pixels.length >> 24) & 0xFF);
            System.arraycopy(pixels, 0, data, 16, pixels.length);
            // The callback is attached after construction; its methods move to the main thread
            // before touching views or finishing.
            new OTAUtils(this, (byte) 0x02, (byte) 0x01, data, getString(R.string.device_synchronous_text), false)
                    .setCallback(callback);
        } else {
            new OTAUtils(this, (byte) 0x02, (byte) 0x01, getIntent().getStringExtra("filePath"),
                    getString(R.string.device_synchronous_text), false)
                    .setCallback(callback);
        }
    }

    private void showProgress(int progress) {
        progressTv.setText(progress + "%");
        progressView.setProgress(progress);
    }

    private void pushFinished(boolean success) {
        // Both outcomes end here, from the callback through runOnUiThread or from the receiver,
        // which LocalBroadcastManager calls on the main thread.
        isPushing = false;
        if (success) {
            customizeBean.setBgUpdate(0);
            SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
            ToastTool.showNormalLong(this, R.string.contact_synchronize_success);
            setResult(RESULT_OK);
        } else {
            // A 2 is kept so the reset state survives a failed push, and the next opening still
            // shows the server picture; any other value becomes 1.
            if (customizeBean.getBgUpdate() != 2) {
                customizeBean.setBgUpdate(1);
            }
            SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
            ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
        }
        // The screen closes on either outcome; after a failure no result is set, so the caller
        // sees RESULT_CANCELED.
        finish();
    }

    private final OTAUtils.Callback callback = new OTAUtils.Callback() {
        @Override
        public void progress(int i) {
            runOnUiThread(() -> showProgress(i));
        }

        @Override
        public void OTAFinish() {
            runOnUiThread(() -> pushFinished(true));
        }

        @Override
        public void OTAError() {
            runOnUiThread(() -> pushFinished(false));
        }
    };

    /**
     * The SiFli service's answers: state 0 is a finished push, any other (or none, -1) a failed
     * one; progress comes in percent.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SIFLI_STATE.equals(intent.getAction())) {
                // A missing state extra reads as -1 and so counts as a failed push.
                pushFinished(intent.getIntExtra("Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", -1) == 0);
            } else if (ACTION_SIFLI_PROGRESS.equals(intent.getAction())) {
                // A missing progress extra reads as 0%.
                showProgress(intent.getIntExtra("Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_PROGRESS", 0));
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isPushing) {
            // Returning true consumes the back key, so the screen cannot close mid-push.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Only the platform 9 path registered the receiver, so the flag keeps other paths from
        // unregistering one that was never added.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
