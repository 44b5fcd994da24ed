/*
 * Base for simple RecyclerView adapters that hold one list of items. setList replaces the items
 * (null clears them) and refreshes the view, getList returns them, and createView inflates a row
 * layout. Subclasses that call super.onBindViewHolder get row clicks reported to the
 * OnItemClickListener with the row view, its item and its position.
 */
package com.brirolor.maswear.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }

    protected BaseActivity activity;
    private final List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setList(List<T> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected View createView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                onItemClickListener.onItemClick(v, list.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
