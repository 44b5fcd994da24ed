/*
 * Rows of one page of the notification screen's ListView: the app's icon and name and a check
 * box. updateData keeps the caller's list itself, so row positions are positions in that list; a
 * tap on the box is passed on with the row position and the box's new state, and the listener
 * decides what to store.
 */
package com.brirolor.maswear.function.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.function.device.bean.NotificationAppBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationMTAppAdapter extends BaseAdapter {
    private final Context context;
    private List<NotificationAppBean> data = new ArrayList<>();
    private OnButtonClickListener onButtonClickListener;

    public NotificationMTAppAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<NotificationAppBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NotificationAppBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_app, parent, false);
        }
        NotificationAppBean bean = data.get(position);
        ImageView iconImg = convertView.findViewById(R.id.item_notification_app_icon_img);
        TextView nameTv = convertView.findViewById(R.id.item_notification_app_name_tv);
        CheckBox selectCb = convertView.findViewById(R.id.item_notification_app_cb);
        iconImg.setImageDrawable(bean.getIcon());
        nameTv.setText(bean.getAppName());
        selectCb.setChecked(bean.isSelect());
        // A click listener, not a check listener, so setChecked while binding reports nothing.
        selectCb.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClick(position, selectCb.isChecked());
            }
        });
        return convertView;
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position, boolean select);
    }
}
