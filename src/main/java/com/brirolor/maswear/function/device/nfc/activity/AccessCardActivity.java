/*
 * Guides adding an NFC access card. It first shows a protocol fragment, then, after acceptToAdd, a
 * detection fragment. While enableNfc's foreground dispatch is active, a tapped tag comes back
 * through onNewIntent. Its id, as Arrays.toString of the tag bytes, is checked against the cards
 * saved under "key_nfc_card_list". A new id opens EditNfcCardActivity in add mode, and a known id
 * shows a toast. The activity closes after any tech-discovered tag, and at once on phones without
 * NFC.
 */
package com.brirolor.maswear.function.device.nfc.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.device.bean.NfcCardBean;
import com.brirolor.maswear.function.device.nfc.fragment.AccessCardProtocolFragment;
import com.brirolor.maswear.function.device.nfc.fragment.DetectAccessCardFragment;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.util.Arrays;
import java.util.List;

public class AccessCardActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;

    private AccessCardProtocolFragment protocolFragment;
    private DetectAccessCardFragment detectAccessCardFragment;
    private NfcAdapter mNfcAdapter;
    /**
     * Each inner array is one alternative, so a tag matches ACTION_TECH_DISCOVERED if it supports
     * NfcA or Ndef.
     */
    private final String[][] techListsArray = new String[][]{
            new String[]{NfcA.class.getName()},
            new String[]{Ndef.class.getName()}
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_access_card;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.nfc_input_access_card,
                ContextCompat.getColor(AccessCardActivity.this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(R.color.bg_page_main_light);
        //检测手机是否支持NFC
        mNfcAdapter = NfcAdapter.getDefaultAdapter(AccessCardActivity.this);
        // On a phone without NFC, the activity closes before the fragments are created.
        if (mNfcAdapter == null) {
            ToastTool.showNormalLong(AccessCardActivity.this, getString(R.string.nfc_not_support));
            finish();
            return;
        }
        // Both fragments are built up front, but only the protocol fragment is shown at first.
        protocolFragment = new AccessCardProtocolFragment();
        detectAccessCardFragment = new DetectAccessCardFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.access_card_container_ll, protocolFragment).commit();
    }

    /**
     * Replaces the protocol fragment with the detection fragment in the same container and changes
     * the title to match.
     */
    public void acceptToAdd() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.access_card_container_ll, detectAccessCardFragment).commit();
        titleBar.setTitle(getString(R.string.text_detect_access_card));
    }

    public void enableNfc() {
        // SINGLE_TOP makes an instance already on top receive the tag in onNewIntent, instead of a
        // new copy being started.
        Intent intent = new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        IntentFilter[] intentFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        };
        // 前台调度：标签交给当前界面处理
        mNfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techListsArray);
    }

    public void disableNfc() {
        // The null check covers phones where init stopped early for lack of NFC.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Only tech-discovered intents are handled. Any other action, including
        // ACTION_TAG_DISCOVERED, leaves the activity open and does nothing.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            //从ACTION_TECH_DISCOVERED得到TAG
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The saved list is read back with a Gson type token. A null or empty result means no
            // card has been stored yet.
            List<NfcCardBean> nfcCardBeanList = (List<NfcCardBean>) SpUtils.getShareData("key_nfc_card_list", new TypeToken<List<NfcCardBean>>() {
            }.getType());
            if (nfcCardBeanList == null || nfcCardBeanList.size() == 0) {
                //列表为空，说明还没有存储卡片
                addCard(Arrays.toString(tag.getId()));
            } else {
                // This is a linear scan comparing string forms of the ids. For example, the bytes
                // {4, -85} become "[4, -85]", which must equal the saved tagId exactly.
                boolean isEquals = false;
                for (NfcCardBean nfcCardBean : nfcCardBeanList) {
                    if (Arrays.toString(tag.getId()).equals(nfcCardBean.getTagId())) {
                        isEquals = true;
                        break;
                    }
                }
                if (!isEquals) {
                    addCard(Arrays.toString(tag.getId()));
                } else {
                    ToastTool.showNormalLong(AccessCardActivity.this, getString(R.string.nfc_already_add));
                }
            }
            // Runs whether a card was added or was a duplicate. EditNfcCardActivity is started
            // before this, so it takes over the screen.
            finish();
        }
    }

    private void addCard(String tagId) {
        // The "isAddCard" and "tagId" extras tell the edit screen to create a new entry for this
        // id.
        Intent intent = new Intent(AccessCardActivity.this, EditNfcCardActivity.class);
        intent.putExtra("isAddCard", true);
        intent.putExtra("tagId", tagId);
        startActivity(intent);
    }

    /**
     * 当activity失去焦点时，停止NFC前台调度
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch is not turned back on in this class when the activity resumes, so enableNfc
        // must be called again.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

}
