/*
 * Second step of adding an access card: asks the user to hold the card to the back of the phone.
 * While it is shown, AccessCardActivity's NFC foreground dispatch is on, so the tag read reaches
 * the activity's onNewIntent; it is switched off again when the step is left.
 */
package com.brirolor.maswear.function.device.nfc.fragment;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.function.device.nfc.activity.AccessCardActivity;

public class DetectAccessCardFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_detect_access_card;
    }

    @Override
    protected void init() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity instanceof AccessCardActivity) {
            ((AccessCardActivity) mActivity).enableNfc();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mActivity instanceof AccessCardActivity) {
            ((AccessCardActivity) mActivity).disableNfc();
        }
    }
}
