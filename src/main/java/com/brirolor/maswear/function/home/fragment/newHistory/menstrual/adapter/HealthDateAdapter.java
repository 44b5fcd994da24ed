/*
 * Binds calendar day cells: each cell shows the day number, coloured by whether it is in the
 * current month, then restyled by the item's type and selection flag. The cell's background layers
 * and text colour are set again on every path because recycled views keep whatever the last bind
 * left. A tap on the cell's inner layout is passed to the optional listener with the item and its
 * position. UpdateData replaces the whole list at once.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.DateItemBean;

import java.util.List;

public class HealthDateAdapter extends BaseQuickAdapter<DateItemBean, BaseViewHolder> {
    /**
     * Optional and may stay null; the click handler checks it on each tap, so it can be set or
     * replaced after binding.
     */
    private CalendarItemListener calendarItemListener;

    public HealthDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateItemBean item) {
        TextView day_tv = helper.getView(R.id.calendar_day_tv);
        RelativeLayout day_rl = helper.getView(R.id.calendar_day_rl);
        LinearLayout day_bg_ll = helper.getView(R.id.day_bg_ll);
        // The date must have the day at index 8, as in the yyyy-MM-dd form, for example "07";
        // parsing then drops the leading zero, so "07" is shown as "7". A shorter string throws,
        // and a non-numeric one throws NumberFormatException.
        String date_day = item.getDate().substring(8);
        day_tv.setText(String.valueOf(Integer.parseInt(date_day)));
        // This sets the base colour first, so the type checks below may override it: grey outside
        // the shown month, black inside it.
        if (!item.isNowMonth()) {
            day_tv.setTextColor(Color.parseColor("#999999"));
        } else {
            day_tv.setTextColor(Color.BLACK);
        }
        // Types 2 and 1 get rounded backgrounds, and only type 2 forces white text. Types 4 and 3
        // get their own text colours on a clear background. Any other value, including the default
        // 0, only clears the background, so the month colour stays.
        if(item.getType() == 2) {
            day_rl.setBackgroundResource(R.drawable.date_type_corners_2);
            day_tv.setTextColor(Color.WHITE);
        } else if(item.getType() == 1) {
            day_rl.setBackgroundResource(R.drawable.date_type_corners_1);
        }  else if(item.getType() == 4) {
            day_tv.setTextColor(Color.parseColor("#00A2FF"));
            day_rl.setBackgroundResource(R.color.trans);
        } else if(item.getType() == 3) {
            day_tv.setTextColor(Color.parseColor("#DD00FF"));
            day_rl.setBackgroundResource(R.color.trans);
        } else  {

            day_rl.setBackgroundResource(R.color.trans);
        }
        // The selection highlight goes on the inner layout, separate from the type background on
        // the outer layout. Selected types 3 and 4 switch to white text; other selected types keep
        // their colour. Unselected types 3 and 4 get their type colours set again.
        if (item.isSelect()) {
            if(item.getType() == 4) {
                day_bg_ll.setBackgroundResource(R.drawable.date_type4_select_bg);
                day_tv.setTextColor(Color.WHITE);
            } else if(item.getType() == 3) {
                day_bg_ll.setBackgroundResource(R.drawable.date_type3_select_bg);
                day_tv.setTextColor(Color.WHITE);
            }else{
                day_bg_ll.setBackgroundResource(R.drawable.date_type_select_bg);
            }
        } else {
            if(item.getType() == 4) {
                day_bg_ll.setBackgroundResource(R.color.trans);
                day_tv.setTextColor(Color.parseColor("#00A2FF"));
            } else if(item.getType() == 3) {
                day_bg_ll.setBackgroundResource(R.color.trans);
                day_tv.setTextColor(Color.parseColor("#DD00FF"));
            } else{
                day_bg_ll.setBackgroundResource(R.color.trans);
            }
        }

        // The position is looked up from the item at tap time instead of being captured while
        // binding.
        day_bg_ll.setOnClickListener(v->{
            if(calendarItemListener!=null)
                calendarItemListener.onItemClicked(item,getItemPosition(item));
        });
    }

    /**
     * Clears the adapter's own backing list in place and then adds the new days, so the caller's
     * list is never stored as the backing list itself.
     */
    public void UpdateData(List<DateItemBean> days) {
        getData().clear();
        addData(days);
        notifyDataSetChanged();
    }

    public CalendarItemListener getCalendarItemListener() {
        return calendarItemListener;
    }

    public void setCalendarItemListener(CalendarItemListener calendarItemListener) {
        this.calendarItemListener = calendarItemListener;
    }

    public interface CalendarItemListener {
        void onItemClicked(DateItemBean bean, int day_index);
    }
}
