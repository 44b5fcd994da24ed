/*
 * The dial mall page: lists the server's dials for the watch's screen (MoreDialRecyclerAdapter).
 * Tapping one installs it: its picture becomes the watch's background (saved as the dial paper, so
 * the "my dials" page shows it), made into the watch's background file as the custom page makes it,
 * and pushed by WatchFaceTimeEditActivity.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.function.device.WatchFaceTimeEditActivity;
import com.brirolor.maswear.function.home.fragment.adapter.MoreDialRecyclerAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.MyDialListBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.network.request.listener.DownloadListener;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.BitmapUtils;
import com.brirolor.maswear.utils.DialGenerateUtils;
import com.brirolor.maswear.utils.FileUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The install steps run in a fixed order: the watch must be idle, then the picture is downloaded,
 * converted and its name saved, and only then does the edit screen open to push it.
 */
public class DialMallFragment extends BaseFragment {
    @BindView(R.id.dial_mall_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.dial_mall_recycler)
    RecyclerView recyclerView;

    /**
     * Created in init and kept for the fragment's life; each server answer replaces its items
     * through updateData.
     */
    private MoreDialRecyclerAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dial_mall;
    }

    @Override
    protected void init() {
        // Starts with an empty list so the grid can be attached before the first answer arrives.
        adapter = new MoreDialRecyclerAdapter(R.layout.item_mall_dial, new ArrayList<>());
        adapter.setOnClickListener((view, item, position) -> install(item));
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(adapter);
        // show(true) puts the empty view in its loading state until showDials either fills it with
        // the empty text or hides it.
        emptyView.show(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the page comes back into
        // view, from a freshly built public query map.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        // The sign is added after rid and shape and is computed from the map as filled so far.
        map.put("sign", SignUtils.getSign(map, true));
        // A failed request is shown exactly like an empty answer.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(map), this::showDials,
                throwable -> showDials(new ArrayList<>()));
    }

    private void showDials(List<MyDialListBean.DataBean> dials) {
        // The bound views are nulled on unbind, so an answer that arrives after the view is gone
        // is dropped here.
        if (emptyView == null) {
            return;
        }
        adapter.updateData(dials);
        if (dials.isEmpty()) {
            emptyView.show(getString(R.string.dial_mall_empty), getString(R.string.dial_mall_empty_detail));
        } else {
            emptyView.hide();
        }
    }

    private void install(MyDialListBean.DataBean dial) {
        if (!BleUtils.isDeviceIdle()) {
            ToastTool.showNormalShort(mActivity, R.string.text_connect_device_first);
            return;
        }
        // The install's name is the current time in whole seconds; it names the downloaded
        // picture, and it is what the my-dials page later reads back to find that picture.
        String paper = String.valueOf(System.currentTimeMillis() / 1000);
        File picture = new File(mActivity.getFilesDir() + "/watch face/" + paper + ".jpg");
        // The folder is created first so the download has somewhere to write.
        picture.getParentFile().mkdirs();
        RequestUtils.download(picture, dial.getThumb(), new DownloadListener() {
            @Override
            public void downloadFail(String msg) {
                // Nothing is saved or pushed when the download fails; only a toast is shown.
                ToastTool.showNormalLong(mActivity, R.string.contact_synchronize_fail);
            }

            @Override
            public void downloadProgress(int progress) {
            }

            @Override
            public void downloadFinish() {
                // The background file: the picture's RGB565 runs in the watch's dial file.
                Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
                // getPicLen sizes the array from the picture's pixels, width and height,
                // getPicData then fills that many entries, and getBinBuffer turns them into the
                // bytes written to disk.
                int[] data = new int[DialGenerateUtils.INSTANCE.getPicLen(BitmapUtils.getPicturePixel(bitmap), bitmap.getWidth(), bitmap.getHeight())];
                DialGenerateUtils.INSTANCE.getPicData(data, data.length);
                // Every install writes the same watchBg.bin beside the pictures, replacing the
                // previous one.
                File bin = new File(picture.getParent(), "watchBg.bin");
                FileUtils.saveFile(DialGenerateUtils.INSTANCE.getBinBuffer(data), bin);
                // The name is saved only after the background file has been written.
                SpUtils.saveData("watch_face_paper", paper);
                // The edit screen gets the file path, isPush true and face code 1, and carries out
                // the push itself.
                startActivity(new Intent(mActivity, WatchFaceTimeEditActivity.class).putExtra("isPush", true)
                        .putExtra("filePath", bin.getAbsolutePath()).putExtra("watchFaceCode", 1));
            }
        });
    }
}
