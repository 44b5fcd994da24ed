/*
 * First step of adding an access card: tells the user what is read from the card and how it is
 * kept. Agreeing hands over to AccessCardActivity.acceptToAdd, which shows the detection step.
 */
package com.brirolor.maswear.function.device.nfc.fragment;

import android.view.View;

import butterknife.OnClick;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.function.device.nfc.activity.AccessCardActivity;

public class AccessCardProtocolFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_access_card_protocol;
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.access_card_protocol_agree_btn)
    public void onClick(View view) {
        if (mActivity instanceof AccessCardActivity) {
            ((AccessCardActivity) mActivity).acceptToAdd();
        }
    }
}
