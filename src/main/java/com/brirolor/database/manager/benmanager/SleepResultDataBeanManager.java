/*
 * Deletes a user's sleep result rows of one date (of every watch mac). An empty or null argument
 * skips the delete.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.SleepResultDataBeanDao;

import org.greenrobot.greendao.AbstractDao;

public class SleepResultDataBeanManager extends BaseBeanManager<SleepResultDataBean, Long>
{
    public SleepResultDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    public void deleteByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return;
        }
        delete(queryBuilder().where(SleepResultDataBeanDao.Properties.UserId.eq(userId),
                SleepResultDataBeanDao.Properties.Date.eq(date)).list());
    }
}
