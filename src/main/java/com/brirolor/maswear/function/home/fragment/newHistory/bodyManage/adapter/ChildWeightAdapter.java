/*
 * Renders one weight entry per row: a shortened date, weight, BMI and body fat, each with the
 * unsigned size of its difference from the next entry and an icon for the sign. The rows are built
 * by BodyWeightAdapter, which also attaches the delete listener, and replaceAll swaps the whole
 * list in place.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.ChildWeightItem;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.utils.WeightUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ChildWeightAdapter extends BaseQuickAdapter<ChildWeightItem, BaseViewHolder> {
    private DecimalFormat decimalFormat;

    public ChildWeightAdapter(int layoutResId, List<ChildWeightItem> data) {
        super(layoutResId, data);
        // Formats with at most one decimal place, for example 70.0 as "70" and 22.46 as "22.5".
        decimalFormat =new DecimalFormat("#.#");
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildWeightItem childWeightItem) {
        ((TextView) helper.getView(R.id.item_date)).setText(childWeightItem.getDate().substring(5));
        ((TextView) helper.getView(R.id.weight_tv)).setText(decimalFormat.format(WeightUtils.getShowWeight(childWeightItem .getWeight())));
        ((TextView) helper.getView(R.id.bmi_tv)).setText(decimalFormat.format(childWeightItem .getBmi()));
        ((TextView) helper.getView(R.id.body_fat_tv)).setText(decimalFormat.format(childWeightItem .getBodyFat()));

        TextView weightDifferTv = helper.getView(R.id.weight_differ_tv);
        // The minus sign is removed from the text, and setDrawImg's icon shows the direction
        // instead; for example -1.5 shows "1.5" with icon_drop.
        weightDifferTv.setText(decimalFormat.format(WeightUtils.getShowWeight(childWeightItem.getWeightDiffer())).replace("-", ""));
        setDrawImg(childWeightItem .getWeightDiffer(), weightDifferTv);

        TextView bmiDifferTv = helper.getView(R.id.bmi_differ_tv);
        bmiDifferTv.setText(decimalFormat.format(childWeightItem.getBmiDiffer()).replace("-", ""));
        setDrawImg(childWeightItem .getBmiDiffer(), bmiDifferTv);


        TextView bodyFatDifferTv = helper.getView(R.id.body_fat_differ_tv);
        bodyFatDifferTv.setText(decimalFormat.format(childWeightItem.getBodyFatDiffer()).replace("-", ""));
        setDrawImg(childWeightItem .getBodyFatDiffer(), bodyFatDifferTv);

        helper.getView(R.id.item_delete_iv).setOnClickListener(v -> {
            if(mOnItemClickListener != null){
                // The position is looked up in this adapter's data when the tap happens.
                mOnItemClickListener.onItemClick(getItemPosition(childWeightItem) , childWeightItem);
            }
        });
    }

    /**
     * Clears and refills the list behind the adapter, then redraws every row. The argument must
     * not be the list returned by getData(), because that list is cleared before the copy and
     * would end up empty.
     */
    public void replaceAll(List<ChildWeightItem> childWeightItemList) {
        getData().clear();
        getData().addAll(childWeightItemList);
        notifyDataSetChanged();
    }



    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Package-private, so only classes in this package, such as BodyWeightAdapter, can implement
     * it.
     */
    interface OnItemClickListener{
        void onItemClick(int position ,ChildWeightItem childWeightItem);
    }

    /**
     * Positive differ shows icon_liter at the start, negative shows icon_drop, and zero hides the
     * text view; for example a BMI difference of 0.0 hides bmi_differ_tv.
     */
    private void setDrawImg(double differ, TextView differTv) {
        Drawable liter = ContextCompat.getDrawable(getContext(), R.mipmap.icon_liter);
        Drawable drop = ContextCompat.getDrawable(getContext(), R.mipmap.icon_drop);

        differTv.setVisibility(View.VISIBLE);
        if(differ > 0){
            differTv.setCompoundDrawablesRelativeWithIntrinsicBounds(liter, null, null, null);
        }else if(differ < 0){
            differTv.setCompoundDrawablesRelativeWithIntrinsicBounds(drop, null, null, null);
        }else {
            differTv.setVisibility(View.GONE);
        }
    }
}
