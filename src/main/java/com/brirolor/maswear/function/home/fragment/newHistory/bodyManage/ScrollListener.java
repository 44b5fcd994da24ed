/*
 * Callback contract for reacting to scroll changes of a NestedScrollView. It receives the view
 * plus the current and previous scroll offsets, the same parameters as androidx's
 * NestedScrollView.OnScrollChangeListener.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import androidx.core.widget.NestedScrollView;

public interface ScrollListener {

    /**
     * Called when the scroll position of the view changes.
     *
     * @param v The view whose scroll position has changed.
     * @param scrollX Current horizontal scroll origin.
     * @param scrollY Current vertical scroll origin.
     * @param oldScrollX Previous horizontal scroll origin.
     * @param oldScrollY Previous vertical scroll origin.
     */
    void onScrollChanged(NestedScrollView v, int scrollX,
                         int scrollY, int oldScrollX, int oldScrollY);
}
