/*
 * Groups the local step history (StepDataBean rows of the logged-in user and the saved watch) into
 * the periods the history screens draw. getStepHistoryList(type, index) gives every day of one
 * period, oldest first, each labelled "MM/dd" with that day's step total (0 for a day without a
 * row): type 1 is the Sunday-first week and type 2 the calendar month; index counts periods back
 * from the current one, so 0 is this week or this month and 1 the one before. queryStepDays reads
 * the rows of a date range in one query.
 */
package com.brirolor.maswear.utils;

import android.text.TextUtils;

import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepDataBeanDao;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.viewModule.history.HistoryStepDataBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryData2Utils {

    public static List<HistoryStepDataBean> getStepHistoryList(int type, int index) {
        Calendar calendar = Calendar.getInstance();
        List<String> days;
        if (type == 1) {
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.add(Calendar.DAY_OF_MONTH, -7 * index);
            days = Utils.getWeek2Date(calendar);
        } else {
            calendar.add(Calendar.MONTH, -index);
            days = Utils.getMonthDate(calendar);
        }
        Map<String, Integer> daySteps = new HashMap<>();
        for (StepDataBean bean : queryStepDays(days.get(0), days.get(days.size() - 1))) {
            daySteps.put(bean.getDate(), getDayStep(bean));
        }
        List<HistoryStepDataBean> list = new ArrayList<>();
        for (String day : days) {
            Integer step = daySteps.get(day);
            // "yyyy-MM-dd" becomes the "MM/dd" label the charts match their days against.
            list.add(new HistoryStepDataBean(day.replace("-", "/").substring(5), step == null ? 0 : step));
        }
        return list;
    }

    /**
     * The step rows from startDate to endDate ("yyyy-MM-dd", both included), oldest first; none
     * without a logged-in user.
     */
    public static List<StepDataBean> queryStepDays(String startDate, String endDate) {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        if (TextUtils.isEmpty(uid)) {
            return new ArrayList<>();
        }
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String mac = deviceBean == null || deviceBean.getMac() == null ? "" : deviceBean.getMac();
        return DataManagerFactory.getInstance().getStepManager().queryBuilder()
                .where(StepDataBeanDao.Properties.UserId.eq(uid),
                        StepDataBeanDao.Properties.Mac.eq(mac),
                        StepDataBeanDao.Properties.Date.between(startDate, endDate))
                .orderAsc(StepDataBeanDao.Properties.Date).list();
    }

    /**
     * The sum of the row's hourly steps.
     */
    public static int getDayStep(StepDataBean bean) {
        int step = 0;
        if (bean.getHourData() != null) {
            for (StepHourData hourData : bean.getHourData()) {
                step += hourData.getStep();
            }
        }
        return step;
    }
}
