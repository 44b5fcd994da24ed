/*
 * Backs a list view of hourly StepHourData rows from the network-sourced history. Each row shows
 * the step count with its unit, the hour span, and distance and calories joined in one TextView.
 * updateData and updateClearData replace the adapter's own copy of the rows and refresh the view.
 * getView reuses row views through a tagged ViewHolder bound by ButterKnife.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.maswear.R;
import com.brirolor.maswear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryNetWorkStepAdapter extends BaseAdapter {
    /**
     * The rows are copied in here by updateData, so the adapter does not share the caller's list.
     */
    private List<StepHourData> dayStepEntityList = new ArrayList<>();
    /**
     * The context is used to read the step, distance and kcal unit strings for each row.
     */
    private Context mContext;
    private LayoutInflater inflater;

    public HistoryNetWorkStepAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dayStepEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayStepEntityList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new holder is built and tagged only when a row is inflated; recycled rows reuse the
        // holder from their tag.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_history_step_hour, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }

        StepHourData item = (StepHourData) getItem(i);
        // The step count is followed directly by the localized unit string, with no space, for
        // example 1200 followed by the unit text.
        holder.stepCountTv.setText(String.format("%s%s", item.getStep(), mContext.getString(R.string.unit_step)));

        // An hour value of 13 gives "13:00:00" here and "13:59:59" below; they are joined with a
        // space and an em dash.
        String startTimeStr = StringUtils.formatStr("%02d:00:00", item.getTime());

        String endTimeStr = StringUtils.formatStr("%02d:59:59", item.getTime());
        holder.timeTv.setText(String.format("%s \u2014%s", startTimeStr.trim(), endTimeStr));

        // Unlike the day-view adapter, distance is always shown in kilometres with no imperial
        // conversion: 3200 becomes "3.20", and zero becomes "0".
        float distance = item.getDistance() / 1000f;
        String distanceStr;
        if (distance != 0) {
            distanceStr = StringUtils.formatStr("%.2f", distance);
        } else {
            distanceStr = "0";
        }
        // Calories follow the same scaling: 850 gives "0.85", and zero gives "0".
        float calries = (item.getCalorie() / 1000f);
        String calorieStr;
        if (calries != 0) {
            calorieStr = StringUtils.formatStr("%.2f", calries);
        } else {
            calorieStr = "0";
        }

        // Distance and calories share one TextView, each followed by its unit string and separated
        // by two spaces.
        holder.distanceCalorieTv.setText(distanceStr + mContext.getString(R.string.unit_distance) + "  " + calorieStr + mContext.getString(R.string.unit_kcal));
        return convertView;
    }

    /**
     * The old rows are cleared before the new ones are added, then the view is told to redraw.
     */
    public void updateData(List<StepHourData> dayStepEntityList) {
        this.dayStepEntityList.clear();
        this.dayStepEntityList.addAll(dayStepEntityList);
        notifyDataSetChanged();
    }

    public void updateClearData() {
        this.dayStepEntityList.clear();
        notifyDataSetChanged();
    }


    /**
     * Holds the three TextViews of one hourly row; ButterKnife fills them in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.step_hour_count_tv)
        TextView stepCountTv;
        @BindView(R.id.step_hour_time_tv)
        TextView timeTv;
        @BindView(R.id.step_hour_distance_calorie_tv)
        TextView distanceCalorieTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
