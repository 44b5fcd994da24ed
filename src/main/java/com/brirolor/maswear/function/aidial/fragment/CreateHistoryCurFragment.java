/*
 * Shows the user's AI-created dial images in a three-column grid, fetched from the server, and
 * turns a chosen image into a watch-face background. Tapping an item either returns its image URL
 * to the host activity or opens a square UCrop crop. A CropPathEvent of type 3 then scales and
 * compresses the picture, copies it to its final file and builds the device background data before
 * launching AiWatchFaceEditActivity. The delete button asks for confirmation, deletes on the
 * server, then removes the row locally. historyList is shared by reference with the adapter, and
 * the "watch_face_paper_temp" preference carries the file name from saveAndShowTemp to
 * updateFaceBg, so those two must run in that order.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import com.brirolor.maswear.event.DeleteEvent;
import com.brirolor.maswear.function.aidial.AiWatchFaceEditActivity;
import com.brirolor.maswear.function.aidial.AigcCreateHistoryActivity;
import com.brirolor.maswear.function.aidial.adapter.CreateHistoryAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.IdPicBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both adapter listeners: child clicks only handle the delete button, and whole-item
 * clicks handle picking an image.
 */
public class CreateHistoryCurFragment extends BaseFragment implements OnItemChildClickListener, OnItemClickListener {

    /**
     * Request code used by both launches of AiWatchFaceEditActivity in updateFaceBg.
     */
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Loaded from preferences in init and read without a null check by updateNext and
     * updateFaceBg, so a crop event assumes a customized face setting was stored earlier.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * The same list instance backs the adapter, so every add or remove here must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    private List<CreateTypeBean> historyList = new ArrayList<>();
    private CreateHistoryAdapter createHistoryAdapter;

    /**
     * Row of the last tapped delete button; the dialog is built once, so its confirm action reads
     * this field instead of a captured position.
     */
    private int curPosition;
    /**
     * Passed unchanged as the "selectedColor" extra; nothing in this class changes it.
     */
    private int selectedColor = 12;
    private QMUIDialog confirmDialog;
    /**
     * Read from the "AI_REQUEST_CODE" argument, 0 when no arguments are given.
     */
    private int requestCode;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_aigc_history_cur;
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy; both event handlers below depend on this
        // registration.
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcv.addItemDecoration(new RcvItemDecoration(2, QMUIDisplayHelper.dpToPx(16),
                getContext().getColor(R.color.trans)));
        // The adapter receives historyList itself, not a copy.
        createHistoryAdapter = new CreateHistoryAdapter(R.layout.item_ai_create_history, historyList);
        rcv.setAdapter(createHistoryAdapter);
        createHistoryAdapter.setOnItemChildClickListener(this);
        createHistoryAdapter.setOnItemClickListener(this);

        // The request is asynchronous; the grid stays empty until its success callback adds rows.
        getAiartHistoryList();

        if (getArguments() != null) {
            requestCode = getArguments().getInt("AI_REQUEST_CODE", 0);
        }

        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
    }

    /**
     * 获取历史创作列表
     */
    private void getAiartHistoryList() {
        // Asks for the first page with up to 100 records, so older records beyond that are never
        // listed.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("authcode", authcode);
        params.put("device_mac", MBleManager.getInstance().getDeviceAddress());
        params.put("device_name", MBleManager.getInstance().getDeviceName());
        params.put("limit", String.valueOf(100));
        params.put("page", String.valueOf(1));
        // The sign is computed over everything put so far, so it must stay the last parameter
        // added.
        params.put("sign", SignUtils.getSign(params, true));

        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getAiartHistoryList(params),
                data -> {
                    // Null or empty responses leave the list untouched; results are appended to
                    // whatever the list already holds.
                    if (data != null && data.getData() != null) {
                        if (data.getData().size() > 0) {
                            historyList.addAll(data.getData());
                            createHistoryAdapter.notifyDataSetChanged();
                        }
                    }
                },
                e -> {
                    // Failures are only logged; the user sees an empty grid.
                    Log.e("getAiartHistoryList", "====" + e.toString());
                }
        );
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.rlDelete) {
            curPosition = position;
            // Created on first use and kept; later taps only reshow it.
            if (null == confirmDialog) {
                confirmDialog = new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.sure_delete_ai_dial))
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.sure, (dialog, index) -> {
                            // Uses curPosition at the moment of confirmation, which is the last
                            // tapped row.
                            postDeleteAiartHistory(curPosition);
                            dialog.dismiss();
                        })
                        .create();
            }
            // Prevents a second show while the dialog is already open.
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    /**
     * 删除创建的表盘
     *
     * @param position 当前位置
     */
    private void postDeleteAiartHistory(int position) {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("authcode", authcode);
        // The server id comes from the row at this position when the request is built.
        CreateTypeBean item = historyList.get(position);
        params.put("id", String.valueOf(item.getId()));
        params.put("sign", SignUtils.getSign(params, true));

        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().postDeleteAiartHistory(params),
                response -> {
                    // Skips list and adapter updates if the fragment is no longer added.
                    if (!isAdded()) {
                        return;
                    }
                    // 删除创建列表数据
                    historyList.remove(item);
                    createHistoryAdapter.notifyDataSetChanged();
                    // Posts a plain string event so other subscribers can react to the deletion.
                    EventBus.getDefault().post("event_history_delete");
                },
                e -> {
                    Log.e("postDeleteAiartHistory", "====" + e.toString());
                }
        );
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no event reaches this fragment
        // afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DeleteEvent event) {
        // Nothing to update when the grid is empty.
        if (historyList.size() == 0) return;

        for (int i = 0; i < historyList.size(); i++) {
            // Every item's select flag becomes the inverse of isDelete: a delete event of true
            // clears all, false sets all.
            historyList.get(i).setSelect(!event.isDelete());
        }
        createHistoryAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CropPathEvent event) {
        // Only crop results of type 3 are handled; other types are ignored.
        if (3 == event.getType()) {
            updateNext(event.getPath());
        }
    }

    private void updateNext(String path) {
        // Marks the background as updated; this value later becomes the "watchFaceCode" extra.
        customizeBean.setBgUpdate(1);
        // 保存图片到自定义表盘目录
        saveAndShowTemp(BitmapFactory.decodeFile(path));
        updateFaceBg();
    }

    /**
     * Sends the customized face command only when BLE reports idle; otherwise the call does
     * nothing and nothing is queued.
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * 保存图片
     */
    private void saveAndShowTemp(Bitmap mBitmap) {
        // Rescales only when a stored target resolution exists and either side differs, e.g. a
        // 400x400 crop with a stored 240x280 becomes 240x280; without that setting the bitmap
        // keeps its size.
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (null != idPicBean && null != idPicBean.getExtraData() && null != idPicBean.getExtraData().getResolutionSize()
                && (mBitmap.getWidth() != idPicBean.getExtraData().getResolutionSize().getWidth() ||
                mBitmap.getHeight() != idPicBean.getExtraData().getResolutionSize().getHeight())) {
            mBitmap = BitmapUtils.scaleBitmap(mBitmap, idPicBean.getExtraData().getResolutionSize().getWidth(), idPicBean.getExtraData().getResolutionSize().getHeight());
        }

        WatchFaceBean shareData = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);

        // Size budget defaults to 100 KB when no watch-face setting is stored.
        long picSize = 100 * 1024;
        if (null != shareData) {
            picSize = shareData.getDefaultPaperSize();
        }

        // Seconds-based name with a "Temp" suffix; updateFaceBg strips that suffix to get the
        // final name.
        String paperName = System.currentTimeMillis() / 1000 + "Temp";
        //保存图片名称
        SpUtils.saveData("watch_face_paper_temp", paperName);

        // Caps the saved image at the budget minus 8 KB, never below 8 KB: 100 KB gives 92 KB
        // (94208 bytes), and any budget of 16 KB or less gives 8 KB.
        BitmapUtils.compressAndSaveImage(mBitmap, mActivity.getFilesDir() + "/watch face", paperName,
                Math.max(picSize - 8 * 1024, 8 * 1024));
    }

    private void updateFaceBg() {
        LogUtils.d("CreateHistoryCurFragment: updateFaceBg");
        // Reads the temp name written by saveAndShowTemp; removing "Temp" gives the final file
        // name, which is saved as "watch_face_paper" once the copy succeeds.
        String paperTemp = (String) SpUtils.getData("watch_face_paper_temp", "");
        String name = paperTemp.replace("Temp", "");
        File filesTemp = new File(mActivity.getFilesDir() + "/watch face/" + paperTemp + ".jpg");
        File files = new File(mActivity.getFilesDir() + "/watch face/" + name + ".jpg");
        // The old final file is removed so the copy below replaces it.
        if (files.exists()) {
            files.delete();
        }
        try {
            FileInputStream inStream = new FileInputStream(filesTemp);
            FileOutputStream fos = new FileOutputStream(files);

            //创建通道对象
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = fos.getChannel();
            //数据传输

            inChannel.transferTo(0, inChannel.size(), outChannel);
            inStream.close();
            inChannel.close();
            fos.flush();
            fos.close();
            outChannel.close();
            SpUtils.saveData("watch_face_paper", name);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Same size budget rule as in saveAndShowTemp: the stored default, else 100 KB.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize;
        if (null != watchFaceBean) {
            picSize = watchFaceBean.getDefaultPaperSize();
        } else {
            picSize = 100 * 1024;
        }

        File watchBgFile = null;

        // Platform 9 converts the JPG to PNG, then packs it on a worker thread; all other
        // platforms take the else branch.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {

            String toPngPath = mActivity.getFilesDir() + "/watch face/sifli.png";
            sifliEzipUtil.jpgToPng(files.getAbsolutePath(), toPngPath);
            // 从指定路径读取文件为byte[]
            byte[] pngMem = FileUtils.readFile(toPngPath);

            // If the PNG cannot be read, no binary is written and the edit screen is not opened.
            if (pngMem != null) {
                new Thread(() -> {
                    // Conversion, file writing and zipping run off the calling thread because they
                    // work on the full image data.
                    byte[] ezipMem = sifliEzipUtil.pngToEzip(pngMem, "rgb565", 0, 1);
                    File binFile = new File(mActivity.getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    if (!binFile.getParentFile().exists()) {
                        binFile.mkdirs();
                    }
                    if (binFile.exists()) {
                        binFile.delete();
                    }

                    // The packed data is written into the resource folder that is zipped next.
                    FileUtils.saveFile(ezipMem, binFile);
                    try {
                        // Zips the whole "ex" folder into bg_picture.zip; a failure is only
                        // printed and the edit screen still opens.
                        FileUtils.ZipFolder(mActivity.getFilesDir() + "/watch face/sifli/ex",
                                mActivity.getFilesDir() + "/watch face/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Unlike the other branch, no "filePath" extra is sent here.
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

            // Platform 2 skips binary generation, so the edit screen gets an empty "filePath".
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                // 必须使用真彩色
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes with ARGB_8888 so the pixel data is full colour before compression.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                //  配置好大小后，将bitmap传下去压缩
                Bitmap bitmap = BitmapFactory.decodeFile(files.getAbsolutePath(), options);
                // Lowers quality in steps of 5 from 100 until the length fits the budget, stopping
                // at 20 even if still too large; e.g. if 100, 95 and 90 are over budget and 85
                // fits, quality 85 is used.
                int options_position = 100;
                while (getBufferLength(bitmap, options_position) > picSize) {
                    if (options_position > 20) {
                        options_position -= 5;
                    } else {
                        break;
                    }
                }
                // Recomputed once more at the chosen quality to size the pixel buffer.
                int picLen = getBufferLength(bitmap, options_position);
                LogUtils.e("picSize == " + picSize + "   bufferLen == " + picLen + "   options == " + options_position);

                // Buffer sized to the computed length, filled by getPicData, then turned into the
                // bytes written to watchBg.bin.
                int[] pixels = new int[picLen];
                DialGenerateUtils.INSTANCE.getPicData(pixels, picLen);
                byte[] binPic = DialGenerateUtils.INSTANCE.getBinBuffer(pixels);
                watchBgFile = new File(mActivity.getFilesDir() + "/watch face/watchBg.bin");

                // The existing file is removed so the new image data replaces it.
                if (watchBgFile.exists()) {
                    //如果文件存在，删除它，目的是用新图片覆盖原图片
                    watchBgFile.delete();
                }
                try {
                    // Mode "rwd" makes each content write go synchronously to storage.
                    RandomAccessFile raf = new RandomAccessFile(watchBgFile, "rwd");
                    raf.write(binPic);
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // watchBgFile is null for platform 2, so "filePath" is then sent as an empty string.
            Intent intent = new Intent(mActivity, AiWatchFaceEditActivity.class);
            intent.putExtra("isPush", false);
            intent.putExtra("filePath", watchBgFile != null ? watchBgFile.getAbsolutePath() : "");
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
     * Compresses the bitmap at the given quality, reads its pixels and asks getPicLen for the
     * length at the device resolution; the quality loop calls this repeatedly, recompressing and
     * rereading preferences each time.
     */
    private int getBufferLength(Bitmap bitmap, int options) {
        int[] pxs = BitmapUtils.getPicturePixel(BitmapUtils.compressImage(bitmap, options));
        int imgWidth = 360;
        int imgHeight = 360;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // A stored resolution takes priority over the table below.
        if (idPicBean != null && null != idPicBean.getExtraData() && null != idPicBean.getExtraData().getResolutionSize()) {
            imgWidth = idPicBean.getExtraData().getResolutionSize().getWidth();
            imgHeight = idPicBean.getExtraData().getResolutionSize().getHeight();
        } else {
            // Maps the device resolution code to width and height, e.g. code 5 gives 360x360 and
            // code 16 gives 410x494; unknown codes fall back to 240x240.
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    imgWidth = 240;
                    imgHeight = 280;
                    break;
                case 3:
                    imgWidth = 240;
                    imgHeight = 295;
                    break;
                case 4:
                    imgWidth = 320;
                    imgHeight = 385;
                    break;
                case 5:
                    imgWidth = 360;
                    imgHeight = 360;
                    break;
                case 6:
                    imgWidth = 240;
                    imgHeight = 288;
                    break;
                case 7:
                    imgWidth = 320;
                    imgHeight = 380;
                    break;
                case 8:
                    imgWidth = 320;
                    imgHeight = 320;
                    break;
                case 9:
                    imgWidth = 172;
                    imgHeight = 320;
                    break;
                case 10:
                    imgWidth = 240;
                    imgHeight = 286;
                    break;
                case 11:
                    imgWidth = 240;
                    imgHeight = 284;
                    break;
                case 12:
                    imgWidth = 240;
                    imgHeight = 297;
                    break;
                case 13:
                    imgWidth = 240;
                    imgHeight = 283;
                    break;
                case 14:
                    imgWidth = 320;
                    imgHeight = 386;
                    break;
                case 15:
                    imgWidth = 240;
                    imgHeight = 298;
                    break;
                case 16:
                    imgWidth = 410;
                    imgHeight = 494;
                    break;
                default:
                    imgWidth = 240;
                    imgHeight = 240;
                    break;
            }
        }

        return DialGenerateUtils.INSTANCE.getPicLen(pxs, imgWidth, imgHeight);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The host must be AigcCreateHistoryActivity or this cast throws; request code 1002 means
        // the caller only wants the image URL back.
        if ((((AigcCreateHistoryActivity) getActivity()).getRequestCode()) == 1002) {
            LogUtils.e("点击的图片路径" + historyList.get(position).getImage());
            //通过setResult返回给AIGC界面
            Intent intent = new Intent();
            intent.putExtra("imgUrl", historyList.get(position).getImage());
            // Returns the URL to the calling screen and closes it without cropping.
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
            return;
        }

        startUCrop(historyList.get(position).getImage());
    }


    private void startUCrop(String imgUrl) {
        Uri sourceUri = Uri.parse(imgUrl);
        // The crop output is written under the app's files directory.
        Uri destinationUri = Uri.fromFile(new File(mActivity.getFilesDir() + "testAiPic.png"));

        // Forces a square crop of at most 400x400 and starts it on the activity, so the crop
        // result goes to the activity's onActivityResult rather than to this fragment.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(getActivity(), UCrop.REQUEST_CROP);
    }
}
