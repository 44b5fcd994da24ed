/*
 * The dial mall page. The server offers no mall dials for the app to list, so the page says so;
 * the watch's own dial is set on the "custom" page.
 */
package com.brirolor.maswear.function.home.fragment.dial.fragment;

import butterknife.BindView;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.fragment.BaseFragment;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class DialMallFragment extends BaseFragment {
    @BindView(R.id.dial_mall_empty_view)
    QMUIEmptyView emptyView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dial_mall;
    }

    @Override
    protected void init() {
        emptyView.show(getString(R.string.dial_mall_empty), getString(R.string.dial_mall_empty_detail));
    }
}
