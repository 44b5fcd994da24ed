/*
 * Shows one menstrual period per row as a slash-formatted start–end range, with day and cycle
 * counts filled into string resources. Tapping a row opens PeriodDetailsActivity, which gets the
 * period's day list, network id, and the raw day and cycle strings as intent extras.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.PeriodDetailsActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.MenstrualItemBean;

import java.io.Serializable;
import java.util.List;

public class MenstrualPeriodAdapter extends BaseQuickAdapter<MenstrualItemBean, BaseViewHolder> {

    public MenstrualPeriodAdapter(int layoutResId, List<MenstrualItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenstrualItemBean item) {
        // Both dates in yyyy-MM-dd form become yyyy/MM/dd, so the hyphen between them is the only
        // range separator left.
        helper.setText(R.id.menstrual_period_tv, item.getStartDate().replace("-", "/") + "-" + item.getEndDate().replace("-", "/"));
        // Days and cycle are stored as strings and parsed here; any non-numeric value throws
        // NumberFormatException while the row is bound.
        helper.setText(R.id.days_tv, String.format(getContext().getString(R.string.menstrual_period_days_tv), Integer.parseInt(item.getDays())));
        helper.setText(R.id.cycle_tv, String.format(getContext().getString(R.string.menstrual_cycle_days_tv), Integer.parseInt(item.getCycle())));
        RelativeLayout item_rl = helper.getView(R.id.item_period_rl);
        item_rl.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PeriodDetailsActivity.class);
            // The casts need the runtime objects to be Serializable, or a ClassCastException is
            // thrown when the row is tapped. Days and cycle go as the original strings, not the
            // parsed ints.
            intent.putExtra("period", (Serializable) item.getDayBeans());
            intent.putExtra("networkId", (Serializable) item.getNetworkId());
            intent.putExtra("periodDays",item.getDays());
            intent.putExtra("periodCycle",item.getCycle());
            getContext().startActivity(intent);
        });
    }
}
