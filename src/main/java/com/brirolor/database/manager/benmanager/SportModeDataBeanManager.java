/*
 * Deletes a user's sport mode rows of one date (of every watch mac). An empty or null argument
 * skips the delete.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.SportModeDataBean;
import com.brirolor.database.bean.health.SportModeDataBeanDao;

import org.greenrobot.greendao.AbstractDao;

public class SportModeDataBeanManager extends BaseBeanManager<SportModeDataBean, Long>
{
    public SportModeDataBeanManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    public void deleteByDate(String userId, String date)
    {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(date))
        {
            return;
        }
        delete(queryBuilder().where(SportModeDataBeanDao.Properties.UserId.eq(userId),
                SportModeDataBeanDao.Properties.Date.eq(date)).list());
    }
}
