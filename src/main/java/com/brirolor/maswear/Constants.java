/*
 * Central table of string constants used as broadcast action names, event identifiers and
 * stored-data keys, plus a helper that builds the common request query map. The ACTION_ values
 * carry the app package as a prefix, while EVENT_ and key values are short lowercase tokens.
 * Senders and receivers meet only through these exact strings, so changing a value cuts off any
 * code still using the old one. Nearly every member is a compile-time constant. The exceptions are
 * CONTACT_FILE_PATH, which is computed from the running application when the class first loads,
 * and isKApp, which is mutable.
 */
package com.brirolor.maswear;

import com.brirolor.maswear.utils.PhoneDeviceUtil;
import com.brirolor.maswear.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, so no instance is needed. Each static final String initialised from a
 * literal is inlined into calling classes at compile time, so a caller keeps an older value until
 * it is rebuilt.
 */
public class Constants {
    public static final String SHARED_PREFERENCES_FILE_NAME = "mtwearsp";
    /**
     * Prefixing ACTION_ strings with the app package keeps them distinct from action strings
     * defined elsewhere on the device.
     */
    public static final String ACTION_WECHAT_PAY_CODE = "com.brirolor.maswear.wechat_pay_code";
    public static final String ACTION_WECHAT_LOGIN_CODE = "com.brirolor.maswear.wechat_login_code";
    public static final String ACTION_NO_LOGIN = "com.brirolor.maswear.no_login";
    public static final String ACTION_FIND_NOTIFICATION_DELETE = "com.brirolor.maswear.notification_delete";
    /**
     * The value ends in v3 but the constant name does not. Code that compares raw strings must use
     * the value.
     */
    public static final String EVENT_GET_UPDATE = "event_get_updatev3";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String EVENT_RECHARGE_PAY_SUCCESS = "event_recharge_pay_success";
    public static final String EVENT_PAY_ORDER_SUCCESS = "event_pay_order_success";

    /**
     * EVENT_ values are compared as plain strings, so each must stay unique across this class. If
     * two constants shared one value, their events could not be told apart.
     */
    public static final String EVENT_QR_TYPE_PAY = "event_qr_type_pay";
    public static final String EVENT_QR_TYPE_SOC = "event_qr_type_soc";
    public static final String EVENT_OPEN_CAMERA = "event_open_camera";
    public static final String EVENT_NUCLEIC_ACID_CODE_RESET = "event_nucleic_acid_code_reset";
    public static final String EVENT_QR_CODE_RESET = "event_qr_code_reset";

    public static final String EVENT_CHANGE_BIND_STATUS = "event_change_bind_status";
    public static final String EVENT_GET_WEATHER_INFO = "event_get_weather_info";
    public static final String EVENT_GET_CUR_GPS_ADDRESS = "event_get_cur_gps_address";
    public static final String EVENT_DEVICE_CONNECTED = "event_device_connected";
    public static final String EVENT_DEVICE_CONNECT_FAIL = "event_device_connect_fail";
    public static final String EVENT_DEVICE_CONNECT_LOST = "event_device_connect_lost";
    public static final String EVENT_DEVICE_CONNECTING = "event_device_connecting";
    public static final String EVENT_UNBIND_DEVICE = "event_unbind_device";
    public static final String EVENT_DEVICE_BIND_SUCCESS = "event_device_bind_success";
    public static final String EVENT_WEATHER_INFO_UPDATE = "event_weather_info_update";
    public static final String EVENT_CLICK_PAINT_FINISH = "event_click_paint_finish";
    public static final String EVENT_CUSTOM_WATCH_FACE_UPDATE = "event_custom_watch_face_update";
    public static final String EVENT_CUSTOM_WATCH_FACE_ACK = "event_custom_watch_face_ack";
    /**
     * This entry sits among the EVENT_ constants but uses the package-prefixed ACTION_ format.
     */
    public static final String ACTION_CREATE_BOND = "com.brirolor.maswear.createBond";

    public static final String EVENT_PRODUCT_ID_UPDATE = "event_product_id_update";
    public static final String EVENT_REMINDER_SETTING = "event_reminder_setting";
    public static final String EVENT_REMINDER_START = "event_reminder_start";
    public static final String EVENT_REMINDER_DELETE = "event_reminder_delete";

    public static final String EVENT_CUSTOM_ID_PIC_UPDATE = "event_custom_id_pic_update";
    public static final String EVENT_SEDENTARY_REMINDER = "event_sedentary_reminder";
    public static final String EVENT_DRINK_REMINDER = "event_drink_reminder";
    public static final String EVENT_HISTORY_SWITCH = "event_history_switch";
    public static final String EVENT_HISTORY_DELETE = "event_history_delete";
    public static final String EVENT_GLU_HISTORY_DELETE = "event_glu_history_delete";
    public static final String EVENT_GLU_HISTORY_ADD = "event_glu_history_add";
    public static final String EVENT_MENSTRUAL_HISTORY_DELETE = "event_menstrual_history_delete";
    public static final String EVENT_UPDATE_BTN_ENABLE = "event_update_btn_enable";
    public static final String EVENT_BUY_SWITCH = "event_buy_switch";
    public static final String EVENT_CUSTOM_DIAL_SETTING_UPDATE = "event_custom_dial_setting_update";
    public static final String EVENT_REFRESH_DEVICE_NAME = "event_refresh_device_name";
    public static final String EVENT_REFRESH_DEVICE_BATTERY = "event_refresh_device_battery";
    public static final String EVENT_REFRESH_HOME_BOTTOM_VIEW = "event_refresh_home_bottom_view";
    public static final String EVENT_GO_VIP_FRAGMENT = "event_go_vip_fragment";
    public static final String EVENT_REMINDER = "event_reminder";
    public static final String EVENT_MENSTRUAL_PERIOD_SET = "event_menstrual_period_set";

    //缓存的一些key
    public static final String WATCH_FACE_PAPER_TEMP = "watch_face_paper_temp";//当前选好正在同步到手表的表盘

    /**
     * The value is upper case, unlike most keys here. String keys are case-sensitive, so
     * "device_info" would name a different entry.
     */
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String EVENT_WATCH_FACE_UPDATE = "event_watch_face_update";

    public static final String KEY_IS_LOGIN = "key_is_login";
    public static final String KEY_LOGIN_INFO = "key_login_info";
    public static final String KEY_NAVI_TIME = "key_navi_time";
    public static final String KEY_LIMIT_TIME = "key_limit_time";
    public static final String KEY_MASGPT_TIME = "key_masgpt_time";
    public static final String KEY_LIMIT_LIST = "key_limit_list";
    public static final String POWER_SAVING = "power_saving";
    public static final String SPORT_LEVEL_LIST = "sport_level_list";
    public static final String KEY_SF_OTA_INFO = "key_sf_ota_info";
    public static final String KEY_USER_HEAD_PATH = "key_user_head_path";
    public static final String KEY_SELF_START = "key_self_start";
    public static final String KEY_CUSTOM_ID_PIC = "key_custom_id_pic";
    public static final String KEY_UPDATE_INFO = "key_update_info";
    public static final String KEY_DATA_STORAGE_TYPE = "key_data_storage_type";
    /**
     * This value is also upper case, so it must be written exactly as it appears here to reach the
     * same stored entry.
     */
    public static final String KEY_7_DAYS_WEATHER = "KEY_7_DAYS_WEATHER";
    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_CLEAR_NOTIFY_PACKAGE = "key_clear_notify_package";
    /**
     * 上次查询过的沟通纪录的联系人MD5
     */
    public static final String KEY_CONTACT_MD5 = "key_contact_md5";
    public static final String KEY_NFC_CARD_LIST = "key_nfc_card_list";
    public static final String CUSTOMIZE_WATCH_FACE_SETTING = "customize_watch_face_setting";//个性表盘的界面设置
    public static final String WATCH_FACE_SETTING = "watch_face_setting";//表盘设置
    public static final String DEVICE_SETTING_INFO = "device_setting_info";//设备原设置信息
    public static final String SET_SETTING_STATES = "set_setting_states";

    public static final String LAST_BLOOD_OXYGEN = "last_blood_oxygen";
    public static final String LAST_HEART_RATE = "last_heart_rate";
    public static final String LAST_BLOOD_PRESSURE = "last_blood_pressure";
    public static final String LAST_GLUCOSE_DATA = "last_glucose_data";
    public static final String LAST_SLEEP_DATA = "last_sleep_data";
    public static final String LAST_MASGPT_QUESTION = "last_masgpt_question";
    public static final String LAST_MASGPT_ANSWEA = "last_masgpt_answer";

    /**
     * Holds the same string as KEY_UPDATE_INFO, so both names read and write one and the same
     * stored entry.
     */
    public static final String UPDATE_INFO = "key_update_info";
    public static final String KEY_CHECK_UPDATE_DATE = "key_check_update_date";
    public static final String KEY_CHECK_OTA_UPDATE_DATE = "key_check_ota_update_date";
    public static final String KEY_PREVIEW_DIAL_CACHE = "key_preview_dial_cache";
    public static final String KEY_LANGUAGE_AUTO = "key_language_auto";
    public static final String KEY_UNIT_AUTO = "key_unit_auto";

    public static final String STEP_TARGET = "step_target";

    public static final String SHAREDPREFERENCES_KEY_CALL_REMINDER = "key_call_reminder";
    public static final String SHAREDPREFERENCES_KEY_SHOW_INCOMING_CALL_INFO = "key_show_incoming_call_info";
    public static final String SHAREDPREFERENCES_KEY_SHOW_SMS_INFO = "key_show_sms_info";
    public static final String SHAREDPREFERENCES_KEY_BT_MAC = "key_bt_mac";
    /**
     * Computed once, when Constants is first initialised, by calling getFilesDir() on
     * MyApp.getApplication(). The application object must already exist at that moment, and the
     * resulting path stays fixed for the rest of the process.
     */
    public static final String CONTACT_FILE_PATH = MyApp.getApplication().getFilesDir() + File.separator + "contact/contact.bin";
    public static final String KEY_SELECT_CONTACT = "key_select_contact";
    public static final String KEY_LAST_AI_TASK_ID_IMG = "key_last_ai_task_id_img";
    public static final String KEY_LAST_AI_TASK_ID_TEXT = "key_last_ai_task_id_text";
    public static final String KEY_LAST_LOGIN_TIME = "key_last_login_time";
    public static final String KEY_LAST_WEATHER = "key_last_weather";

    /**
     * WelcomeActivity reads this through SpUtils with a default of true and writes false once the
     * user agrees. As a result, the consent dialog appears only until it is first accepted.
     */
    public static final String PRIVACY_SHOW = "key_privacy_show";

    public static final String HOME_CARD_ORDER = "home_card_order";   //首页卡片顺序
    public static final String NOTIFICATION_APP_LIST = "notification_app_list";
    public static final String WATCH_FACE_PAPER = "watch_face_paper";
    public static final String SKIN_TYPE = "skin_type"; //皮肤主题



    public static final String ACTION_HOME_VIEW_UPDATE = "com.brirolor.maswear.home_view_update";
    public static final String ACTION_WATCH_FACE_UPDATE = "com.brirolor.maswear.watch_face_update";
    public static final String ACTION_DIAL_PUSH_SUCCESS = "com.brirolor.maswear.dial_push_success";

    public static final String LAST_STEP_SYNC = "last_step_sync"; //上次同步手环数据的时间
    public static final String KEY_UPLOAD_TIME_RECORD = "key_upload_time_record";
    public static final String KEY_LAST_BODY_INFO = "key_last_body_info"; //上次的身体数据



    public static final String EVENT_SIFLI_TYPE_SET_FINISH = "event_sifli_type_set_finish";
    public static final String EVENT_START_SIFLI_OTA = "event_start_sifli_ota";

    public static final String MASGPT_FIRST_USE = "masgpt_first_use";


    public static final String EVENT_BODY_INFO_UPDATE = "event_body_info_update";
    public static final String EVENT_BODY_GIRTH_INFO_UPDATE = "event_body_girth_info_update";
    public static final String EVENT_BODY_WEIGHT_INFO_UPDATE = "event_body_weight_info_update";

    public static final String EVENT_CLEAR_TODAY_DATA = "event_clear_today_data";

    public static final String EVENT_CHATGPT_START_RECORD = "event_chatGPT_start_record";
    public static final String EVENT_CHATGPT_FINISH_RECORD = "event_chatGPT_finish_record";
    public static final String EVENT_CHATGPT_RESTART_RECORD = "event_chatGPT_restart_record";
    public static final String EVENT_CHATGPT_TODO_DEL = "event_chatgpt_todo_del";

    /**
     * Unlike the constants around it, this flag is not final. It starts as true, and any code can
     * change it for the whole process.
     */
    public static boolean isKApp = true;


    public static final String MAS_FEIYADA = "P12";


    /**
     * Delegates to getQueryMap with a fixed app id. Each call returns a fresh map holding that id,
     * the current language and a newly fetched nonce.
     */
    public static Map<String, String> getPubQueryMap() {
        return getQueryMap("YOUR_APP_ID");
    }

    /**
     * Allocates a new mutable HashMap on every call with exactly three entries: appid from the
     * argument, lang and nonce. Because each caller gets its own map, extra parameters can be
     * added without touching other requests. A null appId is stored as is, since HashMap accepts
     * null values.
     */
    public static Map<String, String> getQueryMap(String appId) {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("appid", appId);
        resultMap.put("lang", PhoneDeviceUtil.getSystemLanguage());
        // Evaluated on every call, so keeping an old map would resend its earlier nonce.
        resultMap.put("nonce", StringUtils.getRandomNum());
        return resultMap;
    }

}
