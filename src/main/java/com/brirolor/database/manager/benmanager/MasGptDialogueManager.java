/*
 * Keeps the MasGPT chat messages and finds the latest message of a type (0 question, 1 answer).
 * Message ids are millisecond timestamps, so the greatest id is the newest.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.MasGptDialogueBean;
import com.brirolor.database.bean.MasGptDialogueBeanDao;

import org.greenrobot.greendao.AbstractDao;

public class MasGptDialogueManager extends BaseBeanManager<MasGptDialogueBean, Long>
{
    public MasGptDialogueManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }

    /**
     * The newest message of that type, or null when there is none.
     */
    public MasGptDialogueBean getLastMasGptDialogueBean(int type)
    {
        return queryBuilder().where(MasGptDialogueBeanDao.Properties.Type.eq(type))
                .orderDesc(MasGptDialogueBeanDao.Properties.Id).limit(1).unique();
    }
}
