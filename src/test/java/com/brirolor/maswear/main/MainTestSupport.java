/*
 * What the main screen's tests share: a new process's state (the BLE, settings and database
 * singletons cleared, a fresh database, the watch stand-in reset), a signed-in user, the main
 * screen as the app opens it, its tabs, binding the watch stand-in, the server stand-in, and waits
 * on the main looper.
 */
package com.brirolor.maswear.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.server.MasWearServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

final class MainTestSupport {
    static final String USER = "100123";
    /**
     * The build flavour flag as the first commit sets it (the K build); tests that need the other
     * flavour change it and finish() puts it back.
     */
    private static Boolean kApp;

    private MainTestSupport() {
    }

    /**
     * As a new process with a signed-in user and a watch in range that was never bound.
     */
    static void freshStart() throws Exception {
        if (kApp == null) {
            kApp = Constants.isKApp;
        }
        Constants.isKApp = kApp;
        AppTestSupport.freshStart();
        JsonObject login = new JsonObject();
        login.addProperty("uid", USER);
        login.addProperty("account", "guest" + USER);
        AppConfig.getInstance().setLoginInfo(new Gson().fromJson(login, UUIDLoginBean.class));
    }

    /**
     * Ends what a test left running: the watch link and any server.
     */
    static void finish(MasWearServer server) {
        if (kApp != null) {
            Constants.isKApp = kApp;
        }
        MBleManager.getInstance().disconnect();
        idle(100);
        if (server != null) {
            AppTestSupport.stopServer(server);
        }
    }

    /**
     * The server stand-in on a free port, with the app pointed at it.
     */
    static MasWearServer startServer() throws Exception {
        return AppTestSupport.startServer();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, its clock moving on with real time, until condition holds (network
     * answers come from other threads).
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * The main screen, opened as the login and welcome screens open it.
     */
    static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(600);
        return controller;
    }

    static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /**
     * Connects and binds the watch stand-in as the scan list does, and saves it as bound.
     */
    static void bindWatch() {
        AppTestSupport.bindWatch();
        assertNotNull(AppConfig.getInstance().getDeviceFun());
    }
}
