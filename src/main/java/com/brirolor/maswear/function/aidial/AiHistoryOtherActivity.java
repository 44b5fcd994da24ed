/*
 * Loads a device's AI-drawing history from the server into a three-column grid, lets the user
 * delete entries, and turns a tapped image into a custom watch-face background. When the intent's
 * AI_REQUEST_CODE extra is 1002, a tap returns the image URL and closes this screen and
 * AigcCreateHistoryActivity. Otherwise the image is cropped square with UCrop, scaled to the
 * stored resolution, compressed to a temp JPEG and copied to its final name. It is then encoded
 * per platform and handed to AiWatchFaceEditActivity. historyList is shared by the adapter, the
 * delete-mode toggle and the network callbacks, and customizeBean must be loaded in init before
 * any crop result arrives.
 */
package com.brirolor.maswear.function.aidial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.bean.CreateTypeBean;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.bean.WatchFaceBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.OnImgUrlEvent;
import com.brirolor.maswear.function.aidial.adapter.CreateHistoryAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.DialGenerateUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.sifli.ezip.sifliEzipUtil;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.view.RcvItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Whole-item taps drive picking or cropping, and taps on an item's delete child drive removal.
 */
public class AiHistoryOtherActivity extends BaseActivity implements OnItemChildClickListener, OnItemClickListener {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private CreateHistoryAdapter createHistoryAdapter;
    /**
     * True while delete mode is on; the right title icon and each item's select flag follow it.
     */
    private boolean delete;
    private List<CreateTypeBean> historyList = new ArrayList<>();
    /**
     * Position of the item whose delete icon was tapped last, read when the confirm dialog's OK
     * action runs.
     */
    private int curPosition;
    private QMUIDialog confirmDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_history_other;
    }

    /**
     * Custom watch-face settings read in init; updateNext changes its bgUpdate and updateFaceBg
     * copies its time fields into the editor's intent.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Passed unchanged to AiWatchFaceEditActivity as selectedColor; nothing here changes it.
     */
    private int selectedColor = 12;

    @Override
    protected void init() {
        tbTitle.setLeftImage(R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.creat_history), getColor(R.color.black));
        tbTitle.setTitleBg(R.color.white);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });
        setRightImage();
        tbTitle.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // With no entries the toggle does nothing, so delete mode cannot be entered on an
                // empty grid.
                if (historyList.size() == 0) {
                    return;
                }
                // Items get the new state (!delete) before the flag flips, so entering delete mode
                // selects every item and leaving it clears them all.
                for (int i = 0; i < historyList.size(); i++) {
                    historyList.get(i).setSelect(!delete);
                }
                createHistoryAdapter.notifyDataSetChanged();
                delete = !delete;
                setRightImage();
            }
        });

        rcv.setLayoutManager(new GridLayoutManager(this, 3));
        rcv.addItemDecoration(new RcvItemDecoration(2, QMUIDisplayHelper.dpToPx(16), getColor(R.color.trans)));
        createHistoryAdapter = new CreateHistoryAdapter(R.layout.item_ai_create_history, historyList);
        rcv.setAdapter(createHistoryAdapter);
        createHistoryAdapter.setOnItemChildClickListener(this);
        createHistoryAdapter.setOnItemClickListener(this);
        // History is requested only when a DeviceBean arrives under the "value" extra; without it
        // the grid stays empty.
        DeviceBean deviceBean = (DeviceBean) getIntent().getSerializableExtra("value");
        if (deviceBean != null) {
            getAiartHistoryList(deviceBean);
        }
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        NotifyWriteUtils.getInstance().read("0000180F-0000-1000-8000-00805F9B34FB", "00002a19-0000-1000-8000-00805F9B34FB");
    }

    private void setRightImage() {
        tbTitle.setRightImage(delete ? R.mipmap.icon_reminder_edit_cancel : R.mipmap.ic_history_delete);
    }

    /*
     * 获取绘图历史记录
     * */
    private void getAiartHistoryList(DeviceBean deviceBean) {
        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();

        // Only the first page of at most 100 entries is requested; later pages are never fetched
        // here.
        String limit = String.valueOf(100);
        String page = String.valueOf(1);
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authCode);
        queryMap.put("device_mac", deviceBean.getMac());
        queryMap.put("device_name", deviceBean.getName());
        queryMap.put("limit", limit);
        queryMap.put("page", page);

        // The signature covers every parameter added so far and is then added itself, so all other
        // parameters must be put before this call.
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartHistoryList(queryMap), response -> {
            // Results are appended to historyList rather than replacing it; a null or empty
            // response leaves the grid as it is, and a failure is only logged.
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                historyList.addAll(response.getData());
                createHistoryAdapter.notifyDataSetChanged();
            }
        }, e -> Log.e("getAiartHistoryOtherList", "====" + e.toString()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The dialog is built on the first tap and then reused, so its OK action reads curPosition
        // rather than the position captured when it was built.
        if (view.getId() == R.id.rlDelete) {
            curPosition = position;
            if (confirmDialog == null) {
                confirmDialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.sure_delete_ai_dial))
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.sure, (dialog, index) -> {
                            postDeleteAiartHistory(curPosition);
                            dialog.dismiss();
                        })
                        .create();
            }
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    /*
     * 删除绘图历史记录
     * */
    private void postDeleteAiartHistory(int position) {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authcode);
        // The position must still index historyList when the request is built; the local item is
        // removed only after the server call succeeds.
        CreateTypeBean item = historyList.get(position);
        queryMap.put("id", String.valueOf(item.getId()));
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeleteAiartHistory(queryMap), response -> {
            historyList.remove(item);
            createHistoryAdapter.notifyDataSetChanged();
            // Other screens learn of the removal through the plain string event
            // "event_history_delete".
            EventBus.getDefault().post("event_history_delete");
        }, e -> Log.e("postDeleteAiartHistory", "====" + e.toString()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // The URL goes back both as the result extra imgUrl and as an OnImgUrlEvent. Any other
        // value, including the default 0, starts the crop flow instead.
        int aiRequestCode = getIntent().getIntExtra("AI_REQUEST_CODE", 0);
        if (aiRequestCode == 1002) {
            LogUtils.e("点击的图片路径" + historyList.get(position).getImage());
            Intent intent = new Intent();
            intent.putExtra("imgUrl", historyList.get(position).getImage());
            EventBus.getDefault().post(new OnImgUrlEvent(historyList.get(position).getImage()));
            setResult(RESULT_OK, intent);
            ActivityCollectorUtils.getActivity(AigcCreateHistoryActivity.class).finish();
            finish();
        } else {
            startUCrop(historyList.get(position).getImage());
        }

    }

    /**
     * Crops to a 1:1 ratio no larger than 400x400 px into a png under the files dir; the result
     * returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startUCrop(String uri) {
        UCrop.of(Uri.parse(uri), Uri.fromFile(new File(this.getFilesDir() + "testAiPic" + ".png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(this, UCrop.REQUEST_CROP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful UCrop results continue; cancelled crops and other request codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data, requestCode);
            }
        }
    }

    /**
     * The output Uri becomes a File through java.net.URI, which needs a file: URI like the
     * destination startUCrop passes; a malformed URI is only printed.
     */
    private void handleCropResult(Intent result, int requestCode) {
        final Uri resultUri = UCrop.getOutput(result);
        try {
            if (resultUri != null) {
                ToastTool.showNormalLong(this, getString(R.string.load_more_loading));
                File resultFile = new File(new URI(resultUri.toString()));
                LogUtils.d("resultUri: " + resultFile.getAbsolutePath());
                updateNext(resultFile.getAbsolutePath());
            } else {
                ToastTool.showNormalLong(this, "Cannot retrieve cropped image");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void updateNext(String path) {
        // bgUpdate is set to 1 before the background is built; updateFaceBg forwards it to the
        // editor as watchFaceCode.
        customizeBean.setBgUpdate(1);
        Bitmap bit = BitmapFactory.decodeFile(path);
        // saveAndShowTemp must run first, because it stores the temp file name under
        // watch_face_paper_temp, which updateFaceBg reads back.
        saveAndShowTemp(bit);
        updateFaceBg();
    }

    /**
     * Writes customizeBean to the watch only while BLE is idle. For a device named P12, a known
     * battery level below 30 stops the write with a toast, while an unknown level lets it through.
     */
    public void saveChange(){
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().read("0000180F-0000-1000-8000-00805F9B34FB", "00002a19-0000-1000-8000-00805F9B34FB");
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if ("P12".equalsIgnoreCase(deviceBean.getName())) {
                if (AppConfig.getInstance().getBatteryBean() != null) {
                    if (AppConfig.getInstance().getBatteryBean().getBattery() < 30) {
                        ToastTool.showNormalLong(this, getString(R.string.low_battery_charge_tip));
                        return;
                    }
                }
            }
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * Scales the bitmap to the resolution stored under key_custom_id_pic when one is stored and
     * differs, then compresses it into the files dir's "watch face" folder.
     */
    private void saveAndShowTemp(Bitmap bit) {
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        Bitmap newBit;
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null && (bit.getWidth() != idPicBean.getExtraData().getResolutionSize().getWidth() || bit.getHeight() != idPicBean.getExtraData().getResolutionSize().getHeight())) {
            newBit = BitmapUtils.scaleBitmap(bit, idPicBean.getExtraData().getResolutionSize().getWidth(), idPicBean.getExtraData().getResolutionSize().getHeight());
        } else {
            newBit = bit;
        }
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // The size budget is 100 KB (102400 bytes) unless saved watch-face settings supply a
        // default paper size.
        long picSize = 100 *1024;
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }

        // The name is the current time in whole seconds followed by "Temp", e.g. 1234Temp;
        // updateFaceBg strips "Temp" to get the final name.
        String fileName = System.currentTimeMillis() / 1000 + "Temp";

        SpUtils.saveData("watch_face_paper_temp", fileName);
        // The target keeps 8 KB of headroom but never drops below 8 KB: a 102400-byte budget gives
        // 94208, while a 10240-byte budget gives 8192.
        BitmapUtils.compressAndSaveImage(newBit, this.getFilesDir() + "/watch face", fileName, Math.max(picSize - 8192, 8192));
    }

    /**
     * Copies the temp JPEG to its name without "Temp" and records that name under
     * watch_face_paper. It then builds the platform-specific background and opens
     * AiWatchFaceEditActivity with request code 1001.
     */
    private void updateFaceBg() {
        LogUtils.d("AiHistoryOtherActivity: updateFaceBg");
        String tempPaper = (String) SpUtils.getData("watch_face_paper_temp", "");
        String newPaper = tempPaper.replace("Temp", "");
        File paper = new File(this.getFilesDir() + "/watch face/" + tempPaper + ".jpg");
        File tempPic = new File(this.getFilesDir() + "/watch face/" + newPaper + ".jpg");

        if (tempPic.exists()) {
            tempPic.delete();
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(paper);
            //用于保存图片
            FileOutputStream foutport = new FileOutputStream(tempPic);
            FileChannel fin = fileInputStream.getChannel();
            FileChannel fout = foutport.getChannel();
            // The whole temp file is copied in one transferTo call; on IOException the trace is
            // printed and nothing more is done.
            fin.transferTo(0, fin.size(), fout);
            fileInputStream.close();
            fin.close();
            foutport.flush();
            foutport.close();
            fout.close();
            SpUtils.saveData("watch_face_paper", newPaper);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize = 100 * 1024;
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }
        // Platform 9 converts the JPEG to a PNG, then encodes it as rgb565 ezip data saved as
        // ex_clock_custom_bg.bin and zips the ex folder to bg_picture.zip. If the PNG cannot be
        // read, the editor never opens.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            sifliEzipUtil.jpgToPng(tempPic.getAbsolutePath(), this.getFilesDir() + "/watch face/sifli.png");
            byte[] fileData = FileUtils.readFile(this.getFilesDir() + "/watch face/sifli.png");
            if (fileData == null) {
                return;
            }
            // Encoding and zipping run off the main thread, and the editor is started from this
            // worker thread once the zip step has finished.
            new Thread(() -> {
                byte[] data = sifliEzipUtil.pngToEzip(fileData, "rgb565", 0, 1);
                File pngFile = new File(this.getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                if (!pngFile.getParentFile().exists()) {
                    pngFile.mkdirs();
                }
                if (pngFile.exists()) {
                    pngFile.delete();
                }
                FileUtils.saveFile(data, pngFile);
                try {
                    FileUtils.ZipFolder(this.getFilesDir() + "/watch face/sifli/ex", this.getFilesDir() + "/watch face/bg_picture.zip");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this, AiWatchFaceEditActivity.class);
                intent.putExtra("isPush", false);
                intent.putExtra("aboveTime",customizeBean.getAboveTime());
                intent.putExtra( "belowTime",customizeBean.getBelowTime());
                intent.putExtra( "timeX", customizeBean.getTimeX());
                intent.putExtra("timeY", customizeBean.getTimeY());
                intent.putExtra("watchFaceCode",customizeBean.getBgUpdate());
                intent.putExtra("selectedColor",selectedColor);
                startActivityForResult(intent,1001);
            }).start();
        } else {
            File filePath = null;
            // Platform 2 skips the bin build and passes an empty filePath; every other platform
            // writes watchBg.bin.
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap firstBitmap = BitmapFactory.decodeFile(tempPic.getAbsolutePath(), options);
                // Quality starts at 100 and drops by 5 while the encoded length exceeds picSize,
                // stopping at 20: 100, 95, ..., 20 means at most 17 checks. At 20 the result is
                // used even if it is still too large.
                int len = 100;
                while (getBufferLength(firstBitmap, len) > picSize && len > 20) {
                    len = len - 5;
                }
                // The buffer length is measured again at the chosen quality, and getPicData fills
                // an int array of exactly that length, which getBinBuffer turns into bytes.
                int bufferLen = getBufferLength(firstBitmap, len);
                LogUtils.e("picSize == " + picSize + "   bufferLen == " + bufferLen + "   options == " + len);
                int[] pic = new int[bufferLen];
                DialGenerateUtils.INSTANCE.getPicData(pic, bufferLen);
                byte[] picByte = DialGenerateUtils.INSTANCE.getBinBuffer(pic);
                filePath = new File(this.getFilesDir() + "/watch face" + "/watchBg.bin");
                if (filePath.exists()) {
                    filePath.delete();
                }
                try {
                    // Mode "rwd" writes the content to storage synchronously; a failed write is
                    // only printed and the editor still opens with this path.
                    RandomAccessFile rf = new RandomAccessFile(filePath, "rwd");
                    rf.write(picByte);
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both branches give the editor the same time-layout extras and selectedColor; this
            // branch also adds filePath, and the result comes back under request code 1001.
            Intent intent = new Intent(this, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            intent.putExtra("filePath", filePath != null ? filePath.getAbsolutePath() : "");
            intent.putExtra("aboveTime",customizeBean.getAboveTime());
            intent.putExtra( "belowTime",customizeBean.getBelowTime());
            intent.putExtra( "timeX", customizeBean.getTimeX());
            intent.putExtra("timeY", customizeBean.getTimeY());
            intent.putExtra("watchFaceCode",customizeBean.getBgUpdate());
            intent.putExtra("selectedColor",selectedColor);
            startActivityForResult(intent, 1001);
        }

    }
    /**
     * Compresses the bitmap at quality len, reads its pixels and asks DialGenerateUtils for the
     * encoded length at the watch's screen size. The size comes from key_custom_id_pic when
     * stored, otherwise from the device resolution type, so the initial 360x360 is always
     * overwritten.
     */
    private int getBufferLength(Bitmap firstBitmap, int len) {
        Bitmap bitmap1 = BitmapUtils.compressImage(firstBitmap, len);
        int[] pic = BitmapUtils.getPicturePixel(bitmap1);
        int width = 360;
        int height = 360;

        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);

        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            width = idPicBean.getExtraData().getResolutionSize().getWidth();
            height = idPicBean.getExtraData().getResolutionSize().getHeight();

        } else {
            // Screen size by device resolution type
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
                // Types 0, 1 and any other unlisted value fall back to 240x240.
                default:
                    width = 240;
                    height = 240;
                    break;
            }
        }

        // The pixel array keeps the compressed bitmap's own dimensions; only the width and height
        // passed here follow the target screen.
        return DialGenerateUtils.INSTANCE.getPicLen(pic, width, height);
    }
}
