/*
 * Looks up and deletes a user's blood pressure days, one row per user, date and watch mac. Lookups are
 * keyed by the mac as well; deletion by user and date covers every mac. An empty or null argument
 * makes a method return null, or skip the delete, before any query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BloodPressureDataBeanManager extends BaseBeanManager<BloodPressureDataBean, Long>
{
    public BloodPressureDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * The day's row for that mac, or null; unique() throws if the day was stored twice.
     */
    public BloodPressureDataBean queryByDate(String userId, String date, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(BloodPressureDataBeanDao.Properties.UserId.eq(userId),
                BloodPressureDataBeanDao.Properties.Date.eq(date),
                BloodPressureDataBeanDao.Properties.Mac.eq(mac)).unique();
    }

    /**
     * Days from startDate to endDate, both included (string order of yyyy-MM-dd), oldest first.
     */
    public List<BloodPressureDataBean> queryBetweenDate(String userId, String startDate, String endDate, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate)
                || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(BloodPressureDataBeanDao.Properties.UserId.eq(userId),
                BloodPressureDataBeanDao.Properties.Date.between(startDate, endDate),
                BloodPressureDataBeanDao.Properties.Mac.eq(mac)).orderAsc(BloodPressureDataBeanDao.Properties.Date).list();
    }

    public void deleteByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return;
        }
        delete(queryBuilder().where(BloodPressureDataBeanDao.Properties.UserId.eq(userId),
                BloodPressureDataBeanDao.Properties.Date.eq(date)).list());
    }
}
