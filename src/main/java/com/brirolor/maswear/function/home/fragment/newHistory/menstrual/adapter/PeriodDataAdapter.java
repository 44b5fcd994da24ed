/*
 * Shows dated status rows as icons for one category, fixed by the type given at construction: 1
 * selects pain icons, 2 blood icons and 3 mood icons. Within a category, values 1 to 3 choose a
 * level icon and any other value chooses that category's "not" icon. updateData swaps the whole
 * list and redraws.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodStatusBean;

import java.util.List;

public class PeriodDataAdapter extends BaseQuickAdapter<PeriodStatusBean, BaseViewHolder> {
    /**
     * Read on every bind and never changed after construction; one adapter instance serves only
     * one category.
     */
    private int type;
    public PeriodDataAdapter(int layoutResId,int type) {
        super(layoutResId);
        this.type = type;
    }
    @Override
    protected void convert(BaseViewHolder helper, PeriodStatusBean item) {
        ImageView status_iv = helper.getView(R.id.status_iv);
        helper.setText(R.id.status_date,item.getDate());
        // Example: type 2 with value 3 shows icon_blood_level_3, and type 2 with value 0 shows
        // icon_blood_not. A type outside 1–3 matches no case, so this method sets no image and
        // only the date text is set.
        switch (type){
            case 1:
                if(item.getValue() == 1){
                    status_iv.setImageResource(R.mipmap.icon_pain_level_1);
                }else if(item.getValue() == 2){
                    status_iv.setImageResource(R.mipmap.icon_pain_level_2);
                }else if (item.getValue() == 3){
                    status_iv.setImageResource(R.mipmap.icon_pain_level_3);
                }else {
                    status_iv.setImageResource(R.mipmap.icon_pain_not);
                }
                break;
            case 2:
                if(item.getValue() == 1){
                    status_iv.setImageResource(R.mipmap.icon_blood_level_1);
                }else if(item.getValue() == 2){
                    status_iv.setImageResource(R.mipmap.icon_blood_level_2);
                }else if (item.getValue() == 3){
                    status_iv.setImageResource(R.mipmap.icon_blood_level_3);
                }else {
                    status_iv.setImageResource(R.mipmap.icon_blood_not);
                }
                break;
            case 3:
                if(item.getValue() == 1){
                    status_iv.setImageResource(R.mipmap.icon_mood_level_1);
                }else if(item.getValue() == 2){
                    status_iv.setImageResource(R.mipmap.icon_mood_level_2);
                }else if (item.getValue() == 3){
                    status_iv.setImageResource(R.mipmap.icon_mood_level_3);
                }else {
                    status_iv.setImageResource(R.mipmap.icon_mood_not);
                }
                break;
        }

    }

    /**
     * Clears and refills the adapter's own list, so later changes to the passed list do not reach
     * the adapter.
     */
    public void updateData(List<PeriodStatusBean> data) {
        getData().clear();;
        getData().addAll(data);
        notifyDataSetChanged();
    }
}
