/*
 * Shows paintings of the history as a grid of pictures loaded from their addresses. While delete
 * mode marks an item (select), its delete button (rlDelete) shows and reports taps as child clicks.
 */
package com.brirolor.maswear.function.aidial.adapter;

import android.widget.ImageView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.bean.CreateTypeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CreateHistoryAdapter extends BaseQuickAdapter<CreateTypeBean, BaseViewHolder> {

    public CreateHistoryAdapter(int layoutResId, List<CreateTypeBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.rlDelete);
    }

    @Override
    protected void convert(BaseViewHolder holder, CreateTypeBean item) {
        Glide.with(getContext()).load(item.getImage()).into((ImageView) holder.getView(R.id.ivHistory));
        holder.setGone(R.id.rlDelete, !item.isSelect());
    }
}
