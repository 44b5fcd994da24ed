/*
 * What the history tests share: a fresh database and settings per test (the factory's,
 * DaoManager's and AppConfig's singletons cleared, as in a new process), a signed-in user with a bound watch, the storage type
 * and the watch's functions, dates relative to today, and view lookups.
 */
package com.brirolor.maswear.history;

import android.app.Activity;
import android.widget.TextView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.event.DeviceFunEvent;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.util.Calendar;

final class HistoryTestSupport {
    static final String USER = "100777";
    static final String MAC = "C0:FF:EE:00:00:01";

    private HistoryTestSupport() {
    }

    static void freshDatabase() throws Exception {
        AppTestSupport.clearStatic(AppConfig.class, "instance");
        AppTestSupport.freshDatabase();
    }

    /**
     * Signs in as uid with authcode, binds the test watch and picks the storage type (1 local, 2
     * network); the watch reports every health function (hrFun 4) and the given feature flags.
     */
    static void setUp(String uid, String authcode, int storageType, int funFlags) {
        JsonObject login = new JsonObject();
        login.addProperty("uid", uid);
        login.addProperty("authcode", authcode);
        AppConfig.getInstance().setLoginInfo(new Gson().fromJson(login, UUIDLoginBean.class));
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(MAC, "Test watch", true));
        AppConfig.getInstance().setDataStorageType(storageType);
        AppConfig.getInstance().setDeviceFun(new DeviceFunEvent(4, 0, 0, 0, 1, funFlags));
    }

    /**
     * Today moved by days, as "yyyy-MM-dd".
     */
    static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateUtil.yyyy_MM_dd.format(calendar.getTime());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
