/*
 * The two-level list of all sleep records: SleepDateNode month headers (SleepDateProvider, view
 * type 1) and, under an expanded header, its SleepDetailNode records (SleepDetailProvider, view
 * type 2).
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepDateNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SleepDataTreeAdapter extends BaseNodeAdapter {

    public SleepDataTreeAdapter() {
        super();
        addNodeProvider(new SleepDateProvider());
        addNodeProvider(new SleepDetailProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof SleepDateNode ? 1 : 2;
    }
}
