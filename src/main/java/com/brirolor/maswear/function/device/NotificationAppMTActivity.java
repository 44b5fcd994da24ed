/*
 * Lets the user pick which installed apps the watch is notified about, and turn the incoming-call
 * reminder on or off. Installed packages are split into three ViewPager pages (common, personal,
 * system), each a ListView with its own adapter. Ticking or unticking a row adds or removes its
 * package name in the shared collection returned by AppConfig.getNotificationAppPackageName(),
 * which is written to SpUtils in onDestroy. The call-reminder checkbox is kept in step with the
 * READ_PHONE_STATE permission, both when it is clicked and each time the screen resumes.
 */
package com.brirolor.maswear.function.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.device.adapter.NotificationMTAppAdapter;
import com.brirolor.maswear.function.device.bean.NotificationAppBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.view.dialog.MsgBottomDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.ys.module.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * desc  : 消息提醒
 */
public class NotificationAppMTActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.notification_app_vp)
    ViewPager mViewPager;
    @BindView(R.id.notification_app_tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.notification_app_ignore_cb)
    CheckBox openCb;

    /**
     * Holds the three inflated pages in tab order: common, personal, system. The PagerAdapter only
     * hands these stored views out and never creates new ones, so the tab order in initTabSegment
     * must match this order.
     */
    private final List<View> mPagers = new ArrayList<>();
    /**
     * Row click listeners index these lists by adapter position, so each list must be the same
     * list, in the same order, that was passed to the adapter's updateData.
     */
    private final List<NotificationAppBean> mCommonAppList = new ArrayList<>();
    private final List<NotificationAppBean> mPersonalAppList = new ArrayList<>();
    private final List<NotificationAppBean> mSystemAppList = new ArrayList<>();

    private NotificationMTAppAdapter mCommonAdapter;
    private NotificationMTAppAdapter mPersonalAdapter;
    private NotificationMTAppAdapter mSystemAdapter;
    private QMUITipDialog mTipDialog;

    /**
     * Packages skipped entirely while scanning installed apps; the check uses List.contains, so
     * only exact package names match.
     */
    private final String[] exclusionArr = {"android", "com.android.phone", "com.android.providers.downloads",
            "com.android.bluetooth", "com.mediatek.bluetooth", "com.htc.music", "com.lge.music",
            "com.sec.android.app.music", "com.sonyericsson.music", "com.ijinshan.mguard", "com.android.music",
            "com.android.dialer", "com.android.server.telecom", "com.google.android.music", "com.oppo.music",
            "com.lge.music"};

    /**
     * 0 selects the dark theme and a white title; any other value selects the light variants.
     */
    private int skinType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_notification_mt_app;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // The light branch also sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so status bar icons are drawn
        // dark; that flag exists only from API 23 (M), hence the version check.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_Dark);
        } else {
            setTheme(R.style.NoTitleTheme_Light);

            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置View为Flag可以使状态栏的字体改为黑色
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            openCb.setChecked(false);
            AppConfig.getInstance().setPushCallReminder(false);
        }
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_message_remind, skinType == 0 ? Color.WHITE : ContextCompat.getColor(this,
                R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_back_black);
        tb_title.setTitleBg(R.color.trans);
        //background
        view.setBackgroundResource(skinType == 0 ? R.color.bg_page_main : R.color.bg_page_main_light);
        initViewpager();

        initTabSegment();
        getAppList();
        // Initial state of the box comes from the stored "key_call_reminder" value, default false;
        // onResume can still clear it right afterwards if the phone-state permission is missing.
        openCb.setChecked((Boolean) SpUtils.getData("key_call_reminder", false));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED) {
            // Passes an empty number, so callPhone returns at its emptiness check and no call is
            // started.
            callPhone("");
        }
    }

    /**
     * Returns without doing anything when phoneNum is null or empty. Otherwise it starts
     * ACTION_CALL with a "tel:" URI, which dials straight away rather than opening the dialer, and
     * so depends on CALL_PHONE being granted.
     */
    public void callPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);    //直接拨打，
        Uri rui = Uri.parse("tel:" + phoneNum);
        intent.setData(rui);
        startActivity(intent);
    }

    /**
     * Fills the personal and system lists from a scan of installed packages that runs off the main
     * thread, and fills the common list at once on the main thread from AppConfig's common-app
     * array. A row is pre-selected when its package is already in the stored notification set.
     */
    private void getAppList() {
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.show();
        //过滤部分app明明是系统app，但是在应用列表能看到
        String commonApps = Arrays.toString(AppConfig.getInstance().getCommonAppArr());
        List<String> exclusionApps = Arrays.asList(exclusionArr);

        // The installed-package list is read on the calling thread; observeOn moves each item onto
        // a new thread. The lists are therefore filled off the main thread, and the adapters are
        // only touched inside runOnUiThread once the stream completes.
        Observable.fromIterable(getPackageManager().getInstalledPackages(0))
                .observeOn(Schedulers.newThread())
                .subscribe(packageInfo -> {
                    if (packageInfo != null) {
                        if (exclusionApps.contains(packageInfo.packageName)) {
                            return;
                        }
                        NotificationAppBean bean = new NotificationAppBean();
                        bean.setIcon(getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
                        String appName = getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
                        bean.setAppName(appName);
                        bean.setPackageName(packageInfo.packageName);
                        bean.setSelect(AppConfig.getInstance().getNotificationAppPackageName().contains(packageInfo.packageName));
                        // 常用应用单独列出
                        if (commonApps.contains(packageInfo.packageName)) {
                            return;
                        }
                        // Everything that is neither excluded nor common goes to the system page
                        // when Utils.isSystemApp says so, and to the personal page otherwise.
                        if (Utils.isSystemApp(packageInfo.applicationInfo)) {
                            LogUtils.e("system: " + appName + packageInfo.packageName);
                            mSystemAppList.add(bean);
                        } else {
                            mPersonalAppList.add(bean);
                        }
                    }
                }, throwable -> {
                    // On error the loading dialog is dismissed, but the adapters are not updated,
                    // so the personal and system pages keep whatever they last showed.
                    mTipDialog.dismiss();
                    throwable.printStackTrace();
                }, () -> {
                    // Case-insensitive name order, so "alpha" sorts before "Beta" even though 'B'
                    // < 'a' in plain compareTo.
                    Comparator<NotificationAppBean> comparator = (o1, o2) -> {
                        //按照名称升序排列，忽略大小写
                        return o1.getAppName().compareToIgnoreCase(o2.getAppName());
                    };
                    if (mPersonalAppList != null) {
                        Collections.sort(mPersonalAppList, comparator);
                    }
                    if (mSystemAppList != null) {
                        Collections.sort(mSystemAppList, comparator);
                    }
                    // Sorting is done on the worker thread; only the dialog and the adapter
                    // updates are posted to the main thread.
                    runOnUiThread(() -> {
                        mTipDialog.dismiss();
                        mPersonalAdapter.updateData(mPersonalAppList);
                        mSystemAdapter.updateData(mSystemAppList);
                    });
                });
        //常用应用列表
        for (String packageName : AppConfig.getInstance().getCommonAppArr()) {
            NotificationAppBean bean = new NotificationAppBean();
            String appName = "";
            Drawable drawable = null;
            switch (packageName) {
                case "com.android.mms":
                    appName = getString(R.string.tv_sms_remind);
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_sms);
                    break;
                case "com.tencent.mm":
                    appName = getString(R.string.tv_wechat_remind);
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_wechat);
                    break;
                case "com.tencent.mobileqq":
                    appName = getString(R.string.tv_qq_remind);
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_qq);
                    break;
            }
            if (drawable != null) {
                bean.setIcon(drawable);
                bean.setAppName(appName);
                bean.setPackageName(packageName);
                bean.setSelect(AppConfig.getInstance().getNotificationAppPackageName().contains(packageName));

                mCommonAppList.add(bean);
            }
        }
        // Common rows appear at once, while the other two pages fill in when the scan completes.
        mCommonAdapter.updateData(mCommonAppList);
    }

    @Override
    protected void onDestroy() {
        // Persists the shared package-name collection as JSON under "notification_app_list". Edits
        // made by the row listeners change only the in-memory collection until this runs.
        SpUtils.saveJsonData("notification_app_list", AppConfig.getInstance().getNotificationAppPackageName
                ());
        super.onDestroy();
    }

    /**
     * Builds three pages from the same layout, each with a ListView and its own
     * NotificationMTAppAdapter. Each adapter's click listener edits the shared notification
     * package set. All three views go into mPagers, in tab order.
     */
    private void initViewpager() {
        View view1 = getLayoutInflater().inflate(R.layout.view_notification_app, null);
        View view2 = getLayoutInflater().inflate(R.layout.view_notification_app, null);
        View view3 = getLayoutInflater().inflate(R.layout.view_notification_app, null);

        Collections.addAll(mPagers, view1, view2, view3);

        ListView mLv = view1.findViewById(R.id.notification_app_lv);
        mCommonAdapter = new NotificationMTAppAdapter(this);
        mLv.setAdapter(mCommonAdapter);
        // On the common page, selecting a package also adds its companion package names, so
        // notifications from those related packages are forwarded too. For example, ticking
        // "com.android.mms" adds three names to the set. Unticking removes the same group.
        mCommonAdapter.setOnButtonClickListener((position, select) -> {
            mCommonAppList.get(position).setSelect(select);
            String packageName = mCommonAppList.get(position).getPackageName();
            if (select) {
                AppConfig.getInstance().getNotificationAppPackageName().add(packageName);
                switch (packageName) {
                    case "com.android.mms":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.android.mms.service");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.samsung.android.messaging");
                        break;
                    case "com.skype.raider":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.skype.rover");
                        break;
                    case "com.tencent.mobileqq":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tencent.timTIM");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tencent.qqlite");
                        break;
                    case "com.facebook.katana":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.facebook.orca");
                        break;
                }
            } else {
                // Removes the same companions that the select branch adds, keeping the two
                // branches symmetric.
                AppConfig.getInstance().getNotificationAppPackageName().remove(mCommonAppList.get(position).getPackageName());
                switch (packageName) {
                    case "com.android.mms":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.android.mms.service");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.samsung.android" +
                                ".messaging");
                        break;
                    case "com.skype.raider":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.skype.rover");
                        break;
                    case "com.tencent.mobileqq":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tencent.timTIM");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tencent.qqlite");
                        break;
                    case "com.facebook.katana":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.facebook.orca");
                        break;
                }
            }
        });

        ListView mLv1 = view2.findViewById(R.id.notification_app_lv);
        mPersonalAdapter = new NotificationMTAppAdapter(this);
        mLv1.setAdapter(mPersonalAdapter);
        // Personal rows update both the bean's selected flag and the shared package set.
        mPersonalAdapter.setOnButtonClickListener((position, select) -> {
            mPersonalAppList.get(position).setSelect(select);
            if (select) {
                AppConfig.getInstance().getNotificationAppPackageName().add(mPersonalAppList.get(position).getPackageName());
            } else {
                AppConfig.getInstance().getNotificationAppPackageName().remove(mPersonalAppList.get(position).getPackageName());
            }
        });

        ListView mLv2 = view3.findViewById(R.id.notification_app_lv);
        mSystemAdapter = new NotificationMTAppAdapter(this);
        mLv2.setAdapter(mSystemAdapter);
        // System rows change only the shared package set, not the bean held in mSystemAppList.
        mSystemAdapter.setOnButtonClickListener((position, select) -> {
            if (select) {
                AppConfig.getInstance().getNotificationAppPackageName().add(mSystemAppList.get(position)
                        .getPackageName());
            } else {
                AppConfig.getInstance().getNotificationAppPackageName().remove(mSystemAppList.get(position)
                        .getPackageName());
            }
        });

        // Pages are kept alive in mPagers. instantiateItem attaches the stored view and returns it
        // as the page key, destroyItem detaches it, and isViewFromObject is therefore a plain
        // identity check.
        PagerAdapter mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPagers.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mPagers.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Creates the three tabs in the same order as the pages in mPagers, since tab index and page
     * index are linked by setupWithViewPager.
     */
    private void initTabSegment() {
        QMUITab mTab1 = mTabSegment.tabBuilder()
                .setText(getString(R.string.notification_common_app))
                .build(this);
        QMUITab mTab2 = mTabSegment.tabBuilder()
                .setText(getString(R.string.notification_personal_app))
                .build(this);
        QMUITab mTab3 = mTabSegment.tabBuilder()
                .setText(getString(R.string.notification_system_app))
                .build(this);
        mTabSegment.addTab(mTab1);
        mTabSegment.addTab(mTab2);
        mTabSegment.addTab(mTab3);

        // Indicator is 2 dp thick, converted to pixels for this screen's density.
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(this, 2), false, true));

        // The false argument keeps the three tabs built above rather than taking tab titles from
        // the pager adapter, which supplies none.
        mTabSegment.setupWithViewPager(mViewPager, false);

        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    @OnClick({R.id.notification_app_ignore_cb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notification_app_ignore_cb:
                if (openCb.isChecked()) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        openCb.setChecked(true);
                        AppConfig.getInstance().setPushCallReminder(true);
                    } else {
                        openCb.setChecked(false);
                        new MsgBottomDialog.Builder(this)
                                .setTitle(getString(R.string.dialog_title_permission))
                                .setMsg("")
                                .setDes(getString(R.string.dialog_des_permission2))
                                .setOnCancelClickListener(getString(R.string.text_deny), null)
                                .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                    // The permission is always requested; if the system will not
                                    // show the prompt, for example after "don't ask again", the
                                    // result handler opens the app's settings page instead.
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                                })
                                .build().show();
                    }
                } else {
                    openCb.setChecked(false);
                    AppConfig.getInstance().setPushCallReminder(false);
                }
                break;
        }
    }

    /**
     * Opens this app's details page in system settings as a new task. On return, onResume
     * re-checks the permission.
     */
    private void goSetPermission() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            openCb.setChecked(true);
            AppConfig.getInstance().setPushCallReminder(true);
        } else if (requestCode == 1 && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)) {
            goSetPermission();
        }
    }
}
