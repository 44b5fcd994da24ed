/*
 * MasGPT under Robolectric against the server stand-in on a free local port (signed in as a guest,
 * as the login screen's "skip" makes one) and the watch stand-in, connected and bound: a typed
 * question answered in several streamed parts and stored; a question asked on the watch answered
 * and sent back; a to-do added, sent to the watch and cancelled from the chat, and one moved and
 * deleted from the to-do list; the limit of five to-dos; a stream that fails midway. The
 * singletons are cleared before each test, as in a new process.
 */
package com.brirolor.maswear.masgpt;

import static com.brirolor.maswear.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brirolor.maswear.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.AppTestSupport;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.function.home.activity.MasGptActivity;
import com.brirolor.maswear.function.home.activity.MasGptTodoActivity;
import com.brirolor.maswear.function.home.fragment.MasGptTodoFragment;
import com.brirolor.maswear.function.home.fragment.MasGptTodoTimeFragment;
import com.brirolor.maswear.network.request.RequestUtils;
import com.brirolor.server.MasWearServer;
import com.brirolor.watch.WatchStandIn;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MasGptTest {
    /**
     * A new server per test; the failing-stream test stops it itself part way, and tearDown stops
     * it again at the end.
     */
    private MasWearServer server;
    /**
     * Null until openChat; the first test closes one chat and opens another, so this always holds
     * the latest controller for tearDown.
     */
    private ActivityController<MasGptActivity> chat;

    @Before
    public void setUp() throws Exception {
        // Clears the singletons and the database first, so the sign-in and the bind below start
        // from nothing.
        AppTestSupport.freshStart();
        server = AppTestSupport.startServer();
        // AppTestSupport.await turns the guest login request into its result, which becomes the
        // signed-in user before the watch is bound.
        AppConfig.getInstance().setLoginInfo(await(RequestUtils.getUUIDLoginRequest()));
        AppTestSupport.bindWatch();
        // If binding failed, every later step would fail for a reason unrelated to the chat;
        // checking here names the cause.
        assertTrue(WatchStandIn.getInstance().isBound());
    }

    @After
    public void tearDown() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        // The watch link closes before the server stops; idle(100) lets the callbacks the
        // disconnect posts run.
        MBleManager.getInstance().disconnect();
        idle(100);
        AppTestSupport.stopServer(server);
    }

    private MasGptActivity openChat() {
        // setup drives the activity through create, start and resume; the 100 ms idle lets work it
        // posted run before the screen is read.
        chat = Robolectric.buildActivity(MasGptActivity.class).setup();
        idle(100);
        return chat.get();
    }

    private static RecyclerView list(MasGptActivity activity) {
        return activity.findViewById(R.id.rcvGpt);
    }

    /**
     * The text of the row at position, laid out as the list shows it.
     */
    private static String rowText(MasGptActivity activity, int position, int textId) {
        RecyclerView rcv = list(activity);
        // A RecyclerView has no row views until measured and laid out; a 720 by 20000 pixel box is
        // tall enough that the position is found without scrolling.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 720, 20000);
        RecyclerView.ViewHolder holder = rcv.findViewHolderForAdapterPosition(position);
        // A null holder means the position is past the adapter's rows or was not laid out.
        assertNotNull("row " + position, holder);
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    private static View rowView(MasGptActivity activity, int position, int id) {
        // Even positions are question rows and odd ones answer rows; reading the matching text
        // first lays the list out and checks the holder exists before the view is looked up.
        rowText(activity, position, position % 2 == 0 ? R.id.tvQuestion : R.id.tvAnswer);
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int rows(MasGptActivity activity) {
        // Counts adapter items, one per question and one per answer, so one exchange gives 2.
        return list(activity).getAdapter().getItemCount();
    }

    /**
     * Types and sends a question; returns each different text the answer row showed while it
     * streamed in, the last being the whole answer.
     */
    private List<String> ask(MasGptActivity activity, String question) {
        // The new question takes position before and its answer before + 1.
        int before = rows(activity);
        ((EditText) activity.findViewById(R.id.etQuestion)).setText(question);
        activity.findViewById(R.id.btnSend).performClick();
        // Sending disables the button until the answer ends, so the await below treats the button
        // coming back enabled as the end of the stream.
        assertFalse(activity.findViewById(R.id.btnSend).isEnabled());
        List<String> seen = new ArrayList<>();
        await("the answer", () -> {
            // The answer row is read only once both new rows exist, and a text is added only when
            // it differs from the last one seen, so polls of an unchanged part add nothing.
            if (rows(activity) == before + 2) {
                String text = rowText(activity, before + 1, R.id.tvAnswer);
                if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(text)) {
                    seen.add(text);
                }
            }
            return activity.findViewById(R.id.btnSend).isEnabled();
        });
        idle(100);
        // Read once more after idling, so the last entry is the whole answer even if it equals the
        // one before.
        seen.add(rowText(activity, before + 1, R.id.tvAnswer));
        return seen;
    }

    private static String latestToast() {
        // Null when no toast has been shown since the shadow was last reset.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * The reminder time one hour from now, as the picker writes it. The picker's year is the
     * current one: in the year's last hour the time is its last minute instead.
     */
    private static Calendar inAnHour() {
        Calendar now = Calendar.getInstance();
        // Two instances, so now keeps the present time while time moves an hour ahead.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, 1);
        // The picker keeps the current year, so if an hour on falls in the next year, for example
        // 23:30 on the year's last day moving past midnight, the time becomes 23:59 of today
        // instead, still later than now.
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            time = now;
            time.set(Calendar.HOUR_OF_DAY, 23);
            time.set(Calendar.MINUTE, 59);
        }
        return time;
    }

    private static String text(Calendar time) {
        // Locale.US keeps the digits ASCII whatever the default locale; MONTH is zero-based, so 1
        // is added to print it the way the picker writes it.
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d", time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1,
                time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    /**
     * Taps "add to-do" on the answer row, turns the picker's wheels to time and confirms.
     */
    private static void addTodo(MasGptActivity activity, int answerRow, Calendar time) {
        rowView(activity, answerRow, R.id.llAddTodo).performClick();
        idle(100);
        // The latest dialog is the picker sheet; the month wheel takes MONTH as it is, the hour
        // and minute wheels their values, and the day wheel the day minus one since days start at
        // 1.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_month_loop)).setCurrentPosition(time.get(Calendar.MONTH));
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_day_loop)).setCurrentPosition(time.get(Calendar.DAY_OF_MONTH) - 1);
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_hour_loop)).setCurrentPosition(time.get(Calendar.HOUR_OF_DAY));
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_min_loop)).setCurrentPosition(time.get(Calendar.MINUTE));
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        // 500 ms lets what the confirm sets off, the write to the watch and the save, finish
        // before the test reads them.
        idle(500);
    }

    @Test
    public void aQuestionIsAnsweredInStreamedPartsAndStored() {
        MasGptActivity activity = openChat();
        List<String> seen = ask(activity, "How do I sleep better?");
        // The last entry is the whole answer, since ask adds it after the stream has ended.
        String answer = seen.get(seen.size() - 1);
        // The answer grew part by part, each text the one before with more added.
        assertTrue("parts seen: " + seen, seen.size() >= 3);
        for (int i = 1; i < seen.size(); i++) {
            // Each text must begin with the one before, so the answer only ever grows by
            // appending.
            assertTrue(seen.get(i).startsWith(seen.get(i - 1)));
        }
        assertTrue(answer, answer.startsWith("You asked: \"How do I sleep better\"."));
        assertTrue(answer, answer.contains("Key words: better, sleep."));
        assertEquals("How do I sleep better?", rowText(activity, 0, R.id.tvQuestion));

        // Index 0 reads the last stored question and index 1 the last stored answer, as these
        // assertions use them.
        MasGptDialogueBean question = DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(0);
        MasGptDialogueBean stored = DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(1);
        assertEquals("How do I sleep better?", question.getContent());
        assertEquals(answer, stored.getContent());
        assertTrue(stored.getTodoRemind());
        // The finished answer offers share and "add to-do".
        assertEquals(View.VISIBLE, rowView(activity, 1, R.id.tvShare).getVisibility());
        assertEquals(activity.getString(R.string.text_add), ((TextView) rowView(activity, 1, R.id.tvAdd)).getText().toString());

        // A new screen shows the last question and answer again.
        chat.pause().stop().destroy();
        // The first chat is destroyed before a new one opens; the new screen gets its two rows
        // from the database, not from the old screen.
        MasGptActivity again = openChat();
        assertEquals(2, rows(again));
        assertEquals(answer, rowText(again, 1, R.id.tvAnswer));
    }

    @Test
    public void aQuestionFromTheWatchIsAnsweredAndSentBack() {
        MasGptActivity activity = openChat();
        WatchStandIn.getInstance().sendQuestion("What is the weather tomorrow?");
        // Waits for both the watch to hold an answer and the chat to show two rows, since either
        // may come first.
        await("the watch's answer", () -> WatchStandIn.getInstance().getLastAnswer() != null && rows(activity) == 2);
        idle(100);
        assertEquals("What is the weather tomorrow?", rowText(activity, 0, R.id.tvQuestion));
        String answer = rowText(activity, 1, R.id.tvAnswer);
        assertTrue(answer, answer.startsWith("You asked: \"What is the weather tomorrow\"."));
        // The text sent to the watch is the one shown in the chat and stored.
        assertEquals(answer, WatchStandIn.getInstance().getLastAnswer());
        assertEquals(answer, DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(1).getContent());
        assertEquals("What is the weather tomorrow?", DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(0).getContent());
    }

    @Test
    public void aTodoIsAddedSentToTheWatchAndCancelled() {
        // Taken before the chat opens; the same value sets the wheels and is compared with the
        // time on the watch.
        Calendar time = inAnHour();
        MasGptActivity activity = openChat();
        ask(activity, "Remind me to call Ann");
        String answer = rowText(activity, 1, R.id.tvAnswer);
        addTodo(activity, 1, time);
        assertEquals("添加成功", latestToast());

        List<WatchStandIn.Todo> onWatch = WatchStandIn.getInstance().getTodos();
        assertEquals(1, onWatch.size());
        assertEquals(text(time), onWatch.get(0).time);
        assertEquals("Remind me to call Ann", onWatch.get(0).question);
        // Only the first 40 characters are compared, so the watch may get a shortened answer; the
        // answer must be at least 40 characters long.
        assertEquals(answer.substring(0, 40), onWatch.get(0).answer.substring(0, 40));
        MasGptTodoBean stored = DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().get(0);
        MasGptDialogueBean storedAnswer = DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(1);
        // The stored to-do takes the id of the answer it was made from.
        assertEquals(storedAnswer.getId(), stored.getId());
        assertFalse(storedAnswer.getTodoRemind());
        // After adding, the row's control shows the cancel string instead of add.
        assertEquals(activity.getString(R.string.cancenl), ((TextView) rowView(activity, 1, R.id.tvAdd)).getText().toString());

        // The same control now cancels it, on the watch and on the phone, even with five stored.
        for (long i = 1; i <= 4; i++) {
            // Four more to-dos are saved straight to the database, making five, so cancelling is
            // shown to work at the limit that atMostFiveTodos checks.
            DataManagerFactory.getInstance().getMasGptTodoManager().save(new MasGptTodoBean(i, "Q" + i, "A" + i, "2099/01/0" + i + " 10:00"));
        }
        rowView(activity, 1, R.id.llAddTodo).performClick();
        idle(500);
        assertEquals("取消成功", latestToast());
        assertTrue(WatchStandIn.getInstance().getTodos().isEmpty());
        // Only the chat's own to-do is removed; the four saved directly stay.
        assertEquals(4, DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().size());
        assertTrue(DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(1).getTodoRemind());
        assertEquals(activity.getString(R.string.text_add), ((TextView) rowView(activity, 1, R.id.tvAdd)).getText().toString());
    }

    @Test
    public void theTodoListMovesAndDeletesATodo() {
        Calendar time = inAnHour();
        MasGptActivity activity = openChat();
        ask(activity, "Water the plants");
        addTodo(activity, 1, time);
        assertEquals(1, WatchStandIn.getInstance().getTodos().size());

        // The title bar's to-do icon (its right image) opens the list.
        ((TitleBar) activity.findViewById(R.id.tb_title)).getRightImg().performClick();
        // The list is started for a result, so its intent is read from the started-for-result
        // queue, and the to-do screen is built from that intent by hand.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MasGptTodoActivity.class.getName(), opened.intent.getComponent().getClassName());
        ActivityController<MasGptTodoActivity> todos = Robolectric.buildActivity(MasGptTodoActivity.class, opened.intent).setup();
        idle(300);
        // current() gives the navigation host's shown fragment: the list first, the picker after a
        // row is tapped.
        MasGptTodoFragment listScreen = (MasGptTodoFragment) current(todos.get());
        RecyclerView rcv = listScreen.getView().findViewById(R.id.rcvTodo);
        rcv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Measured and laid out as in rowText, since the list has no row views until then.
        rcv.layout(0, 0, 720, 2000);
        View row = rcv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Water the plants", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(text(time), ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(todos.get().getString(R.string.to_do_event), title(todos.get()));

        // A tap opens the time picker; a minute later (earlier at :59, in the same hour) is sent to
        // the watch in place of the old time.
        row.performClick();
        idle(300);
        MasGptTodoTimeFragment picker = (MasGptTodoTimeFragment) current(todos.get());
        assertEquals(todos.get().getString(R.string.todo_remind_time), title(todos.get()));
        Calendar later = (Calendar) time.clone();
        // One minute later, or one earlier when the minute is 59, keeps the hour, so only the
        // minute wheel needs turning: :30 gives :31, :59 gives :58.
        later.add(Calendar.MINUTE, time.get(Calendar.MINUTE) == 59 ? -1 : 1);
        ((LoopView) picker.getView().findViewById(R.id.loopMin)).setCurrentPosition(later.get(Calendar.MINUTE));
        picker.getView().findViewById(R.id.btnConfirm).performClick();
        idle(500);
        assertEquals(text(later), WatchStandIn.getInstance().getTodos().get(0).time);
        // Still one to-do on the watch: the time is replaced, not added as a second entry.
        assertEquals(1, WatchStandIn.getInstance().getTodos().size());
        assertEquals(text(later), DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().get(0).getTime());

        // Back on the list, delete: gone from the watch and the phone, and the chat offers "add" again.
        listScreen = (MasGptTodoFragment) current(todos.get());
        // The list fragment is looked up again after the picker, and the list measured again, so
        // the holder comes from the views now shown.
        rcv = listScreen.getView().findViewById(R.id.rcvTodo);
        rcv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 720, 2000);
        rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlDelete).performClick();
        idle(500);
        assertTrue(WatchStandIn.getInstance().getTodos().isEmpty());
        assertTrue(DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().isEmpty());
        // The empty view shows once the last to-do is deleted.
        assertEquals(View.VISIBLE, listScreen.getView().findViewById(R.id.tvEmpty).getVisibility());
        // Deleting from the list also brings add back on the chat's answer row; the chat stays
        // alive under the to-do screen.
        assertEquals(activity.getString(R.string.text_add), ((TextView) rowView(activity, 1, R.id.tvAdd)).getText().toString());
        // The to-do screen is not kept in a field, so the test closes it itself; tearDown only
        // closes the chat.
        todos.pause().stop().destroy();
    }

    private static Fragment current(MasGptTodoActivity activity) {
        // The to-do screen holds a navigation host in R.id.container; its child manager's primary
        // navigation fragment is the screen now shown.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The title bar's text (its second child).
     */
    private static String title(MasGptTodoActivity activity) {
        // Child 1 is cast straight to TextView, so this relies on the title bar's child order.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.tb_title)).getChildAt(1)).getText().toString();
    }

    @Test
    public void atMostFiveTodos() {
        MasGptActivity activity = openChat();
        ask(activity, "Plan my week");
        for (int i = 1; i <= 5; i++) {
            // Five to-dos saved straight to the database reach the limit before any add.
            DataManagerFactory.getInstance().getMasGptTodoManager().save(new MasGptTodoBean((long) i, "Q" + i, "A" + i, "2099/01/0" + i + " 10:00"));
        }
        // Clearing the dialog shadow means a null latest dialog below shows this click opened
        // none.
        ShadowDialog.reset();
        rowView(activity, 1, R.id.llAddTodo).performClick();
        idle(300);
        // At five, the click shows the over-limit toast instead of the picker, and nothing is
        // saved or sent to the watch.
        assertEquals(activity.getString(R.string.mas_todo_event_over_tip), latestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, DataManagerFactory.getInstance().getMasGptTodoManager().queryAll().size());
        assertTrue(WatchStandIn.getInstance().getTodos().isEmpty());
    }

    @Test
    public void aStreamThatFailsMidwayKeepsItsPartAndStoresNoAnswer() {
        MasGptActivity activity = openChat();
        ((EditText) activity.findViewById(R.id.etQuestion)).setText("Tell me about the moon");
        activity.findViewById(R.id.btnSend).performClick();
        // Waits only until the rows appear, so the server is stopped while the answer is still
        // streaming.
        await("the first part", () -> rows(activity) == 2);
        // The server goes away in the middle of the answer.
        server.stop();
        Button send = activity.findViewById(R.id.btnSend);
        // The button comes back enabled even when the stream ends in an error.
        await("the send button back", send::isEnabled);
        idle(300);
        String part = rowText(activity, 1, R.id.tvAnswer);
        assertFalse(part.isEmpty());
        // The row keeps the part that arrived, which lacks the closing words of the whole answer.
        assertFalse(part, part.endsWith("restates the question.)"));
        // The add control stays invisible for an answer that never finished.
        assertEquals(View.INVISIBLE, rowView(activity, 1, R.id.llAddTodo).getVisibility());
        // Only the question was stored; a failed stream leaves no answer record.
        assertNull(DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(1));
        assertEquals("Tell me about the moon", DataManagerFactory.getInstance().getMasGptDialogueManager().getLastMasGptDialogueBean(0).getContent());
        // The next question is still sent.
        ((EditText) activity.findViewById(R.id.etQuestion)).setText("And the sun?");
        send.performClick();
        idle(100);
        // With the server gone, the new question still shows at position 2; the await lets the
        // failed request end and enable the button before tearDown runs.
        assertEquals("And the sun?", rowText(activity, 2, R.id.tvQuestion));
        await("the send button back", send::isEnabled);
    }
}
