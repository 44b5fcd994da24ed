/*
 * Offers QQ, WeChat, email and guest ("skip") login, and sends every successful third-party or
 * guest login down one shared completion path. The QQ result comes back through onActivityResult
 * into iUiListener, which fetches the profile and calls loginQq. The WeChat result comes back as a
 * broadcast carrying a code, which goes to loginWechat. The guest option calls uuidLogin. Each
 * server reply goes to saveUuidLoginInfo, which stores the credentials, loads the profile, seeds
 * and uploads a body-weight record, and then routes onward through uuidLoginComplete. The
 * non-cancelable mTipDialog is shown before each network attempt, so every exit path has to
 * dismiss it.
 */
package com.brirolor.maswear.function.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyInfoBean;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.utils.WeightUtils;
import com.brirolor.maswear.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.IdBean;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.bean.UserInfoEncodeBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.PhoneDeviceUtil;
import com.brirolor.maswear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ, WeChat and guest login all require the privacy checkbox to be ticked first; email login does
 * not.
 */
public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.privacy_user_cb)
    CheckBox privacy_user_cb;
    @BindView(R.id.login_skip_ll)
    LinearLayout skipLl;
    @BindView(R.id.user_privacy_tv)
    TextView userPrivacyTv;

    /**
     * Bound to the main looper so the delayed dismissal posted in onResume runs on the UI thread,
     * where the dialog can be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shown by onClick before an async login. It is closed by failure callbacks, by
     * uuidLoginComplete, by the onResume timeout or by onDestroy.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_login;
    }


    @Override
    protected void init() {
        // Both SDK clients are created here, and onClick and the receiver use them without a null
        // check, so init must run before any tap or broadcast arrives.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(),
                "com.brirolor.maswear.fileprovider");
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);

        //是否展示返回按钮
        boolean isReLogin = getIntent().getBooleanExtra("showBackBtn", true);
        // The extra defaults to true, so the skip row stays hidden unless the caller passes false.
        skipLl.setVisibility(isReLogin ? View.GONE : View.VISIBLE);
        // A stored login flag hides the skip row even when the intent asked for it.
        if((boolean)SpUtils.getData("key_is_login",false)){
            skipLl.setVisibility(View.GONE);
        }

        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // This action arrives from outside the app, so it is registered as exported. On receipt
        // the app re-registers its WeChat app id.
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        IntentFilter loginFilter = new IntentFilter(WECHAT_LOGIN_ACTION);
        // The login-code action is registered not-exported, so it is delivered only from within
        // the app. Both filters share one receiver, and the single unregisterReceiver in onDestroy
        // removes both registrations.
        registerReceiver(receiver, loginFilter, Context.RECEIVER_NOT_EXPORTED);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // The last saved body info is reused so bodyWeightSave updates it. A blank bean is the
        // fallback when nothing is stored.
        infoBean = SpUtils.getShareData("key_last_body_info",BodyInfoBean.class);
        if(infoBean == null) {
            infoBean = new BodyInfoBean();
        }

        setUserPrivacyStyle();
    }

    /**
     * Builds the consent sentence by concatenating four strings. The span offsets below depend on
     * exactly this concatenation order.
     */
    private void setUserPrivacyStyle() {
        String read_and_agree = getString(R.string.text_read_and_agree);
        String userPrivacy = getString(R.string.user_privacy);
        String andStr = getString(R.string.and_text);
        String userAgreement = getString(R.string.user_agreement);
        String agreeTxt = read_and_agree + userPrivacy + andStr + userAgreement;
        SpannableString privacySp = new SpannableString(agreeTxt);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String baseUrl = "https://privacy.vendor.example/static/app/privacypolicy_";
                String local = "en";
                // The system language picks the page suffix: any language containing "zh" gets
                // "cn" and everything else gets "en".
                if(PhoneDeviceUtil.getSystemLanguage().contains("zh")){
                    local = "cn";
                }
                showActivityForWebView(getString(R.string.user_privacy), baseUrl + local + ".html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Runs the default link styling first, then overrides the colour and forces the
                // underline.
                super.updateDrawState(ds);
                int bc = ContextCompat.getColor(NewLoginActivity.this, R.color.color_green_6);
                ds.setColor(bc);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String baseUrl = "https://privacy.vendor.example/static/app/useragreement_";
                String local = "en";
                if(PhoneDeviceUtil.getSystemLanguage().contains("zh")){
                    local = "cn";
                }
                showActivityForWebView(getString(R.string.user_agreement), baseUrl + local + ".html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                int bc = ContextCompat.getColor(NewLoginActivity.this, R.color.color_green_6);
                ds.setColor(bc);
                ds.setUnderlineText(true);
            }
        };
        // Example: with part lengths 10, 6, 1 and 8, the privacy span covers 10 to 16, the joining
        // word covers 16 to 17, and the agreement span covers 17 to 25, which equals
        // agreeTxt.length().
        int start = read_and_agree.length();
        int end = read_and_agree.length() + userPrivacy.length();
        int start1 = read_and_agree.length() + userPrivacy.length() + andStr.length();
        int end1 = agreeTxt.length();
        // EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at its edges.
        privacySp.setSpan(privacySpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacySp.setSpan(agreementSpan, start1, end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userPrivacyTv.setText(privacySp);
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpans.
        userPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.qq_login_rl, R.id.email_login_rl, R.id.login_skip_ll, R.id.wechat_login_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_login_rl:
                if(!privacy_user_cb.isChecked()){
                    ToastTool.showNormalShort(this,R.string.msg_read_and_agree_privacy_first);
                    return;
                }
                mTipDialog.show();
                // The outcome is not returned here; it comes back through onActivityResult into
                // iUiListener.
                mTencent.login(this, "all", iUiListener);
                break;
            case R.id.wechat_login_rl:
                if(!privacy_user_cb.isChecked()){
                    ToastTool.showNormalShort(this,R.string.msg_read_and_agree_privacy_first);
                    return;
                }
                mTipDialog.show();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "MasWear_wechat_sdk_login";
                // A false result means the request could not be sent, so no code broadcast will
                // ever arrive and the dialog has to close now.
                boolean result = api.sendReq(req);
                if(!result){
                    mTipDialog.dismiss();
                    ToastTool.showNormalShort(this, getString(R.string.third_failed_to_start));
                }
                break;
            case R.id.email_login_rl:
                showActivity(LoginActivity.class);
                break;
            case R.id.login_skip_ll:
                if(!privacy_user_cb.isChecked()){
                    ToastTool.showNormalShort(this,R.string.msg_read_and_agree_privacy_first);
                    return;
                }
                mTipDialog.show();
                // The dialog stays up until uuidLoginComplete or the error handler closes it.
                uuidLogin();
                break;
            default:
                break;
        }
    }

    private BodyInfoBean infoBean;

    /**
     * Requests a guest account. Success joins the shared path in saveUuidLoginInfo; failure shows
     * a toast and reports the error to the log producer.
     */
    private void uuidLogin() {
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), bean -> {
            saveUuidLoginInfo(bean);
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            // Error code "1002" shows the generic network message. Every other code shows the
            // server's display message.
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }

            LogProducerClient client = MyApp.getApplication().getLogProducerClient();
            // The log client may be absent, in which case the report is simply skipped.
            if (client != null) {
                Log log = new Log();
                log.putContent("直接登录", exception.getDisplayMessage());
                client.addLog(log);
            }

        });
    }

    /**
     * Shared success step for guest, QQ and WeChat. The account and password are captured locally
     * before the password is blanked, so the bean handed to AppConfig carries no password while
     * uuidLoginComplete still receives the original.
     */
    private void saveUuidLoginInfo(UUIDLoginBean bean) {
        String account = bean.getAccount();
        String password = bean.getPassword();
        SpUtils.saveString("account", account);
        SpUtils.saveString("password", password);
        bean.setPassword("");
        AppConfig.getInstance().setLoginInfo(bean);
        // Both outcomes end in uuidLoginComplete, so a failed profile fetch still finishes the
        // login, just without storing a profile.
        getUserInfo(
                o -> {
                    ToastTool.showNormalShort(this, getString(R.string.login_success));
                    UserInfoEncodeBean userInfoBean = (UserInfoEncodeBean) o;
                    UserInfoBean infoBean = userInfoBean.getDecodeInfo();
                    if(infoBean != null) {
                        // Sex, weight and stature are set to 1, 65 and 170 before saving, and
                        // bodyWeightSave then reads this stored weight.
                        infoBean.setSex(1);
                        infoBean.setWeight(65);
                        infoBean.setStature(170);
                        // A value of 1 selects metric units and Celsius; any other value selects
                        // the alternative.
                        AppConfig.getInstance().setMetric(infoBean.getInstitution() == 1);
                        AppConfig.getInstance().setCelsius(infoBean.getTemp_unit() == 1);
                        SpUtils.saveJsonData("key_user_info", infoBean);
                    }
                    // Must run after the profile is saved, because saveWeightBody reads
                    // key_user_info. If decoding returned null, it uses whatever profile was
                    // stored earlier, or a blank one.
                    bodyWeightSave();
                    UpdateInfoUtils.init().updateUserInfo();
                    uuidLoginComplete(account, password);
                },
                throwable -> uuidLoginComplete(account, password));
    }

    /**
     * A non-empty password opens AccountInfoActivity with the credentials; an empty one goes
     * straight to MainActivity. In both cases the dialog closes and this screen finishes.
     */
    private void uuidLoginComplete(String account, String password) {
        if (!TextUtils.isEmpty(password)) {
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", password);
            startActivity(intent);
        } else {
            showActivity(MainActivity.class);
        }
        mTipDialog.dismiss();
        finish();
    }

    /**
     * Fetches the profile with the signed common query parameters. The caller supplies both
     * callbacks.
     */
    private void getUserInfo(Consumer onNext, Consumer onError) {
        Map<String, String> params = Constants.getPubQueryMap();
        // The signature is computed before "sign" is added, so it never covers itself. The same
        // order is used in every request in this class.
        String sign = SignUtils.getSign(params, true);
        params.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(params), onNext, onError);
    }

    //QQ登录相关
    private final IUiListener iUiListener = new IUiListener() {
        // First stage: reads the token from the login result, stores it on the Tencent client,
        // then starts the profile request.
        @Override
        public void onComplete(Object response) {
            String finalToken;
            String finalExpires;
            // access_token and expires_in are required: getString throws if either is missing,
            // which only closes the dialog. openid is read leniently with optString.
            JSONObject object = (JSONObject) response;
            String openId = object.optString("openid");
            try {
                finalToken = object.getString("access_token");
                finalExpires = object.getString("expires_in");
            } catch (JSONException e) {
                mTipDialog.dismiss();
                return;
            }
            LogUtils.e("iUiListener expires_in == " + finalExpires);
            QQToken qqToken = mTencent.getQQToken();
            mTencent.setOpenId(openId);
            mTencent.setAccessToken(finalToken, finalExpires);

            UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
            // Second stage: the profile supplies the nickname and avatar URL, which are posted
            // together with the first-stage token.
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    String nickname = null;
                    String figureUrl = null;
                    JSONObject jsonObject = (JSONObject) response;
                    nickname = jsonObject.optString("nickname");
                    figureUrl = jsonObject.optString("figureurl_qq_2");
                    LogUtils.e("qq login: " + response.toString());
                    loginQq(finalToken, nickname, figureUrl);
                }

                @Override
                public void onError(UiError e) {
                    // Errors, cancels and warnings in either stage only close the dialog and show
                    // no message.
                    mTipDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    mTipDialog.dismiss();
                }

                @Override
                public void onWarning(int i) {
                    mTipDialog.dismiss();
                }

            });
        }

        @Override
        public void onError(UiError e) {
            mTipDialog.dismiss();
        }

        @Override
        public void onCancel() {
            mTipDialog.dismiss();
        }

        @Override
        public void onWarning(int i) {
            mTipDialog.dismiss();
        }
    };

    private Tencent mTencent;

    //微信登录相关
    private IWXAPI api;
    private final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The receiver expects the WeChat authorization code in the "code" extra of a broadcast with
     * this action.
     */
    private final static String WECHAT_LOGIN_ACTION = "com.brirolor.maswear.wechat_login_code";

    /**
     * Posts the QQ token and profile fields. This request is signed with the false flag, unlike
     * the profile and weight requests.
     */
    private void loginQq(String accessToken, String nickname, String figureurl) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("access_token", accessToken);
        params.put("figureurl", figureurl);
        params.put("nickname", nickname);
        String sign = SignUtils.getSign(params, false);
        params.put("sign", sign);
        // The reply enters the same path as guest login.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginQq(params), this::saveUuidLoginInfo,
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }

                    LogProducerClient client = MyApp.getApplication().getLogProducerClient();
                    if (client != null) {
                        Log log = new Log();
                        log.putContent("QQ登录", exception.getDisplayMessage());
                        client.addLog(log);
                    }
                });
    }

    /**
     * Exchanges the WeChat authorization code through the server. Success and failure are handled
     * just as in loginQq.
     */
    private void loginWechat(String code) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("code", code);
        String sign = SignUtils.getSign(params, false);
        params.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginWechat(params), this::saveUuidLoginInfo,
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }

                    LogProducerClient client = MyApp.getApplication().getLogProducerClient();
                    if (client != null) {
                        Log log = new Log();
                        log.putContent("微信登录", exception.getDisplayMessage());
                        client.addLog(log);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code of the QQ login activity
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            // Hands the raw result to the SDK, which parses it and calls iUiListener.
            Tencent.onActivityResultData(requestCode, resultCode, intent, iUiListener);
        }
        // Called for every request code, so base-class handling still runs.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")) {
                // Re-registers the app id after WeChat signals a refresh.
                api.registerApp(WECHAT_APP_ID);
            } else if (action.equals(WECHAT_LOGIN_ACTION)) {
                String code = intent.getStringExtra("code");
                LogUtils.w("wechat code: " + code);
                // An empty code means WeChat returned no authorization, so only the dialog is
                // closed.
                if (TextUtils.isEmpty(code)) {
                    mTipDialog.dismiss();
                } else {
                    loginWechat(code);
                }
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Returning while the dialog is still up, for example after leaving WeChat without a code,
        // schedules its dismissal after 5000 ms. The inner check avoids closing a dialog that has
        // already gone.
        if (mTipDialog.isShowing()) {
            handler.postDelayed(() -> {
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }, 5000);
        }

    }

    @Override
    protected void onDestroy() {
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        // Unregisters the receiver that init registered for both actions.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private UserInfoBean userInfoBean;
    /**
     * Keeps at most one decimal and drops a trailing zero: 65.0 gives "65" and 22.46 gives "22.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Builds today's weight record for the logged-in uid, fills in the body values, saves it
     * locally, persists infoBean, then uploads it. It relies on setLoginInfo having already run in
     * saveUuidLoginInfo.
     */
    private void bodyWeightSave() {
        String nowDate = DateUtil.yyyy_MM_dd.format(new Date());
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        BodyWeightDataBean bean = new BodyWeightDataBean();
        bean.setUserId(uid);
        bean.setDeviceName("");
        bean.setMac("");
        bean.setDate(nowDate);
        bean.setIsUpdate(false);

        bean.setTimeSeconds(DateUtils.strTransTimeInMinlls(nowDate));
        saveWeightBody(bean);
        DataManagerFactory.getInstance().getBodyWeightDataBeanManager().saveOrUpdate(bean);
        SpUtils.saveJsonData("key_last_body_info", infoBean);
        // The millisecond value is divided by 1000 and cast to int. For example, 1,700,000,000,000
        // ms becomes 1,700,000,000 s, which fits in an int.
        addWeightData((int) (DateUtils.strTransTimeInMinlls(nowDate) / 1000));
    }
    /**
     * Takes the weight from the stored profile, derives BMI from it and body-fat rate from that
     * BMI, and copies all three into both the record and infoBean so the upload matches what was
     * saved.
     */
    private void saveWeightBody(BodyWeightDataBean bean) {
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if(userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        bean.setWeight(userInfoBean.getWeight());
        double bmi = WeightUtils.getBMI(userInfoBean.getWeight());
        bean.setBMI(bmi);
        double fatRate = WeightUtils.getBodyFatRate(bmi);
        bean.setBodyFat(fatRate);

        infoBean.setWeight(userInfoBean.getWeight());
        infoBean.setBMI(bmi);
        infoBean.setBodyFat(fatRate);
    }
    /**
     * Uploads the infoBean values formatted to one decimal, with a signed query map.
     */
    private void addWeightData(int inserTime) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("weight",decimalFormat.format(infoBean.getWeight()));
        map.put("bmi",decimalFormat.format(infoBean.getBMI()));
        map.put("fat_rate",decimalFormat.format(infoBean.getBodyFat()));
        map.put("insert_time", String.valueOf(inserTime));
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        // Both callbacks are empty, so the upload result never affects the login flow.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBodyWeightAdd(map), (Consumer<IdBean>) idBean -> {

        }, (Consumer<Throwable>) throwable -> {

        });
    }
}
