/*
 * Shows the AI painting recharge screen: the user's cached avatar and nickname, the number of
 * drawings left, and a horizontal list of packages loaded from the server. Once that list is
 * non-empty, exactly one package is marked as selected, and its price is shown below the list. The
 * recharge button opens the payment screen with the selected package, but only when the agreement
 * box is ticked. The screen closes itself when the payment screen posts its success event over
 * EventBus, so the register call in init and the unregister call in onDestroy must stay paired.
 */
package com.brirolor.maswear.function.aidial;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.aidial.adapter.CombAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.AiCombBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;
import com.ys.module.view.RcvItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiPaintRechargeActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.tb_title)        TitleBar tbTitle;
    @BindView(R.id.user_info_avatar_img)
    SketchImageView     headImg;
    @BindView(R.id.tvNickName)      TextView        tvNickName;
    @BindView(R.id.rcvComb)         RecyclerView    rcvComb;
    @BindView(R.id.tvTimeNum)       TextView        tvTimeNum;
    @BindView(R.id.cb)              CheckBox        cb;
    @BindView(R.id.tvMoney)         TextView        tvMoney;
    @BindView(R.id.tvPriv)          TextView        tvPriv;

    /**
     * Same list instance the adapter renders, so it must be changed in place and then followed by
     * notifyDataSetChanged. selAiCombBean is the one entry whose select flag is true, and it stays
     * null until the first non-empty list arrives.
     */
    private CombAdapter combAdapter;
    private List<AiCombBean> combList = new ArrayList<>();
    private AiCombBean selAiCombBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_paint_recharge;
    }

    @Override
    protected void init() {
        // Registered first so a payment success event posted while this screen is in the back
        // stack still reaches handleEvent.
        EventBus.getDefault().register(this);

        tbTitle.setLeftImage(R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.ai_painting_recharge),getColor(R.color.black));
        tbTitle.setTitleBg(R.color.trans);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });

        // The avatar is loaded only when a path is cached; otherwise the image view keeps whatever
        // the layout gives it.
        String headPath = (String) SpUtils.getData("key_user_head_path","");
        if (!TextUtils.isEmpty(headPath)){
            ImageUtils.loadHead(headPath,headImg,R.mipmap.ico_head_def);
        }
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        tvNickName.setText(userInfoBean.getNickname());

        // Wraps the terms title in book-title brackets, so that changeTextColor can recolour just
        // that part of the full sentence.
        String underText = "《" + getString(R.string.ai_dial_service_terms) + "》";
        tvPriv.setText(StringUtils.changeTextColor(getString(R.string.read_opening_membership),underText,"#E5B376","",false));

        rcvComb.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        // Puts a transparent 17dp gap between the package cards.
        rcvComb.addItemDecoration(new RcvItemDecoration(1,QMUIDisplayHelper.dpToPx(17),getColor(R.color.trans)));
        combAdapter = new CombAdapter(R.layout.inflate_recharge_package, combList);
        rcvComb.setAdapter(combAdapter);
        combAdapter.setOnItemClickListener(this);

        // The two requests run independently, and either response may arrive first.
        getAiartComboUsage();
        getAiartComboList();
    }

    //获得艾特AI绘表会员用法
    private void getAiartComboUsage(){
        // The authcode is added to the shared query map before signing. The sign is computed over
        // the map and then added last, so it never covers itself.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> mapRequest = Constants.getPubQueryMap();
        mapRequest.put("authcode", authcode);
        String sign = SignUtils.getSign(mapRequest, true);
        mapRequest.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartComboUsage(mapRequest),
                comboUsageBean -> {
                    if (comboUsageBean != null){
                        // Remaining count is total minus used, e.g. 20 total and 5 used shows 15.
                        // A null response leaves the text unchanged.
                        tvTimeNum.setText(String.valueOf(comboUsageBean.getFreq_total() - comboUsageBean.getFreq_used()));
                    }
                }, throwable -> {
                    Log.e("getAiartComboList", "====" + throwable.toString());
                });
    }

    private void getAiartComboList(){
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> mapRequest = Constants.getPubQueryMap();
        mapRequest.put("authcode", authcode);
        String sign = SignUtils.getSign(mapRequest, true);
        mapRequest.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartComboList(mapRequest),
                listBean -> {
                    // Replaces the whole list. An empty response leaves no item selected and keeps
                    // the old price text and selAiCombBean.
                    combList.clear();
                    combList.addAll(listBean);
                    if (combList.size() > 0) {
                        // The first package is chosen by default, so the price and the recharge
                        // button have a target without a tap.
                        combList.get(0).setSelect(true);
                        selAiCombBean = combList.get(0);
                        setTvMoney();
                    }
                    combAdapter.notifyDataSetChanged();
                }, throwable -> {
                    Log.e("getAiartComboList", "====" + throwable.toString());
                });
    }

    @OnClick({R.id.tvPriv, R.id.rlRecharge, R.id.flcb})
    public void click(View view){
        switch (view.getId()){
            case R.id.tvPriv:
                String title = getString(R.string.ai_dial_service_terms);
                String url = "https://app.example/static/trade/aiart_cn.html";
                showActivityForWebView(title, url);
                break;
            case R.id.rlRecharge:
                // The agreement box gates the recharge. If no package has loaded yet, the tap does
                // nothing.
                if (!cb.isChecked()){
                    ToastTool.showNormalShort(this, getString(R.string.check_membership_service_agreement_proceeding));
                }else {
                    if (selAiCombBean != null) {
                        showActivity(AiPaintRechargePayActivity.class, selAiCombBean);
                    }
                }
                break;
            case R.id.flcb:
                // The frame around the checkbox toggles it, so taps on the surrounding area count
                // too.
                cb.setChecked(!cb.isChecked());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clearing every flag before setting one keeps exactly one package selected.
        for (int i = 0; i < combList.size(); i++) {
            combList.get(i).setSelect(false);
        }
        combList.get(position).setSelect(true);
        selAiCombBean = combList.get(position);
        setTvMoney();
        combAdapter.notifyDataSetChanged();

    }

    private void setTvMoney(){
        // The price arrives as a string and is shown with one decimal, e.g. "19.9" stays "19.9"
        // and "20" becomes "20.0". The decimal separator follows the default locale, and a
        // non-numeric price throws NumberFormatException.
        String toPointOne = String.format("%.1f", Double.parseDouble(selAiCombBean.getPrice()));
        tvMoney.setText(getString(R.string.num_yuan, toPointOne));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String code) {
        if (TextUtils.equals("event_recharge_pay_success",code)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
