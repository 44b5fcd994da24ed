/*
 * Renders one girth entry per row: a shortened date, six measurements and, beside each, the size
 * of its difference from the next entry with an icon showing the sign. The rows arrive fully built
 * from BodyGirthAdapter, which creates this adapter with the list. A tap on the row's delete icon
 * is reported through the package-private OnItemClickListener, which BodyGirthAdapter attaches so
 * it can pass the delete on to its own listener.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.ChildGirthtItem;

import java.text.DecimalFormat;
import java.util.List;

public class ChildGirthAdapter extends BaseQuickAdapter<ChildGirthtItem, BaseViewHolder> {
    /**
     * Formats with at most one decimal place, for example 80.0 as "80" and 3.14 as "3.1".
     */
    private DecimalFormat decimalFormat;
    public ChildGirthAdapter(int layoutResId, List<ChildGirthtItem> data) {
        super(layoutResId, data);
        decimalFormat =new DecimalFormat("#.#");
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildGirthtItem childGirthItem) {
        ((TextView) helper.getView(R.id.item_date)).setText(childGirthItem.getDate().substring(5));
        ((TextView) helper.getView(R.id.waistline_tv)).setText(decimalFormat.format(childGirthItem.getWaist()));
        TextView waistlineDifferTv = helper.getView(R.id.waistline_differ_tv);
        // The minus sign is removed from the text, and setDrawImg's icon shows the direction
        // instead; for example -2 shows "2" with icon_drop. The next five measurements follow the
        // same pattern.
        waistlineDifferTv.setText(decimalFormat.format(childGirthItem.getWaistDiffer()).replace("-", ""));
        setDrawImg(childGirthItem.getWaistDiffer(), waistlineDifferTv);

        ((TextView) helper.getView(R.id.chest_tv)).setText(decimalFormat.format(childGirthItem.getChest()));
        TextView chestDifferTv = helper.getView(R.id.chest_differ_tv);
        chestDifferTv.setText(decimalFormat.format(childGirthItem.getChestDiffer()).replace("-", ""));
        setDrawImg(childGirthItem.getChestDiffer(), chestDifferTv);

        ((TextView) helper.getView(R.id.hips_tv)).setText(decimalFormat.format(childGirthItem.getButtocks()));
        // The hips views show the bean's buttocks values.
        TextView hipsDiffTv = helper.getView(R.id.hips_differ_tv);
        hipsDiffTv.setText(decimalFormat.format(childGirthItem.getButtocksFatDiffer()).replace("-", ""));
        setDrawImg(childGirthItem.getButtocksFatDiffer(), hipsDiffTv);


        ((TextView) helper.getView(R.id.arm_tv)).setText(decimalFormat.format(childGirthItem.getArm()));
        TextView armDifferTv = helper.getView(R.id.arm_differ_tv);
        armDifferTv.setText(decimalFormat.format(childGirthItem.getArmFatDiffer()).replace("-", ""));
        setDrawImg(childGirthItem.getArmFatDiffer(), armDifferTv);

        ((TextView) helper.getView(R.id.thigh_tv)).setText(decimalFormat.format(childGirthItem.getThigh()));
        TextView thighDiffTv = helper.getView(R.id.thigh_differ_tv);
        thighDiffTv.setText(decimalFormat.format(childGirthItem.getThighFatDiffer()).replace("-", ""));
        setDrawImg(childGirthItem.getThighFatDiffer(), thighDiffTv);

        ((TextView) helper.getView(R.id.calf_tv)).setText(decimalFormat.format(childGirthItem.getCalf()));
        TextView calfDiffTv = helper.getView(R.id.calf_differ_tv);
        calfDiffTv.setText(decimalFormat.format(childGirthItem.getCalfFatDiffer()).replace("-", ""));
        setDrawImg(childGirthItem.getCalfFatDiffer(), calfDiffTv);

        helper.getView(R.id.item_delete_iv).setOnClickListener(v -> {
            if(onItemClickListener != null){
                // getItemPosition finds the item's index in this adapter's data when the tap
                // happens.
                onItemClickListener.onItemClick(getItemPosition(childGirthItem) , childGirthItem);
            }
        });
    }


    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Package-private, so only classes in this package, such as BodyGirthAdapter, can implement
     * it.
     */
    interface  OnItemClickListener {
        void onItemClick(int position , ChildGirthtItem childGirthItem);
    }

    /**
     * Chooses the start-side icon from the sign of differ: positive gets icon_liter, negative gets
     * icon_drop, and exactly zero hides the whole text view, which happens for every field of the
     * last entry. Both drawables are loaded on every call.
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
