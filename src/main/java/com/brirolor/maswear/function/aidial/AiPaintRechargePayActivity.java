/*
 * Lets the user pay for the package passed in from the recharge screen, by WeChat (type 1, the
 * default) or Alipay (type 2). The confirm button sends a signed order request for the chosen
 * type. For WeChat, the server's pay data goes to the WeChat SDK and the outcome comes back as a
 * broadcast. For Alipay, the SDK call runs on a worker thread and its result is posted to a
 * Handler on the main thread. Both success paths end in paySuccess, which notifies the recharge
 * screen and finishes this one; the receiver registered in init is unregistered in onDestroy.
 */
package com.brirolor.maswear.function.aidial;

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
import com.brirolor.maswear.network.exception.ApiException;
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

public class AiPaintRechargePayActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.tb_title)        TitleBar        tbTitle;
    @BindView(R.id.tvMarketPrice)   TextView        tvMarketPrice;
    @BindView(R.id.tvActualPrice)   TextView        tvActualPrice;
    @BindView(R.id.tvTotal)         TextView        tvTotal;
    @BindView(R.id.rcvPayMethod)    RecyclerView    rcvPayMethod;
    @BindView(R.id.tvPriv)          TextView        tvPriv;
    @BindView(R.id.cb)              CheckBox        cb;

    private static final String TAG = "AiPaintRechargePayActivity";
    private List<AiPayItemBean> list = new ArrayList<>();
    private AiPayAdapter aiPayAdapter;
    /**
     * Holds 1 for WeChat or 2 for Alipay, copied from the checked row's type. It starts at 1 to
     * match the row checked in init.
     */
    private int selPayType;//选中的支付方式
    /**
     * Read from the intent in init; the prices shown and every order field come from it.
     */
    private AiCombBean aiCombBean;

    //SDK支付回调
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed on the main thread, so Alipay results sent from
     * the worker thread are handled on the main looper.
     */
    private Handler mHandler = new MyHandler(this);

    //微信支付结果广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also admits another action, but only this one is acted on. Any non-empty
            // code counts as success; its value is only logged.
            if (intent.getAction().equals("com.brirolor.maswear.wechat_pay_code")) {
                String code = intent.getStringExtra("code");
                LogUtils.d("wechat code: " + code);
                if (!TextUtils.isEmpty(code)){
                    paySuccess();
                }
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_paint_recharge_pay;
    }

    @Override
    protected void init() {
        tbTitle.setLeftImage(R.mipmap.icon_white_back);
        tbTitle.setTitle(getString(R.string.pay_method),getColor(R.color.white));
        tbTitle.setTitleBg(R.color.trans);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });

        // The same terms wording is hardcoded here rather than read from string resources as the
        // recharge screen does.
        String fullText = "开通会员前请阅读 ";
        String underText = "《AI表盘服务条款》";
        tvPriv.setText(StringUtils.changeTextColor(fullText,underText,"#E5B376","",false));

        rcvPayMethod.setLayoutManager(new LinearLayoutManager(this));
        RcvItemDecoration decoration = new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(1), getColor(R.color.color_61615D));
        decoration.setShowLastRaw(true);
        rcvPayMethod.addItemDecoration(decoration);


        // The WeChat row starts checked, consistent with selPayType = 1. The type, not the list
        // position, decides the payment path.
        list.add(new AiPayItemBean(1, getString(R.string.pay_wechat), true));
        list.add(new AiPayItemBean(2, getString(R.string.pay_ali), false));
        selPayType = 1;
        aiPayAdapter = new AiPayAdapter(R.layout.item_ai_pay, list);
        rcvPayMethod.setAdapter(aiPayAdapter);
        aiPayAdapter.setOnItemClickListener(this);

        // The package must be present as the serializable extra "value". Its prices must parse as
        // numbers, or init throws.
        aiCombBean = (AiCombBean)getIntent().getSerializableExtra("value");
        // The market price shows with one decimal and, through the paint flag set below, is struck
        // through next to the actual price.
        tvMarketPrice.setText(getString(R.string.yuan_num, String.format("%.1f", Double.parseDouble(aiCombBean.getMarket_price()))));
        tvActualPrice.setText(String.format("%.1f", Double.parseDouble(aiCombBean.getPrice())));
        tvTotal.setText(getString(R.string.num_times_paint, aiCombBean.getTotal()));
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvMarketPrice.getPaint().setAntiAlias(true);//抗锯齿

        //注册微信支付结果广播
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        intentFilter.addAction("com.brirolor.maswear.wechat_pay_code");
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app.
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Shared end point of both payment paths. The posted string is the event that handleEvent in
     * the recharge screen waits for, before it closes.
     */
    private void paySuccess() {
        ToastTool.showNormalLong(AiPaintRechargePayActivity.this, "支付成功");
        EventBus.getDefault().post("event_recharge_pay_success");
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        list.get(position).setCheck(true);
        // Tracks the row's type value, so reordering the rows would not change which request is
        // sent.
        selPayType = list.get(position).getType();
        aiPayAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tvPriv, R.id.btnPayConfirm, R.id.flcb})
    public void click(View view){
        switch (view.getId()) {
            case R.id.tvPriv:
                String title = "AI表盘服务条款";
                String url = "https://app.example/static/trade/aiart_cn.html";
                showActivityForWebView(title, url);
                break;
            case R.id.btnPayConfirm:
                // Any other type value makes the button do nothing.
                if (selPayType == 1){
                    postComboOpenWechat();
                }else if (selPayType == 2){
                    postCombAli();
                }
                break;
            case R.id.flcb:
                cb.setChecked(!cb.isChecked());
                break;
        }
    }

    //购买AI会员（微信）
    private void postComboOpenWechat(){
        // Builds the order from the package: combo id, pay type, product id, price and client. The
        // sign is computed over all of these plus the authcode and public fields, then added last.
        Map<String, String> mapRequest = Constants.getPubQueryMap();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        mapRequest.put("authcode", authcode);
        mapRequest.put("combo_id", String.valueOf(aiCombBean.getId()));
        mapRequest.put("pay_type", String.valueOf(selPayType));
        mapRequest.put("product_id", aiCombBean.getProduct_id());
        mapRequest.put("price", aiCombBean.getPrice());
        mapRequest.put("client", "Android");

        String sign = SignUtils.getSign(mapRequest, true);
        mapRequest.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAiartComboWx(mapRequest),
                bean -> {

                    // Copies each server pay_data field into a PayReq and hands it to the WeChat
                    // SDK. The result does not come back here; it arrives through the broadcast
                    // receiver.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = bean.getPay_data().getAppid();
                    request.partnerId = bean.getPay_data().getPartnerid();
                    request.prepayId= bean.getPay_data().getPrepayid();
                    request.nonceStr= bean.getPay_data().getNoncestr();
                    request.timeStamp= bean.getPay_data().getTimestamp();
                    request.packageValue = bean.getPay_data().getPackageX();
                    request.sign= bean.getPay_data().getSign();
                    wxapi.sendReq(request);

                }, throwable -> {
                    // Server errors arrive as ApiException and show their display message. Any
                    // other throwable fails the cast, and the catch shows the generic network
                    // error instead.
                    try {
                        ToastTool.showNormalLong(AiPaintRechargePayActivity.this, ((ApiException) throwable).getDisplayMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastTool.showNormalLong(AiPaintRechargePayActivity.this, R.string.net_error);
                    }
                });
    }

    //购买AI会员（支付宝）
    private void postCombAli(){
        Map<String, String> mapRequest = Constants.getPubQueryMap();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        mapRequest.put("authcode", authcode);
        mapRequest.put("combo_id", String.valueOf(aiCombBean.getId()));
        mapRequest.put("pay_type", String.valueOf(selPayType));
        mapRequest.put("product_id", aiCombBean.getProduct_id());
        mapRequest.put("price", aiCombBean.getPrice());
        mapRequest.put("client", "Android");

        String sign = SignUtils.getSign(mapRequest, true);
        mapRequest.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAiartComboAli(mapRequest),
                bean -> {
                    // For Alipay, pay_data is the order string itself, passed unchanged to payV2.
                    payV2(bean.getPay_data());
                }, throwable -> {
                    try {
                        ToastTool.showNormalLong(AiPaintRechargePayActivity.this, ((ApiException) throwable).getDisplayMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastTool.showNormalLong(AiPaintRechargePayActivity.this, R.string.net_error);
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread and must not
     * run on the main thread.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AiPaintRechargePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("alipay", result.toString());
                //支付结果返回
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sends the raw result map, tagged SDK_PAY_FLAG, back to the main thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Static and holding only a weak reference, so a pending result does not keep a finished
     * activity alive. If the activity is gone, the result is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(AiPaintRechargePayActivity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AiPaintRechargePayActivity activity = (AiPaintRechargePayActivity) weakReference.get();
            if (activity == null) return;

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //返回的支付信息结果
                    Log.d(TAG, "PayResult: " + payResult);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    boolean success = TextUtils.equals(resultStatus, "9000");
                    Log.e(TAG, success ? "支付成功" : "支付失败");
                    if (success) {
                        activity.paySuccess();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in init before the activity is torn down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
