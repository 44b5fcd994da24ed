/*
 * Runs the text-to-image screen and can turn a chosen result into a watch-face background. The
 * user types a prompt, picks a style from a grid that can be collapsed, and submits; the server
 * returns a task id and a waiting time. The task id is kept under "key_last_ai_task_id_text", and
 * MyHandler polls again after each wait until an image arrives, which clears the id and re-enables
 * the generate button. The combo-usage call fills residue, and once the quota is used up it
 * fetches the check-off switch that can block drawing. Picking a history or finished image opens
 * UCrop; a CropPathEvent of type 1 then scales, saves and encodes the picture for the device
 * platform and opens AiWatchFaceEditActivity.
 */
package com.brirolor.maswear.function.aidial.fragment;

import android.app.Activity;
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
import com.brirolor.maswear.network.bean.ComboUsageBean;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.network.bean.PageData;
import com.brirolor.maswear.network.bean.TextToImgBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.DialGenerateUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.brirolor.maswear.utils.PhoneDeviceUtil;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.view.dialog.AiTrialOutDialog;
import com.brirolor.maswear.view.dialog.FinishPaintDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文生图
 */

public class TextToImgFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Message codes for MyHandler. MSG_CUT_DOWN carries the task id in obj and the last waiting
     * seconds in arg1, and triggers the next poll. MSG_ONE_MINUTE closes the "in painting" dialog
     * if it is still open 60 s after a submit.
     */
    private static final int MSG_CUT_DOWN = 1;
    private static final int MSG_ONE_MINUTE = 2;   //1分钟

    @BindView(R.id.rcvCreateHis)
    RecyclerView rcvCreateHis;
    @BindView(R.id.rcvCreateType)
    RecyclerView rcvCreateType;
    @BindView(R.id.tvEtLength)
    TextView tvEtLength;
    @BindView(R.id.btnCovert)
    Button btnCovert;
    @BindView(R.id.etInputTip)
    EditText etInputTip;
    @BindView(R.id.tvRetract)
    TextView tvRetract;

    /**
     * Style entries currently shown in rcvCreateType; the tvRetract toggle shrinks it to the first
     * three entries or restores all of them.
     */
    private List<CreateTypeBean> createList = new ArrayList<>();
    private CreateTypeAdapter createTypeAdapter;
    /**
     * Full list of styles built once in mockCreate. It holds the same bean objects as createList,
     * so selection flags set on the visible list survive collapsing and expanding.
     */
    private List<CreateTypeBean> createListTemp = new ArrayList<>();
    private CreateHistoryAdapter createHistoryAdapter;
    private List<CreateTypeBean> historyList = new ArrayList<>();
    /**
     * Style code sent as the "style" parameter; it comes from CreateTypeBean.getImage() of the
     * selected entry, not from an image.
     */
    private String selStyle;
    /**
     * Remaining generations (freq_total minus freq_used). It stays -1 until the first usage
     * response arrives, so a click before then takes the "no quota" branch and submits without the
     * progress dialog.
     */
    private int residue = -1;
    /**
     * Each delayed MSG_CUT_DOWN sent here leads to one status poll.
     */
    private Handler mHandler = new MyHandler(this);
    private AiTrialOutDialog aiTrialOutDialog;
    private TextToImgBean textToImgBean;
    private CheckOffBean checkOffBean;
    /**
     * False while all styles are shown; setRetractDraw flips it and updates the toggle's label and
     * arrow to match.
     */
    private boolean isRetract;
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Absolute path of the last compressed jpg written by saveAndShowTemp.
     */
    private String fileId = "";
    /**
     * Colour index passed unchanged to AiWatchFaceEditActivity as "selectedColor".
     */
    private int selectedColor = 12;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_text_to_img;
    }

    /**
     * Builds the UI and starts loading. The style list must be filled before selStyle reads entry
     * 0, the pre-selected "000" style. History and quota are fetched at once. If a task id is
     * still stored, its status is polled with isDlg false, so on completion the activity's tip
     * changes instead of a dialog opening. The button is disabled while any task is pending.
     */
    @Override
    protected void init() {
        btnCovert.setText(getString(R.string.generate, 0, 0));
        EventBus.getDefault().register(this);
        etInputTip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 100; this watcher only displays the count and does
                // not cut the text.
                tvEtLength.setText(String.format("%d/100", editable.length()));
            }
        });
        mockCreate();
        selStyle = createList.get(0).getImage();

        rcvCreateType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvCreateType.addItemDecoration(new RcvItemDecoration(2, QMUIDisplayHelper.dpToPx(24), getContext().getColor(R.color.trans)));
        createTypeAdapter = new CreateTypeAdapter(R.layout.item_ai_create_type, createList);
        rcvCreateType.setAdapter(createTypeAdapter);
        createTypeAdapter.setOnItemClickListener(this);

        rcvCreateHis.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvCreateHis.addItemDecoration(new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(25), getContext().getColor(R.color.trans)));
        createHistoryAdapter = new CreateHistoryAdapter(R.layout.item_ai_create_history, historyList);
        rcvCreateHis.setAdapter(createHistoryAdapter);
        createHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Crops the tapped history image straight away; history items are never selected
                // like style items.
                startUCrop(historyList.get(position).getImage());
            }
        });
        getAiartHistoryList();
        getAiartComboUsage();
        String lastTaskId = SpUtils.getString("key_last_ai_task_id_text");
        if (!TextUtils.isEmpty(lastTaskId)) {
            getTextToImgTencent(lastTaskId, 0, false);
        }
        isBtnCovertEnable();
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
    }


    /**
     * Enables the generate button, then disables it again if a text task or an image task id is
     * still stored. Either pending key blocks a new submit.
     */
    private void isBtnCovertEnable() {
        setBtnCovertEnable(true);
        //是否有未完成任务
        if (!TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_text")) ||
                !TextUtils.isEmpty(SpUtils.getString("key_last_ai_task_id_img"))) {
            setBtnCovertEnable(false);
        }
    }

    /**
     * Opens UCrop with a square aspect ratio and a result of at most 400x400. The activity
     * receives the result under request code 69, not this fragment.
     */
    private void startUCrop(String url) {
        UCrop.of(Uri.parse(url), Uri.fromFile(new File(mActivity.getFilesDir() + "testAiPic.png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(getActivity(), 69);
    }

    /**
     * Fills the style grid. The first entry is the only one created selected, which matches
     * selStyle being set from index 0 in init. The third argument is the style code later sent to
     * the server. createListTemp keeps the full copy that the collapse toggle restores from.
     */
    private void mockCreate() {
        createList.add(new CreateTypeBean(0, getString(R.string.unrestricted_style), "000", true, R.mipmap.bg_create_type_default));
        createList.add(new CreateTypeBean(1, getString(R.string.ink_wash_painting), "101", false, R.mipmap.bg_create_type_1));
        createList.add(new CreateTypeBean(2, getString(R.string.conceptual_art), "102", false, R.mipmap.bg_create_type_2));
        createList.add(new CreateTypeBean(3, getString(R.string.oil_Painting_one), "103", false, R.mipmap.bg_create_type_3));
        createList.add(new CreateTypeBean(4, getString(R.string.oil_Painting_two), "118", false, R.mipmap.bg_create_type_4));
        createList.add(new CreateTypeBean(5, getString(R.string.watercolor), "104", false, R.mipmap.bg_create_type_5));
        createList.add(new CreateTypeBean(6, getString(R.string.pixel_art), "105", false, R.mipmap.bg_create_type_6));
        createList.add(new CreateTypeBean(7, getString(R.string.thick_coating_style), "106", false, R.mipmap.bg_create_type_7));
        createList.add(new CreateTypeBean(8, getString(R.string.illustration), "107", false, R.mipmap.bg_create_type_8));
        createList.add(new CreateTypeBean(9, getString(R.string.paper_cuttings_style), "108", false, R.mipmap.bg_create_type_9));
        createList.add(new CreateTypeBean(10, getString(R.string.impressionism_one), "109", false, R.mipmap.bg_create_type_10));
        createList.add(new CreateTypeBean(11, getString(R.string.impressionism_two), "119", false, R.mipmap.bg_create_type_11));
        createList.add(new CreateTypeBean(12, getString(R.string.two_dot_five_d_style), "110", false, R.mipmap.bg_create_type_12));
        createList.add(new CreateTypeBean(13, getString(R.string.classical_portrait_painting), "111", false, R.mipmap.bg_create_type_13));
        createList.add(new CreateTypeBean(14, getString(R.string.black_white_sketching), "112", false, R.mipmap.bg_create_type_14));
        createList.add(new CreateTypeBean(15, getString(R.string.cyberpunk), "113", false, R.mipmap.bg_create_type_15));
        createList.add(new CreateTypeBean(16, getString(R.string.science_fiction_style), "114", false, R.mipmap.bg_create_type_16));
        createList.add(new CreateTypeBean(17, getString(R.string.dark_style), "115", false, R.mipmap.bg_create_type_17));
        createList.add(new CreateTypeBean(18, getString(R.string.three_d_style), "116", false, R.mipmap.bg_create_type_18));
        createList.add(new CreateTypeBean(19, getString(R.string.vaporwave), "117", false, R.mipmap.bg_create_type_19));
        createList.add(new CreateTypeBean(20, getString(R.string.japanese_anime), "201", false, R.mipmap.bg_create_type_20));
        createList.add(new CreateTypeBean(21, getString(R.string.monster_style), "202", false, R.mipmap.bg_create_type_21));
        createList.add(new CreateTypeBean(22, getString(R.string.beautiful_ancient_style), "203", false, R.mipmap.bg_create_type_22));
        createList.add(new CreateTypeBean(23, getString(R.string.retro_anime), "204", false, R.mipmap.bg_create_type_23));
        createList.add(new CreateTypeBean(24, getString(R.string.game_cartoon_hand_drawn), "301", false, R.mipmap.bg_create_type_24));
        createList.add(new CreateTypeBean(25, getString(R.string.universal_realistic_style), "401", false, R.mipmap.bg_create_type_25));
        createListTemp.addAll(createList);
    }

    /**
     * Dispatches the three clickable views. For btnCovert, an empty prompt or an unset style stops
     * with a toast. With no quota left and the server switch "off", the screen is closed. With
     * quota left, the progress dialog opens before the request. With no quota but the switch not
     * "off" (or not yet fetched), the request goes out with no dialog.
     */
    @OnClick({R.id.btnCovert, R.id.tvRetract, R.id.tvMore})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnCovert:
                if (TextUtils.isEmpty(etInputTip.getText().toString().trim())) {
                    ToastTool.showNormalLong(getContext(), getString(R.string.input_prompt_word_empty));
                    return;
                }
                if (TextUtils.isEmpty(selStyle)) {
                    ToastTool.showNormalLong(getContext(), getString(R.string.creation_type_empty));
                    return;
                }
                if (residue <= 0) {
                    if (checkOffBean != null && TextUtils.equals("off", checkOffBean.getOpen_switch())) {
                        ToastTool.showNormalLong(getContext(), getString(R.string.number_ai_drawing_exhausted));
                        mActivity.onBackPressed();
                        return;
                    }
                }
                if (residue > 0) {
                    showAiTrialOutDialog(true);
                }
                getTextToImgTencent();
                break;
            case R.id.tvRetract:
                createList.clear();
                // Collapsing keeps only indexes 0 to 2 of the full list. If the selected style is
                // further down, it stays in selStyle but is not visible.
                if (!isRetract) {
                    createList.add(createListTemp.get(0));
                    createList.add(createListTemp.get(1));
                    createList.add(createListTemp.get(2));
                    createTypeAdapter.notifyDataSetChanged();
                    setRetractDraw();
                } else {
                    createList.addAll(createListTemp);
                    createTypeAdapter.notifyDataSetChanged();
                    // setRetractDraw runs next and flips isRetract back to false, which sets this
                    // same label again together with the up arrow.
                    tvRetract.setText(getString(R.string.retract));
                    setRetractDraw();
                }
                break;
            case R.id.tvMore:
                showActivity(AigcCreateHistoryActivity.class);
                break;
        }
    }

    /**
     * Submits a new generation task with a fixed 768:768 resolution, the trimmed prompt, the
     * chosen style and the connected device's address and name. On success the button stays
     * disabled, the task id is persisted so a restart can resume polling, and the first poll is
     * scheduled after the server's wait. A one-minute timeout is also armed for the progress
     * dialog.
     */
    private void getTextToImgTencent() {
        String token = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", token);
        map.put("prompt", etInputTip.getText().toString().trim());
        map.put("resolution", "768:768");
        map.put("style", selStyle);
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        // The sign is computed from the parameters already in the map and added last, so any new
        // parameter must be put in before this line.
        String str = SignUtils.getSign(map, true);
        map.put("sign", str);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postTextToImgTencent(map),
                tencentBean -> {
                    // A removed fragment has no usable views, so the result is dropped and no
                    // poll is scheduled.
                    if (!isAdded()) {
                        return;
                    }
                    //提交任务后，无论结果如何，都隐藏
                    setBtnCovertEnable(false);

                    // Clears any earlier pending poll, so only one poll chain runs at a time.
                    mHandler.removeMessages(MSG_CUT_DOWN);
                    Message message = Message.obtain();
                    message.what = MSG_CUT_DOWN;
                    message.obj = tencentBean.getTask_id();
                    //把 "0000s" 中的 s 去掉
                    message.arg1 = Integer.parseInt(tencentBean.getWaiting().split("s")[0]);
                    // Example: waiting "12s" splits to "12", arg1 becomes 12 and the poll fires
                    // after 12 * 1000 = 12000 ms. arg1 is stored so the handler can pass it back
                    // in.
                    mHandler.sendMessageDelayed(message, message.arg1 * 1000L);
                    SpUtils.saveString("key_last_ai_task_id_text", tencentBean.getTask_id());

                    mHandler.removeMessages(MSG_ONE_MINUTE);
                    mHandler.sendEmptyMessageDelayed(MSG_ONE_MINUTE, 60 * 1000L);
                }, e -> {
                    // Closes the progress dialog. Code "1002" maps to the generic network message.
                    // Any other ApiException shows its own display text. An error that is not an
                    // ApiException fails the cast, lands in the catch and also shows the network
                    // message.
                    dismissDlg();
                    try {
                        final ApiException ex = (ApiException) e;
                        if (ex.getCode().equals("1002")) {
                            ToastTool.showNormalLong(getContext(), R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(getContext(), ex.getDisplayMessage());
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        ToastTool.showNormalLong(getContext(), R.string.net_error);
                    }
                    Log.e("postTextToImgBd", "====" + e.toString());
                });
    }

    private void dismissDlg() {
        if (aiTrialOutDialog != null && aiTrialOutDialog.isShowing()) {
            aiTrialOutDialog.dismiss();
        }
    }

    /**
     * Flips isRetract and redraws the toggle. Collapsed shows "my_more" with a down arrow,
     * expanded shows "retract" with an up arrow. Bounds are set from the drawable's minimum size
     * because setCompoundDrawables does not size it.
     */
    private void setRetractDraw() {
        isRetract = !isRetract;
        tvRetract.setText(getString(isRetract ? R.string.my_more : R.string.retract));
        Drawable drawable = getResources().getDrawable(isRetract ? R.mipmap.arrow_down : R.mipmap.arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRetract.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Builds a fresh dialog on every call and replaces the field, so dismissDlg and the one-minute
     * timeout only reach the latest one. With result true it becomes a busy state: animation
     * playing, button reading "in painting" and disabled. The buy callback opens the recharge
     * screen.
     */
    private void showAiTrialOutDialog(boolean result) {
        aiTrialOutDialog = new AiTrialOutDialog(getContext());
        aiTrialOutDialog.setMyOnClickListener(new AiTrialOutDialog.MyOnClickListener() {
            @Override
            public void onBuy() {
                showActivity(AiPaintRechargeActivity.class);
            }
        });
        aiTrialOutDialog.show();
        if (result) {
            aiTrialOutDialog.setTitle(getString(R.string.in_painting));
            aiTrialOutDialog.playLvAnimation();
            aiTrialOutDialog.setContent(getString(R.string.xiao_zhi_working_draw));
            aiTrialOutDialog.setBtnText(getString(R.string.in_painting));
            aiTrialOutDialog.setBtnEnabled(false);
        }
    }

    /**
     * Shows the finished image. Push starts the UCrop step for that image; finish does nothing
     * beyond the dialog's own handling. A null bean, e.g. before any poll has returned, shows
     * nothing.
     */
    private void showFinishPaintDialog(TextToImgBean bean) {
        if (bean == null) {
            return;
        }
        FinishPaintDialog finishPaintDialog = new FinishPaintDialog(getContext());
        finishPaintDialog.setMyOnClickListener(new FinishPaintDialog.MyOnClickListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onPush() {
                startUCrop(bean.getImage());
            }
        });
        finishPaintDialog.show();
        finishPaintDialog.setImage(bean.getImage());
    }

    /**
     * Single choice: every visible entry is cleared before the tapped one is marked, and the whole
     * grid is redrawn. position indexes createList, the visible list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        for (int i = 0; i < createList.size(); i++) {
            createList.get(i).setSelect(false);
        }
        createList.get(position).setSelect(true);
        createTypeAdapter.notifyDataSetChanged();
        selStyle = createList.get(position).getImage();
    }

    /**
     * Loads page 1 with a limit of 3 for the history grid. An empty or missing page leaves the old
     * items shown instead of clearing them, and errors are only logged.
     */
    private void getAiartHistoryList() {
        String token = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", token);
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        map.put("limit", String.valueOf(3));
        map.put("page", String.valueOf(1));
        String str = SignUtils.getSign(map, true);
        map.put("sign", str);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartHistoryList(map),
                (PageData<CreateTypeBean> bean) -> {
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        historyList.clear();
                        historyList.addAll(bean.getData());
                        createHistoryAdapter.notifyDataSetChanged();
                    }
                }, e -> {
                    Log.e("getAiartHistoryList", "====" + e.toString());
                });
    }

    /**
     * Refreshes the quota label as used/total. Example: total 10, used 7 gives residue 3. At 0 or
     * below, the check-off switch is fetched so the next click can decide whether to close the
     * screen.
     */
    private void getAiartComboUsage() {
        String token = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", token);
        String str = SignUtils.getSign(map, true);
        map.put("sign", str);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartComboUsage(map),
                (ComboUsageBean bean) -> {
                    if (bean != null) {
                        btnCovert.setText(getString(R.string.generate, bean.getFreq_used(), bean.getFreq_total()));
                        residue = bean.getFreq_total() - bean.getFreq_used();
                        if (residue <= 0) {
                            getAICheckOff();
                        }
                    }
                }, e -> {
                    Log.e("getAiartComboList", "====" + e.toString());
                });
    }

    /**
     * Sends the app name, version name and phone brand. The response is kept for the click handler
     * even when null, and a non-null result is also posted on EventBus.
     */
    private void getAICheckOff() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("name", getString(R.string.app_name));
        map.put("version", getAppVersion());
        map.put("brand", PhoneDeviceUtil.getDeviceBrand());
        String str = SignUtils.getSign(map, true);
        map.put("sign", str);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartCheckOff(map),
                checkOffBean -> {
                    this.checkOffBean = checkOffBean;
                    if (checkOffBean != null) {
                        EventBus.getDefault().post(checkOffBean);
                    }
                }, e -> {
                    Log.e("getAICheckOff", "====" + e.toString());
                });
    }

    /**
     * Polls the status of one task. The waiting argument is only reused when no bean is returned. An empty image means still
     * running: the tip goes to style 1 and another poll is scheduled from the new waiting value,
     * so polling repeats until an image or an error. An image ends the task: button enabled,
     * dialog closed, history reloaded and stored id cleared. isDlg picks a finish dialog (handler
     * polls) or a button-refresh event with tip style 2 (resumed task from init).
     */
    private void getTextToImgTencent(String task_id, int waiting, boolean isDlg) {
        String token = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", token);
        map.put("task_id", task_id);
        map.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        map.put("device_name", MBleManager.getInstance().getDeviceName());
        String str = SignUtils.getSign(map, true);
        map.put("sign", str);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getTextToImgTencent(map),
                bean -> {
                    // Stored before the isAdded check, so the "event_click_paint_finish" event can
                    // still show the last result.
                    textToImgBean = bean;
                    if (!isAdded()) {
                        return;
                    }
                    // Every poll refreshes quota, so the count shown follows the server while the
                    // task runs.
                    getAiartComboUsage();
                    if (bean == null || TextUtils.isEmpty(bean.getImage())) {
                        ((AIPaintActivity) getActivity()).setTipStyle(1);
                        mHandler.removeMessages(MSG_CUT_DOWN);
                        Message message = Message.obtain();
                        message.what = MSG_CUT_DOWN;
                        message.obj = bean != null ? bean.getTask_id() : task_id;
                        //把 "0000s" 中的 s 去掉
                        message.arg1 = bean != null ? Integer.parseInt(bean.getWaiting().split("s")[0]) : waiting;
                        mHandler.sendMessageDelayed(message, message.arg1 * 1000);
                    } else {
                        setBtnCovertEnable(true);
                        dismissDlg();
                        if (isDlg) {
                            showFinishPaintDialog(bean);
                        } else {
                            EventBus.getDefault().post("event_update_btn_enable");
                            ((AIPaintActivity) getActivity()).setTipStyle(2);
                        }
                        getAiartHistoryList();
                        SpUtils.saveString("key_last_ai_task_id_text", "");
                    }

                }, e -> {
                    if (!isAdded()) {
                        return;
                    }
                    // Any poll error drops the task: the stored id is cleared and the refresh
                    // event lets isBtnCovertEnable re-enable the button unless an image task is
                    // still pending. The tip goes to style 0.
                    dismissDlg();
                    SpUtils.saveString("key_last_ai_task_id_text", "");
                    EventBus.getDefault().post("event_update_btn_enable");
                    ((AIPaintActivity) getActivity()).setTipStyle(0);
                    Log.e("getTextToImgBd", "====" + e.toString());
                    try {
                        final ApiException ex = (ApiException) e;
                        ToastTool.showNormalLong(getContext(), ex.getDisplayMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                });
    }

    /**
     * Unregisters from EventBus and drops a pending poll, so no new poll starts for this fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mHandler.removeMessages(MSG_CUT_DOWN);
    }

    /**
     * Runs on the main thread for string events. Payment success reloads quota, paint-finish
     * reopens the last result, the refresh event recomputes the button state, and history deletion
     * reloads the three history items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String msg) {
        if (TextUtils.equals("event_recharge_pay_success", msg)) {
            getAiartComboUsage();
        } else if (TextUtils.equals("event_click_paint_finish", msg)) {
            showFinishPaintDialog(textToImgBean);
        } else if (TextUtils.equals("event_update_btn_enable", msg)) {
            isBtnCovertEnable();
        } else if ("event_history_delete".equals(msg)) {
            getAiartHistoryList();
        }
    }

    /**
     * Only type 1 crop results are taken here; others are left for other receivers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CropPathEvent cropPathEvent) {
        if (1 == cropPathEvent.getType()) {
            updateNext(cropPathEvent.getPath());
        }
    }


    /**
     * After a successful result from any started activity, reloads the custom watch-face setting,
     * so later steps use the stored values instead of the copy from init.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        }
    }

    /**
     * Marks the background as updated, saves a size-limited temp jpg of the cropped image, then
     * copies and encodes it. saveAndShowTemp must run first because updateFaceBg reads the temp
     * name it stores.
     */
    private void updateNext(String path) {
        customizeBean.setBgUpdate(1);
        saveAndShowTemp(BitmapFactory.decodeFile(path));
        updateFaceBg();
    }

    /**
     * Writes the custom watch-face command built from customizeBean, only when BleUtils reports
     * the device idle; otherwise the call does nothing.
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            byte[] bytes = CommandUtils.setCustomWatchFace(customizeBean);
            NotifyWriteUtils.getInstance().write(bytes);
        }
    }

    /**
     * Scales the bitmap to the stored custom resolution when both a resolution is stored and the
     * size differs. It then saves a jpg under "<files>/watch face" with a byte budget. The budget
     * is the watch's default paper size or 100 KiB, minus 8 KiB but at least 8 KiB. Example:
     * 102400 - 8192 = 94208, while a 10240 paper size gives 8192. The name is epoch seconds plus
     * "Temp", e.g. "12345Temp", and is stored for updateFaceBg.
     */
    private void saveAndShowTemp(Bitmap bitmap) {
        //保存使用的相片
        IdPicBean customPic = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (customPic != null && customPic.getExtraData() != null && customPic.getExtraData().getResolutionSize() != null && (bitmap.getWidth() != customPic.getExtraData().getResolutionSize().getWidth() || bitmap.getHeight() != customPic.getExtraData().getResolutionSize().getHeight())) {
            Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap, customPic.getExtraData().getResolutionSize().getWidth(), customPic.getExtraData().getResolutionSize().getHeight());
            bitmap = scaleBitmap;
        }
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize = 100 * 1024L;
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }
        // leave 8K headroom, but never go below 8K
        picSize = Math.max(picSize - 8 * 1024L, 8 * 1024L);
        //保存得到的相片
        String fileName = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", fileName);
        String filePath = mActivity.getFilesDir() + "/watch face";
        BitmapUtils.compressAndSaveImage(bitmap, filePath, fileName, picSize);
        fileId = filePath + File.separator + fileName + ".jpg";
    }

    /**
     * Copies the temp jpg to the same name without "Temp" (e.g. "12345Temp.jpg" to "12345.jpg")
     * and stores that name as the current paper. It then encodes it for the device. Platform 9
     * converts jpg to png, then to an rgb565 ezip blob, and zips the sifli/ex folder into
     * bg_picture.zip on a background thread. Other platforms, except 2, write watchBg.bin. Each
     * branch then opens AiWatchFaceEditActivity with the time layout from customizeBean.
     */
    private void updateFaceBg() {
        LogUtils.d("TextToImgFragment: updateFaceBg");
        String data = (String) SpUtils.getData("watch_face_paper_temp", "");
        String fileNameTemp = data.replace("Temp", "");
        File fileTemp = new File(mActivity.getFilesDir() + "/watch face/" + data + ".jpg");
        File file = new File(mActivity.getFilesDir() + "/watch face/" + fileNameTemp + ".jpg");
        // The old target is removed first so the channel copy writes a fresh file; an IOException
        // is printed and nothing more is done.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileInputStream fis = new FileInputStream(fileTemp);
            FileOutputStream fos = new FileOutputStream(file);
            FileChannel in = fis.getChannel();//得到对应的文件通道
            FileChannel out = fos.getChannel();//得到对应的文件通道
            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
            fis.close();
            in.close();
            fos.flush();
            fos.close();
            out.close();
            SpUtils.saveData("watch_face_paper", fileNameTemp);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        //处理图片
        long picSize = 102400L;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }
        String path = "";
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            sifliEzipUtil.jpgToPng(file.getAbsolutePath(), mActivity.getFilesDir() + "/watch face/sifli.png");
            byte[] bytes = FileUtils.readFile(mActivity.getFilesDir() + "/watch face/sifli.png");
            if (bytes != null) {
                // The ezip conversion, file writes and zipping run off the calling thread; the
                // editor is opened from the same thread once the zip attempt ends, even if zipping
                // threw.
                new Thread(() -> {
                    byte[] data1 = sifliEzipUtil.pngToEzip(bytes, "rgb565", 0, 1);
                    File f = new File(mActivity.getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    if (!f.getParentFile().exists()) {
                        f.mkdirs();
                    }
                    if (f.exists()) {
                        f.delete();
                    }
                    FileUtils.saveFile(data1, f);
                    String srcDir = mActivity.getFilesDir() + "/watch face/sifli/ex";
                    String dstFile = mActivity.getFilesDir() + "/watch face/bg_picture.zip";
                    try {
                        FileUtils.ZipFolder(srcDir, dstFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
            File paper = null;
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                int compressSize = 100;
                // Lowers the quality in steps of 5 from 100 while the encoded length exceeds the
                // budget, stopping at 20 at the lowest. Example: with a budget of 102400 and
                // lengths 150000, 120000, 100000 at 100, 95, 90, the loop stops at 90. At 20 the
                // result may still be over budget.
                while (getBufferLength(bBitmap, compressSize) > picSize && compressSize > 20) {
                    compressSize -= 5;
                }
                int mBufferLen = getBufferLength(bBitmap, compressSize);
                LogUtils.e("picSize == " + picSize + "   bufferLen == " + mBufferLen + "   options == " + compressSize);
                // The buffer is sized from the length at the chosen quality; DialGenerateUtils
                // fills it and turns it into the bytes written to watchBg.bin.
                int[] mPicData = new int[mBufferLen];
                DialGenerateUtils.INSTANCE.getPicData(mPicData, mBufferLen);
                byte[] bytes = DialGenerateUtils.INSTANCE.getBinBuffer(mPicData);
                paper = new File(mActivity.getFilesDir() + "/watch face/watchBg.bin");
                if (paper.exists()) {
                    paper.delete();
                }
                try {
                    // Mode "rwd" writes the file content to storage synchronously on each update;
                    // an IOException is printed and the editor still opens.
                    RandomAccessFile saveWavFile = new RandomAccessFile(paper, "rwd");
                    saveWavFile.write(bytes);
                    saveWavFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            // On platform 2 no .bin is made, so path is passed unchanged instead of a file.
            intent.putExtra("filePath", paper != null ? paper.getAbsolutePath() : path);
            intent.putExtra("aboveTime", customizeBean.getAboveTime());
            intent.putExtra("belowTime", customizeBean.getBelowTime());
            intent.putExtra("timeX", customizeBean.getTimeX());
            intent.putExtra("timeY", customizeBean.getTimeY());
            intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
            intent.putExtra("selectedColor", selectedColor);
            startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
        }
    }

    //获取数据缓存区长度
    private int getBufferLength(Bitmap bitmap, int options) {
        // Returns the encoded size DialGenerateUtils reports for the bitmap compressed at the
        // given quality and sized to the watch resolution. The stored custom resolution is used
        // when present. Otherwise the device resolution code picks it, e.g. code 4 gives 320x385
        // and any unlisted code gives 240x240, so the ternary's 360 never survives that branch. It
        // reloads preferences and recompresses on every call.
        Bitmap bBitmap = BitmapUtils.compressImage(bitmap, options);
        int[] mArRgb = BitmapUtils.getPicturePixel(bBitmap);
        IdPicBean customPic = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        int mResolutionWidth = customPic != null && customPic.getExtraData() != null && customPic.getExtraData().getResolutionSize() != null ? customPic.getExtraData().getResolutionSize().getWidth() : 360;
        int mResolutionHeight = customPic != null && customPic.getExtraData() != null && customPic.getExtraData().getResolutionSize() != null ? customPic.getExtraData().getResolutionSize().getHeight() : 360;
        if (customPic == null || customPic.getExtraData() == null || customPic.getExtraData().getResolutionSize() == null) {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    mResolutionWidth = 240;
                    mResolutionHeight = 280;
                    break;
                case 3:
                    mResolutionWidth = 240;
                    mResolutionHeight = 295;
                    break;
                case 4:
                    mResolutionWidth = 320;
                    mResolutionHeight = 385;
                    break;
                case 5:
                    mResolutionWidth = 360;
                    mResolutionHeight = 360;
                    break;
                case 6:
                    mResolutionWidth = 240;
                    mResolutionHeight = 288;
                    break;
                case 7:
                    mResolutionWidth = 320;
                    mResolutionHeight = 380;
                    break;
                case 8:
                    mResolutionWidth = 320;
                    mResolutionHeight = 320;
                    break;
                case 9:
                    mResolutionWidth = 172;
                    mResolutionHeight = 320;
                    break;
                case 10:
                    mResolutionWidth = 240;
                    mResolutionHeight = 286;
                    break;
                case 11:
                    mResolutionWidth = 240;
                    mResolutionHeight = 284;
                    break;
                case 12:
                    mResolutionWidth = 240;
                    mResolutionHeight = 297;
                    break;
                case 13:
                    mResolutionWidth = 240;
                    mResolutionHeight = 283;
                    break;
                case 14:
                    mResolutionWidth = 320;
                    mResolutionHeight = 386;
                    break;
                case 15:
                    mResolutionWidth = 240;
                    mResolutionHeight = 298;
                    break;
                case 16:
                    mResolutionWidth = 410;
                    mResolutionHeight = 494;
                    break;
                default:
                    mResolutionWidth = 240;
                    mResolutionHeight = 240;
                    break;
            }
        }
        return DialGenerateUtils.INSTANCE.getPicLen(mArRgb, mResolutionWidth, mResolutionHeight);
    }

    /**
     * 获取版本号
     *
     * @return 软件当前版本号
     */
    public String getAppVersion() {
        // Returns the app's versionName, or an empty string if the package lookup throws
        // NameNotFoundException; it is sent as "version" in the check-off request.
        String version = "";
        try {
            PackageManager pck = getContext().getApplicationContext().getPackageManager();
            String pkg = getContext().getApplicationContext().getPackageName();
            PackageInfo info = pck.getPackageInfo(pkg, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void setBtnCovertEnable(boolean enable) {
        btnCovert.setEnabled(enable);
    }

    /**
     * Holds the fragment weakly, so delayed polls queued for up to a minute do not keep a
     * destroyed fragment in memory; a cleared reference makes the message a no-op.
     */
    private static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(TextToImgFragment dialer) {
            weakReference = new WeakReference<>(dialer);
        }

        @Override
        public void handleMessage(Message msg) {
            TextToImgFragment dialer = (TextToImgFragment) weakReference.get();
            if (dialer == null) return;
            if (msg.what == MSG_CUT_DOWN) {
                // Passes the stored task id and last waiting value back into a poll with isDlg
                // true, so completion opens the finish dialog.
                dialer.getTextToImgTencent((String) msg.obj, msg.arg1, true);
            } else if (msg.what == MSG_ONE_MINUTE) {
                // Only acts if the progress dialog is still open after a minute: it closes it and
                // sets tip style 1, while polling continues in the background.
                if (dialer.aiTrialOutDialog != null && dialer.aiTrialOutDialog.isShowing()) {
                    dialer.dismissDlg();
                    //弹出退出的dlg
                    ((AIPaintActivity) dialer.getActivity()).setTipStyle(1);
                }
            }
        }
    }

}
