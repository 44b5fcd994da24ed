/*
 * Hosts the AI painting screen, where a radio group switches a navigation host between a
 * text-to-image and an image-to-image fragment, and a buy button opens the recharge screen when
 * the server allows purchases. init builds the navigation graph in code, with a
 * FixFragmentNavigator registered on the controller before setGraph. Purchase state comes first
 * from an intent extra and then from CheckOffBean events, which this activity also posts itself
 * after its own check request. UCrop results are rebroadcast as CropPathEvent, and setTipStyle
 * drives the tip bar.
 */
package com.brirolor.maswear.function.aidial;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.event.CropPathEvent;
import com.brirolor.maswear.function.aidial.fragment.ImgToImgFragment;
import com.brirolor.maswear.function.aidial.fragment.TextToImgFragment;
import com.brirolor.maswear.function.aidial.nav.FixFragmentNavigator;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.CheckOffBean;
import com.brirolor.maswear.utils.PhoneDeviceUtil;
import com.brirolor.maswear.utils.SignUtils;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIPaintActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.aigc_fl)
    FrameLayout aigc_fl;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.tvTip)
    TextView tvTip;
    /**
     * Holds the last known purchase switch: "off" disables the buy button and any other value
     * enables it. It may be null when the intent carries no extra.
     */
    private String buy_switch = "";
    private NavController navController;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_paint;
    }

    @Override
    protected void init() {
        // Registration lets getBuyOpen receive CheckOffBean posts. onDestroy unregisters, and the
        // two must stay paired or the bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
        tbTitle.setLeftImage(R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.ai_paint), getColor(R.color.black));
        tbTitle.setTitleBg(R.color.white);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View view) {
                finish();
            }
        });

        buy_switch = getIntent().getStringExtra("buy_switch");
        rg.setOnCheckedChangeListener(this);
        // A missing extra counts as enabled, because only the exact string "off" grays out and
        // disables the button.
        if (buy_switch != null && buy_switch.equals("off")) {
            btnBuy.setClickable(false);
            btnBuy.setBackgroundResource(R.drawable.shape_gray_corner12);
        } else {
            btnBuy.setClickable(true);
            btnBuy.setBackgroundResource(R.drawable.shape_e8b87c_corner12);
        }

        // The cast assumes R.id.container holds a NavHostFragment. A different fragment there
        // throws ClassCastException, and an empty container fails with a NullPointerException on
        // the next line.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        navController = navHostFragment.getNavController();
        // get FragmentNavigator to create Destination
        FixFragmentNavigator fixFragmentNavigator = new FixFragmentNavigator(this, navHostFragment.getChildFragmentManager(), navHostFragment.getId());
        NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
        // The navigator is added to the provider before the graph is built and set, so the
        // destinations it creates resolve to it when the controller navigates.
        navigatorProvider.addNavigator(fixFragmentNavigator);
        NavGraph navGraph = initNavGraph(navigatorProvider, fixFragmentNavigator);
        navController.setGraph(navGraph);
    }

    private NavGraph initNavGraph(NavigatorProvider navigatorProvider, FixFragmentNavigator fragmentNavigator) {
        // Both destinations carry the same label and are told apart only by the ids that
        // onCheckedChanged navigates to.
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(navigatorProvider));
        //add fragments
        FragmentNavigator.Destination homeFragment = fragmentNavigator.createDestination();
        homeFragment.setId(R.id.textToImgFragment);
        homeFragment.setClassName(TextToImgFragment.class.getCanonicalName());
        homeFragment.setLabel(getResources().getString(R.string.ai_paint));
        navGraph.addDestination(homeFragment);

        FragmentNavigator.Destination oneFragment = fragmentNavigator.createDestination();
        oneFragment.setId(R.id.imgToImgFragment);
        oneFragment.setClassName(ImgToImgFragment.class.getCanonicalName());
        oneFragment.setLabel(getResources().getString(R.string.ai_paint));
        navGraph.addDestination(oneFragment);

        // The text-to-image fragment is the one shown when setGraph runs.
        navGraph.setStartDestination(homeFragment.getId());
        return navGraph;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity outright instead of popping the navigation back stack, so
        // fragments switched through the radio group are never unwound one by one.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each check calls navigate, which puts the chosen fragment on top of the back stack. Any
        // other id is ignored.
        switch (checkedId) {
            case R.id.rbTextToImg:
                navController.navigate(R.id.textToImgFragment);
                break;
            case R.id.rbImgToImg:
                navController.navigate(R.id.imgToImgFragment);
                break;
        }
    }

    @OnClick({R.id.btnBuy, R.id.tvTip})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnBuy:
                // The loading dialog is dismissed by getAICheckOff's success or error callback.
                dialog.show("");
                getAICheckOff();
                break;
            case R.id.tvTip:
                // A tap acts only while the finish tip shows: it hides the tip and broadcasts the
                // string "event_click_paint_finish". Taps in the default or painting style do
                // nothing.
                if (style == STYLE_TIP_PAINT_FINISH) {
                    setTipStyle(STYLE_TIP_DEFAULT);
                    EventBus.getDefault().post("event_click_paint_finish");
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBuyOpen(CheckOffBean checkOffBean) {
        if (checkOffBean.getBuy_switch().equals("off")) {
            buy_switch = "off";
            btnBuy.setClickable(false);
            btnBuy.setBackgroundResource(R.drawable.shape_gray_corner12);
        } else {
            buy_switch = "on";
            btnBuy.setClickable(true);
            btnBuy.setBackgroundResource(R.drawable.shape_e8b87c_corner12);
        }
    }

    private void getAICheckOff() {
        // The sign entry is added last because SignUtils.getSign is computed from the map that
        // already holds every other parameter.
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("name", getString(R.string.app_name));
        queryMap.put("version", getAppVersion());
        queryMap.put("brand", PhoneDeviceUtil.getDeviceBrand());
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartCheckOff(queryMap),
                response -> {
                    if (response != null) {
                        dialog.dismiss();
                        // Posting the bean lets getBuyOpen restyle the button. Any value but "off"
                        // then opens AiPaintRechargeActivity, while "off" only shows a toast.
                        EventBus.getDefault().post(response);
                        this.buy_switch = response.getBuy_switch();
                        if (!response.getBuy_switch().equals("off")) {
                            showActivity(AiPaintRechargeActivity.class);
                        } else {
                            ToastTool.showNormalShort(this, getString(R.string.temporarily_unable_purchase));
                        }
                    }
                }, throwable -> {
                    dialog.dismiss();
                    // Failures are only logged, so buy_switch and the button keep their previous
                    // state.
                    Log.e("getAICheckOff", "====" + throwable.toString());
                });
    }

    /**
     * Returns the installed versionName for the check request, or an empty string if the package
     * lookup fails.
     */
    public String getAppVersion() {
        try {
            PackageInfo pi = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(),
                            0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 and 70 are the crop request codes for the two painting modes
        if (resultCode == RESULT_OK && (requestCode == UCrop.REQUEST_CROP || requestCode == 70)) {
            handleCropResult(data, requestCode);
        }
    }

    /**
     * Reads the output Uri from the UCrop result and posts its absolute path on EventBus as a
     * CropPathEvent tagged with the painting mode.
     */
    private void handleCropResult(Intent result, int requestCode) {
        final Uri resultUri = UCrop.getOutput(result);
        try {
            if (resultUri != null) {
                ToastTool.showNormalLong(this, getString(R.string.load_more_loading));
                // The Uri goes through java.net.URI so that File(URI) can give an absolute path. A
                // malformed string lands in the URISyntaxException catch with no toast.
                File file = new File(new URI(resultUri.toString()));
                LogUtils.d("resultUri: " + file.getAbsolutePath());
                // UCrop.REQUEST_CROP maps to type 1 and 70 maps to type 2, since onActivityResult
                // lets no other code through.
                int type = requestCode == UCrop.REQUEST_CROP ? 1 : 2;
                EventBus.getDefault().post(new CropPathEvent(type, file.getAbsolutePath()));
            } else {
                ToastTool.showNormalLong(this, "Cannot retrieve cropped image");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * The default style hides the tip, while the painting and finish styles show it with their own
     * text, background and icon.
     */
    public static final int STYLE_TIP_DEFAULT = 0;
    public static final int STYLE_TIP_PAINTING = 1;
    public static final int STYLE_TIP_PAINT_FINISH = 2;

    /**
     * Read by click to decide whether a tap on the tip should act.
     */
    private int style = STYLE_TIP_DEFAULT;

    /**
     * Any value other than the two visible styles hides the tip but is still stored in style.
     */
    public void setTipStyle(int style) {
        this.style = style;
        switch (style) {
            case STYLE_TIP_PAINTING:
                setTipWidget(getString(R.string.xiao_zhi_painting_for_you),
                        R.drawable.shape_fcf0e9_corner8, R.mipmap.ic_ai_tip_red);
                break;
            case STYLE_TIP_PAINT_FINISH:
                setTipWidget(getString(R.string.xiaozhi_painting_completed),
                        R.drawable.shape_d6ffee_corner8, R.mipmap.ic_ai_tip_green);
                break;
            default:
                tvTip.setVisibility(View.GONE);
                break;
        }
    }

    private void setTipWidget(String tip, int drawable1, int drawable2) {
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(tip);
        tvTip.setBackground(getDrawable(drawable1));
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are
        // sized to its minimum width and height first, or the icon would not show.
        Drawable drawable3 = getResources().getDrawable(drawable2);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        tvTip.setCompoundDrawables(drawable3, null, null, null);
    }
}
