/*
 * What the device settings tests share: a new process's state (the BLE, settings and database
 * singletons cleared, the watch stand-in reset) with a signed-in user and the watch stand-in
 * connected and bound, opening screens and the screens they start, and working the pickers,
 * dialogs and title bar buttons as a user does.
 */
package com.brirolor.maswear.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

final class SettingsTestSupport {
    static final String USER = "100456";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private SettingsTestSupport() {
    }

    /**
     * As a new process with a signed-in user, then the watch stand-in connected and bound as the
     * scan list does it; the watch has told its functions and settings.
     */
    static void freshStartWithWatch() throws Exception {
        AppTestSupport.freshStart();
        JsonObject login = new JsonObject();
        login.addProperty("uid", USER);
        AppConfig.getInstance().setLoginInfo(new Gson().fromJson(login, UUIDLoginBean.class));
        AppTestSupport.bindWatch();
        assertNotNull(AppConfig.getInstance().getDeviceSettingInfo().getSedentaryRemindBean());
    }

    /**
     * Closes every screen a test opened and drops the watch link.
     */
    static void finish() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        MBleManager.getInstance().disconnect();
        idle(100);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle(1000);
        return controller.get();
    }

    /**
     * Opens the screen from started asked for with startActivityForResult, checking its class.
     */
    static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return open(type, started.intent);
    }

    /**
     * Hands the result a finished screen set back to the screen that started it.
     */
    static void returnResult(Activity from, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        ShadowActivity done = shadowOf(finished);
        shadowOf(from).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        idle(1000);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    /**
     * A touch on a box whose listener only acts while the box is pressed.
     */
    static void press(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle(1000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The title bar's right-hand button (confirm or save).
     */
    static void clickTitleButton(Activity activity) {
        ViewGroup rightRow = (ViewGroup) ((TitleBar) activity.findViewById(R.id.tb_title)).getRightImg().getParent();
        for (int i = rightRow.getChildCount() - 1; i >= 0; i--) {
            View child = rightRow.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && child.hasOnClickListeners()
                    && ((TextView) child).getText().length() > 0) {
                child.performClick();
                idle(1000);
                return;
            }
        }
        throw new AssertionError("no title bar button");
    }

    /**
     * Turns the open picker's wheels to the given positions and confirms.
     */
    static void pick(int... positions) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        findPickers((ViewGroup) picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
    }

    private static void findPickers(ViewGroup group, List<NumberPicker> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                out.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                findPickers((ViewGroup) child, out);
            }
        }
    }

    /**
     * The first view of a type inside a view, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
