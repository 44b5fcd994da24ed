/*
 * Lists years, each row holding a nested vertical list of that year's periods shown through
 * MenstrualPeriodAdapter. The arrow starts at 180 or 0 degrees from the bean's expand flag.
 * Tapping the year header then flips the data section between visible and gone and turns the arrow
 * with it.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.MenstrualHistoryBean;

import java.util.List;

public class MenstrualYearAdapter extends BaseQuickAdapter<MenstrualHistoryBean, BaseViewHolder> {

    public MenstrualYearAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenstrualHistoryBean item) {
        // The year label is the bean's year string followed directly by the localized year suffix.
        helper.setText(R.id.item_year_tv, item.getYear() + getContext().getString(R.string.date_year));
        RecyclerView data_month_recycle = helper.getView(R.id.data_month_recycle);
        LinearLayout period_item_data_ll = helper.getView(R.id.period_item_data_ll);
        RelativeLayout item_year_rl = helper.getView(R.id.item_year_rl);
        ImageView arrow_up_img = helper.getView(R.id.arrow_up_img);
        arrow_up_img.setRotation(period_item_data_ll.getVisibility() == View.VISIBLE ? 180 : 0);
        // A new inner adapter and layout manager are made on every bind, so a recycled row always
        // shows the current year's periods. The list passed in is the bean's own list.
        MenstrualPeriodAdapter dataMonthAdapter = new MenstrualPeriodAdapter(R.layout.item_history_month, item.getItemBeans());
        data_month_recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        data_month_recycle.setAdapter(dataMonthAdapter);
        item_year_rl.setOnClickListener(v -> {
            // The toggle reads the view's current visibility, not the bean's flag, so the choice
            // depends on whatever state the view is in when tapped.
            if (period_item_data_ll.getVisibility() == View.GONE) {
                arrow_up_img.setRotation(180);
                period_item_data_ll.setVisibility(View.VISIBLE);
            } else {
                arrow_up_img.setRotation(0);
                period_item_data_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the contents of the adapter's backing list in place, then redraws every row.
     */
    public void updateData(List<MenstrualHistoryBean> beanList) {
        getData().clear();
        getData().addAll(beanList);
        notifyDataSetChanged();
    }
}
