/*
 * Lists a user's phone-recorded sport sessions of one mode by day, by date range or in all, finds
 * the session that burned the most, and lists the finished sessions whose steps are not yet added
 * to the lifetime total. An empty or null user id or date makes a method return null before any
 * query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.SportDataBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SportDataManager extends BaseBeanManager<SportDataBean, Long>
{
    public SportDataManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * Sessions of that day (yyyy-MM-dd) and mode, in start order.
     */
    public List<SportDataBean> queryByDateAndMode(String userId, String date, int sportMode)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return null;
        }
        return queryBuilder().where(SportDataBeanDao.Properties.UserId.eq(userId),
                SportDataBeanDao.Properties.Date.eq(date),
                SportDataBeanDao.Properties.SportMode.eq(sportMode)).orderAsc(SportDataBeanDao.Properties.StartTime).list();
    }

    /**
     * Sessions of that mode from startDate to endDate, both included, in start order.
     */
    public List<SportDataBean> queryModeBetweenDate(String userId, int sportMode, String startDate, String endDate)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
        {
            return null;
        }
        return queryBuilder().where(SportDataBeanDao.Properties.UserId.eq(userId),
                SportDataBeanDao.Properties.SportMode.eq(sportMode),
                SportDataBeanDao.Properties.Date.between(startDate, endDate)).orderAsc(SportDataBeanDao.Properties.StartTime).list();
    }

    public List<SportDataBean> queryAllByMode(String userId, int sportMode)
    {
        if (TextUtils.isEmpty(userId))
        {
            return null;
        }
        return queryBuilder().where(SportDataBeanDao.Properties.UserId.eq(userId),
                SportDataBeanDao.Properties.SportMode.eq(sportMode)).orderAsc(SportDataBeanDao.Properties.StartTime).list();
    }

    /**
     * The session of that mode with the most calories, or null when there is none.
     */
    public SportDataBean queryLargestBurned(String userId, int sportMode)
    {
        if (TextUtils.isEmpty(userId))
        {
            return null;
        }
        return queryBuilder().where(SportDataBeanDao.Properties.UserId.eq(userId),
                SportDataBeanDao.Properties.SportMode.eq(sportMode)).orderDesc(SportDataBeanDao.Properties.Calorie).limit(1).unique();
    }

    /**
     * Finished sessions (IsEnd true) whose IsAdd flag is false. A session still running is
     * saved with IsEnd false and its IsAdd is only set when it ends, so it is left out until then.
     */
    public List<SportDataBean> queryNotAdd(String userId)
    {
        if (TextUtils.isEmpty(userId))
        {
            return null;
        }
        return queryBuilder().where(SportDataBeanDao.Properties.UserId.eq(userId),
                SportDataBeanDao.Properties.IsEnd.eq(true),
                SportDataBeanDao.Properties.IsAdd.eq(false)).list();
    }
}
