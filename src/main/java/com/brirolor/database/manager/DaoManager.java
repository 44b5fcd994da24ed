/*
 * Opens the app's database once and keeps the one DaoSession that all table managers use. init,
 * called from the Application's onCreate, opens the file through MyOpenHelper (which creates the
 * tables on first use and migrates them, keeping rows, on a schema upgrade). Until init has run,
 * getDaoSession returns null.
 */
package com.brirolor.database.manager;

import android.content.Context;

import com.brirolor.database.bean.DaoMaster;
import com.brirolor.database.bean.DaoSession;
import com.brirolor.database.dao.MyOpenHelper;

public class DaoManager {
    /** The database file, in the app's databases folder. */
    public static final String DB_NAME = "health_data.db";

    private static volatile DaoManager mInstance;

    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        if (mInstance == null) {
            synchronized (DaoManager.class) {
                if (mInstance == null) {
                    mInstance = new DaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the database and builds the session; later calls keep the session already open.
     */
    public synchronized void init(Context context) {
        if (mDaoSession == null) {
            MyOpenHelper helper = new MyOpenHelper(context.getApplicationContext(), DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
