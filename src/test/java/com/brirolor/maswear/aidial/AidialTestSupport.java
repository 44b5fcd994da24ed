/*
 * What the dial and AI painting tests share: the server stand-in on a free local port (painting
 * tasks announcing one second), a guest account logged in as the app does it, the watch stand-in
 * connected and bound, and helpers that let the main looper and real time run together (the
 * screens poll the server after the waiting time it announces), find started screens, hand a
 * picture back as the phone's gallery picker or UCrop would, and find views by text.
 */
package com.brirolor.maswear.aidial;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.TextToImgBean;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.brirolor.server.MasWearServer;
import com.brirolor.watch.WatchStandIn;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import com.ys.module.utils.ActivityCollectorUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import io.reactivex.Observable;

class AidialTestSupport {
    MasWearServer server;
    UUIDLoginBean login;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    void start() throws Exception {
        // A new process: no screens of earlier tests on the bus or in the screen list.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field screens = ActivityCollectorUtils.class.getDeclaredField("activities");
        screens.setAccessible(true);
        ((List<?>) screens.get(null)).clear();
        AppTestSupport.resetSingletons();
        server = new MasWearServer(null);
        server.getState().aiDial.waitSeconds = 1;
        AppTestSupport.startServer(server);

        // A guest, as the login screen's "skip" makes one.
        login = await(RequestUtils.getUUIDLoginRequest());
        AppConfig.getInstance().setLoginInfo(login);
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setNickname("Ann");
        SpUtils.saveJsonData("key_user_info", userInfo);

        // The watch, found, connected and bound as the device tab does it.
        WatchStandIn.getInstance().reset();
        MBleManager.getInstance().connect(WatchStandIn.ADDRESS);
        idle(2000);
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(WatchStandIn.ADDRESS, WatchStandIn.NAME, true));
        // The watch's custom dial as it is before any change: white time at 20, 20, date above, steps below.
        CustomizeWatchFaceBean dial = new CustomizeWatchFaceBean();
        dial.setColor(0xFFFF);
        dial.setTimeX(20);
        dial.setTimeY(20);
        dial.setAboveTime(1);
        dial.setBelowTime(4);
        SpUtils.saveJsonData("customize_watch_face_setting", dial);
    }

    /**
     * A finished text painting for a watch, made through the app's requests as the painting
     * screen makes it: the task is sent, and asked for again once its waiting time is over.
     */
    void paint(String prompt, String mac, String name) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", login.getAuthcode());
        map.put("prompt", prompt);
        map.put("resolution", "768:768");
        map.put("style", "000");
        map.put("device_mac", mac);
        map.put("device_name", name);
        map.put("sign", SignUtils.getSign(map, true));
        TextToImgBean task = await(NetWorkManager.getRequest().postTextToImgTencent(map));
        idle(Integer.parseInt(task.getWaiting().replace("s", "")) * 1000L + 100);
        Map<String, String> ask = Constants.getPubQueryMap();
        ask.put("authcode", login.getAuthcode());
        ask.put("task_id", task.getTask_id());
        ask.put("device_mac", mac);
        ask.put("device_name", name);
        ask.put("sign", SignUtils.getSign(ask, true));
        TextToImgBean done = await(NetWorkManager.getRequest().getTextToImgTencent(ask));
        assertNotNull(done.getImage());
    }

    /**
     * Opens a screen (created, started, resumed and shown); stop destroys it.
     */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    void stop() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        MBleManager.getInstance().disconnect();
        idle(200);
        AppTestSupport.stopServer(server);
    }

    /**
     * Lets looper time (handler delays) and real time (the server's clock) pass together.
     */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Observable<T> request) {
        Object result = answer(request);
        if (result instanceof Throwable) {
            throw new AssertionError((Throwable) result);
        }
        return (T) result;
    }

    /**
     * The bean onNext got, or the Throwable onError got.
     */
    static Object answer(Observable<?> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        NetWorkManager.toSubscribe(request, result::set, result::set);
        await("an answer", () -> result.get() != null);
        return result.get();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next screen started for a result by activity.
     */
    static ShadowActivity.IntentForResult awaitStartedForResult(Activity activity, Class<?> screen) {
        return awaitStartedForResult(activity, screen.getName());
    }

    /**
     * The next screen started for a result by activity whose class name starts with name.
     */
    static ShadowActivity.IntentForResult awaitStartedForResult(Activity activity, String name) {
        AtomicReference<ShadowActivity.IntentForResult> found = new AtomicReference<>();
        await(name + " started", () -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            while (next != null && !next.intent.getComponent().getClassName().startsWith(name)) {
                next = shadowOf(activity).getNextStartedActivityForResult();
            }
            found.set(next);
            return next != null;
        });
        return found.get();
    }

    /**
     * Hands a picture back as the gallery picker does once its crop is done (the crop's file in
     * the chosen item's cut path).
     */
    static void pickFromGallery(Activity activity, File picture) {
        ShadowActivity.IntentForResult picker = awaitStartedForResult(activity, "com.luck.picture.lib.");
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setCutPath(picture.getAbsolutePath());
        media.setCut(true);
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    /**
     * Does what UCrop does for a started crop: reads the picture at its input address, keeps the
     * middle square at most 400 pixels wide and writes it to its output file.
     */
    static void cropLikeUCrop(Activity activity) throws IOException {
        ShadowActivity.IntentForResult crop = awaitStartedForResult(activity, com.yalantis.ucrop.UCropActivity.class);
        Uri input = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        BufferedImage source;
        try (InputStream in = new URL(input.toString()).openStream()) {
            source = ImageIO.read(in);
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        int outSide = Math.min(400, side);
        BufferedImage square = new BufferedImage(outSide, outSide, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = square.createGraphics();
        g.drawImage(source, 0, 0, outSide, outSide, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2,
                (source.getWidth() + side) / 2, (source.getHeight() + side) / 2, null);
        g.dispose();
        ImageIO.write(square, "png", new File(output.getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /**
     * A photo as the phone's gallery would have it (a plain gradient), of the given size.
     */
    static File photo(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(30, 90, 200), width, height, new Color(240, 200, 40)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The view of the page of type the navigation host (R.id.container) of activity shows.
     */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        AtomicReference<View> view = new AtomicReference<>();
        await(type.getSimpleName() + " shown", () -> {
            Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && !fragment.isHidden() && fragment.getView() != null) {
                    view.set(fragment.getView());
                }
            }
            return view.get() != null;
        });
        return view.get();
    }

    /**
     * The first visible view under root whose text is text.
     */
    static View viewWithText(View root, CharSequence text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, CharSequence text) {
        View view = viewWithText(root, text);
        assertNotNull("no view with text " + text, view);
        tap(view);
    }

    /**
     * A tap a moment after the last one (the screens' click handlers ignore a second tap that
     * comes before the main looper has run).
     */
    static void tap(View view) {
        idle(100);
        view.performClick();
    }
}
