/*
 * Rows of the title pop-up list on the history and sport-total screens: one text per entry, the
 * selected one drawn in the highlight colour. setDataList swaps in a new list of titles, and
 * setSelectIndex moves the highlight; both redraw the list.
 */
package com.brirolor.maswear.function.home.fragment.dial.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PreviewTitleSelectAdapter extends BaseAdapter {
    private final Context context;
    private List<String> dataList;
    private int selectIndex;

    public PreviewTitleSelectAdapter(Context context, int selectIndex, List<String> dataList) {
        this.context = context;
        this.selectIndex = selectIndex;
        this.dataList = dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = QMUIDisplayHelper.dp2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(dataList.get(position));
        textView.setTextColor(ContextCompat.getColor(context, position == selectIndex
                ? R.color.title_select_checked : R.color.title_select_normal));
        return textView;
    }
}
