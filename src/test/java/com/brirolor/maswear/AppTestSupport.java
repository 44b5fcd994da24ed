/*
 * Setup the Robolectric tests share: the app's singletons cleared as a new process has them (each
 * test gets a new app but the same JVM), the server stand-in on a free port with the app pointed
 * at it, the watch stand-in connected and bound, and time passed on the main looper.
 */
package com.brirolor.maswear;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.brirolor.database.manager.DaoManager;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.server.MasWearServer;
import com.brirolor.watch.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.Observable;

public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Drops the database singletons and opens the new app's (empty) database.
     */
    public static void freshDatabase() throws Exception {
        clearStatic(DataManagerFactory.class, "mInstance");
        clearStatic(DaoManager.class, "mInstance");
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * The BLE and settings singletons cleared and a fresh database.
     */
    public static void resetSingletons() throws Exception {
        clearStatic(MBleManager.class, "mInstance");
        clearStatic(NotifyWriteUtils.class, "mInstance");
        clearStatic(AppConfig.class, "instance");
        freshDatabase();
    }

    /**
     * As a new process: singletons and EventBus caches cleared, a fresh database, the watch
     * stand-in reset, the content providers created. Nobody signed in, no watch bound.
     */
    public static void freshStart() throws Exception {
        EventBus.clearCaches();
        resetSingletons();
        WatchStandIn.getInstance().reset();
        installProviders();
    }

    /**
     * Creates the content providers the manifest declares, as a phone does when the app's process
     * starts (Robolectric creates one only when something first asks for its authority).
     */
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /**
     * The server stand-in on a free port, with the app pointed at it.
     */
    public static MasWearServer startServer() throws Exception {
        return startServer(new MasWearServer(null));
    }

    public static MasWearServer startServer(MasWearServer server) throws Exception {
        server.start(0);
        System.setProperty(NetWorkManager.SERVER_PROPERTY, server.getUrl());
        return server;
    }

    public static void stopServer(MasWearServer server) {
        server.stop();
        System.clearProperty(NetWorkManager.SERVER_PROPERTY);
    }

    /**
     * Saves the watch stand-in as bound and connects it, as the scan list does.
     */
    public static void bindWatch() {
        SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(WatchStandIn.ADDRESS, WatchStandIn.NAME, true));
        MBleManager.getInstance().connect(WatchStandIn.ADDRESS);
        idle(2000);
    }

    /**
     * ButterKnife's guard against double taps is a static flag freed by a Handler of the main
     * looper that set it, which a later test's looper never runs; this frees it.
     */
    public static void freeClickGuard() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until condition holds; fails after 15 s.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The bean onNext got; fails on an error.
     */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        NetWorkManager.toSubscribe(request, result::set, result::set);
        await("an answer", () -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return (T) result.get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
