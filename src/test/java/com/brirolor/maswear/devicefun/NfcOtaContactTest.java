/*
 * NFC access cards, the 5610 firmware update and contacts under Robolectric against the watch
 * stand-in, connected and bound: an access card read through the NFC screens is recorded under a
 * name and cover, and the same card is not recorded twice; a firmware file is sent frame by frame
 * on the watch's 5610 upgrade channel, checked block by block and as a whole, and taken by the
 * watch; the OTA test screen runs the DFU service on the files the app ships; chosen phone
 * contacts are written to the contact file and sent to the watch. The
 * singletons are cleared before each test, as in a new process.
 */
package com.brirolor.maswear.devicefun;

import static com.brirolor.maswear.AppTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.ota.Cus5610OTANotifyWriteUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.function.contact.ContactActivity;
import com.brirolor.maswear.function.device.Device5610OtaActivity;
import com.brirolor.maswear.function.device.OtaTestActivity;
import com.brirolor.maswear.function.device.bean.NfcCardBean;
import com.brirolor.maswear.function.device.nfc.activity.AccessCardActivity;
import com.brirolor.maswear.function.device.nfc.activity.EditNfcCardActivity;
import com.brirolor.maswear.function.device.nfc.activity.NfcActivity;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.watch.WatchStandIn;
import com.google.gson.reflect.TypeToken;
import com.sifli.dfulibrary.SifliDfuService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NfcOtaContactTest {
    /**
     * Each activity opened through open() is kept here so tearDown can shut down whatever a test
     * leaves running; tests may destroy some controllers themselves, so the list can hold finished
     * screens too.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The 5610 upgrade helper's static instance is dropped, so no upgrade state from an
        // earlier test is seen by the next one.
        AppTestSupport.clearStatic(Cus5610OTANotifyWriteUtils.class, "mInstance");
        AppTestSupport.freshStart();
        AppTestSupport.bindWatch();
        assertTrue(WatchStandIn.getInstance().isBound());
    }

    @After
    public void tearDown() {
        // Only activities not yet destroyed are torn down; the NFC test destroys its access and
        // edit screens itself but leaves the list screen and the second access screen alive.
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // After the disconnect, idling lets the main-looper work it queued run before the next
        // test starts afresh.
        MBleManager.getInstance().disconnect();
        idle(100);
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible; the window
     * is then measured and laid out at 720 by 1600 so lists bind rows and views have sizes. A null
     * intent is allowed and used by most tests.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        View decor = controller.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1600);
        idle(100);
        return controller;
    }

    private static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Taps the list row at this position, as the user would.
     */
    private static void tapRow(Activity activity, int recyclerId, int position) {
        // The list is laid out by hand first, because findViewHolderForAdapterPosition finds only
        // rows bound by a layout; a position that does not fit in 720 by 1600 gives null and fails
        // the assertNotNull below.
        RecyclerView recyclerView = activity.findViewById(recyclerId);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 720, 1600);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        idle(100);
    }

    /**
     * Builds the intent the system delivers when a tag is discovered, with the Tag under
     * EXTRA_TAG; the tests hand it to newIntent on the access screen that turned on reading.
     */
    private static Intent tagIntent(Tag tag) {
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        return intent;
    }

    /**
     * Reads the saved card list back from shared preferences as JSON, so the tests check what the
     * screens stored and not only what they display.
     */
    private static List<NfcCardBean> savedCards() {
        return SpUtils.getShareData(Constants.KEY_NFC_CARD_LIST, new TypeToken<List<NfcCardBean>>() {
        }.getType());
    }

    @Test
    public void anAccessCardIsRecordedOnce() {
        // Both the shadow hardware flag and the NFC system feature are set so that
        // getDefaultAdapter returns an adapter under Robolectric.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The tag id bytes 4, -85, 18, 52 travel between screens in the form Arrays.toString
        // gives, "[4, -85, 18, 52]", which is the text the later assertions compare.
        Tag tag = Tag.createMockTag(new byte[]{4, -85, 18, 52}, new int[]{1}, new Bundle[]{new Bundle()}, 0L);

        ActivityController<NfcActivity> list = open(NfcActivity.class, null);
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.nfc_card_empty_tv).getVisibility());
        list.get().findViewById(R.id.nfc_add_card_btn).performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AccessCardActivity.class.getName(), next.getComponent().getClassName());
        // The list screen is paused and stopped but kept alive, as it stays under the screens
        // opened from it, and is resumed later to check it reloads the cards.
        list.pause().stop();

        // Agreeing to the protocol turns on reading; the card held to the phone opens naming.
        ActivityController<AccessCardActivity> access = open(AccessCardActivity.class, next);
        access.get().findViewById(R.id.access_card_protocol_agree_btn).performClick();
        idle(100);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(access.get());
        // The shadow's enabled activity being this screen shows that the agree button turned on
        // NFC reading for it.
        assertSame(access.get(), ((ShadowNfcAdapter) org.robolectric.shadow.api.Shadow.extract(adapter)).getEnabledActivity());
        // newIntent delivers the tag as onNewIntent would; the screen then finishes and starts the
        // edit screen with isAddCard set and the tag id.
        access.newIntent(tagIntent(tag));
        assertTrue(access.get().isFinishing());
        next = shadowOf(access.get()).getNextStartedActivity();
        assertEquals(EditNfcCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isAddCard", false));
        assertEquals("[4, -85, 18, 52]", next.getStringExtra("tagId"));
        access.pause().stop().destroy();

        // Named "Office" with the second creative cover (7).
        ActivityController<EditNfcCardActivity> edit = open(EditNfcCardActivity.class, next);
        ((EditText) edit.get().findViewById(R.id.edit_nfc_card_name_et)).setText("Office");
        // Tapping the cover row at adapter position 7 is what makes the saved card hold cover 7
        // and its creative image resource.
        tapRow(edit.get(), R.id.edit_nfc_card_cover_rv, 7);
        edit.get().findViewById(R.id.edit_nfc_card_save_btn).performClick();
        assertTrue(edit.get().isFinishing());
        List<NfcCardBean> cards = savedCards();
        assertEquals(1, cards.size());
        assertEquals("Office", cards.get(0).getCardName());
        assertEquals(7, cards.get(0).getCover());
        assertEquals(R.mipmap.img_nfc_cover_creative2, cards.get(0).getCoverImg());
        assertEquals("[4, -85, 18, 52]", cards.get(0).getTagId());
        edit.pause().stop().destroy();

        // Back on the list the card shows.
        list.start().resume();
        idle(100);
        assertEquals(1, ((RecyclerView) list.get().findViewById(R.id.nfc_card_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.get().findViewById(R.id.nfc_card_empty_tv).getVisibility());

        // The same card again is refused.
        ShadowToast.reset();
        // Opened with no intent, as a fresh visit; the toast, the absence of a started edit screen
        // and the unchanged count of one show the duplicate id is caught before naming.
        ActivityController<AccessCardActivity> again = open(AccessCardActivity.class, null);
        again.get().findViewById(R.id.access_card_protocol_agree_btn).performClick();
        idle(100);
        again.newIntent(tagIntent(tag));
        assertEquals(again.get().getString(R.string.nfc_already_add), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        assertEquals(1, savedCards().size());
    }

    @Test
    public void aFirmwareIsSentFrameByFrameToThe5610Watch() throws Exception {
        // The seeded Random gives the same 10000 bytes every run; split into 4096-byte blocks they
        // make 4096, 4096 and 10000 - 8192 = 1808 bytes.
        byte[] firmware = new byte[10000];
        new Random(5610).nextBytes(firmware);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "watch-5610.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(firmware);
        }

        ActivityController<Device5610OtaActivity> screen = open(Device5610OtaActivity.class, null);
        Device5610OtaActivity activity = screen.get();
        TextView stateTv = activity.findViewById(R.id.ota_5610_state_tv);
        // The ready text appears only after the watch has answered with its upgrade information,
        // which is also when the unique code checked next becomes non-empty.
        await("the watch's upgrade information", () -> activity.getString(R.string.text_ota_ready).contentEquals(stateTv.getText()));
        assertFalse(AppConfig.getInstance().getOtaUniqueCode().isEmpty());

        // The file is picked.
        activity.findViewById(R.id.ota_5610_select_btn).performClick();
        // The chooser is answered by feeding a result with a file Uri straight back to the
        // activity, as a picker would, and the screen then shows the file name and its 10000-byte
        // length.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(activity.getString(R.string.text_ota_file_info, "watch-5610.bin", firmware.length),
                ((TextView) activity.findViewById(R.id.ota_5610_file_tv)).getText().toString());

        ShadowToast.reset();
        idle(100);
        activity.findViewById(R.id.ota_5610_start_btn).performClick();
        // Two waits: first the watch counts one finished update, then the screen shows success;
        // the firmware the watch assembled must equal the file byte for byte.
        await("the update", () -> WatchStandIn.getInstance().getFirmwareUpdates() == 1);
        await("the end shown", () -> activity.getString(R.string.text_ota_success).contentEquals(stateTv.getText()));
        assertArrayEquals(firmware, WatchStandIn.getInstance().getFirmware());
        // Blocks of 4096, 4096 and 1808 bytes, each in frames of what one write carries less the
        // 11-byte frame header.
        int frameData = NotifyWriteUtils.getInstance().getDeviceMtu() - 3 - 11;
        // Ceiling division per block; with 233 bytes a frame, 4096 needs 18 frames and 1808 needs
        // 8, so frames = 2 * 18 + 8 = 44.
        int frames = 2 * ((4096 + frameData - 1) / frameData) + (1808 + frameData - 1) / frameData;
        // Guards that at least one block really splits into several frames, so the count cannot
        // pass with one frame per block.
        assertTrue(frames > 3);
        assertEquals(frames, WatchStandIn.getInstance().getOtaFrames());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.ota_5610_progress_pb)).getProgress());
        assertEquals(activity.getString(R.string.text_ota_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtaTestScreenUpdatesFromItsShippedFiles() {
        // The screen uses files the app ships, so nothing is picked; pressing start only records
        // the DFU service intent, and the test creates and starts that service by hand.
        OtaTestActivity activity = open(OtaTestActivity.class, null).get();
        activity.findViewById(R.id.ota_test_select_start_btn).performClick();
        Intent dfu = shadowOf(activity).getNextStartedService();
        assertNotNull(dfu);
        Robolectric.buildService(SifliDfuService.class, dfu).create().startCommand(0, 1);
        TextView statesTv = activity.findViewById(R.id.ota_test_states_tv);
        // Waits for the state text the screen shows once the service has finished.
        await("the end shown", () -> "OTA结束".contentEquals(statesTv.getText()));
    }

    /**
     * The phone's contacts, as the contacts provider gives them.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row fills whatever columns the caller asks for: the phone number column gets
            // the number and every other column the name, so the screen's query works with its own
            // projection. Three contacts are returned for any Uri.
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"Alice", "138-0013 8000"}, {"Bob", "+44 20 7946 0000"}, {"Carol", "555 0100"}};
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[1] : row[0];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The contact screen only reads, so type lookup and the write methods return null or
            // zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void chosenContactsAreWrittenAndSentToTheWatch() throws Exception {
        // Registering under the contacts authority makes queries to the contacts Uris reach the
        // Contacts provider above.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);

        ActivityController<ContactActivity> screen = open(ContactActivity.class, null);
        ContactActivity activity = screen.get();
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.contact_recycler_view)).getAdapter().getItemCount());
        // Rows 0 and 2 choose Alice and Carol and leave Bob, so the count text shows 2.
        tapRow(activity, R.id.contact_recycler_view, 0);
        tapRow(activity, R.id.contact_recycler_view, 2);
        assertEquals(activity.getString(R.string.text_contact_selected, 2),
                ((TextView) activity.findViewById(R.id.contact_select_count_tv)).getText().toString());

        ShadowToast.reset();
        activity.findViewById(R.id.contact_sync_btn).performClick();
        // A fixed three-second idle, not a poll, gives the contact file write and its transfer to
        // the watch time to finish.
        idle(3000);
        assertEquals(activity.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());
        List<WatchStandIn.Contact> contacts = WatchStandIn.getInstance().getContacts();
        assertEquals(2, contacts.size());
        assertEquals("Alice", contacts.get(0).name);
        // Numbers reach the watch with spaces and dashes removed: "138-0013 8000" becomes
        // "13800138000" and "555 0100" becomes "5550100".
        assertEquals("13800138000", contacts.get(0).number);
        assertEquals("Carol", contacts.get(1).name);
        assertEquals("5550100", contacts.get(1).number);
        // The contact file is what the watch got.
        assertArrayEquals(Files.readAllBytes(new File(Constants.CONTACT_FILE_PATH).toPath()), WatchStandIn.getInstance().getLastFile());
        screen.pause().stop().destroy();

        // The choice is kept for the next time.
        ActivityController<ContactActivity> reopened = open(ContactActivity.class, null);
        // A new screen shows 2 chosen without any taps, so the selection was stored and read back.
        assertEquals(reopened.get().getString(R.string.text_contact_selected, 2),
                ((TextView) reopened.get().findViewById(R.id.contact_select_count_tv)).getText().toString());
    }
}
