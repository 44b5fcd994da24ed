/*
 * Looks up and deletes a user's blood oxygen records; most queries are also keyed by the mac
 * string. All reads and deletes go through the queryBuilder and delete inherited from
 * BaseBeanManager. An empty or null argument makes a method return null, or skip the delete,
 * before any query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodOxygenDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BloodOxygenDataBeanManager extends BaseBeanManager<BloodOxygenDataBean, Long>
{
    public BloodOxygenDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * Expects at most one row per user, date and mac. unique() returns null when there is none and
     * throws when there are duplicates.
     */
    public BloodOxygenDataBean queryByDate(String userId, String date, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId),
                BloodOxygenDataBeanDao.Properties.Date.eq(date),
                BloodOxygenDataBeanDao.Properties.Mac.eq(mac)).unique();
    }

    /**
     * Unlike the lookups, deletion ignores mac, so it removes the user's rows for that date from
     * every mac value.
     */
    public void deleteByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return;
        }
        delete(queryBuilder().where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId),
                BloodOxygenDataBeanDao.Properties.Date.eq(date)).list());

    }

    /**
     * Returns the pending rows for one mac, meaning those whose IsUpdate is false and whose
     * StorageType is 2.
     */
    public List<BloodOxygenDataBean> queryNotUpload(String userId, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId),
                BloodOxygenDataBeanDao.Properties.IsUpdate.eq(false),
                BloodOxygenDataBeanDao.Properties.StorageType.eq(2),
                BloodOxygenDataBeanDao.Properties.Mac.eq(mac)).list();
    }

    /**
     * Applies an inclusive string range on Date for one mac and sorts the results by Date,
     * ascending.
     */
    public List<BloodOxygenDataBean> queryBetweenDate(String userId, String startDate, String endDate, String mac)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate)
                || TextUtils.isEmpty(endDate) || TextUtils.isEmpty(mac))
        {
            return null;
        }
        return queryBuilder().where(BloodOxygenDataBeanDao.Properties.UserId.eq(userId),
                BloodOxygenDataBeanDao.Properties.Date.between(startDate, endDate),
                BloodOxygenDataBeanDao.Properties.Mac.eq(mac)).orderAsc(BloodOxygenDataBeanDao.Properties.Date).list();
    }

}
