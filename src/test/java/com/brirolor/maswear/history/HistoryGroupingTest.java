/*
 * The period rules the history screens rest on: HistoryData2Utils groups the stored step days of
 * the signed-in user's watch into Sunday-first weeks and calendar months, counted back from the
 * current one, each day labelled "MM/dd" with its summed hourly steps; and the calendar screen
 * answers a pick with the offset from today under its kind's key, as the history screens read it.
 */
package com.brirolor.maswear.history;

import static com.brirolor.maswear.history.HistoryTestSupport.MAC;
import static com.brirolor.maswear.history.HistoryTestSupport.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.CalenderChoiceActivity;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.HistoryData2Utils;
import com.brirolor.maswear.utils.Utils;
import com.brirolor.maswear.viewModule.history.HistoryStepDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Every test starts from a fresh database, so only the steps it stores are grouped.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryGroupingTest {

    @Before
    public void setUp() throws Exception {
        // The user is USER with storage type 1, where the cloud tests use type 2.
        HistoryTestSupport.freshDatabase();
        HistoryTestSupport.setUp(USER, "", 1, 0);
    }

    /**
     * Each count becomes its own hour starting at 8, so a day's total is the sum of the counts:
     * 1000 and 234 give 1234.
     */
    private void storeSteps(String mac, String date, int... steps) {
        StepHourData[] hours = new StepHourData[steps.length];
        for (int i = 0; i < steps.length; i++) {
            hours[i] = new StepHourData(8 + i, 10, 100, steps[i]);
        }
        DataManagerFactory.getInstance().getStepManager().saveOrUpdate(
                new StepDataBean(null, USER, mac, "Test watch", date, false, 1, Arrays.asList(hours)));
    }

    /**
     * Returns the dates of the week holding the day weeksBack weeks before today, in the order
     * Utils.getWeek2Date lists them. Sunday is set as the first day before the date is moved.
     */
    private static List<String> week(int weeksBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.add(Calendar.DAY_OF_MONTH, -7 * weeksBack);
        return Utils.getWeek2Date(calendar);
    }

    /**
     * Drops the year and its dash and swaps the remaining dash for a slash, turning a yyyy-MM-dd
     * date into MM/dd.
     */
    private static String label(String date) {
        return date.substring(5).replace("-", "/");
    }

    @Test
    public void weeksRunSundayToSaturdayWithEachDaysSummedSteps() {
        List<String> thisWeek = week(0);
        List<String> lastWeek = week(1);
        storeSteps(MAC, thisWeek.get(0), 1000, 234);
        storeSteps(MAC, thisWeek.get(6), 50);
        // Stored under another mac, so it must not count for the signed-in watch.
        storeSteps("other watch", thisWeek.get(3), 9999);
        // Last week's day must only show up in the earlier period.
        storeSteps(MAC, lastWeek.get(2), 700);

        // The first argument is 1 for a week and 2 for a month. The second counts periods back
        // from the current one.
        List<HistoryStepDataBean> days = HistoryData2Utils.getStepHistoryList(1, 0);
        assertEquals(7, days.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(label(thisWeek.get(i)), days.get(i).getLabel());
        }
        assertEquals(1234, days.get(0).getStep());
        // 0, because the 9999 steps belong to another watch.
        assertEquals(0, days.get(3).getStep());
        assertEquals(50, days.get(6).getStep());

        List<HistoryStepDataBean> before = HistoryData2Utils.getStepHistoryList(1, 1);
        assertEquals(label(lastWeek.get(0)), before.get(0).getLabel());
        // Index 2 of last week gets its 700 steps.
        assertEquals(700, before.get(2).getStep());
    }

    @Test
    public void monthsHoldEveryDayOfTheCalendarMonth() {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        String firstOfMonth = DateUtil.yyyy_MM_dd.format(first.getTime());
        // After stepping back from day 1, the calendar sits on the first of last month, so
        // getActualMaximum gives last month's length.
        first.add(Calendar.MONTH, -1);
        String firstOfLastMonth = DateUtil.yyyy_MM_dd.format(first.getTime());
        int lastMonthDays = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        storeSteps(MAC, firstOfMonth, 300, 400);
        storeSteps(MAC, firstOfLastMonth, 20);

        List<HistoryStepDataBean> days = HistoryData2Utils.getStepHistoryList(2, 0);
        // One entry per day of the current month, and the first entry sums 300 and 400 into 700.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), days.size());
        assertEquals(label(firstOfMonth), days.get(0).getLabel());
        assertEquals(700, days.get(0).getStep());

        List<HistoryStepDataBean> before = HistoryData2Utils.getStepHistoryList(2, 1);
        assertEquals(lastMonthDays, before.size());
        assertEquals(20, before.get(0).getStep());
        // The day after last month's first has nothing stored, so it shows 0.
        assertEquals(0, before.get(1).getStep());
    }

    @Test
    public void calendarAnswersAWeekPickAsADayOffsetInsideThatWeek() {
        // calendarType 2 opens week choice with this week's first date checked.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("calendarType", 2)
                .putExtra("checkedDate", week(0).get(0));
        CalenderChoiceActivity activity = Robolectric.buildActivity(CalenderChoiceActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.calender_choice_list);
        // Row 0 is the checked current week. Row 2's text starts with the first date of the week
        // two back.
        assertEquals(0, list.getCheckedItemPosition());
        assertTrue(list.getAdapter().getItem(2).toString().startsWith(week(2).get(0)));

        list.performItemClick(null, 2, 2);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The pick comes back as a day offset, -14, not a week count, together with dayIndex 1.
        assertEquals(-14, result.getIntExtra("weekIndex", 1));
        assertEquals(1, result.getIntExtra("dayIndex", 1));
        assertEquals(HistoryTestSupport.day(-14), result.getStringExtra("selectDate"));
        // selectDate is 14 days before today, which lies inside the week two back.
        assertTrue(week(2).contains(result.getStringExtra("selectDate")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calendarAnswersAMonthPickAsAMonthOffset() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("calendarType", 3)
                .putExtra("checkedDate", DateUtil.yyyyMMSmp.format(new java.util.Date()));
        CalenderChoiceActivity activity = Robolectric.buildActivity(CalenderChoiceActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.calender_choice_list);
        list.performItemClick(null, 1, 1);
        Intent result = shadowOf(activity).getResultIntent();
        // Row 1 answers monthIndex -1 and carries no weekIndex extra.
        assertEquals(-1, result.getIntExtra("monthIndex", 1));
        assertFalse(result.hasExtra("weekIndex"));
    }
}
