/*
 * The place suggestions of NavigationActivity: one row per place with its name and address. A tap
 * on a row hands its suggestion to the OnNavigationChangeListener, which fills the start or end
 * field with it.
 */
package com.brirolor.maswear.function.device.adapter;

import com.brirolor.maswear.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

public class NavigationAdapter extends BaseQuickAdapter<SuggestionResultObject.SuggestionData, BaseViewHolder> {
    private OnNavigationChangeListener onNavigationChangeListener;

    public NavigationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SuggestionResultObject.SuggestionData item) {
        holder.setText(R.id.item_navi_title_tv, item.title);
        holder.setText(R.id.item_navi_address_tv, item.address);
        holder.itemView.setOnClickListener(v -> {
            if (onNavigationChangeListener != null) {
                onNavigationChangeListener.onNavigationChange(item);
            }
        });
    }

    public void setOnNavigationChangeListener(OnNavigationChangeListener onNavigationChangeListener) {
        this.onNavigationChangeListener = onNavigationChangeListener;
    }

    public interface OnNavigationChangeListener {
        void onNavigationChange(SuggestionResultObject.SuggestionData suggestionData);
    }
}
