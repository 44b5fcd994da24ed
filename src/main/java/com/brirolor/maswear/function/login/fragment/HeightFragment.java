/*
 * Final sign-up step: picks a height on a centimetre or inch ruler, uploads the full profile
 * gathered by the earlier steps, then seeds today's weight record locally and on the server. init
 * merges the incoming arguments into the cached UserInfoBean and sets up the ruler for the chosen
 * unit system. Confirm shows a loading dialog and calls uploadUserInfo. On success that saves the
 * profile, runs bodyWeightSave and opens MainActivity. bodyWeightSave either creates and posts
 * today's record, or updates it and edits the matching server entry through getWeightHistory and
 * setEditWeight.
 */
package com.brirolor.maswear.function.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyInfoBean;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.utils.WeightUtils;
import com.brirolor.maswear.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.KgNumberLayout;
import yanzhikai.ruler.RulerCallback;
import yanzhikai.ruler.Utils.RulerStringUtil;

public class HeightFragment extends BaseFragment {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.cm_left_head)
    BooheeRuler cmLeftHead;
    @BindView(R.id.knl_left_head)
    KgNumberLayout knlLeftHead;
    @BindView(R.id.cmnumber_tv)
    TextView cmNumber_tv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.cm_tv)
    TextView cmTv;
    @BindView(R.id.in_left_head)
    BooheeRuler inLeftHead;

    /**
     * Last value reported by the visible ruler, as text; it stays null until the ruler first
     * reports a change.
     */
    private String HeightNumber;


    /**
     * Loading dialog shown on Confirm and dismissed in both upload callbacks.
     */
    private QMUITipDialog mTipDialog;

    private String userName, sex, birthday, weight;
    /**
     * Unit system from the arguments: 1 selects metric and Celsius, 2 the inch ruler. Any other
     * value sets no ruler callback, so stature is never set from this screen.
     */
    private int institution;
    /**
     * Formats to at most one decimal place with no trailing zero, for example 65.0 gives "65" and
     * 22.86 gives "22.9".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Profile being built. It starts from the cached "key_user_info" copy, so fields not set here
     * keep their stored values.
     */
    private UserInfoBean userInfoBean;
    /**
     * Last body measurements, read from and written back to "key_last_body_info". saveWeightBody
     * fills it, and the server calls read from it.
     */
    private BodyInfoBean infoBean;
    private Bundle bundle;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_height;
    }

    @Override
    protected void init() {

        bundle = new Bundle();
        userName = getArguments().getString("userName");
        sex = getArguments().getString("sex");
        birthday = getArguments().getString("birthday");
        weight = getArguments().getString("weight");
        // getInt returns 0 when the key is absent, which matches neither unit branch below.
        institution = getArguments().getInt("institution");

        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        userInfoBean.setInstitution(institution);
        userInfoBean.setTemp_unit(institution);
        // Both flags follow the same institution value, so the temperature unit is tied to the
        // length unit here.
        AppConfig.getInstance().setMetric(institution == 1);
        AppConfig.getInstance().setCelsius(institution == 1);
        // weight and sex arrive as strings and are parsed here; Integer.valueOf throws
        // NumberFormatException on null or non-numeric text.
        userInfoBean.setWeight(Integer.valueOf(weight));
        userInfoBean.setBirthday(birthday);
        userInfoBean.setSex(Integer.valueOf(sex));
        userInfoBean.setNickname(userName);

        mTipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Back cannot close the dialog, so it stays up until one of the request callbacks
        // dismisses it.
        mTipDialog.setCancelable(false);


        infoBean = SpUtils.getShareData("key_last_body_info", BodyInfoBean.class);
        if (infoBean == null) {
            infoBean = new BodyInfoBean();
        }

        if (institution == 1) {
            cmTv.setText(getResources().getText(R.string.cm_text));
            cmLeftHead.setVisibility(View.VISIBLE);
            inLeftHead.setVisibility(View.GONE);
            // The label and the stature both follow the ruler value. Stature is set only from this
            // callback, so if no change is reported it keeps the cached profile's value.
            cmLeftHead.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float currentValue) {
                    cmNumber_tv.setText(String.valueOf(RulerStringUtil.resultValueOf(currentValue, cmLeftHead.getFactor())));
                    HeightNumber = RulerStringUtil.resultValueOf(currentValue, cmLeftHead.getFactor());
                    // Stature is stored as an int parsed from the ruler text, in the unit that
                    // ruler shows (cm or in).
                    userInfoBean.setStature(Integer.valueOf(HeightNumber));
                }
            });
        } else if (institution == 2) {
            cmTv.setText("in");
            cmLeftHead.setVisibility(View.GONE);
            inLeftHead.setVisibility(View.VISIBLE);
            inLeftHead.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float currentValue) {
                    cmNumber_tv.setText(RulerStringUtil.resultValueOf(currentValue, inLeftHead.getFactor()));
                    HeightNumber = RulerStringUtil.resultValueOf(currentValue, inLeftHead.getFactor());
                    userInfoBean.setStature(Integer.valueOf(HeightNumber));
                }
            });
        }


        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.show();
                uploadUserInfo();
            }
        });
    }

    private void uploadUserInfo() {
        LogUtils.e("userinfo == " + JsonUtils.toJson(userInfoBean));
        // Starts from the shared public query parameters, then adds each profile field in encoded
        // form.
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        queryMap.put("institution", StringUtils.encodeInfo(String.valueOf(userInfoBean.getInstitution())));
        queryMap.put("temp_unit", StringUtils.encodeInfo(String.valueOf(userInfoBean.getTemp_unit())));
        queryMap.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        queryMap.put("sex", StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        queryMap.put("stature", StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        queryMap.put("weight", StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        // The signature is computed over the map before "sign" is added, so it never covers
        // itself. Any field put after this line would lie outside the signature.
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(queryMap),
                result -> {
                    // Dismissed first on both paths, so the dialog never outlives the request.
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(getActivity(), R.string.setting_success_text);
                    //本地修改用户信息
                    SpUtils.saveJsonData("key_user_info", userInfoBean);
                    UpdateInfoUtils.init().updateUserInfo();

                    bodyWeightSave();

                    showActivity(MainActivity.class);
                    getActivity().finish();
                },
                (e) -> {
                    mTipDialog.dismiss();
                    try {
                        // The cast sits inside the try, so an error that is not an ApiException
                        // only prints a stack trace and shows no toast.
                        ApiException exception = (ApiException) e;
                        // Code "1002" gets the generic network-error text; any other code shows
                        // the exception's own display message.
                        if (exception.getCode().equals("1002")) {
                            ToastTool.showNormalLong(getActivity(), R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(getActivity(), exception.getDisplayMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });

    }

    /**
     * 同步本地体重数据库
     */
    private void bodyWeightSave() {
        // Records are looked up by user id and the day's date string, so one record per user and
        // day is read here.
        String dateStr = DateUtil.yyyy_MM_dd.format(new Date());
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        BodyWeightDataBean weightDataBean = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryByDate(uid, dateStr);
        if (weightDataBean == null) {
            weightDataBean = new BodyWeightDataBean();
            weightDataBean.setUserId(uid);
            // A record created here has no device, so its name and MAC are empty and isUpdate
            // starts false.
            weightDataBean.setDeviceName("");
            weightDataBean.setMac("");
            weightDataBean.setDate(dateStr);
            weightDataBean.setIsUpdate(false);
            // The same converted value, divided by 1000, is what goes to the server as
            // insert_time.
            weightDataBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(dateStr));

            saveWeightBody(weightDataBean);

            DataManagerFactory.getInstance().getBodyWeightDataBeanManager().saveOrUpdate(weightDataBean);

            //同步到服务端体重数据
            addWeightData((int) (DateUtils.strTransTimeInMinlls(dateStr) / 1000));
        } else {
            saveWeightBody(weightDataBean);
            DataManagerFactory.getInstance().getBodyWeightDataBeanManager().saveOrUpdate(weightDataBean);

            //查询服务端体重历史数据
            getWeightHistory(DateUtils.strTransTimeInMinlls(dateStr) / 1000, DateUtils.strTransTimeInMinlls(dateStr) / 1000);
        }

        // Runs on both branches after saveWeightBody has filled infoBean, so the cache holds the
        // weight, BMI and fat just computed.
        SpUtils.saveJsonData("key_last_body_info", infoBean);
    }

    /**
     * Copies the profile weight into the record, derives BMI from the weight and body-fat rate
     * from the BMI through WeightUtils, and mirrors all three into infoBean. This keeps the local
     * record, the cache and the server payloads in agreement.
     */
    private void saveWeightBody(BodyWeightDataBean weightDataBean) {
        weightDataBean.setWeight(userInfoBean.getWeight());
        double bmiValue = WeightUtils.getBMI(userInfoBean.getWeight());
        weightDataBean.setBMI(bmiValue);
        double fat = WeightUtils.getBodyFatRate(bmiValue);
        weightDataBean.setBodyFat(fat);

        //设置存到缓存对象里，保存到sp数据
        infoBean.setWeight(userInfoBean.getWeight());
        infoBean.setBMI(bmiValue);
        infoBean.setBodyFat(fat);
    }


    /**
     * 添加服务端体重数据
     */
    private void addWeightData(int insertTime) {
        // insertTime is in seconds. The values come from infoBean and are formatted to at most one
        // decimal place.
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("weight", decimalFormat.format(infoBean.getWeight()));
        queryMap.put("bmi", decimalFormat.format(infoBean.getBMI()));
        queryMap.put("fat_rate", decimalFormat.format(infoBean.getBodyFat()));
        queryMap.put("insert_time", String.valueOf(insertTime));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        // Both callbacks are empty, so a failed add is neither shown nor retried here.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBodyWeightAdd(queryMap),
                result -> {
                },
                (e) -> {
                });
    }


    /**
     * 获取服务端体重历史数据
     */
    private void getWeightHistory(long startTime, long endTime) {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();

        Map<String, String> queryMap = Constants.getPubQueryMap();
        // Device MAC and name are sent empty, matching the records created in bodyWeightSave.
        queryMap.put("device_mac", "");
        queryMap.put("device_name", "");
        queryMap.put("start_time", String.valueOf(startTime));
        queryMap.put("end_time", String.valueOf(endTime));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryWeight(queryMap),
                result -> {
                    // Only the first returned entry is edited. An empty result sends nothing, so
                    // this path never creates a server entry.
                    if (result.getData().size() > 0) {
                        LogUtils.e("getWeight " + JsonUtils.toJson(result.getData()));
                        setEditWeight(result.getData().get(0).getId(), startTime);
                    }
                },
                (e) -> {
                    ApiException exception = (ApiException) e;
                    LogUtils.e("getHistoryData  Error: " + exception.getDisplayMessage());
                });
    }


    /**
     * 修改服务端体重数据
     */
    private void setEditWeight(long id, long startTime) {
        // Same payload as addWeightData plus the server entry id, so that entry is overwritten
        // with today's values. insert_time reuses the history query's start.
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("id", String.valueOf(id));
        queryMap.put("weight", decimalFormat.format(infoBean.getWeight()));
        queryMap.put("bmi", decimalFormat.format(infoBean.getBMI()));
        queryMap.put("fat_rate", decimalFormat.format(infoBean.getBodyFat()));
        queryMap.put("insert_time", String.valueOf(startTime));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getEditWeight(queryMap),
                result -> {
                },
                (e) -> {
                    // Errors are only logged, and nothing is shown to the user.
                    ApiException exception = (ApiException) e;
                    LogUtils.e("getEditData  Error: " + exception.getDisplayMessage());
                });
    }

}
