/*
 * Runs a watch-face editor screen: the user picks and crops a background picture, drags the time
 * widget over a preview, picks a tint from swatch rows and picks what shows above and below the
 * time, then the settings are written to the watch over BLE. One CustomizeWatchFaceBean, loaded
 * from SpUtils at start, is the shared state that the listeners change and that is written back
 * after the device replies. Saving sends a command from saveChange. EventBus strings then either
 * persist the bean or call updateFaceBg, which turns the temporary picture into a
 * platform-specific payload and opens WatchFaceTimeEditActivity to push it. Screen positions and
 * device positions are linked by two scale factors that are set on the first layout pass.
 */
package com.brirolor.maswear.function.aidial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.bean.WatchFaceBean;
import com.brirolor.maswear.ble.ota.OTAUtils;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.device.WatchFaceTimeEditActivity;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.DialGenerateUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.brirolor.maswear.utils.GlideEngine;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.view.CoverView;
import com.brirolor.maswear.view.DialDownloadProgress;
import com.brirolor.maswear.view.DragView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sifli.ezip.sifliEzipUtil;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in init and unregisters in onDestroy, so receiveEvent only runs while
 * the screen exists. The bgUpdate value on customizeBean works as a small state flag: 1 is set on
 * open, on a new picture and after a failed push; 2 is set by reset and kept through a failure; 0
 * is set after a successful push.
 */
public class AiWatchFaceEditActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.watch_face_time_edit_preview_img)
    ImageView previewImg;
    @BindView(R.id.watch_face_time_edit_id_img)
    ImageView idImg;
    @BindView(R.id.watch_face_time_edit_time_img)
    ImageView timeImg;
    @BindView(R.id.watch_face_time_edit_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.watch_face_time_edit_time_below_img)
    ImageView timeBelowImg;
    @BindView(R.id.watch_face_time_edit_color_img)
    ImageView editColorImg;
    @BindView(R.id.watch_face_time_edit_progress_tv)
    TextView progressTv;
    /**
     * Gets the same layout params object as previewImg in the layout pass, so the push progress is
     * drawn over exactly the preview area.
     */
    @BindView(R.id.watch_face_time_edit_progress)
    DialDownloadProgress progressView;
    /**
     * Its left and top, in screen pixels, are the time widget position; onMoveEnd, onPause and the
     * colour button all read them back into timeX and timeY.
     */
    @BindView(R.id.watch_face_time_edit_time_area_view)
    DragView dragView;
    /**
     * Masks the preview: it is made circular when the device shape is 2, and otherwise it is given
     * a corner radius scaled from the stored border radius.
     */
    @BindView(R.id.watch_face_time_edit_preview_container_rl)
    CoverView coverView;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Used both as the request code and as an intent extra when the AI history screen is started
     * from the picker popup.
     */
    public static final int AI_REQUEST_CODE = 1002;
    /**
     * Request code for WatchFaceTimeEditActivity; a RESULT_OK for it makes onActivityResult reload
     * the bean from storage and refresh the preview.
     */
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;
    private BottomSheetDialog swatchesDialog;
    /**
     * ARGB colours from a resource array. Swatch positions index into it as row * 13 + column,
     * which is how selectedColor and swatchesSelectColor are formed.
     */
    private int[] swatchesColors;
    private View bottomSheetView;
    /**
     * The nine swatch groups, in the order initBottomSheet adds them; a group's position in this
     * list is the row number used in the colour index.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    /**
     * Re-entrancy guard for selected(): clearing the other groups fires the shared listener again,
     * and those nested calls must be ignored.
     */
    private boolean isSwatchesClear = true;
    private int swatchesSelectColor = 0;
    /**
     * The swatch index that saveChange converts to RGB565. 12 is the value that reset restores,
     * and it stays in place when setViewShow finds no matching swatch.
     */
    private int selectedColor = 12;
    /**
     * Widget codes 0 to 4, in the same order as the wheel list and the cases of setOtherItemImg.
     * They are read from the intent, with 4 and 1 as defaults.
     */
    private int aboveTime = 4, belowTime = 1;
    /**
     * Screen-pixel margins of dragView, not device coordinates. They are converted to and from the
     * bean's timeX and timeY through the coefficients.
     */
    private int timeX, timeY;
    /**
     * Becomes true once the swatch sheet has been opened from the colour button. After that,
     * setOtherItemImg re-applies the swatch tint each time it runs.
     */
    private boolean isSelected = false;
    /**
     * Read only by onKeyDown; while it is true the back key is consumed without finishing.
     */
    private boolean isPush = false;
    /**
     * Preview pixels per device pixel. For example, a 600 px preview for a 320 px wide watch gives
     * 1.875.
     */
    private double coefficientHeight, coefficientWidth;
    /**
     * Makes the global layout listener act once; later layout passes would otherwise reset the
     * preview size and the drag position.
     */
    private boolean isLoadView = false;
    private BottomSheetDialog funSelectDialog;
    private View funSelectView;
    private LoopView aboveLoop, belowLoop;
    /**
     * -1 means the wheel has not been scrolled, so the confirm button leaves that slot as it is.
     */
    private int aboveTimeFunSelected = -1, belowTimeFunSelected = -1;
    private QMUITipDialog tipDialog;
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Stored screen resolution width. At 1080 or more, server image sizes are multiplied by 3;
     * otherwise by 2.
     */
    private int resolutionWidth = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_diy_dial;
    }

    @Override
    protected void init() {
        // The right button of the title bar is Save, and it goes through saveChange.
        tbTitle.setLeftImage(R.mipmap.icon_back_black);
        tbTitle.setRightBtnText(R.string.save, getColor(R.color.color_green_6));
        tbTitle.setTitleBg(R.color.white);
        tbTitle.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                LogUtils.d("rightClick");
                //保存数据
                saveChange();
            }
        });
        // Draws under the status bar and asks for dark status bar icons, which suits the white
        // title background.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.page_bg_color));

        EventBus.getDefault().register(this);
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        // Read once here. Every later sizing step uses it to choose the 3× or 2× multiplier.
        resolutionWidth = (int) SpUtils.getData("resolution", 0);

        aboveTime = getIntent().getIntExtra("aboveTime", 4);
        belowTime = getIntent().getIntExtra("belowTime", 1);
        setOtherItemImg(timeAboveImg, aboveTime);
        setOtherItemImg(timeBelowImg, belowTime);

        // Default size of the ID image uses a 720:960 ratio of the screen width; a 1080 px wide
        // screen gives 1080 / 720 * 960 = 1440 px of height.
        int idImgHeight = (int) ((QMUIDisplayHelper.getScreenWidth(this) / 720.0) * 960);
        RelativeLayout.LayoutParams idParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, idImgHeight);
        idParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        idImg.setLayoutParams(idParams);
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // When a server ID picture with a thumbnail is stored, its own size replaces the default.
        // For example, a width of 200 becomes 600 on a screen of 1080 or more, or 400 on a smaller
        // one.
        if (idPicBean != null && !TextUtils.isEmpty(idPicBean.getThumb())) {
            int idPicWidth, idPicHeight;
            if (resolutionWidth >= 1080) {
                idPicWidth = (int) (idPicBean.getExtraData().getIdPic().getWidth() * 3f);
                idPicHeight = (int) (idPicBean.getExtraData().getIdPic().getHeight() * 3f);
            } else {
                idPicWidth = (int) (idPicBean.getExtraData().getIdPic().getWidth() * 2f);
                idPicHeight = (int) (idPicBean.getExtraData().getIdPic().getHeight() * 2f);
            }
            RelativeLayout.LayoutParams idParams1 = new RelativeLayout.LayoutParams(idPicWidth, idPicHeight);
            idParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(idParams1);
            Glide.with(idImg).load(idPicBean.getThumb()).into(idImg);
        }
        coverView.setCircle(AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);

        // The bean is expected to exist here: it is dereferenced at once, and every handler after
        // this point assumes it is set.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        // Starts in the "background pending" state. The ack handler skips its success toast while
        // bgUpdate is 1.
        customizeBean.setBgUpdate(1);

        setViewShow();

        // The listener stores the position only when a drag ends, so moving updates nothing until
        // the finger lifts.
        dragView.setOnMoveListener(new DragView.OnMoveListener() {
            @Override
            public void onMoveEnd() {
                timeX = dragView.getLeft();
                timeY = dragView.getTop();
                // Turns screen pixels back into device coordinates. A left of 300 with
                // coefficientWidth 2.0 stores 150.
                customizeBean.setTimeX((int) (timeX / coefficientWidth));
                customizeBean.setTimeY((int) (timeY / coefficientHeight));
                // Re-applies the dragged position as layout margins so the view stays there on the
                // next layout pass.
                setDragView();
            }

            @Override
            public void onMove() {
            }
        });
        String watch_face_paper_name = (String) SpUtils.getData("watch_face_paper_temp", "");
        // Code 1 shows the newly cropped temporary picture, code 0 shows the last pushed picture,
        // and any other code (default 2) shows a bundled face image chosen by face code.
        int watchFaceCode = getIntent().getIntExtra("watchFaceCode", 2);

        if (watchFaceCode == 1) {
            previewImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + watch_face_paper_name + ".jpg"));
        } else if (watchFaceCode == 0) {
            watch_face_paper_name = (String) SpUtils.getData("watch_face_paper", "");
            previewImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + watch_face_paper_name + ".jpg"));
        } else {
            int resId;
            // The bundled image is looked up by name: ratio 1 uses watch_face_<faceCode>, and
            // other ratios add the ratio, as in watch_face_3_<faceCode>. getIdentifier returns 0
            // when no resource has that name, and the preview is then left as it is.
            if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1) {
                resId = getResources().getIdentifier("watch_face_" + customizeBean.getFaceCode(), "mipmap", getPackageName());
            } else {
                resId = getResources().getIdentifier("watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() + "_" + customizeBean.getFaceCode(), "mipmap", getPackageName());
            }
            if (resId != 0) {
                previewImg.setImageResource(resId);
            }
        }

        // Sizes the preview and places the widget once the views have been measured; the
        // coefficients and timeX/timeY used by later handlers come from here.
        dragView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) return;
            isLoadView = true;
            // Fallback size is 590/1080 of the screen width: 590 px on a 1080 px screen, which
            // makes both coefficients 590 / 240, about 2.46, until the branch below sets them.
            int width = (int) ((QMUIDisplayHelper.getScreenWidth(this) / 1080.0) * 590);
            int height = (int) ((QMUIDisplayHelper.getScreenWidth(this) / 1080.0) * 590);
            coefficientHeight = height / 240.0;
            coefficientWidth = width / 240.0;
            // With server layout data, the preview uses the dial picture size times 3 or 2, and
            // the coefficients become preview pixels divided by the device resolution. For
            // example, 200 × 3 = 600 px over a 320 px wide device gives 1.875.
            if (idPicBean != null && idPicBean.getExtraData() != null) {
                if (resolutionWidth >= 1080) {
                    width = (int) (idPicBean.getExtraData().getDialPic().getWidth() * 3f);
                    height = (int) (idPicBean.getExtraData().getDialPic().getHeight() * 3f);
                    coverView.setRadius(idPicBean.getExtraData().getBorderRadius().getSize() * 3);
                } else {
                    width = (int) (idPicBean.getExtraData().getDialPic().getWidth() * 2f);
                    height = (int) (idPicBean.getExtraData().getDialPic().getHeight() * 2f);
                    coverView.setRadius(idPicBean.getExtraData().getBorderRadius().getSize() * 2);
                }
                coefficientWidth = width / (idPicBean.getExtraData().getResolutionSize().getWidth() * 1.);
                coefficientHeight = height / (idPicBean.getExtraData().getResolutionSize().getHeight() * 1.);
            }
            RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(width, height);
            previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(previewParams);
            progressView.setLayoutParams(previewParams);
            // Loads the stored device coordinates into screen pixels before setDragParams reads
            // timeX and timeY.
            timeX = (int) (customizeBean.getTimeX() * coefficientWidth);
            timeY = (int) (customizeBean.getTimeY() * coefficientHeight);
            // Sets the area inside which DragView can be moved, matching the preview size.
            dragView.setScreen(width, height);
            setDragParams();
        });

        // The swatch sheet is inflated once and reused on every opening, so the RadioGroup check
        // state carries over between openings.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();

        // A loading dialog that cannot be cancelled. It is closed only through dismissTipDlg: by a
        // device event, by a lost connection, or after the push screen is launched.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);

        funSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        funSelectDialog = new BottomSheetDialog(this);
        funSelectDialog.setContentView(funSelectView);
        // Clears the default sheet container background so the inflated layout's own background
        // shows.
        funSelectDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        setFunSelectView();

        // Sends a BLE read of the characteristic named by these service and characteristic UUIDs;
        // saveChange sends the same read again before its battery check.
        NotifyWriteUtils.getInstance().read("0000180F-0000-1000-8000-00805F9B34FB", "00002a19-0000-1000-8000-00805F9B34FB");
    }

    /**
     * Matches the stored RGB565 colour against each swatch after conversion, and the first match
     * wins. Several ARGB swatches can share one RGB565 value, so the lowest index is chosen. With
     * no match, both indices keep their defaults and no tint is applied.
     */
    private void setViewShow() {
        if (customizeBean == null) return;
        for (int i = 0; i < swatchesColors.length; i++) {
            if (customizeBean.getColor() == getRGB565(swatchesColors[i])) {
                selectedColor = i;
                swatchesSelectColor = i;
                setTimeTextColor(swatchesColors[i]);
                return;
            }
        }
    }

    /**
     * Both wheels share one list, so a wheel position is the same widget code that setOtherItemImg
     * and the bean use: 0 hides the slot, 1 to 4 pick a widget.
     */
    private void setFunSelectView() {
        aboveLoop = funSelectView.findViewById(R.id.dial_fun_select_above_loop);
        aboveLoop.setDividerColor(Color.TRANSPARENT);
        aboveLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        // Semi-transparent green for the entries off the centre of the wheel.
        aboveLoop.setOuterTextColor(Color.parseColor("#7E0AC074"));
        belowLoop = funSelectView.findViewById(R.id.dial_fun_select_below_loop);
        belowLoop.setDividerColor(Color.TRANSPARENT);
        belowLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        belowLoop.setOuterTextColor(Color.parseColor("#7E0AC074"));

        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.watch_face_time_other_hide));
        list.add(getString(R.string.watch_face_time_other_date));
        list.add(getString(R.string.watch_face_time_other_sleep));
        list.add(getString(R.string.watch_face_time_other_hr));
        list.add(getString(R.string.watch_face_time_other_step));

        aboveLoop.setListener(index -> aboveTimeFunSelected = index);
        aboveLoop.setItems(list);
        belowLoop.setListener(index -> belowTimeFunSelected = index);
        belowLoop.setItems(list);

        funSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> funSelectDialog.dismiss());
        funSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            // Only a wheel that was scrolled since it was set up changes the bean and the icon; a
            // slot whose wheel was not touched keeps its value.
            if (aboveTimeFunSelected != -1) {
                customizeBean.setAboveTime(aboveTimeFunSelected);
                setOtherItemImg(timeAboveImg, aboveTimeFunSelected);
            }
            if (belowTimeFunSelected != -1) {
                customizeBean.setBelowTime(belowTimeFunSelected);
                setOtherItemImg(timeBelowImg, belowTimeFunSelected);
            }
            funSelectDialog.dismiss();
        });
    }

    /**
     * Returns the installed versionName, or an empty string when the package cannot be found.
     */
    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Delivered on the main thread, so UI and bean changes here need no thread hop. The update
     * event starts the background push, the ack event commits the settings, and a lost connection
     * only closes the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(final String s) {
        LogUtils.e("AiWatchFaceEditActivity abcd: " + s);
        if ("event_custom_watch_face_update".equals(s)) {
            dismissTipDlg();
            updateFaceBg();
        } else if ("event_custom_watch_face_ack".equals(s)) {
            dismissTipDlg();
            // The bean is persisted only once the device has acknowledged the settings write
            // started in saveChange.
            SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
            // bgUpdate 1 means a background push is still due, so "success" is held back until the
            // push callbacks report the outcome.
            if (customizeBean.getBgUpdate() != 1)
                ToastTool.showNormalLong(this, getString(R.string.setting_success_text));
        } else if ("event_device_connect_lost".equals(s)) {
            dismissTipDlg();
        }
    }

    /**
     * Guards the dismiss call so it can be called from several events, and from onDestroy, whether
     * or not the dialog is showing.
     */
    private void dismissTipDlg() {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Platform 2 sends raw RGB565 pixels in memory with a size header; every other platform sends
     * the file named by the "filePath" intent extra. Either way, the progress and the outcome
     * arrive through callback.
     */
    private void updateFaceBg2() {
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 2) {
            byte[] updateData;
            String watchFacePaper = (String) SpUtils.getData("watch_face_paper", "");
            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + watchFacePaper + ".jpg");
            int width, height;
            IdPicBean picBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
            // Server layout data takes priority; otherwise a fixed table maps the device
            // resolution ratio to a pixel size. The same table appears in getBufferLength, and as
            // falseWidth/falseHeight in gallery, so all three must be kept in step.
            if (picBean != null && picBean.getExtraData() != null && picBean.getExtraData().getResolutionSize() != null) {
                width = picBean.getExtraData().getResolutionSize().getWidth();
                height = picBean.getExtraData().getResolutionSize().getHeight();
            } else {
                switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                    case 14:
                        width = 320;
                        height = 386;
                        break;
                    case 11:
                        width = 240;
                        height = 284;
                        break;
                    case 8:
                        width = 320;
                        height = 320;
                        break;
                    case 3:
                        width = 240;
                        height = 295;
                        break;
                    case 7:
                        width = 320;
                        height = 380;
                        break;
                    case 12:
                        width = 240;
                        height = 297;
                        break;
                    case 16:
                        width = 410;
                        height = 494;
                        break;
                    case 6:
                        width = 240;
                        height = 288;
                        break;
                    case 10:
                        width = 240;
                        height = 286;
                        break;
                    case 2:
                        width = 240;
                        height = 280;
                        break;
                    case 4:
                        width = 320;
                        height = 385;
                        break;
                    case 13:
                        width = 240;
                        height = 283;
                        break;
                    case 9:
                        width = 172;
                        height = 320;
                        break;
                    case 15:
                        width = 240;
                        height = 298;
                        break;
                    case 5:
                        width = 360;
                        height = 360;
                        break;
                    default:
                        width = 240;
                        height = 240;
                        break;
                }
            }
            // 16-byte header (type, width, height, data length) followed by RGB565 pixels
            byte[] bitmapData = BitmapUtils.get565PicturePixel(bitmap);
            // The pixels come from the decoded file as it is, while the header sizes come from the
            // lookup above, so the stored picture must already match that size. saveAndShowTemp
            // scales it when server layout data exists.
            updateData = new byte[16 + bitmapData.length];
            updateData[0] = 2;
            // Little-endian fields: a width of 320 (0x0140) is written as 0x40 then 0x01. Bytes 1
            // to 3 and 12 to 15 stay zero from array creation.
            updateData[4] = (byte) (width & 0xFF);
            updateData[5] = (byte) ((width >> 8) & 0xFF);
            updateData[6] = (byte) (height & 0xFF);
            updateData[7] = (byte) ((height >> 8) & 0xFF);
            // The length of the pixel data takes four little-endian bytes. A 240×240 RGB565 frame
            // of 115200 bytes is written as 0x00, 0xC2, 0x01, 0x00.
            updateData[8] = (byte) (bitmapData.length & 0xFF);
            updateData[9] = (byte) ((bitmapData.length >> 8) & 0xFF);
            updateData[10] = (byte) ((bitmapData.length >> 16) & 0xFF);
            updateData[11] = (byte) ((bitmapData.length >> 24) & 0xFF);
            System.arraycopy(bitmapData, 0, updateData, 16, bitmapData.length);
            new OTAUtils(this, (byte) 0x02, (byte) 0x01, updateData, getString(R.string.device_synchronous_text), false)
                    .setCallback(callback);
        } else {
            new OTAUtils(this, (byte) 0x02, (byte) 0x01, getIntent().getStringExtra("filePath"), getString(R.string.device_synchronous_text), false)
                    .setCallback(callback);
        }
    }

    /**
     * Follows the same outcome rules as callback, but the outcome comes by local broadcast: state
     * 0 is success, any other state (or a missing extra, which reads as -1) is failure, and the
     * screen finishes in both cases. It is unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.sifli.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE".equals(action)) {
                int state = intent.getIntExtra("Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", -1);
                if (state == 0) {
                    customizeBean.setBgUpdate(0);
                    SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                    ToastTool.showNormalLong(AiWatchFaceEditActivity.this, R.string.contact_synchronize_success);
                    AiWatchFaceEditActivity.this.setResult(RESULT_OK);
                } else {
                    // A failure keeps 2 so that a pending reset is not replaced by the "background
                    // pending" value.
                    if (customizeBean.getBgUpdate() != 2) {
                        customizeBean.setBgUpdate(1);
                    }
                    SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                    ToastTool.showNormalLong(AiWatchFaceEditActivity.this, R.string.contact_synchronize_fail);
                }
                AiWatchFaceEditActivity.this.finish();
            } else if ("com.sifli.watchfacelibrary.broadcast.BROADCAST_PROGRESS".equals(action)) {
                int progress = intent.getIntExtra("Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_PROGRESS", 0);
                progressTv.setText(progress + "%");
                progressView.setProgress(progress);
            }
        }
    };

    /**
     * Its methods may run off the main thread, so each one hops to the UI thread before touching
     * views or the bean.
     */
    private final OTAUtils.Callback callback = new OTAUtils.Callback() {
        @Override
        public void progress(int i) {
            runOnUiThread(() -> {
                progressTv.setText(i + "%");
                progressView.setProgress(i);
            });
        }

        @Override
        public void OTAFinish() {
            runOnUiThread(() -> {
                // Success clears the pending flag and persists the bean before the screen closes
                // with RESULT_OK.
                customizeBean.setBgUpdate(0);
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                ToastTool.showNormalLong(AiWatchFaceEditActivity.this, R.string.contact_synchronize_success);
                setResult(RESULT_OK);
                finish();
            });
        }

        @Override
        public void OTAError() {
            runOnUiThread(() -> {
                // Keeps the reset value 2 on failure; otherwise it marks the background as still
                // pending, so the next ack suppresses its toast again.
                if (customizeBean.getBgUpdate() != 2) {
                    customizeBean.setBgUpdate(1);
                }
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                ToastTool.showNormalLong(AiWatchFaceEditActivity.this, R.string.contact_synchronize_fail);
                finish();
            });
        }
    };

    /**
     * Butter Knife binds these four views. Each case only changes local state and views; nothing
     * reaches the device until Save.
     */
    @OnClick({R.id.fragment_diy_dial_reset_tv, R.id.watch_face_time_edit_color_img, R.id.fragment_diy_dial_bg_select_tv, R.id.fragment_diy_dial_widget_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_diy_dial_reset_tv:
                //还原处理
                selectedColor = 12;
                // Reset goes back to swatch 12, the widget codes 1 above and 4 below, and a start
                // position that depends on shape (70,40 for shape 2, otherwise 20,20). bgUpdate 2
                // records the reset so that later failure handlers keep it.
                if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
                    timeX = 70;
                    timeY = 40;
                } else {
                    timeX = 20;
                    timeY = 20;
                }
                customizeBean.setTimeX(timeX);
                customizeBean.setTimeY(timeY);
                timeX = (int) (customizeBean.getTimeX() * coefficientWidth);
                timeY = (int) (customizeBean.getTimeY() * coefficientHeight);
                customizeBean.setAboveTime(1);
                customizeBean.setBelowTime(4);
                customizeBean.setBgUpdate(2);
                customizeBean.setColor(getRGB565(swatchesColors[selectedColor]));

                setOtherItemImg(timeAboveImg, 1);
                setOtherItemImg(timeBelowImg, 4);
                // The preview is fetched from the server for the current face code, not read from
                // a local file.
                setPreviewImg();
                setDragView();
                setTimeTextColor(swatchesColors[selectedColor]);
                break;
            case R.id.fragment_diy_dial_widget_img:
                // Presets the wheels to the bean's current codes so the sheet opens on the saved
                // choice.
                aboveLoop.setCurrentPosition(customizeBean.getAboveTime());
                belowLoop.setCurrentPosition(customizeBean.getBelowTime());
                funSelectDialog.show();
                break;
            case R.id.watch_face_time_edit_color_img:
                // Captures where the widget is now and pins it with margins, so opening the sheet
                // and re-tinting does not move it.
                timeX = dragView.getLeft();
                timeY = dragView.getTop();
                setDragParams();

                // Must be set before the swatch sheet is shown. The later setOtherItemImg calls,
                // including those from selected(), tint only while this is true.
                isSelected = true;
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                swatchesDialog.show();
                break;
            case R.id.fragment_diy_dial_bg_select_tv:
                //表盘选择
                gallery();
                // The crop result comes back in onActivityResult as PictureConfig.CHOOSE_REQUEST.
                break;
        }
    }

    /**
     * Turns the widget position into device coordinates and caps it with a per-ratio maximum. For
     * example, with ratio 14, a left of 500 px at coefficient 1.875 gives 266, which is capped to
     * 220. Ratios with no case here are not capped.
     */
    private void clickSave() {
        Intent intent = new Intent();
        int newTimeX = (int) (dragView.getLeft() / coefficientWidth);
        int newTimeY = (int) (dragView.getTop() / coefficientHeight);
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 14:
                if (newTimeX > 220) {
                    newTimeX = 220;
                }
                if (newTimeY > 306) {
                    newTimeY = 306;
                }
                break;
            case 11:
                if (newTimeX > 140) {
                    newTimeX = 140;
                }
                if (newTimeY > 204) {
                    newTimeY = 204;
                }
                break;
            case 8:
                if (newTimeX > 195) {
                    newTimeX = 195;
                }
                if (newTimeY > 230) {
                    newTimeY = 230;
                }
                break;
            case 3:
                if (newTimeX > 140) {
                    newTimeX = 140;
                }
                if (newTimeY > 215) {
                    newTimeY = 215;
                }
                break;
            case 7:
                if (newTimeX > 220) {
                    newTimeX = 220;
                }
                if (newTimeY > 300) {
                    newTimeY = 300;
                }
                break;
            case 12:
                if (newTimeX > 140) {
                    newTimeX = 140;
                }
                if (newTimeY > 217) {
                    newTimeY = 217;
                }
                break;
            case 13:
                if (newTimeX > 140) {
                    newTimeX = 140;
                }
                if (newTimeY > 203) {
                    newTimeY = 203;
                }
                break;
            case 6:
                if (newTimeX > 140) {
                    newTimeX = 140;
                }
                if (newTimeY > 208) {
                    newTimeY = 208;
                }
                break;
            case 10:
                if (newTimeX > 140) {
                    newTimeX = 140;
                }
                if (newTimeY > 206) {
                    newTimeY = 206;
                }
                break;
            case 1:
                if (newTimeX > 140) {
                    newTimeX = 140;
                }
                if (newTimeY > 160) {
                    newTimeY = 160;
                }
                break;
            case 2:
                if (newTimeX > 140) {
                    newTimeX = 140;
                }
                if (newTimeY > 200) {
                    newTimeY = 200;
                }
                break;
            case 4:
                if (newTimeX > 163) {
                    newTimeX = 163;
                }
                if (newTimeY > 273) {
                    newTimeY = 273;
                }
                break;
            case 9:
                if (newTimeX > 42) {
                    newTimeX = 42;
                }
                if (newTimeY > 210) {
                    newTimeY = 210;
                }
                break;
            case 5:
                if (newTimeX > 260) {
                    newTimeX = 260;
                }
                if (newTimeY > 280) {
                    newTimeY = 280;
                }
                break;
        }
        intent.putExtra("movedTimeX", newTimeX);
        intent.putExtra("movedTimeY", newTimeY);
        // After the swatch sheet has been opened, selectedColor is reported as 9; the chosen
        // swatch index is passed on separately as swatchesSelectColor.
        if (isSelected) selectedColor = 9;
        intent.putExtra("selectedColor", selectedColor);
        intent.putExtra("swatchesSelectColor", swatchesSelectColor);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The signature is computed after the other parameters are in the map, and is added last, so
     * it covers exactly those entries. A failed request or an empty thumbnail leaves the current
     * preview in place.
     */
    private void setPreviewImg() {
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("bgimg_code", customizeBean.getFaceCode());
        queryMap.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        queryMap.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBgImg(queryMap), bgImageBean -> {
            if (bgImageBean != null && !TextUtils.isEmpty(bgImageBean.getThumb())) {
                Glide.with(this).load(bgImageBean.getThumb()).into(previewImg);
            }
        }, throwable -> {

        });
    }

    /**
     * Does nothing while the device is busy. Otherwise it writes the settings command and waits:
     * the reply arrives later as an EventBus string in receiveEvent, which closes the loading
     * dialog.
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().read("0000180F-0000-1000-8000-00805F9B34FB", "00002a19-0000-1000-8000-00805F9B34FB");
            // 低电量时不同步
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            // The battery check applies only to the device with this stored name, and blocks only
            // when a reading exists and is under 30. The stored DeviceBean must exist, because its
            // name is read without a null check.
            if ("P12".equalsIgnoreCase(deviceBean.getName()) && AppConfig.getInstance().getBatteryBean() != null && AppConfig.getInstance().getBatteryBean().getBattery() < 30) {
                ToastTool.showNormalLong(this, getString(R.string.low_battery_charge_tip));
                return;
            }
            tipDialog.show();
            LogUtils.d("selectedColor: " + selectedColor);
            // The colour is sent as RGB565 of the chosen swatch, converted at save time, so the
            // latest selection always wins.
            customizeBean.setColor(getRGB565(swatchesColors[selectedColor]));
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * Sizes the widget from the server widget picture (×3 or ×2) and places it with timeX as the
     * start margin and timeY as the top margin. Without server layout data the view's params are
     * left unchanged.
     */
    private void setDragView() {
        int width;
        int height;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && idPicBean.getExtraData() != null) {
            if (resolutionWidth >= 1080) {
                width = (int) (idPicBean.getExtraData().getWidgetPic().getWidth() * 3f);
                height = (int) (idPicBean.getExtraData().getWidgetPic().getHeight() * 3f);
            } else {
                width = (int) (idPicBean.getExtraData().getWidgetPic().getWidth() * 2f);
                height = (int) (idPicBean.getExtraData().getWidgetPic().getHeight() * 2f);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.setMarginStart(timeX);
            params.setMargins(0, timeY, 0, 0);
            dragView.setLayoutParams(params);
        }
    }

    /**
     * Dims the whole window behind the popup (0.5 while it is shown, 1 on dismiss).
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a bottom popup offering the gallery crop or the AI history screen. The window is
     * dimmed while the popup is shown, and the dismiss listener restores it on any dismissal,
     * including outside taps.
     */
    private void selectWatchFace() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_watch_face_select, null);

        RelativeLayout gallery_rl = contentView.findViewById(R.id.gallery_rl);
        RelativeLayout ai_paint_rl = contentView.findViewById(R.id.ai_paint_rl);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);

        gallery_rl.setOnClickListener(v -> {
            gallery();
            popupWindow.dismiss();
        });
        ai_paint_rl.setOnClickListener(v -> {
            Intent intent = new Intent(AiWatchFaceEditActivity.this, AigcCreateHistoryActivity.class);
            intent.putExtra("AI_REQUEST_CODE", AI_REQUEST_CODE);
            startActivityForResult(intent, AI_REQUEST_CODE);
            popupWindow.dismiss();
        });

        // Shown 40 px above the bottom of the root layout.
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 40);
    }

    /**
     * The crop output size is falseWidth by falseHeight, and the crop frame keeps the width:height
     * aspect. With server layout data both pairs are the device size. Otherwise the table gives a
     * reduced ratio: 320×386 becomes 160:193, and square screens use 1:1.
     */
    private void gallery() {
        int falseWidth, falseHeight, width, height;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            falseWidth = idPicBean.getExtraData().getResolutionSize().getWidth();
            falseHeight = idPicBean.getExtraData().getResolutionSize().getHeight();
            width = idPicBean.getExtraData().getResolutionSize().getWidth();
            height = idPicBean.getExtraData().getResolutionSize().getHeight();
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 14:
                    falseWidth = 320;
                    falseHeight = 386;
                    width = 160;
                    height = 193;
                    break;
                case 11:
                    falseWidth = 240;
                    falseHeight = 284;
                    width = 60;
                    height = 71;
                    break;
                case 8:
                    falseWidth = 320;
                    falseHeight = 320;
                    width = 1;
                    height = 1;
                    break;
                case 3:
                    falseWidth = 240;
                    falseHeight = 295;
                    width = 48;
                    height = 59;
                    break;
                case 7:
                    falseWidth = 320;
                    falseHeight = 380;
                    width = 16;
                    height = 19;
                    break;
                case 12:
                    falseWidth = 240;
                    falseHeight = 297;
                    width = 80;
                    height = 99;
                    break;
                case 16:
                    falseWidth = 410;
                    falseHeight = 494;
                    width = 205;
                    height = 247;
                    break;
                case 6:
                    falseWidth = 240;
                    falseHeight = 288;
                    width = 5;
                    height = 6;
                    break;
                case 10:
                    falseWidth = 240;
                    falseHeight = 286;
                    width = 120;
                    height = 143;
                    break;
                case 2:
                    falseWidth = 240;
                    falseHeight = 280;
                    width = 6;
                    height = 7;
                    break;
                case 4:
                    falseWidth = 320;
                    falseHeight = 385;
                    width = 64;
                    height = 77;
                    break;
                case 13:
                    falseWidth = 240;
                    falseHeight = 283;
                    width = 240;
                    height = 283;
                    break;
                case 9:
                    falseWidth = 172;
                    falseHeight = 320;
                    width = 43;
                    height = 80;
                    break;
                case 15:
                    falseWidth = 240;
                    falseHeight = 298;
                    width = 120;
                    height = 149;
                    break;
                case 5:
                    falseWidth = 360;
                    falseHeight = 360;
                    width = 1;
                    height = 1;
                    break;
                default:
                    falseWidth = 240;
                    falseHeight = 240;
                    width = 1;
                    height = 1;
                    break;
            }
        }
        // Single-image selection with a fixed-aspect crop and no camera or rotation, so the cut
        // file always has the watch's proportions.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .cropImageWideHigh(falseWidth, falseHeight)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .freeStyleCropEnabled(false)
                .withAspectRatio(width, height)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * INVISIBLE, not GONE, so a hidden slot still keeps its space and the time does not shift. A
     * code outside 0 to 4 leaves the view as it was.
     */
    private void setOtherItemImg(ImageView imageView, int index) {
        switch (index) {
            case 0:
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 1://日期
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2://睡眠
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4://步数
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
        }
        // Re-applies the current swatch tint to all three images after the icon has changed, once
        // colour editing has begun.
        if (!isSelected) return;
        LogUtils.d("swatchesSelectColor: " + swatchesSelectColor);
        setTimeTextColor(swatchesColors[swatchesSelectColor]);
    }

    /**
     * Passes the colour as a hex string to ImageTintUtils, padded to at least six digits: 0xFF
     * gives "ff", which becomes "0000ff". A colour with a non-zero alpha byte yields eight digits,
     * for example "ff00ff00", which is passed as it is.
     */
    private void setTimeTextColor(int color) {
        String colorRepresent = Integer.toHexString(color);
        StringBuilder stringBuilder = new StringBuilder();
        if (colorRepresent.length() < 6) {
            for (int i = 0; i < 6 - colorRepresent.length(); i++) {
                stringBuilder.append("0");
            }
            stringBuilder.append(colorRepresent);
        } else {
            stringBuilder.append(colorRepresent);
        }
        ImageTintUtils.changeImageTintRGB(timeImg, stringBuilder.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, stringBuilder.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, stringBuilder.toString());
    }

    /**
     * All nine groups share one listener. The order in which they are added to swatchesRgs fixes
     * the row numbers used by selected().
     */
    private void initBottomSheet() {
        ImageView hideImg = bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img);
        hideImg.setOnClickListener(v -> {
            swatchesDialog.dismiss();
        });

        RadioGroup rg1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup rg2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup rg3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup rg4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup rg5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup rg6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup rg7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup rg8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup rg9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        rg1.setOnCheckedChangeListener(checkedChangeListener);
        rg2.setOnCheckedChangeListener(checkedChangeListener);
        rg3.setOnCheckedChangeListener(checkedChangeListener);
        rg4.setOnCheckedChangeListener(checkedChangeListener);
        rg5.setOnCheckedChangeListener(checkedChangeListener);
        rg6.setOnCheckedChangeListener(checkedChangeListener);
        rg7.setOnCheckedChangeListener(checkedChangeListener);
        rg8.setOnCheckedChangeListener(checkedChangeListener);
        rg9.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRgs.add(rg1);
        swatchesRgs.add(rg2);
        swatchesRgs.add(rg3);
        swatchesRgs.add(rg4);
        swatchesRgs.add(rg5);
        swatchesRgs.add(rg6);
        swatchesRgs.add(rg7);
        swatchesRgs.add(rg8);
        swatchesRgs.add(rg9);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            selected(group, checkedId);
        }
    };

    /**
     * Behaves as one radio set across nine groups. Checking a button clears every other group;
     * those clears call back into this method and are ignored by the guard. The colour index is
     * row * 13 + column: the fourth button in the third group gives 2 * 13 + 3 = 29.
     */
    private void selected(RadioGroup group, int checkedId) {
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup rg : swatchesRgs) {
                if (rg != group) {
                    rg.clearCheck();
                }
            }
            isSwatchesClear = true;

            int index = swatchesRgs.indexOf(group);
            RadioButton rb = group.findViewById(checkedId);
            // indexOfChild counts every child of the group, so only RadioButtons may sit inside a
            // swatch group, or the colour indices shift.
            int colorIndex = group.indexOfChild(rb);
            swatchesSelectColor = index * 13 + colorIndex;
            // The two indices are kept equal here; they differ only when a saved colour or
            // clickSave's reported value sets them.
            selectedColor = swatchesSelectColor;
            LogUtils.d("swatchesSelectColor: " + swatchesSelectColor);

            // The sheet can be opened only from the colour button, which has already set
            // isSelected, so these calls re-tint all three images with the new swatch.
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
        }
    }

    /**
     * Re-applies the margins saved in onPause, so the widget returns to where it was left rather
     * than its layout default.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setDragParams();
    }

    /**
     * Performs the same sizing and placement as setDragView; the two must stay in step, since
     * either may run last.
     */
    private void setDragParams() {
        int width;
        int height;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && idPicBean.getExtraData() != null) {
            if (resolutionWidth >= 1080) {
                width = (int) (idPicBean.getExtraData().getWidgetPic().getWidth() * 3f);
                height = (int) (idPicBean.getExtraData().getWidgetPic().getHeight() * 3f);
            } else {
                width = (int) (idPicBean.getExtraData().getWidgetPic().getWidth() * 2f);
                height = (int) (idPicBean.getExtraData().getWidgetPic().getHeight() * 2f);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.setMarginStart(timeX);
            params.setMargins(0, timeY, 0, 0);
            dragView.setLayoutParams(params);
        }
    }

    /**
     * Saves the live widget position so that onResume can restore it after the screen comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        timeX = dragView.getLeft();
        timeY = dragView.getTop();
    }

    /**
     * Base class hook: this screen opts out of the base status bar handling and sets its own flags
     * in init.
     */
    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(true);
    }

    /**
     * Requests fullscreen before the content view is set, as the window flags must be in place
     * before the layout is drawn.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Consumes the back key; the screen closes only while isPush is false. Other keys return false
     * without reaching the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPush) {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Closes the loading dialog before the window goes away, and unregisters from EventBus and the
     * local broadcaster so no callback reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        dismissTipDlg();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Promotes the temporary picture to the saved one, builds the device payload for the platform
     * and opens WatchFaceTimeEditActivity to push it. The result comes back as
     * PUSH_PAPER_REQUEST_CODE.
     */
    private void updateFaceBg() {
        LogUtils.d("AiWatchFaceEditAct: updateFaceBg");
        String watch_face_paper_name = "";
        watch_face_paper_name = (String) SpUtils.getData("watch_face_paper_temp", "");
        // Removing "Temp" from a name such as "123Temp" gives "123", and that is saved as
        // watch_face_paper once the copy succeeds.
        String newName = watch_face_paper_name.replace("Temp", "");
        File file = new File(getFilesDir() + "/watch face/" + watch_face_paper_name + ".jpg");
        File newFile = new File(getFilesDir() + "/watch face/" + newName + ".jpg");
        // The old target file is deleted first, so the copy always writes a fresh file.
        if (newFile.exists()) {
            newFile.delete();
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            FileChannel inChannel = fileInputStream.getChannel();
            FileChannel outChannel = fileOutputStream.getChannel();
            // Copies the whole temp file into the new name through file channels; the temp file
            // itself is left in place.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            fileInputStream.close();
            inChannel.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            outChannel.close();
            SpUtils.saveData("watch_face_paper", newName);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        long defaultPaperSize;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            defaultPaperSize = watchFaceBean.getDefaultPaperSize();
        } else {
            // Fallback size limit of 100 KiB, or 102400 bytes, used when no watch face settings
            // are stored.
            defaultPaperSize = 100 * 1024;
        }

        // Platform 9 converts the picture to PNG and then to an RGB565 ezip resource inside a
        // folder, and zips that folder for the push. If reading the PNG gives null, nothing is
        // launched.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            // 保存修改后的ezip文件
            sifliEzipUtil.jpgToPng(newFile.getAbsolutePath(), getFilesDir() + "/watch face/sifli.png");
            byte[] png2Ezip = FileUtils.readFile(getFilesDir() + "/watch face/sifli.png");
            if (png2Ezip != null) {
                tipDialog.show();
                // The ezip conversion and the zipping run on a worker thread. The push screen is
                // started from that thread once the zip step is done, and the dialog is closed on
                // the UI thread.
                new Thread(() -> {
                    byte[] ex2Bytes = sifliEzipUtil.pngToEzip(png2Ezip, "rgb565", 0, 1);
                    File file1 = new File(getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    if (!file1.getParentFile().exists()) {
                        file1.mkdirs();
                    }
                    if (file1.exists()) {
                        file1.delete();
                    }
                    FileUtils.saveFile(ex2Bytes, file1);
                    try {
                        FileUtils.ZipFolder(getFilesDir() + "/watch face/sifli/ex", getFilesDir() + "/watch face/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(AiWatchFaceEditActivity.this, WatchFaceTimeEditActivity.class);
                    intent.putExtra("isPush", true);
                    intent.putExtra("aboveTime", customizeBean.getAboveTime());
                    intent.putExtra("belowTime", customizeBean.getBelowTime());
                    intent.putExtra("timeX", customizeBean.getTimeX());
                    intent.putExtra("timeY", customizeBean.getTimeY());
                    intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                    intent.putExtra("selectedColor", selectedColor);
                    startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
                    runOnUiThread(() -> dismissTipDlg());
                }).start();
            }
        } else {
            String filePath = "";
            File bgFile = null;
            // Platform 2 skips this block and passes an empty path, since updateFaceBg2 builds its
            // data from the saved jpg instead.
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                int bufferLen = 0;
                //画质通过推送大小计算，超过推送大小的画质降低
                Bitmap bitmap = BitmapFactory.decodeFile(newFile.getAbsolutePath(), options);
                int options_picture = 100;
                // JPEG quality starts at 100 and drops by 5 while the payload exceeds the limit,
                // stopping at 20. If 100, 95 and 90 are over the limit but 85 fits, 85 is used. If
                // nothing fits, 20 is used even though it is still over.
                while (getBufferLength(bitmap, options_picture) > defaultPaperSize && options_picture > 20) {
                    options_picture -= 5;
                }
                // This last getBufferLength call uses the chosen quality, and getPicData follows
                // it directly with a buffer of that many ints.
                bufferLen = getBufferLength(bitmap, options_picture);
                LogUtils.e("picSize == " + defaultPaperSize + "   bufferLen == " + bufferLen + "   options == " + options_picture);

                int[] argbData = new int[bufferLen];
                DialGenerateUtils.INSTANCE.getPicData(argbData, bufferLen);

                byte[] binBuffer = DialGenerateUtils.INSTANCE.getBinBuffer(argbData);
                bgFile = new File(getFilesDir() + "/watch face/watchBg.bin");
                if (bgFile.exists()) {
                    bgFile.delete();
                }
                try {
                    // Mode "rwd" writes file content synchronously to storage, so the file is
                    // complete before the push screen reads it.
                    RandomAccessFile accessFile = new RandomAccessFile(bgFile, "rwd");
                    accessFile.write(binBuffer);
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(AiWatchFaceEditActivity.this, WatchFaceTimeEditActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("filePath", bgFile != null ? bgFile.getAbsolutePath() : filePath);
            intent.putExtra("aboveTime", customizeBean.getAboveTime());
            intent.putExtra("belowTime", customizeBean.getBelowTime());
            intent.putExtra("timeX", customizeBean.getTimeX());
            intent.putExtra("timeY", customizeBean.getTimeY());
            intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
            intent.putExtra("selectedColor", selectedColor);
            startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
            dismissTipDlg();
        }
    }

    /**
     * Compresses the bitmap as JPEG at the given quality, extracts its pixels and asks
     * DialGenerateUtils for the payload length at the device size. It is called once per quality
     * step while updateFaceBg searches.
     */
    private int getBufferLength(Bitmap bitmap, int options) {
        int[] argbData1 = BitmapUtils.getPicturePixel(BitmapUtils.compressImage(bitmap, options));

        int width, height;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // Server layout data first, otherwise the shared ratio table; this must match
        // updateFaceBg2 and gallery.
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            width = idPicBean.getExtraData().getResolutionSize().getWidth();
            height = idPicBean.getExtraData().getResolutionSize().getHeight();
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 14:
                    width = 320;
                    height = 386;
                    break;
                case 11:
                    width = 240;
                    height = 284;
                    break;
                case 8:
                    width = 320;
                    height = 320;
                    break;
                case 3:
                    width = 240;
                    height = 295;
                    break;
                case 7:
                    width = 320;
                    height = 380;
                    break;
                case 12:
                    width = 240;
                    height = 297;
                    break;
                case 16:
                    width = 410;
                    height = 494;
                    break;
                case 6:
                    width = 240;
                    height = 288;
                    break;
                case 10:
                    width = 240;
                    height = 286;
                    break;
                case 2:
                    width = 240;
                    height = 280;
                    break;
                case 4:
                    width = 320;
                    height = 385;
                    break;
                case 13:
                    width = 240;
                    height = 283;
                    break;
                case 9:
                    width = 172;
                    height = 320;
                    break;
                case 15:
                    width = 240;
                    height = 298;
                    break;
                case 5:
                    width = 360;
                    height = 360;
                    break;
                default:
                    width = 240;
                    height = 240;
                    break;
            }
        }

        return DialGenerateUtils.INSTANCE.getPicLen(argbData1, width, height);
    }

    /**
     * Only RESULT_OK results are handled. A cancelled crop or push leaves the preview and bean as
     * they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //表盘选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, and its cropped file rather than the
                // original. A new picture marks the background as pending again.
                customizeBean.setBgUpdate(1);
                saveAndShowTemp(BitmapFactory.decodeFile(selectList.get(0).getCutPath()));
            } else if (requestCode == PUSH_PAPER_REQUEST_CODE) {
                // Reloads the bean from storage, since the push screen may have saved a newer
                // copy; the local copy would otherwise overwrite it on the next ack.
                customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                setPreviewImg();
            }
        }
    }

    //将选择/剪切好的图片压缩保存并设置为预览图
    private void saveAndShowTemp(Bitmap bitmap) {
        // -1 means no server layout data, and in that case the picture keeps its cropped size.
        int crtWidth = -1;
        int crtHeight = -1;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            crtWidth = idPicBean.getExtraData().getResolutionSize().getWidth();
            crtHeight = idPicBean.getExtraData().getResolutionSize().getHeight();
        }

        Bitmap bitmapNew = bitmap;
        if (crtWidth != -1 && crtHeight != -1 && (bitmap.getWidth() != crtWidth || bitmap.getHeight() != crtHeight)) {
            bitmapNew = BitmapUtils.scaleBitmap(bitmap, crtWidth, crtHeight);
        }

        long defaultPaperSize;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            defaultPaperSize = watchFaceBean.getDefaultPaperSize();
        } else {
            defaultPaperSize = 100 * 1024;
        }

        // The file name is the current time in whole seconds plus "Temp". It is saved under
        // watch_face_paper_temp, which updateFaceBg later reads to find the file.
        String watchFacePaper = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", watchFacePaper);

        String parentFilePath = getFilesDir() + "/watch face";
        // The compression target leaves 8 KiB of headroom but never goes below 8 KiB: a 102400
        // limit gives 94208, and a 10000 limit gives 8192.
        BitmapUtils.compressAndSaveImage(bitmapNew, parentFilePath, watchFacePaper, Math.max(defaultPaperSize - 8192L, 8192));
        //将选择好的图片设置为预览图
        Bitmap crtBitmap = BitmapFactory.decodeFile(parentFilePath + File.separator + watchFacePaper + ".jpg");
        // The preview is decoded from the saved file, so it shows the compressed result that will
        // be pushed.
        previewImg.setImageBitmap(crtBitmap);
    }

    /**
     * Keeps the top 5 bits of red, 6 of green and 5 of blue and drops alpha. 0xFF8040 gives (31 <<
     * 11) + (32 << 5) + 8 = 64520, or 0xFC08.
     */
    private int getRGB565(int color) {
        return (((color & 0xFF0000) >> 19) << 11) + (((color & 0xFF00) >> 10) << 5) + ((color & 0xFF) >> 3);
    }

}
