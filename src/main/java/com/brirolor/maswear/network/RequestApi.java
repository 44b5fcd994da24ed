/*
 * Every call the app makes to its server, as one Retrofit interface. Each takes the signed parameter
 * map the caller built from Constants.getPubQueryMap (GET calls send it as the query, POST calls as
 * a form body) and emits the "data" of the server's answer as the declared bean; NetWorkManager opens
 * the answer's envelope. Paths are relative to the server address NetWorkManager is set to.
 */
package com.brirolor.maswear.network;

import com.brirolor.maswear.bean.AiartHisOtherBean;
import com.brirolor.maswear.bean.CreateTypeBean;
import com.brirolor.maswear.function.healthcare.bean.FriendDailyDataBean;
import com.brirolor.maswear.function.healthcare.bean.FriendInfoBean;
import com.brirolor.maswear.network.bean.AiCombBean;
import com.brirolor.maswear.network.bean.AliPayBean;
import com.brirolor.maswear.network.bean.BindInfoBean;
import com.brirolor.maswear.network.bean.CheckOffBean;
import com.brirolor.maswear.network.bean.ClucoseChartBean;
import com.brirolor.maswear.network.bean.ComboUsageBean;
import com.brirolor.maswear.network.bean.DeviceListBean;
import com.brirolor.maswear.network.bean.GirthInfoBean;
import com.brirolor.maswear.network.bean.GlucoseHistoryBean;
import com.brirolor.maswear.network.bean.HeartrateChartBean;
import com.brirolor.maswear.network.bean.HeartrateGeneralBean;
import com.brirolor.maswear.network.bean.HeartrateHistoryBean;
import com.brirolor.maswear.network.bean.IdBean;
import com.brirolor.maswear.network.bean.IdPicBean;
import com.brirolor.maswear.network.bean.IpHomeBean;
import com.brirolor.maswear.network.bean.LevelInfoBean;
import com.brirolor.maswear.network.bean.LimitListBean;
import com.brirolor.maswear.network.bean.MyDialListBean;
import com.brirolor.maswear.network.bean.NetWeatherBean;
import com.brirolor.maswear.network.bean.OxigraphChartBean;
import com.brirolor.maswear.network.bean.OxigraphHistoryBean;
import com.brirolor.maswear.network.bean.PageData;
import com.brirolor.maswear.network.bean.PeriodHistoryBean;
import com.brirolor.maswear.network.bean.PressureChartBean;
import com.brirolor.maswear.network.bean.PressureGeneralBean;
import com.brirolor.maswear.network.bean.PressureHistoryBean;
import com.brirolor.maswear.network.bean.StepChartBean;
import com.brirolor.maswear.network.bean.StepHistoryBean;
import com.brirolor.maswear.network.bean.TextToImgBean;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.UpdateBean;
import com.brirolor.maswear.network.bean.UserInfoEncodeBean;
import com.brirolor.maswear.network.bean.VerifyCodeBean;
import com.brirolor.maswear.network.bean.VipDataBean;
import com.brirolor.maswear.network.bean.WeightInfoBean;
import com.brirolor.maswear.network.bean.WxPayBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create in NetWorkManager.getRequest builds the implementation at run time from these
 * annotations. getRequest replaces that implementation when the server address changes, so a
 * reference kept across such a change still sends to the old address. Each Observable is cold: it
 * makes its request only when subscribed, and on the subscribing thread, which is why callers go
 * through NetWorkManager.toSubscribe. The envelope converter hands Gson the full type inside
 * Observable, generics included, so List and PageData results come back with typed items rather
 * than maps.
 */
public interface RequestApi {

    //region account (RequestUtils builds the first three)
    @FormUrlEncoded
    @POST("user/uuid_login")
    Observable<UUIDLoginBean> postUuidLogin(@FieldMap Map<String, String> map);

    /**
     * Parameters email and type (0 = register or bind, 1 = reset password).
     */
    @GET("user/verify_code")
    Observable<VerifyCodeBean> getVerifyCode(@QueryMap Map<String, String> map);

    /**
     * Parameters email and password (md5Encode32 of the typed password); a guest account name is
     * accepted in place of the e-mail.
     */
    @FormUrlEncoded
    @POST("user/login_email")
    Observable<UUIDLoginBean> postLoginEmail(@FieldMap Map<String, String> map);

    /**
     * Each map entry becomes one URL-encoded form field. Retrofit rejects a null map, a null key
     * or a null value with IllegalArgumentException while building the request, and that failure
     * reaches the subscriber as an error before anything is sent.
     */
    @FormUrlEncoded
    @POST("user/register_email")
    Observable<UUIDLoginBean> postRegisterEmail(@FieldMap Map<String, String> map);

    /**
     * Typed Object because only success matters here. Gson's Object adapter turns whatever "data"
     * holds into maps, lists, strings, booleans or Double numbers, and a non-success code still
     * arrives as an ApiException.
     */
    @FormUrlEncoded
    @POST("user/forget_pwd")
    Observable<Object> postForgetPwd(@FieldMap Map<String, String> map);

    /**
     * Answers with the same UUIDLoginBean as the e-mail, register and uuid logins, so every
     * sign-in path gives its subscriber the same bean type.
     */
    @FormUrlEncoded
    @POST("user/login_qq")
    Observable<UUIDLoginBean> postLoginQq(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/login_wechat")
    Observable<UUIDLoginBean> postLoginWechat(@FieldMap Map<String, String> map);

    /**
     * Same path as postUserInfo, and only the HTTP method tells reading from writing. This one
     * carries its parameters in the URL query, URL-encoded by Retrofit.
     */
    @GET("user/info")
    Observable<UserInfoEncodeBean> getUserInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/info")
    Observable<Object> postUserInfo(@FieldMap Map<String, String> map);

    @GET("user/bind_union")
    Observable<BindInfoBean> getBindUnion(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bind_email")
    Observable<Object> postEmailBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bind_wechat")
    Observable<Object> postWechatBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bind_qq")
    Observable<Object> postQqBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/position")
    Observable<Object> postSelfPosition(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/bind_mac")
    Observable<Object> postBindMac(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/level")
    Observable<Object> postLevelData(@FieldMap Map<String, String> map);

    /**
     * The data must be a JSON array, and Gson builds one LevelInfoBean per element. If an object
     * arrives there, the conversion fails the request, and toSubscribe wraps that failure in an
     * ApiException.
     */
    @GET("user/level_list")
    Observable<List<LevelInfoBean>> getLevelList(@QueryMap Map<String, String> map);
    //endregion

    //region app
    @GET("app/update")
    Observable<UpdateBean> getUpdate(@QueryMap Map<String, String> map);

    @GET("app/ip_home")
    Observable<IpHomeBean> getIpHome(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("app/error_log")
    Observable<Object> postErrorLog(@FieldMap Map<String, String> map);

    @GET("app/limit_list")
    Observable<List<LimitListBean>> getLimitList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("app/limit_times")
    Observable<Object> postLimitTimes(@FieldMap Map<String, String> map);
    //endregion

    //region weather (signed with the weather app id and secret)
    @GET("weather/current")
    Observable<NetWeatherBean.DayWeatherBean> getCurrentWeather(@QueryMap Map<String, String> map);

    /**
     * Decodes into the same DayWeatherBean as getCurrentWeather, and only the path differs.
     * get7DayWeather below returns the whole NetWeatherBean instead of a single day.
     */
    @GET("weather/today")
    Observable<NetWeatherBean.DayWeatherBean> getWeather(@QueryMap Map<String, String> map);

    @GET("weather/seven_day")
    Observable<NetWeatherBean> get7DayWeather(@QueryMap Map<String, String> map);
    //endregion

    //region body weight and girth
    @FormUrlEncoded
    @POST("body/weight/add")
    Observable<IdBean> postBodyWeightAdd(@FieldMap Map<String, String> map);

    /**
     * A GET, so the edited values travel in the URL query, not in a form body. As with
     * postBodyWeightAdd, the answer gives back the record's id.
     */
    @GET("body/weight/edit")
    Observable<IdBean> getEditWeight(@QueryMap Map<String, String> map);

    @GET("body/weight/history")
    Observable<PageData<WeightInfoBean>> getHistoryWeight(@QueryMap Map<String, String> map);

    /**
     * Deletes through a GET. Only the query parameters name the record, and the Object answer only
     * signals success.
     */
    @GET("body/weight/delete")
    Observable<Object> getWeightDelete(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("body/girth/add")
    Observable<IdBean> postBodyGirthAdd(@FieldMap Map<String, String> map);

    @GET("body/girth/edit")
    Observable<IdBean> getEditGirth(@QueryMap Map<String, String> map);

    @GET("body/girth/history")
    Observable<PageData<GirthInfoBean>> getHistoryGirth(@QueryMap Map<String, String> map);

    @GET("body/girth/delete")
    Observable<Object> getGirthDelete(@QueryMap Map<String, String> map);
    //endregion

    //region menstrual period
    @FormUrlEncoded
    @POST("period/add")
    Observable<IdBean> postPeriodAdd(@FieldMap Map<String, String> map);

    /**
     * Unlike the weight and girth edits, this edit is a form POST, and it answers with no id, only
     * success.
     */
    @FormUrlEncoded
    @POST("period/edit")
    Observable<Object> postPeriodEdit(@FieldMap Map<String, String> map);

    /**
     * Answers a plain JSON array, not a PageData page as the weight and girth history calls do.
     */
    @GET("period/history")
    Observable<List<PeriodHistoryBean>> getHistoryPeriod(@QueryMap Map<String, String> map);

    @GET("period/delete")
    Observable<Object> getPeriodDelete(@QueryMap Map<String, String> map);
    //endregion

    //region health history
    @FormUrlEncoded
    @POST("device/list")
    Observable<List<DeviceListBean>> postDevicesList(@FieldMap Map<String, String> map);

    /**
     * The chart calls answer readings grouped by category together with a summary, while the
     * matching history calls answer the single readings of the range.
     */
    @GET("health/step/chart")
    Observable<StepChartBean> getHealthStepGetChart(@QueryMap Map<String, String> map);

    @GET("health/step/history")
    Observable<StepHistoryBean> getHealthStepGetHistory(@QueryMap Map<String, String> map);

    @GET("health/hr/chart")
    Observable<HeartrateChartBean> getHealthHrGetChart(@QueryMap Map<String, String> map);

    /**
     * Answers the summary alone, as HeartrateGeneralBean, without the grouped chart.
     */
    @GET("health/hr/general")
    Observable<HeartrateGeneralBean> getHealthHrGetGeneral(@QueryMap Map<String, String> map);

    @GET("health/hr/history")
    Observable<HeartrateHistoryBean> getHealthHrGetHistory(@QueryMap Map<String, String> map);

    @GET("health/bp/chart")
    Observable<PressureChartBean> getHealthBpGetChart(@QueryMap Map<String, String> map);

    @GET("health/bp/general")
    Observable<PressureGeneralBean> getHealthBpGetGeneral(@QueryMap Map<String, String> map);

    @GET("health/bp/history")
    Observable<PressureHistoryBean> getHealthBpGetHistory(@QueryMap Map<String, String> map);

    @GET("health/bo/chart")
    Observable<OxigraphChartBean> getHealthBoGetChart(@QueryMap Map<String, String> map);

    @GET("health/bo/history")
    Observable<OxigraphHistoryBean> getHealthBoGetHistory(@QueryMap Map<String, String> map);

    @GET("health/glu/chart")
    Observable<ClucoseChartBean> getHealthGluGetChart(@QueryMap Map<String, String> map);

    /**
     * Glucose is the only health reading in this region with a delete call. As elsewhere it is a
     * GET whose query names the record.
     */
    @GET("health/glu/delete")
    Observable<Object> getHealthGluDelete(@QueryMap Map<String, String> map);

    /**
     * Each reading here carries a server id, unlike HeartrateHistoryBean's readings, so a reading
     * can be named in getHealthGluDelete's query.
     */
    @GET("health/glu/history")
    Observable<GlucoseHistoryBean> getHealthGluHistory(@QueryMap Map<String, String> map);

    /**
     * The upload calls of UploadDeviceDataService: device_mac, device_name and "data", a JSON
     * array of readings, each with its insertTime in seconds.
     */
    @FormUrlEncoded
    @POST("health/step/upload")
    Observable<Object> postHealthStepUpload(@FieldMap Map<String, String> map);

    /**
     * Same signature as postHealthStepUpload, so the caller's map alone decides which fields are
     * sent.
     */
    @FormUrlEncoded
    @POST("health/hr/upload")
    Observable<Object> postHealthHrUpload(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("health/bp/upload")
    Observable<Object> postHealthBpUpload(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("health/bo/upload")
    Observable<Object> postHealthBoUpload(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("health/glu/upload")
    Observable<Object> postHealthGluUpload(@FieldMap Map<String, String> map);
    //endregion

    //region friends
    @GET("friend/list")
    Observable<List<FriendInfoBean>> getFriendList(@QueryMap Map<String, String> map);

    @GET("friend/daily_data")
    Observable<FriendDailyDataBean> getFriendDailyData(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("friend/delete")
    Observable<Object> postDeleteFriend(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("friend/remark")
    Observable<Object> postFriendRemark(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("friend/access")
    Observable<Object> postFriendAccess(@FieldMap Map<String, String> map);
    //endregion

    //region dials and AI painting
    @GET("dial/id_pic")
    Observable<IdPicBean> getIdPic(@QueryMap Map<String, String> map);

    /**
     * Answers the same IdPicBean shape as getIdPic, with the same extraData sizes.
     */
    @GET("dial/bg_img")
    Observable<IdPicBean> getBgImg(@QueryMap Map<String, String> map);

    /**
     * The data array holds MyDialListBean's inner DataBean items directly, so no outer
     * MyDialListBean wrapper is parsed.
     */
    @GET("dial/list")
    Observable<List<MyDialListBean.DataBean>> getDialList(@QueryMap Map<String, String> map);

    @GET("aiart/check_off")
    Observable<CheckOffBean> getAiartCheckOff(@QueryMap Map<String, String> map);

    @GET("aiart/combo_list")
    Observable<List<AiCombBean>> getAiartComboList(@QueryMap Map<String, String> map);

    @GET("aiart/combo_usage")
    Observable<ComboUsageBean> getAiartComboUsage(@QueryMap Map<String, String> map);

    /**
     * Answers the order as WxPayBean for the WeChat Pay step. postVipOpenWx answers the same type.
     */
    @FormUrlEncoded
    @POST("aiart/combo_wx")
    Observable<WxPayBean> postAiartComboWx(@FieldMap Map<String, String> map);

    /**
     * Answers AliPayBean, whose pay_data goes to the Alipay step. postVipOpenAli shares the type.
     */
    @FormUrlEncoded
    @POST("aiart/combo_ali")
    Observable<AliPayBean> postAiartComboAli(@FieldMap Map<String, String> map);

    /**
     * Paged like the weight and girth history, unlike getAiartHistoryOtherList, which answers a
     * plain array.
     */
    @GET("aiart/history")
    Observable<PageData<CreateTypeBean>> getAiartHistoryList(@QueryMap Map<String, String> map);

    @GET("aiart/history_other")
    Observable<List<AiartHisOtherBean>> getAiartHistoryOtherList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("aiart/history_delete")
    Observable<Object> postDeleteAiartHistory(@FieldMap Map<String, String> map);

    /**
     * The POST and the GET share this path and answer type: the POST sends the map as a form body,
     * the GET as a URL query.
     */
    @FormUrlEncoded
    @POST("aiart/text_to_img")
    Observable<TextToImgBean> postTextToImgTencent(@FieldMap Map<String, String> map);

    @GET("aiart/text_to_img")
    Observable<TextToImgBean> getTextToImgTencent(@QueryMap Map<String, String> map);

    /**
     * The signed fields travel as form parts next to the picture part "file".
     */
    @Multipart
    @POST("aiart/img_to_img")
    Observable<TextToImgBean> postImgToImgTencent(@Part("appid") String appid, @Part("lang") String lang,
                                                  @Part("nonce") String nonce, @Part("timestamp") String timestamp,
                                                  @Part("authcode") String authcode, @Part("prompt") String prompt,
                                                  @Part("resol") String resol, @Part("image") String image,
                                                  @Part("resolution") String resolution, @Part("style") String style,
                                                  @Part("device_mac") String deviceMac, @Part("device_name") String deviceName,
                                                  @Part("sign") String sign, @Part MultipartBody.Part file);

    /**
     * This GET counterpart of postImgToImgTencent sends no picture. That multipart POST turns each
     * String part into a text/plain UTF-8 body through NetWorkManager's envelope factory. Retrofit
     * needs that factory because its built-in converters accept only RequestBody for a part.
     * Retrofit also skips any part whose value is null.
     */
    @GET("aiart/img_to_img")
    Observable<TextToImgBean> getImgToImgTencent(@QueryMap Map<String, String> map);
    //endregion

    //region VIP
    @GET("vip/data")
    Observable<VipDataBean> getVipData(@QueryMap Map<String, String> map);

    /**
     * The VIP purchase answers the same WxPayBean and AliPayBean types as the AI painting package
     * purchase.
     */
    @FormUrlEncoded
    @POST("vip/open_wx")
    Observable<WxPayBean> postVipOpenWx(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("vip/open_ali")
    Observable<AliPayBean> postVipOpenAli(@FieldMap Map<String, String> map);
    //endregion
}
