/*
 * Reads menstrual day records by their DateId link, by a single date, or by an inclusive date
 * range. The list queries are ordered by TimeSeconds, ascending, and no argument is checked before
 * querying.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.bean.MenstrualDayBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class MenstrualDayBeanManager extends BaseBeanManager<MenstrualDayBean, Long>
{
    public MenstrualDayBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }


    /**
     * The parameter is matched against DateId, not against the row's own key.
     */
    public List<MenstrualDayBean> queryById(long dateId)
    {
        return queryBuilder().where(MenstrualDayBeanDao.Properties.DateId.eq(dateId)).orderAsc(MenstrualDayBeanDao.Properties.TimeSeconds).list();
    }

    public MenstrualDayBean queryByDate(String date)
    {
        // The ordering cannot pick one row here: unique() throws if more than one row has this
        // date.
        return queryBuilder().where(MenstrualDayBeanDao.Properties.Date.eq(date)).orderAsc(MenstrualDayBeanDao.Properties.TimeSeconds).unique();
    }

    public List<MenstrualDayBean> queryBetweenDate(String startDate, String endDate)
    {
        // Filters on Date but sorts by TimeSeconds, so the order follows the timestamps rather
        // than the Date strings.
        return queryBuilder().where(MenstrualDayBeanDao.Properties.Date.between(startDate, endDate)).orderAsc(MenstrualDayBeanDao.Properties.TimeSeconds).list();
    }

}
