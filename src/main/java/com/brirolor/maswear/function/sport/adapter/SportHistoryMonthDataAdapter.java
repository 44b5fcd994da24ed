/*
 * One block per month of a sport mode's history: the month (yyyy-MM), its total distance (km, or
 * miles when imperial units are set) and number of sports, then its records as rows of
 * SportHistoryDayAdapter (tap one for its summary), or a "no records" line for an empty month.
 */
package com.brirolor.maswear.function.sport.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.sport.bean.SportHistoryMonthBean;
import com.brirolor.sportmodule.utils.SportUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SportHistoryMonthDataAdapter extends BaseQuickAdapter<SportHistoryMonthBean, BaseViewHolder> {
    private final int sportMode;

    public SportHistoryMonthDataAdapter(int layoutResId, int sportMode) {
        super(layoutResId);
        this.sportMode = sportMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, SportHistoryMonthBean item) {
        double totalDistance = 0;
        for (SportDataBean sportDataBean : item.getSportList()) {
            totalDistance += sportDataBean.getDistance();
        }
        boolean isMetric = AppConfig.getInstance().isMetric();
        double distance = isMetric ? totalDistance / 1000 : totalDistance / 1000 * 0.621;
        holder.setText(R.id.item_sport_history_month_date_tv, item.getDate().substring(0, 7))
                .setText(R.id.item_sport_history_month_distance_tv, SportUtils.getDecimalFormat("0.00").format(distance)
                        + (isMetric ? " km" : " miles"))
                .setText(R.id.item_sport_history_month_times_tv, getContext().getString(R.string.sport_history_month_times,
                        item.getSportList().size()))
                .setGone(R.id.item_sport_history_month_empty_tv, !item.getSportList().isEmpty());
        RecyclerView recyclerView = holder.getView(R.id.item_sport_history_month_recycler);
        recyclerView.setVisibility(item.getSportList().isEmpty() ? View.GONE : View.VISIBLE);
        SportHistoryDayAdapter dayAdapter = new SportHistoryDayAdapter(getContext(), R.layout.item_sport_history_day_list, sportMode);
        dayAdapter.setList(item.getSportList());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dayAdapter);
    }
}
