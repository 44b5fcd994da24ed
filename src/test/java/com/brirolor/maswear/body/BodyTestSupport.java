/*
 * What the body and menstrual tests share: the server stand-in on a free local port, a fresh
 * database and app settings as a new process would have them, a guest login the app's requests
 * are made as, waiting for answers while the main looper runs, and typing into the app's input
 * dialog (EditDialogUtils: one EditText, confirm labelled OK).
 */
package com.brirolor.maswear.body;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.server.MasWearServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

public class BodyTestSupport {
    public MasWearServer server;
    public UUIDLoginBean login;

    /**
     * Server up, empty database and settings, signed in as a new guest.
     */
    public void start() throws Exception {
        // ButterKnife turns its click handling back on at the next turn of the main loop after a
        // click; a test that ended right after a click leaves it off for the next one.
        AppTestSupport.freeClickGuard();
        server = AppTestSupport.startServer();
        AppTestSupport.freshDatabase();
        AppTestSupport.clearStatic(AppConfig.class, "instance");
        login = (UUIDLoginBean) await(RequestUtils.getUUIDLoginRequest());
        SpUtils.saveJsonData(Constants.KEY_LOGIN_INFO, login);
        AppConfig.getInstance().setLoginInfo(login);
    }

    public void stop() {
        AppTestSupport.stopServer(server);
    }

    /**
     * The bean onNext got, or the Throwable onError got.
     */
    public static <T> Object await(Observable<T> request) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        NetWorkManager.toSubscribe(request, result::set, result::set);
        waitFor("an answer", () -> result.get() != null);
        return result.get();
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Signs a request map as the app does for the signed-in user.
     */
    public static Map<String, String> signed(Map<String, String> map) {
        map.put("sign", SignUtils.getSign(map, true));
        return map;
    }

    /**
     * Types text into the input dialog that is showing and presses its confirm button.
     */
    public static void typeIntoDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        EditText edit = find(root, EditText.class, null);
        assertNotNull(edit);
        edit.setText(text);
        TextView ok = find(root, TextView.class, RuntimeEnvironment.getApplication().getString(android.R.string.ok));
        assertNotNull(ok);
        ok.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && !(view instanceof EditText && type == TextView.class)
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
