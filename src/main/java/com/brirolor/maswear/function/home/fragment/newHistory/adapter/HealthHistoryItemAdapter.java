/*
 * Binds one HealthHistoryItemBean per row of a BaseQuickAdapter list, showing a time, a value
 * string and a unit. The time source depends on the app-wide isMT flag and on whether the bean
 * carries a time string. When it has none, the seconds value is converted with the 24-hour
 * preference read when the adapter is built.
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

public class HealthHistoryItemAdapter extends BaseQuickAdapter<HealthHistoryItemBean, BaseViewHolder> {

    /**
     * This is read once, when the adapter is constructed; a later change to the 24-hour setting
     * shows only in adapters built after that change.
     */
    private boolean isHour24 = (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1);

    public HealthHistoryItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthHistoryItemBean item) {
        // When isMT is set, the seconds value is always used, even if the bean also has a time
        // string.
        if (MyApp.getApplication().isMT()){
            String time = DateUtil.legacyTimezoneConverter(item.getTimeSeconds(), isHour24);
            ((TextView)helper.getView(R.id.health_data_time_tv)).setText(time);
        } else {
            // The time string is cut from index 10 onward, so text in the form "yyyy-MM-dd HH:mm"
            // shows as " HH:mm", with a leading space; the string must be longer than 10
            // characters.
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
