/*
 * Shows one friend's profile and today's health figures, and lets the user rename or delete that
 * friend. init reads the FriendInfoBean passed under the intent extra "value", fills the header,
 * resets every metric to "--" placeholders, then requests today's data; setDailyDataShow turns the
 * reply into display strings. Remark edits and deletion send signed parameter maps through
 * NetWorkManager, and each shows the shared loading dialog until the reply arrives. friendInfoBean
 * is shared by the popup, the click handlers and the EventBus subscriber, which swaps it when an
 * update for the same friend uid arrives. The EventBus registration in init is paired with the
 * unregistration in onDestroy.
 */
package com.brirolor.maswear.function.healthcare.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.function.healthcare.bean.FriendDailyDataBean;
import com.brirolor.maswear.function.healthcare.bean.FriendInfoBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SensitiveUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.dialog.EditDialogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.MarqueeTextView;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友详情
 */

public class FriendDetailActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    //当日数据-单人
    @BindView(R.id.health_care_friend_avatar_img)
    QMUIRadiusImageView2 dailyAvatarImg;//头像
    @BindView(R.id.health_care_friend_name_tv)
    TextView dailyNickNameTv;//昵称
    @BindView(R.id.health_care_friend_build_day_tv)
    MarqueeTextView dailyBuildDayTv;//创建天数
    @BindView(R.id.health_care_friend_account_tv)
    TextView dailyAccountTv;//账号
    @BindView(R.id.health_care_friend_remark_img)
    ImageView dailyRemarkImg;//备注名称
    /**
     * Hidden in init, and nothing in this class shows it again.
     */
    @BindView(R.id.health_care_friend_position_ll)
    LinearLayout positionLl;//位置

    @BindView(R.id.health_care_friend_step_tv)
    TextView dailyStepTv;//步数
    @BindView(R.id.health_care_friend_burned_tv)
    TextView dailyBurnedTv;//卡路里
    @BindView(R.id.health_care_friend_distance_tv)
    TextView dailyDistanceTv;//活动里程
    @BindView(R.id.health_care_friend_hr_value_tv)
    TextView dailyHrValueTv;//心率
    @BindView(R.id.health_care_friend_sleep_value_tv)
    TextView dailySleepValueTv;//睡眠


    @BindView(R.id.health_care_friend_bp_value_tv)
    TextView dailyBpValueTv;//血压
    @BindView(R.id.health_care_friend_bo_value_tv)
    TextView dailyBoValueTv;//血氧

    /**
     * Filled only when daily data arrives, with the device's current date rather than a date from
     * the reply.
     */
    @BindView(R.id.health_care_friend_data_date_tv)
    TextView dateTv;
    /**
     * The heart-rate, blood-pressure and blood-oxygen rows are shown or hidden in init from the
     * device's hrFun value.
     */
    @BindView(R.id.health_care_friend_hr_ll)
    LinearLayout friendHrLl;

    @BindView(R.id.health_care_friend_bp_ll)
    LinearLayout friendBpLl;
    @BindView(R.id.health_care_friend_bo_ll)
    LinearLayout friendBoLl;

    /**
     * Set in init from isMetric, and must agree with the km or miles conversion in
     * setDailyDataShow.
     */
    @BindView(R.id.health_care_friend_distance_unit_tv)
    TextView dailyDistanceUnitTv;//距离单位

    /**
     * The friend being viewed. It is null when the extra is missing, in which case init finishes
     * without sending a request. updateFriendInfo can replace it later.
     */
    private FriendInfoBean friendInfoBean;
    /**
     * One loading dialog reused by all three requests. Failure paths dismiss it; a successful
     * delete dismisses it before finishing the activity.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Drop-down that holds the delete action, built in init and anchored to the title bar's right
     * image.
     */
    private PopupWindow morePop;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.friend_detail_title, ContextCompat.getColor(FriendDetailActivity.this, R.color.white));
        titleBar.setTitleBg(R.color.color_green_5);
        titleBar.setRightImage(R.mipmap.icon_health_care_title_more_white);
        // This view is a member declared outside this class, not the local inflated below, so the
        // page background matches the green title bar.
        view.setBackgroundResource(R.color.color_green_5);

        // Registered before the possible early finish, so the unregister in onDestroy always has a
        // matching registration.
        EventBus.getDefault().register(this);
        //初始化pop
        friendInfoBean = (FriendInfoBean) getIntent().getSerializableExtra("value");
        View view = this.getLayoutInflater().inflate(R.layout.layout_friend_detail, null);
        // friendInfoBean is read at click time, so the delete uses any replacement delivered by
        // updateFriendInfo.
        view.findViewById(R.id.friend_detail_pop_member_delete).setOnClickListener(v -> {
            if (morePop.isShowing()) {
                morePop.dismiss();
            }
            //删除好友
            deleteFriend(friendInfoBean.getFriendUid(),friendInfoBean.getId());
        });
        morePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(ContextCompat.getDrawable(FriendDetailActivity.this, R.drawable.trans_bg));
        titleBar.setmRightImageCallback(imageView -> {

            if (!morePop.isShowing()) {
                morePop.setOutsideTouchable(false);
                morePop.setFocusable(true);
                // Opens below the title's right icon, shifted 20dp right, and only when it is not
                // already visible, so repeated taps don't stack it.
                morePop.showAsDropDown(imageView, QMUIDisplayHelper.dp2px(FriendDetailActivity.this, 20), 0);
            }
        });

        positionLl.setVisibility(View.GONE);
        // Created before the null check because getDailyData shows it immediately.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        if (friendInfoBean == null) {
            ToastTool.showNormalLong(FriendDetailActivity.this, getString(R.string.text_user_not_found));
            finish();
        } else {
            // Filling the header also resets the metrics to placeholders, so the fields show "--"
            // while the request runs.
            setDailyUserInfo(friendInfoBean);//填充好友基本信息
            //获取子账户数据
            getDailyData(friendInfoBean.getFriendUid());
        }

        // hrFun selects rows: 1 shows heart rate only, 2 adds blood pressure, 3 adds blood oxygen,
        // and 4 shows all three. Any other value hides all three. With no device info, the
        // layout's own visibility stands.
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        if (deviceFunEvent != null) {
            if (deviceFunEvent.getHrFun() == 1) {
                friendHrLl.setVisibility(View.VISIBLE);
            } else if (deviceFunEvent.getHrFun() == 2) {
                friendHrLl.setVisibility(View.VISIBLE);
                friendBpLl.setVisibility(View.VISIBLE);
            } else if (deviceFunEvent.getHrFun() == 3) {
                friendHrLl.setVisibility(View.VISIBLE);
                friendBoLl.setVisibility(View.VISIBLE);
            } else if (deviceFunEvent.getHrFun() == 4) {
                friendHrLl.setVisibility(View.VISIBLE);
                friendBpLl.setVisibility(View.VISIBLE);
                friendBoLl.setVisibility(View.VISIBLE);
            } else {
                friendHrLl.setVisibility(View.GONE);
                friendBpLl.setVisibility(View.GONE);
                friendBoLl.setVisibility(View.GONE);
            }

        }
        // Only the unit label is chosen here; the numbers are converted in setDailyDataShow.
        if (AppConfig.getInstance().isMetric()) {
            dailyDistanceUnitTv.setText(R.string.text_km);
        } else {
            dailyDistanceUnitTv.setText(R.string.text_miles);
        }
    }

    //删除好友
    private void deleteFriend(String friendUid, String friendReationId) {
        // Sends friend_uid and relation_id. On success it dismisses the dialog, toasts and
        // finishes. On failure the throwable is treated as an ApiException: code
        // "1002" shows the generic net_error text, and any other code shows the exception's
        // display message.
        mTipDialog.show();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("friend_uid", friendUid);
        params.put("relation_id", friendReationId);
        // The signature is computed from the map as it stands, so it goes in after every other
        // parameter.
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeleteFriend(params), s -> {
            //删除成功，回退到上一级
            mTipDialog.dismiss();
            ToastTool.showNormalLong(FriendDetailActivity.this, getString(R.string.text_successful_operation));
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(FriendDetailActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(FriendDetailActivity.this, e.getDisplayMessage());
            }
        });
    }

    private void getDailyData(String friendUid) {
        // Asks for the friend's data for today's date, formatted with DateUtils.YYYY_MM_DD_DATA.
        // The parameters are signed in the same order as in deleteFriend, and the reply goes
        // straight to setDailyDataShow.
        mTipDialog.show();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("friend_uid", friendUid);
        params.put("day_date", DateUtils.YYYY_MM_DD_DATA.format(new Date()));
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFriendDailyData(params), friendDailyDataBean -> {
            mTipDialog.dismiss();
            setDailyDataShow(friendDailyDataBean);
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(FriendDetailActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(FriendDetailActivity.this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Shows the default head icon when the picture URL is null or empty. The name line shows the
     * remark, and the account line reads label, colon, uid.
     */
    private void setDailyUserInfo(FriendInfoBean bean) {
        dailyRemarkImg.setVisibility(View.VISIBLE);
        dailyBuildDayTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getFriendPic())) {
            Glide.with(this).load(bean.getFriendPic()).into(dailyAvatarImg);
        } else {
            dailyAvatarImg.setImageResource(R.mipmap.ico_head_def);
        }
        dailyNickNameTv.setText(bean.getFriendRemark());
        dailyAccountTv.setText(getString(R.string.account_number_text) + ":" + bean.getFriendUid());
        dailyBuildDayTv.setText(getString(R.string.text_member_build) + bean.getBuildDay() + getString(R.string.text_day));
        clearDailyData();
    }

    /**
     * Placeholders keep their unit suffixes, so the filled and empty forms line up; sleep becomes
     * "--h--m" style.
     */
    private void clearDailyData() {
        dailyStepTv.setText("--");
        dailyBurnedTv.setText("--");
        dailyDistanceTv.setText("--");
        dailyHrValueTv.setText("--" + (getString(R.string.unit_hr)));
        dailySleepValueTv.setText("--" + (getString(R.string.hour2)) + "--" + (getString(R.string.minute2)));
        dailyBpValueTv.setText("--" + (getString(R.string.unit_mmhg)));
        dailyBoValueTv.setText("--%");
    }

    /**
     * Each metric starts as "--" and is replaced only when its section and field are both
     * non-null. A missing section therefore leaves a placeholder instead of failing.
     */
    private void setDailyDataShow(FriendDailyDataBean bean) {
        dateTv.setText(DateUtils.YYYY_MM_DD_DATA.format(new Date()));
        //计步卡路里
        String stepStr = "--";
        String burnedStr = "--";
        String distanceStr = "--";
        FriendDailyDataBean.HealthStepDTO healthStepDTO = bean.getHealthStep();
        if (healthStepDTO != null) {

            if (bean.getHealthStep().getStepTotal() != null) {
                stepStr = String.valueOf(bean.getHealthStep().getStepTotal());
            }
            if (bean.getHealthStep().getCalorieTotal() != null) {
                //卡路里要传入千卡/1000
                burnedStr = StringUtils.formatStr("%.2f", ((float) bean.getHealthStep().getCalorieTotal() / 1000));
            }

            // Distance is divided by 1000 for km, then multiplied by 0.621 when not metric. For
            // example 8000 gives 8.00, or 4.968 shown as "4.97" in miles.
            double distance = 0d;
            if (bean.getHealthStep().getDistanceTotal() != null) {
                distance = bean.getHealthStep().getDistanceTotal();
                distance = distance / 1000;//千米单位
                if (!AppConfig.getInstance().isMetric()) {
                    distance = distance * 0.621;//英里
                }
                distanceStr = StringUtils.formatStr("%.2f", distance);

            }
        }
        dailyStepTv.setText(stepStr);
        dailyBurnedTv.setText(burnedStr);
        dailyDistanceTv.setText(distanceStr);

        //心率
        String hbStr = "--";

        if (bean.getHealthHeartrate() != null) {
            if (bean.getHealthHeartrate().getBpm() != null) {
                hbStr = String.valueOf(bean.getHealthHeartrate().getBpm());
            }
        }
        dailyHrValueTv.setText(hbStr + (getString(R.string.unit_hr)));
        //睡眠
        Integer sleepInt = null;
        if (bean.getHealthSomnus() != null) {
            if (bean.getHealthSomnus().getSubtotal() != null) {
                sleepInt = bean.getHealthSomnus().getSubtotal();
            }
        }

        if (sleepInt == null) {
            dailySleepValueTv.setText("--" + (getString(R.string.hour2)) + "--" + (getString(R.string.minute2)));
        } else {
            // Subtotal is in seconds: 26100 gives 26100/3600 = 7 hours and (26100 % 3600)/60 =
            // 900/60 = 15 minutes.
            int hour = sleepInt / 3600;
            int min = sleepInt % 3600 / 60;
            dailySleepValueTv.setText(hour + (getString(R.string.hour2)) + min + (getString(R.string.minute2)));
        }
        //血压
        String bpStr = "--";
        if (bean.getHealthPressure() != null) {
            // Both values must be present. It is shown as systolic/diastolic, for example
            // "120/80", with the mmHg unit appended.
            if (bean.getHealthPressure().getDiastolic() != null && bean.getHealthPressure().getSystolic() != null) {
                bpStr = bean.getHealthPressure().getSystolic() + "/" + bean.getHealthPressure().getDiastolic();
            }
        }
        dailyBpValueTv.setText(bpStr + (getString(R.string.unit_mmhg)));

        //血氧
        String boStr = "--";
        // The SpO value is shown as a plain number followed by "%".
        if (bean.getHealthOxigraph() != null) {
            if (bean.getHealthOxigraph().getSpo() != null) {
                boStr = String.valueOf(bean.getHealthOxigraph().getSpo());
            }
        }
        dailyBoValueTv.setText(boStr + "%");
    }

    @OnClick({R.id.health_care_set_show_data_tv, R.id.health_care_friend_remark_img})
    public void onClick(View v) {
        // Both bound views arrive here, and the handler tells them apart by id.
        if (v.getId() == R.id.health_care_set_show_data_tv) {
            // Passes the current friendInfoBean, which may have been replaced through
            // updateFriendInfo.
            showActivity(FriendAccessSettingActivity.class,friendInfoBean);
        } else if (v.getId() == R.id.health_care_friend_remark_img) {
            // The nickname dialog caps input at 10 characters and is prefilled with the shown name
            // when there is one.
            EditDialogUtils dialog = new EditDialogUtils(FriendDetailActivity.this);
            dialog.builder().setHintContent(R.string.nick_name_input_hint).setMaxLength(10).setContentColr(Color.BLACK).setTitleColor(Color.BLACK).setBgColor(Color.WHITE).setContentBgColr(Color.WHITE);
            String nickName = dailyNickNameTv.getText().toString().trim();
            if (!TextUtils.isEmpty(nickName)) {
                dialog.setContent(nickName);
            }
            dialog.setTitle(R.string.input_nickname_text).setRightBack((dialogInterface, content) -> {
                // Input under 4 characters or flagged by SensitiveUtils is rejected with a toast,
                // and the dialog stays open for correction. Only accepted input is sent and closes
                // the dialog.
                if (content.length() < 4) {
                    ToastTool.showNormalLong(FriendDetailActivity.this, getString(R.string.text_nickname_too_short));
                } else {
                    if (!SensitiveUtils.isSensitive(content)) {
                        //请求网络修改昵称
                        modifyFriendRemark(content);
                        dialog.getDialog().dismiss();
                    } else {
                        ToastTool.showNormalLong(FriendDetailActivity.this, getString(R.string.text_input_sensitive_hint));
                    }
                }
            }).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFriendInfo(FriendInfoBean bean) {
        // Updates for other friends are ignored; only a bean with the same friend uid replaces the
        // stored one.
        if (bean.getFriendUid().equals(friendInfoBean.getFriendUid())) {
            friendInfoBean = bean;
        }
    }

    /**
     * 修改备注名称
     *
     * @param remark
     */
    private void modifyFriendRemark(String remark) {
        // Sends uid, relation id and the new remark, signed last as in deleteFriend. On success
        // the name label is set directly from the submitted remark, without refetching. Errors
        // follow the same "1002" split as the other requests.
        mTipDialog.show();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("friend_uid", friendInfoBean.getFriendUid());
        params.put("relation_id", friendInfoBean.getId());
        params.put("friend_remark", remark);
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendRemark(params), s -> {
            mTipDialog.dismiss();
            dailyNickNameTv.setText(remark);
            //修改下界面
            ToastTool.showNormalShort(FriendDetailActivity.this, R.string.reset_pwd_success);

        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(FriendDetailActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(FriendDetailActivity.this, e.getDisplayMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the activity after this point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
