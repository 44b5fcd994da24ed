/*
 * Health care against the server stand-in: a friend (another account, made friends on the server,
 * whose watch uploaded today's steps and heart rate) is listed, opens with today's figures, is
 * renamed (a name with a word of the sensitive list is refused first) and is then deleted, which
 * empties the list.
 */
package com.brirolor.maswear.account;

import static com.brirolor.maswear.account.AccountTestSupport.await;
import static com.brirolor.maswear.account.AccountTestSupport.awaitStarted;
import static com.brirolor.maswear.account.AccountTestSupport.find;
import static com.brirolor.maswear.account.AccountTestSupport.findText;
import static com.brirolor.maswear.account.AccountTestSupport.idle;
import static com.brirolor.maswear.account.AccountTestSupport.open;
import static com.brirolor.maswear.account.AccountTestSupport.openController;
import static com.brirolor.maswear.account.AccountTestSupport.text;
import static com.brirolor.maswear.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.healthcare.activity.FriendDetailActivity;
import com.brirolor.maswear.function.healthcare.activity.HealthCareActivity;
import com.brirolor.maswear.network.bean.UUIDLoginBean;
import com.brirolor.server.FriendCalls;
import com.brirolor.server.FriendState;
import com.brirolor.server.HealthState;
import com.brirolor.server.MasWearServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthCareTest {
    private MasWearServer server;

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.freshStart();
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountTestSupport.finish(server);
    }

    /**
     * Reads the server's friend record for the pair while holding the state object's lock, the
     * same lock the test takes when adding readings; it is null once the relation is deleted.
     */
    private FriendState.Relation relation(String uid, String friendUid) {
        synchronized (server.getState()) {
            return server.getState().friends.relation(uid, friendUid);
        }
    }

    @Test
    public void aFriendIsRenamedNotWithASensitiveNameAndDeleted() {
        // The friend is made on the server but never signed in; the test then signs in as a second
        // guest, and befriend links the two uids on the server.
        UUIDLoginBean friend = AccountTestSupport.newGuest();
        UUIDLoginBean me = AccountTestSupport.signInGuest();
        FriendCalls.befriend(server, me.getUid(), friend.getUid());
        synchronized (server.getState()) {
            HealthState.Reading steps = new HealthState.Reading();
            steps.uid = friend.getUid();
            steps.mac = "AA:BB:CC:DD:EE:01";
            // insertTime is in seconds from the current clock, so both readings are dated now and
            // count as today's figures.
            steps.insertTime = System.currentTimeMillis() / 1000;
            steps.step = 4321;
            steps.calorie = 150000;
            steps.distance = 3000;
            server.getState().health.steps.add(steps);
            HealthState.Reading hr = new HealthState.Reading();
            hr.uid = friend.getUid();
            hr.mac = steps.mac;
            hr.insertTime = steps.insertTime;
            hr.bmp = 72;
            server.getState().health.heartRates.add(hr);
        }

        // The controller is kept so the list screen can be stopped while the detail screen is
        // shown and brought back at the end.
        ActivityController<HealthCareActivity> careScreen = openController(HealthCareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthCareActivity.class));
        HealthCareActivity care = careScreen.get();
        RecyclerView list = care.findViewById(R.id.health_care_friend_recycler);
        // Each poll runs the looper an extra 10 ms before counting rows, until the list shows
        // exactly one friend.
        await("the friend listed", () -> {
            idle(10);
            return list.getChildCount() == 1;
        });
        // With a single row, the first view with the row's name id belongs to that friend and
        // shows the friend's account name.
        assertEquals(friend.getAccount(), text(care, R.id.item_friend_name_tv));
        list.getChildAt(0).performClick();
        Intent shown = awaitStarted(FriendDetailActivity.class);
        // The list screen is stopped as it would be under the detail screen, and restarted at the
        // end so the test sees what it shows on return.
        careScreen.pause().stop();
        FriendDetailActivity detail = open(FriendDetailActivity.class, shown);
        await("today's figures", () -> "4321".equals(text(detail, R.id.health_care_friend_step_tv)));
        // The stored calorie 150000 and distance 3000 are shown in thousands with two decimals, as
        // 150.00 and 3.00; the heart rate reads 72 bpm.
        assertEquals("150.00", text(detail, R.id.health_care_friend_burned_tv));
        assertEquals("3.00", text(detail, R.id.health_care_friend_distance_tv));
        assertEquals("72 bpm", text(detail, R.id.health_care_friend_hr_value_tv));

        detail.findViewById(R.id.health_care_friend_remark_img).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // The dialog's first EditText and its OK button are looked up once and reused for both
        // attempts.
        EditText name = find(rename.getWindow().getDecorView(), EditText.class);
        View ok = findText(rename.getWindow().getDecorView(), detail.getString(android.R.string.ok));
        type(name, "official 1");
        ok.performClick();
        idle(100);
        assertEquals(detail.getString(R.string.text_input_sensitive_hint), ShadowToast.getTextOfLatestToast());
        // After the refused name the toast holds the sensitive-word hint and the dialog stays open
        // for a second try.
        assertTrue(rename.isShowing());
        type(name, "Grandpa Jo");
        ok.performClick();
        await("the new name", () -> "Grandpa Jo".equals(text(detail, R.id.health_care_friend_name_tv)));
        // The new remark is checked both on screen and in the server's relation from the signed-in
        // user to the friend.
        assertEquals("Grandpa Jo", relation(me.getUid(), friend.getUid()).remark);

        ((TitleBar) detail.findViewById(R.id.tb_title)).getRightImg().performClick();
        // The title bar's right image opens a popup; the newest popup Robolectric recorded holds
        // the delete row.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.friend_detail_pop_member_delete).performClick();
        await("the detail screen to close", detail::isFinishing);
        // Deleting removes the relation in both directions on the server.
        assertEquals(null, relation(me.getUid(), friend.getUid()));
        assertEquals(null, relation(friend.getUid(), me.getUid()));

        // Brought back, the list screen must show its empty text now that the server holds no
        // friend for this user.
        careScreen.restart().resume();
        await("the empty list", () -> care.findViewById(R.id.health_care_empty_tv).getVisibility() == View.VISIBLE);
    }
}
