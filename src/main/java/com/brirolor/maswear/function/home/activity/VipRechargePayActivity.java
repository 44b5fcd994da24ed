/*
 * Lets the user pay for a VIP package that arrives in the intent extra "value", choosing WeChat or
 * Alipay in a two-row list and confirming with a button. The confirm click reads selPayType and
 * posts a signed order request. The WeChat path hands the returned pay data to the WeChat SDK, and
 * its outcome arrives later as a broadcast to receiver. The Alipay path runs PayTask on a worker
 * thread and hands the result back through MyHandler. Both paths end in paySuccess, and init must
 * run before any click because it fills list, selPayType and aiCombBean.
 */
package com.brirolor.maswear.function.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.bean.AiPayItemBean;
import com.brirolor.maswear.bean.PayResult;
import com.brirolor.maswear.function.aidial.adapter.AiPayAdapter;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.AiCombBean;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.RcvItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VipRechargePayActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Value of Message.what on the message that carries the Alipay result map from the worker
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final String TAG = "VipRechargePayActivity";
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rcvPayMethod)
    RecyclerView rcvPayMethod;
    @BindView(R.id.tvMarketPrice)
    TextView tvMarketPrice;
    @BindView(R.id.tvActualPrice)
    TextView tvActualPrice;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.cb)
    CheckBox cb;
    private AiPayAdapter aiPayAdapter;
    private List<AiPayItemBean> list = new ArrayList<>();
    private AiCombBean aiCombBean;
    /**
     * Type of the checked payment row, 1 for WeChat and 2 for Alipay; it is set in init and
     * onItemClick, and click dispatches on it.
     */
    private int selPayType;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages from the Alipay thread are handled there.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip_recharge_pay;
    }

    @Override
    protected void init() {
        tbTitle.setLeftImage(R.mipmap.icon_white_back);
        tbTitle.setTitle(getString(R.string.pay_method), getColor(R.color.white));
        tbTitle.setTitleBg(R.color.trans);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });

        StringUtils.changeTextColor("开通会员前请阅读 " , "《会员服务协议》", "#E5B376","", false);


        rcvPayMethod.setLayoutManager(new LinearLayoutManager(this));
        RcvItemDecoration rcvItemDecoration = new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(1), getColor(R.color.color_61615D));
        rcvItemDecoration.setShowLastRaw(true);
        rcvPayMethod.addItemDecoration(rcvItemDecoration);
        // The first argument of each row is the type that onItemClick copies into selPayType;
        // WeChat starts checked to match selPayType = 1 below.
        list.add(new AiPayItemBean(1, getString(R.string.pay_wechat), true));
        list.add(new AiPayItemBean(2, getString(R.string.pay_ali), false));
        selPayType = 1;
        aiPayAdapter = new AiPayAdapter(R.layout.item_ai_pay, list);
        rcvPayMethod.setAdapter(aiPayAdapter);
        aiPayAdapter.setOnItemClickListener(this);

        // The extra must be present and its prices must be numeric strings, or the lines below
        // throw; for example "20" is shown as 20.0 and "19.95" is rounded to one decimal place.
        aiCombBean = (AiCombBean) getIntent().getSerializableExtra("value");
        tvMarketPrice.setText(getString(R.string.yuan_num, String.format("%.1f", Double.parseDouble(aiCombBean.getMarket_price()))));
        tvActualPrice.setText(String.format("%.1f", Double.parseDouble(aiCombBean.getPrice())));
        tvTotal.setText(getString(R.string.num_times_paint, aiCombBean.getTotal()));
        tvTotal.setVisibility(View.GONE);
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间画线
        tvMarketPrice.getPaint().setAntiAlias(true);//抗锯齿

        //监听支付的广播
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The WeChat path learns its result only through this app-local action with a "code"
        // extra, so the receiver stays registered until onDestroy.
        filter.addAction("com.brirolor.maswear.wechat_pay_code");
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Keeps exactly one row checked: every row is cleared, then the tapped row is checked and
        // its type becomes the one used by the next confirm.
        for(int i=0;i<list.size();i++){
            list.get(i).setCheck(false);
        }
        list.get(position).setCheck(true);
        selPayType = list.get(position).getType();

        aiPayAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btnPayConfirm,R.id.flcb,R.id.tvPriv})
    public void click(View v){
        switch (v.getId()){
            case R.id.btnPayConfirm:
                // Any other type does nothing on confirm.
                switch (selPayType){
                    case 1://微信支付
                        postComboOpenWechat();
                        break;
                    case 2://支付宝支付
                        postCombAli();
                        break;
                }


                break;
            case R.id.flcb:
                // Tapping the frame around the checkbox flips its state.
                cb.setChecked(!cb.isChecked());
                break;
            case R.id.tvPriv:
                showActivityForWebView("会员服务协议", "https://dev.app.example/static/trade/open_vip.html");
                break;
        }
    }

    private void postComboOpenWechat() {
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        queryMap.put("vip_id", String.valueOf(aiCombBean.getId()));
        queryMap.put("pay_type", String.valueOf(selPayType));
        queryMap.put("product_id", aiCombBean.getProduct_id());
        queryMap.put("price", aiCombBean.getPrice());
        queryMap.put("client", "Android");
        // The signature is computed over every field already in the map, so it has to be added
        // last; a field put after this line would not be covered by it.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        // On success, each pay_data field is copied into a PayReq and sent to the WeChat app; this
        // returns before payment ends, and failures are only logged.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postVipOpenWx(queryMap), bean -> {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(VipRechargePayActivity.this, "YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();

            request.appId = bean.getPay_data().getAppid();
            request.partnerId = bean.getPay_data().getPartnerid();
            request.prepayId = bean.getPay_data().getPrepayid();
            request.nonceStr = bean.getPay_data().getNoncestr();
            request.timeStamp = bean.getPay_data().getTimestamp();
            request.packageValue = bean.getPay_data().getPackageX();
            request.sign = bean.getPay_data().getSign();
            msgApi.sendReq(request);
        }, throwable -> Log.e("TAG", "accept: " + throwable.toString()));
    }


    /**
     * Posts the same signed order fields as postComboOpenWechat, but to the Alipay endpoint, whose
     * pay_data is an order string handed to payV2.
     */
    private void postCombAli() {
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        queryMap.put("vip_id", String.valueOf(aiCombBean.getId()));
        queryMap.put("pay_type", String.valueOf(selPayType));
        queryMap.put("product_id", aiCombBean.getProduct_id());
        queryMap.put("price", aiCombBean.getPrice());
        queryMap.put("client", "Android");
        queryMap.put("sign", SignUtils.getSign(queryMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postVipOpenAli(queryMap), bean -> {
            payV2(bean.getPay_data());
        }, throwable -> Log.e("TAG", "accept: " + throwable.toString()));
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map
     * is then posted to mHandler for handling on the main thread.
     */
    public void payV2(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipRechargePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("alipay", result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Being static and holding the activity only weakly, a pending result does not keep a closed
     * screen alive; if the activity is already gone, the result is dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference weakReference;

        public MyHandler(VipRechargePayActivity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VipRechargePayActivity activity = (VipRechargePayActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            // msg.obj is the result map from payV2; any status other than the success code is only
            // logged, and the screen stays open.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            Log.d(TAG, "PayResult: " + payResult);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            boolean success = TextUtils.equals(resultStatus, "9000");
            Log.e(TAG, success ? "支付成功" : "支付失败");
            if (success) {
                activity.paySuccess();
            }

        }
    }


    // 注销广播
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Only the app-local WeChat action is acted on: a non-empty "code" extra counts as success,
     * while an empty or missing one is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.brirolor.maswear.wechat_pay_code")) {
                String payCode = intent.getStringExtra("code");
                LogUtils.d("wechat code: " + payCode);
                if (!TextUtils.isEmpty(payCode)) {//支付成功
                    paySuccess();


                }

            }
        }
    };

    /**
     * Both payment paths end here: listeners elsewhere match on the posted event string, and
     * finish closes this screen.
     */
    private void paySuccess(){
        ToastTool.showNormalLong(VipRechargePayActivity.this, "支付成功");
        EventBus.getDefault().post("event_recharge_pay_success");
        finish();
    }
}
