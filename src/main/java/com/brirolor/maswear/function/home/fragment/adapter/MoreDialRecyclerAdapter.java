/*
 * Shows dial entries with thumbnails loaded through Glide and names in the system language, and
 * supports load-more paging through LoadMoreModule. An edit flag, toggled by setOpen, shows or
 * hides each row's delete panel and redraws all rows. Thumbnail taps go to the registered
 * OnClickListener with the item and its current index.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.network.bean.MyDialListBean;
import com.brirolor.maswear.utils.PhoneDeviceUtil;

import java.util.List;

public class MoreDialRecyclerAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private OnClickListener onClickListener;
    /**
     * Holds only the delete panel of the most recently bound row, because each bind overwrites it.
     */
    private LinearLayout deleteLL;
    private boolean isOpen = false;
    private RequestOptions options;

    public MoreDialRecyclerAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
        // The placeholder shows while a thumbnail is still loading.
        options = new RequestOptions()
                .placeholder(R.mipmap.default_dial_loading);
    }

    /**
     * Replaces the entries of the existing list in place rather than swapping in a new list
     * object.
     */
    public void updateData(List<MyDialListBean.DataBean> dataBeans) {
        getData().clear();
        addData(dataBeans);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDialListBean.DataBean item) {
        Glide.with(getContext()).setDefaultRequestOptions(options).load(item.getThumb()).into((ImageView) holder.getView(R.id.item_my_dial_list_img));
        // Any system language containing "zh" uses alias; all others use alias_en.
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            holder.setText(R.id.item_face_list_name_tv, item.getAlias());
        } else {
            holder.setText(R.id.item_face_list_name_tv, item.getAlias_en());
        }
        deleteLL = holder.getView(R.id.delete_ll);

        if (isOpen) {
            deleteLL.setVisibility(View.VISIBLE);
        } else {
            deleteLL.setVisibility(View.GONE);
        }

        // If no listener is set at bind time, no click handler is attached, so setOnClickListener
        // has to come before rows are bound or be followed by a redraw.
        if (onClickListener != null) {
            if (deleteLL.getVisibility() == View.VISIBLE) {
                // The index is looked up when the tap happens, so it matches the list after
                // updateData or removals.
                holder.getView(R.id.item_my_dial_list_img).setOnClickListener(view -> onClickListener.onItemClick(view, item, getData().indexOf(item)));
            } else {
                holder.getView(R.id.item_my_dial_list_img).setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(v, item, getData().indexOf(item));
                    }
                });
            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onItemClick(View view, MyDialListBean.DataBean item, int position);
    }
}
