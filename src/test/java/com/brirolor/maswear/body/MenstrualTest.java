/*
 * The period screens against the server stand-in: the settings screen sets a five-day period that
 * began forty days ago (stored locally and posted); on the calendar the day after it is marked,
 * which lengthens the period to six days, and its first day is rated; the history lists the
 * period, and its details screen deletes it on the server and locally.
 */
package com.brirolor.maswear.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.MenstrualActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.MenstrualHistoryActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.PeriodDetailsActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.PeriodSetActivity;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter.HealthDateAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter.MenstrualYearAdapter;
import com.brirolor.server.ServerState;
import com.weigan.loopview.LoopView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MenstrualTest {
    /**
     * Each test starts with a fresh database and settings, so period data stored by one test is
     * not seen by the other.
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

    private static String day(Calendar calendar, int plusDays) {
        // The calendar is cloned, so the caller's start date is left unchanged. add() rolls over
        // month and year ends: plusDays 5 from the 30th of a 31-day month gives the 4th of the
        // next month.
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return DateUtils.YYYY_MM_DD_DATA.format(c.getTime());
    }

    /**
     * A tap in the middle of a wheel: it settles on the shown item and tells its listener.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Both events share the down time, and the up comes 50 ms later at the same point, so the
        // wheel sees a tap and not a drag.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // The events are returned to the MotionEvent pool once both have been dispatched.
        down.recycle();
        up.recycle();
    }

    private static Dialog sheet() {
        // The looper is idled so the dialog opened by the preceding click is shown before the
        // latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Picks one number of days on the sheet a settings row opens.
     */
    private static void pickDays(PeriodSetActivity activity, int row, int index) {
        activity.findViewById(row).performClick();
        Dialog sheet = sheet();
        ((LoopView) sheet.findViewById(R.id.dial_fun_select_above_loop)).setCurrentPosition(index);
        sheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
    }

    /**
     * Turns the calendar to the day's month and taps the day.
     */
    private static void select(MenstrualActivity activity, String date) throws Exception {
        TextView month = activity.findViewById(R.id.date_month_text);
        // Months are counted as year × 12 + month, so the difference is the number of months to
        // turn. For example, showing month 1 of year Y with month 12 of Y − 1 wanted gives a
        // difference of −1, which is one click back.
        int wanted = Integer.parseInt(date.substring(0, 4)) * 12 + Integer.parseInt(date.substring(5, 7));
        while (true) {
            // The month label is read as "year/month", split on "/".
            String[] shown = month.getText().toString().split("/");
            int diff = wanted - (Integer.parseInt(shown[0]) * 12 + Integer.parseInt(shown[1]));
            if (diff == 0) {
                break;
            }
            activity.findViewById(diff < 0 ? R.id.last_date_iv : R.id.next_date_iv).performClick();
            // The looper is idled so the label and the grid reflect the click before the
            // difference is worked out again.
            ShadowLooper.idleMainLooper();
        }
        RecyclerView grid = activity.findViewById(R.id.calendar_recycler);
        HealthDateAdapter adapter = (HealthDateAdapter) grid.getAdapter();
        int position = -1;
        // The whole grid is scanned and the last matching cell is kept. If the date is not in the
        // grid, position stays −1 and the wait below times out.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getDate().equals(date)) {
                position = i;
            }
        }
        // position is reassigned in the loop, so a copy is taken that is effectively final and can
        // be captured by the lambda.
        int cell = position;
        BodyTestSupport.waitFor("the calendar's cells", () -> grid.findViewHolderForAdapterPosition(cell) != null);
        // The tap goes to the cell's day_bg_ll view, not to the item view itself.
        grid.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.day_bg_ll).performClick();
    }

    @Test
    public void periodIsSetMarkedRatedListedAndDeleted() throws Exception {
        Calendar start = Calendar.getInstance();
        // A start forty days back puts the whole period, and the day marked later, in the past.
        start.add(Calendar.DAY_OF_MONTH, -40);
        String first = day(start, 0);
        ServerState state = support.server.getState();

        // Settings: start of the last period, period length 5 (index 3 of 2..30), cycle 28
        // (index 12 of 16..60).
        ActivityController<PeriodSetActivity> set = Robolectric.buildActivity(PeriodSetActivity.class).setup();
        set.get().findViewById(R.id.last_menstrual_ll).performClick();
        Dialog dateSheet = sheet();
        ((LoopView) dateSheet.findViewById(R.id.date_year_loop)).setCurrentPosition(start.get(Calendar.YEAR) - 1900);
        LoopView monthLoop = dateSheet.findViewById(R.id.date_month_loop);
        // The month wheel is zero-based, the same as Calendar.MONTH.
        monthLoop.setCurrentPosition(start.get(Calendar.MONTH));
        // The month wheel's listener is run before the day is set, so the day is picked after the
        // month change has been handled.
        tap(monthLoop);
        ((LoopView) dateSheet.findViewById(R.id.date_day_loop)).setCurrentPosition(start.get(Calendar.DAY_OF_MONTH) - 1);
        dateSheet.findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        // The chosen date is shown with slashes in place of dashes.
        assertEquals(first.replace("-", "/"), ((TextView) set.get().findViewById(R.id.last_menstrual_set_tv)).getText().toString());
        pickDays(set.get(), R.id.menstrual_set_cycle_ll, 3);
        pickDays(set.get(), R.id.menstrual_period_days_ll, 12);
        // The looper is idled so the last pick is applied before confirm reads the settings.
        ShadowLooper.idleMainLooper();
        set.get().findViewById(R.id.confirm_button).performClick();

        BodyTestSupport.waitFor("the server's period", () -> state.periods.size() == 1);
        ServerState.PeriodRecord period = state.periods.get(0);
        // The period's startTime is in seconds: the first day's milliseconds divided by 1000.
        assertEquals(DateUtils.strTransTimeInMinlls(first) / 1000, period.startTime);
        assertEquals(5, period.stageDays);
        assertEquals(28, period.cycleDays);
        // The posted history has one entry per period day: five.
        assertEquals(5, period.history.size());
        // Of the eleven days from first to first + 10, only the five period days have local rows.
        assertEquals(5, DataManagerFactory.getInstance().getMenstrualDayBeanManager()
                .queryBetweenDate(first, day(start, 10)).size());
        set.destroy();

        // Calendar: marking the day after the period lengthens it; the first day gets pain 2.
        ActivityController<MenstrualActivity> calendar = Robolectric.buildActivity(MenstrualActivity.class).setup();
        // The period covers start + 0 through start + 4, so start + 5 is the day right after it.
        select(calendar.get(), day(start, 5));
        calendar.get().findViewById(R.id.period_cb).performClick();
        assertNotNull(DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(day(start, 5)));
        // Marking that day adds a sixth day to the server's history.
        BodyTestSupport.waitFor("the lengthened period", () -> state.periods.get(0).history.size() == 6);

        select(calendar.get(), first);
        // Selecting a day inside the period shows the rating controls.
        assertEquals(View.VISIBLE, calendar.get().findViewById(R.id.select_status_ll).getVisibility());
        calendar.get().findViewById(R.id.pain_level_2).performClick();
        assertEquals(2, DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(first).getPainLevel());
        // History index 0 is the first day, which is the one rated here.
        BodyTestSupport.waitFor("the rated day", () -> state.periods.get(0).history.get(0).ache == 2);
        // Rating a day changes that entry without adding a day.
        assertEquals(6, state.periods.get(0).history.size());
        calendar.destroy();

        // History: one period of six days; its details screen deletes it.
        ActivityController<MenstrualHistoryActivity> history = Robolectric.buildActivity(MenstrualHistoryActivity.class).setup();
        SwipeRecyclerView years = history.get().findViewById(R.id.history_mc_recycler_view);
        // SwipeRecyclerView wraps the adapter, so getOriginAdapter returns the list's own adapter.
        MenstrualYearAdapter adapter = (MenstrualYearAdapter) years.getOriginAdapter();
        assertEquals(1, adapter.getData().size());
        assertEquals(1, adapter.getData().get(0).getItemBeans().size());
        // The period length is kept as a string, and the added day makes it "6".
        assertEquals("6", adapter.getData().get(0).getItemBeans().get(0).getDays());
        BodyTestSupport.waitFor("the year's rows", () -> years.findViewHolderForAdapterPosition(0) != null);
        RecyclerView periods = years.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.data_month_recycle);
        BodyTestSupport.waitFor("the period's row", () -> periods.findViewHolderForAdapterPosition(0) != null);
        // The app's started-activity queue still holds starts from the earlier screens. Emptying
        // it means the next read returns the start made by this click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        periods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PeriodDetailsActivity.class.getName(), details.getComponent().getClassName());
        history.destroy();

        // The details screen is built with the intent the history started, so it gets the same
        // extras.
        ActivityController<PeriodDetailsActivity> detail = Robolectric.buildActivity(PeriodDetailsActivity.class, details).setup();
        assertEquals("6", ((TextView) detail.get().findViewById(R.id.menstrual_days_tv)).getText().toString());
        detail.get().findViewById(R.id.delete_tv).performClick();
        BodyTestSupport.waitFor("the server's delete", () -> state.periods.isEmpty());
        // Deleting removes the server period, the local cycle and the local day rows.
        assertNull(DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryLastData());
        MenstrualDayBean left = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(first);
        assertNull(left);
        detail.destroy();
    }

    @Test
    public void lastPeriodDateConfirmedUntouchedIsToday() throws Exception {
        ActivityController<PeriodSetActivity> set = Robolectric.buildActivity(PeriodSetActivity.class).setup();
        set.get().findViewById(R.id.last_menstrual_ll).performClick();
        // Confirming without moving any wheel takes the wheels' initial position, and the label
        // shows today.
        sheet().findViewById(R.id.dial_fun_select_confirm_tv).performClick();
        assertEquals(DateUtils.YYYY_MM_DD_DATA.format(new Date()).replace("-", "/"),
                ((TextView) set.get().findViewById(R.id.last_menstrual_set_tv)).getText().toString());
        set.destroy();
    }
}
