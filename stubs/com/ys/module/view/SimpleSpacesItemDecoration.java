/*
 * Stand-in for com.ys.module (the maker's in-house module, not served):
 * SimpleSpacesItemDecoration spaces RecyclerView items on the sides that are switched on (top,
 * bottom, left, right). Between two neighbouring items the gap is `space` (half on each side);
 * at the outer edge of the list or grid a flagged side gets `edgeSpace`. Rows and columns follow
 * the layout manager: a vertical list is one column, a horizontal list one row, a grid has
 * spanCount columns.
 */
package com.ys.module.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpace;
    private final int space;
    private final boolean top;
    private final boolean bottom;
    private final boolean left;
    private final boolean right;

    public SimpleSpacesItemDecoration(int edgeSpace, int space, boolean top, boolean bottom, boolean left, boolean right) {
        this.edgeSpace = edgeSpace;
        this.space = space;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int row;
        int column;
        int rows;
        int columns;
        if (manager instanceof GridLayoutManager) {
            columns = ((GridLayoutManager) manager).getSpanCount();
            row = position / columns;
            column = position % columns;
            rows = (count + columns - 1) / columns;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            row = 0;
            rows = 1;
            column = position;
            columns = count;
        } else {
            row = position;
            rows = count;
            column = 0;
            columns = 1;
        }
        int half = space / 2;
        if (top) {
            outRect.top = row == 0 ? edgeSpace : half;
        }
        if (bottom) {
            outRect.bottom = row == rows - 1 ? edgeSpace : space - half;
        }
        if (left) {
            outRect.left = column == 0 ? edgeSpace : half;
        }
        if (right) {
            outRect.right = column == columns - 1 ? edgeSpace : space - half;
        }
    }
}
