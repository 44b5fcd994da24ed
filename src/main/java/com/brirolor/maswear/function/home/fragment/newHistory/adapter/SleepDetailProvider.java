/*
 * Renders the child rows under a sleep date header, one per SleepDetailNode, with its label and
 * the number of segments it holds. A tap toggles the node through the adapter and then opens
 * SleepDetailActivity. The node is handed over through the shared SingletonHolder, not through the
 * Intent.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepDetailNode;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepItemBean;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepDetailActivity;
import com.brirolor.maswear.utils.SingletonHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SleepDetailProvider extends BaseNodeProvider {
    private static final int STYLE_PAYLOAD = 110;

    @Override
    public int getItemViewType() {
        // Node view type for detail rows. It must stay distinct from the header's 1.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sleep_detail;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        SleepDetailNode entity = (SleepDetailNode)item;
        helper.setText(R.id.tv_content, entity.getContent());
        List<SleepItemBean> list = entity.getSleepItemBeanList();
        // A null list counts as zero paragraphs, so nodes built without items still bind.
        int paragrahCount = list == null ? 0 : list.size();
        // The count is followed directly by the localized suffix. Three items give "3" plus the
        // paragraph string.
        helper.setText(R.id.tv_nums, paragrahCount + getContext().getString(R.string.text_paragraph));
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // Unlike the header, this node returns no children.
        getAdapter().expandOrCollapse(position, true, true, STYLE_PAYLOAD);
        SleepDetailNode entity = (SleepDetailNode)data;
        // The Intent carries no extras, so the holder is the only way the clicked node reaches the
        // activity. It must be set before startActivity.
        SingletonHolder.getInstance().setObject(entity);
        Intent intent = new Intent(getContext(), SleepDetailActivity.class);
        getContext().startActivity(intent);
    }
}
