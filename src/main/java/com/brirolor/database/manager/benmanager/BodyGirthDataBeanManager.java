/*
 * Reads body girth records for a user by a single date, by a date range, or by the latest date,
 * all through the inherited greenDAO query builder. Null or empty user id or date arguments return
 * null before any query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.database.bean.health.BodyGirthDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BodyGirthDataBeanManager extends BaseBeanManager<BodyGirthDataBean, Long>
{
    public BodyGirthDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * unique() assumes there is at most one record per user per date and throws if there are more.
     */
    public BodyGirthDataBean queryByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return null;
        }
        return queryBuilder().where(BodyGirthDataBeanDao.Properties.UserId.eq(userId),
                BodyGirthDataBeanDao.Properties.Date.eq(date)).unique();
    }

    public List<BodyGirthDataBean> queryBetweenDate(String userId, String startDate, String endDate)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
        {
            return null;
        }
        return queryBuilder().where(BodyGirthDataBeanDao.Properties.UserId.eq(userId),
                BodyGirthDataBeanDao.Properties.Date.between(startDate, endDate)).orderAsc(BodyGirthDataBeanDao.Properties.Date).list();
    }

    /**
     * Has no user filter, so it returns the rows of every user, newest Date first.
     */
    public List<BodyGirthDataBean> queryAllData()
    {
        return queryBuilder().orderDesc(BodyGirthDataBeanDao.Properties.Date).list();
    }

    public BodyGirthDataBean queryLastData(String userId)
    {
        if (TextUtils.isEmpty(userId))
        {
            return null;
        }
        // Sorting by Date descending and taking one row yields the row with the greatest Date
        // string, or null when the user has no rows.
        return queryBuilder().where(BodyGirthDataBeanDao.Properties.UserId.eq(userId)).orderDesc(BodyGirthDataBeanDao.Properties.Date).limit(1).unique();
    }
}
