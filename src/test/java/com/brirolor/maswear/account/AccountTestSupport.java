/*
 * What the account tests share: a new process's state (the BLE, settings and database singletons
 * cleared, a fresh database, the watch stand-in reset), the server stand-in on a free port with a
 * guest signed in on it, the watch stand-in connected and bound, opening screens from the intents
 * that started them, and waiting on the main looper for answers from other threads.
 */
package com.brirolor.maswear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.server.MasWearServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

final class AccountTestSupport {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AccountTestSupport() {
    }

    /**
     * As a new process: nobody signed in, no watch bound.
     */
    static void freshStart() throws Exception {
        AppTestSupport.freshStart();
    }

    /**
     * The server stand-in on a free port, with the app pointed at it.
     */
    static MasWearServer startServer() throws Exception {
        return AppTestSupport.startServer();
    }

    /**
     * Closes the screens a test opened, drops the watch link and stops the server.
     */
    static void finish(MasWearServer server) {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        MBleManager.getInstance().disconnect();
        idle(100);
        if (server != null) {
            AppTestSupport.stopServer(server);
        }
    }

    /**
     * A new guest account made on the server, not signed in.
     */
    static UUIDLoginBean newGuest() {
        return (UUIDLoginBean) request(RequestUtils.getUUIDLoginRequest());
    }

    /**
     * A new guest account, signed in as the guest login screen does it.
     */
    static UUIDLoginBean signInGuest() {
        UUIDLoginBean guest = newGuest();
        AppConfig.getInstance().setLoginInfo(guest);
        return guest;
    }

    /**
     * Connects and binds the watch stand-in as the scan list does, and saves it as bound.
     */
    static void bindWatch() {
        AppTestSupport.bindWatch();
        assertNotNull(AppConfig.getInstance().getDeviceFun());
    }

    static Object request(Observable<?> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        NetWorkManager.toSubscribe(observable.map(o -> (Object) o), result::set, result::set);
        await("an answer", () -> result.get() != null);
        return result.get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, its clock moving on with real time, until condition holds.
     */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return openController(type, intent).get();
    }

    /**
     * Opens a screen and keeps its controller, for a test that leaves it and comes back.
     */
    static <T extends Activity> ActivityController<T> openController(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle(100);
        return controller;
    }

    /**
     * The next screen started, which must be of the class given.
     */
    static Intent awaitStarted(Class<?> type) {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(type.getSimpleName(), () -> {
            started.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(type.getName(), started.get().getComponent().getClassName());
        return started.get();
    }

    static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first view showing this text inside root (dialog buttons, popup rows), or null. QMUI's
     * dialog titles end with a zero-width space, which is not compared.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().replace("\u200B", ""))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view of a type inside root, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
