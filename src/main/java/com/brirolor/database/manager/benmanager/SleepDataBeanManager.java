/*
 * Looks up, lists and deletes a user's sleep nights, one row per user, date and watch mac. An
 * empty or null argument makes a method return null, or skip the delete, before any query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SleepDataBeanManager extends BaseBeanManager<SleepDataBean, Long>
{
    public SleepDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * The night's row for that mac, or null; unique() throws if the date was stored twice.
     */
    public SleepDataBean queryByDate(String userId, String date, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(SleepDataBeanDao.Properties.UserId.eq(userId),
                SleepDataBeanDao.Properties.Date.eq(date),
                SleepDataBeanDao.Properties.Mac.eq(mac)).unique();
    }

    /**
     * Note the order of the arguments: the mac comes before the range. Dates from startDate to
     * endDate, both included (string order of yyyy-MM-dd), oldest first.
     */
    public List<SleepDataBean> queryBetweenDate(String userId, String mac, String startDate, String endDate)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac)
                || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
        {
            return null;
        }
        return queryBuilder().where(SleepDataBeanDao.Properties.UserId.eq(userId),
                SleepDataBeanDao.Properties.Mac.eq(mac),
                SleepDataBeanDao.Properties.Date.between(startDate, endDate)).orderAsc(SleepDataBeanDao.Properties.Date).list();
    }

    /**
     * Deletes the user's rows of that date, of every mac.
     */
    public void deleteByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return;
        }
        delete(queryBuilder().where(SleepDataBeanDao.Properties.UserId.eq(userId),
                SleepDataBeanDao.Properties.Date.eq(date)).list());
    }
}
