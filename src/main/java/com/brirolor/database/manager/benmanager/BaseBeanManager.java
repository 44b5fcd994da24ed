/*
 * The calls every table manager shares, over the one greenDAO DAO it is built with: insert,
 * insert-or-replace, update, delete (one, a list, by key, all), load by key, load all, and a
 * query builder for the subclasses' own queries. T is the entity, K its key type.
 */
package com.brirolor.database.manager.benmanager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseBeanManager<T, K> {
    private final AbstractDao<T, K> mDao;

    @SuppressWarnings("unchecked")
    public BaseBeanManager(AbstractDao abstractDao) {
        mDao = (AbstractDao<T, K>) abstractDao;
    }

    /**
     * Inserts a new row and returns its row id; fails when a row with the same key exists.
     */
    public long save(T item) {
        return mDao.insert(item);
    }

    /**
     * Inserts the row, or replaces the row with the same key (or unique index). The key is written
     * back into the entity, and the row id is returned.
     */
    public long saveOrUpdate(T item) {
        return mDao.insertOrReplace(item);
    }

    public void update(T item) {
        mDao.update(item);
    }

    /**
     * Updates all rows in one transaction.
     */
    public void update(List<T> list) {
        mDao.updateInTx(list);
    }

    public void delete(T item) {
        mDao.delete(item);
    }

    /**
     * Deletes all rows in one transaction.
     */
    public void delete(List<T> list) {
        mDao.deleteInTx(list);
    }

    public void deleteByKey(K key) {
        mDao.deleteByKey(key);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * Loads the row with that key, or null.
     */
    public T query(K key) {
        return mDao.load(key);
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }
}
