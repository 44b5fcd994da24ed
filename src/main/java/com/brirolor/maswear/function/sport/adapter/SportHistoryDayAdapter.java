/*
 * Lists sport records, one row each: start date and time, distance (km, or miles when imperial
 * units are set) in the mode's colour, duration and calories. Tapping a row opens its summary
 * (SportSummaryActivity with the record id as "selectRecordId"). Mode numbers are SportActivity's:
 * 0 walking, 1 run, 2 cycling, 3 indoor running.
 */
package com.brirolor.maswear.function.sport.adapter;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.sportmodule.SportSummaryActivity;
import com.brirolor.sportmodule.utils.SportUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Date;

public class SportHistoryDayAdapter extends BaseQuickAdapter<SportDataBean, BaseViewHolder> {
    private final Context context;
    private final int sportMode;

    public SportHistoryDayAdapter(Context context, int layoutResId, int sportMode) {
        super(layoutResId);
        this.context = context;
        this.sportMode = sportMode;
        setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, SportSummaryActivity.class);
            intent.putExtra("selectRecordId", (long) getData().get(position).getId());
            context.startActivity(intent);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, SportDataBean item) {
        boolean isMetric = AppConfig.getInstance().isMetric();
        double distance = isMetric ? item.getDistance() / 1000 : item.getDistance() / 1000 * 0.621;
        holder.setText(R.id.item_sport_history_day_time_tv, DateUtil.yyyyMMddHHmmSmp.format(new Date(item.getStartTime())))
                .setText(R.id.item_sport_history_day_distance_tv, SportUtils.getDecimalFormat("0.00").format(distance))
                .setTextColor(R.id.item_sport_history_day_distance_tv, getModeColor(context, sportMode))
                .setText(R.id.item_sport_history_day_distance_unit_tv, isMetric ? R.string.text_km : R.string.text_miles)
                .setText(R.id.item_sport_history_day_duration_tv, SportUtils.formatDuration(item.getDuration()))
                .setText(R.id.item_sport_history_day_burned_tv, (int) item.getCalorie() + " kcal");
    }

    /**
     * The mode's deep colour, as the history screens use it.
     */
    public static int getModeColor(Context context, int sportMode) {
        switch (sportMode) {
            case 1:
                return ContextCompat.getColor(context, R.color.color_green_6);
            case 2:
                return ContextCompat.getColor(context, R.color.color_red_6);
            case 3:
                return ContextCompat.getColor(context, R.color.color_brown_1);
            default:
                return ContextCompat.getColor(context, R.color.color_purple_4);
        }
    }
}
