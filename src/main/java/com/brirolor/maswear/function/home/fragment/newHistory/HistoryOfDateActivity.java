/*
 * Shows the activity_history_of_date layout and does no setup in init.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;

public class HistoryOfDateActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_date;
    }

    @Override
    protected void init() {
    }
}
