/*
 * Base of the app's fragments. The first onCreateView inflates setLayoutId, binds ButterKnife and
 * calls setStatusBar and init, in that order; later calls (coming back through the navigation back
 * stack) hand out the same view again, so init runs once per instance. mActivity is the hosting
 * BaseActivity, set on attach, and the showActivity family opens screens through it with an
 * optional "value" extra. The bindings are released in onDestroy.
 */
package com.brirolor.maswear.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirolor.maswear.base.activity.BaseActivity;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    private Unbinder unbinder;
    private View rootView;

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setStatusBar();
            init();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Hook run after binding and before init; BaseStatusBarFragment sizes its status bar strip
     * here.
     */
    protected void setStatusBar() {
    }

    public void showActivity(Class<?> cls) {
        mActivity.showActivity(cls);
    }

    public void showActivity(Class<?> cls, String value) {
        mActivity.showActivity(cls, value);
    }

    public void showActivity(Class<?> cls, int value) {
        mActivity.showActivity(cls, value);
    }

    public void showActivity(Class<?> cls, Serializable value) {
        mActivity.showActivity(cls, value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
