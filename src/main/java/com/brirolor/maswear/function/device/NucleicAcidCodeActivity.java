/*
 * Lets the user pick a QR code image, keeps it only if it decodes as a QR code, and then either
 * sends it to the connected watch or asks the watch to reset it. The image size limits come from a
 * QrInfoBean cached in AppConfig. When that bean is missing, a BLE command asks for it, and the
 * reply comes back through EventBus to receiveQrInfo, which may then open the picker. Sync first
 * saves the bitmap under files/qrcode. It then either builds an ezip zip and starts
 * SifliWatchfaceService after an "event_sifli_type_set_finish" string event, or compresses the
 * image to fit fileSize and hands the bytes to OTAUtils. One loading dialog covers each
 * asynchronous wait, and the callback that ends the wait dismisses it.
 */
package com.brirolor.maswear.function.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ailiwean.core.helper.ImgparseHelper;
import com.ailiwean.core.zxing.core.Result;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BasePictureActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.QrInfoBean;
import com.brirolor.maswear.ble.ota.OTAUtils;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.DialGenerateUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.brirolor.maswear.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sifli.ezip.sifliEzipUtil;
import com.sifli.watchfacelibrary.SifliWatchfaceService;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NucleicAcidCodeActivity extends BasePictureActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.acid_code_generate_qr_img)
    ImageView qrImg;

    /**
     * Current QR image. It is loaded from files/qrcode at start, replaced by a decoded selection
     * and cleared on reset; null means there is nothing to sync or reset.
     */
    private Bitmap generateQrBitmap;

    /**
     * One loading dialog shared by the info request, reset, image parsing and the Sifli sync; each
     * path shows it and a later callback dismisses it.
     */
    private QMUITipDialog mTipDialog;

    /**
     * Set when select was tapped before the size info was known, so that receiveQrInfo opens the
     * picker once the info arrives. It is cleared there so that later info replies don't reopen
     * the picker.
     */
    private boolean isSelectImg = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nucleic_acid_code;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_nucleic_acid_code, -1);
        titleBar.setLeftImage(R.mipmap.icon_back_white);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(R.color.color_cyan_4);
        // Registered before the info request below is written, so the reply event already has a
        // subscriber; it is unregistered in onDestroy.
        EventBus.getDefault().register(NucleicAcidCodeActivity.this);
        File filesDir = getFilesDir();
        // This is the folder that the sync button saves into and that the reset handler deletes
        // from, so a code saved earlier reappears here.
        File image = new File(filesDir + "/qrcode", "acidCode.jpg");
        if (image.exists()) {
            generateQrBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
            qrImg.setImageBitmap(generateQrBitmap);
        } else {
            qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_acid_code);
        }
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Without cached size info, neither the picker nor the sync can size the image, so an idle
        // device is asked now and receiveQrInfo dismisses the dialog.
        if (AppConfig.getInstance().getAcidQrInfoBean() == null && BleUtils.isDeviceIdle()) {
            mTipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.getAcidQrCodeInfo());
        }
    }

    /**
     * Runs on the main thread for each QrInfoBean event. The bean passed in is not read here;
     * galleryWithoutCrop reads AppConfig's cached copy instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQrInfo(QrInfoBean bean) {
        mTipDialog.dismiss();
        if (isSelectImg) {
            isSelectImg = false;
            galleryWithoutCrop();
        }
    }

    /**
     * All String events come to this one subscriber; only the two known messages do anything and
     * every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSuccess(String msg) {
        if ("event_nucleic_acid_code_reset".equals(msg)) {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, R.string.setting_success_text);
            // Deleting the saved copy means init also shows the default image on the next launch.
            File image = new File(getFilesDir() + "/qrcode/acidCode.jpg");
            if (image.exists()) {
                image.delete();
            }
            generateQrBitmap = null;
            qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_acid_code);
        } else if ("event_sifli_type_set_finish".equals(msg)) {
            // The receiver is registered only here, just before the transfer starts, so that
            // status broadcasts from SifliWatchfaceService reach it.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.sifli.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

            // Sends the zip built by the sync thread to the current device address; the trailing 3
            // is passed to the library as it is.
            SifliWatchfaceService.startActionWatchface(this,
                    getFilesDir() + "/qrcode/ex_qr_nucleic_acid.zip",
                    MBleManager.getInstance().getDeviceAddress(),
                    3);
        }
    }

    /**
     * Reports the watch face transfer result. State 0 shows as success; any other value, including
     * the -1 default, shows as failure. The loading dialog from sync is closed either way.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.sifli.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE".equals(action)) {
                final int state = intent.getIntExtra("Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", -1);
                if (state == 0) {
                    ToastTool.showNormalShort(NucleicAcidCodeActivity.this, R.string.contact_synchronize_success);
                } else {
                    ToastTool.showNormalShort(NucleicAcidCodeActivity.this, R.string.contact_synchronize_fail);
                }
                mTipDialog.dismiss();
            }
        }
    };


    @Override
    public void gallery(int wide, int high, boolean isCrop) {
        // Opens a single-image picker whose crop frame keeps the wide:high ratio and whose crop
        // output is three times the requested size, e.g. 240x240 gives a 720x720 crop. The result
        // is requested under code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)   //是否显示拍摄按钮
                .isEnableCrop(isCrop)
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .cropImageWideHigh(wide * 3, high * 3)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .freeStyleCropEnabled(true)
                .setCropDimmedColor(Color.parseColor("#BF000000"))
                .withAspectRatio(wide, high)
                .forResult(188);
    }

    @Override
    public void galleryWithoutCrop() {
        // Needs AppConfig to hold the QrInfoBean already; its size and height become the crop
        // ratio, and crop is always enabled.
        gallery(AppConfig.getInstance().getAcidQrInfoBean().getSize(),
                AppConfig.getInstance().getAcidQrInfoBean().getHeight(),
                true);
    }

    @OnClick({R.id.acid_code_generate_reset_btn,
            R.id.acid_code_generate_select_btn,
            R.id.acid_code_generate_sync_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acid_code_generate_reset_btn:
                // Reset is offered only when a code image is loaded; resetSuccess clears the image
                // once the reset event arrives.
                if (generateQrBitmap != null) {
                    new QMUIDialog.MessageDialogBuilder(NucleicAcidCodeActivity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.qr_code_reset_dialog_msg)
                            .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                // If the device is busy, the dialog just closes and no command is
                                // sent.
                                if (BleUtils.isDeviceIdle()) {
                                    NotifyWriteUtils.getInstance().write(CommandUtils.resetAcidQrCode());
                                    mTipDialog.show();
                                }
                                dialog.dismiss();
                            }).create().show();
                }
                break;

            case R.id.acid_code_generate_select_btn:
                // With size info cached, the picker opens at once; otherwise the info is requested
                // and receiveQrInfo opens the picker when it arrives.
                if (AppConfig.getInstance().getAcidQrInfoBean() != null) {
                    galleryWithoutCrop();
                } else {
                    if (BleUtils.isDeviceIdle()) {
                        isSelectImg = true;
                        mTipDialog.show();
                        NotifyWriteUtils.getInstance().write(CommandUtils.getAcidQrCodeInfo());
                    } else {
                        // Not idle while the size info is still unknown is reported as not
                        // connected.
                        ToastTool.showNormalShort(NucleicAcidCodeActivity.this, getString(R.string.device_unconnect_text));
                    }
                }
                break;

            case R.id.acid_code_generate_sync_btn:
                // Nothing happens when the device is not idle or no image is loaded.
                if (BleUtils.isDeviceIdle()) {
                    if (null != generateQrBitmap) {
                        // Saved first so that init reloads the chosen code after a restart,
                        // whichever transfer path follows.
                        BitmapUtils.saveBitmap(generateQrBitmap
                                , getFilesDir() + "/qrcode", "acidCode", 100);
                        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
                            //思澈平台
                            int width = AppConfig.getInstance().getAcidQrInfoBean().getSize();
                            int height = AppConfig.getInstance().getAcidQrInfoBean().getHeight();
                            // Scaled to the device's exact size before PNG encoding, so the ezip
                            // output matches the screen area.
                            Bitmap bitmap = BitmapUtils.scaleBitmap(generateQrBitmap,
                                    width, height);
                            BitmapUtils.saveBitmapPng(bitmap, getFilesDir() + "/qrcode"
                                    , "sifliAcidCode", 100);
                            final byte[] picBuff = FileUtils.readFile(getFilesDir() + "/qrcode/sifliAcidCode.png");
                            if (picBuff != null) {
                                mTipDialog.show();
                                // Encoding, writing and zipping run off the main thread; the
                                // dialog stays up until the watch face state broadcast arrives.
                                new Thread(() -> {
                                    // Converts the PNG bytes to ezip with the rgb565 colour format
                                    // and the remaining arguments as given.
                                    final byte[] binBuff = sifliEzipUtil.pngToEzip(picBuff, "rgb565", 0, 1);
                                    //保存文件信息
                                    File binFile = new File(getFilesDir()
                                            + "/qrcode/sifli/ex/resource/ex_qr_nucleic_acid.bin");
                                    if (!binFile.getParentFile().exists()) {
                                        binFile.mkdirs();
                                    }
                                    // Any earlier bin is removed so that this run's image is the
                                    // one zipped.
                                    if (binFile.exists()) {
                                        binFile.delete();
                                    }
                                    FileUtils.saveFile(binBuff, binFile);
                                    LogUtils.w("binFile ========== " + binFile.exists() + "    " + binFile.length());
                                    try {
                                        // Zips the whole sifli/ex folder. If zipping throws, the
                                        // error is only printed and the command below is still
                                        // sent.
                                        FileUtils.ZipFolder(getFilesDir() + "/qrcode/sifli/ex",
                                                getFilesDir() + "/qrcode/ex_qr_nucleic_acid.zip");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The transfer itself starts only when resetSuccess receives
                                    // "event_sifli_type_set_finish" after this command.
                                    NotifyWriteUtils.getInstance().write(CommandUtils.sendSifliType((byte) 0x06));
                                }).start();
                            }
                        } else {
                            int maxSize = AppConfig.getInstance().getAcidQrInfoBean().getFileSize();
                            int picWidth = AppConfig.getInstance().getAcidQrInfoBean().getSize();
                            int picHeight = AppConfig.getInstance().getAcidQrInfoBean().getHeight();
                            Bitmap bitmap = BitmapUtils.scaleBitmap(generateQrBitmap,
                                    picWidth, picHeight);
                            // JPEG quality drops in steps of 5 until the encoded length fits
                            // maxSize, stopping at 20 even if it still doesn't fit; starting from
                            // 100, that is at most 16 reductions and 17 encodings.
                            int quality = 100;
                            int length = getBufferLength(bitmap, quality, picWidth, picHeight);
                            while (length > maxSize && quality > 20) {
                                quality = (quality - 5);
                                length = getBufferLength(bitmap, quality, picWidth, picHeight);
                            }
                            // The buffer takes the last length computed in the loop, which means
                            // the length at the final quality.
                            int[] mPixelBuff = new int[length];
                            DialGenerateUtils.INSTANCE.getPicData(mPixelBuff, length);
                            byte[] buffer = DialGenerateUtils.INSTANCE.getBinBuffer(mPixelBuff);
                            //开始传输核酸码文件
                            otaUtils = new OTAUtils(this, (byte) 0x02, (byte) 10,
                                    buffer, getString(R.string.text_syncing_tips), true);
                            otaUtils.setCallback(otaCallback);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only shows a toast for the outcome. Progress updates are ignored, and the loading dialog is
     * not used on this path.
     */
    private OTAUtils.Callback otaCallback = new OTAUtils.Callback() {
        @Override
        public void OTAFinish() {
            ToastTool.showNormalShort(NucleicAcidCodeActivity.this, R.string.contact_synchronize_success);
        }

        @Override
        public void OTAError() {
            ToastTool.showNormalShort(NucleicAcidCodeActivity.this, R.string.contact_synchronize_fail);
        }

        @Override
        public void progress(int progress) {
        }
    };

    /**
     * Keeps a reference to the current transfer object while the activity lives; it is cleared in
     * onDestroy.
     */
    private OTAUtils otaUtils;

    @Override
    protected void onImageSelect(List<LocalMedia> resultList) {
        // A cancelled or empty pick leaves the current code unchanged.
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        mTipDialog.show();
        // Reads the cropped file path, since this screen always opens the picker with crop
        // enabled.
        Bitmap bitmap = BitmapFactory.decodeFile(resultList.get(0).getCutPath());
        // Only an image that decodes to a non-empty QR result replaces the current code; otherwise
        // a not-recognized toast is shown and the old code stays.
        Result result = ImgparseHelper.INSTANCE.parseBitmap(bitmap);
        if (result != null) {
            if (!TextUtils.isEmpty(result.toString())) {
                generateQrBitmap = bitmap;
                qrImg.setImageBitmap(bitmap);
            } else {
                ToastTool.showNormalShort(NucleicAcidCodeActivity.this,
                        getString(R.string.qr_code_not_recognized));
            }
        } else {
            ToastTool.showNormalShort(NucleicAcidCodeActivity.this,
                    getString(R.string.qr_code_not_recognized));
        }
        // Parsing runs synchronously, so after the empty check the dialog is closed here on every
        // path.
        mTipDialog.dismiss();
    }

    /**
     * Encodes the bitmap at the given quality, reads its pixels and asks DialGenerateUtils for the
     * data length at the device size; only the sync loop uses it.
     */
    private int getBufferLength(Bitmap bitmap, int quality, int picWidth, int picHeight) {
        int[] mPixelBuff;
        mPixelBuff = BitmapUtils.getPicturePixel(BitmapUtils.compressImage(bitmap, quality));
        return DialGenerateUtils.INSTANCE.getPicLen(mPixelBuff, picWidth, picHeight);
    }

    @Override
    protected void onDestroy() {
        // Releases the subscriptions so that events and broadcasts no longer reach a destroyed
        // activity.
        otaUtils = null;
        EventBus.getDefault().unregister(NucleicAcidCodeActivity.this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
