/*
 * The VIP dial page of watches with custom dials: shows whether the user is a VIP member (and
 * until when), fetched from the server each time the page shows, and opens the membership
 * purchase screen from its button.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.function.home.activity.VipRechargeActivity;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.SignUtils;

import java.util.Date;
import java.util.Map;

public class VipDialFragment extends BaseFragment {
    @BindView(R.id.vip_dial_state_tv)
    TextView stateTv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dial_vip;
    }

    @Override
    protected void init() {
    }

    /**
     * Runs on every resume, so the state is fetched again whenever the user comes back, for
     * example from the purchase screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getVipData();
    }

    @OnClick(R.id.vip_dial_open_btn)
    public void onClick(View view) {
        showActivity(VipRechargeActivity.class);
    }

    private void getVipData() {
        Map<String, String> map = Constants.getPubQueryMap();
        // The request is tied to the logged-in user's authcode; sign is added last, computed from
        // the map with that code already in it. Failures are only logged, and the text keeps
        // whatever it showed before.
        map.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getVipData(map), bean -> {
            // The view field is nulled on unbind, so an answer that arrives after the view is gone
            // is dropped.
            if (stateTv == null) {
                return;
            }
            // Only is_vip 1 counts as a member; any other value shows the no-VIP text.
            if (bean.getIs_vip() == 1) {
                // expires_time is in seconds, and multiplying by 1000L gives milliseconds as a
                // long, so 1000 seconds becomes 1,000,000 ms with no int overflow.
                stateTv.setText(getString(R.string.vip_dial_state_vip,
                        DateUtil.yyyyMMddSmp.format(new Date(bean.getExpires_time() * 1000L))));
            } else {
                stateTv.setText(R.string.vip_dial_state_none);
            }
        }, e -> Log.e("getVipData", "====" + e.toString()));
    }
}
