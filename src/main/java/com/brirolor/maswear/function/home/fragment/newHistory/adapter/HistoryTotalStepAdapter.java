/*
 * Drives an ExpandableListView where each group is a month name and its children are that month's
 * HistoryStepDataBean days. The two lists run in parallel: group i's children are
 * stepDataBeans.get(i). The group count comes from monthList, so stepDataBeans needs at least as
 * many entries. setData replaces only the child lists, and the month list stays as it was given to
 * the constructor.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.viewModule.history.HistoryStepDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 履歴中 歩数数据合计适配器
 */
public class HistoryTotalStepAdapter extends BaseExpandableListAdapter {

    /**
     * monthList and stepDataBeans hold the caller's own lists, not copies, so changes to them show
     * up on the next redraw.
     */
    private List<String> monthList = new ArrayList<>();
    private List<List<HistoryStepDataBean>> stepDataBeans = new ArrayList<>();
    private Context context;


    /**
     * With this constructor the context stays null, and the month list stays empty, so there are
     * no groups to draw.
     */
    public HistoryTotalStepAdapter() {
    }

    public HistoryTotalStepAdapter(List<String> monthList, List<List<HistoryStepDataBean>> stepDataBeans, Context context) {

        this.monthList = monthList;
        this.stepDataBeans = stepDataBeans;
        this.context = context;
    }


    /**
     * Only the child lists change here; monthList keeps its old size and labels, so the new outer
     * list must still have an entry for every month.
     */
    public void setData(List<List<HistoryStepDataBean>> stepDataBeans){
        this.stepDataBeans = stepDataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null month list is treated as no groups at all.
        return monthList == null ? 0 : monthList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The null check covers only the outer list; a group index beyond its size, or a null
        // inner list, throws.
        return stepDataBeans == null ? 0 : stepDataBeans.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return monthList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stepDataBeans.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are just positions, matching hasStableIds returning false, so the list cannot keep track
     * of rows when data shifts.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call, but for a recycled view it is replaced by the
        // tagged one. For a new view the tag holds this same object, so filling its fields below
        // also updates the tag.
        GroudViewHolder groudViewHolder = new GroudViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.group_item_month,null);
            convertView.setTag(groudViewHolder);

        } else {
            groudViewHolder = (GroudViewHolder) convertView.getTag();
        }
        // The views are looked up on every call rather than only when the view is inflated, so the
        // holder saves no lookups.
        groudViewHolder.monthTv = convertView.findViewById(R.id.month_tv);
        groudViewHolder.groupImg = convertView.findViewById(R.id.group_Img);
        //判断是否已经打开列表
        if (isExpanded) {
            groudViewHolder.groupImg.setImageResource(R.mipmap.arrow_up);
        } else {
            groudViewHolder.groupImg.setImageResource(R.mipmap.arrow_down);
        }
        groudViewHolder.monthTv.setText(monthList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Built and tagged in the same way as the group holder; the views are again found on each
        // call.
        ChildViewHolder childViewHolder = new ChildViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.child_item_day,null);
            convertView.setTag(childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.stepNumTv = convertView.findViewById(R.id.step_num_tv);
        childViewHolder.monthDateTv = convertView.findViewById(R.id.month_date_tv);
        childViewHolder.stepNumTv.setText(String.valueOf(stepDataBeans.get(groupPosition).get(childPosition).getStep()));
        // The full raw label is shown here, unlike HistoryTotalChildAdapter, which reformats it to
        // "MM/dd".
        childViewHolder.monthDateTv.setText(stepDataBeans.get(groupPosition).get(childPosition).getLabel());

        return convertView;
    }

    /**
     * Returning true lets child clicks reach the ExpandableListView's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    static class GroudViewHolder{
        TextView monthTv;
        ImageView groupImg;

    }

    static class ChildViewHolder {
        TextView stepNumTv;
        TextView monthDateTv;

    }

}
