/*
 * Shows each SleepPartData nap as one line with its start and end clock times and its length. It
 * builds on BaseRecyclerAdapter, which supplies the item list and view creation, and binds the
 * single TextView through ButterKnife.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.adapter.BaseRecyclerAdapter;

/**
 * 瞌睡列表
 */
public class OccasionalAdapter extends BaseRecyclerAdapter<SleepPartData> {

    public OccasionalAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_occasional_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class's bind runs first, and then the row's text is set over it.
        super.onBindViewHolder(holder, position);
        ViewHolder h = (ViewHolder) holder;
        SleepPartData sleepPartData = getList().get(position);
        // Start and end are treated as minute counts and split into hours and minutes: 615 becomes
        // 10 and 15.
        int startTime = sleepPartData.getStartTime();
        int endTime = sleepPartData.getEndTime();
        // The format resource receives five arguments in order: start hour, start minute, end
        // hour, end minute and getSleepTime; it must have matching placeholders.
        h.tv_time_slot.setText(MyApp.getApplication().getResources().getString(R.string.occasional_start_end_minutes,
                startTime / 60, startTime % 60, endTime / 60, endTime % 60, sleepPartData.getSleepTime()));
    }

    /**
     * Holds the one time-range TextView, which ButterKnife binds when the holder is constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time_slot)
        TextView tv_time_slot;


        ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
