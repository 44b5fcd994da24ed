/*
 * Moves the reminder of one MasGPT to-do (argument "id"), second screen of MasGptTodoActivity's
 * navigation: month, day, hour and minute wheels of the current year, preset to the to-do's time.
 * Confirm refuses a time that has passed or that another to-do has, and needs the watch: the
 * watch deletes the to-do at its old time and gets it at the new one, the phone stores the new
 * time, and the list comes back.
 */
package com.brirolor.maswear.function.home.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.brirolor.database.bean.MasGptTodoBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.brirolor.maswear.ble.MBleManager;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * State flows one way: init fills the four lists and presets the wheels from the stored time, the
 * month listener refills the days, and confirm reads each wheel's selected index back through the
 * same lists.
 */
public class MasGptTodoTimeFragment extends BaseFragment {
    @BindView(R.id.loopMonth)
    LoopView loopMonth;
    @BindView(R.id.loopDay)
    LoopView loopDay;
    @BindView(R.id.loopHour)
    LoopView loopHour;
    @BindView(R.id.loopMin)
    LoopView loopMin;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Two-digit labels "01" to "12"; position i is month i + 1, which fillDays relies on.
     */
    private final List<String> monthList = new ArrayList<>();
    /**
     * The same list object is cleared and refilled by fillDays and handed to loopDay again after
     * each refill.
     */
    private final List<String> dayList = new ArrayList<>();
    private final List<String> hourList = new ArrayList<>();
    private final List<String> minList = new ArrayList<>();
    /**
     * Loaded once in init; confirm changes its time in place and writes it back.
     */
    private MasGptTodoBean bean;
    private String year;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mas_gpt_todo_time;
    }

    @Override
    protected void init() {
        // bean.getTime() is read below with no null check, so a stored to-do must exist for the
        // "id" argument.
        bean = DataManagerFactory.getInstance().getMasGptTodoManager().query(getArguments().getLong("id"));
        // Every time built here uses this year: it is parsed as a number in fillDays and joined as
        // text in confirm.
        year = DateUtil.yyyySmp.format(new Date());
        for (LoopView loopView : new LoopView[]{loopMonth, loopDay, loopHour, loopMin}) {
            loopView.setDividerColor(Color.TRANSPARENT);
            loopView.setTextSize(20);
            loopView.setCenterTextColor(ContextCompat.getColor(mActivity, R.color.black));
            loopView.setOuterTextColor(ContextCompat.getColor(mActivity, R.color.gray));
        }
        for (int i = 1; i <= 12; i++) {
            // Zero padding makes the labels match the two-digit fields cut from the stored time,
            // so indexOf can find them.
            monthList.add(String.format("%02d", i));
        }
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            minList.add(String.format("%02d", i));
        }
        // The to-do's time is "yyyy/MM/dd HH:mm".
        String time = bean.getTime();
        // Characters 5-6 hold the month, 8-9 the day, 11-12 the hour and 14-15 the minute; a month
        // field of "03" gives index 2.
        int month = monthList.indexOf(time.substring(5, 7));
        // Must come before the day wheel gets its items and before the day lookup below, which
        // would otherwise search an empty list.
        fillDays(month);
        loopMonth.setItems(monthList);
        loopDay.setItems(dayList);
        loopHour.setItems(hourList);
        loopMin.setItems(minList);
        loopMonth.setCurrentPosition(month);
        loopDay.setCurrentPosition(dayList.indexOf(time.substring(8, 10)));
        loopHour.setCurrentPosition(hourList.indexOf(time.substring(11, 13)));
        loopMin.setCurrentPosition(minList.indexOf(time.substring(14, 16)));
        loopMonth.setListener(index -> {
            fillDays(index);
            loopDay.setItems(dayList);
        });
        btnConfirm.setOnClickListener(v -> confirm());
    }

    /**
     * The days of the month at index in the current year.
     */
    private void fillDays(int monthIndex) {
        dayList.clear();
        // getDays takes a 1-based month, so index 1 becomes month 2.
        int days = DateUtil.getDays(Integer.parseInt(year), monthIndex + 1);
        for (int i = 1; i <= days; i++) {
            dayList.add(String.format("%02d", i));
        }
    }

    private void confirm() {
        // Joined in the same "yyyy/MM/dd HH:mm" shape as the stored times, so the plain string
        // comparisons below can match them.
        String time = year + "/" + monthList.get(loopMonth.getSelectedItem()) + "/" + dayList.get(loopDay.getSelectedItem())
                + " " + hourList.get(loopHour.getSelectedItem()) + ":" + minList.get(loopMin.getSelectedItem());
        // A time equal to now is refused as well as an earlier one.
        if (DateUtil.dateToLong(time) <= System.currentTimeMillis()) {
            ToastTool.showNormalLong(mActivity, getString(R.string.todo_remind_less_than_cur_time));
            return;
        }
        // An unchanged time skips the duplicate and connection checks and every write, and simply
        // goes back.
        if (!TextUtils.equals(time, bean.getTime())) {
            // This to-do's own stored time differs from the new one here, so it can never match
            // itself.
            for (MasGptTodoBean other : DataManagerFactory.getInstance().getMasGptTodoManager().queryAll()) {
                if (TextUtils.equals(time, other.getTime())) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.todo_remind_exist_cur_time));
                    return;
                }
            }
            // Checked after the validations but before anything changes, so with no connection
            // neither the watch nor the database is touched.
            if (!MBleManager.getInstance().isConnect()) {
                ToastTool.showNormalLong(mActivity, getString(R.string.device_unconnect_text));
                return;
            }
            // The delete command takes the old time, so it must be built before setTime overwrites
            // it.
            NotifyWriteUtils.getInstance().write(CommandUtils.sendDelTodoData(bean.getTime()));
            bean.setTime(time);
            NotifyWriteUtils.getInstance().write(CommandUtils.sendAddTodoData(bean));
            DataManagerFactory.getInstance().getMasGptTodoManager().update(bean);
        }
        // Reached both after a move and when nothing changed.
        Navigation.findNavController(btnConfirm).navigateUp();
    }
}
