/*
 * The main screen: hosts the home, device and mine tabs, switched by the bottom bar. Each tab's
 * fragment is created once and then shown or hidden, so its EventBus registrations and timers live
 * as long as this screen. Opening it marks that the watch's data needs an upload (isNeedSync, read
 * by the home tab), checks for a new release and fetches the step levels (sport_level_list).
 */
package com.brirolor.maswear.function.home.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.function.home.fragment.DeviceMTFragment;
import com.brirolor.maswear.function.home.fragment.HomeMTFragment;
import com.brirolor.maswear.function.home.fragment.MyMTFragment;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.AppUpdateUtils;
import com.brirolor.maswear.utils.SignUtils;

import java.util.Map;

public class MainActivity extends BaseActivity {
    /** Set when the main screen opens; the home tab then starts the upload of the watch's data. */
    public static boolean isNeedSync;

    private final Fragment[] tabs = {new HomeMTFragment(), new DeviceMTFragment(), new MyMTFragment()};
    private int shown = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    @Override
    protected void init() {
        isNeedSync = true;
        RadioGroup tabGroup = findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId == R.id.main_tab_device ? 1
                : checkedId == R.id.main_tab_mine ? 2 : 0));
        tabGroup.check(R.id.main_tab_home);
        new AppUpdateUtils(this);
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getLevelList(params),
                levels -> SpUtils.saveJsonData(Constants.SPORT_LEVEL_LIST, levels), throwable -> {
                });
    }

    private void showTab(int index) {
        if (index == shown) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                tabs[i] = restored;
            }
            if (i != index && tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        if (shown >= 0) {
            transaction.hide(tabs[shown]);
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.main_fragment_container, tabs[index], "tab" + index);
        }
        transaction.commitNow();
        shown = index;
    }
}
