/*
 * Binds one expandable history row per BodyWeightData, made of a date header, a summary of the
 * period's change, an arrow icon and a nested list of weight, BMI and body fat entries. Each bind
 * walks the bean's data beans once. It builds ChildWeightItem rows holding differences against the
 * next entry and also sums the weight and body fat differences for the summary line. The expand
 * flag is kept on the bean, so the arrow listener flips it and rebinds restore the same state.
 * Delete taps in the nested ChildWeightAdapter are passed on with the parent and child positions.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyWeightData;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.ChildWeightItem;
import com.brirolor.maswear.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BodyWeightAdapter extends BaseQuickAdapter<BodyWeightData, BaseViewHolder> {
    private int showType = 0;
    /**
     * Shows at most one decimal place and no trailing zero, for example 2.0 as "2" and 3.14 as
     * "3.1".
     */
    private DecimalFormat decimalFormat =new DecimalFormat("#.#");
    public BodyWeightAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BodyWeightData bodyWeightData) {
        ((TextView) helper.getView(R.id.item_body_history_date_tv)).setText(bodyWeightData.getDate());
        ((ImageView) helper.getView(R.id.item_body_history_expand_img)).setRotation((bodyWeightData.isExpand()) ? 180 : 0);
        TextView totalTv = helper.getView(R.id.item_body_history_data_tv);
        RecyclerView recyclerView = helper.getView(R.id.item_body_history_recycler);

        if(bodyWeightData.isExpand()){ // 表示展开
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.GONE);
        }
        List<ChildWeightItem> childWeightItemList = new ArrayList<>();
        // These are running sums of the per-entry differences. Because each difference is entry i
        // minus entry i + 1, the sum telescopes to the first entry minus the last one; weights 70,
        // 71 and 72.5 give -1, -1.5 and 0, which sum to -2.5 = 70 - 72.5.
        double weightDiffer = 0;
        double bodyFatDiffer = 0;
        List<BodyWeightDataBean> dataBeans = bodyWeightData.getDataBeans();
        for (int i = 0; i < dataBeans.size(); i++) {
            double weightDifferItem;
            double bmiDifferItem;
            double bodyFatDifferItem;
            // The last entry has nothing after it, so its differences are zero; the three checks
            // cover weight, BMI and body fat in turn.
            if(i == dataBeans.size() - 1){
                weightDifferItem = 0;
                bodyFatDifferItem = 0;
            }else {
                weightDifferItem = bodyWeightData.getDataBeans().get(i) .getWeight()- bodyWeightData.getDataBeans().get(i+1) .getWeight();
            }

            if(i == bodyWeightData.getDataBeans().size() - 1){
                weightDifferItem = 0;
                bmiDifferItem = 0;
            }else {
                bmiDifferItem = bodyWeightData.getDataBeans().get(i) .getBMI()- bodyWeightData.getDataBeans().get(i+1) .getBMI();
            }

            if(i == bodyWeightData.getDataBeans().size() - 1){
                weightDifferItem = 0;
                bodyFatDifferItem = 0;
            }else {
                bodyFatDifferItem = bodyWeightData.getDataBeans().get(i) .getBodyFat()- bodyWeightData.getDataBeans().get(i+1) .getBodyFat();
            }
            // BMI differences are shown per row but are not added to any total.
            weightDiffer += weightDifferItem;
            bodyFatDiffer += bodyFatDifferItem;
            childWeightItemList.add(new ChildWeightItem(
                    dataBeans.get(i).getDate(),
                    dataBeans.get(i).getWeight(),
                    dataBeans.get(i).getBMI(),
                    dataBeans.get(i).getBodyFat(),
                    weightDifferItem, bmiDifferItem, bodyFatDifferItem));
        }
        LogUtils.e("ChildWeightItem----" + JsonUtils.toJson(childWeightItemList));

        // Weights are treated as kilograms. In non-metric mode the weight total is multiplied by
        // 2.20462 and labelled lb, while the body fat total is never converted.
        boolean isMetric = AppConfig.getInstance().isMetric();

        // A positive total selects the add-text string, and zero or negative selects the other one
        // with minus signs removed, so the string resource carries the direction and the number
        // does not. For example, -2.5 shows as 2.5 kg, or in lb as 2.5 × 2.20462 = 5.51155, which
        // formats as 5.5.
        if(weightDiffer > 0){
            totalTv.setText(String.format(getContext().getString(R.string.month_total_data_add_text),
                    decimalFormat.format(!isMetric ? weightDiffer * 2.20462 : weightDiffer),
                    !isMetric ?  "lb" :  "kg", decimalFormat.format(bodyFatDiffer)));
        }else {
            totalTv.setText(String.format(getContext().getString(R.string.month_total_data_text),
                    (isMetric ? decimalFormat.format(weightDiffer).replace("-", "") : decimalFormat.format(weightDiffer * 2.20462)).replace("-", ""),
                    !isMetric ?  "lb" :  "kg", decimalFormat.format(bodyFatDiffer) ).replace("-", ""));
        }
        ChildWeightAdapter childRecordAdapter;
        // The layout manager and child adapter are rebuilt on every bind, so the child listener
        // below is attached again each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(childRecordAdapter = new ChildWeightAdapter(R.layout.item_body_weight, childWeightItemList));
        helper.getView(R.id.item_body_history_expand_img).setOnClickListener(v -> {
            if(bodyWeightData.isExpand()){
                bodyWeightData.setExpand(false);
                helper.setGone(R.id.item_body_history_recycler , true);
                ((ImageView) v).setRotation(0);
            }else {
                bodyWeightData.setExpand(true);
                helper.setGone(R.id.item_body_history_recycler , false);
                ((ImageView) v).setRotation(180);
            }
        });
        childRecordAdapter.setmOnItemClickListener((position, childWeightItem) -> {
            if(mOnItemClickDeleteListener != null){
                // The parent position is looked up at tap time rather than captured at bind time.
                mOnItemClickDeleteListener.onItemClickDelete(getItemPosition(bodyWeightData) , position , bodyWeightData);
            }
        });
    }

    /**
     * Optional; while null, delete taps do nothing. It is read at click time, so it can be set
     * after binding.
     */
    private OnItemClickDeleteListener mOnItemClickDeleteListener;

    public void setmOnItemClickDeleteListener(OnItemClickDeleteListener mOnItemClickDeleteListener) {
        this.mOnItemClickDeleteListener = mOnItemClickDeleteListener;
    }
    public interface OnItemClickDeleteListener {
        /**
         * childPosition indexes the ChildWeightItem rows, which follow the bean's data-bean order
         * one to one.
         */
        void onItemClickDelete(int parentPosition, int childPosition, BodyWeightData bodyWeightData);
    }
}
