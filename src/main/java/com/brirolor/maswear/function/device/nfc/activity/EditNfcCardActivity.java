/*
 * Names an access card and picks its cover. With "isAddCard" true it records the card read by
 * AccessCardActivity (its "tagId" extra) as a new entry; otherwise it edits the entry at the
 * "position" extra. The twelve covers (NfcCardBean's 0 to 11) are offered as small images, the
 * chosen one shown large above the name. Save writes the list under "key_nfc_card_list" and
 * closes the screen; an empty name is refused.
 */
package com.brirolor.maswear.function.device.nfc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class EditNfcCardActivity extends BaseActivity {
    private static final int COVER_COUNT = 12;

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.edit_nfc_card_cover_img)
    ImageView coverImg;
    @BindView(R.id.edit_nfc_card_name_et)
    EditText nameEt;
    @BindView(R.id.edit_nfc_card_cover_rv)
    RecyclerView coverRv;

    private List<NfcCardBean> cardList;
    /**
     * The entry being named: a new one in add mode, the stored one otherwise.
     */
    private NfcCardBean card;
    private boolean isAddCard;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_nfc_card;
    }

    @Override
    protected void init() {
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(R.color.bg_page_main_light);

        cardList = SpUtils.getShareData(Constants.KEY_NFC_CARD_LIST, new TypeToken<List<NfcCardBean>>() {
        }.getType());
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        isAddCard = getIntent().getBooleanExtra("isAddCard", true);
        int position = getIntent().getIntExtra("position", -1);
        if (!isAddCard && position >= 0 && position < cardList.size()) {
            card = cardList.get(position);
        } else {
            // Also the way in when the entry to edit no longer exists.
            isAddCard = true;
            card = new NfcCardBean(getString(R.string.text_access_card) + " " + (cardList.size() + 1), 0,
                    getIntent().getStringExtra("tagId"));
        }
        titleBar.setTitle(getString(isAddCard ? R.string.text_add_access_card : R.string.text_edit_access_card),
                ContextCompat.getColor(this, R.color.title_textColor_light));
        nameEt.setText(card.getCardName());
        coverImg.setImageResource(card.getCoverImg());

        List<NfcCardBean> covers = new ArrayList<>();
        for (int i = 0; i < COVER_COUNT; i++) {
            covers.add(new NfcCardBean("", i));
        }
        BaseQuickAdapter<NfcCardBean, BaseViewHolder> coverAdapter = new BaseQuickAdapter<NfcCardBean, BaseViewHolder>(R.layout.item_nfc_cover, covers) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, NfcCardBean item) {
                holder.setImageResource(R.id.item_nfc_cover_img, item.getCoverImgTiny());
                holder.setGone(R.id.item_nfc_cover_check_img, item.getCover() != card.getCover());
            }
        };
        coverAdapter.setOnItemClickListener((adapter, v, index) -> {
            card.setCover(index);
            coverImg.setImageResource(card.getCoverImg());
            adapter.notifyDataSetChanged();
        });
        coverRv.setLayoutManager(new GridLayoutManager(this, 3));
        coverRv.setAdapter(coverAdapter);
    }

    @OnClick(R.id.edit_nfc_card_save_btn)
    public void onClick(View view) {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastTool.showNormalShort(this, R.string.text_input_card_name);
            return;
        }
        card.setCardName(name);
        if (isAddCard) {
            cardList.add(card);
        }
        SpUtils.saveJsonData(Constants.KEY_NFC_CARD_LIST, cardList);
        ToastTool.showNormalShort(this, R.string.setting_success_text);
        finish();
    }
}
