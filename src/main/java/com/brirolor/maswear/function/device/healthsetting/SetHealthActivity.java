/*
 * Hosts one health setting page, chosen by the page_type extra, in the health_container of its
 * layout. init reads the type, defaulting to the heart-rate page, builds the fragment through
 * creatPage and adds it in one transaction.
 */
package com.brirolor.maswear.function.device.healthsetting;

import androidx.fragment.app.Fragment;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;

/**
 * 设置健康页面
 */
public class SetHealthActivity extends BaseActivity {

    public static final String PAGE_TYPE_KEY = "page_type";    //页面控制参数
    public static final int HR_HEALTH_SETTING = 0;    //页面控制参数---心率设置
    public static final int SEDENTARY_HEALTH_SETTING = 1;    //页面控制参数---久坐提醒设置
    public static final int DRINKWATER_HEALTH_SETTING = 2;    //页面控制参数---喝水提醒设置
    public static final int SLEEP_HEALTH_SETTING = 3;    //页面控制参数---睡眠提醒设置
    public static final int BP_HEALTH_SETTING = 4;    //页面控制参数---血压设置

    /**
     * Created on the first init and reused if it is already set.
     */
    private Fragment fragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_health;
    }

    @Override
    protected void init() {
        int pageType = getIntent().getIntExtra(PAGE_TYPE_KEY, 0);
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.health_container);
        if (null != restored) {
            fragment = restored;
            return;
        }
        if (null == fragment) {
            fragment = creatPage(pageType);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.health_container, fragment).commit();
    }

    /**
     * Any value not matched below, including HR_HEALTH_SETTING and unknown numbers, gives the
     * heart-rate page. For example, 4 gives BPSettingFragment and 7 gives HrSettingFragment.
     */
    private Fragment creatPage(int pageType) {
        if (pageType == SEDENTARY_HEALTH_SETTING) {
            return new SedentarySettingFragment();
        }
        if (pageType == DRINKWATER_HEALTH_SETTING) {
            return new DrinkWaterSettingFragment();
        }
        if (pageType == SLEEP_HEALTH_SETTING) {
            return new SleepSettingFragment();
        }

        if (pageType == BP_HEALTH_SETTING) {
            return new BPSettingFragment();
        }
        return new HrSettingFragment();

    }
}
