/*
 * The "my dials" page: shows the dial the watch has now, as the saved custom-dial settings
 * describe it (the pushed background picture, or the server's picture of the face code when none
 * was pushed or the dial was reset). saveChange sends those settings to the watch again, as the
 * custom page does, when the watch is idle.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Map;

public class MyDialFragment extends BaseFragment {
    @BindView(R.id.my_dial_preview_img)
    ImageView previewImg;
    @BindView(R.id.my_dial_tip_tv)
    TextView tipTv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dial_my;
    }

    @Override
    protected void init() {
    }

    @Override
    public void onResume() {
        super.onResume();
        showDial();
    }

    private void showDial() {
        CustomizeWatchFaceBean customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        if (customizeBean == null) {
            tipTv.setText(R.string.my_dial_none);
            return;
        }
        tipTv.setText(R.string.my_dial_current);
        String paper = (String) SpUtils.getData("watch_face_paper", "");
        File paperFile = new File(mActivity.getFilesDir() + "/watch face/" + paper + ".jpg");
        if (customizeBean.getBgUpdate() != 2 && !TextUtils.isEmpty(paper) && paperFile.isFile()) {
            previewImg.setImageBitmap(BitmapFactory.decodeFile(paperFile.getAbsolutePath()));
            return;
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("bgimg_code", String.valueOf(customizeBean.getFaceCode()));
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBgImg(map), bgImageBean -> {
            if (previewImg != null && bgImageBean != null && !TextUtils.isEmpty(bgImageBean.getThumb())) {
                Glide.with(previewImg).load(bgImageBean.getThumb()).into(previewImg);
            }
        }, throwable -> {
        });
    }

    /**
     * Sends the saved dial settings to the watch; the watch's answer arrives as
     * "event_custom_watch_face_ack" (and "event_custom_watch_face_update" when a background is
     * still to be pushed), which the custom page handles.
     */
    public void saveChange() {
        if (!BleUtils.isDeviceIdle()) {
            return;
        }
        CustomizeWatchFaceBean customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        if (customizeBean == null) {
            return;
        }
        NotifyWriteUtils.getInstance().write(AppConfig.getInstance().getDeviceFun().isIs8Bytes()
                ? CommandUtils.setCustomWatchFace8(customizeBean) : CommandUtils.setCustomWatchFace(customizeBean));
    }
}
