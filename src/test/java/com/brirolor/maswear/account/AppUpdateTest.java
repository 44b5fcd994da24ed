/*
 * The update check against the server stand-in: with a newer release published (version code
 * above the app's 122, its file served by the stand-in) the check offers it, "Update now" fetches
 * the file with OkDownload and hands it to the package installer; the main screen runs the check.
 */
package com.brirolor.maswear.account;

import static com.brirolor.maswear.account.AccountTestSupport.await;
import static com.brirolor.maswear.account.AccountTestSupport.findText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.activity.MainActivity;
import com.brirolor.maswear.utils.AppUpdateUtils;
import com.brirolor.server.MasWearServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private MasWearServer server;
    /**
     * A bare AppCompatActivity that hosts the update check; tearDown destroys it only if the test
     * built one.
     */
    private ActivityController<AppCompatActivity> host;
    /**
     * The file the server hands out, deleted in tearDown so repeated runs do not pile files up in
     * the temp folder.
     */
    private File served;

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.freshStart();
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            host.pause().stop().destroy();
        }
        if (served != null) {
            Files.deleteIfExists(served.toPath());
        }
        AccountTestSupport.finish(server);
    }

    @Test
    public void theCheckOffersANewerVersionAndFetchesIt() throws Exception {
        // The stand-in serves files/<name> from this folder.
        File folder = new File(System.getProperty("java.io.tmpdir"), "maswear-server-files");
        folder.mkdirs();
        // The name carries the release's version code and the nanosecond clock, so no two runs
        // share a file.
        served = new File(folder, "maswear-123-" + System.nanoTime() + ".apk");
        byte[] apk = "not really an apk".getBytes(StandardCharsets.UTF_8);
        Files.write(served.toPath(), apk);
        // The download URL points at the server's files path with this file's name, so the fetched
        // copy can be compared with these bytes.
        server.publishRelease("1", "21", 123, 0, server.getUrl() + "files/" + served.getName());

        host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() so it is already in place when onCreate builds the
        // screen.
        host.get().setTheme(R.style.NoTitleTheme_Light);
        host.setup();
        // Robolectric's disks report no free space, which OkDownload checks before writing.
        ShadowStatFs.registerStats(host.get().getFilesDir(), 1000, 1000, 1000);
        // Constructing AppUpdateUtils on the host starts the check; the test then waits for the
        // offer dialog it shows.
        new AppUpdateUtils(host.get(), true);
        Dialog offer = awaitOffer(host.get());
        findText(offer.getWindow().getDecorView(), host.get().getString(R.string.text_now_update)).performClick();

        AtomicReference<Intent> install = new AtomicReference<>();
        await("the installer", () -> {
            install.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return install.get() != null;
        });
        assertEquals(Intent.ACTION_VIEW, install.get().getAction());
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        // The download lands under updateFile in the app's files folder, with the same name as in
        // the URL, and must hold exactly the served bytes.
        File fetched = new File(host.get().getFilesDir(), "updateFile/" + served.getName());
        assertTrue(fetched.isFile());
        assertArrayEquals(apk, Files.readAllBytes(fetched.toPath()));
        // The installer intent must also carry the file as its data.
        assertNotNull(install.get().getData());
    }

    @Test
    public void theMainScreenChecksForANewerVersion() {
        AccountTestSupport.signInGuest();
        // This URL is never fetched: the test ends as soon as the main screen shows the offer.
        server.publishRelease("1", "21", 123, 0, server.getUrl() + "files/maswear-123.apk");
        awaitOffer(AccountTestSupport.open(MainActivity.class));
    }

    /**
     * Polls until the newest dialog is showing and contains the version-update title, so another
     * dialog shown meanwhile is not taken for the offer; returns that dialog.
     */
    private static Dialog awaitOffer(Context context) {
        String title = context.getString(R.string.text_version_update);
        AtomicReference<Dialog> offer = new AtomicReference<>();
        await("the offer", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            offer.set(latest);
            return latest != null && latest.isShowing() && findText(latest.getWindow().getDecorView(), title) != null;
        });
        return offer.get();
    }
}
