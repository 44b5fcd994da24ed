/*
 * Reads and deletes a user's blood glucose records stored through greenDAO, scoping every query by
 * user id and then narrowing it by date, status, timeSeconds or upload flags. Every method builds
 * on the queryBuilder and delete inherited from BaseBeanManager, so all of them work on the same
 * DAO passed to the constructor. An empty or null user id or date makes a method return null, or
 * makes deleteByDate return without deleting, before any query runs, so callers must null-check
 * the lists. The single-result methods use unique(), which gives null when nothing matches and
 * throws when more than one row matches.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.bean.health.BloodGlucoseDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BloodGlucoseDataBeanManager extends BaseBeanManager<BloodGlucoseDataBean, Long>
{
    public BloodGlucoseDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * Returns the user's records on that date whose Status equals the given value. When the inputs
     * are present but nothing matches, the result is an empty list, not null.
     */
    public List<BloodGlucoseDataBean> queryByDate(String userId, String date, int status)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return null;
        }
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId),
                BloodGlucoseDataBeanDao.Properties.Date.eq(date),
                BloodGlucoseDataBeanDao.Properties.Status.eq(status)).list();
    }

    public List<BloodGlucoseDataBean> queryByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return null;
        }
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId),
                BloodGlucoseDataBeanDao.Properties.Date.eq(date)).list();
    }

    /**
     * This overload takes a long third argument and matches one exact timestamp within the day.
     * Two rows with the same user, date and timeSeconds would make unique() throw.
     */
    public BloodGlucoseDataBean queryByDate(String userId, String date, long timeSeconds)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return null;
        }
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId),
                BloodGlucoseDataBeanDao.Properties.Date.eq(date),
                BloodGlucoseDataBeanDao.Properties.TimeSeconds.eq(timeSeconds)).unique();
    }

    /**
     * Date.between includes both ends and compares the stored strings, so the range and the
     * ascending order follow the string order of Date.
     */
    public List<BloodGlucoseDataBean> queryBetweenDate(String userId, String startDate, String endDate, int status)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
        {
            return null;
        }
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId),
                BloodGlucoseDataBeanDao.Properties.Status.eq(status),
                BloodGlucoseDataBeanDao.Properties.Date.between(startDate, endDate)).orderAsc(BloodGlucoseDataBeanDao.Properties.Date).list();
    }

    public List<BloodGlucoseDataBean> queryBetweenDate(String userId, String startDate, String endDate)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
        {
            return null;
        }
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId),
                BloodGlucoseDataBeanDao.Properties.Date.between(startDate, endDate)).orderAsc(BloodGlucoseDataBeanDao.Properties.Date).list();
    }

    // Latest 12 records of the user, newest first
    public List<BloodGlucoseDataBean> queryBetweenDate(String userId)
    {
        if (TextUtils.isEmpty(userId))
        {
            return null;
        }
        // TimeSeconds breaks ties between records on the same date. The newest reading within a
        // day therefore comes first before limit(12) cuts the list.
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId)).orderDesc(BloodGlucoseDataBeanDao.Properties.Date).orderDesc(BloodGlucoseDataBeanDao.Properties.TimeSeconds).limit(12).list();
    }

    /**
     * Loads all of the user's rows for the date and passes that list to the base delete.
     */
    public void deleteByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return;
        }
        delete(queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId),
                BloodGlucoseDataBeanDao.Properties.Date.eq(date)).list());

    }

    /**
     * Selects rows whose IsUpdate flag is false and whose StorageType is 2, across all dates.
     */
    public List<BloodGlucoseDataBean> queryNotUpload(String userId)
    {
        if (TextUtils.isEmpty(userId))
        {
            return null;
        }
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId),
                BloodGlucoseDataBeanDao.Properties.IsUpdate.eq(false), BloodGlucoseDataBeanDao.Properties.StorageType.eq(2)).list();
    }

    /**
     * Uses the same IsUpdate and StorageType filters as queryNotUpload, plus an exact date and
     * timeSeconds, and expects at most one row.
     */
    public BloodGlucoseDataBean queryUnique(String userId, String date, long timeSeconds)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date) || timeSeconds < 0)
        {
            return null;
        }
        return queryBuilder().where(BloodGlucoseDataBeanDao.Properties.UserId.eq(userId),
                BloodGlucoseDataBeanDao.Properties.IsUpdate.eq(false),
                BloodGlucoseDataBeanDao.Properties.Date.eq(date),
                BloodGlucoseDataBeanDao.Properties.TimeSeconds.eq(timeSeconds),
                BloodGlucoseDataBeanDao.Properties.StorageType.eq(2)).unique();
    }
}
