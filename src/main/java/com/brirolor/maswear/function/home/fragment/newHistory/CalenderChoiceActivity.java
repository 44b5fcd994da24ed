/*
 * Lets the history screens pick a period. The extra calendarType says which kind: 1 day, 2 week
 * (Sunday first), 3 month, 4 year; checkedDate is the period shown now, in that kind's text
 * ("yyyy-MM-dd", the week's Sunday as "yyyy-MM-dd", "yyyy-MM", "yyyy"), and its row starts checked.
 * The list runs from the current period back. Tapping row i finishes with RESULT_OK and the pick
 * as an offset from today under the kind's key, the others left out (callers default them to 1):
 * dayIndex -i days, weekIndex -7*i days (a day inside that week), monthIndex -i months, yearIndex
 * -i years; "selectDate" is that same day as "yyyy-MM-dd".
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalenderChoiceActivity extends BaseActivity {
    /**
     * How many periods of each kind are listed, counting the current one.
     */
    private static final int[] PERIOD_COUNTS = {366, 105, 37, 11};

    private int calendarType = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_calender_choice;
    }

    @Override
    protected void init() {
        TitleBar tbTitle = findViewById(R.id.tb_title);
        ListView choiceList = findViewById(R.id.calender_choice_list);
        tbTitle.setTitle(R.string.calender_choice_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        calendarType = getIntent().getIntExtra("calendarType", 1);
        if (calendarType < 1 || calendarType > 4) {
            calendarType = 1;
        }
        String checkedDate = getIntent().getStringExtra("checkedDate");

        List<String> rows = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < PERIOD_COUNTS[calendarType - 1]; i++) {
            Date date = getPeriodDate(i);
            rows.add(getRowText(date));
            if (checked < 0 && getCheckedText(date).equals(checkedDate)) {
                checked = i;
            }
        }
        choiceList.setAdapter(new ArrayAdapter<>(this, R.layout.item_calender_choice, rows));
        choiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checked >= 0) {
            choiceList.setItemChecked(checked, true);
            choiceList.setSelection(checked);
        }
        choiceList.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            switch (calendarType) {
                case 1:
                    data.putExtra("dayIndex", -position);
                    break;
                case 2:
                    data.putExtra("weekIndex", -7 * position);
                    break;
                case 3:
                    data.putExtra("monthIndex", -position);
                    break;
                case 4:
                    data.putExtra("yearIndex", -position);
                    break;
            }
            data.putExtra("selectDate", DateUtil.yyyy_MM_dd.format(getPeriodDate(position)));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /**
     * Today moved back by index periods of the current kind.
     */
    private Date getPeriodDate(int index) {
        Calendar calendar = Calendar.getInstance();
        switch (calendarType) {
            case 1:
                calendar.add(Calendar.DAY_OF_MONTH, -index);
                break;
            case 2:
                calendar.add(Calendar.DAY_OF_MONTH, -7 * index);
                break;
            case 3:
                calendar.add(Calendar.MONTH, -index);
                break;
            default:
                calendar.add(Calendar.YEAR, -index);
                break;
        }
        return calendar.getTime();
    }

    private List<String> getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        return Utils.getWeek2Date(calendar);
    }

    private String getRowText(Date date) {
        if (calendarType == 2) {
            List<String> week = getWeek(date);
            return week.get(0) + "/" + week.get(6).substring(5);
        }
        return getCheckedText(date);
    }

    /**
     * The period of date in the checkedDate form the callers send.
     */
    private String getCheckedText(Date date) {
        switch (calendarType) {
            case 1:
                return DateUtil.yyyy_MM_dd.format(date);
            case 2:
                return getWeek(date).get(0);
            case 3:
                return DateUtil.yyyyMMSmp.format(date);
            default:
                return DateUtil.yyyySmp.format(date);
        }
    }
}
