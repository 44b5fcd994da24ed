/*
 * Looks up, lists and deletes a user's step days, one row per user, date and watch mac. An empty
 * or null argument makes a method return null, or skip the delete, before any query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class StepDataBeanManager extends BaseBeanManager<StepDataBean, Long>
{
    public StepDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * The day's row for that mac, or null; unique() throws if the day was stored twice.
     */
    public StepDataBean queryByDate(String userId, String date, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId),
                StepDataBeanDao.Properties.Date.eq(date),
                StepDataBeanDao.Properties.Mac.eq(mac)).unique();
    }

    /**
     * The days of that mac whose IsUpdate flag is still false, oldest first.
     */
    public List<StepDataBean> queryNotUpdate(String userId, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId),
                StepDataBeanDao.Properties.Mac.eq(mac),
                StepDataBeanDao.Properties.IsUpdate.eq(false)).orderAsc(StepDataBeanDao.Properties.Date).list();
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
        delete(queryBuilder().where(StepDataBeanDao.Properties.UserId.eq(userId),
                StepDataBeanDao.Properties.Date.eq(date)).list());
    }
}
