/*
 * Backs a list view with one row per StepHourData entry, showing its step count, its hour span,
 * its calories and its distance in metric or imperial units. Callers push a new list through
 * updateData or empty it with updateClearData, and both refresh the view. getView then reads rows
 * by position from the adapter's own list. Row views are reused through a ViewHolder stored in
 * each view's tag, and ButterKnife binds the holder's TextViews.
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
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

//活动历史 日视图适配器
public class DoingsStepAdapter extends BaseAdapter {

    /**
     * The adapter owns this list and never hands it out, so a caller's list changing later does
     * not affect the rows shown until updateData is called again.
     */
    private List<StepHourData> dayStepEntityList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public DoingsStepAdapter(Context context) {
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
        // The holder is created only when a new row view is inflated; a recycled view already
        // carries its holder in the tag, so findViewById runs once per row view.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_doings_step_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }

        StepHourData item = (StepHourData) getItem(i);
        holder.stepCountTv.setText(String.format("%s", item.getStep()));

        // getTime is formatted as a two-digit hour, so a value of 7 shows as "07:00:00—07:59:59",
        // a span that covers that whole hour.
        String startTimeStr = StringUtils.formatStr("%02d:00:00", item.getTime());
        String endTimeStr = StringUtils.formatStr("%02d:59:59", item.getTime());
        holder.timeTv.setText(String.format("%s—%s", startTimeStr.trim(), endTimeStr));

        // Distance is divided by 1000, so 2500 becomes 2.5 and shows as "2.50" in metric;
        // otherwise it is multiplied by 0.621 and shows as about 1.55. A zero value shows as "0"
        // instead of "0.00".
        float distance = item.getDistance() / 1000f;
        String distanceStr;
        if (distance != 0) {
            distanceStr = StringUtils.formatStr("%.2f", AppConfig.getInstance().isMetric() ? distance : (distance * 0.621));
        } else {
            distanceStr = "0";
        }
        // Calories are scaled the same way: 1500 becomes "1.50", and exactly zero becomes "0".
        float calries = (item.getCalorie() / 1000f);
        String calorieStr;
        if (calries != 0) {
            calorieStr = StringUtils.formatStr("%.2f", calries);
        } else {
            calorieStr = "0";
        }
        holder.calorieTv.setText(calorieStr);
        holder.distanceTv.setText(distanceStr);
        return convertView;
    }

    /**
     * The old contents are cleared before the new ones are copied in, so passing the adapter's own
     * list would leave it empty.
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
     * Holds the four TextViews of one row; ButterKnife.bind fills them from the inflated layout
     * when the holder is built.
     */
    static class ViewHolder {
        @BindView(R.id.step_tv)
        TextView stepCountTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.calorie_tv)
        TextView calorieTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
