/*
 * Drives the verification-code step for email registration, email binding and password reset,
 * chosen by the codeType extra read in init. On open the screen starts a 60-second resend
 * countdown and collects a six-digit code from the split input. On confirm it checks that a client
 * id and a code are present, then calls register, accountBind or resetPassword, each of which
 * signs a parameter map and posts it. In registration mode the third resend tap calls uuidLogin
 * instead, which stores the returned credentials, fetches and patches the user profile, saves a
 * default body-weight record and moves on. The fields account, pwd, clientId and code are shared
 * state, filled by the intent, the resend response and the input listener.
 */
package com.brirolor.maswear.function.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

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
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyInfoBean;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.utils.WeightUtils;
import com.brirolor.maswear.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.bean.UserInfoEncodeBean;
import com.brirolor.maswear.network.bean.VerifyCodeBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.view.code.SplitEditText;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 验证码
 */
public class RegisterCodeActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.code_sp_et)
    SplitEditText code_sp_et;
    @BindView(R.id.again_code_tv)
    TextView again_code_tv;
    @BindView(R.id.message_tv)
    TextView message_tv;

    /**
     * Email address taken from the intent; it is the target of every request and is highlighted in
     * the message text.
     */
    private String account;
    private int codeType = 0;//验证码类型：1=注册，2=绑定邮箱，3=重置密码

    /**
     * Starts with the intent value and is replaced after each successful resend; valid() refuses
     * to submit while it is empty.
     */
    private String clientId;
    /**
     * Holds the input only once all six characters are entered, otherwise an empty string, so
     * valid() rejects partial codes.
     */
    private String code;
    /**
     * Plain passwords from the previous screen; register and resetPassword send only their
     * StringUtils.md5Encode32 form.
     */
    private String pwd;
    private String confirmPwd;

    /**
     * 验证码获取次数：获取满三次后仍无法注册则直接登录
     */
    private int codeTimes = 1;
    //计时器
    private CountDownTimer countDownTimer;

    /**
     * Blocking loading indicator shown before each request and dismissed in the callbacks; it is
     * non-cancelable, so the user cannot act while a request runs.
     */
    private QMUITipDialog mTipDialog;

    //身体数据
    private BodyInfoBean infoBean;
    /**
     * Profile cache loaded in saveWeightBody; it is separate from the local variable of the same
     * name in saveUuidLoginInfo.
     */
    private UserInfoBean userInfoBean;
    /**
     * Formats body values with at most one decimal and US symbols, so the separator is always a
     * dot whatever the device locale; e.g. 65.0 becomes "65" and 22.49 becomes "22.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void init() {
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(R.color.trans);

        account = getIntent().getStringExtra("email");
        pwd = getIntent().getStringExtra("password");
        confirmPwd = getIntent().getStringExtra("checkpass");
        clientId = getIntent().getStringExtra("clientId");
        codeType = getIntent().getIntExtra("codeType", 0);

        mTipDialog = new QMUITipDialog.Builder(RegisterCodeActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
        again_code_tv.setEnabled(false);

        // Restores the last saved body info so bodyWeightSave can update and persist it; an empty
        // bean is used when none was stored.
        infoBean = SpUtils.getShareData("key_last_body_info", BodyInfoBean.class);
        if (infoBean == null) {
            infoBean = new BodyInfoBean();
        }

        // Counts 60 s in 1 s ticks; the same instance is restarted by getCode after each
        // successful resend and cancelled in onDestroy.
        countDownTimer = new CountDownTimer(
                60000,
                1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; e.g. 42,500 ms remaining prints 42 because of integer
                // division.
                again_code_tv.setText(String.format("%s(%d)%s", getString(R.string.reacquire_code_text), millisUntilFinished / 1000, getString(R.string.text_after)));
            }

            @Override
            public void onFinish() {
                //倒计时结束，允许重新获取
                again_code_tv.setText(R.string.reacquire_code_text);
                enableGetCode();
            }
        }.start();

        code_sp_et.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String allinput, int length) {
                // Only a full six-character entry is kept; any shorter input clears code, so a
                // partial value is never submitted.
                if (length == 6) {
                    code = allinput;
                } else {
                    code = "";
                }
            }

            @Override
            public void onTextInputCompleted(String allinput) {

            }
        });

        setMessageTv();
    }

    /**
     * Inserts the account into the message template, then colours the account text at the first
     * index where it appears in the result.
     */
    private void setMessageTv() {
        String text = StringUtils.formatStr(getString(R.string.code_message_text), account);
        int accountIndex = text.indexOf(account);
        SpannableString spannedText = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_blue_9));
        spannedText.setSpan(span, accountIndex, accountIndex + account.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message_tv.setText(spannedText);
        //设置TextView展示网页形式
        message_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.again_code_tv, R.id.register_confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.again_code_tv:
                // Registration caps resends: taps while codeTimes is 1 or 2 resend and increment
                // it, and once it reaches 3 the next tap logs in with a generated account.
                if (codeType == 1) {
                    if (codeTimes < 3) {
                        mTipDialog.show();
                        // The label is disabled before the request so repeated taps cannot queue
                        // extra requests; getCode re-enables it on failure, and the countdown's
                        // onFinish does so after success.
                        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
                        again_code_tv.setEnabled(false);

                        codeTimes++;
                        getCode();
                    } else {
                        uuidLogin();
                    }
                } else {
                    mTipDialog.show();
                    again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
                    again_code_tv.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.register_confirm_btn:
                if (valid()) {
                    mTipDialog.show();
                    switch (codeType) {
                        case 1:
                            register();
                            break;
                        case 2:
                            accountBind();
                            break;
                        case 3:
                            resetPassword();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // A codeType below 3 sends mode 0 and reset sends mode 1; the client id in the response
        // replaces the stored one, so the later submit is tied to this latest code.
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, codeType < 3 ? 0 : 1),
                (Consumer<VerifyCodeBean>) resp -> {
                    mTipDialog.dismiss();
                    // Restarting the timer keeps resend disabled for another 60 seconds.
                    countDownTimer.start();
                    clientId = resp.getClient_id();
                    ToastTool.showNormalLong(RegisterCodeActivity.this, getString(R.string.code_success_text));
                }, (Consumer<Throwable>) throwable -> {
                    mTipDialog.dismiss();

                    enableGetCode();

                    // Error code "1002" shows the generic network message and keeps the screen
                    // open; any other code shows the server text and closes the screen.
                    ApiException e = (ApiException) throwable;
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, e.getDisplayMessage());
                        finish();
                    }

                    // Sends the failure text to the remote log client, but only when the
                    // application has one.
                    LogProducerClient logProducer = MyApp.getApplication().getLogProducerClient();
                    if (logProducer != null) {
                        Log log = new Log();
                        log.putContent("获取验证码", e.getDisplayMessage());
                        logProducer.addLog(log);
                    }
                });
    }

    /**
     * 直接登录
     */
    private void uuidLogin() {
        // Requests a server-generated account; success continues in saveUuidLoginInfo, while
        // failure only clears the dialog and reports, leaving the user on this screen.
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(),
                (Consumer<UUIDLoginBean>) resp -> saveUuidLoginInfo(resp), (Consumer<Throwable>) throwable -> {
                    mTipDialog.dismiss();
                    ApiException e = (ApiException) throwable;
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, e.getDisplayMessage());
                    }

                    LogProducerClient logProducer = MyApp.getApplication().getLogProducerClient();
                    if (logProducer != null) {
                        Log log = new Log();
                        log.putContent("直接登录", e.getDisplayMessage());
                        logProducer.addLog(log);
                    }
                });
    }

    private void saveUuidLoginInfo(UUIDLoginBean uuidLoginBean) {
        String loginName = uuidLoginBean.getAccount();
        String loginPwd = uuidLoginBean.getPassword();

        // Credentials go to preferences before the password is blanked, so the login info held by
        // AppConfig carries no password.
        SpUtils.saveString("account", loginName);
        SpUtils.saveString("password", loginPwd);

        uuidLoginBean.setPassword("");

        AppConfig.getInstance().setLoginInfo(uuidLoginBean);

        // uuidLoginComplete runs whether the profile fetch succeeds or fails, so navigation does
        // not depend on it.
        getUserInfo((Consumer<UserInfoEncodeBean>) resp -> {
            ToastTool.showNormalShort(RegisterCodeActivity.this, getString(R.string.login_success));
            UserInfoBean userInfoBean = resp.getDecodeInfo();
            if (userInfoBean != null) {
                // Sets sex to 1, weight to 65 and stature to 170 before saving, so saveWeightBody
                // reads these values back from key_user_info when bodyWeightSave runs.
                userInfoBean.setSex(1);
                userInfoBean.setWeight(65);
                userInfoBean.setStature(170);
                // A value of 1 selects metric and Celsius; any other value selects the other unit.
                AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
                SpUtils.saveJsonData("key_user_info", userInfoBean);
                bodyWeightSave();
            }
            UpdateInfoUtils.init().updateUserInfo();
            uuidLoginComplete(loginName, loginPwd);
        }, (Consumer<Throwable>) throwable -> uuidLoginComplete(loginName, loginPwd));
    }

    /**
     * A non-empty generated password opens AccountInfoActivity with the credentials and skipType
     * 2, and closes any open register and login screens; an empty one opens MainActivity instead.
     */
    private void uuidLoginComplete(String loginName, String loginPwd) {
        if (!TextUtils.isEmpty(loginPwd)) {
            Intent intent = new Intent(RegisterCodeActivity.this, AccountInfoActivity.class);
            intent.putExtra("account", loginName);
            intent.putExtra("password", loginPwd);
            intent.putExtra("skipType", 2);
            startActivity(intent);
            if (ActivityCollectorUtils.getActivity(RegisterActivity.class) != null) {
                ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
            }
            if (ActivityCollectorUtils.getActivity(LoginActivity.class) != null) {
                ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
            }
            finish();
        } else {
            showActivity(MainActivity.class);
        }
        mTipDialog.dismiss();
        finish();
    }

    /**
     * Takes raw Consumers so callers can pass lambdas typed for the user-info response.
     */
    private void getUserInfo(Consumer onSuccess, Consumer onError) {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        String pubSign = SignUtils.getSign(pubQueryMap, true);
        // The sign entry is added after signing, so the signature is not part of its own input;
        // the other request builders follow the same order.
        pubQueryMap.put("sign", pubSign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(pubQueryMap),
                onSuccess, onError);
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Both passwords go out as MD5 hashes with the client id, code and email; this map is
        // signed with false, unlike the bind, profile and weight requests.
        Map<String, String> postQueryMap = Constants.getPubQueryMap();
        postQueryMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        postQueryMap.put("client_id", clientId);
        postQueryMap.put("code", code);
        postQueryMap.put("email", account);
        postQueryMap.put("password", StringUtils.md5Encode32(pwd));
        String sign = SignUtils.getSign(postQueryMap, false);
        postQueryMap.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwd(postQueryMap),
                resp -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(RegisterCodeActivity.this, getString(R.string.reset_pwd_success));
                    // On success the forgot-password screen is closed as well, so both screens of
                    // the reset flow go away.
                    if (ActivityCollectorUtils.getActivity(ForgetPwdActivity.class) != null) {
                        ActivityCollectorUtils.getActivity(ForgetPwdActivity.class).finish();
                    }
                    finish();
                }, (Consumer<Throwable>) throwable -> {
                    mTipDialog.dismiss();
                    ApiException e = (ApiException) throwable;
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, e.getDisplayMessage());
                    }
                });
    }

    /**
     * Sends only the client id, code and email, signed with true; on success RegisterActivity is
     * closed if it is open, and then this screen.
     */
    private void accountBind() {
        Map<String, String> postQueryMap = Constants.getPubQueryMap();
        postQueryMap.put("client_id", clientId);
        postQueryMap.put("code", code);
        postQueryMap.put("email", account);
        String sign = SignUtils.getSign(postQueryMap, true);
        postQueryMap.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postEmailBind(postQueryMap),
                resp -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(RegisterCodeActivity.this, getString(R.string.text_bind_success));
                    if (ActivityCollectorUtils.getActivity(RegisterActivity.class) != null) {
                        ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
                    }
                    finish();
                }, (Consumer<Throwable>) throwable -> {
                    mTipDialog.dismiss();
                    ApiException e = (ApiException) throwable;
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, e.getDisplayMessage());
                    }
                });
    }

    /**
     * Builds the same hashed-password map as resetPassword but posts it to the registration
     * endpoint.
     */
    private void register() {
        Map<String, String> postQueryMap = Constants.getPubQueryMap();
        postQueryMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        postQueryMap.put("client_id", clientId);
        postQueryMap.put("code", code);
        postQueryMap.put("email", account);
        postQueryMap.put("password", StringUtils.md5Encode32(pwd));
        String sign = SignUtils.getSign(postQueryMap, false);
        postQueryMap.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(postQueryMap),
                loginBean -> {
                    ToastTool.showNormalLong(RegisterCodeActivity.this, getString(R.string.register_success));
                    // Login info must be stored before bodyWeightSave, which reads the uid from
                    // AppConfig to tag the weight record.
                    AppConfig.getInstance().setLoginInfo(loginBean);
                    // SetUserInfoActivity starts before RegisterActivity, LoginActivity and this
                    // screen are finished, so the profile setup screen is the one left showing.
                    startActivity(new Intent(this, SetUserInfoActivity.class));

                    bodyWeightSave();

                    mTipDialog.dismiss();
                    if (ActivityCollectorUtils.getActivity(RegisterActivity.class) != null) {
                        ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
                    }
                    if (ActivityCollectorUtils.getActivity(LoginActivity.class) != null) {
                        ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
                    }
                    finish();
                }, (Consumer<Throwable>) throwable -> {
                    mTipDialog.dismiss();

                    ApiException e = (ApiException) throwable;
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(RegisterCodeActivity.this, e.getDisplayMessage());
                    }

                    LogProducerClient logProducer = MyApp.getApplication().getLogProducerClient();
                    if (logProducer != null) {
                        Log log = new Log();
                        log.putContent("注册", e.getDisplayMessage());
                        logProducer.addLog(log);
                    }
                });
    }

    /**
     * clientId is checked first, so a missing client id is reported even when a code was typed;
     * code stays empty until six characters are entered.
     */
    private boolean valid() {
        if (TextUtils.isEmpty(clientId)) {
            ToastTool.showNormalShort(RegisterCodeActivity.this, getString(R.string.register_get_verify_code_first));
            return false;
        }

        if (StringUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, R.string.input_code_text);
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that ticks stop updating the label once the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * A green, enabled label shows that a resend is allowed again.
     */
    private void enableGetCode() {
        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        again_code_tv.setEnabled(true);
    }

    /**
     * 本地体重数据保存并上报
     */
    private void bodyWeightSave() {
        // Builds today's weight record with an empty device name and MAC, fills in its values in
        // saveWeightBody, stores it locally, saves infoBean for the next run and uploads the same
        // values.
        Date date = new Date();
        String startTime = DateUtil.yyyy_MM_dd.format(date);
        String mUserId = AppConfig.getInstance().getLoginInfo().getUid();
        BodyWeightDataBean weightDataBean = new BodyWeightDataBean();
        weightDataBean.setUserId(mUserId); //	String	Y	用户id
        weightDataBean.setDeviceName("");//String 是 设备名称
        weightDataBean.setMac(""); //String 是 设备mac
        weightDataBean.setDate(startTime); // String 是 日期 格式2021-10-18

        weightDataBean.setIsUpdate(false);
        weightDataBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(startTime));

        saveWeightBody(weightDataBean);

        DataManagerFactory.getInstance().getBodyWeightDataBeanManager().saveOrUpdate(weightDataBean);
        SpUtils.saveJsonData("key_last_body_info", infoBean);

        // The upload expects seconds, so the millisecond time is divided by 1000 and narrowed to
        // int.
        int insertTime = (int) (DateUtils.strTransTimeInMinlls(startTime) / 1000);

        addWeightData(insertTime);
    }

    //根据用户体重计算体重、BMI、体脂数据
    private void saveWeightBody(BodyWeightDataBean weightDataBean) {
        // Reads the profile back from preferences; if none was saved, a default UserInfoBean is
        // used.
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        weightDataBean.setWeight(userInfoBean.getWeight());

        // BMI is computed from weight alone through WeightUtils, and body fat from that BMI; the
        // same three values go into both the record and infoBean.
        double BMI = WeightUtils.getBMI(userInfoBean.getWeight());
        weightDataBean.setBMI(BMI);

        double bodyFat = WeightUtils.getBodyFatRate(BMI);
        weightDataBean.setBodyFat(bodyFat);

        infoBean.setWeight(userInfoBean.getWeight());
        infoBean.setBMI(BMI);
        infoBean.setBodyFat(bodyFat);
    }

    /**
     * Uploads without handling the result: both callbacks are empty, so a failed upload leaves
     * only the local record.
     */
    private void addWeightData(int insert_time) {
        Map<String, String> postQueryMap = Constants.getPubQueryMap();
        // Each value passes through decimalFormat; e.g. a BMI of 22.49 is sent as "22.5".
        postQueryMap.put("weight", decimalFormat.format(infoBean.getWeight())); //  String 是 体重数据，kg
        postQueryMap.put("bmi", decimalFormat.format(infoBean.getBMI()));//	String 是 bmi
        postQueryMap.put("fat_rate", decimalFormat.format(infoBean.getBodyFat()));//	String 是 体脂率
        postQueryMap.put("insert_time", String.valueOf(insert_time));//	String 是 插入时间
        String pubSign = SignUtils.getSign(postQueryMap, true);
        postQueryMap.put("sign", pubSign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBodyWeightAdd(postQueryMap), bean -> {
        }, throwable -> {
        });
    }
}
