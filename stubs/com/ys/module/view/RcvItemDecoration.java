/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): RcvItemDecoration puts a
 * gap of `size` pixels filled with `color` between RecyclerView items. Mode 0: below each row
 * (a list, or the rows of a grid); mode 1: right of each item in a horizontal list; mode 2: a grid,
 * with the gap between columns and between rows. The gap after the last row or item is left out
 * unless setShowLastRaw(true).
 */
package com.ys.module.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RcvItemDecoration extends RecyclerView.ItemDecoration {

    private final int mode;
    private final int size;
    private final Paint paint = new Paint();
    private boolean showLastRaw;

    public RcvItemDecoration(int mode, int size, int color) {
        this.mode = mode;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setShowLastRaw(boolean showLastRaw) {
        this.showLastRaw = showLastRaw;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int span = spanCount(parent);
        int row = position / span;
        boolean lastRow = row == (count - 1) / span;
        if (mode == 1) {
            if (position < count - 1 || showLastRaw) {
                outRect.right = size;
            }
        } else if (mode == 2) {
            int column = position % span;
            outRect.left = column * size / span;
            outRect.right = size - (column + 1) * size / span;
            if (!lastRow || showLastRaw) {
                outRect.bottom = size;
            }
        } else {
            if (!lastRow || showLastRaw) {
                outRect.bottom = size;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint.getAlpha() == 0 || size <= 0) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            offsets.setEmpty();
            getItemOffsets(offsets, child, parent, state);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            float right = child.getRight() + child.getTranslationX();
            float bottom = child.getBottom() + child.getTranslationY();
            if (offsets.bottom > 0) {
                c.drawRect(left - offsets.left, bottom, right + offsets.right, bottom + offsets.bottom, paint);
            }
            if (offsets.right > 0) {
                c.drawRect(right, top, right + offsets.right, bottom, paint);
            }
            if (offsets.left > 0) {
                c.drawRect(left - offsets.left, top, left, bottom, paint);
            }
        }
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }
}
