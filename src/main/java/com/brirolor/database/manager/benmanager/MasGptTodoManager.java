/*
 * Keeps the to-dos made from MasGPT answers through the shared calls of BaseBeanManager: a to-do
 * is saved, found and deleted by its id, which is the answer's id.
 */
package com.brirolor.database.manager.benmanager;

import com.brirolor.database.bean.MasGptTodoBean;

import org.greenrobot.greendao.AbstractDao;

public class MasGptTodoManager extends BaseBeanManager<MasGptTodoBean, Long>
{
    public MasGptTodoManager(AbstractDao abstractDao)
    {
        super(abstractDao);
    }
}
