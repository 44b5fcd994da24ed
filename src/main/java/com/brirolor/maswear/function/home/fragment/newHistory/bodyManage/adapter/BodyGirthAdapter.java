/*
 * Binds one expandable history row per BodyGirthData, made of a date header, an arrow icon and a
 * nested list of girth measurements. On every bind it turns the bean's data beans into
 * ChildGirthtItem rows, pairing each entry with its difference from the following entry, and hands
 * them to a new ChildGirthAdapter inside the row's RecyclerView. The expand flag lives on the
 * bean, so tapping the arrow flips it and later rebinds restore the same arrow rotation and list
 * visibility. A delete tap in a child row is passed on with both the row position and the child
 * position.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyGirthData;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.ChildGirthtItem;
import com.brirolor.maswear.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BodyGirthAdapter extends BaseQuickAdapter<BodyGirthData, BaseViewHolder> {
    /**
     * The layout must contain the date text, expand image and nested RecyclerView ids that convert
     * casts and uses.
     */
    public BodyGirthAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BodyGirthData bodyGirthData) {
        ((TextView) helper.getView(R.id.item_body_history_date_tv)).setText(bodyGirthData.getDate());
        ((ImageView) helper.getView(R.id.item_body_history_expand_img)).setRotation((bodyGirthData.isExpand()) ? 180 : 0);
        RecyclerView recyclerView = helper.getView(R.id.item_body_history_recycler);
        // A new layout manager is set on every bind, replacing whatever the recycled view held.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (bodyGirthData.isExpand()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        helper.getView(R.id.item_body_history_expand_img).setOnClickListener(v -> {
            if(bodyGirthData.isExpand()){
                bodyGirthData.setExpand(false);
                ((ImageView) helper.getView(R.id.item_body_history_expand_img)).setRotation(0);
                recyclerView.setVisibility(View.GONE);

            }else {
                bodyGirthData.setExpand(true);
                ((ImageView) helper.getView(R.id.item_body_history_expand_img)).setRotation(180);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        // Entry i is compared with entry i + 1, so each difference is this entry minus the next
        // one in list order; for example waists of 80 and then 82 give a waist difference of -2,
        // which ChildGirthAdapter shows as 2 with the drop icon. An empty data-bean list produces
        // no child rows.
        List<ChildGirthtItem> childGirthItems = new ArrayList<>();
        for (int i = 0; i < bodyGirthData.getDataBeans().size(); i++) {
            // The last entry has no following entry to compare with, so all six of its differences
            // are zero, and ChildGirthAdapter hides those difference views.
            if(i == bodyGirthData.getDataBeans().size() - 1){
                childGirthItems.add(new ChildGirthtItem(
                        bodyGirthData.getDataBeans().get(i).getDate(),
                        bodyGirthData.getDataBeans().get(i).getWaist(),
                        bodyGirthData.getDataBeans().get(i).getChest(),
                        bodyGirthData.getDataBeans().get(i).getButtocks(),
                        bodyGirthData.getDataBeans().get(i).getArm(),
                        bodyGirthData.getDataBeans().get(i).getThigh(),
                        bodyGirthData.getDataBeans().get(i).getCalf(),
                        0, 0, 0, 0, 0, 0));
            }else {
                BodyGirthDataBean currentData = bodyGirthData.getDataBeans().get(i);
                BodyGirthDataBean nextData = bodyGirthData.getDataBeans().get(i+1);
                double waistDiffer = currentData.getWaist() - nextData.getWaist();
                double chestDiffer = currentData.getChest() - nextData.getChest();
                double buttocksFatDiffer = currentData.getButtocks() - nextData.getButtocks();
                double armFatDiffer = currentData.getArm() - nextData.getArm();
                double thighFatDiffer = currentData.getThigh() - nextData.getThigh();
                double calfFatDiffer = currentData.getCalf() - nextData.getCalf();
                childGirthItems.add(new ChildGirthtItem(
                        bodyGirthData.getDataBeans().get(i).getDate(),
                        bodyGirthData.getDataBeans().get(i).getWaist(),
                        bodyGirthData.getDataBeans().get(i).getChest(),
                        bodyGirthData.getDataBeans().get(i).getButtocks(),
                        bodyGirthData.getDataBeans().get(i).getArm(),
                        bodyGirthData.getDataBeans().get(i).getThigh(),
                        bodyGirthData.getDataBeans().get(i).getCalf(),
                        waistDiffer, chestDiffer, buttocksFatDiffer, armFatDiffer, thighFatDiffer, calfFatDiffer));
            }

        }
        // Logs all derived rows as JSON at error level on every bind.
        LogUtils.e("ChildGirthItem----" + JsonUtils.toJson(childGirthItems));
        ChildGirthAdapter childRecordAdapter;
        // A new child adapter is created per bind, so its listener must be attached again each
        // time.
        recyclerView.setAdapter(childRecordAdapter = new ChildGirthAdapter(R.layout.item_body_girth, childGirthItems));
        childRecordAdapter.setOnItemClickListener(new ChildGirthAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ChildGirthtItem childGirthtItem) {
                if(mOnItemClickDeleteListener != null){
                    // The parent position is looked up when the tap happens rather than captured
                    // at bind time, and the bean is passed so the receiver can find the tapped
                    // entry through childPosition.
                    mOnItemClickDeleteListener.onItemClickDelete(getItemPosition(bodyGirthData) , position , bodyGirthData);
                }
            }
        });
    }

    /**
     * Optional receiver of delete taps; while null, taps are ignored. It is read at click time, so
     * it may be set before or after binding.
     */
    private OnItemClickDeleteListener mOnItemClickDeleteListener;

    public void setmOnItemClickDeleteListener(OnItemClickDeleteListener mOnItemClickDeleteListener) {
        this.mOnItemClickDeleteListener = mOnItemClickDeleteListener;
    }
    public interface OnItemClickDeleteListener {
        /**
         * childPosition indexes the ChildGirthtItem rows, which follow the bean's data-bean order
         * one to one.
         */
        void onItemClickDelete(int parentPosition, int childPosition, BodyGirthData bodyGirthData);
    }
}
