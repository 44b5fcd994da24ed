/*
 * Shows AI-generated image history for other devices, fetched from the server, as rows of up to
 * three thumbnails plus a "more" link. Tapping a thumbnail either returns its URL to the caller,
 * when the hosting activity's request code is 1002, or opens a square crop. A crop result that
 * arrives over EventBus with type 4 flows through updateNext. It is scaled to the watch
 * resolution, saved as a temporary picture and copied to its final name. It is then converted into
 * the platform's background format and handed to AiWatchFaceEditActivity. historyList is shared by
 * reference with the adapter, and customizeBean, loaded in init, supplies the time layout passed
 * to the editor.
 */
package com.brirolor.maswear.function.aidial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.bean.AiartHisOtherBean;
import com.brirolor.maswear.bean.PaintOhterHisBean;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.bean.WatchFaceBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.CropPathEvent;
import com.brirolor.maswear.function.aidial.AiHistoryOtherActivity;
import com.brirolor.maswear.function.aidial.AiWatchFaceEditActivity;
import com.brirolor.maswear.function.aidial.AigcCreateHistoryActivity;
import com.brirolor.maswear.function.aidial.adapter.CreateOtherHistoryAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.DialGenerateUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.sifli.ezip.sifliEzipUtil;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.view.RcvItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own item-child click listener, so taps on views inside each row reach
 * onItemChildClick with the row position.
 */
public class CreateHistoryOtherFragment extends BaseFragment implements OnItemChildClickListener {
    /**
     * Built over historyList itself, so the list is refilled in place and never replaced; a new
     * list object would not reach the adapter.
     */
    private CreateOtherHistoryAdapter createHistoryAdapter;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private List<PaintOhterHisBean> historyList = new ArrayList<>();
    private int index;
    /**
     * Read from the fragment arguments in init, defaulting to 0 when the argument is absent.
     */
    private int requestCode;

    /**
     * Loaded from shared preferences in init; updateNext sets its bgUpdate flag, and updateFaceBg
     * forwards its time position fields to the editor.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Request code used for every launch of AiWatchFaceEditActivity from this fragment.
     */
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;

    /**
     * Forwarded unchanged to the editor as the "selectedColor" extra.
     */
    private int selectedColor = 12;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_aigc_history_cur;
    }

    @Override
    protected void init() {
        // Registration is needed for both handleEvent methods to receive posts and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 16 dp of transparent spacing between rows.
        RcvItemDecoration decoration = new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(16), getContext().getColor(R.color.trans));
        rcv.addItemDecoration(decoration);
        createHistoryAdapter = new CreateOtherHistoryAdapter(R.layout.item_ai_create_other_history, historyList);

        rcv.setAdapter(createHistoryAdapter);
        createHistoryAdapter.setOnItemChildClickListener(this);

        getAiartHistoryList();
        if (getArguments() != null) {
            requestCode = getArguments().getInt("AI_REQUEST_CODE", 0);
        }
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
    }


    /**
     * Builds the signed query from the shared public parameters plus the login authcode and the
     * connected device's address and name. The sign is computed before "sign" is put into the map,
     * so it never covers itself. On success the response replaces historyList.
     */
    private void getAiartHistoryList() {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> linkedMap = Constants.getPubQueryMap();
        linkedMap.put("authcode", authcode);
        linkedMap.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        linkedMap.put("device_name", MBleManager.getInstance().getDeviceName());
        String sign = SignUtils.getSign(linkedMap, true);
        linkedMap.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartHistoryOtherList(linkedMap),
                list -> {
                    // Cleared before the empty check so that a reload, for example after a delete
                    // event, replaces entries instead of appending to them.
                    historyList.clear();

                    if (list == null || list.size() <= 0) {
                        createHistoryAdapter.notifyDataSetChanged();
                        return;
                    }

                    // Each server group becomes one row: a DeviceBean from its mac and name with
                    // the flag false, and its son_list image URLs in order. A group with three
                    // sons yields a URL list of three.
                    for (AiartHisOtherBean bean : list) {
                        List<String> urkList = new ArrayList<>();
                        for (AiartHisOtherBean.SonListBean sonListBean : bean.getSon_list()) {
                            urkList.add(sonListBean.getImage());
                        }
                        PaintOhterHisBean paintOhterHisBean = new PaintOhterHisBean(new DeviceBean(bean.getDevice_mac(), bean.getDevice_name(), false), urkList);
                        historyList.add(paintOhterHisBean);
                    }
                    // Notified once, after the whole list has been rebuilt.
                    createHistoryAdapter.notifyDataSetChanged();
                    index++;
                },
                errorInfo -> Log.e("getAiartHistoryOtherList", "====" + errorInfo.toString()));
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        if (id == R.id.iv1) {
            clickItem(historyList.get(position).getUrlList().get(0));
        } else if (id == R.id.iv2) {
            clickItem(historyList.get(position).getUrlList().get(1));
        } else if (id == R.id.iv3) {
            clickItem(historyList.get(position).getUrlList().get(2));
        } else if (id == R.id.tvMore) {
            Intent intent = new Intent(getContext(), AiHistoryOtherActivity.class);
            Objects.requireNonNull(mActivity);
            intent.putExtra("value", historyList.get(position).getDeviceBean());
            // The request code comes from the hosting activity, which must be an
            // AigcCreateHistoryActivity, rather than from this fragment's field.
            intent.putExtra("AI_REQUEST_CODE", ((AigcCreateHistoryActivity) (getActivity())).getRequestCode());
            startActivity(intent);
        }
    }

    /**
     * Picks the flow from the hosting activity's request code: 1002 returns the URL, and any other
     * value opens the cropper.
     */
    private void clickItem(String s) {
        // 1002: the picture is only picked and returned to the caller
        if (((AigcCreateHistoryActivity) (getActivity())).getRequestCode() == 1002) {
            LogUtils.e("点击的图片路径" + s);

            Intent intent = new Intent();
            intent.putExtra("imgUrl", s);
            // The caller receives the picked URL under "imgUrl" with RESULT_OK, and the activity
            // closes.
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        } else {
            startUCrop(s);
        }
    }

    /**
     * Crops the image at the URL to a 1:1 ratio, at most 400 by 400 pixels, into a PNG under the
     * app's files directory. The crop is started on the activity with request code 70, so its
     * result goes to the activity and not to this fragment.
     */
    private void startUCrop(String s) {
        UCrop uCrop = UCrop
                .of(Uri.parse(s), Uri.fromFile(new File(mActivity.getFilesDir() + "testAiPic.png")))
                .withAspectRatio((float) 1, (float) 1)
                .withMaxResultSize(400, 400);
        uCrop.start(getActivity(), 70);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if ("event_history_delete".equals(event)) {
            getAiartHistoryList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CropPathEvent event) {
        if (4 == event.getType()) {
            updateNext(event.getPath());
        }
    }

    /**
     * Order matters: saveAndShowTemp stores the temp name in preferences, and updateFaceBg reads
     * that name back to locate the file.
     */
    private void updateNext(String imgStr) {
        customizeBean.setBgUpdate(1);
        Bitmap bitmap = BitmapFactory.decodeFile(imgStr);
        saveAndShowTemp(bitmap);
        updateFaceBg();
    }

    /**
     * Sends the current customizeBean to the watch only when the device is idle; otherwise nothing
     * is written and there is no retry.
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * Scales only when a custom picture setting with a resolution exists and the bitmap differs
     * from it in width or height; otherwise the bitmap is saved as it is.
     */
    private void saveAndShowTemp(Bitmap bitmap) {
        IdPicBean mIdPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);//自定义表盘
        Bitmap faceBitmap;
        if (mIdPicBean != null && mIdPicBean.getExtraData() != null && mIdPicBean.getExtraData().getResolutionSize() != null
                && (bitmap.getWidth() != mIdPicBean.getExtraData().getResolutionSize().getWidth()
                || bitmap.getHeight() != mIdPicBean.getExtraData().getResolutionSize().getHeight())) {
            faceBitmap = BitmapUtils.scaleBitmap(bitmap, mIdPicBean.getExtraData().getResolutionSize().getWidth(), mIdPicBean.getExtraData().getResolutionSize().getHeight());
        } else {
            faceBitmap = bitmap;
        }

        WatchFaceBean watchFaceSetting = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // A budget of 100 KiB applies when no watch face setting is stored.
        long picSize = 100 * 1024;
        if (watchFaceSetting != null) {
            picSize = watchFaceSetting.getDefaultPaperSize();
        }
        // Names the temp picture from the current time in seconds, for example 12345 gives
        // "12345Temp"; updateFaceBg strips "Temp" to get the final name.
        String tempImgName = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", tempImgName);
        // The size target is the budget minus 8 KiB, but never below 8 KiB. For example, 100 KiB
        // gives 92 KiB, and a 10 KiB budget gives 8 KiB because 2 KiB is under the floor.
        BitmapUtils.compressAndSaveImage(faceBitmap, mActivity.getFilesDir() + "/watch face", tempImgName, Math.max(picSize - 8 * 1024, 8 * 1024));
    }

    /**
     * Copies "<temp>.jpg" to "<final>.jpg" in the watch face folder and records the final name. It
     * then builds the platform-specific background and opens the editor with the current layout.
     */
    private void updateFaceBg() {
        LogUtils.d("CreateHistoryOtherFragment: updateFaceBg");
        String tempPaperName = (String) SpUtils.getData("watch_face_paper_temp", "");//当前表盘Temp名称
        // For example, "12345Temp" becomes "12345".
        String paperName = tempPaperName.replace("Temp", "");//待同步和显示的表盘路径
        File tempPaperFile = new File(mActivity.getFilesDir() + "/watch face/" + tempPaperName + ".jpg");
        File paperFile = new File(mActivity.getFilesDir() + "/watch face/" + paperName + ".jpg");

        // Any earlier file with the final name is removed before the copy.
        if (paperFile.exists()) {
            paperFile.delete();
        }
        try {
            FileInputStream fis = new FileInputStream(tempPaperFile);
            FileOutputStream fos = new FileOutputStream(paperFile);
            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();
            // Copies the whole temp file in one transfer; an IOException is printed and nothing
            // more is done.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            fis.close();
            inChannel.close();
            fos.flush();
            fos.close();
            outChannel.close();
            SpUtils.saveData("watch_face_paper", paperName);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Uses the same size budget rule as saveAndShowTemp.
        WatchFaceBean watchFaceSetting = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize = 100 * 1024;
        if (watchFaceSetting != null) {
            picSize = watchFaceSetting.getDefaultPaperSize();
        }

        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) { // sifli
            // Converts the final JPEG to a PNG, then reads that PNG's bytes. When the read returns
            // null, the editor is never opened on this path.
            sifliEzipUtil.jpgToPng(paperFile.getAbsolutePath(), mActivity.getFilesDir() + "/watch face/sifli.png");
            byte[] pngBytes = FileUtils.readFile(mActivity.getFilesDir() + "/watch face/sifli.png");
            if (pngBytes != null) {
                // Encoding, writing and zipping run on a new thread, and the editor is launched
                // from that thread when they finish.
                new Thread(() -> {
                    // Encodes the PNG bytes with the "rgb565" format argument into the ezip form
                    // written below.
                    byte[] ezipBytes = sifliEzipUtil.pngToEzip(pngBytes, "rgb565", 0, 1);

                    File ezipFile = new File(mActivity.getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    // Creates the resource folder chain on first use.
                    if (!ezipFile.getParentFile().exists()) {
                        ezipFile.getParentFile().mkdirs();
                    }
                    if (ezipFile.exists()) {
                        ezipFile.delete();
                    }

                    FileUtils.saveFile(ezipBytes, ezipFile);

                    try {
                        // Zips the whole "ex" folder, including the new background resource, into
                        // bg_picture.zip; a failure is printed and the editor still opens.
                        FileUtils.ZipFolder(mActivity.getFilesDir() + "/watch face/sifli/ex", mActivity.getFilesDir() + "/watch face/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // No "filePath" extra is sent on this path, unlike the other platforms.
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
            // Stays null on platform 2, which then sends an empty "filePath" to the editor.
            File bin_file = null;
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(paperFile.getAbsolutePath(), options);

                // lower the quality step by step until the buffer fits the paper size
                int options_x = 100;
                while (getBufferLength(bitmap, options_x) > picSize && options_x > 20) {
                    options_x = options_x - 5;
                }

                // Recomputed for the chosen quality, since the loop does not keep the last length.
                int bufferLen = getBufferLength(bitmap, options_x);

                LogUtils.e("picSize == " + picSize + "   bufferLen == " + bufferLen + "   options == " + options_x);


                // Sized to the measured length, filled by getPicData, then turned into the bytes
                // written to watchBg.bin.
                int[] data = new int[bufferLen];

                DialGenerateUtils.INSTANCE.getPicData(data, bufferLen);

                byte[] bufferBytes = DialGenerateUtils.INSTANCE.getBinBuffer(data);


                bin_file = new File(mActivity.getFilesDir() + "/watch face/watchBg.bin");
                if (bin_file.exists()) {
                    bin_file.delete();
                }

                try {
                    // The "rwd" mode writes file content updates to storage synchronously; any
                    // older watchBg.bin was deleted first.
                    RandomAccessFile bfile = new RandomAccessFile(bin_file, "rwd");
                    bfile.write(bufferBytes);
                    bfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            intent.putExtra("filePath", bin_file != null ? bin_file.getAbsolutePath() : "");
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
     * Compresses the bitmap at the given quality and reads its pixels. It picks the screen size
     * from the stored custom picture resolution, or else from the device's resolution code, and
     * returns getPicLen for those pixels and that size. Every call recompresses and rereads
     * preferences.
     */
    private int getBufferLength(Bitmap bitmap, int options) {

        Bitmap bitmap2 = BitmapUtils.compressImage(bitmap, options);

        int[] pix = BitmapUtils.getPicturePixel(bitmap2);
        int lcd_w = 240;
        int lcd_h = 0;


        IdPicBean mIdPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);//自定义表盘
        if (mIdPicBean != null && mIdPicBean.getExtraData() != null && mIdPicBean.getExtraData().getResolutionSize() != null) {
            lcd_w = mIdPicBean.getExtraData().getResolutionSize().getWidth();
            lcd_h = mIdPicBean.getExtraData().getResolutionSize().getHeight();
        } else {
            // Maps the resolution code to width and height, for example code 2 gives 240 by 280
            // and code 16 gives 410 by 494; an unlisted code falls back to 240 by 240.
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 7:
                    lcd_w = 320;
                    lcd_h = 380;
                    break;
                case 14:
                    lcd_w = 320;
                    lcd_h = 386;
                    break;
                case 8:
                    lcd_w = 320;
                    lcd_h = 320;
                    break;
                case 4:
                    lcd_w = 320;
                    lcd_h = 385;
                    break;
                case 1:
                    lcd_w = 240;
                    lcd_h = 240;
                    break;
                case 2:
                    lcd_w = 240;
                    lcd_h = 280;
                    break;
                case 3:
                    lcd_w = 240;
                    lcd_h = 295;
                    break;
                case 5:
                    lcd_w = 360;
                    lcd_h = 360;
                    break;
                case 9:
                    lcd_w = 172;
                    lcd_h = 320;
                    break;
                case 6:
                    lcd_w = 240;
                    lcd_h = 288;
                    break;
                case 10:
                    lcd_w = 240;
                    lcd_h = 286;
                    break;
                case 11:
                    lcd_w = 240;
                    lcd_h = 284;
                    break;
                case 12:
                    lcd_w = 240;
                    lcd_h = 297;
                    break;
                case 13:
                    lcd_w = 240;
                    lcd_h = 283;
                    break;
                case 15:
                    lcd_w = 240;
                    lcd_h = 298;
                    break;
                case 16:
                    lcd_w = 410;
                    lcd_h = 494;
                    break;
                default:
                    lcd_w = 240;
                    lcd_h = 240;
                    break;
            }
        }

        // Depends on the quality, because the pixels come from the recompressed bitmap and not
        // from the original.
        return DialGenerateUtils.INSTANCE.getPicLen(pix, lcd_w, lcd_h);
    }
}
