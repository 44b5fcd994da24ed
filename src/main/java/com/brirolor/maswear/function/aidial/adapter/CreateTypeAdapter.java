/*
 * Shows the painting styles as a grid: each style's sample picture and name, with the chosen one
 * marked (its frame selected and its name in green).
 */
package com.brirolor.maswear.function.aidial.adapter;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;
import com.brirolor.maswear.bean.CreateTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CreateTypeAdapter extends BaseQuickAdapter<CreateTypeBean, BaseViewHolder> {

    public CreateTypeAdapter(int layoutResId, List<CreateTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CreateTypeBean item) {
        holder.setImageResource(R.id.ivType, item.getResId());
        holder.setText(R.id.tvType, item.getName());
        holder.setTextColor(R.id.tvType, ContextCompat.getColor(getContext(),
                item.isSelect() ? R.color.color_green_6 : R.color.color_black_4));
        holder.getView(R.id.ivType).setSelected(item.isSelect());
    }
}
