/*
 * Shows the AIGC painting styles of the custom dial page as a grid: each style's sample picture
 * and name, with the style at selectIndex marked. A tap hands the style and its position to the
 * OnClickListener; updateData replaces the styles and marks the first.
 */
package com.brirolor.maswear.function.home.fragment.dial.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;
import com.brirolor.maswear.aigc.model.AigcAlgorithm;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AiStyleRecyclerAdapter extends BaseQuickAdapter<AigcAlgorithm, BaseViewHolder> {
    private OnClickListener onClickListener;
    private int selectIndex = 0;

    public AiStyleRecyclerAdapter(int layoutResId, List<AigcAlgorithm> data) {
        super(layoutResId, data);
    }

    public void updateData(List<AigcAlgorithm> algorithms) {
        selectIndex = 0;
        setList(algorithms);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AigcAlgorithm item) {
        int position = getItemPosition(item);
        Glide.with(getContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.item_ai_style_img));
        holder.setText(R.id.item_ai_style_name_tv, item.getName());
        holder.setTextColor(R.id.item_ai_style_name_tv, ContextCompat.getColor(getContext(),
                position == selectIndex ? R.color.color_green_6 : R.color.color_black_4));
        holder.getView(R.id.item_ai_style_img).setSelected(position == selectIndex);
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(item, getItemPosition(item));
            }
        });
    }

    public interface OnClickListener {
        void onClick(AigcAlgorithm aigcAlgorithm, int selectIndex);
    }
}
