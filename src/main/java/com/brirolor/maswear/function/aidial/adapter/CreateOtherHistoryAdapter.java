/*
 * Shows the paintings made for the user's other watches, one row per watch: its name, up to its
 * first three pictures (iv1 to iv3; a missing one is hidden) and a "more" link. The pictures and
 * the link report taps as child clicks.
 */
package com.brirolor.maswear.function.aidial.adapter;

import android.view.View;
import android.widget.ImageView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.bean.PaintOhterHisBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CreateOtherHistoryAdapter extends BaseQuickAdapter<PaintOhterHisBean, BaseViewHolder> {
    private static final int[] IMAGE_IDS = {R.id.iv1, R.id.iv2, R.id.iv3};

    public CreateOtherHistoryAdapter(int layoutResId, List<PaintOhterHisBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.iv1, R.id.iv2, R.id.iv3, R.id.tvMore);
    }

    @Override
    protected void convert(BaseViewHolder holder, PaintOhterHisBean item) {
        holder.setText(R.id.tvDeviceName, item.getDeviceBean().getName());
        List<String> urls = item.getUrlList();
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView imageView = holder.getView(IMAGE_IDS[i]);
            if (i < urls.size()) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(urls.get(i)).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
