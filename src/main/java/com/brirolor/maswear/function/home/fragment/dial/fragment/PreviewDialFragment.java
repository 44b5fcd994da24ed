/*
 * The preview page shown while no watch is bound or connected: the watch frame picture the server
 * gave for the last watch (if any) and a note that the dial is set once a watch is connected.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.bumptech.glide.Glide;

public class PreviewDialFragment extends BaseFragment {
    @BindView(R.id.preview_dial_img)
    ImageView previewImg;
    @BindView(R.id.preview_dial_tip_tv)
    TextView tipTv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dial_preview;
    }

    @Override
    protected void init() {
        tipTv.setText(R.string.preview_dial_tip);
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && !TextUtils.isEmpty(idPicBean.getThumb())) {
            Glide.with(previewImg).load(idPicBean.getThumb()).into(previewImg);
        }
    }
}
