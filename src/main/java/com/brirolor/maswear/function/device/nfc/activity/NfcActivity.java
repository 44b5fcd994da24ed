/*
 * The NFC entry of the device tab: lists the access cards recorded so far (kept under
 * "key_nfc_card_list"), each with its small cover and name. Add opens AccessCardActivity, which
 * reads a new card; tapping a card opens EditNfcCardActivity to rename it or change its cover.
 * The list is read again whenever the screen comes back.
 */
package com.brirolor.maswear.function.device.nfc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.device.bean.NfcCardBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NfcActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.nfc_card_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.nfc_card_empty_tv)
    TextView emptyTv;

    private BaseQuickAdapter<NfcCardBean, BaseViewHolder> adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nfc;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.text_nfc_card), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(R.color.bg_page_main_light);

        adapter = new BaseQuickAdapter<NfcCardBean, BaseViewHolder>(R.layout.item_nfc_card) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, NfcCardBean item) {
                holder.setImageResource(R.id.item_nfc_card_cover_img, item.getCoverImgTiny());
                holder.setText(R.id.item_nfc_card_name_tv, item.getCardName());
            }
        };
        // The position in the list is the position in the stored list, which the edit screen
        // changes.
        adapter.setOnItemClickListener((a, v, position) -> {
            Intent intent = new Intent(NfcActivity.this, EditNfcCardActivity.class);
            intent.putExtra("isAddCard", false);
            intent.putExtra("position", position);
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<NfcCardBean> list = SpUtils.getShareData(Constants.KEY_NFC_CARD_LIST, new TypeToken<List<NfcCardBean>>() {
        }.getType());
        adapter.setList(list == null ? new ArrayList<>() : list);
        emptyTv.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.nfc_add_card_btn)
    public void onClick(View view) {
        showActivity(AccessCardActivity.class);
    }
}
