/*
 * Binds HealthHistoryItemBean rows for the network-sourced health history. It fills the time,
 * value and unit TextViews in the same way as the local history adapter. The time comes from the
 * seconds value when isMT is set, or when no time string exists, and otherwise from the time
 * string itself.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.HealthHistoryItemBean;
import com.brirolor.maswear.utils.DateUtil;

public class HealthNetWorkHistoryItemAdapter extends BaseQuickAdapter<HealthHistoryItemBean, BaseViewHolder> {

    /**
     * Captured once at construction; the 24-hour choice here does not follow later setting changes
     * until a new adapter is built.
     */
    private boolean isHour24 = (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1);

    public HealthNetWorkHistoryItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthHistoryItemBean item) {
        // In this branch the converter is called without a pattern argument; the other branch
        // passes "HH:mm".
        if (MyApp.getApplication().isMT()){
            ((TextView)helper.getView(R.id.health_data_time_tv)).setText(
                    DateUtil.legacyTimezoneConverter(item.getTimeSeconds(), isHour24)
            );
        } else {
            // substring(10) drops the date part of a "yyyy-MM-dd HH:mm" style string and keeps its
            // leading space; a string of 10 characters or fewer cannot be cut this way.
            if (!TextUtils.isEmpty(item.getTime())) {
                ((TextView)helper.getView(R.id.health_data_time_tv)).setText(item.getTime().substring(10));
            } else {
                String time = DateUtil.legacyTimezoneConverter(item.getTimeSeconds(), isHour24,"HH:mm");
                ((TextView)helper.getView(R.id.health_data_time_tv)).setText(time);
            }
        }


        ((TextView)helper.getView(R.id.health_data_value_tv)).setText(item.getValueStr());
        ((TextView)helper.getView(R.id.health_data_unit_tv)).setText(item.getUnit());
    }
}
