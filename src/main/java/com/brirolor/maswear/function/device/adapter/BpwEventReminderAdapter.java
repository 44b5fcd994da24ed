/*
 * Rows of the event reminder list: the reminder's time and text and an on/off box. A tap on the
 * box is passed on with the row position and the box's new state; the reminder itself is left
 * for the listener to change.
 */
package com.brirolor.maswear.function.device.adapter;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.function.device.bean.EventReminder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BpwEventReminderAdapter extends BaseQuickAdapter<EventReminder, BaseViewHolder> {
    private OnSwitchChangeListener onSwitchChangeListener;

    public BpwEventReminderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, EventReminder reminder) {
        holder.setText(R.id.item_event_reminder_time_tv, String.format("%02d:%02d", reminder.getHour(), reminder.getMinutes()));
        holder.setText(R.id.item_event_reminder_content_tv, reminder.getContent());
        CheckBox switchCb = holder.getView(R.id.item_event_reminder_switch_cb);
        switchCb.setChecked(reminder.isOn());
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
        void onSwitchChange(int position, boolean enable);
    }
}
