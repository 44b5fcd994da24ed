/*
 * Lets the user pick and crop a gallery image, type a prompt and choose a style, then submits an
 * image-to-image generation request and polls for its result. After a submit, MyHandler re-runs
 * the status request after the server's waiting time until an image URL comes back, and then shows
 * a finish dialog. The pending task id is kept in SpUtils, so that init can resume polling and the
 * generate button stays disabled while a task is open. A generated or history image can be cropped
 * again; the crop then arrives as a CropPathEvent and is saved, compressed and turned into
 * watch-face background files that are handed to the edit activity. init registers with EventBus
 * and onDestroy unregisters; string events from other screens drive refreshes of quota, history
 * and button state.
 */
package com.brirolor.maswear.function.aidial.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.bean.CreateTypeBean;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.bean.WatchFaceBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.CropPathEvent;
import com.brirolor.maswear.function.aidial.AIPaintActivity;
import com.brirolor.maswear.function.aidial.AiPaintRechargeActivity;
import com.brirolor.maswear.function.aidial.AiWatchFaceEditActivity;
import com.brirolor.maswear.function.aidial.AigcCreateHistoryActivity;
import com.brirolor.maswear.function.aidial.adapter.CreateHistoryAdapter;
import com.brirolor.maswear.function.aidial.adapter.CreateTypeAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.CheckOffBean;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.network.bean.TextToImgBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.DialGenerateUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.brirolor.maswear.utils.GlideEngine;
import com.brirolor.maswear.utils.PhoneDeviceUtil;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.view.dialog.AiTrialOutDialog;
import com.brirolor.maswear.view.dialog.FinishPaintDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sifli.ezip.sifliEzipUtil;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.RcvItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles style-grid taps itself through onItemClick; the history grid gets its own anonymous
 * listener in init.
 */
public class ImgToImgFragment extends BaseFragment implements OnItemClickListener {
   @BindView(R.id.tvRetract)
   TextView tvRetract;

   @BindView(R.id.rcvCreateType)
   RecyclerView rcvCreateType;

   @BindView(R.id.rcvCreateHis)
   RecyclerView rcvCreateHis;

    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.btnCovert)
    Button btnCovert;

    @BindView(R.id.tvEtLength)
    TextView tvEtLength;

    @BindView(R.id.ivUpload)
    ImageView ivUpload;

    @BindView(R.id.tvAdd)
    TextView tvAdd;

    @BindView(R.id.etInputTip)
    EditText etInputTip;

    /**
     * The list the style adapter shows. It is emptied and refilled in place on collapse and
     * expand, so the adapter only needs notifyDataSetChanged.
     */
    private List<CreateTypeBean> createList = new ArrayList<>();

    /**
     * Backup of all five styles, filled once in mockCreate and used to rebuild createList on
     * collapse or expand.
     */
    private List<CreateTypeBean> createListTemp = new ArrayList<>();

    /**
     * At most three items, because the history request asks for page 1 with limit 3; tapping one
     * crops its image.
     */
    private List<CreateTypeBean> historyList = new ArrayList<>();

    private CreateTypeAdapter createTypeAdapter;

    private CreateHistoryAdapter createHistoryAdapter;

    /**
     * Stays null until getAICheckOff answers, and that request is only made once residue drops to
     * 0 or below. Until then the "off" check in click can't block a submit.
     */
    private CheckOffBean checkOffBean;

    /**
     * False while all styles are shown; only setRetractDraw flips it, and true means the grid is
     * collapsed to three.
     */
    private boolean isRetract; //收起更多风格

    /**
     * At -1 the exhausted branch in click doesn't fire while checkOffBean is null, and residue > 0
     * is false, so a submit goes out without the in-progress dialog.
     */
    private int residue = -1;//剩余次数，默认-1；在获取套餐次数时赋值

    /**
     * Style code sent as the "style" parameter. It starts as the first style's code ("106") and
     * changes only in onItemClick.
     */
    private String selStyle;

    /**
     * Last status response, kept so that the "event_click_paint_finish" event can reopen the
     * finish dialog for it.
     */
    private TextToImgBean textToImgBean;

    private QMUITipDialog tipDialog;

    private AiTrialOutDialog aiTrialOutDialog;

    /**
     * Read from shared data in init. Its timing and position values go into the edit activity
     * intent, updateNext sets its bgUpdate to 1, and saveChange sends it to the device.
     */
    private CustomizeWatchFaceBean customizeBean;

    /**
     * Request code for the edit activity. onActivityResult here only switches on CHOOSE_REQUEST,
     * so results with this code pass through super only.
     */
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;

    /**
     * Poll message: obj carries the task id and arg1 the waiting seconds parsed from the server.
     */
    private static final int MSG_CUT_DOWN = 1;

    /**
     * Fires 60 s after a submit to close the in-progress dialog if it is still open.
     */
    private static final int MSG_ONE_MINUTE = 2;

    /**
     * MyHandler holds the fragment only through a weak reference, so pending delayed polls don't
     * keep it reachable.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Empty until saveAndShowTemp runs. After that it holds the absolute path of the compressed
     * jpg that the submit uploads; click treats an empty value as "no image picked".
     */
    private String fileId = "";
    /**
     * Passed unchanged to the edit activity in both updateFaceBg branches; nothing in this class
     * changes it.
     */
    private int selectedColor = 12;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_img_to_img;
    }

    @Override
    protected void init() {
        // Shows used and total as 0 and 0 until getAiartComboUsage replaces them with the real
        // numbers.
        btnCovert.setText(getString(R.string.generate, 0, 0));

        // Must match the unregister in onDestroy; both handleEvent overloads receive events only
        // while registered.
        EventBus.getDefault().register(this);

        etInputTip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the counter, for example "42/100". This watcher doesn't cut the
                // text at 100.
                tvEtLength.setText(String.format("%d/100", s.length()));
            }
        });

        // mockCreate must run before createList.get(0); the default style is the first entry, the
        // one built with select set to true.
        mockCreate();
        selStyle = createList.get(0).getImage();

        //风格
        rcvCreateType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvCreateType.addItemDecoration(new RcvItemDecoration(2, QMUIDisplayHelper.dpToPx(24), getContext().getColor(R.color.trans)));
        createTypeAdapter = new CreateTypeAdapter(R.layout.item_ai_create_type, createList);
        rcvCreateType.setAdapter(createTypeAdapter);
        // Style taps go to this fragment's onItemClick, which moves the selection flag and updates
        // selStyle.
        createTypeAdapter.setOnItemClickListener(this);

        //创作历史
        rcvCreateHis.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvCreateHis.addItemDecoration(new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(25), getContext().getColor(R.color.trans)));
        createHistoryAdapter = new CreateHistoryAdapter(R.layout.item_ai_create_history, historyList);
        rcvCreateHis.setAdapter(createHistoryAdapter);
        createHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Crops the history image from its URL string. start is given the activity, so the
                // crop result goes to the host activity and not to this fragment's
                // onActivityResult.
                startUCrop(historyList.get(position).getImage());
            }
        });


        //创作历史
        getAiartHistoryList();
        //获取用户拥有的套餐次数
        getAiartComboUsage();

        //判断是否有正在生成的图片
        String lastTaskId = SpUtils.getString("key_last_ai_task_id_img");
        // A stored id means an earlier submit hadn't finished. It is polled once right away with
        // needPopFinishPaintDialog false, so completion posts the button event instead of popping
        // a dialog.
        if (!TextUtils.isEmpty(lastTaskId)) {
            getImgToImgTencent(lastTaskId, 0, false);
        }

        // Runs after the resume check and disables the button whenever either the text or the
        // image task id is still stored.
        isBtnCovertEnable();
        tipDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so back can't dismiss the loading dialog.
        tipDialog.setCancelable(false);

        // Loaded after the lists and requests are set up; it is only used later, when a crop
        // result arrives.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);

    }

    /**
     * Enables the button first, then disables it if the text key or the image key holds a task id,
     * so a pending task of either kind blocks a new submit.
     */
    private void isBtnCovertEnable() {
        setBtnCovertEnable(Boolean.TRUE);

        if (!TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text")) ||
                !TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_img"))) {
            setBtnCovertEnable(Boolean.FALSE);
        }
    }

    /**
     * Square crop capped at 400×400 px, written to a file under the app's files dir; the result
     * goes to the host activity with request code 70.
     */
    private void startUCrop(String path) {
        UCrop.of(Uri.parse(path),
                Uri.fromFile(new File(mActivity.getFilesDir() + "testAiPic.png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(getActivity(), 70);
    }

    /**
     * Builds the five fixed styles with indexes 0 to 4. The third argument is the code later sent
     * as "style", and only the first starts selected.
     */
    private void mockCreate() {
        createList.add(new CreateTypeBean(0, getString(R.string.watercolor), "106", true, R.mipmap.bg_create_type_26));
        createList.add(new CreateTypeBean(1, getString(R.string.two_dot_five_d_style), "110", false, R.mipmap.bg_create_type_27));
        createList.add(new CreateTypeBean(2, getString(R.string.japanese_anime), "201", false, R.mipmap.bg_create_type_28));
        createList.add(new CreateTypeBean(3, getString(R.string.american_anime), "202", false, R.mipmap.bg_create_type_29));
        createList.add(new CreateTypeBean(4, getString(R.string.beautiful_ancient_style), "203", false, R.mipmap.bg_create_type_30));
        //创作风格备份
        createListTemp.addAll(createList);
    }

    @OnClick({R.id.tvMore, R.id.tvRetract, R.id.rlUploadPic, R.id.btnCovert})
    public void click(View v) {
        // Dispatches the four ButterKnife-bound clicks.
        switch (v.getId()) {
            case R.id.tvMore:
                showActivity(AigcCreateHistoryActivity.class);
                break;
            case R.id.tvRetract:
                //收起更多风格
                createList.clear();
                // Expanded now, so collapse to the first three. selStyle is left alone, so a
                // selected fourth or fifth style stays in effect while hidden.
                if (!isRetract) {
                    createList.add(createListTemp.get(0));
                    createList.add(createListTemp.get(1));
                    createList.add(createListTemp.get(2));
                    createTypeAdapter.notifyDataSetChanged();
                    setRetractDraw();
                } else {
                    // Collapsed now, so restore all five from the backup.
                    createList.addAll(createListTemp);
                    createTypeAdapter.notifyDataSetChanged();
                    tvRetract.setText(getString(R.string.retract));
                    setRetractDraw();

                }
                break;
            case R.id.rlUploadPic:
                gallery();
                break;
            case R.id.btnCovert:
                //图生图
                if (TextUtils.isEmpty(etInputTip.getText().toString().trim())) {
                    ToastTool.showNormalLong(getContext(), getString(R.string.input_prompt_word_empty));
                } else if (residue <= 0 && checkOffBean != null && TextUtils.equals("off", checkOffBean.getOpen_switch())) {
                    //显示弹窗
                    showAiTrialOutDialog(false);
                } else if (TextUtils.isEmpty(fileId)) {
                    ToastTool.showNormalLong(getContext(), getString(R.string.select_image));
                } else {
                    // With quota left, the dialog opens in its in-progress state with the button
                    // disabled. It is dismissed on completion, on error or after one minute.
                    if (residue > 0) {
                        showAiTrialOutDialog(true);
                    }
                    // fileId is a local file path here; the method uploads that file as multipart.
                    postImgToImgTencent(fileId);
                }

                break;
        }
    }

    /**
     * Flips isRetract and updates the label and arrow together: "my_more" with a down arrow when
     * collapsed, "retract" with an up arrow when expanded.
     */
    private void setRetractDraw() {
        isRetract = !isRetract;
        tvRetract.setText(getString(isRetract ? R.string.my_more : R.string.retract));
        //图片在字的左边
        Drawable drawable = getResources().getDrawable(isRetract ? R.mipmap.arrow_down : R.mipmap.arrow_up);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRetract.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Toggles between the picked-image preview and the add placeholder; saveAndShowTemp calls it
     * with true once the preview bitmap exists.
     */
    public void previewImg(boolean isShow) {
        ivUpload.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivAdd.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvAdd.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the crop output size and aspect ratio. A saved custom resolution wins and is used as
     * both the size and the ratio; otherwise a table keyed by the device's resolution code
     * applies. The starting values are always overwritten by one of the two branches.
     */
    private void gallery() {
        int widthPic = 360;
        int heightPic = 283;
        int x = 2;
        int y = 3;
        IdPicBean idPicData = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // Each getter in the chain is checked, so a half-filled saved bean falls back to the
        // table.
        if (idPicData != null && idPicData.getExtraData() != null && idPicData.getExtraData().getResolutionSize() != null) {
            widthPic = idPicData.getExtraData().getResolutionSize().getWidth();
            heightPic = idPicData.getExtraData().getResolutionSize().getHeight();

            x = idPicData.getExtraData().getResolutionSize().getWidth();
            y = idPicData.getExtraData().getResolutionSize().getHeight();

        } else {
            // Each x:y is width:height reduced. For example 240×280 divided by 40 gives 6:7,
            // 410×494 divided by 2 gives 205:247, and case 13 keeps 240:283 because the two share
            // no factor. getBufferLength repeats this width and height table, so both must change
            // together.
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    widthPic = 240;
                    heightPic = 280;

                    x = 6;
                    y = 7;
                    break;
                case 3:
                    widthPic = 240;
                    heightPic = 295;

                    x = 48;
                    y = 59;
                    break;
                case 4:
                    widthPic = 320;
                    heightPic = 385;

                    x = 64;
                    y = 77;
                    break;
                case 5:
                    widthPic = 360;
                    heightPic = 360;

                    x = 1;
                    y = 1;
                    break;
                case 6:
                    widthPic = 240;
                    heightPic = 288;

                    x = 5;
                    y = 6;
                    break;
                case 7:
                    widthPic = 320;
                    heightPic = 380;

                    x = 16;
                    y = 19;
                    break;
                case 8:
                    widthPic = 320;
                    heightPic = 320;

                    x = 1;
                    y = 1;
                    break;
                case 9:
                    widthPic = 172;
                    heightPic = 320;

                    x = 43;
                    y = 80;
                    break;
                case 10:
                    widthPic = 240;
                    heightPic = 286;

                    x = 120;
                    y = 143;
                    break;
                case 11:
                    widthPic = 240;
                    heightPic = 284;

                    x = 60;
                    y = 71;
                    break;
                case 12:
                    widthPic = 240;
                    heightPic = 297;

                    x = 80;
                    y = 99;
                    break;
                case 13:
                    widthPic = 240;
                    heightPic = 283;

                    x = 240;
                    y = 283;
                    break;
                case 14:
                    widthPic = 320;
                    heightPic = 386;

                    x = 160;
                    y = 193;
                    break;
                case 15:
                    widthPic = 240;
                    heightPic = 298;

                    x = 120;
                    y = 149;
                    break;
                case 16:
                    widthPic = 410;
                    heightPic = 494;

                    x = 205;
                    y = 247;
                    break;
                // Unknown codes fall back to a 240×240 square.
                default:
                    widthPic = 240;
                    heightPic = 240;

                    x = 1;
                    y = 1;
                    break;
            }
        }

        // create(this) routes the result to this fragment's onActivityResult with CHOOSE_REQUEST.
        // Single selection, forced crop at the fixed ratio, no rotation and no camera.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(true)
                // 自定义相册图片加载引擎
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .cropImageWideHigh(widthPic, heightPic)
                .scaleEnabled(true)//裁剪是否可放大缩小图片
                .selectionMode(PictureConfig.SINGLE)
                .freeStyleCropEnabled(false)
                .withAspectRatio(x, y)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored; only RESULT_OK is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Single selection mode, so only index 0 is read. Its cut path points to the
                    // cropped file because crop was enabled.
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    String path = localMedia.get(0).getCutPath();
                    Log.e("TAG", "cutPath: " + path);
                    //保存原图，并且生成预览图
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // Saves a compressed copy, sets fileId and shows the preview.
                    saveAndShowTemp(bitmap);

                    break;

            }
        }
    }

    /**
     * 上传图生图-腾讯
     *
     * @param pic_path 要上传的图片文件路径
     */
    private void postImgToImgTencent(String pic_path) {
        // Builds the common query map plus the task fields, signs every entry present at that
        // point, then passes each value as a separate argument with the image as multipart part
        // "file". Any parameter added after the sign line would not be covered by the signature.
        File file = new File(pic_path);

        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authcode);
        queryMap.put("prompt", etInputTip.getText().toString().trim());
        queryMap.put("resol", "512x512");
        queryMap.put("image", "1234");
        queryMap.put("resolution", "768:768");
        queryMap.put("style", selStyle);

        // Device MAC and name come from the BLE manager and are part of the signed set.
        queryMap.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        queryMap.put("device_name", MBleManager.getInstance().getDeviceName());
        //上面的参数都必须进行签名
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        Log.e("TAG", "postImgToImgBd: " + queryMap.toString());
        // The whole file is sent as the body of the "file" form part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().postImgToImgTencent(queryMap.get("appid"), queryMap.get("lang"),
                        queryMap.get("nonce"), queryMap.get("timestamp"), queryMap.get("authcode"),
                        queryMap.get("prompt"), queryMap.get("resol"), queryMap.get("image"),
                        queryMap.get("resolution"), queryMap.get("style"), queryMap.get("device_mac"),
                        queryMap.get("device_name"), queryMap.get("sign"), body),
                textToImgBean -> {
                    // Drops the response once the fragment is removed, so no views or handler
                    // messages are touched.
                    if (!isAdded()) {
                        return;
                    }

                    //异步接口
                    setBtnCovertEnable(Boolean.FALSE);
                    // Removes any queued poll, so only one task is polled at a time.
                    mHandler.removeMessages(MSG_CUT_DOWN);
                    Message msg = Message.obtain();
                    msg.what = MSG_CUT_DOWN;
                    msg.obj = textToImgBean.getTask_id();
                    // Takes the text before the first "s" of the waiting field, e.g. "15s" becomes
                    // 15, so the first poll runs after 15000 ms. A non-numeric prefix makes
                    // parseInt throw.
                    msg.arg1 = Integer.parseInt(textToImgBean.getWaiting().split("s")[0]);
                    mHandler.sendMessageDelayed(msg, msg.arg1 * 1000L);

                    // Persisting the id lets init resume polling and keeps isBtnCovertEnable
                    // disabling the button until completion clears it.
                    SpUtils.saveString("key_last_ai_task_id_img", textToImgBean.getTask_id());

                    //当前正在AI绘画，1分钟后关闭等待弹窗
                    mHandler.removeMessages(MSG_ONE_MINUTE);
                    // Restarts the one-minute timer that closes the in-progress dialog.
                    mHandler.sendEmptyMessageDelayed(MSG_ONE_MINUTE, 60 * 1000L);
                }, e -> {
                    // On failure the dialog is closed. Code "1002" shows the generic network text
                    // and other ApiException codes show the server's message; any other exception
                    // fails the cast and falls back to the generic text.
                    dismissDlg();
                    try {
                        ApiException apiException = (ApiException) e;
                        if (apiException.getCode().equals("1002")) {
                            ToastTool.showNormalLong(getContext(), R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(getContext(), apiException.getDisplayMessage());
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        ToastTool.showNormalLong(getContext(), R.string.net_error);
                    }
                    Log.e("postImgToImgBd", "====" + e.toString());
                });
    }

    /**
     * Safe to call when no dialog was ever created or it is already closed.
     */
    private void dismissDlg() {
        if (aiTrialOutDialog != null && aiTrialOutDialog.isShowing()) {
            aiTrialOutDialog.dismiss();
        }
    }

    //显示试用结束对话框，isMake 为 true 时显示"生成中"状态
    private void showAiTrialOutDialog(boolean isMake) {
        // A new dialog is built on every call and replaces the field, so dismissDlg and MyHandler
        // only see the latest one.
        aiTrialOutDialog = new AiTrialOutDialog(getContext());
        aiTrialOutDialog.setMyOnClickListener(new AiTrialOutDialog.MyOnClickListener() {
            @Override
            public void onBuy() {
                // The buy action opens the recharge screen; a "event_recharge_pay_success" event
                // later refreshes the quota.
                showActivity(AiPaintRechargeActivity.class);
            }

        });
        aiTrialOutDialog.show();

        // In-progress mode is applied after show(): title, animation, content and a disabled
        // button reading "in painting".
        if (isMake) {
            aiTrialOutDialog.setTitle(getString(R.string.in_painting));
            aiTrialOutDialog.playLvAnimation();
            aiTrialOutDialog.setContent(getString(R.string.xiao_zhi_working_draw));
            aiTrialOutDialog.setBtnText(getString(R.string.in_painting));
            aiTrialOutDialog.setBtnEnabled(Boolean.FALSE);
        }
    }


    //显示生成完毕对话框
    private void showFinishPaintDialog(TextToImgBean textToImgBean) {
        // Needed because "event_click_paint_finish" may arrive before any status response has been
        // stored.
        if (textToImgBean == null) {
            return;
        }

        FinishPaintDialog finishPaintDialog = new FinishPaintDialog(getContext());
        finishPaintDialog.setMyOnClickListener(new FinishPaintDialog.MyOnClickListener() {
            @Override
            public void onPush() {
                // "Push" crops the generated image URL, which starts the same crop-to-background
                // path as a history tap.
                startUCrop(textToImgBean.getImage());
            }

            @Override
            public void onFinish() {
            }
        });
        finishPaintDialog.show();

        // The image URL is set after show().
        finishPaintDialog.setImage(textToImgBean.getImage());
    }


    //风格选择
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clears every flag in the shown list, then sets the tapped one. In the collapsed state
        // positions 0 to 2 are the same as in the backup, so indexes line up.
        for (int i = 0; i < createList.size(); i++) {
            createList.get(i).setSelect(false);
        }

        createList.get(position).setSelect(true);
        createTypeAdapter.notifyDataSetChanged();
        selStyle = createList.get(position).getImage();
    }

    /**
     * 获取ai绘画创作列表
     */
    private void getAiartHistoryList() {

        // Requests page 1 with limit 3, signed like the other calls. A null or empty response
        // returns early and leaves the current items on screen.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();

        Map<String, String> queryMap = Constants.getPubQueryMap();
        //真实参数
        queryMap.put("authcode", authcode); //登录验证码
        queryMap.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        queryMap.put("device_name", MBleManager.getInstance().getDeviceName());
        queryMap.put("limit", String.valueOf(3));
        queryMap.put("page", String.valueOf(1));

        //上面的参数都必须进行签名
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartHistoryList(queryMap), data -> {
            if (data == null || data.getData() == null || data.getData().size() <= 0) {
                return;
            }

            historyList.clear();
            historyList.addAll(data.getData());
            createHistoryAdapter.notifyDataSetChanged();

        }, e -> {
            Log.e("getAiartHistoryList", "====" + e.toString());
        });

    }

    /**
     * 获取用户次数使用量
     */
    private void getAiartComboUsage() {

        // Only authcode is added to the common map before signing.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();

        Map<String, String> queryMap = Constants.getPubQueryMap();
        //真实参数
        queryMap.put("authcode", authcode); //登录验证码

        //上面的参数都必须进行签名
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartComboUsage(queryMap), userComboListBean -> {

            if (userComboListBean == null) {
                return;
            }

            // Shows used and total, for example 3 and 5. residue becomes 5 − 3 = 2; at 0 or below
            // the product switch is queried so click can decide whether to block.
            btnCovert.setText(getString(R.string.generate, userComboListBean.getFreq_used(), userComboListBean.getFreq_total()));
            residue = userComboListBean.getFreq_total() - userComboListBean.getFreq_used();
            if (residue <= 0) {
                getAICheckOff();
            }

        }, e -> {
            Log.e("getAiartComboList", "====" + e.toString());

        });

    }

    /**
     * 获取任务状态及结果-腾讯
     *
     * @param taskId 任务id
     */
    private void getImgToImgTencent(String taskId, int waiting, boolean needPopFinishPaintDialog) {

        // Polls one task's status. A response with an image ends the task; otherwise the next poll
        // is queued after the returned waiting time.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authcode);
        queryMap.put("task_id", taskId);

        queryMap.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        queryMap.put("device_name", MBleManager.getInstance().getDeviceName());

        //上面的参数都必须进行签名
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getImgToImgTencent(queryMap), textToImgBean -> {
            // Stored before the isAdded check, so a later finish event can still show this result.
            this.textToImgBean = textToImgBean;

            if (!isAdded()) {
                return;
            }

            //请求一次用户剩余次数
            getAiartComboUsage();
            //生成图片
            if (textToImgBean != null && !TextUtils.isEmpty(textToImgBean.getImage())) {//生成完毕
                //设置button可点击
                setBtnCovertEnable(Boolean.TRUE);

                dismissDlg();
                //弹出生成完毕对话框
                if (needPopFinishPaintDialog) {
                    showFinishPaintDialog(textToImgBean);
                } else {
                    EventBus.getDefault().post("event_update_btn_enable");
                    ((AIPaintActivity) getActivity()).setTipStyle(2);
                }

                // After completion the history is refreshed and the stored id is cleared, so the
                // button stays enabled on later checks.
                getAiartHistoryList();
                //制图完成，本次任务结束，删除任务ID
                SpUtils.saveString("key_last_ai_task_id_img", "");
            } else {
                ((AIPaintActivity) getActivity()).setTipStyle(1);
                //未生成，启动倒计时，继续获取制图
                mHandler.removeMessages(MSG_CUT_DOWN);
                Message msg = Message.obtain();
                msg.what = MSG_CUT_DOWN;
                msg.obj = textToImgBean.getTask_id();
                msg.arg1 = Integer.parseInt(textToImgBean.getWaiting().split("s")[0]);
                mHandler.sendMessageDelayed(msg, msg.arg1 * 1000);
            }

        }, e -> {
            // Errors after removal are ignored. Otherwise the dialog closes, the button event is
            // posted, tip style 0 is set, and an ApiException message is shown if the cast works.
            if (!isAdded()) {
                return;
            }

            dismissDlg();
            SpUtils.saveString("key_last_ai_task_id_img", "");
            EventBus.getDefault().post("event_update_btn_enable");
            ((AIPaintActivity) getActivity()).setTipStyle(0);

            Log.e("getImgToImgBd", "====" + e.toString());
            try {
                ApiException apiException = (ApiException) e;
                ToastTool.showNormalLong(getContext(), apiException.getDisplayMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
    }

    /**
     * 查询AIGC产品开关
     */
    private void getAICheckOff() {

        // Sends app name, version name and phone brand, signed. The answer is stored for click and
        // also posted on EventBus for other subscribers.
        Map<String, String> queryMap = Constants.getPubQueryMap();

        //真实参数
        queryMap.put("name", getString(R.string.app_name));
        queryMap.put("version", getAppVersion());
        queryMap.put("brand", PhoneDeviceUtil.getDeviceBrand());

        //上面的参数都必须进行签名
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartCheckOff(queryMap), checkOffBean -> {
            this.checkOffBean = checkOffBean;

            if (checkOffBean != null) {
                EventBus.getDefault().post(checkOffBean);
            }
        }, e -> {
            Log.e("getAICheckOff", "====" + e.toString());
        });
    }

    //获取版本号

    public String getAppVersion() {

        String version = "";

        try {
            Context context = getContext().getApplicationContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy; removing MSG_CUT_DOWN stops further status polls
        // from this fragment.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
        mHandler.removeMessages(MSG_CUT_DOWN);
    }

    // 在主线程处理 String 事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String tag) {
        if (TextUtils.equals("event_recharge_pay_success", tag)) {
            getAiartComboUsage();
        } else if (TextUtils.equals("event_click_paint_finish", tag)) {
            showFinishPaintDialog(textToImgBean);
        } else if (TextUtils.equals("event_update_btn_enable", tag)) {
            isBtnCovertEnable();
        } else if ("event_history_delete".equals(tag)) {
            //刷新创作历史
            getAiartHistoryList();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CropPathEvent event) {
        // Only crop events of type 2 are handled here; others are ignored.
        if (2 == event.getType()) {
            updateNext(event.getPath());
        }
    }

    //裁剪结束 拿到图片保存 下一步
    private void updateNext(String path) {
        customizeBean.setBgUpdate(1);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        //保存原图，并且生成预览图
        saveAndShowTemp(bitmap);
        //更新图片
        updateFaceBg();
    }

    /**
     * Writes the custom watch-face command only when BLE is idle; otherwise nothing is sent and
     * nothing is retried.
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * Scales the bitmap to the saved custom resolution when one exists and the size differs,
     * compresses it to a byte budget under the app's "watch face" dir, records the temp name, sets
     * fileId and shows the preview.
     */
    private void saveAndShowTemp(Bitmap bitmap) {
        Bitmap srcScaleBitmap = bitmap;

        IdPicBean idPicData = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);

        if (idPicData != null && idPicData.getExtraData() != null && idPicData.getExtraData().getResolutionSize() != null) {
            if (bitmap.getWidth() != idPicData.getExtraData().getResolutionSize().getWidth() || bitmap.getHeight() != idPicData.getExtraData().getResolutionSize().getHeight()) {
                srcScaleBitmap = BitmapUtils.scaleBitmap(bitmap, idPicData.getExtraData().getResolutionSize().getWidth(), idPicData.getExtraData().getResolutionSize().getHeight());
            }
        }

        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // Default budget 100 KiB = 102400 bytes, replaced by the watch face setting's default
        // paper size when that is saved.
        long picSize = 1024 * 100;
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }

        // Seconds since the epoch plus "Temp", so updateFaceBg can get the final name by removing
        // "Temp".
        String picName = (System.currentTimeMillis() / 1000) + "Temp";

        SpUtils.saveData("watch_face_paper_temp", picName);
        String path = mActivity.getFilesDir() + "/watch face";
        // Budget is picSize − 8192 with a floor of 8192. For example 102400 gives 94208, and any
        // picSize up to 16384 gives 8192.
        BitmapUtils.compressAndSaveImage(srcScaleBitmap, path, picName, Math.max(picSize - 8192, 8192));

        // Built from the same directory, name and ".jpg" extension that the preview decode below
        // reads.
        fileId = path + File.separator + picName + ".jpg";

        //预览图
        Bitmap previewBitmap = BitmapFactory.decodeFile(path + File.separator + picName + ".jpg");
        previewImg(true);
        ivUpload.setImageBitmap(previewBitmap);

    }


    //开始更新表盘背景
    private void updateFaceBg() {
        LogUtils.d("ImgToImgFragment: updateFaceBg");

        String temp = (String) SpUtils.getData("watch_face_paper_temp", "");

        // For example "<seconds>Temp" becomes "<seconds>", both stored as ".jpg" in the same
        // folder.
        String name = temp.replace("Temp", "");
        File source = new File(mActivity.getFilesDir() + "/watch face" + File.separator + temp + ".jpg");

        File target = new File(mActivity.getFilesDir() + "/watch face" + File.separator + name + ".jpg");

        // An old file with the final name is removed before the copy.
        if (target.exists()) {
            target.delete();
        }

        try (FileInputStream fi = new FileInputStream(source);
             FileOutputStream fo = new FileOutputStream(target);
             FileChannel sourceChannel = fi.getChannel();
             FileChannel targetChannel = fo.getChannel()) {

            // Copies the whole file through channels. An IOException is printed and nothing more
            // is done.
            sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);
            SpUtils.saveData("watch_face_paper", name);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Same budget rule as saveAndShowTemp: 102400 bytes unless the setting supplies its
        // default paper size.
        WatchFaceBean bean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize = 1024 * 100;
        if (bean != null) {
            picSize = bean.getDefaultPaperSize();
        }

        // Platform 9 path: jpg to png, then on a background thread png to ezip in rgb565, written
        // as a bin under sifli/ex/resource. The ex folder is zipped to bg_picture.zip and the edit
        // activity is opened. If the png can't be read, nothing opens.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            String imgPath = mActivity.getFilesDir() + File.separator + "watch face" + File.separator + "sifli.png";
            sifliEzipUtil.jpgToPng(target.getAbsolutePath(), imgPath);
            byte[] file = FileUtils.readFile(imgPath);
            if (file != null) {
                new Thread(() -> {
                    byte[] result = sifliEzipUtil.pngToEzip(file, "rgb565", 0, 1);
                    String binPath = mActivity.getFilesDir() + File.separator + "watch face" + File.separator + "sifli" + File.separator + "ex" + File.separator + "resource" + File.separator + "ex_clock_custom_bg.bin";
                    File watchFaceFile = new File(binPath);
                    if (!watchFaceFile.getParentFile().exists()) {
                        watchFaceFile.mkdirs();
                    }
                    // Removes a previous bin so saveFile writes a new one.
                    if (watchFaceFile.exists()) {
                        watchFaceFile.delete();
                    }
                    FileUtils.saveFile(result, watchFaceFile);
                    try {
                        FileUtils.ZipFolder(mActivity.getFilesDir() + File.separator + "watch face" + File.separator + "sifli" + File.separator + "ex", mActivity.getFilesDir() + File.separator + "watch face" + File.separator + "bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //打开编辑界面
                    Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
                    intent.putExtra("isPush", false);
                    intent.putExtra("aboveTime", customizeBean.getAboveTime());
                    intent.putExtra("belowTime", customizeBean.getBelowTime());
                    intent.putExtra("timeX", customizeBean.getTimeX());
                    intent.putExtra("timeY", customizeBean.getTimeY());
                    intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                    intent.putExtra("selectedColor", selectedColor);
                    startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);

                }).start();
            }
        } else {
            File watchFaceFile = null;
            // Platforms other than 2 get a bin file; platform 2 skips it and the edit activity
            // receives an empty "filePath".
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bitmap = BitmapFactory.decodeFile(target.getAbsolutePath(), options);

                int options2 = 100;

                // Lowers JPEG quality in steps of 5 from 100 while the computed length is over
                // budget, stopping at 20. At most 16 steps run, and the result at quality 20 may
                // still be over budget.
                while (getBufferLength(bitmap, options2) > picSize && options2 > 20) {
                    options2 -= 5;
                }

                //生成bin文件
                int bufferLen = getBufferLength(bitmap, options2);

                LogUtils.e("picSize == " + picSize + "   bufferLen == " + bufferLen + "   options == " + options2);

                int[] rgb = new int[bufferLen];
                DialGenerateUtils.INSTANCE.getPicData(rgb, bufferLen);
                byte[] data = DialGenerateUtils.INSTANCE.getBinBuffer(rgb);

                watchFaceFile = new File(mActivity.getFilesDir() + File.separator + "watch face" + File.separator + "watchBg" + ".bin");
                if (watchFaceFile.exists()) {
                    watchFaceFile.delete();
                }
                try {
                    // Mode "rwd" makes each content write go to storage synchronously; a failure
                    // is only printed and the intent still carries the path.
                    RandomAccessFile accessFile = new RandomAccessFile(watchFaceFile, "rwd");

                    accessFile.write(data);

                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //打开编辑界面
            Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            intent.putExtra("filePath", watchFaceFile != null ? watchFaceFile.getAbsolutePath() : "");
            intent.putExtra("aboveTime", customizeBean.getAboveTime());
            intent.putExtra("belowTime", customizeBean.getBelowTime());
            intent.putExtra("timeX", customizeBean.getTimeX());
            intent.putExtra("timeY", customizeBean.getTimeY());
            intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
            intent.putExtra("selectedColor", selectedColor);
            startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);


        }

    }

    /**
     * Compresses the bitmap at the given quality, reads its pixels and asks DialGenerateUtils for
     * the encoded length at the device's width and height. Prefs are read and the image
     * recompressed on every call, so each step of the quality loop pays that cost.
     */
    private int getBufferLength(Bitmap bitmap, int options) {
        int[] rgb = BitmapUtils.getPicturePixel(BitmapUtils.compressImage(bitmap, options));

        // Always overwritten below. The table must match the widthPic and heightPic table in
        // gallery, so the length is computed at the size that was cropped.
        int width = 360;
        int height = 283;
        IdPicBean idPicData = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicData != null && idPicData.getExtraData() != null && idPicData.getExtraData().getResolutionSize() != null) {

            width = idPicData.getExtraData().getResolutionSize().getWidth();
            height = idPicData.getExtraData().getResolutionSize().getHeight();

        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    width = 240;
                    height = 280;
                    break;
                case 3:
                    width = 240;
                    height = 295;
                    break;
                case 4:
                    width = 320;
                    height = 385;
                    break;
                case 5:
                    width = 360;
                    height = 360;
                    break;
                case 6:
                    width = 240;
                    height = 288;
                    break;
                case 7:
                    width = 320;
                    height = 380;
                    break;
                case 8:
                    width = 320;
                    height = 320;
                    break;
                case 9:
                    width = 172;
                    height = 320;
                    break;
                case 10:
                    width = 240;
                    height = 286;
                    break;
                case 11:
                    width = 240;
                    height = 284;
                    break;
                case 12:
                    width = 240;
                    height = 297;
                    break;
                case 13:
                    width = 240;
                    height = 283;
                    break;
                case 14:
                    width = 320;
                    height = 386;
                    break;
                case 15:
                    width = 240;
                    height = 298;
                    break;
                case 16:
                    width = 410;
                    height = 494;
                    break;
                default:
                    width = 240;
                    height = 240;
                    break;
            }
        }

        return DialGenerateUtils.INSTANCE.getPicLen(rgb, width, height);
    }

    /**
     * Runs poll and timeout messages and drops them once the fragment has been collected.
     */
    private static class MyHandler extends Handler {

        WeakReference weakReference;

        public MyHandler(ImgToImgFragment fragment) {
            weakReference = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            // A collected fragment makes every later message a no-op.
            ImgToImgFragment fragment = (ImgToImgFragment) weakReference.get();
            if (fragment == null) {
                return;
            }

            // Handler-driven polls pass true, so a finished task pops the finish dialog.
            if (msg.what == MSG_CUT_DOWN) {
                //启动倒计时，检查制图任务是否完成
                fragment.getImgToImgTencent((String) msg.obj, msg.arg1, true);
            } else if (msg.what == MSG_ONE_MINUTE) {
                //当前AI绘制时间超过一分钟，关闭loading弹窗
                if (fragment.aiTrialOutDialog != null && fragment.aiTrialOutDialog.isShowing()) {
                    // Only acts while the in-progress dialog is still showing: closes it and sets
                    // tip style 1 on the host AIPaintActivity.
                    fragment.dismissDlg();
                    //设置界面的提示语
                    ((AIPaintActivity) fragment.getActivity()).setTipStyle(1);
                }
            }


        }
    }

    /**
     * Every enable and disable goes through here: submit, completion and isBtnCovertEnable.
     */
    private void setBtnCovertEnable(boolean isEnable) {
        btnCovert.setEnabled(isEnable);
    }

}
