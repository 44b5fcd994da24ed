/*
 * The application object. getApplication hands the running instance to code without a Context
 * (settings, constants, adapters). onCreate opens the database, loads the sensitive-word list and the saved power
 * saving switch. configurationInit, run by the launch screen once the privacy terms are accepted,
 * creates the error-log client, which is null until then; updateUid recreates it for the signed-in
 * user, so later log entries carry that uid. isMT tells that this build uses the MT screens.
 */
package com.brirolor.maswear;

import android.app.Application;
import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.brirolor.database.manager.DaoManager;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SensitiveUtils;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    private static MyApp instance;

    private LogProducerClient logProducerClient;
    /**
     * Mirrors the power_saving setting; PowerSavingActivity changes both together.
     */
    private boolean powerSavingOn;

    public static MyApp getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DaoManager.getInstance().init(this);
        powerSavingOn = (boolean) SpUtils.getData(Constants.POWER_SAVING, false);
        SensitiveUtils.getSensitive(this);
    }

    /**
     * Set-up that waits for the user's consent to the privacy terms: the error-log client for the
     * stored login's uid.
     */
    public void configurationInit() {
        updateUid(AppConfig.getInstance().getLoginInfo().getUid());
    }

    /**
     * Called with each new login; the log client is rebuilt so its entries name this uid.
     */
    public void updateUid(String uid) {
        if (logProducerClient != null) {
            logProducerClient.destroyLogProducer();
        }
        logProducerClient = new LogProducerClient(uid == null ? "guest" : uid);
    }

    public LogProducerClient getLogProducerClient() {
        return logProducerClient;
    }

    public boolean isMT() {
        return true;
    }

    public void setPowerSavingOn(boolean powerSavingOn) {
        this.powerSavingOn = powerSavingOn;
        Log.i(TAG, "power saving " + (powerSavingOn ? "on" : "off"));
    }
}
