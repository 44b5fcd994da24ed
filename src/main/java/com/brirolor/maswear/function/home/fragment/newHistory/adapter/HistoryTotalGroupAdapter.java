/*
 * Lists months as expandable groups, each holding a nested RecyclerView of its days. The expand
 * flag is stored on each HistoryTotalDateBean. Tapping a group's title flips the flag and rebinds
 * that one item, which shows or hides the child list and turns the arrow.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.viewModule.history.HistoryTotalDateBean;

public class HistoryTotalGroupAdapter extends BaseQuickAdapter<HistoryTotalDateBean, BaseViewHolder> {


    public HistoryTotalGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The month text "yyyy-MM" has its dash replaced by the localized year word, and the month
     * word is appended after it. The arrow is rotated 180 degrees while the group is expanded.
     */
    @Override
    protected void convert(BaseViewHolder helper, HistoryTotalDateBean item) {
        ((TextView)helper.getView(R.id.item_sport_history_date_tv)).setText(item.getMonth().replace("-",getContext().getString(R.string.date_year)) + getContext().getString(R.string.date_month));
        ((ImageView)helper.getView(R.id.item_sport_history_expand_img)).setRotation(item.isExpand() ? 180 : 0);
        RecyclerView childRv = helper.getView(R.id.item_sport_history_recycler);
        childRv.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        // Every bind builds a new child adapter and layout manager from the bean's day list, so
        // the child rows always match the bean's current data.
        HistoryTotalChildAdapter childAdapter = new HistoryTotalChildAdapter(R.layout.child_item_day, item.getStepDataBeans());
        childRv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        childRv.setAdapter(childAdapter);
        // The toggle changes the bean itself, and then the item found by indexOf is rebound.
        // indexOf uses equals, so if two equal beans are present the first one is refreshed.
        helper.getView(R.id.item_sport_history_title_rl).setOnClickListener(v -> {
            item.setExpand(!item.isExpand());
            this.notifyItemChanged(getData().indexOf(item));
        });

        // This child click listener has an empty body; day clicks are handled by the row click
        // listener that HistoryTotalChildAdapter sets in its convert method.
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
    }
}
