/*
 * Records a run of period days that starts on a given date. getSaveDay turns the start date and
 * the number of days into consecutive calendar days. saveData writes one cycle row and one row per
 * day to the local database, then calls periodAddData, which builds and posts a signed upload of
 * the same span. Callers share one lazily created instance, and the class keeps no state between
 * calls.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.utils;

import com.brirolor.database.bean.MenstrualCycleBean;
import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.DateItemBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodDayBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MenstrualUtil {

    private static MenstrualUtil instance;

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops a
     * thread that waited on the lock from building a second one.
     */
    public static MenstrualUtil getInstance(){
        if (instance == null){
            synchronized (MenstrualUtil.class){
                if (instance == null){
                    instance = new MenstrualUtil();
                }
            }
        }
        return instance;
    }

    public void getSaveDay(String start, int menstrualDays, int upDateData) {

        Date d1 = null;

        List<DateItemBean> datas = null;
        try {
            // The start date must be in yyyy-MM-dd form. A parse failure is rethrown unchecked, so
            // nothing is saved or sent.
            d1 = SpecialCalendar.stringToDate(start, "yyyy-MM-dd");
            // Yields menstrualDays consecutive days beginning on the start date. A count of zero
            // or less gives an empty list.
            datas = SpecialCalendar.getDateList(d1, menstrualDays);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        saveData(datas,menstrualDays,upDateData);

    }

    public void saveData(List<DateItemBean> datas, int menstrualDays, int upDateData) {
        String uid_str = AppConfig.getInstance().getLoginInfo().getUid();
        // With no days, nothing is written and no request is made.
        if (datas.size() > 0){
            MenstrualCycleBean bean = new MenstrualCycleBean();

            bean.setMenstrualDays(String.valueOf(menstrualDays));
            // The cycle length, passed in as upDateData, is stored as a string next to the period
            // length.
            bean.setMenstrualCycle(String.valueOf(upDateData));
            bean.setMac("");
            bean.setDeviceName("");
            bean.setUserId(uid_str);
            // The cycle's start is the first generated day, which is the parsed start date
            // formatted again.
            bean.setStartDate(datas.get(0).getDate());

            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().saveOrUpdate(bean);

            List<MenstrualDayBean> menstrualDayBeans = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                MenstrualDayBean bean1 = new MenstrualDayBean();
                bean1.setDate(datas.get(i).getDate());
                // Seconds since the epoch for the day's date string: the millisecond value divided
                // by 1000.
                bean1.setTimeSeconds(DateUtils.strTransTimeInMinlls(datas.get(i).getDate())/1000);
                bean1.setBloodLevel(0);
                bean1.setMoodLevel(0);
                bean1.setPainLevel(0);
                // Links each day row to the cycle through the cycle's id, which is read after the
                // cycle's saveOrUpdate has run.
                bean1.setDateId(bean.getId());
                menstrualDayBeans.add(bean1);
                DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(bean1);
            }


            // The upload starts only after the local rows have been written.
            periodAddData(datas,menstrualDays,upDateData);

        }
    }

    public void periodAddData(List<DateItemBean> datas, int menstrualDays, int upDateData) {

        List<PeriodDayBean> periodDayBeans = new ArrayList<>();
        for (DateItemBean data : datas) {
            // Each day is sent with its levels set to zero and its time in seconds, taken from the
            // millisecond insert time.
            periodDayBeans.add( new PeriodDayBean(0,0,0,data.getInsertTime()/1000));
        }
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("device_mac", "");
        queryMap.put("device_name", "");
        // Needs a non-empty list. start_time is the first day and end_time the last, so three days
        // starting at 1,000,000,000 s give an end_time of 1,000,172,800 when no clock change falls
        // in between.
        queryMap.put("start_time", String.valueOf(periodDayBeans.get(0).getDay_time()));
        queryMap.put("end_time", String.valueOf(periodDayBeans.get(periodDayBeans.size() - 1).getDay_time()));
        queryMap.put("stage_days", String.valueOf(menstrualDays));
        queryMap.put("cycle_days", String.valueOf(upDateData));
        queryMap.put("history", JsonUtils.toJson(periodDayBeans));
        LogUtils.e("history period day: " + JsonUtils.toJson(periodDayBeans));
        // The signature covers every parameter put so far. "sign" itself is added afterwards, so
        // it must stay the last entry.
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        // The response is only logged. Neither success nor failure changes local data.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postPeriodAdd(queryMap),
                s -> {
                    LogUtils.e("postHealthGluAdd: " + s);
                }, e -> {
                    ApiException apiException = (ApiException) e;
                    LogUtils.e("postHealthGluAdd  Error: " + apiException.getDisplayMessage());
                });
    }

}
