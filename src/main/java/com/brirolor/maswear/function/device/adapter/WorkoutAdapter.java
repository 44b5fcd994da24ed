/*
 * Cells of the workout push grid: the workout's icon and name, with a mark on those already on
 * the watch. A tap on a cell hands its workout to the listener.
 */
package com.brirolor.maswear.function.device.adapter;

import android.view.View;

import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.bean.WorkoutBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WorkoutAdapter extends BaseQuickAdapter<WorkoutBean.Workout, BaseViewHolder> {
    private OnClickListener onClickListener;

    public WorkoutAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkoutBean.Workout workout) {
        holder.setImageResource(R.id.item_workout_icon_img, workout.getIconId());
        holder.setText(R.id.item_workout_name_tv, workout.getName());
        holder.setVisible(R.id.item_workout_pushed_tv, workout.getStatus() == 1);
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(workout);
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(WorkoutBean.Workout workout);
    }
}
