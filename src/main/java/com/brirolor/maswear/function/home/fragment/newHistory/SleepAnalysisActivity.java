/*
 * Shows sleep history on four tabs (day, week, month, year), each backed by its own fragment in a
 * pager tied to a tab layout, under a title bar whose right icon opens a popup menu. init assumes
 * the views are already bound: it styles the window and title bar, then initFragment builds the
 * titles and fragments, and loadFragment wires the adapter, pager and tabs. Long-click suppression
 * on the tabs runs only after that wiring, because tabs exist only once setupWithViewPager has
 * run. The popup leads to settings, all-data and instruction screens, and it dims the window while
 * shown and restores full opacity when dismissed.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.BaseFragmentAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepAllDataActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepDayFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepInstructionsActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepMonthFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepSettingActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepWeekFragment;
import com.brirolor.maswear.function.home.fragment.newHistory.sleep.SleepYearFragment;
import com.brirolor.maswear.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SleepAnalysisActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    /**
     * Titles are added in the same order as the fragments in getFragment (day, week, month, year),
     * so index i of each list refers to the same period.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Replaced wholesale by loadFragment; the initial empty list only matters if loadFragment
     * never runs.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BaseFragmentAdapter fragmentAdapter;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_analysis;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Together the flags let content
        // extend under the status bar and request dark status icons, which suit the white title
        // background set below; on older versions neither flag is applied.
        if (Build.VERSION.SDK_INT >= 23) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.home_tab_sleep, ContextCompat.getColor(this, R.color.title_textColor_light));

        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);
        tb_title.setRightImage(R.mipmap.icon_more_setting);

        tb_title.setmRightImageCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                dialogSelect();
            }
        });

        initFragment();

        // The tab count is nonzero here only because initFragment has already called
        // setupWithViewPager.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            //获得每一个tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Child 0 of the TabLayout is its strip of tab views, and child i of that strip is
                // the view for tab i; returning true consumes the long click so it does nothing
                // further.
                ViewGroup tabView = (ViewGroup) tabLayout.getChildAt(0);
                View tabChild = tabView.getChildAt(i);
                tabChild.setOnLongClickListener((View v) -> true);
            }
        }

    }


    /**
     * Appends to titleList rather than replacing it, so a second call would leave eight titles for
     * four fragments; here it runs once, from init.
     */
    public void initFragment() {
        titleList.add(getString(R.string.date_day));
        titleList.add(getString(R.string.date_week));
        titleList.add(getString(R.string.date_month));
        titleList.add(getString(R.string.date_year));
        loadFragment(getFragment(), titleList);
    }

    private List<Fragment> getFragment() {
        List<Fragment> list = new ArrayList<>();
        Fragment sleepDayFragment = new SleepDayFragment();
        Fragment sleepWeekFragment = new SleepWeekFragment();
        Fragment sleepMonthFragment = new SleepMonthFragment();
        Fragment sleepYearFragment = new SleepYearFragment();

        list.add(sleepDayFragment);
        list.add(sleepWeekFragment);
        list.add(sleepMonthFragment);
        list.add(sleepYearFragment);

        return list;
    }

    private void loadFragment(List<Fragment> fragmentList, List<String> titleList) {
        this.fragmentList = fragmentList;
        // The guards matter only for a null or empty list; getFragment always returns four
        // fragments, so the wiring below always runs from initFragment.
        if (this.fragmentList == null) return;
        if (this.fragmentList.size() == 0) return;

        fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), this.fragmentList, titleList);
        // An offscreen limit equal to the fragment count (4) keeps all four pages alive, so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(this.fragmentList.size());
        viewPager.setAdapter(fragmentAdapter);
        // Opens on the day tab, index 0.
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);

    }


    /***
     * dialog列表选择
     */
    private void dialogSelect() {
        View              contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sleep_setting, null);
        // Built with only a content view, so the popup has no size until width and height are set
        // next.
        final PopupWindow popupWindow = new PopupWindow(contentView);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /*获取触焦点*/
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // An empty ColorDrawable gives the popup a background with no visible color; with
        // focusable and touchable set, the popup takes input away from the activity while it is
        // shown.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        // Every dismissal, whether from one of the three menu items or otherwise, restores full
        // opacity here, undoing the 0.5 dimming set just below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims before showing, so the window behind stays half transparent for the whole time the
        // popup is open.
        backgroundAlpha(0.5f);

        TextView tv_sleep_setting = contentView.findViewById(R.id.tv_sleep_setting);
        TextView tv_all_data = contentView.findViewById(R.id.tv_all_data);
        TextView tv_describe = contentView.findViewById(R.id.tv_describe);
        // The sleep setting entry is visible only when the device feature value is exactly 1; any
        // other value hides it and removes its space.
        tv_sleep_setting.setVisibility(AppConfig.getInstance().getDeviceFun().getSleepSetting() == 1 ? View.VISIBLE : View.GONE);

        //个性化
        tv_sleep_setting.setOnClickListener(v -> {
            // Each handler starts its screen before dismissing, so onDismiss restores the alpha
            // after the new activity has been launched.
            showActivity(SleepSettingActivity.class);
            popupWindow.dismiss();
        });

        tv_all_data.setOnClickListener(v -> {
            showActivity(SleepAllDataActivity.class);
            popupWindow.dismiss();
        });

        tv_describe.setOnClickListener(v -> {
            showActivity(SleepInstructionsActivity.class);
            popupWindow.dismiss();
        });

        /*显示位置*/
        popupWindow.showAsDropDown(tb_title.getRightImg(), -220, 40);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     */
    public void backgroundAlpha(float f) {
        // Changes the alpha of the whole activity window, where 1f is opaque and 0.5f is half
        // transparent; f is applied as given, with no range check.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

}
