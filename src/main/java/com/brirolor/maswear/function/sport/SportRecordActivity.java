/*
 * The sport history reached from the home screen's sport card: one tab per sport mode (walking,
 * run, cycling, indoor running; the tab index is SportActivity's mode number), each showing that
 * mode's SportHistoryFragment. The title bar's right button opens the all-time totals of the
 * shown mode (SportHistoryTotalActivity, mode as "value"). A mode's fragment is made the first
 * time its tab is chosen and kept while the screen lives.
 */
package com.brirolor.maswear.function.sport;

import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.sport.fragment.SportHistoryFragment;

public class SportRecordActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.sport_record_walking_rb, R.id.sport_record_run_rb,
            R.id.sport_record_cycling_rb, R.id.sport_record_indoor_rb};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int sportMode = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_record;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.sport_record_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setRightImage(R.mipmap.icon_sport_record_total);
        titleBar.setmRightImageCallback(view -> showActivity(SportHistoryTotalActivity.class, sportMode));

        RadioGroup modeRg = findViewById(R.id.sport_record_mode_rg);
        modeRg.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showMode(i);
                }
            }
        });
        // Pages restored after re-creation lost their mode, so they are dropped and made again.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SportHistoryFragment) restored.remove(fragment);
        }
        restored.commitNow();
        modeRg.check(TAB_IDS[0]);
    }

    private void showMode(int mode) {
        sportMode = mode;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[mode] == null) {
            fragments[mode] = new SportHistoryFragment(mode);
            transaction.add(R.id.sport_record_container_fl, fragments[mode]);
        } else {
            transaction.show(fragments[mode]);
        }
        transaction.commit();
    }
}
