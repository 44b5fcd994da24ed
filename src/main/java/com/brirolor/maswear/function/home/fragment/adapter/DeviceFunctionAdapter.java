/*
 * Fills each device-function row with the item's icon and name; the layout passed to the
 * constructor must contain device_function_img and device_function_tv.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.bean.DeviceFunBean;

public class DeviceFunctionAdapter extends BaseQuickAdapter<DeviceFunBean, BaseViewHolder> {

    public DeviceFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceFunBean item) {
        // An icon of -1 (DIAL) shows the layout's default icon, so a recycled view drops the last one.
        if (item.getFunIcon() != -1) {
            ((ImageView) helper.getView(R.id.device_function_img)).setImageResource(item.getFunIcon());
        } else {
            ((ImageView) helper.getView(R.id.device_function_img)).setImageResource(R.mipmap.icon_device_function);
        }
        ((TextView) helper.getView(R.id.device_function_tv)).setText(item.getFunName());

    }
}
