/*
 * Reads body weight records for a user by an exact date, by an inclusive date range, or by the
 * latest date, using the inherited greenDAO queryBuilder. When a user id or date argument is empty
 * or null, the method returns null instead of querying.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.bean.health.BodyWeightDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BodyWeightDataBeanManager extends BaseBeanManager<BodyWeightDataBean, Long>
{
    public BodyWeightDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * Relies on a single row per user and date, because unique() throws when two rows match.
     */
    public BodyWeightDataBean queryByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return null;
        }
        return queryBuilder().where(BodyWeightDataBeanDao.Properties.UserId.eq(userId),
                BodyWeightDataBeanDao.Properties.Date.eq(date)).unique();
    }

    public List<BodyWeightDataBean> queryBetweenDate(String userId, String startDate, String endDate)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
        {
            return null;
        }
        return queryBuilder().where(BodyWeightDataBeanDao.Properties.UserId.eq(userId),
                BodyWeightDataBeanDao.Properties.Date.between(startDate, endDate)).orderAsc(BodyWeightDataBeanDao.Properties.Date).list();
    }

    /**
     * Spans all users and takes no arguments, so it never returns null; the list runs from the
     * greatest Date to the least.
     */
    public List<BodyWeightDataBean> queryAllData()
    {
        return queryBuilder().orderDesc(BodyWeightDataBeanDao.Properties.Date).list();
    }

    public BodyWeightDataBean queryLastData(String userId)
    {
        if (TextUtils.isEmpty(userId))
        {
            return null;
        }
        // Descending Date order with limit(1) picks the user's latest entry by string order of
        // Date.
        return queryBuilder().where(BodyWeightDataBeanDao.Properties.UserId.eq(userId)).orderDesc(BodyWeightDataBeanDao.Properties.Date).limit(1).unique();
    }
}
