/*
 * Shows the AI painting packages for sale side by side: name, number of paintings, price and the
 * struck-through market price, with the chosen package's card selected.
 */
package com.brirolor.maswear.function.aidial.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.network.bean.AiCombBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CombAdapter extends BaseQuickAdapter<AiCombBean, BaseViewHolder> {

    public CombAdapter(int layoutResId, List<AiCombBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AiCombBean item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvTotal, getContext().getString(R.string.num_times_paint, item.getTotal()));
        holder.setText(R.id.tvPrice, getContext().getString(R.string.num_yuan, item.getPrice()));
        TextView marketPrice = holder.getView(R.id.tvMarketPrice);
        marketPrice.setText(getContext().getString(R.string.yuan_num, item.getMarket_price()));
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.getView(R.id.llPackage).setSelected(item.isSelect());
    }
}
