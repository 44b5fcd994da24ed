/*
 * Binds a list of blood-pressure monitoring periods to rows. Each row shows a start–end time
 * range, a repeat interval in minutes and an on/off box. Taps on the box are passed to one
 * optional listener, together with the item and its position.
 */
package com.brirolor.maswear.function.device.healthsetting.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.utils.DateShowUtils;
import com.brirolor.maswear.function.device.healthsetting.bean.BpMonitBean;

public class BpMonitAdapter extends BaseQuickAdapter<BpMonitBean.BpMonit, BaseViewHolder> {
    private OnSwitchChangeListener onSwitchChangeListener;
    /**
     * Read once, in the constructor, from the device settings, where 1 means 24-hour. A later
     * change to the setting is not seen unless this field is set again.
     */
    public boolean isHour24 = true;

    public BpMonitAdapter() {
        super(R.layout.bp_monit_item_layout);
        isHour24 = (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1);
    }

    @Override
    protected void convert(BaseViewHolder holder, BpMonitBean.BpMonit bpMonit) {
        TextView bpItemTimeTv = (TextView) holder.getView(R.id.bp_item_time_tv);
        TextView bpItemRepeatTv = (TextView) holder.getView(R.id.bp_item_repeat_tv);
        CheckBox bpItemSwitchCb = (CheckBox) holder.getView(R.id.bp_item_switch_cb);

        // Both formats are built and one is chosen. For example, hour 8 and minute 5 give "08:05"
        // in 24-hour mode.
        String startTime = String.format("%02d:%02d", bpMonit.getStartHour(), bpMonit.getStartMinute());
        // The third argument is 1 from hour 12 onward and 0 before it. For example, hour 13 passes
        // 1 and hour 9 passes 0.
        String startTime12 = DateShowUtils.show12Time(bpMonit.getStartHour(), bpMonit.getStartMinute()
                , bpMonit.getStartHour() >= 12 ? 1 : 0);
        startTime = !isHour24 ? startTime12 : startTime;

        String endTime = String.format("%02d:%02d", bpMonit.getEndHour(), bpMonit.getEndMinute());
        String endTime12 = DateShowUtils.show12Time(bpMonit.getEndHour(), bpMonit.getEndMinute(), bpMonit.getEndHour() >= 12 ? 1 : 0);
        endTime = !isHour24 ? endTime12 : endTime;
        bpItemTimeTv.setText(startTime + "-" + endTime);
        String min = bpMonit.getRepeatCycle() + getContext().getResources().getString(R.string.minute);
        bpItemRepeatTv.setText(getContext().getResources().getString(R.string.tv_power_mes_time) + min);
        bpItemSwitchCb.setChecked(bpMonit.getPowerSwitch() == 1 ? true : false);
        // The tag is reset on every bind because row views are reused. The click listener
        // therefore reads the position from the tag at click time.
        bpItemSwitchCb.setTag(getItemPosition(bpMonit));//把item位置存到tag
        // A click listener is used instead of a check-change listener, so the setChecked call
        // during binding never reports a change.
        bpItemSwitchCb.setOnClickListener(v -> {
            int index = (int) bpItemSwitchCb.getTag();//获取状态改变的checkbox对应的位置
            if (onSwitchChangeListener != null) {
                // isChecked already holds the new state here. The adapter does not update bpMonit
                // itself, so the listener must do that.
                onSwitchChangeListener.onSwitchChange(getItem(index), index, bpItemSwitchCb.isChecked());
            }
        });
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(BpMonitBean.BpMonit bpMonit, int position, boolean isOpen);
    }
}
