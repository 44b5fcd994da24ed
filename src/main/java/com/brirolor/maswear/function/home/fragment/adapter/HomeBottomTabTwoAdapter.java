/*
 * Draws the home screen's bottom cards, where each Integer item picks one card: 7 is body
 * management, 5 is blood glucose and 6 is menstrual records. The glucose card shows the latest
 * reading stored in shared preferences. refreshData reloads that reading and redraws every card;
 * until it is first called the reading is null and the card shows "--" placeholders.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.bean.GluLastBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class HomeBottomTabTwoAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Created once in the constructor from 12sp converted to pixels, then reused for the unit text
     * of every glucose card.
     */
    private AbsoluteSizeSpan sizeSpan;
    private GluLastBean lastGluBean;

    public HomeBottomTabTwoAdapter(Context context, int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        sizeSpan = new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(context, 12));
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        RelativeLayout rlItem = holder.getView(R.id.item_home_tab_ll);
        TextView tvDescription = holder.getView(R.id.item_home_tab_description_tv);
        TextView tvLastDate = holder.getView(R.id.item_home_tab_last_date_tv);
        TextView tvValue = holder.getView(R.id.item_home_tab_value_tv);
        ImageView imgIcon = holder.getView(R.id.item_home_tab_icon_img);
        // Values other than 5, 6 and 7 match no case, so only this step runs and the other views
        // keep whatever the recycled holder showed before.
        tvValue.setVisibility(View.GONE);

        switch (item) {
            case 7:
                rlItem.setBackgroundResource(R.mipmap.bg_home_body_manage);
                imgIcon.setImageResource(R.mipmap.icon_home_body_manage);
                tvDescription.setText(R.string.body_manage_text);
                break;
            case 5:
                // 设置血糖相关属性
                rlItem.setBackgroundResource(R.mipmap.bg_home_blood_glucose);
                imgIcon.setImageResource(R.mipmap.icon_blood_glucose);
                tvDescription.setText(R.string.glu_record_book_text);

                String value = "--";
                if (lastGluBean != null) {
                    tvLastDate.setText(getContext().getString(R.string.text_last_record)
                            + lastGluBean.getDate().substring(lastGluBean.getDate().indexOf("-") + 1));
                    value = String.valueOf(lastGluBean.getGluValue());
                } else {
                    tvLastDate.setText("--");
                }

                SpannableString spanString = new SpannableString(value + "mmol/L");
                // The span covers exactly the six characters of the unit: for value "5.6" it runs
                // from index 3 to 9, so "mmol/L" is drawn at 12sp while the number keeps the
                // view's own size.
                spanString.setSpan(sizeSpan, value.length(), value.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvValue.setText(spanString);
                tvValue.setVisibility(View.VISIBLE);
                break;
            case 6:
                // 设置月经记录本相关属性
                rlItem.setBackgroundResource(R.mipmap.bg_home_menstrual);
                imgIcon.setImageResource(R.mipmap.icon_home_menstrual);
                tvDescription.setText(R.string.menstrual_record_book_text);
                break;
        }
    }

    public void refreshData() {
        queryData();
        notifyDataSetChanged();
    }

    private void queryData() {
        // Reads the stored bean under its shared-preference key; convert treats a null result as
        // no reading and shows placeholders.
        lastGluBean = SpUtils.getShareData("last_glucose_data", GluLastBean.class);
    }
}
