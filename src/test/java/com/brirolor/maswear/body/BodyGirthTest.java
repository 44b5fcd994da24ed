/*
 * Six girths typed on the girth entry screen are stored locally and posted to the server
 * stand-in; the body screen shows them in its header and, on its girth tab, in the charts; the
 * history screen lists the entry under its month.
 */
package com.brirolor.maswear.body;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.BodyHistoryActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.BodyInputGirthActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.BodyManageActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.adapter.BodyGirthAdapter;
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

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BodyGirthTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own support
     * object, with its own server and guest login from start() and a server stopped in stop().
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
    public void girthsAreStoredShownAndListed() throws Exception {
        // Today's date as "yyyy-MM-dd" is the key for three checks: the local query, the
        // insert_time sent to the server, and the month the history groups the entry under.
        String today = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        ActivityController<BodyInputGirthActivity> input = Robolectric.buildActivity(BodyInputGirthActivity.class).setup();
        // The two arrays are parallel. Clicking rows[i] opens the input dialog, and values[i] is
        // typed into it. The order waist, chest, hips, arm, thigh, calf lines up with the server
        // fields checked below: waist, bust, hip, arm, thigh, shank.
        int[] rows = {R.id.record_waistline_ll, R.id.record_chest_ll, R.id.record_hips_ll, R.id.record_arm_ll,
                R.id.record_thigh_ll, R.id.record_calf_ll};
        String[] values = {"72.5", "90", "95", "30", "55", "36"};
        for (int i = 0; i < rows.length; i++) {
            // typeIntoDialog works on the latest dialog, so each click has to be followed by its
            // typing before the next row is clicked.
            input.get().findViewById(rows[i]).performClick();
            BodyTestSupport.typeIntoDialog(values[i]);
        }
        input.get().findViewById(R.id.confirm_button).performClick();

        // The row is looked up by the guest's uid and today's date. A missing row would make the
        // next line fail with a null dereference.
        BodyGirthDataBean local = DataManagerFactory.getInstance().getBodyGirthDataBeanManager()
                .queryByDate(support.login.getUid(), today);
        assertEquals(72.5, local.getWaist(), 0);
        assertEquals(36, local.getCalf(), 0);
        ServerState state = support.server.getState();
        // The post to the server is asynchronous. waitFor runs the main looper until the server
        // holds exactly one girth record.
        BodyTestSupport.waitFor("the server's record", () -> state.girths.size() == 1);
        ServerState.GirthRecord sent = state.girths.get(0);
        assertEquals(72.5, sent.waist, 0);
        assertEquals(90, sent.bust, 0);
        assertEquals(95, sent.hip, 0);
        assertEquals(30, sent.arm, 0);
        assertEquals(55, sent.thigh, 0);
        assertEquals(36, sent.shank, 0);
        // insert_time is in seconds: the millisecond value that strTransTimeInMinlls gives for
        // today's date string, divided by 1000.
        assertEquals(DateUtils.strTransTimeInMinlls(today) / 1000, sent.insert_time);
        // A stored post closes the screen.
        BodyTestSupport.waitFor("the screen to close", () -> input.get().isFinishing());
        input.destroy();

        ActivityController<BodyManageActivity> manage = Robolectric.buildActivity(BodyManageActivity.class).setup();
        // The header shows the waist as typed, with a "cm" suffix and no reformatting.
        assertEquals("72.5cm", ((TextView) manage.get().findViewById(R.id.waist_tv)).getText().toString());
        // Clicking this row turns the screen to its girth tab, where the per-measure texts and
        // charts are read.
        manage.get().findViewById(R.id.body_girth_rl).performClick();
        // The thigh is shown with one decimal, so the typed "55" reads "55.0".
        assertEquals("55.0", ((TextView) manage.get().findViewById(R.id.body_thigh_data_tv)).getText().toString());
        LineChart chart = manage.get().findViewById(R.id.calf_line_chart);
        // The calf chart's second data set holds one point, the single stored entry.
        assertEquals(1, chart.getLineData().getDataSets().get(1).getEntryCount());
        manage.destroy();

        ActivityController<BodyHistoryActivity> history = Robolectric.buildActivity(BodyHistoryActivity.class).setup();
        history.get().findViewById(R.id.body_girth_rl).performClick();
        RecyclerView months = history.get().findViewById(R.id.girth_recycler_view);
        BodyGirthAdapter adapter = (BodyGirthAdapter) months.getAdapter();
        assertEquals(1, adapter.getData().size());
        // substring(0, 7) of "yyyy-MM-dd" keeps "yyyy-MM", the key of the month group.
        assertEquals(today.substring(0, 7), adapter.getData().get(0).getDate());
        // The hips value typed on the third row comes back as getButtocks.
        assertEquals(95, adapter.getData().get(0).getDataBeans().get(0).getButtocks(), 0);
        history.destroy();
    }
}
