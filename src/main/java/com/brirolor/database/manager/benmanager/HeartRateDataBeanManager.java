/*
 * Looks up and deletes a user's heart rate days, one row per user, date and watch mac. Lookups are
 * keyed by the mac as well; deletion by user and date covers every mac. An empty or null argument
 * makes a method return null, or skip the delete, before any query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class HeartRateDataBeanManager extends BaseBeanManager<HeartRateDataBean, Long>
{
    public HeartRateDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * The day's row for that mac, or null; unique() throws if the day was stored twice.
     */
    public HeartRateDataBean queryByDate(String userId, String date, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(HeartRateDataBeanDao.Properties.UserId.eq(userId),
                HeartRateDataBeanDao.Properties.Date.eq(date),
                HeartRateDataBeanDao.Properties.Mac.eq(mac)).unique();
    }

    /**
     * Days from startDate to endDate, both included (string order of yyyy-MM-dd), oldest first.
     */
    public List<HeartRateDataBean> queryBetweenDate(String userId, String startDate, String endDate, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate)
                || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(HeartRateDataBeanDao.Properties.UserId.eq(userId),
                HeartRateDataBeanDao.Properties.Date.between(startDate, endDate),
                HeartRateDataBeanDao.Properties.Mac.eq(mac)).orderAsc(HeartRateDataBeanDao.Properties.Date).list();
    }

    public void deleteByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return;
        }
        delete(queryBuilder().where(HeartRateDataBeanDao.Properties.UserId.eq(userId),
                HeartRateDataBeanDao.Properties.Date.eq(date)).list());
    }
}
