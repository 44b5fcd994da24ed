/*
 * Looks up a user's daily sleep totals of one watch mac by year/month/day numbers, by the day's
 * start in milliseconds, or a whole month; deletes a day by its yyyy-MM-dd text (of every mac).
 * An empty or null user id, mac or date makes a method return null, or skip the delete, before
 * any query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.DaySleepStatisticsBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DaySleepStatisticsBeanManager extends BaseBeanManager<DaySleepStatisticsBean, Long>
{
    public DaySleepStatisticsBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * year is the full year and month runs 1 to 12.
     */
    public DaySleepStatisticsBean queryByDate(String userId, int year, int month, int day, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId),
                DaySleepStatisticsBeanDao.Properties.SleepYear.eq(year),
                DaySleepStatisticsBeanDao.Properties.SleepMonth.eq(month),
                DaySleepStatisticsBeanDao.Properties.SleepDay.eq(day),
                DaySleepStatisticsBeanDao.Properties.Mac.eq(mac)).unique();
    }

    /**
     * dayTime must equal the stored sleepDayTime, the day's midnight in milliseconds.
     */
    public DaySleepStatisticsBean queryByDateTime(String userId, long dayTime, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId),
                DaySleepStatisticsBeanDao.Properties.SleepDayTime.eq(dayTime),
                DaySleepStatisticsBeanDao.Properties.Mac.eq(mac)).unique();
    }

    /**
     * The days of that month (1 to 12), first day first.
     */
    public List<DaySleepStatisticsBean> queryByMonth(int year, int month, String userId, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId),
                DaySleepStatisticsBeanDao.Properties.SleepYear.eq(year),
                DaySleepStatisticsBeanDao.Properties.SleepMonth.eq(month),
                DaySleepStatisticsBeanDao.Properties.Mac.eq(mac)).orderAsc(DaySleepStatisticsBeanDao.Properties.SleepDay).list();
    }

    /**
     * date is the day's yyyy-MM-dd text.
     */
    public void deleteByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return;
        }
        delete(queryBuilder().where(DaySleepStatisticsBeanDao.Properties.UserId.eq(userId),
                DaySleepStatisticsBeanDao.Properties.SleepDayStr.eq(date)).list());
    }
}
