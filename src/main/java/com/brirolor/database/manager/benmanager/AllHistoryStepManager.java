/*
 * Reads the lifetime step row of a user (one row per user id). An empty user id returns null
 * before any query runs.
 */
package com.brirolor.database.manager.benmanager;

import android.text.TextUtils;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.AllHistoryStepBeanDao;

import org.greenrobot.greendao.AbstractDao;

public class AllHistoryStepManager extends BaseBeanManager<AllHistoryStepBean, Long>
{
    public AllHistoryStepManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    public AllHistoryStepBean query(String userId)
    {
        if (TextUtils.isEmpty(userId))
        {
            return null;
        }
        return queryBuilder().where(AllHistoryStepBeanDao.Properties.UserId.eq(userId)).unique();
    }
}
