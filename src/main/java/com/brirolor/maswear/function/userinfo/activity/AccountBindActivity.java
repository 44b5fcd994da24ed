/*
 * Shows whether WeChat, QQ and email are linked to the account, and starts linking for any entry
 * that is not. init themes the page, creates the WeChat and QQ clients, registers one receiver for
 * two broadcasts and loads the current status with getBindUnion. A tap on an unlinked entry shows
 * a non-cancelable loading dialog. WeChat sends its code by broadcast to wechatBind, QQ answers
 * through onActivityResult and iUiListener to qqBind, and email returns from RegisterActivity with
 * request code 1001. A successful bind reloads the status, and the dialog is closed either by that
 * reload or by the failure branches of each flow.
 */
package com.brirolor.maswear.function.userinfo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.login.activity.RegisterActivity;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.BindInfoBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindActivity extends BaseActivity
{

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    @BindView(R.id.account_bind_wechat_status_tv) TextView wechatStatusTv;
    @BindView(R.id.account_bind_qq_status_tv) TextView qqStatusTv;
    @BindView(R.id.account_bind_email_status_tv) TextView emailStatusTv;
    @BindView(R.id.account_bind_empty_view) QMUIEmptyView emptyView;
    @BindView(R.id.account_bind_title) LinearLayout titleLl;
    @BindView(R.id.tb_title) TitleBar titleBar;
    // 0: 深色皮肤, 1: 浅色皮肤
    private int skinType = 0;
    /**
     * Created in init; sends the WeChat auth request, and the app id is registered with it again
     * when WeChat broadcasts a refresh.
     */
    private IWXAPI api;
    private Tencent mTencent;
    /**
     * Last bind status from the server; it stays null until the first load succeeds, and while it
     * is null every entry tap is ignored.
     */
    private BindInfoBean bIndInfoBean;
    /**
     * Loading dialog shown for a bind flow; because it cannot be cancelled, each flow's callbacks
     * have to dismiss it.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void beforeContent()
    {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0)
            this.setTheme(R.style.NoTitleTheme_Dark);
        else
            this.setTheme(R.style.NoTitleTheme_Light);
    }

    @Override
    protected void init()
    {
        if (skinType == 1)
        {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        view.setBackgroundResource(skinType == 0 ?
                R.color.bg_page_main : R.color.bg_page_main_light);

        titleBar.setTitle(R.string.text_account_bind, skinType == 0 ?
                Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext(), "com.brirolor.maswear.fileprovider");

        // One receiver handles both actions. On API 33 and above the login-code filter is
        // registered as not exported, so only this app can deliver that broadcast.
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        registerReceiver(receiver, intentFilter);
        IntentFilter codeFilter = new IntentFilter("com.brirolor.maswear.wechat_login_code");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, codeFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, codeFilter);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        // The loading state stays up until getBindUnion answers; its error branch checks this
        // state to decide whether to offer a retry.
        emptyView.show(true);
        getBindUnion();
    }

    private void getBindUnion()
    {
        // The sign is computed over the map as it stands, so it must be the last key added.
        Map<String, String> query = Constants.getPubQueryMap();
        query.put("sign", SignUtils.getSign(query, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(query),
                bindInfoBean -> {
                    emptyView.hide();
                    if (mTipDialog.isShowing())
                        mTipDialog.dismiss();
                    bIndInfoBean = bindInfoBean;
                    // Each status shows unbound for an empty or null value and bound otherwise.
                    wechatStatusTv.setText(TextUtils.isEmpty(bindInfoBean.getWechat()) ?
                            getString(R.string.text_unbound) : getString(R.string.text_bound));
                    qqStatusTv.setText(TextUtils.isEmpty(bindInfoBean.getQq()) ?
                            getString(R.string.text_unbound) : getString(R.string.text_bound));
                    emailStatusTv.setText(TextUtils.isEmpty(bindInfoBean.getEmail()) ?
                            getString(R.string.text_unbound) : getString(R.string.text_bound));

                }, error -> {
                    if (mTipDialog.isShowing())
                    {
                        mTipDialog.dismiss();
                    }
                    // The retry prompt appears only while the loading view is still showing, which
                    // means only for the first load; a failed later reload just closes the tip
                    // dialog and keeps the old statuses.
                    if (emptyView.isShowing())
                        emptyView.show(false, getString(R.string.load_more_fail),
                            null, getString(R.string.text_click_retry), view -> {
                                emptyView.show(true);
                                getBindUnion();
                            });
                });
    }

    @OnClick({R.id.account_bind_wechat_rl, R.id.account_bind_qq_rl, R.id.account_bind_email_rl, R.id.account_bind_empty_view})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.account_bind_wechat_rl: // 微信
                if (bIndInfoBean != null)
                {
                    // A bound entry ignores the tap.
                    if (TextUtils.isEmpty(bIndInfoBean.getWechat()))
                    {
                        mTipDialog.show();
                        SendAuth.Req req = new SendAuth.Req();
                        // The resulting code is expected to come back as the
                        // com.brirolor.maswear.wechat_login_code broadcast, which receiver
                        // handles.
                        req.scope = "snsapi_userinfo";
                        req.state = "MasWear_wechat_sdk_login";
                        api.sendReq(req);
                    }
                }
                break;
            case R.id.account_bind_qq_rl: // QQ
                if (bIndInfoBean != null)
                {
                    if (TextUtils.isEmpty(bIndInfoBean.getQq()))
                    {
                        mTipDialog.show();
                        // The result comes back through onActivityResult, which hands it to
                        // iUiListener.
                        mTencent.login(AccountBindActivity.this, "all", iUiListener);
                    }
                }
                break;
            case R.id.account_bind_email_rl: // 邮箱
                if (bIndInfoBean != null)
                {
                    if (TextUtils.isEmpty(bIndInfoBean.getEmail()))
                    {
                        mTipDialog.show();
                        Intent intent = new Intent(this, RegisterActivity.class);
                        intent.putExtra("isBind", true);
                        // Request code 1001 makes onActivityResult reload the status whatever the
                        // result code, and that reload also closes the tip dialog.
                        startActivityForResult(intent, 1001);
                    }
                }
                break;
            case R.id.account_bind_empty_view:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // QQ login results must go through Tencent.onActivityResultData, or iUiListener is never
        // called.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN)
        {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001)
            getBindUnion();
    }

    /**
     * Handles the QQ login result: takes openid, access_token and expires_in from the JSON, stores
     * them on mTencent and sends the signed token to qqBind. A missing token or expiry, an error,
     * a cancel or a warning all end the flow by closing the loading dialog.
     */
    private IUiListener iUiListener = new IUiListener()
    {
        @Override
        public void onComplete(Object response)
        {
            JSONObject jsonObject = (JSONObject) response;
            String openId = jsonObject.optString("openid");
            String accessToken;
            String expires;
            try
            {
                accessToken = ((JSONObject) response).getString("access_token");
                expires = ((JSONObject) response).getString("expires_in");
            }
            catch (JSONException e)
            {
                mTipDialog.dismiss();
                return;
            }

            mTencent.setOpenId(openId);
            mTencent.setAccessToken(accessToken, expires);
            // Only the access token goes to the server for binding; the openid stays on the
            // Tencent client.
            Map<String, String> query = Constants.getPubQueryMap();
            query.put("access_token", accessToken);
            query.put("sign", SignUtils.getSign(query, true));
            qqBind(query);
        }


        @Override
        public void onError(UiError uiError)
        {
            mTipDialog.dismiss();
        }

        @Override
        public void onCancel()
        {
            mTipDialog.dismiss();
        }

        @Override
        public void onWarning(int i)
        {
            mTipDialog.dismiss();
        }

    };

    /**
     * Posts the signed WeChat code. On success it reloads the statuses, which closes the dialog,
     * and shows a toast. On failure it closes the dialog and picks a toast: code 1002 gives the
     * network error text, the server's already-bound message gives the already-bound text, and
     * anything else gives the connection error text.
     */
    private void wechatBind(Map<String, String> query)
    {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postWechatBind(query),
                bind -> {
                    getBindUnion();
                    ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
                }, error -> {
                    mTipDialog.dismiss();
                    ApiException ex = (ApiException) error;
                    if (ex.getCode().equals("1002"))
                        ToastTool.showNormalLong(this, R.string.net_error);
                    else if ("该账号已绑定用户".equals(ex.getDisplayMessage()))
                        ToastTool.showNormalLong(this, getString(R.string.text_account_already_bind));
                    else
                        ToastTool.showNormalLong(this, R.string.net_conn_error);
                });
    }

    /**
     * Same flow as wechatBind, but it posts the QQ access token to the QQ bind endpoint.
     */
    private void qqBind(Map<String, String> query)
    {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postQqBind(query),
                bind -> {
                    getBindUnion();
                    ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
                }, error -> {
                    mTipDialog.dismiss();
                    ApiException ex = (ApiException) error;
                    if (ex.getCode().equals("1002"))
                        ToastTool.showNormalLong(this, R.string.net_error);
                    else if (ex.getDisplayMessage().equals("该账号已绑定用户"))
                        ToastTool.showNormalLong(this, getString(R.string.text_account_already_bind));
                    else
                        ToastTool.showNormalLong(this, R.string.net_conn_error);
                });
    }

    /**
     * On WeChat's refresh broadcast the app id is registered with the WeChat client again. On the
     * login-code broadcast an empty code ends the flow by closing the dialog; otherwise the code
     * is signed and passed to wechatBind.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
                api.registerApp(WECHAT_APP_ID);
            else if (action.equals("com.brirolor.maswear.wechat_login_code"))
            {
                String wxCode = intent.getStringExtra("code");
                LogUtils.w("wechat code: " + wxCode);
                if (TextUtils.isEmpty(wxCode))
                    mTipDialog.dismiss();
                else
                {
                    Map<String, String> query = Constants.getPubQueryMap();
                    query.put("code", wxCode);
                    query.put("sign", SignUtils.getSign(query, true));
                    wechatBind(query);
                }
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        // One call removes the receiver from both filters it was registered with in init.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
