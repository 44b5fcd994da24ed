/*
 * Rows of the alarm list: the alarm time (24-hour, or 12-hour as the watch shows it), its repeat
 * days and an on/off box. A tap on the box is passed on with the row position and the box's new
 * state; the alarm itself is left for the listener to change.
 */
package com.brirolor.maswear.function.device.adapter;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.bean.AlarmBean;
import com.brirolor.maswear.ble.utils.DateShowUtils;
import com.brirolor.maswear.function.device.utils.AlarmRepeatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AlarmAdapter extends BaseQuickAdapter<AlarmBean.Alarm, BaseViewHolder> {
    private OnSwitchChangeListener onSwitchChangeListener;

    public AlarmAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmBean.Alarm alarm) {
        boolean isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1;
        holder.setText(R.id.item_alarm_time_tv, isHour24 ? DateShowUtils.show24Time(alarm.getHour(), alarm.getMinute())
                : DateShowUtils.show12Time(alarm.getHour(), alarm.getMinute(), alarm.getHour() >= 12 ? 1 : 0));
        holder.setText(R.id.item_alarm_repeat_tv, AlarmRepeatUtils.getRepeatStr(getContext(), alarm.getRepeat()));
        CheckBox switchCb = holder.getView(R.id.item_alarm_switch_cb);
        switchCb.setChecked(alarm.getPowerSwitch() == 1);
        // A click listener, not a check listener, so setChecked while binding reports nothing.
        switchCb.setOnClickListener(v -> {
            if (onSwitchChangeListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onSwitchChangeListener.onSwitchChange(holder.getAdapterPosition(), switchCb.isChecked());
            }
        });
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(int position, boolean checked);
    }
}
