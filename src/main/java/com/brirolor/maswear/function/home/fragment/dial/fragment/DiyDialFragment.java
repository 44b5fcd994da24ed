/*
 * Lets the user customise a watch-face background, choose the time widget's colour, position and
 * the two items above and below it, preview all of it at the watch's scale, and push the result to
 * the connected watch over BLE. The ID-picture metadata that getIdPic fetches is stored under
 * "key_custom_id_pic" and drives all sizing: setViewShow runs setWidgetSize, setIdImg and
 * setPreviewImg, then setDragView places the draggable time area. A background can come from the
 * gallery cropper, from the AI history screen, or from an AIGC task (getPic, then upCheckRun,
 * generatePic and downPic). Each of these routes ends in saveAndShowTemp, which writes a temporary
 * JPEG and, on some devices, PAR data. saveChange writes the settings command, and string EventBus
 * events then persist the settings or call updateFaceBg, which builds the platform-specific
 * background file and opens WatchFaceTimeEditActivity.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetrum.abpartool.ParTool;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.aigc.AigcAdapter;
import com.brirolor.maswear.aigc.model.AigcAlgorithm;
import com.brirolor.maswear.aigc.model.AigcBuildParam;
import com.brirolor.maswear.aigc.model.AigcResult;
import com.brirolor.maswear.aigc.model.AigcTaskCreateParam;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.bean.WatchFaceBean;
import com.brirolor.maswear.ble.listener.BleStateListener;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.HexUtil;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.DataSyncCompleteEvent;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.event.OnImgUrlEvent;
import com.brirolor.maswear.function.aidial.AiWatchFaceEditActivity;
import com.brirolor.maswear.function.aidial.AigcCreateHistoryActivity;
import com.brirolor.maswear.function.device.WatchFaceTimeEditActivity;
import com.brirolor.maswear.function.home.fragment.dial.adapter.AiStyleRecyclerAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.network.request.listener.DownloadListener;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.DialGenerateUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.brirolor.maswear.utils.GlideEngine;
import com.brirolor.maswear.utils.ImageTintUtils;
import com.brirolor.maswear.utils.ImageUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.view.CoverView;
import com.brirolor.maswear.view.DragView;
import com.brirolor.maswear.view.MyScrollView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sifli.ezip.sifliEzipUtil;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.view.MarqueeTextView;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiyDialFragment extends BaseFragment implements BleStateListener {
    /**
     * Request code for WatchFaceTimeEditActivity, which both branches of updateFaceBg start. When
     * it returns OK, onActivityResult reloads the saved settings and refreshes the preview.
     */
    private final int PUSH_PAPER_REQUEST_CODE = 1001;

    /**
     * Request code for AigcCreateHistoryActivity. It is also put into the intent as an extra, and
     * the "imgUrl" extra of the result is downloaded as the new background.
     */
    public static final int AI_REQUEST_CODE = 1002;

    @BindView(R.id.diy_dial_rl)
    RelativeLayout diy_dial_rl;

    @BindView(R.id.fragment_diy_dial_container_scroll)
    MyScrollView myScrollView;

    @BindView(R.id.fragment_diy_dial_preview_img)
    ImageView previewImg;
    @BindView(R.id.fragment_diy_dial_preview_container_rl)
    CoverView coverView;
    @BindView(R.id.fragment_diy_dial_time_img)
    ImageView timeImg;
    @BindView(R.id.fragment_diy_dial_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.fragment_diy_dial_time_below_img)
    ImageView timeBelowImg;
    @BindView(R.id.fragment_diy_dial_id_img)
    ImageView idImg;
    @BindView(R.id.diy_dial_empty_view)
    QMUIEmptyView emptyView;


    /**
     * View pixels per device pixel, horizontally. setWidgetSize computes it from the dial
     * picture's display width divided by the device resolution width, so a 240-pixel dial shown at
     * ×3 gives 720 / 240 = 3. Divide by it to go from view to device, multiply to go back.
     */
    private double coefficientWidth;
    /**
     * Vertical counterpart of coefficientWidth. setWidgetSize first gives it a default of preview
     * height / 240, for example 480 / 240 = 2 on a 1080-pixel-wide screen, and overwrites it when
     * ID-picture metadata is present.
     */
    private double coefficientHeight;

    /**
     * Settings that are sent to the watch. They are loaded from and saved back to preferences
     * under "customize_watch_face_setting", and their time position is kept in device pixels, not
     * view pixels.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Non-cancelable loading dialog. It is shared by the AI style fetch, AI generation, image
     * download, the BLE write in saveChange and the sifli packing, and each flow dismisses it on
     * completion or failure.
     */
    private QMUITipDialog tipDialog;
    /**
     * Time-widget offset in view pixels, used as the drag view's margins. setWidgetSize derives it
     * from the device-pixel values in customizeBean, and onMoveEnd converts it back.
     */
    private int timeX, timeY;
    @BindView(R.id.fragment_diy_dial_time_area_view)
    DragView dragView;
    private View bottomSheetView;
    private BottomSheetDialog swatchesDialog;
    /**
     * Holds the nine swatch rows in display order. The flat colour index is row * 13 + child, so
     * index 27 is row 2, child 1, and it must line up with the resource colour array.
     */
    private final List<RadioGroup> swatchesRgs = new ArrayList<>();
    /**
     * Colours from R.array.watch_face_time_swatches_arr, indexed by selectedColor. They are
     * converted with getRGB565 for the device, and setViewShow matches them back.
     */
    private int[] swatchesColors;
    /**
     * Re-entrancy guard for checkedChangeListener. It is set to false while other groups are
     * cleared or a button is checked from code, because clearCheck itself fires the listener with
     * id -1 and would otherwise overwrite selectedColor with a bogus index.
     */
    private boolean isSwatchesClear = true;
    // 选择颜色
    private int selectedColor = 12;
    @BindView(R.id.fragment_diy_dial_reset_tv)
    MarqueeTextView fragment_diy_dial_reset_tv;

    @BindView(R.id.fragment_diy_dial_ai_refer_img)
    ImageView referImg;
    @BindView(R.id.fragment_diy_dial_ai_refer_container_ll)
    LinearLayout referLl;
    @BindView(R.id.fragment_diy_dial_ai_des_et)
    EditText desEt;
    @BindView(R.id.fragment_diy_dial_ai_des_container_ll)
    LinearLayout desLl;
    @BindView(R.id.fragment_diy_dial_ai_step_et)
    EditText stepEt;
    @BindView(R.id.fragment_diy_dial_ai_similar_et)
    EditText similarEt;
    @BindView(R.id.fragment_diy_dial_ai_type_sp)
    Spinner typeSp;
    @BindView(R.id.fragment_diy_dial_ai_type_rg)
    RadioGroup aiTypeRg;
    @BindView(R.id.fragment_diy_dial_ai_style_recycler)
    RecyclerView styleRecycler;

    /**
     * Bottom-sheet content holding the two LoopViews that pick what is shown above and below the
     * time.
     */
    private View funSelectView;
    private BottomSheetDialog funSelectDialog;
    private LoopView aboveLoop, belowLoop;
    /**
     * Last wheel index the user scrolled to, where -1 means untouched. The confirm button applies
     * a value only when it is not -1. The fields are never reset, so they keep the last scrolled
     * index across openings of the dialog.
     */
    private int aboveTimeFunSelected = -1, belowTimeFunSelected = -1;

    /**
     * Screen-resolution width read from preferences. A value of 1080 or more selects the ×3
     * display scale for the server-provided picture sizes, and anything lower selects ×2.
     */
    private int resolutionWidth = 0;

    /**
     * Value "off" makes both background buttons open the gallery directly instead of the gallery /
     * AI popup. onResume refreshes it, and the "event_history_switch" event forces it to "off".
     */
    private String history_switch = "on";      //AI创作开关
    private AigcAdapter aigcAdapter;
    private AigcAlgorithm aigcAlgorithm;
    private AiStyleRecyclerAdapter adapter;
    /**
     * JPEG quality used by compressParData while fitting PAR data under the paper size. It falls
     * from 100 in steps of 5, and 0 means that even quality 5 did not fit, which makes saveChange
     * refuse to send on 8-byte devices.
     */
    private int options = 100;
    /**
     * Source bitmap that every PAR recompression starts from. Compressing from here each time
     * avoids compressing an already compressed image again.
     */
    private Bitmap compressParBitmap;

    @Override
    protected int setLayoutId() {
        return R.layout.fragmeng_diy_dial;
    }

    @Override
    protected void init() {
        // Must be paired with the unregister calls in onDestroy. Otherwise the bus and the BLE
        // manager keep a reference to this destroyed fragment and keep calling it.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);

        resolutionWidth = (int) SpUtils.getData("resolution", 0);
        // The result can be null on first use. setViewShow checks for that, but other handlers use
        // customizeBean directly.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);

        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // While dragging, page scrolling is disabled so the scroll view does not steal the
        // gesture. On release, the view position is converted to device pixels, for example left
        // 60 / coefficient 3 = 20, and the margins are applied again.
        dragView.setOnMoveListener(new DragView.OnMoveListener() {
            @Override
            public void onMove() {
                myScrollView.setScrollable(false);
            }

            @Override
            public void onMoveEnd() {
                myScrollView.setScrollable(true);
                timeX = dragView.getLeft();
                timeY = dragView.getTop();
                customizeBean.setTimeX((int) (timeX / coefficientWidth));
                customizeBean.setTimeY((int) (timeY / coefficientHeight));
                setDragView();
            }
        });

        // Maps spinner positions to the AI task type: positions 0 and 1 are used as they are, and
        // position 2 becomes type 5, the same mapping the radio group below uses.
        typeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 2) {
                    aiType = 5;
                } else {
                    aiType = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A single loading dialog is reused everywhere. Making it non-cancelable keeps the user
        // from firing a second request while background threads are still running.
        tipDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);


        // The empty view shows a loading state until getIdPic succeeds or fails. onResume uses
        // "still showing" as the sign that it needs to fetch again.
        emptyView.show(true);

        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(mActivity);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();

        funSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        funSelectDialog = new BottomSheetDialog(mActivity);
        funSelectDialog.setContentView(funSelectView);
        // Makes the sheet container transparent so the layout's own background and shape show
        // through.
        funSelectDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        setFunSelectView();

        adapter = new AiStyleRecyclerAdapter(R.layout.item_ai_style, new ArrayList<>());
        // Tapping a style both records the algorithm that generatePic will send and moves the
        // highlight to that item.
        adapter.setOnClickListener((aigcAlgorithm1, selectIndex) -> {
            aigcAlgorithm = aigcAlgorithm1;
            adapter.setSelectIndex(selectIndex);
        });

        styleRecycler.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8), false, false, true, true));
        styleRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        styleRecycler.setAdapter(adapter);


        AigcBuildParam param = new AigcBuildParam();
        param.setAppKey("YOUR_APP_KEY");
        param.setAppSecret("YOUR_APP_SECRET");
        param.setProductKey("111111");
        param.setDeviceName("111111");
        param.setTenantId("YOUR_TENANT_ID");
        param.setUserId("111111");
        param.setEnv("debug");
        aigcAdapter = new AigcAdapter(param);

        // Each type decides which inputs are shown. Type 0 needs only a description, type 1 needs
        // a reference image and a description, and type 5 needs only a reference image. The click
        // handler checks the same rules. Switching type reloads the style list, with the loading
        // dialog shown until getAiStyle finishes.
        aiTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.fragment_diy_dial_ai_type1_rb:
                    aiType = 0;
                    referLl.setVisibility(View.GONE);
                    desLl.setVisibility(View.VISIBLE);

                    break;
                case R.id.fragment_diy_dial_ai_type2_rb:
                    aiType = 1;
                    referLl.setVisibility(View.VISIBLE);
                    desLl.setVisibility(View.VISIBLE);

                    break;
                case R.id.fragment_diy_dial_ai_type3_rb:
                    aiType = 5;
                    referLl.setVisibility(View.VISIBLE);
                    desLl.setVisibility(View.GONE);

                    break;
            }

            tipDialog.show();
            getAiStyle();
        });

        // Shape 2 uses the borderless round frame and a circular cover mask. setIdImg applies the
        // same rule again after the metadata loads.
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_5);
            coverView.setCircle(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty view that is still showing means the ID picture never loaded, for example
        // because the earlier request failed, so it is requested again each time the page resumes.
        if (emptyView != null) {
            if (emptyView.isShowing()) {
                getIdPic();
            }
        }

        // A missing check-off bean and any value other than "off" both leave the popup choice
        // (gallery or AI) enabled.
        if (AppConfig.getInstance().getCheckOffBean() != null) {
            if ("off".equals(AppConfig.getInstance().getCheckOffBean().getHistory_switch())) {
                history_switch = "off";
            } else {
                history_switch = "on";
            }
        } else {
            history_switch = "on";
        }
    }

    /**
     * AI task type sent to the AIGC service: 0, 1 or 5, set by the spinner or the radio group. It
     * also decides which input checks run before generating.
     */
    private int aiType = 0;

    /**
     * Fetches the style list on a worker thread because the adapter call blocks, then updates the
     * UI on the main thread. The first style becomes the default selection. An empty or null
     * result clears aigcAlgorithm, which makes the generate button stop with the "choose a style"
     * toast.
     */
    private void getAiStyle() {
        LogUtils.w("getAiStyle ============= getAiStyle");
        new Thread(() -> {
            List<AigcAlgorithm> aigcAlgorithms = aigcAdapter.getAigcAlgorithm(aiType);

            mActivity.runOnUiThread(() -> {
                tipDialog.dismiss();
                if (aigcAlgorithms != null && aigcAlgorithms.size() > 0) {
                    aigcAlgorithm = aigcAlgorithms.get(0);
                    adapter.updateData(aigcAlgorithms);
                } else {
                    aigcAlgorithm = null;
                    adapter.updateData(new ArrayList<>());
                }
            });
        }).start();
    }

    /**
     * A finished device data sync triggers a new fetch of the ID picture and its layout metadata.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent event) {
        getIdPic();
    }

    /**
     * Asks the server for the ID picture that matches the device's resolution id and shape, adding
     * the client and product codes only when both are present. The signature is added last, so it
     * is computed over the complete map. A successful response is cached under
     * "key_custom_id_pic", which all sizing, cropping and AI methods read.
     */
    private void getIdPic() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductClientName())
                && !TextUtils.isEmpty(AppConfig.getInstance().getProductClientDevice())) {
            map.put("custom_code", AppConfig.getInstance().getProductClientName());
            map.put("product_code", AppConfig.getInstance().getProductClientDevice());
        }
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getIdPic(map),
                bgImageBean -> {
                    // A response without a thumbnail leaves the previous cache and layout
                    // untouched. It only removes the loading view.
                    if (bgImageBean == null
                            || TextUtils.isEmpty(bgImageBean.getThumb())) {
                        emptyView.hide();
                        return;
                    }

                    if (emptyView.isShowing()) {
                        emptyView.hide();
                    }
                    SpUtils.saveJsonData("key_custom_id_pic", bgImageBean);
                    // This fragment also subscribes to this event, so it gets it back too. The
                    // handler runs the view setup again and loads the thumbnail into idImg, and
                    // other subscribers can refresh as well.
                    EventBus.getDefault().post("event_custom_id_pic_update");
                    setViewShow();
                    setDragView();
                }, throwable -> {
                    emptyView.hide();
                });
    }

    /**
     * Dispatches string events by name. The ack and update events are ignored while
     * AiWatchFaceEditActivity exists, so this page only reacts to watch-face writes it started
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customSettingUpdate(String event) {

        switch (event) {
            // The watch confirmed the settings command. Only now are the settings saved locally.
            // The success toast is skipped when bgUpdate is 1 (a new background), because that
            // flow goes on in updateFaceBg.
            case "event_custom_watch_face_ack":
                if (!ActivityCollectorUtils.isActivityExist(AiWatchFaceEditActivity.class)) {
                    if (tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                    if (customizeBean.getBgUpdate() != 1) {
                        ToastTool.showNormalLong(mActivity, getString(R.string.setting_success_text));
                    }
                }
                break;
            case "event_custom_watch_face_update":
                if (!ActivityCollectorUtils.isActivityExist(AiWatchFaceEditActivity.class)) {
                    if (tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    updateFaceBg();
                }
                break;
            case "event_custom_dial_setting_update":
                // Another screen changed the saved settings, so they are reloaded and the widget
                // icons, sizes, colour and drag position are redrawn from them.
                customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                setOtherItemImg(timeAboveImg, 1);
                setOtherItemImg(timeBelowImg, 4);
                setViewShow();
                setDragView();

                break;
            case "event_unbind_device":
                emptyView.show(true);

                break;
            case "event_device_bind_success":
                getIdPic();

                break;
            case "event_custom_id_pic_update":
                // Reads the cache written in getIdPic. It is applied only if a thumbnail exists,
                // matching the early return there.
                IdPicBean bgImageBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
                if (bgImageBean != null) {
                    if (!TextUtils.isEmpty(bgImageBean.getThumb())) {

                        setViewShow();
                        setDragView();

                        Glide.with(idImg)
                                .load(bgImageBean.getThumb())
                                .into(idImg);
                    }
                }

                break;
            case "event_history_switch":
                // Turns AI creation off until onResume reads the check-off bean again.
                history_switch = "off";
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnImgUrlEvent(OnImgUrlEvent onImgUrlEvent) {
        String imgUrl = onImgUrlEvent.getImgUrl();
        onImgUrlResult(imgUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(DeviceFunEvent deviceFunEvent) {

        // INVISIBLE, not GONE, so the reset text keeps its space and the layout does not shift.
        fragment_diy_dial_reset_tv.setVisibility(deviceFunEvent.isSupportDiyRdefault() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Number of extra 5-second checks that upCheckRun has made. It is reset in getPic and capped
     * at 2.
     */
    private int uploadRetry = 0;
    /**
     * File id returned by uploadImage for the reference picture. An empty value means there is no
     * upload yet, and generatePic sends it with the task.
     */
    private String uploadId = "";
    private String taskId = "";
    /**
     * Handler on the main looper that schedules upCheckRun, so the upload check runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Poll counter for generatePic. It grows on every in-progress or null result, and the loop
     * stops after 10 polls.
     */
    private int test = 0;

    @OnClick({R.id.fragment_diy_dial_ai_test_tv,
            R.id.fragment_diy_dial_color_img,
            R.id.fragment_diy_dial_reset_tv,
            R.id.fragment_diy_dial_bg_select_tv,
            R.id.fragment_diy_dial_widget_img,
            R.id.fragment_diy_dial_ai_refer_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // The reference image and the background picker share one source: either the gallery,
            // or the popup that also offers AI history. Both routes lead to saveAndShowTemp, which
            // sets fileId.
            case R.id.fragment_diy_dial_ai_refer_img:
            case R.id.fragment_diy_dial_bg_select_tv:
                if ("off".equals(history_switch)) {
                    gallery();
                } else {
                    selectWatchFace();
                }
                break;
            case R.id.fragment_diy_dial_ai_test_tv:
                // Checks run in this order: a reference image for types 1 and 5, a description for
                // types 0 and 1, then a chosen style. The first missing input shows a toast and
                // stops the flow.
                if (aiType != 0) {
                    if (TextUtils.isEmpty(fileId)) {
                        ToastTool.showNormalLong(mActivity, "请选择图片");
                        return;
                    }
                }

                if (aiType != 5) {
                    if (TextUtils.isEmpty(desEt.getText().toString())) {
                        ToastTool.showNormalLong(mActivity, "请输入描述");
                        return;
                    }
                }

                if (aigcAlgorithm == null) {
                    ToastTool.showNormalLong(mActivity, "请选择风格");
                    return;
                }

                getPic();
                break;
            case R.id.fragment_diy_dial_color_img:
                // Restores the check mark for the current colour before showing the sheet. The
                // guard is off during this so that clearing and setting the mark does not
                // recompute selectedColor. For example, index 12 checks child 12 of row 0.
                isSwatchesClear = false;
                for (RadioGroup rg : swatchesRgs) {
                    rg.clearCheck();
                }
                ((RadioButton) swatchesRgs.get(selectedColor / 13).getChildAt(selectedColor % 13)).setChecked(true);
                isSwatchesClear = true;

                swatchesDialog.show();
                break;
            case R.id.fragment_diy_dial_reset_tv:
                // Reset restores colour index 12 and the default time position: 70, 40 for shape 2
                // and 20, 20 otherwise. Above becomes 1 (date), below becomes 4 (step) and
                // bgUpdate becomes 2. Nothing is sent to the watch until saveChange.
                selectedColor = 12;
                if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
                    timeX = 70;
                    timeY = 40;
                } else {
                    timeX = 20;
                    timeY = 20;
                }
                customizeBean.setTimeX(timeX);
                customizeBean.setTimeY(timeY);
                timeX = (int) (timeX * coefficientWidth);
                timeY = (int) (timeY * coefficientHeight);
                customizeBean.setAboveTime(1);
                customizeBean.setBelowTime(4);
                customizeBean.setBgUpdate(2);
                customizeBean.setColor(getRGB565(swatchesColors[selectedColor]));
                setOtherItemImg(timeAboveImg, 1);
                setOtherItemImg(timeBelowImg, 4);
                setPreviewImg();
                setDragView();
                setTimeTextColor(swatchesColors[selectedColor]);
                break;
            case R.id.fragment_diy_dial_widget_img:
                // The wheels open at the current choices. Indices 0 to 4 are hide, date, sleep,
                // heart rate and step, the same codes setOtherItemImg uses.
                aboveLoop.setCurrentPosition(customizeBean.getAboveTime());
                belowLoop.setCurrentPosition(customizeBean.getBelowTime());
                funSelectDialog.show();
                break;
        }
    }

    /**
     * Path of the last JPEG written by saveAndShowTemp. It serves as the AI reference image, and
     * an empty value blocks AI types 1 and 5.
     */
    private String fileId = "";

    /**
     * Runs the upload on a worker thread because uploadImage blocks. Type 0 has no reference image
     * and goes straight to generatePic. Otherwise the returned id is checked 5 seconds later on
     * the main thread. A thrown exception shows a failure toast and dismisses the loading dialog.
     */
    private void getPic() {
        tipDialog.show();
        new Thread(() -> {
            try {
                uploadId = "";
                if (aiType != 0) {
                    uploadId = aigcAdapter.uploadImage(fileId);
                    uploadRetry = 0;
                    handler.postDelayed(upCheckRun, 5000);
                } else {
                    generatePic();
                }
            } catch (Exception e) {
                mActivity.runOnUiThread(() -> {
                    ToastTool.showNormalLong(mActivity, "生成失败");
                    tipDialog.dismiss();
                });
            }
        }).start();
    }

    /**
     * Waits for a non-empty uploadId. If it is empty, it rechecks twice more 5 seconds apart, so
     * at most three checks over 15 seconds, before giving up with an upload-failure toast. Once
     * the id is present it hands over to generatePic.
     */
    private Runnable upCheckRun = new Runnable() {
        @Override
        public void run() {
            LogUtils.w("uploadId =========== " + uploadId);
            if (TextUtils.isEmpty(uploadId)) {
                if (uploadRetry < 2) {
                    uploadRetry++;
                    handler.postDelayed(upCheckRun, 5000);
                } else {
                    mActivity.runOnUiThread(() -> {
                        ToastTool.showNormalLong(mActivity, "文件上传失败");
                        tipDialog.dismiss();
                    });
                }
            } else {
                generatePic();
            }
        }
    };

    /**
     * Creates an AIGC task on a worker thread at the device resolution, 240×240 unless the cached
     * metadata says otherwise, then polls it every 3 seconds. Only the first content URL of a
     * completed task is downloaded.
     */
    private void generatePic() {
        new Thread(() -> {
            int width = 240;
            int height = 240;

            IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
            if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
                width = idPicBean.getExtraData().getResolutionSize().getWidth();
                height = idPicBean.getExtraData().getResolutionSize().getHeight();
            }

            AigcTaskCreateParam param = new AigcTaskCreateParam();
            param.setAlgorithm(aigcAlgorithm.getId());
            param.setType(aiType);
            param.setSubject(aiType == 5 ? "" : desEt.getText().toString());
            // Similarity, step and amount are fixed here. Amount 1 matches the code below, which
            // reads only the first content item.
            param.setSimilarity(40);
            param.setWidth(width);
            param.setHeight(height);
            param.setStep(10);
            param.setAmount(1);
            param.setFileId(uploadId);

            taskId = aigcAdapter.createAigcTask(param);

            test = 0;
            // Each poll waits 3 seconds, so 10 in-progress or null results allow about 30 seconds.
            // The completed status text breaks out with a download, the in-progress text keeps
            // polling, and any other status fails at once.
            while (test < 10) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                AigcResult aigcResult = aigcAdapter.queryAigcTask(taskId);
                if (aigcResult != null) {
                    if (aigcResult.getStatusMsg().equals("处理完成")) {
                        if (aigcResult.getContentList() != null && aigcResult.getContentList().size() > 0) {
                            String url = aigcResult.getContentList().get(0).getUrl();
                            downPic(url);
                        } else {
                            mActivity.runOnUiThread(() -> {
                                ToastTool.showNormalLong(mActivity, "生成失败");
                                tipDialog.dismiss();
                            });
                        }
                        break;
                    } else if (aigcResult.getStatusMsg().equals("处理中")) {
                        test++;
                    } else {
                        mActivity.runOnUiThread(() -> {
                            ToastTool.showNormalLong(mActivity, "生成失败");
                            tipDialog.dismiss();
                        });
                        break;
                    }
                } else {
                    test++;
                }
            }
            if (test >= 10) {
                mActivity.runOnUiThread(() -> {
                    ToastTool.showNormalLong(mActivity, "生成失败");
                    tipDialog.dismiss();
                });
            }
        }).start();
    }

    /**
     * Downloads the image into the app files directory. On success it marks the background as
     * changed (bgUpdate 1) and sends the decoded bitmap through the same temp-save path as a
     * gallery crop.
     */
    private void downPic(String url) {
        File file = new File(mActivity.getFilesDir(), "testAiPic.png");
        RequestUtils.download(file, url, new DownloadListener() {
            @Override
            public void downloadFail(String msg) {
                mActivity.runOnUiThread(() -> {
                    ToastTool.showNormalLong(mActivity, "图片下载失败");
                    tipDialog.dismiss();
                });
            }

            @Override
            public void downloadProgress(int progress) {

            }

            @Override
            public void downloadFinish() {
                mActivity.runOnUiThread(() -> tipDialog.dismiss());

                customizeBean.setBgUpdate(1);
                saveAndShowTemp(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        });
    }

    /**
     * Packs a 24-bit RGB colour into 16-bit RGB565 by keeping the top 5, 6 and 5 bits. For
     * 0xFF8040: 31<<11 + 32<<5 + 8 = 64520 (0xFC08). Alpha is ignored, and different colours can
     * map to the same value.
     */
    private int getRGB565(int Color) {
        int red = (Color & 0x00FF0000) >> 16;
        int green = (Color & 0x0000FF00) >> 8;
        int blue = Color & 0x000000FF;
        return ((red >> 3) << 11) + ((green >> 2) << 5) + (blue >> 3);
    }

    /**
     * Sends the current settings to the watch, but only when the device is idle. Before writing,
     * it refuses when the device is "P12" with a stored battery level below 30, or when an 8-byte
     * device's PAR data never fit (options 0). The watch's ack arrives as
     * "event_custom_watch_face_ack".
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            // Standard BLE Battery Service and Battery Level characteristic.
            NotifyWriteUtils.getInstance().read("0000180F-0000-1000-8000-00805F9B34FB", "00002a19-0000-1000-8000-00805F9B34FB");//读取电量
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            String nameStr = deviceBean.getName();
            if ("P12".equalsIgnoreCase(nameStr)) {
                if (AppConfig.getInstance().getBatteryBean() != null) {
                    if (AppConfig.getInstance().getBatteryBean().getBattery() < 30) {
                        ToastTool.showNormalLong(mActivity, getString(R.string.low_battery_charge_tip));
                        return;
                    }
                }
            }
            // options reaches 0 only when compressParData went all the way down to quality 5 and
            // the PAR data was still larger than the paper size.
            if (AppConfig.getInstance().getDeviceFun().isIs8Bytes() && options == 0) {
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle(R.string.text_pic_too_large)
                        .addAction(R.string.text_confirm, (dialog, index) -> dialog.dismiss())
                        .create().show();
                return;
            }

            if (tipDialog != null) {
                tipDialog.show();
            }
            if (customizeBean != null && swatchesColors != null) {
                LogUtils.d("selectedColor: " + selectedColor);
                // The colour is recomputed from the swatch index right before writing, so the last
                // swatch the user picked is what gets sent.
                customizeBean.setColor(getRGB565(swatchesColors[selectedColor]));
                NotifyWriteUtils.getInstance().write(AppConfig.getInstance().getDeviceFun().isIs8Bytes() ? CommandUtils.setCustomWatchFace8(customizeBean) : CommandUtils.setCustomWatchFace(customizeBean));
            }
        }
    }

    /**
     * Sizes the time area from the server's widget-picture size at ×3 or ×2 and places it at
     * timeX, timeY. Without metadata it keeps its old layout. setWidgetSize must have run first,
     * because it sets timeX and timeY from the saved device position.
     */
    private void setDragView() {
        IdPicBean idPicSizeBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicSizeBean != null && idPicSizeBean.getExtraData() != null) {
            RelativeLayout.LayoutParams layoutParams = null;
            if (resolutionWidth >= 1080) {
                layoutParams = new RelativeLayout.LayoutParams((int) (idPicSizeBean.getExtraData().getWidgetPic().getWidth() * 3f), (int) (idPicSizeBean.getExtraData().getWidgetPic().getHeight() * 3f));
            } else {
                layoutParams = new RelativeLayout.LayoutParams((int) (idPicSizeBean.getExtraData().getWidgetPic().getWidth() * 2f), (int) (idPicSizeBean.getExtraData().getWidgetPic().getHeight() * 2f));

            }
            layoutParams.setMarginStart(timeX);
            layoutParams.setMargins(0, timeY, 0, 0);
            dragView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Order matters: setWidgetSize computes the coefficients and the view-pixel time position
     * before the rest. The saved RGB565 colour is then matched back to the first swatch that packs
     * to it, so 0xFF8040 and 0xFF8347 (both 0xFC08) resolve to whichever comes first. With no
     * match, selectedColor keeps its value.
     */
    private void setViewShow() {
        if (customizeBean != null) {
            setWidgetSize();
            setIdImg();
            setPreviewImg();
            for (int i = 0; i < swatchesColors.length; i++) {
                if (customizeBean.getColor() == getRGB565(swatchesColors[i])) {
                    selectedColor = i;
                    setTimeTextColor(swatchesColors[i]);
                    break;
                }
            }
        }
    }

    private void setIdImg() {
        // Default frame height scales 780 design units per 720 of screen width, so a 1080-pixel
        // screen gives 1170.
        int height = (int) ((double) QMUIDisplayHelper.getScreenWidth(mActivity) / 720d * 780);
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                height);
        layoutParams0.addRule(RelativeLayout.CENTER_IN_PARENT);
        idImg.setLayoutParams(layoutParams0);

        IdPicBean bgImageBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (bgImageBean == null || TextUtils.isEmpty(bgImageBean.getThumb())) {
            if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
                idImg.setImageResource(R.mipmap.watch_id_no_border_5);
            }
        } else {
            // With metadata, the frame takes the server's ID-picture size at ×3 or ×2, the same
            // scale used for the dial and the widget, so they stay aligned.
            RelativeLayout.LayoutParams layoutParams = null;
            if (resolutionWidth >= 1080) {
                layoutParams = new RelativeLayout.LayoutParams((int) (bgImageBean.getExtraData().getIdPic().getWidth() * 3f),
                        (int) (bgImageBean.getExtraData().getIdPic().getHeight() * 3f));
            } else {
                layoutParams = new RelativeLayout.LayoutParams((int) (bgImageBean.getExtraData().getIdPic().getWidth() * 2f),
                        (int) (bgImageBean.getExtraData().getIdPic().getHeight() * 2f));
            }

            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);

            Glide.with(idImg)
                    .load(bgImageBean.getThumb())
                    .into(idImg);
        }

        coverView.setCircle(AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);
    }

    private void setWidgetSize() {
        // Default preview size is 480/1080 of the screen width, which is 480 px on a 1080-pixel
        // screen. Both coefficients default to that size / 240.
        int width = (int) ((double) QMUIDisplayHelper.getScreenWidth(mActivity) / 1080d * 480);
        int height = (int) ((double) QMUIDisplayHelper.getScreenWidth(mActivity) / 1080d * 480);
        coefficientHeight = height / 240d;
        coefficientWidth = width / 240d;
        IdPicBean idPicSizeBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicSizeBean != null) {
            if (idPicSizeBean.getExtraData() != null) {
                // The dial picture is shown at ×3 or ×2, and the coefficients compare that to the
                // device resolution. For example, a 240×280 dial on a 240×280 device at ×3 gives
                // 720×840 with both coefficients 3. The corner radius uses the same scale.
                if (resolutionWidth >= 1080) {
                    width = (int) (idPicSizeBean.getExtraData().getDialPic().getWidth() * 3f);
                    height = (int) (idPicSizeBean.getExtraData().getDialPic().getHeight() * 3f);
                    coefficientWidth = width / (double) idPicSizeBean.getExtraData().getResolutionSize().getWidth();
                    coefficientHeight = height / (double) idPicSizeBean.getExtraData().getResolutionSize().getHeight();
                    coverView.setRadius(idPicSizeBean.getExtraData().getBorderRadius().getSize() * 3);
                } else {
                    width = (int) (idPicSizeBean.getExtraData().getDialPic().getWidth() * 2f);
                    height = (int) (idPicSizeBean.getExtraData().getDialPic().getHeight() * 2f);
                    coefficientWidth = width / (double) idPicSizeBean.getExtraData().getResolutionSize().getWidth();
                    coefficientHeight = height / (double) idPicSizeBean.getExtraData().getResolutionSize().getHeight();
                    coverView.setRadius(idPicSizeBean.getExtraData().getBorderRadius().getSize() * 2);
                }
            }
        }


        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(layoutParams1);
        // Converts the saved device-pixel position to view pixels, for example 20 * 3 = 60. The
        // drag view is bounded to the preview size.
        timeX = (int) (customizeBean.getTimeX() * coefficientWidth);
        timeY = (int) (customizeBean.getTimeY() * coefficientHeight);
        dragView.setScreen(width, height);
    }

    /**
     * Loads the server thumbnail for the saved face code into the preview. Network errors are
     * ignored, so a locally set preview stays in place.
     */
    private void setPreviewImg() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("bgimg_code", customizeBean.getFaceCode());
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBgImg(map), bgImageBean -> {
                    if (bgImageBean == null || TextUtils.isEmpty(bgImageBean.getThumb())) {
                        return;
                    }

                    Glide.with(mActivity)
                            .load(bgImageBean.getThumb())
                            .into(previewImg);
                },
                throwable -> {
                });
    }

    /**
     * Shows the icon for a widget code: 0 hides it (INVISIBLE keeps its space) and 1 to 4 are
     * date, sleep, heart rate and step. It re-tints afterwards because a newly set image carries
     * no tint.
     */
    private void setOtherItemImg(ImageView imageView, int state) {
        switch (state) {
            case 0:
                imageView.setVisibility(View.INVISIBLE);
                break;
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
        }
        setTimeTextColor(swatchesColors[selectedColor]);
    }

    /**
     * Turns the colour into the 6-digit hex string that ImageTintUtils expects, padding short
     * values with leading zeros, so blue 0x0000FF becomes "ff" and then "0000ff". The time and
     * both side icons get the same tint.
     */
    private void setTimeTextColor(int color) {
        String hexColor = Integer.toHexString(color);
        StringBuilder s = new StringBuilder();
        if (hexColor.length() < 6) {
            for (int i = 0; i < (6 - hexColor.length()); i++) {
                s.append("0");
            }
        }
        s.append(hexColor);
        ImageTintUtils.changeImageTintRGB(timeImg, s.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, s.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, s.toString());
    }

    /**
     * The wheel item order must match setOtherItemImg's codes, because the confirm button stores
     * the wheel index straight into the settings and the icon.
     */
    private void setFunSelectView() {
        aboveLoop = funSelectView.findViewById(R.id.dial_fun_select_above_loop);
        aboveLoop.setDividerColor(0);
        aboveLoop.setCenterTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
        aboveLoop.setOuterTextColor(Color.parseColor("#7E0AC074"));
        belowLoop = funSelectView.findViewById(R.id.dial_fun_select_below_loop);
        belowLoop.setDividerColor(0);
        belowLoop.setCenterTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
        belowLoop.setOuterTextColor(Color.parseColor("#7E0AC074"));

        List<String> datum = new ArrayList<>();
        datum.add(getString(R.string.watch_face_time_other_hide));
        datum.add(getString(R.string.watch_face_time_other_date));
        datum.add(getString(R.string.watch_face_time_other_sleep));
        datum.add(getString(R.string.watch_face_time_other_hr));
        datum.add(getString(R.string.watch_face_time_other_step));

        aboveLoop.setListener(index -> aboveTimeFunSelected = index);
        aboveLoop.setItems(datum);
        belowLoop.setListener(index -> belowTimeFunSelected = index);
        belowLoop.setItems(datum);

        funSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(view -> funSelectDialog.dismiss());
        funSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(view -> {
            // A side whose wheel was never scrolled is left unchanged.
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
     * All nine groups share one listener, and swatchesRgs keeps them in display order, which the
     * row * 13 + child index depends on.
     */
    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(v -> swatchesDialog.dismiss());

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

    /**
     * Offers the gallery or the AI history screen in a focusable popup at the bottom. The window
     * is dimmed to half while it is open and restored in the dismiss listener, which runs on every
     * close path.
     */
    private void selectWatchFace() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_watch_face_select, null);
        RelativeLayout galleryRl = popupView.findViewById(R.id.gallery_rl);
        RelativeLayout aiRl = popupView.findViewById(R.id.ai_paint_rl);
        PopupWindow popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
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

        galleryRl.setOnClickListener(v -> {
            gallery();
            popupWindow.dismiss();
        });
        aiRl.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AigcCreateHistoryActivity.class);

            intent.putExtra("AI_REQUEST_CODE", AI_REQUEST_CODE);
            startActivityForResult(intent, AI_REQUEST_CODE);
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(myScrollView, Gravity.BOTTOM, 0, 40);
    }

    /**
     * Radio groups are exclusive only within themselves, so checking a colour clears the other
     * eight groups by hand, with the guard off. It then computes the flat index, for example group
     * 2, child 1 gives 27, and re-tints through setOtherItemImg.
     */
    private final RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> {
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup rg : swatchesRgs) {
                if (rg != group) {
                    rg.clearCheck();
                }
            }
            isSwatchesClear = true;
            selectedColor = swatchesRgs.indexOf(group) * 13 + group.indexOfChild(group.findViewById(checkedId));
            LogUtils.d("swatchesSelectColor: " + selectedColor);
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
        }
    };

    /**
     * Opens a single-image gallery pick with fixed-ratio cropping to the device background size.
     * With metadata, the resolution size is used for both the crop size and the ratio. Otherwise a
     * per-resolution table supplies a reduced ratio, for example 240×280 becomes 6:7. Both
     * branches assign all four values, so the initial defaults are always replaced.
     */
    private void gallery() {
        int cropWidth = 360;
        int cropHeight = 283;
        int ratioX = 120;
        int ratioY = 1;

        IdPicBean idPicBean1 = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean1 != null && idPicBean1.getExtraData() != null && idPicBean1.getExtraData().getResolutionSize() != null) {
            cropWidth = idPicBean1.getExtraData().getResolutionSize().getWidth();
            cropHeight = idPicBean1.getExtraData().getResolutionSize().getHeight();
            ratioX = idPicBean1.getExtraData().getResolutionSize().getWidth();
            ratioY = idPicBean1.getExtraData().getResolutionSize().getHeight();
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    ratioX = 6;
                    ratioY = 7;
                    cropWidth = 240;
                    cropHeight = 280;
                    break;
                case 3:
                    ratioX = 48;
                    ratioY = 59;
                    cropWidth = 240;
                    cropHeight = 295;
                    break;
                case 4:
                    ratioX = 64;
                    ratioY = 77;
                    cropWidth = 320;
                    cropHeight = 385;
                    break;
                case 5:
                    ratioX = 1;
                    ratioY = 1;
                    cropWidth = 360;
                    cropHeight = 360;
                    break;
                case 6:
                    ratioX = 5;
                    ratioY = 6;
                    cropWidth = 240;
                    cropHeight = 288;
                    break;
                case 7:
                    ratioX = 16;
                    ratioY = 19;
                    cropWidth = 320;
                    cropHeight = 380;
                    break;
                case 8:
                    ratioX = 1;
                    ratioY = 1;
                    cropWidth = 320;
                    cropHeight = 320;
                    break;
                case 9:
                    ratioX = 43;
                    ratioY = 80;
                    cropWidth = 172;
                    cropHeight = 320;
                    break;
                case 10:
                    ratioX = 120;
                    ratioY = 143;
                    cropWidth = 240;
                    cropHeight = 286;
                    break;
                case 11:
                    ratioX = 60;
                    ratioY = 71;
                    cropWidth = 240;
                    cropHeight = 284;
                    break;
                case 12:
                    ratioX = 80;
                    ratioY = 99;
                    cropWidth = 240;
                    cropHeight = 297;
                    break;
                case 13:
                    ratioX = 240;
                    ratioY = 283;
                    cropWidth = 240;
                    cropHeight = 283;
                    break;
                case 14:
                    ratioX = 160;
                    ratioY = 193;
                    cropWidth = 320;
                    cropHeight = 386;
                    break;
                case 15:
                    ratioX = 120;
                    ratioY = 149;
                    cropWidth = 240;
                    cropHeight = 298;
                    break;
                case 16:
                    ratioX = 205;
                    ratioY = 247;
                    cropWidth = 410;
                    cropHeight = 494;
                    break;
                default:
                    ratioX = 1;
                    ratioY = 1;
                    cropWidth = 240;
                    cropHeight = 240;
                    break;
            }
        }

        // Request code 188 is handled in onActivityResult, which reads the cropped file path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .cropImageWideHigh(cropWidth, cropHeight)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .freeStyleCropEnabled(false)
                .withAspectRatio(ratioX, ratioY)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The cropped file becomes the new background (bgUpdate 1). Only the first
                    // selection is used, matching single-selection mode.
                    customizeBean.setBgUpdate(1);
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    Bitmap bitmap = BitmapFactory.decodeFile(list.get(0).getCutPath());
                    saveAndShowTemp(bitmap);
                    break;
                case PUSH_PAPER_REQUEST_CODE:
                    // The edit screen may have changed and saved the settings, so they are read
                    // back from preferences before the preview is refreshed.
                    customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                    setPreviewImg();
                    break;
                case AI_REQUEST_CODE:
                    onImgUrlResult(data.getStringExtra("imgUrl"));
                    break;
            }
        }
    }

    /**
     * Marks the background as changed and shows the loading dialog, which downPic dismisses on
     * success or failure.
     */
    private void onImgUrlResult(String url) {
        customizeBean.setBgUpdate(1);
        LogUtils.e("点击返回的图片路径" + url);
        tipDialog.show();
        downPic(url);
    }

    /**
     * Scales the bitmap to the device resolution, saves it as a size-limited JPEG named "<epoch
     * seconds>Temp" and shows it in both previews. It records the name under
     * "watch_face_paper_temp" for updateFaceBg and sets fileId for AI uploads. On RGB565-BMP
     * devices it also builds a BMP and converts it to PAR.
     */
    private void saveAndShowTemp(Bitmap bitmap) {
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            if (bitmap.getWidth() != idPicBean.getExtraData().getResolutionSize().getWidth()
                    || bitmap.getHeight() != idPicBean.getExtraData().getResolutionSize().getHeight()) {
                bitmap = BitmapUtils.scaleBitmap(bitmap, idPicBean.getExtraData().getResolutionSize().getWidth(), idPicBean.getExtraData().getResolutionSize().getHeight());
            }
        }

        long factorySoftLimitSize = 100 * 1024;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            factorySoftLimitSize = watchFaceBean.getDefaultPaperSize();
        }
        String fileName = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", fileName);
        String filePath = mActivity.getFilesDir() + "/watch face";
        // Leaves 8 KiB of headroom under the paper size but never goes below 8 KiB. The default
        // 100 KiB gives a target of 94208, and a limit of 10 KiB would still give 8192.
        BitmapUtils.compressAndSaveImage(bitmap, filePath, fileName, Math.max(factorySoftLimitSize - 8 * 1024, 8 * 1024));
        fileId = filePath + File.separator + fileName + ".jpg";
        Bitmap bitmap1 = BitmapFactory.decodeFile(filePath + File.separator + fileName + ".jpg");

        previewImg.setImageBitmap(bitmap1);
        referImg.setImageBitmap(bitmap1);

        LogUtils.d("bitmap: " + bitmap.getWidth() + " " + bitmap.getHeight());
        // Fixed sizes per resolution id for the BMP, the same as the crop table for ids 2 to 16.
        // Id 1 is checked on width only, and unknown ids are left as they are.
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 1:
                if (bitmap.getWidth() != 240) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 240);
                }
                break;
            case 2:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 280) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 280);
                }
                break;
            case 3:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 295) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 295);
                }
                break;
            case 4:
                if (bitmap.getWidth() != 320 || bitmap.getHeight() != 385) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 385);
                }
                break;
            case 5:
                if (bitmap.getWidth() != 360 || bitmap.getHeight() != 360) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 360, 360);
                }
                break;
            case 6:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 288) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 288);
                }
                break;
            case 7:
                if (bitmap.getWidth() != 320 || bitmap.getHeight() != 380) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 380);
                }
                break;
            case 8:
                if (bitmap.getWidth() != 320 || bitmap.getHeight() != 320) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 320);
                }
                break;
            case 9:
                if (bitmap.getWidth() != 172 || bitmap.getHeight() != 320) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 172, 320);
                }
                break;
            case 10:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 286) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 286);
                }
                break;
            case 11:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 284) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 284);
                }
                break;
            case 12:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 297) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 297);
                }
                break;
            case 13:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 283) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 283);
                }
                break;
            case 14:
                if (bitmap.getWidth() != 320 || bitmap.getHeight() != 386) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 386);
                }
                break;
            case 15:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 298) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 298);
                }
                break;
            case 16:
                if (bitmap.getWidth() != 410 || bitmap.getHeight() != 494) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 410, 494);
                }
                break;
        }
        int[] imgArray = BitmapUtils.getPicturePixel(bitmap);
        byte[] rgbArray = BitmapUtils.addBMP_RGB_888(imgArray, bitmap.getWidth(), bitmap.getHeight());
        // A BMP file is a 14-byte file header, then a 40-byte info header, then the pixels, so the
        // pixel data starts at offset 54 and the info header at offset 14.
        byte[] headArray = BitmapUtils.addBMPImageHeader(rgbArray.length + 54, 54);
        byte[] infosArray = BitmapUtils.addBMPImageInfosHeader(bitmap.getWidth(), bitmap.getHeight(), rgbArray.length);
        byte[] unitedArray = new byte[rgbArray.length + 54];
        System.arraycopy(headArray, 0, unitedArray, 0, headArray.length);
        System.arraycopy(infosArray, 0, unitedArray, 14, infosArray.length);
        System.arraycopy(rgbArray, 0, unitedArray, 54, rgbArray.length);

        if (AppConfig.getInstance().getDeviceFun().isIs565Bmp()) {
            convertPar(unitedArray);
        }
    }

    /**
     * Decodes the assembled BMP back into a bitmap and starts the PAR size-fitting at quality 100.
     * If decoding fails it returns early, leaving options and the stored PAR bytes as they were.
     */
    private void convertPar(byte[] unitedArray) {
        final Bitmap bmp = BitmapFactory.decodeByteArray(unitedArray, 0, unitedArray.length);
        if (bmp == null) {
            return;
        }
        compressParBitmap = bmp;
        options = 100;
        compressParData(bmp);
    }

    /**
     * Converts the bitmap's raw pixels to PAR and stores the bytes through
     * BitmapUtils.setBmp565Bytes, so the last pass decides what is stored. When the PAR data
     * exceeds the paper size, it recompresses the original at quality 95, 90 and so on down to 5
     * and calls itself again, at most 19 times, leaving options at 0 if nothing fits.
     */
    private void compressParData(Bitmap bmp) {
        byte[] rawData = ImageUtils.getRawImageData(bmp); //Get image pixels
        String result = String.format(Locale.US, "rawImageData.size=%d, (%d, %d), hasAlpha=%s",
                rawData.length, bmp.getWidth(), bmp.getHeight(), bmp.hasAlpha());

        byte[] parData = ParTool.rawToPar(rawData, bmp.getWidth(), bmp.getHeight(), false, false, false);
        BitmapUtils.setBmp565Bytes(parData);
        if (parData != null) {
            result += "\nConvert image to PAR successfully.";
            result += "\nPAR info: size=" + parData.length;
            result += "\nFirst 16 bytes: " + HexUtil.formatHexString(Arrays.copyOfRange(parData, 0, 16));
        } else {
            result += "\nFailed to convert image to PAR.";
        }


        LogUtils.d("convertPar: " + result);

        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);

        // Lower the quality step by step until the PAR data fits the paper size limit
        if (parData != null && parData.length > watchFaceBean.getDefaultPaperSize()) {
            options = options - 5;
            if (options >= 5) {
                bmp = BitmapUtils.compressImageRgb565(compressParBitmap, options);
                compressParData(bmp);
            }
        }
    }

    /**
     * Runs after the watch reports a background update. It promotes the temp JPEG to its final
     * name, which is the temp name without "Temp", and records that name. It then builds the
     * platform's background file and opens WatchFaceTimeEditActivity for the push, whose result
     * returns as PUSH_PAPER_REQUEST_CODE.
     */
    private void updateFaceBg() {
        LogUtils.d("DiyDialFragment: updateFaceBg");

        String srcTempFileName = (String) SpUtils.getData("watch_face_paper_temp", "");
        String srcFileName = srcTempFileName.replace("Temp", "");
        String srcFilePath = mActivity.getFilesDir() + "/watch face/" + srcTempFileName + ".jpg";
        String outFilePaath = mActivity.getFilesDir() + "/watch face/" + srcFileName + ".jpg";
        File src = new File(srcFilePath);
        File dst = new File(outFilePaath);
        // Any old file with the final name is removed first, so the copy starts from an empty
        // file.
        if (dst.exists()) {
            dst.delete();
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(outFilePaath);
            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            fis.close();
            inChannel.close();
            fos.flush();
            fos.close();
            outChannel.close();
            SpUtils.saveData("watch_face_paper", srcFileName);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }

        long factorySoftLimitSize = 100 * 1024;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            factorySoftLimitSize = watchFaceBean.getDefaultPaperSize();
        }


        // Platform 9 takes a PNG, converts it to ezip RGB565 on a worker thread, writes it as the
        // custom background resource and zips the whole "ex" folder into bg_picture.zip. The
        // intent carries no file path in this branch.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            sifliEzipUtil.jpgToPng(outFilePaath, mActivity.getFilesDir() + "/watch face/sifli.png");
            byte[] data = FileUtils.readFile(mActivity.getFilesDir() + "/watch face/sifli.png");
            if (data != null) {
                tipDialog.show();
                new Thread(() -> {
                    final byte[] bytes = sifliEzipUtil.pngToEzip(data, "rgb565", 0, 1);


                    File file = new File(mActivity.getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    if (!file.getParentFile().exists()) {
                        file.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.saveFile(bytes, file);

                    try {
                        FileUtils.ZipFolder(mActivity.getFilesDir() + "/watch face/sifli/ex",
                                mActivity.getFilesDir() + "/watch face/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(mActivity, WatchFaceTimeEditActivity.class);
                    intent.putExtra("isPush", true);
                    intent.putExtra("aboveTime", customizeBean.getAboveTime());
                    intent.putExtra("belowTime", customizeBean.getBelowTime());
                    intent.putExtra("timeX", customizeBean.getTimeX());
                    intent.putExtra("timeY", customizeBean.getTimeY());
                    intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                    intent.putExtra("selectedColor", selectedColor);
                    startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);

                    mActivity.runOnUiThread(() -> tipDialog.dismiss());
                }).start();
            }
        } else {
            File file = null;
            // Platform 2 skips building the bin and passes an empty file path. Every other
            // platform makes a dial bin from the final JPEG.
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap srcBitmap = BitmapFactory.decodeFile(outFilePaath, options);
                // Lower the quality until the buffer fits the paper size limit, but not below 20
                int quality = 100;
                // Lowers the JPEG quality by 5 until the encoded length fits the paper size, but
                // stops at 20, at most 16 steps from 100. At quality 20 the length may still be
                // over the limit. The length is then computed once more at the final quality.
                while (getBufferLength(srcBitmap, quality) > factorySoftLimitSize && quality > 20) {
                    quality -= 5;
                }
                int bufferLen = getBufferLength(srcBitmap, quality);

                LogUtils.e("picSize == " + factorySoftLimitSize + "   bufferLen == " + bufferLen + "   options == " + quality);

                // getPicData fills a buffer of the length that the last getBufferLength call
                // returned, which was made at the final quality just before it.
                int[] outputPic = new int[bufferLen];
                DialGenerateUtils.INSTANCE.getPicData(outputPic, bufferLen);

                byte[] outBuffer;
                String fileName;
                outBuffer = DialGenerateUtils.INSTANCE.getBinBuffer(outputPic);
                fileName = mActivity.getFilesDir() + "/watch face/watchBg.bin";

                file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    // In "rwd" mode each write of file content is synced to storage before write
                    // returns, so the file is complete when the edit screen opens.
                    RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                    raf.write(outBuffer);
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(mActivity, WatchFaceTimeEditActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("filePath", file != null ? file.getAbsolutePath() : "");
            intent.putExtra("aboveTime", customizeBean.getAboveTime());
            intent.putExtra("belowTime", customizeBean.getBelowTime());
            intent.putExtra("timeX", customizeBean.getTimeX());
            intent.putExtra("timeY", customizeBean.getTimeY());
            intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
            intent.putExtra("selectedColor", selectedColor);
            startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the bitmap at the given quality and asks DialGenerateUtils for the encoded length
     * at the device resolution. Each call recompresses from the same source bitmap. The size table
     * matches the gallery crop table, including 410×494 for id 16 and 240×240 by default.
     */
    private int getBufferLength(Bitmap srcBitmap, int options) {
        Bitmap bitmap1 = BitmapUtils.compressImage(srcBitmap, options);

        int[] picPixels = BitmapUtils.getPicturePixel(bitmap1);
        int picWidth, picHeight;

        IdPicBean idPicBean1 = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean1 != null && idPicBean1.getExtraData() != null && idPicBean1.getExtraData().getResolutionSize() != null) {
            picWidth = idPicBean1.getExtraData().getResolutionSize().getWidth();
            picHeight = idPicBean1.getExtraData().getResolutionSize().getHeight();
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    picWidth = 240;
                    picHeight = 280;
                    break;
                case 3:
                    picWidth = 240;
                    picHeight = 295;
                    break;
                case 4:
                    picWidth = 320;
                    picHeight = 385;
                    break;
                case 5:
                    picWidth = 360;
                    picHeight = 360;
                    break;
                case 6:
                    picWidth = 240;
                    picHeight = 288;
                    break;
                case 7:
                    picWidth = 320;
                    picHeight = 380;
                    break;
                case 8:
                    picWidth = 320;
                    picHeight = 320;
                    break;
                case 9:
                    picWidth = 172;
                    picHeight = 320;
                    break;
                case 10:
                    picWidth = 240;
                    picHeight = 286;
                    break;
                case 11:
                    picWidth = 240;
                    picHeight = 284;
                    break;
                case 12:
                    picWidth = 240;
                    picHeight = 297;
                    break;
                case 13:
                    picWidth = 240;
                    picHeight = 283;
                    break;
                case 14:
                    picWidth = 320;
                    picHeight = 386;
                    break;
                case 15:
                    picWidth = 240;
                    picHeight = 298;
                    break;
                case 16:
                    picWidth = 410;
                    picHeight = 494;
                    break;
                default:
                    picWidth = 240;
                    picHeight = 240;
            }
        }
        return DialGenerateUtils.INSTANCE.getPicLen(picPixels, picWidth, picHeight);
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in init and closes a loading dialog that may still be
        // showing, so it does not outlive the fragment.
        EventBus.getDefault().unregister(this);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {
    }

    /**
     * A dropped link closes the loading dialog, so it does not stay up waiting for an ack.
     */
    @Override
    public void onDisConnected() {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onNotifySuccess(String data) {

    }

    @Override
    public void onNotifyFail(String msg) {

    }

    /**
     * Sets the alpha of the host activity's whole window, where 1 is opaque. The popup's dismiss
     * listener sets it back to 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
}
