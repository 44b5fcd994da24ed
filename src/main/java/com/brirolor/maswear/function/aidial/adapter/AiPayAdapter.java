/*
 * Shows the payment methods as a list: each method's name with a check box that is ticked for the
 * chosen one. Taps go to the screen through the item click listener.
 */
package com.brirolor.maswear.function.aidial.adapter;

import android.widget.CheckBox;

import com.brirolor.maswear.R;
import com.brirolor.maswear.bean.AiPayItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AiPayAdapter extends BaseQuickAdapter<AiPayItemBean, BaseViewHolder> {

    public AiPayAdapter(int layoutResId, List<AiPayItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AiPayItemBean item) {
        holder.setText(R.id.tvPayName, item.getName());
        CheckBox checkBox = holder.getView(R.id.cbPay);
        checkBox.setChecked(item.isCheck());
    }
}
