/*
 * Shows one row per HistoryStepDataBean day inside a month group, with the step total and a short
 * month/day label. Tapping a row opens HistoryOfWalkActivity for that day.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.HistoryOfWalkActivity;
import com.brirolor.maswear.viewModule.history.HistoryStepDataBean;

import java.util.List;

public class HistoryTotalChildAdapter extends BaseQuickAdapter<HistoryStepDataBean, BaseViewHolder> {

    public HistoryTotalChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    public HistoryTotalChildAdapter(int layoutResId, List<HistoryStepDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * The label is expected in "yyyy-MM-dd" form: its dashes become slashes, giving "yyyy/MM/dd",
     * and cutting at index 5 leaves "MM/dd". A label of 5 characters or fewer cannot be cut this
     * way.
     */
    @Override
    protected void convert(BaseViewHolder helper, HistoryStepDataBean item) {
        ((TextView)helper.getView(R.id.step_num_tv)).setText(String.valueOf(item.getStep()));
        ((TextView)helper.getView(R.id.month_date_tv)).setText(item.getLabel().replace("-", "/").substring(5));
        helper.getView(R.id.item_child_step_rl).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), HistoryOfWalkActivity.class);
            // The raw label, still with dashes, is passed as "dayDate", and "dayBarChart" is set
            // to 0; the opened activity reads these keys.
            intent.putExtra("dayDate", item.getLabel());
            intent.putExtra("dayBarChart", 0);
            // The activity is started from the adapter's context, which is the context of the
            // RecyclerView the adapter is attached to.
            getContext().startActivity(intent);
        });
    }
}
