/*
 * The watch's remote shutter. The screen shows the phone's back camera and, while it is in front,
 * puts the connected watch in photo mode (CommandUtils.setPhotoMode), so a press of the shutter on
 * the watch arrives as EVENT_OPEN_CAMERA and takes a picture, as the button here does. Pictures
 * are saved as JPEG files in the app's pictures folder. Without a camera the screen says so and
 * the shutter does nothing.
 */
package com.brirolor.maswear.function.camera.activity;

import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Previewing needs both an open camera (from onResume) and a ready surface (from surfaceCreated),
 * which arrive in either order, so startPreview is called from both places and only runs once both
 * are present.
 */
public class BaseCameraTakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.camera_preview_sv)
    SurfaceView previewSv;

    /**
     * Opened in onResume and released and set to null in onPause, so it is null while the screen
     * is paused or when no camera could be opened; takePhoto and startPreview both check for null.
     */
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview uses it to wait for the
     * surface.
     */
    private boolean surfaceReady = false;
    /**
     * True from the shutter until the picture is saved; further presses wait.
     */
    private boolean isTaking = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_camera_take_photo;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.text_remote_control_camera), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        previewSv.getHolder().addCallback(this);
        // The registration lasts until onDestroy, so shutter events still arrive while the screen
        // is paused, but takePhoto ignores them then because the camera is null.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() returns null when the device has no back-facing camera and throws a
        // RuntimeException when the camera is busy or fails to open; both cases end with a null
        // camera and the toast.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.e("camera open: " + e.getMessage());
            camera = null;
        }
        if (camera == null) {
            ToastTool.showNormalShort(this, R.string.text_camera_unavailable);
        } else {
            // Portrait screen, landscape sensor.
            camera.setDisplayOrientation(90);
            startPreview();
        }
        // Photo mode is sent only if the watch is connected at resume time; a connection made
        // later, while this screen is open, does not send it.
        if (MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setPhotoMode(true));
        }
    }

    @Override
    protected void onPause() {
        // The watch leaves photo mode before the camera is released.
        if (MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setPhotoMode(false));
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared so that a picture still pending when the camera is released cannot block the
        // shutter after the next resume.
        isTaking = false;
        super.onPause();
    }

    private void startPreview() {
        // Returns quietly until both the camera and the surface are ready; the later of the two
        // calls starts the preview.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewSv.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("camera preview: " + e.getMessage());
        }
    }

    @OnClick(R.id.camera_take_photo_btn)
    public void onClick(View view) {
        takePhoto();
    }

    /**
     * The shutter pressed on the watch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShutter(String event) {
        // Other String events posted on the bus are ignored.
        if (Constants.EVENT_OPEN_CAMERA.equals(event)) {
            takePhoto();
        }
    }

    private void takePhoto() {
        // A press that comes while no camera is open, or while a picture is still being taken, is
        // dropped and not queued.
        if (camera == null || isTaking) {
            return;
        }
        isTaking = true;
        try {
            // Only the JPEG callback is given. The camera stops its preview after takePicture, so
            // the callback clears the flag, saves the picture and then restarts the preview.
            camera.takePicture(null, null, (data, cam) -> {
                isTaking = false;
                savePhoto(data);
                startPreview();
            });
        } catch (RuntimeException e) {
            // takePicture throws, for example, when no preview is running; the flag is reset so
            // that the next press can try again.
            isTaking = false;
            LogUtils.e("camera take picture: " + e.getMessage());
        }
    }

    private void savePhoto(byte[] data) {
        if (data == null || data.length == 0) {
            ToastTool.showNormalShort(this, R.string.text_photo_save_fail);
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable; the pictures then
        // go to a folder of the same name in internal storage.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The exists check comes first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.exists() && !dir.mkdirs()) {
            ToastTool.showNormalShort(this, R.string.text_photo_save_fail);
            return;
        }
        // The name holds the time down to milliseconds (IMG_yyyyMMdd_HHmmss_SSS.jpg), so two
        // pictures taken within the same second still get different files; Locale.US keeps the
        // digits ASCII.
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg");
        // The stream is closed by try-with-resources, and the toast shows the file's full path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            ToastTool.showNormalShort(this, getString(R.string.text_photo_saved, file.getAbsolutePath()));
        } catch (IOException e) {
            LogUtils.e("photo save: " + e.getMessage());
            ToastTool.showNormalShort(this, R.string.text_photo_save_fail);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    /**
     * Size changes need no handling because the preview keeps its orientation.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera stays open, and surfaceCreated restarts the
        // preview on the same camera.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
