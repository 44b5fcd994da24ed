/*
 * Runs the start's script of user steps on the app booted by Robolectric: the Application from the
 * manifest and its content providers, then the LAUNCHER activity. Activities that the app starts
 * are created in turn, and finished ones are destroyed, their results handed back to the one that
 * asked. Steps, one a line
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
 *   pick ID VALUE         turn that wheel, picker or ruler (or the Nth one on the top window) to VALUE
 *   gallery FILE          put a copy of that image file into the phone's gallery
 *   contact NAME NUMBER   add a contact to the phone
 *   scan TEXT             the QR camera on screen decodes TEXT
 *   shutter               the watch's wearer presses its camera shutter
 * Services the app starts are created and given the command; one that stops is destroyed. A service
 * that can be bound hands its binder to whoever binds it and is created when the first bind comes.
 * After each step it prints the foreground activity and the texts on screen, and each toast shown.
 * An intent that names no screen of the app is printed, not started; a runtime permission that was
 * not granted beforehand is denied, as by a user tapping Deny. The phone's geocoder names the place
 * of a position by its coordinates; its camera takes a plain grey picture; its storage has room.
 */
package com.brirolor.maswear.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.view.CalendarView;
import com.brirolor.maswear.view.GluRulerWheel;
import com.brirolor.maswear.view.PlanPickerView;
import com.brirolor.maswear.view.ScanCodeView;
import com.brirolor.watch.WatchStandIn;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import yanzhikai.ruler.BooheeRuler;

/**
 * JUnit runs this class under Robolectric. The qualifiers fix a 360 by 640 dp screen at xhdpi,
 * which is twice the density, so 720 by 1280 pixels. The two shadows replace Geocoder and Camera
 * for the whole run. NATIVE graphics makes the shot step's bitmaps hold real rendered pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartScript.PhoneGeocoder.class, StartScript.PhoneCamera.class})
public class StartScript {
    /** The phone's geocoder: a position's place is named by its rounded coordinates. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Returning true means app code that checks for a geocoder before using one goes on to
         * call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * maxResults is ignored: there is always exactly one address. For -33.8688, 151.2093 the
         * place is "33.87S 151.21E". Zero counts as N or E, because only negatives turn to S or W.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            // Locale.US keeps the decimal point a '.' whatever the default locale, so the place
            // text is the same on every machine.
            String place = String.format(Locale.US, "%.2f%s %.2f%s", Math.abs(latitude), latitude < 0 ? "S" : "N",
                    Math.abs(longitude), longitude < 0 ? "W" : "E");
            address.setLocality(place);
            address.setAddressLine(0, place);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /** The phone's back camera: every picture is a plain grey frame. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        /**
         * The Camera this shadow stands for, handed back to the jpeg callback as a real camera
         * passes itself.
         */
        @RealObject
        private Camera camera;

        /**
         * Runs synchronously on the caller's thread. The frame is encoded first, then the shutter
         * callback fires, then the jpeg callback gets the bytes. The raw callback is never called,
         * and either of the others may be null.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(out.toByteArray(), camera);
            }
        }
    }

    /**
     * The phone's media store and contacts: the images and contacts the script adds, answered from
     * an SQLite table each, so the apps' queries (selection, order, limit) work as on a phone.
     */
    public static class PhoneStore extends ContentProvider {
        /**
         * One in-memory database, shared by every PhoneStore instance: the media store and the
         * contacts registrations each get their own provider object but see the same rows. It is
         * built lazily by db().
         */
        private static SQLiteDatabase db;

        /**
         * Synchronized so that two first callers cannot each create a database and lose rows.
         * create(null) gives an in-memory database that lasts as long as the process. The files
         * table carries the media store column names, and the data table the contacts ones.
         */
        static synchronized SQLiteDatabase db() {
            if (db == null) {
                db = SQLiteDatabase.create(null);
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER,"
                        + " width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, _display_name TEXT,"
                        + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER,"
                        + " orientation INTEGER, relative_path TEXT, title TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id INTEGER,"
                        + " display_name TEXT, data1 TEXT, data2 INTEGER, mimetype TEXT, sort_key TEXT)");
            }
            return db;
        }

        /**
         * Only the media store authority maps to files; the contacts authority, and any other,
         * maps to data.
         */
        private static String table(Uri uri) {
            return MediaStore.AUTHORITY.equals(uri.getAuthority()) ? "files" : "data";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The Bundle form is what newer resolvers call. Selection, its arguments, the sort order
         * and the limit travel as keys. With a null bundle every key reads null, so all rows come
         * back in table order with no limit. The cancellation signal is not used.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            args = args == null ? Bundle.EMPTY : args;
            return db().query(table(uri), projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                    args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null,
                    args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
        }

        /**
         * The older form has no limit argument, so every matching row is returned.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor cursor = db().query("files", new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!cursor.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        /**
         * No MIME type is reported, so callers must read the mime_type column instead.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI given: the first image inserted under the
            // files URI ends in /1. A failed insert has the id -1, since SQLiteDatabase.insert
            // returns that on error.
            return ContentUris.withAppendedId(uri, db().insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Returns the number of rows removed; a null selection removes all rows of that table.
            return db().delete(table(uri), selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Returns the number of rows changed.
            return db().update(table(uri), values, selection, selectionArgs);
        }
    }

    // Every live activity in launch order; the last one is the foreground. Controllers are kept so
    // the script can drive each lifecycle step itself.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity started for a result: the activity that asked, and its request intent. */
    private final Map<Activity, Object[]> askedBy = new HashMap<>();
    // Running services keyed by class name, so a second start of the same class reuses its
    // instance, as Android does.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    // Services whose onBind gave a binder, built but not created, until settle sees the first
    // bind.
    private final List<ServiceController<? extends Service>> bindable = new ArrayList<>();
    // How many bound service connections settle has already seen; a larger count means a new bind
    // came.
    private int bound;
    private Application app;
    // How many of the app's shown toasts have been printed, so each one is printed once.
    private int toastsShown;

    @Test
    public void run() throws Exception {
        // The Application Robolectric built from the manifest, before this method runs.
        app = RuntimeEnvironment.getApplication();
        // The app's other build (Constants.isKApp, mutable as its comment says) when -DkApp=false.
        Constants.isKApp = !"false".equals(System.getProperty("kApp"));
        // A custom-dial watch in range when -DcustomDial=true.
        WatchStandIn.getInstance().setCustomDial("true".equals(System.getProperty("customDial")));
        AppTestSupport.installProviders();
        // The phone's storage: 4 GB, half of it free (Robolectric's own reports none).
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // Finds the package's LAUNCHER activity, taking the first match. A package with none makes
        // get(0) throw, which ends the run.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setComponent(new ComponentName(app, app.getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name));
        // Binders are offered before the launch, so a bindService call in the first activity's
        // onCreate already finds one.
        offerBinders();
        // Both authorities use the same provider class, and so the same static database.
        Robolectric.setupContentProvider(PhoneStore.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(PhoneStore.class, ContactsContract.AUTHORITY);
        // With GPS enabled, the gps step's simulated fixes reach listeners registered on that
        // provider.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A null caller: no activity is paused for it and no result is tied to it.
        launch(launch, null);
        // Brings up whatever the launcher activity started before the first printout.
        settle();
        System.out.println("> (start)");
        print();
        // A missing "script" property leaves this null, and Paths.get then throws, ending the run.
        String script = System.getProperty("script");
        // The whole script is read up front. A '#' only marks a comment at the start of a line;
        // after a step it is part of that step's text.
        for (String raw : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Each step is echoed, run, settled and printed. An exception in any step ends the
            // run, and Start reports it as a failure.
            System.out.println("> " + line);
            step(line);
            settle();
            print();
        }
    }

    private void step(String line) throws Exception {
        // The split makes at most 3 parts, so "type name Ann Lee" keeps "Ann Lee" whole as the
        // text. Steps whose arguments may hold spaces or run longer reparse the whole line.
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap":
                // Skips "tap " and trims, so "tap  Sign in" targets "Sign in"; the step needs an
                // argument.
                tap(line.substring(4).trim());
                break;
            case "type":
                // An unknown id name gives null, which fails the instanceof check below and is
                // reported.
                View edit = findById(parts[1]);
                if (!(edit instanceof EditText)) {
                    throw new IllegalStateException("no edit view " + parts[1]);
                }
                // Focus is set on the view and also in the activity's shadow, so code asking the
                // activity for its focused view gets this edit.
                edit.requestFocus();
                // Robolectric keeps the activity's focused view apart from the window's.
                shadowOf(top()).setCurrentFocus(edit);
                ((EditText) edit).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "pick":
                // parts[2] is the rest of the line, so VALUE may hold spaces, such as "pick 2 7
                // am".
                pick(parts[1], parts[2]);
                break;
            case "gallery":
                // A relative path is taken from the working directory.
                gallery(new File(parts[1]));
                break;
            case "contact":
                // The last word is the number and the words before it, joined by single spaces,
                // are the name: "contact Ann Lee 5551234" gives "Ann Lee" and "5551234". With one
                // word the name is empty.
                String[] words = line.substring(8).trim().split("\\s+");
                ContentValues contact = new ContentValues();
                contact.put("display_name", String.join(" ", Arrays.copyOf(words, words.length - 1)));
                contact.put("data1", words[words.length - 1]);
                // The phone mimetype marks the row as a phone number, so queries that filter on it
                // find the contact.
                contact.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
                break;
            case "scan":
                // The top window is searched first, so a camera in a dialog wins over one beneath
                // it.
                ScanCodeView camera = (ScanCodeView) findFirst(v -> v instanceof ScanCodeView);
                if (camera == null) {
                    throw new IllegalStateException("no QR camera on screen");
                }
                // The text after "scan " is handed to the view as if its camera had decoded it.
                camera.onDecoded(line.substring(5).trim());
                break;
            case "shutter":
                // False means the watch did not take the press; the step still succeeds.
                if (!WatchStandIn.getInstance().pressShutter()) {
                    System.out.println("(the watch is not in photo mode: the press goes nowhere)");
                }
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
                // The layout is cast without a check, so an unknown id or another view type fails
                // here.
                SwipeRefreshLayout layout = (SwipeRefreshLayout) findById(parts[1]);
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                // setRefreshing(true) from code shows the spinner without telling the listener.
                // The private mListener is therefore fetched by reflection and called directly, as
                // a finger pull would.
                layout.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
                break;
            case "hold":
                hold(parts[1], Long.parseLong(parts[2]));
                break;
            case "gps":
                // Reparses the whole line: fix[1] is the latitude and fix[2] the longitude.
                String[] fix = line.split("\\s+");
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(fix[1]));
                location.setLongitude(Double.parseDouble(fix[2]));
                // A 5 m accuracy. The elapsed realtime comes from Robolectric's clock, so code
                // that judges a fix's age by elapsed time sees it as just taken.
                location.setAccuracy(5f);
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
                break;
            case "grant":
                // A bare name gets the framework prefix and a name with a dot is used as written:
                // "grant CAMERA com.x.Y" grants android.permission.CAMERA and com.x.Y.
                for (String permission : line.substring(6).trim().split("\\s+")) {
                    shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
                }
                break;
            default:
                // An unknown verb ends the run rather than being skipped.
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    private void tap(String target) {
        // An id name is tried first and text only when no view has that id, so a word that is also
        // an id name always means the id.
        View view = findById(target);
        if (view == null) {
            view = findByText(target);
        }
        if (view == null) {
            throw new IllegalStateException("nothing to tap: " + target);
        }
        // Text often sits in a child of the clickable row, so the nearest clickable ancestor takes
        // the click. If none is clickable, the found view's performClick still runs any click
        // listener it has.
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
        // The point is in window coordinates and is sent to the root, so the touch is routed down
        // the hierarchy as a real finger's would be.
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // waitFor advances the looper clock, so delayed long-press callbacks posted at the down
        // event run while the finger is held.
        waitFor(holdMs);
        // The up event keeps the down time, so the views treat both events as one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private void back() {
        // The last shown window counts as the top. With no windows at all, get throws.
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        Activity activity = top();
        // The foreground activity's own window takes onBackPressed directly. A dialog or popup
        // above it gets a key down and key up instead.
        if (activity != null && top == activity.getWindow().getDecorView()) {
            activity.onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    private void open(String[] words) {
        // The class name must be fully qualified; only the package is taken from the app.
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), words[0]));
        // Flags are read in triples of flag, key and value. An incomplete triple at the end is
        // dropped: "--ei count" alone adds nothing.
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
                    // Anything other than "true", in any case, parses as false.
                    intent.putExtra(key, Boolean.parseBoolean(value));
                    break;
                // --es and any unknown flag both give a string extra.
                default:
                    intent.putExtra(key, value);
            }
        }
        // Started with no caller, like the launcher: the foreground activity is not paused, and no
        // result comes back.
        launch(intent, null);
    }

    private void waitFor(long ms) throws InterruptedException {
        // Time passes in 50 ms slices, so 120 ms runs as 50, 50 and 20. After each slice there is
        // a real 10 ms pause for background threads, and a settle. Zero or a negative value does
        // nothing.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
            Thread.sleep(10);
            settle();
        }
    }

    /** Creates activities the app started and destroys finished ones until nothing changes. */
    private void settle() {
        // Each pass can start more work, because a new activity's onCreate may start a service or
        // another activity. Passes repeat until one changes nothing.
        for (boolean changed = true; changed; ) {
            // On any new bind, each bindable service not yet running is created; computeIfAbsent
            // leaves one already running alone.
            if (shadowOf(app).getBoundServiceConnections().size() > bound) {
                bound = shadowOf(app).getBoundServiceConnections().size();
                for (ServiceController<? extends Service> controller : bindable) {
                    services.computeIfAbsent(controller.get().getClass().getName(), name -> controller.create());
                }
            }
            // Runs every main-thread task due at the current clock, without advancing it.
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next;
            // Each start intent is delivered in order; a service started twice gets two commands
            // on one instance.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                startService(next);
                changed = true;
            }
            // A stop of a service that is not running is ignored. Stops do not mark a change,
            // because destroying one starts nothing new.
            while ((next = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> stopped = services.remove(next.getComponent().getClassName());
                if (stopped != null) {
                    stopped.destroy();
                }
            }
            // The keys are copied because the loop removes from the map; a service that called
            // stopSelf is destroyed here.
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                    changed = true;
                }
            }
            // Each started activity is launched with the current top as its caller. Started ones
            // then chain, each the caller of the next.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(next, top());
                changed = true;
            }
            // Walks from the top down so that removing an entry leaves the lower indexes valid. i
            // equals the new size only when the removed entry was the last: with 3 entries,
            // removing index 2 leaves size 2.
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
        // Each declared service is built but not created, and onBind is called on that fresh
        // instance. A non-null binder is registered, so bindService hands it out, and the
        // controller waits in bindable until settle creates it.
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

    // An already running service is reused. Otherwise one is built and created first; its onCreate
    // runs once, before the first command.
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
        // Every command is delivered with flags 0 and start id 1.
        controller.withIntent(intent).startCommand(0, 1);
    }

    private void launch(Intent intent, Activity caller) {
        // Intercepted only when an activity asked. Each result is the permission's current state:
        // granted before is PERMISSION_GRANTED, anything else is PERMISSION_DENIED. The printed
        // list names all the permissions asked, the granted ones included.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            // The user taps Deny: what was granted before stays granted, the rest is denied.
            ShadowActivity.PermissionsRequest asked = shadowOf(caller).getLastRequestedPermission();
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(asked.requestedPermissions[i]);
            }
            System.out.println("(permission asked, denied: " + String.join(" ", asked.requestedPermissions) + ")");
            caller.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            return;
        }
        // An implicit intent is kept only if it resolves to an activity of this package; otherwise
        // it is printed and dropped.
        if (intent.getComponent() == null) {
            ResolveInfo own = app.getPackageManager().resolveActivity(intent, 0);
            if (own == null || !app.getPackageName().equals(own.activityInfo.packageName)) {
                System.out.println("(not started, no screen of the app: " + describe(intent) + ")");
                return;
            }
            intent.setComponent(new ComponentName(own.activityInfo.packageName, own.activityInfo.name));
        }
        Class<? extends Activity> cls;
        try {
            // A class that is not an Activity makes asSubclass throw ClassCastException, which is
            // not caught here.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("(not started, no such screen in the build: " + intent.getComponent().getClassName() + ")");
            return;
        }
        if (caller != null) {
            // The caller is taken to be the foreground activity, which is paused before the new
            // one is set up.
            caller = stack.get(stack.size() - 1).pause().get();
        }
        // setup runs create, start, post-create, resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (caller != null) {
            // Recorded for every activity started with a caller, asked for a result or not; finish
            // sorts that out when it hands the result back.
            askedBy.put(controller.get(), new Object[]{caller, intent});
            // The old activity stops only after the new one is resumed, as on a phone: pause the
            // old, resume the new, stop the old.
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() == caller) {
                    c.stop();
                }
            }
        }
        stack.add(controller);
    }

    private void finish(ActivityController<? extends Activity> controller, boolean wasTop) {
        // An activity the app already destroyed skips the lifecycle calls but still hands back its
        // result.
        Activity done = controller.get();
        if (!done.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        Object[] asked = askedBy.remove(done);
        if (asked != null) {
            try {
                // receiveResult throws a RuntimeException when the request intent was not started
                // for a result; that throw is how such cases are recognised and skipped.
                shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                // Started without asking for a result.
            }
        }
        // Only the removal of the top entry brings the next one back, through onRestart, onStart
        // and onResume.
        if (wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** The intent with its extras, an intent among them described in turn. */
    private static String describe(Intent intent) {
        // The URI form lists string extras as ";S.key=value" and int extras as ";i.key=value".
        // These are cut out and appended below in readable form, so "#Intent;action=X;S.k=v;end"
        // becomes "#Intent;action=X;end k=v". Other extra types stay in the URI as well.
        StringBuilder text = new StringBuilder(intent.toUri(0).replaceAll(";S\\.[^;]*|;i\\.[^;]*", ""));
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            Object value = extras.get(key);
            text.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
        }
        return text.toString();
    }

    /** Turns the wheel as a finger would, so its own listener hears the new value. */
    private void pick(String target, String value) throws Exception {
        View view = findById(target);
        // A number that is not an id name picks the Nth shown wheel, counting from 1, on the top
        // window: "pick 2 30" turns the second. Zero makes get(-1) throw, and too large a number
        // gives null and the error below.
        if (view == null && target.matches("\\d+")) {
            List<View> wheels = new ArrayList<>();
            List<View> roots = roots();
            collect(roots.get(roots.size() - 1), wheels);
            view = Integer.parseInt(target) <= wheels.size() ? wheels.get(Integer.parseInt(target) - 1) : null;
        }
        if (view instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) view;
            String[] shown = picker.getDisplayedValues();
            // With displayed values, VALUE is looked up among them and offset by the minimum:
            // values {"a","b","c"} with minimum 1 make "b" into 2. Without them VALUE is the
            // number itself.
            int to = shown == null ? Integer.parseInt(value) : picker.getMinValue() + indexOf(Arrays.asList(shown), value);
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            // setValueInternal with notify true fires the value-change listener, which a plain
            // setValue from code does not.
            set.invoke(picker, to, true);
        } else if (view instanceof LoopView) {
            // Moving the finger up by N rows advances N items. From item 2 to item 5 with a 40 px
            // item height, the drag is -120 px.
            int rows = indexOf(field(view, "items"), value) - ((LoopView) view).getSelectedItem();
            drag(view, 0, -rows * (int) field(view, "itemHeight"));
        } else if (view instanceof BooheeRuler) {
            // VALUE over the factor, rounded, gives the target scale: factor 0.1 and "5.6" give
            // 56. From a current scale of 50 that is 6 steps, and a drag of -6 intervals.
            float steps = Math.round(Float.parseFloat(value) / ((BooheeRuler) view).getFactor()) - (float) field(view, "currentScale");
            drag(view, 0, -steps * (float) field(view, "interval"));
        } else if (view instanceof GluRulerWheel) {
            int steps = indexOf(field(view, "data"), value) - (int) field(view, "current");
            // This wheel runs sideways, so the drag is horizontal, leftwards to advance.
            drag(view, -steps * (float) field(view, "spacing"), 0);
        } else if (view instanceof CalendarView) {
            // One row a move, and the finger lifted a quarter row on, so the wheel settles and tells.
            int rows = indexOf(field(view, "mDataList"), value) - (int) field(view, "mCurrentSelected");
            // The row height is MARGIN_ALPHA times the minimum text size. For 2 rows with a 30 px
            // row, the drag is -2.25 times 30, -67.5 px, in 2 moves.
            float row = CalendarView.MARGIN_ALPHA * (float) field(view, "mMinTextSize");
            drag(view, 0, -(rows + (rows < 0 ? -0.25f : 0.25f)) * row, Math.max(1, Math.abs(rows)));
        } else if (view instanceof PlanPickerView) {
            int rows = indexOf(Arrays.asList((String[]) field(view, "values")), value) - (int) field(view, "pickedIndex");
            // rowHeight is a private method, called by reflection.
            Method row = PlanPickerView.class.getDeclaredMethod("rowHeight");
            row.setAccessible(true);
            drag(view, 0, -rows * (float) row.invoke(view));
        } else {
            throw new IllegalStateException("no wheel to pick: " + target);
        }
    }

    // The same types pick can turn; collect stops at a wheel and never looks inside it.
    private static boolean isWheel(View view) {
        return view instanceof NumberPicker || view instanceof LoopView || view instanceof BooheeRuler
                || view instanceof GluRulerWheel || view instanceof PlanPickerView || view instanceof CalendarView;
    }

    /** The wheels under view that are shown, in layout order. */
    private static void collect(View view, List<View> wheels) {
        // Depth first in child order, so wheels are numbered as laid out; hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (isWheel(view)) {
            wheels.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    // Items are compared by their trimmed string form, case included, and the first match wins. A
    // missing value fails, listing what was there.
    private static int indexOf(List<?> items, String value) {
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(items.get(i)).trim().equals(value)) {
                return i;
            }
        }
        throw new IllegalStateException("no " + value + " among " + items);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static void drag(View view, float dx, float dy) {
        // A single move carries the finger the whole way.
        drag(view, dx, dy, 1);
    }

    /** A finger down on the middle of the view, moved by dx, dy in even moves, held still, then lifted. */
    private static void drag(View view, float dx, float dy, int moves) {
        // Coordinates are relative to the view and events go straight to it. The moves are spread
        // over 500 ms of event time, and a last move at the end point comes 500 ms after the final
        // step, so the stream ends with the finger still. The event times are made up; the looper
        // clock does not advance.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 500L * i / moves, MotionEvent.ACTION_MOVE, x + dx * i / moves, y + dy * i / moves, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A copy of the image in the phone's Pictures folder, listed in its media store. */
    private void gallery(File image) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file is copied into the public Pictures folder. A second copy of the same name
        // overwrites the file but adds another row.
        dir.mkdirs();
        File copy = new File(dir, image.getName());
        Files.copy(image.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Reads only the size and MIME type. A file that is not an image leaves width and height
        // at -1 and the type null, and is still listed.
        BitmapFactory.decodeFile(copy.getPath(), size);
        // Seconds, as the media store's date columns keep them.
        long now = System.currentTimeMillis() / 1000;
        ContentValues values = new ContentValues();
        values.put("_data", copy.getAbsolutePath());
        values.put("mime_type", size.outMimeType);
        values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        values.put("width", size.outWidth);
        values.put("height", size.outHeight);
        values.put("duration", 0);
        values.put("_size", copy.length());
        values.put("_display_name", copy.getName());
        values.put("title", copy.getName());
        // The bucket id is the folder path's hash, so every image copied here shares one bucket.
        values.put("bucket_id", dir.getAbsolutePath().hashCode());
        values.put("bucket_display_name", dir.getName());
        values.put("date_added", now);
        values.put("date_modified", now);
        values.put("orientation", 0);
        values.put("relative_path", Environment.DIRECTORY_PICTURES + "/");
        // The "external" files URI has the media store authority, so the row lands in PhoneStore's
        // files table.
        Uri uri = app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        System.out.println("  gallery: " + uri + " " + copy);
    }

    private View findFirst(Match match) {
        List<View> roots = roots();
        // Windows are tried from the top one down; the first one with a match wins.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Activity top() {
        // Null before the launch or after the last activity finishes; callers handle that.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // Every shown window, in the order the window manager keeps; callers treat the last as the
        // top.
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        // The windows of the activities under the foreground one, their dialogs too, are hidden by it.
        for (int i = 0; i < stack.size() - 1; i++) {
            Activity below = stack.get(i).get();
            roots.remove(below.getWindow().getDecorView());
            // A dialog's context may be a wrapper around its activity, so activityOf unwraps it
            // before comparing.
            roots.removeIf(root -> activityOf(root.getContext()) == below);
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        // Unwraps until an activity or a context that wraps nothing. A window whose context leads
        // to no activity gives null and is never removed.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private View findById(String name) {
        // "android:list" means the framework id "list"; any other name is looked up among the
        // app's own ids.
        String pkg = name.startsWith("android:") ? "android" : app.getPackageName();
        int id = app.getResources().getIdentifier(name.replace("android:", ""), "id", pkg);
        // An unknown name resolves to 0, so no view matches, and tap and hold fall back to text.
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
            // Two passes per window: first the whole trimmed text, ignoring case, then any text
            // containing the target. All of the top window is tried before lower windows, so a
            // partial match on top beats an exact one beneath.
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

    // A view test, used by the finders with a lambda for each kind of match.
    private interface Match {
        boolean test(View view);
    }

    private View find(View view, Match match) {
        // A hidden view and everything under it are skipped.
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The last child is searched first, so of overlapping siblings the one drawn on top
            // wins.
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
            // An empty field shows its hint in parentheses, so blank inputs still appear in the
            // printout.
            if (text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (!text.isEmpty()) {
                // Newlines become spaces, so each view's text stays on the one printed line.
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
        // The foreground activity is printed by its full class name.
        System.out.println("  activity: " + (top == null ? "(none)" : top.getClass().getName()));
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts(root, texts);
        }
        System.out.println("  texts: " + String.join(" | ", texts));
        // Only toasts shown since the last printout are printed; their text is read from the
        // toast's shadow.
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            try {
                System.out.println("  toast: " + field(Shadow.extract(toasts.get(toastsShown)), "text"));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void shot(String name) throws Exception {
        List<View> roots = roots();
        // The foreground activity's window is the base. With no activity the first window is used,
        // and with no window at all get throws.
        View base = top() != null ? top().getWindow().getDecorView() : roots.get(0);
        // The bitmap takes the base's size, 720 by 1280 pixels at this screen; a base of zero size
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        base.draw(canvas);
        for (View root : roots) {
            if (root == base) {
                continue;
            }
            // Each extra window dims everything drawn so far by about half, then is drawn centred,
            // so two dialogs dim the base twice.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((base.getWidth() - root.getWidth()) / 2f, (base.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and a shot with an existing name replaces
        // the file.
        File file = new File("target/shots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  shot: " + file.getPath());
    }
}
