package com.brirolor.maswear.function.home.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.maswear.R;

import java.util.List;

public class MasGptTodoAdapter extends BaseQuickAdapter<MasGptTodoBean, BaseViewHolder> {

    public MasGptTodoAdapter(List<MasGptTodoBean> list) {
        super(R.layout.item_gpt_todo, list);
        // Registering these ids lets the base adapter pass taps on the delete and share areas to
        // its child-click listener.
        addChildClickViewIds(R.id.rlDelete, R.id.rlShare);
    }

    @Override
    protected void convert(BaseViewHolder holder, MasGptTodoBean bean) {

        holder.setText(R.id.tvTitle, bean.getQuestion());
        holder.setText(R.id.tvContent, bean.getAnswer());
        holder.setText(R.id.tvTime, bean.getTime());
    }
}
