/*
 * Queries and deletes menstrual cycle records, keyed by id or by StartDate. No method checks its
 * arguments or filters by user, so every query spans all stored cycles.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.MenstrualCycleBean;
import com.brirolor.database.bean.MenstrualCycleBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class MenstrualCycleBeanManager extends BaseBeanManager<MenstrualCycleBean, Long>
{
    public MenstrualCycleBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * Matches the Id property against the given value.
     */
    public MenstrualCycleBean queryByDateId(long id)
    {
        return queryBuilder().where(MenstrualCycleBeanDao.Properties.Id.eq(id)).unique();
    }

    public MenstrualCycleBean queryByStartDate(String startDate)
    {
        return queryBuilder().where(MenstrualCycleBeanDao.Properties.StartDate.eq(startDate)).unique();
    }

    public List<MenstrualCycleBean> queryBetweenDate(String startDate, String endDate)
    {
        // Keeps cycles whose StartDate falls in the inclusive string range, sorted by StartDate,
        // ascending.
        return queryBuilder().where(MenstrualCycleBeanDao.Properties.StartDate.between(startDate, endDate)).orderAsc(MenstrualCycleBeanDao.Properties.StartDate).list();
    }

    /**
     * Finds the row with unique() and then hands that single entity to the base delete.
     */
    public void deleteById(Long id)
    {
        delete(queryBuilder().where(MenstrualCycleBeanDao.Properties.Id.eq(id)).unique());

    }

    public MenstrualCycleBean queryLastData()
    {
        // Returns the cycle with the greatest StartDate string, or null when the table is empty.
        return queryBuilder().orderDesc(MenstrualCycleBeanDao.Properties.StartDate).limit(1).unique();
    }

    public List<MenstrualCycleBean> queryListData()
    {
        // Returns at most the two cycles with the greatest StartDate, newest first; the list is
        // shorter when fewer are stored.
        return queryBuilder().orderDesc(MenstrualCycleBeanDao.Properties.StartDate).limit(2).list();
    }
}
