/*
 * Runs the start's script of user steps on the app booted by Robolectric: the Application from the
 * manifest and its content providers, then the LAUNCHER activity. Activities that the app starts are created in turn, and
 * finished ones are destroyed, their results handed back to the one that asked. Steps, one a line
 * ('#' starts a comment):
 *   tap ID_OR_TEXT        click the view with that id name, else the one showing that text
 *   type ID TEXT          put TEXT into the edit view with that id name
 *   back                  the back key, to the top dialog or activity
 *   wait MS               idle the main looper MS ms of clock, letting background work finish
 *   open CLASS [--es|--ei|--el|--ez KEY VALUE]...   start an activity as `am start` would
 *   shot NAME             write target/shots/NAME.png of the screen
 *   grant PERMISSION...   grant runtime permissions, as the user would in the system settings
 *   gps LAT LNG           the phone's GPS reports this position now
 *   pull ID               pull that refresh layout down until it refreshes
 *   hold ID MS            press that view, keep the finger down MS ms of clock, then lift it
 * Services the app starts are created and given the command; one that stops is destroyed. A service
 * that can be bound hands its binder to whoever binds it and is created when the first bind comes.
 * After each step it prints the foreground activity and the texts on screen.
 */
package com.brirolor.maswear.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirolor.maswear.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScript {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity started for a result: the activity that asked, and its request intent. */
    private final Map<Activity, Object[]> askedBy = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ServiceController<? extends Service>> bindable = new ArrayList<>();
    private int bound;
    private Application app;
    private CharSequence lastToast;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.installProviders();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setComponent(new ComponentName(app, app.getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name));
        offerBinders();
        launch(launch, null);
        settle();
        System.out.println("> (start)");
        print();
        String script = System.getProperty("script");
        for (String raw : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            step(line);
            settle();
            print();
        }
    }

    private void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap":
                tap(line.substring(4).trim());
                break;
            case "type":
                View edit = findById(parts[1]);
                if (!(edit instanceof EditText)) {
                    throw new IllegalStateException("no edit view " + parts[1]);
                }
                ((EditText) edit).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                back();
                break;
            case "wait":
                waitFor(Long.parseLong(parts[1]));
                break;
            case "open":
                open(line.substring(5).trim().split("\\s+"));
                break;
            case "shot":
                shot(parts[1]);
                break;
            case "pull":
                SwipeRefreshLayout layout = (SwipeRefreshLayout) findById(parts[1]);
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                layout.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
                break;
            case "hold":
                hold(parts[1], Long.parseLong(parts[2]));
                break;
            case "gps":
                String[] fix = line.split("\\s+");
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(fix[1]));
                location.setLongitude(Double.parseDouble(fix[2]));
                location.setAccuracy(5f);
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
                break;
            case "grant":
                for (String permission : line.substring(6).trim().split("\\s+")) {
                    shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    private void tap(String target) {
        View view = findById(target);
        if (view == null) {
            view = findByText(target);
        }
        if (view == null) {
            throw new IllegalStateException("nothing to tap: " + target);
        }
        View clickable = view;
        while (clickable != null && !clickable.isClickable()) {
            clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
        }
        (clickable != null ? clickable : view).performClick();
    }

    /** A finger down on the middle of the view, held there, then lifted. */
    private void hold(String target, long holdMs) throws InterruptedException {
        View view = findById(target);
        if (view == null) {
            view = findByText(target);
        }
        if (view == null) {
            throw new IllegalStateException("nothing to hold: " + target);
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        waitFor(holdMs);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private void back() {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        Activity activity = top();
        if (activity != null && top == activity.getWindow().getDecorView()) {
            activity.onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    private void open(String[] words) {
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), words[0]));
        for (int i = 1; i + 2 < words.length; i += 3) {
            String key = words[i + 1];
            String value = words[i + 2];
            switch (words[i]) {
                case "--ei":
                    intent.putExtra(key, Integer.parseInt(value));
                    break;
                case "--el":
                    intent.putExtra(key, Long.parseLong(value));
                    break;
                case "--ez":
                    intent.putExtra(key, Boolean.parseBoolean(value));
                    break;
                default:
                    intent.putExtra(key, value);
            }
        }
        launch(intent, null);
    }

    private void waitFor(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
            Thread.sleep(10);
            settle();
        }
    }

    /** Creates activities the app started and destroys finished ones until nothing changes. */
    private void settle() {
        for (boolean changed = true; changed; ) {
            if (shadowOf(app).getBoundServiceConnections().size() > bound) {
                bound = shadowOf(app).getBoundServiceConnections().size();
                for (ServiceController<? extends Service> controller : bindable) {
                    services.computeIfAbsent(controller.get().getClass().getName(), name -> controller.create());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                startService(next);
                changed = true;
            }
            while ((next = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> stopped = services.remove(next.getComponent().getClassName());
                if (stopped != null) {
                    stopped.destroy();
                }
            }
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                    changed = true;
                }
            }
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(next, top());
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    finish(stack.remove(i), i == stack.size());
                    changed = true;
                }
            }
        }
    }

    /** Each declared service whose onBind gives a binder is bound to that binder when asked. */
    private void offerBinders() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
            try {
                ComponentName name = new ComponentName(app.getPackageName(), service.name);
                ServiceController<? extends Service> controller = Robolectric.buildService(
                        Class.forName(service.name).asSubclass(Service.class), new Intent().setComponent(name));
                IBinder binder = controller.get().onBind(controller.getIntent());
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
                    bindable.add(controller);
                }
            } catch (Throwable notBindable) {
                // Not in the build, or its onBind needs onCreate first: only started, never bound.
            }
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                System.out.println("(not started, no such service in the build: " + name + ")");
                return;
            }
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, 1);
    }

    private void launch(Intent intent, Activity caller) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("(not started, no such screen in the build: " + intent.getComponent().getClassName() + ")");
            return;
        }
        if (caller != null) {
            caller = stack.get(stack.size() - 1).pause().get();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (caller != null) {
            askedBy.put(controller.get(), new Object[]{caller, intent});
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() == caller) {
                    c.stop();
                }
            }
        }
        stack.add(controller);
    }

    private void finish(ActivityController<? extends Activity> controller, boolean wasTop) {
        Activity done = controller.get();
        if (!done.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        Object[] asked = askedBy.remove(done);
        if (asked != null) {
            try {
                shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                // Started without asking for a result.
            }
        }
        if (wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        // The windows of the activities under the foreground one are hidden by it.
        for (int i = 0; i < stack.size() - 1; i++) {
            roots.remove(stack.get(i).get().getWindow().getDecorView());
        }
        return roots;
    }

    private View findById(String name) {
        String pkg = name.startsWith("android:") ? "android" : app.getPackageName();
        int id = app.getResources().getIdentifier(name.replace("android:", ""), "id", pkg);
        if (id == 0) {
            return null;
        }
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), v -> v.getId() == id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View findByText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), v -> v instanceof TextView
                    && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text));
            if (found == null) {
                found = find(roots.get(i), v -> v instanceof TextView
                        && ((TextView) v).getText().toString().toLowerCase().contains(text.toLowerCase()));
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private interface Match {
        boolean test(View view);
    }

    private View find(View view, Match match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            if (text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (!text.isEmpty()) {
                out.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private void print() {
        Activity top = top();
        System.out.println("  activity: " + (top == null ? "(none)" : top.getClass().getName()));
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts(root, texts);
        }
        System.out.println("  texts: " + String.join(" | ", texts));
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  toast: " + toast);
            lastToast = toast;
        }
    }

    private void shot(String name) throws Exception {
        List<View> roots = roots();
        View base = top() != null ? top().getWindow().getDecorView() : roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        base.draw(canvas);
        for (View root : roots) {
            if (root == base) {
                continue;
            }
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((base.getWidth() - root.getWidth()) / 2f, (base.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/shots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  shot: " + file.getPath());
    }
}
