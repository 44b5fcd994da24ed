/*
 * Keeps the sport statistics row (totals and best results over all sessions) through the shared
 * calls of BaseBeanManager; callers read it with queryAll and write it with saveOrUpdate.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.SportStatisticsBean;

import org.greenrobot.greendao.AbstractDao;

public class SportStatisticsManager extends BaseBeanManager<SportStatisticsBean, Long>
{
    public SportStatisticsManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }
}
