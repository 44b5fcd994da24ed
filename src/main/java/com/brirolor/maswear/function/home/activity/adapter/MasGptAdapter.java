/*
 * Fills a chat list of question and answer rows: the constructor gives each item type its own
 * layout and makes the add and share views report child clicks, and convert fills whichever row
 * the item's type selects.
 */
package com.brirolor.maswear.function.home.activity.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.bean.MasGptBean;

import java.util.List;

public class MasGptAdapter extends BaseMultiItemQuickAdapter<MasGptBean, BaseViewHolder> {

    public final static int ITEM_GPT_QUESTION = 0;  //问
    public final static int ITEM_GPT_ANSWER = 1;    //答

    public MasGptAdapter(List<MasGptBean> data) {
        super(data);
        addItemType(ITEM_GPT_QUESTION, R.layout.item_gpt_dialogue_0);
        addItemType(ITEM_GPT_ANSWER, R.layout.item_gpt_dialogue_1);
        addChildClickViewIds(R.id.llAddTodo,R.id.tvShare );
    }


    @Override
    protected void convert(BaseViewHolder holder, MasGptBean gptBean) {
        // Any type other than 1 shares the default label with the question case, so unknown types
        // render as questions.
        switch (gptBean.getItemType()) {
            case ITEM_GPT_QUESTION:
            default:
                holder.setText(R.id.tvQuestion,gptBean.getContent());
                break;
            case ITEM_GPT_ANSWER:
                holder.setText(R.id.tvAnswer,gptBean.getContent())
                        .setVisible(R.id.llAddTodo, gptBean.isTodoRemind() != null)
                        .setVisible(R.id.tvShare, gptBean.isShare())
                        .setText(R.id.tvAdd,
                                MyApp.getApplication().getString(
                                        Boolean.TRUE.equals(gptBean.isTodoRemind()) ? R.string.text_add
                                                : R.string.cancenl)
                );
                break;
        }
    }
}
