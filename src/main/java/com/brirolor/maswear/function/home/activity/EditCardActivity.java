/*
 * Orders the home screen's cards. It lists the cards in the saved order ("home_card_order", a JSON
 * list of card ids: 0 heart rate, 1 sleep, 2 sport, 3 blood pressure, 4 blood oxygen), or, before
 * any order was saved, in the order the home tab starts with. The arrow on a row moves that card
 * one place up, and every move is saved at once, so leaving the screen keeps it; the home tab
 * rebuilds its grid from the saved order when this screen returns.
 */
package com.brirolor.maswear.function.home.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditCardActivity extends BaseActivity {
    private CardAdapter cardAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_card;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.edit_card_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        List<Integer> cards = (List<Integer>) SpUtils.getShareData("home_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        if (cards == null) {
            cards = firstOrder();
        }
        cardAdapter = new CardAdapter(cards);
        cardAdapter.addChildClickViewIds(R.id.item_edit_card_up_img);
        cardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position > 0) {
                Collections.swap(cardAdapter.getData(), position, position - 1);
                cardAdapter.notifyItemMoved(position, position - 1);
                cardAdapter.notifyItemRangeChanged(position - 1, 2);
                SpUtils.saveJsonData("home_card_order", cardAdapter.getData());
            }
        });
        RecyclerView recyclerView = findViewById(R.id.edit_card_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cardAdapter);
    }

    /**
     * The order the home tab uses before one is saved: sport, sleep, then the heart-rate, blood
     * pressure and blood oxygen cards that the watch's heart-rate function allows.
     */
    private List<Integer> firstOrder() {
        List<Integer> cards = new ArrayList<>();
        cards.add(2);
        cards.add(1);
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        if (Constants.isKApp) {
            cards.add(0);
            cards.add(3);
            cards.add(4);
        } else if (deviceFunEvent != null) {
            if (deviceFunEvent.getHrFun() != 0) {
                cards.add(0);
            }
            if (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4) {
                cards.add(3);
            }
            if (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4) {
                cards.add(4);
            }
        }
        return cards;
    }

    private static class CardAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        CardAdapter(List<Integer> data) {
            super(R.layout.item_edit_card, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer item) {
            int name;
            switch (item) {
                case 0:
                    name = R.string.home_tab_hr;
                    break;
                case 1:
                    name = R.string.home_tab_sleep;
                    break;
                case 2:
                    name = R.string.home_tab_sport;
                    break;
                case 3:
                    name = R.string.home_tab_blood;
                    break;
                default:
                    name = R.string.home_tab_blood_oxygen;
                    break;
            }
            holder.setText(R.id.item_edit_card_name_tv, name);
            // The top card cannot move further up.
            holder.setVisible(R.id.item_edit_card_up_img, holder.getAdapterPosition() > 0);
        }
    }
}
