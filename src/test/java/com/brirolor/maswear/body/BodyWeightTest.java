/*
 * A weight typed on the weight entry screen is stored locally with the BMI and body fat worked out
 * from it and posted to the server stand-in; the body screen shows it in its header and chart; the
 * history screen, reading the server, lists it, and its delete button removes it on the server and
 * locally.
 */
package com.brirolor.maswear.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.BodyHistoryActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.BodyInputActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.BodyManageActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.adapter.BodyWeightAdapter;
import com.brirolor.server.ServerState;
import com.github.mikephil.charting.charts.LineChart;
import com.ys.module.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BodyWeightTest {
    /**
     * Each test gets its own support object, so every test starts from a fresh database, fresh
     * settings and a new guest login.
     */
    private final BodyTestSupport support = new BodyTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void weightIsStoredListedAndDeleted() throws Exception {
        // Today's date is the key for the local lookups and for the month the history groups the
        // record under.
        String today = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        String uid = support.login.getUid();

        ActivityController<BodyInputActivity> input = Robolectric.buildActivity(BodyInputActivity.class).setup();
        // This click opens the weight input dialog, which the two typeIntoDialog calls below both
        // find as the latest dialog.
        input.get().findViewById(R.id.input_weight_rl).performClick();
        // OK on an empty field leaves the dialog open for the weight.
        BodyTestSupport.typeIntoDialog("");
        // Because the empty OK left the same dialog showing, this second call types into that
        // dialog again.
        BodyTestSupport.typeIntoDialog("70");
        input.get().findViewById(R.id.confirm_button).performClick();

        BodyWeightDataBean local = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryByDate(uid, today);
        assertEquals(70.0, local.getWeight(), 0);
        // No profile stored: height 1.75 m, age 20, sex 1.
        assertEquals(70 / (1.75 * 1.75), local.getBMI(), 1e-9);
        // Body fat is 1.2·BMI + 0.23·age − 5.4 − 10.8·sex. With 70 kg: BMI = 70 / 3.0625 =
        // 22.857…, and fat = 27.429 + 4.6 − 5.4 − 10.8 = 15.829…. Locally both are kept unrounded,
        // which is why the tolerance is 1e-9.
        assertEquals(1.2 * local.getBMI() + 0.23 * 20 - 5.4 - 10.8, local.getBodyFat(), 1e-9);
        ServerState state = support.server.getState();
        BodyTestSupport.waitFor("the server's record", () -> state.weights.size() == 1);
        ServerState.WeightRecord sent = state.weights.get(0);
        assertEquals(70.0, sent.weight, 0);
        // The server receives BMI rounded to one decimal: 22.857… becomes 22.9.
        assertEquals(22.9, sent.bmi, 0);
        // The server receives body fat rounded to one decimal: 15.829… becomes 15.8.
        assertEquals(15.8, sent.fat_rate, 0);
        // insert_time is today's date in milliseconds divided by 1000, so seconds.
        assertEquals(DateUtils.strTransTimeInMinlls(today) / 1000, sent.insert_time);
        input.destroy();

        ActivityController<BodyManageActivity> manage = Robolectric.buildActivity(BodyManageActivity.class).setup();
        // The weight header shows one decimal and no unit, unlike the girth header's "cm".
        assertEquals("70.0", ((TextView) manage.get().findViewById(R.id.weight_tv)).getText().toString());
        LineChart chart = manage.get().findViewById(R.id.weight_line_chart);
        // The weight chart's second data set holds the one stored entry.
        assertEquals(1, chart.getLineData().getDataSets().get(1).getEntryCount());
        manage.destroy();

        // The history reads the server when the data are kept there.
        AppConfig.getInstance().setDataStorageType(2);
        // The storage setting is changed before the history screen is built, so the screen's setup
        // already sees it.
        ActivityController<BodyHistoryActivity> history = Robolectric.buildActivity(BodyHistoryActivity.class).setup();
        RecyclerView months = history.get().findViewById(R.id.weight_recycler_view);
        BodyWeightAdapter adapter = (BodyWeightAdapter) months.getAdapter();
        // With server storage, the month list is filled when the server's answer arrives, so the
        // test waits rather than reading it at once.
        BodyTestSupport.waitFor("the server's list", () -> adapter.getData().size() == 1);
        assertEquals(today.substring(0, 7), adapter.getData().get(0).getDate());
        // The listed row carries the server's record id. This is the id the delete below acts on.
        assertEquals(sent.id, adapter.getData().get(0).getDataBeans().get(0).getId().longValue());

        // View holders exist only after RecyclerView lays out during looper turns. Each month item
        // holds an inner list of record rows, and that inner list needs its own layout pass too.
        BodyTestSupport.waitFor("the month's rows", () -> months.findViewHolderForAdapterPosition(0) != null);
        RecyclerView rows = months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_body_history_recycler);
        BodyTestSupport.waitFor("the record's row", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_delete_iv).performClick();
        // Each delete is awaited separately, because the server removal, the local removal and the
        // list refresh can finish on different looper turns.
        BodyTestSupport.waitFor("the server's delete", () -> state.weights.isEmpty());
        BodyTestSupport.waitFor("the local delete", () ->
                DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryByDate(uid, today) == null);
        BodyTestSupport.waitFor("the emptied list", () -> adapter.getData().isEmpty());
        history.destroy();
        // After the screen is gone, no weight row is left for this uid at all, not just none for
        // today.
        assertNull(DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryLastData(uid));
    }

    @Test
    public void imperialWeightsReadInPoundsAndDeleteLocally() throws Exception {
        // Only the display unit changes. The default storage type is kept, so the history below
        // reads local data and the delete is local.
        AppConfig.getInstance().setMetric(false);
        ActivityController<BodyInputActivity> input = Robolectric.buildActivity(BodyInputActivity.class).setup();
        input.get().findViewById(R.id.input_weight_rl).performClick();
        BodyTestSupport.typeIntoDialog("70");
        input.get().findViewById(R.id.confirm_button).performClick();
        // This test never waits for the server post. Only the local record and what the screens
        // show are checked.
        input.destroy();

        // 70 kg is 154.3 lb: the chart card and the history rows say lb.
        ActivityController<BodyManageActivity> manage = Robolectric.buildActivity(BodyManageActivity.class).setup();
        assertEquals("154.3", ((TextView) manage.get().findViewById(R.id.body_weight_data_tv)).getText().toString());
        manage.destroy();
        ActivityController<BodyHistoryActivity> history = Robolectric.buildActivity(BodyHistoryActivity.class).setup();
        RecyclerView months = history.get().findViewById(R.id.weight_recycler_view);
        BodyTestSupport.waitFor("the month's rows", () -> months.findViewHolderForAdapterPosition(0) != null);
        RecyclerView rows = months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_body_history_recycler);
        BodyTestSupport.waitFor("the record's row", () -> rows.findViewHolderForAdapterPosition(0) != null);
        // The history row shows pounds with one decimal as well: 70 × 2.2046… = 154.32… reads
        // "154.3".
        assertEquals("154.3", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weight_tv)).getText().toString());
        // Deleting the month's only local record removes the month.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_delete_iv).performClick();
        // The adapter is fetched inside the condition on every check, so the current adapter is
        // read even if the list's adapter is replaced.
        BodyTestSupport.waitFor("the emptied list", () -> ((BodyWeightAdapter) months.getAdapter()).getData().isEmpty());
        history.destroy();
    }

    @Test
    public void aLoneDecimalPointKeepsTheWeightDialogOpen() throws Exception {
        ActivityController<BodyInputActivity> input = Robolectric.buildActivity(BodyInputActivity.class).setup();
        input.get().findViewById(R.id.input_weight_rl).performClick();
        BodyTestSupport.typeIntoDialog(".");
        // OK on a lone "." leaves the dialog showing, so the next typeIntoDialog reaches the same
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        BodyTestSupport.typeIntoDialog("70");
        // The accepted weight is shown as typed, with no decimal added, unlike the "70.0" on the
        // body screen.
        assertEquals("70", ((TextView) input.get().findViewById(R.id.input_weight_tv)).getText().toString());
        input.destroy();
    }
}
