/*
 * Hosts a QR code scanner. init places the custom title row below the status bar, makes the bar
 * light and the title transparent, and starts the ScanCodeView tied to this activity with the
 * activity as its result listener. A decoded result, whether from the camera or from a picture
 * picked through the base class, arrives in onResultBack. That method returns it to the caller as
 * the scanResult extra with RESULT_OK and closes the screen.
 */
package com.brirolor.maswear.function.device;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BasePictureActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.view.ScanCodeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.utils.StatusBarUtil;

import java.util.List;

/**
 * 扫码界面
 *
 */
public class ScanCodeActivity extends BasePictureActivity implements ScanCodeView.ScanResultListener{

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.scan_code_scan_view)
    ScanCodeView scanCodeView;
    @BindView(R.id.scan_code_title)
    LinearLayout titleLl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void init() {
        view.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(this,45));
        // The top margin equals the status bar height. With LAYOUT_FULLSCREEN the content starts
        // under the bar, so this keeps the 45dp title row just beneath it.
        params.setMargins(0,StatusBarUtil.getStatusBarHeight(this),0,0);
        titleLl.setLayoutParams(params);

        View view = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 23) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitle(R.string.text_scan_qrcode,ContextCompat.getColor(this,R.color.title_textColor_light));
        titleBar.setTitleBg(R.color.trans);

        scanCodeView.setScanResultListener(this);
        // Called after the listener is set, so a result found as soon as scanning starts still has
        // somewhere to go.
        scanCodeView.synchLifeStart(this);
    }

    @Override
    public void onResultBack(String result) {
        Intent intent = new Intent();
        intent.putExtra("scanResult",result);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // Only the first picked image is decoded. get(0) requires a non-empty selection.
        LocalMedia media = selectList.get(0);
        scanCodeView.parseImgFile(media.getPath());
    }
}
