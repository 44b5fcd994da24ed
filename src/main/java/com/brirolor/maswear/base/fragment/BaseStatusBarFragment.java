/*
 * Base fragment for screens with their own status-bar placeholder view: after binding, the view's
 * height is set to the device status bar height, and subclasses can hide it.
 */
package com.brirolor.maswear.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.ys.module.utils.StatusBarUtil;

public abstract class BaseStatusBarFragment extends BaseFragment {

    @BindView(R.id.view_status_bar)
    protected View statusBarView;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // statusBarView must already be bound by ButterKnife when this runs.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(mActivity);
        statusBarView.setLayoutParams(params);
    }

    protected void statusBarGone(){
        statusBarView.setVisibility(View.GONE);
    }
}
