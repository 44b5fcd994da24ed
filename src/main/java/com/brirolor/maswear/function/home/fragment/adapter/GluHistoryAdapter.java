/*
 * Shows glucose history as one expandable card per day, and each card holds a nested list of
 * readings built by GluDataAdapter. Tapping a card's title flips its expand flag and rebinds that
 * card. Tapping a reading is passed to the registered childItemClickListener with the card and the
 * reading's index. deleteUpdate removes a reading from the database and from the card's list, and
 * when the device supports glucose sync it sends the remaining readings to the device.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.GluItemData;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

public class GluHistoryAdapter extends BaseQuickAdapter<GluItemData, BaseViewHolder> {
    private childItemClickListener childItemClickListener;

    public GluHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GluItemData item) {
        TextView tvDate = holder.getView(R.id.item_sport_history_date_tv);
        // The date must be at least 10 characters long, with year, month and day at indices 0–4,
        // 5–7 and 8–10 as in a yyyy-MM-dd string, and a localized year, month or day suffix
        // follows each part.
        tvDate.setText(MessageFormat.format("{0}{1}{2}{3}{4}{5}",
                item.getDate().substring(0, 4),
                getContext().getString(R.string.date_year),
                item.getDate().substring(5, 7),
                getContext().getString(R.string.date_month),
                item.getDate().substring(8, 10),
                getContext().getString(R.string.date_day)
        ));

        ImageView imgExpand = holder.getView(R.id.item_sport_history_expand_img);
        // When open, the arrow turns 180 degrees; rotation and visibility are set on every bind
        // because holders are recycled and would otherwise keep another card's state.
        imgExpand.setRotation(item.isExpand() ? 180 : 0);
        RecyclerView recyclerView = holder.getView(R.id.item_sport_history_recycler);
        recyclerView.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);

        // A new inner adapter is built on each bind, so the child list always shows the card's
        // current beans, including after deleteUpdate removes one.
        GluDataAdapter adapter = new GluDataAdapter(R.layout.child_item_data, item.getDataBeans());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        holder.getView(R.id.item_sport_history_title_rl).setOnClickListener(v -> {
            item.setExpand(!item.isExpand());
            // The row index is looked up when the tap happens rather than captured at bind time,
            // so it stays correct after rows above have been removed.
            notifyItemChanged(getData().indexOf(item));
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (childItemClickListener != null) {
                // position is the index inside this card's reading list, which is the same index
                // deleteUpdate expects.
                childItemClickListener.deleteItem(item, position);
            }
        });
    }

    /**
     * Deletes the row by the bean's id before removing it from the in-memory list, so position
     * must still point to the same reading in both steps.
     */
    public void deleteUpdate(GluItemData item, int position) {
        DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().deleteByKey(item.getDataBeans().get(position).getId());
        item.getDataBeans().remove(position);
        notifyItemChanged(getData().indexOf(item));

        if (AppConfig.getInstance().getDeviceFun().isGlsSync()) {
            List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance()
                    .getBloodGlucoseDataBeanManager().queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid());
            // The query result is reversed before encoding, so the device receives the readings in
            // the opposite order from the query.
            Collections.reverse(bloodGlucoseDataBeans);
            NotifyWriteUtils.getInstance().write(CommandUtils.sendGls(bloodGlucoseDataBeans));
        }
    }

    public childItemClickListener getChildItemClickListener() {
        return childItemClickListener;
    }

    public void setChildItemClickListener(childItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    public interface childItemClickListener {
        void deleteItem(GluItemData item, int position);
    }
}
