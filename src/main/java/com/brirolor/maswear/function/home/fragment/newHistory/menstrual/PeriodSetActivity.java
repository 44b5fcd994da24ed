/*
 * Lets the user set the start date of the last period, the period length and the cycle length
 * through bottom-sheet wheel pickers, along with a forecast check box, and saves them as one
 * PeriodTimeSetBean under the "last_period_info" preference key. init loads any saved bean and
 * fills the rows, onClick opens the matching picker, and each picker's confirm writes both the row
 * text and the bean field and raises one of three flags. Every change posts SET_PERIOD_SET to the
 * main-thread handler, whose setBtn enables the confirm button once all three flags are true. The
 * confirm click checks setBtn again before it saves, notifies through EventBus and finishes.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodTimeSetBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.utils.MenstrualUtil;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PeriodSetActivity extends BaseActivity {
    /**
     * The handler switches on this code, and every path that may complete the form sends it so
     * that setBtn runs again.
     */
    private final int SET_PERIOD_SET = 10001;
    @BindView(R.id.cb_menstrual)
    CheckBox cbMenstrual;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.confirm_button)
    TextView confirmBtn;
    @BindView(R.id.last_menstrual_set_tv)
    TextView lastMenstrualSetTv;
    @BindView(R.id.menstrual_set_tv)
    TextView menstrualSetTv;
    @BindView(R.id.menstrual_period_days_set_tv)
    TextView menstrualDaysSetTv;
    @BindView(R.id.last_menstrual_ll)
    LinearLayout lastMenstrualLl;

    /**
     * The date picker and both day-count pickers share this one dialog, and each open replaces its
     * content view. Since it is not cancelable, a back press or an outside touch does not close
     * it; only the sheet's own cancel and confirm do.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View dateSelectView;
    private View periodView;
    private LoopView daysLoop;


    private PeriodTimeSetBean periodSetBean;
    /**
     * Picker items are bare digits: cycle holds 16 to 60 and period holds 2 to 30, both filled
     * once in init. dayList is refilled by dayList() for the chosen month and read by the date
     * confirm.
     */
    private List<String> cycle = new ArrayList<>();
    private List<String> period = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();

    /**
     * Each required value has one flag, and only when all three are true does setBtn enable
     * confirm and let onClick save.
     */
    private boolean isLastTime = false;
    private boolean isPeriod = false;
    private boolean isCycle = false;
    private LoopView yearLoop, monthLoop, dayLoop;
    /**
     * Comes from the intent extra "value" and is 0 when the extra is absent; only 0 makes confirm
     * also run MenstrualUtil.getSaveDay and open MenstrualActivity.
     */
    private int menToSet = 0;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_period_set;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.menstrual_set_title_text, Color.BLACK);
        tb_title.setLeftImage(R.mipmap.icon_set_back);
        tb_title.setTitleBg(R.color.white_bg_color);
        for (int i = 2; i <= 30; i++) {
            period.add(i + "");
        }
        for (int i = 16; i <= 60; i++) {
            cycle.add(i + "");
        }
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
        // A saved bean means every value is already known. So all flags start true, the last-date
        // row is hidden so the date cannot be reopened here, and the confirm button gets enabled.
        periodSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);
        menToSet = getIntent().getIntExtra("value", 0);
        if (periodSetBean != null) {
            lastMenstrualLl.setVisibility(View.GONE);
            isLastTime = true;
            isPeriod = true;
            isCycle = true;
            lastMenstrualSetTv.setText(periodSetBean.getLastDate());
            menstrualSetTv.setText(periodSetBean.getPeriodDays() + getString(R.string.text_day));
            menstrualDaysSetTv.setText(periodSetBean.getCycleDays() + getString(R.string.text_day));
            cbMenstrual.setChecked(periodSetBean.isForecast());
            // Sent instead of calling setBtn directly, so that it runs on the main looper after
            // init returns.
            handler.sendEmptyMessage(SET_PERIOD_SET);
        } else {
            // A fresh bean with no values, which the pickers fill one field at a time.
            periodSetBean = new PeriodTimeSetBean();
        }
        // The listener is attached after setChecked above, so restoring the saved state records
        // nothing. The forecast value reaches the bean only through the click listener installed
        // on each check change, which carries the isChecked value captured at that change.
        cbMenstrual.setOnCheckedChangeListener((buttonView, isChecked) -> {
            buttonView.setOnClickListener(v -> periodSetBean.setForecast(isChecked));
        });
    }

    @OnClick({R.id.last_menstrual_ll, R.id.menstrual_set_cycle_ll, R.id.menstrual_period_days_ll, R.id.confirm_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_menstrual_ll:
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                // Clears the sheet container's own background so that only the inflated layout's
                // background shows.
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.menstrual_set_cycle_ll:
                // The menstrual_set_cycle_ll row uses the period list (2 to 30) with the
                // menstrual_days title, and that title later decides that the pick goes to
                // periodDays.
                bottomDialog(period, menstrualSetTv.getText().toString(), getString(R.string.menstrual_days), menstrualSetTv);
                bottomSheetDialog.setContentView(periodView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.menstrual_period_days_ll:
                // Uses the cycle list (16 to 60) with the menstrual_period title, so a pick here
                // lands in cycleDays.
                bottomDialog(cycle, menstrualDaysSetTv.getText().toString(), getString(R.string.menstrual_period), menstrualDaysSetTv);
                bottomSheetDialog.setContentView(periodView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.confirm_button:
                // setBtn doubles as the completeness test, so a click before all three values are
                // set does nothing.
                if (setBtn()) {
                    SpUtils.saveJsonData("last_period_info", periodSetBean);
                    if (menToSet == 0) {
                        // The stored date uses slashes, as yyyy/MM/dd from the date picker, and is
                        // passed with dashes in their place.
                        MenstrualUtil.getInstance().getSaveDay(periodSetBean.getLastDate().replace("/", "-"), periodSetBean.getPeriodDays(), periodSetBean.getCycleDays());
                        showActivity(MenstrualActivity.class);
                    }
                    finish();
                    // Subscribers receive the plain string "event_menstrual_period_set" only after
                    // the new values have been stored.
                    EventBus.getDefault().post("event_menstrual_period_set");
                }
                break;
        }
    }


    /**
     * Builds a new date picker view on each open, so the wheels start from today's year and month,
     * not from the last pick. Years run from 1900 to the current year and months from "01" to
     * "12". The day wheel gets its items only through dayList(), which runs once on open and
     * again from the year and month listeners.
     */
    private void initDateSelectView() {

        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);

        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);
        View sheetBgView = dateSelectView.findViewById(R.id.sheet_date_bg_view);
        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        dateSelectView.findViewById(R.id.dial_fun_title_tv).setVisibility(View.VISIBLE);
        TextView tv_title = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.last_menstrual_cycle);
        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.gray));
        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.gray));
        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.gray));

        sheetBgView.setBackgroundResource(R.drawable.shape_red_corner10);

        // yyyySmp formats the year alone, so parsing its text gives the last year in the list.
        int currentYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        List<String> yearList = new ArrayList<>();
        for (int i = 1900; i <= currentYear; i++) {
            yearList.add(String.format("%04d", i));
        }
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }
        // The current year is the last entry, so the year wheel opens at the end of the list.
        int startYear = yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        // The first two characters of the MMddSmp text are matched against the zero-padded month
        // strings.
        int startMonth = monthList.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2));
        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);
        yearLoop.setCurrentPosition(startYear);
        monthLoop.setCurrentPosition(startMonth);
        dayList(yearList.get(startYear), monthList.get(startMonth));
        // Both listeners rebuild dayList from the pair now showing, reading the other wheel's
        // selection, because a month's length depends on both year and month.
        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(index), monthList.get(monthLoop.getSelectedItem()));
            }
        });
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(index));
            }
        });

        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv)
                .setOnClickListener(v -> bottomSheetDialog.dismiss());

        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv)
                .setOnClickListener(v -> {
                    bottomSheetDialog.dismiss();
                    // Joins the three zero-padded picks as yyyy/MM/dd, and the same trimmed text
                    // becomes the bean's lastDate.
                    lastMenstrualSetTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
                    periodSetBean.setLastDate(lastMenstrualSetTv.getText().toString().trim());
                    isLastTime = true;
                    handler.sendEmptyMessage(SET_PERIOD_SET);
                });
    }

    /**
     * Refills the shared dayList with "01" up to the last day of the chosen month and sets it on
     * dayLoop. getActualMaximum accounts for leap years, so February in a leap year gives 29
     * entries. The wheel is placed on today's day of the month, read from characters 3 to 5 of the
     * MMddSmp text, and indexOf returns -1 when that day is absent, as for day 31 in a 30-day
     * month. On a ParseException the list and the wheel stay as they were.
     */
    private void dayList(String selectYear, String selectMonth) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        try {
            calendar.setTime(DateUtil.yyyyMMSmp.parse(selectYear + "-" + selectMonth));
            int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayList.clear();
            for (int i = 1; i <= maxDays; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add(i + "");
                }
            }
            int dayIndex = dayList.indexOf(String.format(DateUtil.MMddSmp.format(date)).substring(3, 5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(dayIndex);

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a fresh single-wheel picker over stringList for the row shown in typeTv. The wheel
     * opens on the entry whose text plus the day suffix equals selectValue, or at index 0 when the
     * row still shows the not-set text or nothing matches. On confirm the bare number plus the
     * suffix goes to typeTv, and the title string picks the field: menstrual_days sets periodDays
     * and isPeriod, while menstrual_period sets cycleDays and isCycle. For example, in the period
     * list index 3 is "5", so the row reads "5" plus the suffix and periodDays becomes 5.
     */
    private void bottomDialog(List<String> stringList, String selectValue, String title, TextView typeTv) {
        periodView = getLayoutInflater().inflate(R.layout.bottom_sheet_period_select, null);
        daysLoop = periodView.findViewById(R.id.dial_fun_select_above_loop);
        TextView tv_title = periodView.findViewById(R.id.title_tv);
        TextView btnCancel = periodView.findViewById(R.id.dial_fun_select_cancel_tv);
        TextView tv_setting = periodView.findViewById(R.id.dial_fun_select_confirm_tv);
        tv_title.setText(title);
        daysLoop.setItems(stringList);
        int currentItem = 0;
        if (selectValue.equals(getString(R.string.not_set_text))) {
            currentItem = 0;
        } else {
            // the shown value carries the day suffix, the list items do not
            for (int i = 0; i < stringList.size(); i++) {
                String item = stringList.get(i);
                if ((item + getString(R.string.text_day)).equals(selectValue)) {
                    currentItem = i;
                }
            }
        }
        daysLoop.setCurrentPosition(currentItem);
        daysLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));
        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
        tv_setting.setOnClickListener(v -> {
            typeTv.setText(String.format("%s%s", stringList.get(daysLoop.getSelectedItem()), getString(R.string.text_day)));
            if (title.equals(getString(R.string.menstrual_days))) {
                isPeriod = true;
                periodSetBean.setPeriodDays(Integer.parseInt(stringList.get(daysLoop.getSelectedItem())));
                handler.sendEmptyMessage(SET_PERIOD_SET);
            } else if (title.equals(getString(R.string.menstrual_period))) {
                isCycle = true;
                periodSetBean.setCycleDays(Integer.parseInt(stringList.get(daysLoop.getSelectedItem())));
                handler.sendEmptyMessage(SET_PERIOD_SET);
            }
            // Dismissed for any title, even one that matches neither branch, in which case only
            // typeTv changes.
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Bound to the main looper, so setBtn, which touches views, runs on the UI thread whichever
     * thread sends the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_PERIOD_SET:
                    setBtn();
                    break;
            }
        }
    };

    /**
     * Returns whether all three values are set, and turns the confirm button red and clickable
     * when they are. It never reverts the button, so a false result has no effect beyond the
     * return value.
     */
    private boolean setBtn() {
        if (isLastTime && isPeriod && isCycle) {
            confirmBtn.setBackgroundResource(R.drawable.shape_red12_corner8);
            confirmBtn.setClickable(true);
            return true;
        }
        return false;
    }

}
