/*
 * RelativeLayout (the dial's time area) that the user drags with a finger inside a box of the size
 * given by setScreen, measured from its parent's top-left. While it moves the listener's onMove is
 * called; when the finger lifts, onMoveEnd, after which the host reads getLeft/getTop and keeps
 * the place in its layout params.
 */
package com.brirolor.maswear.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DragView extends RelativeLayout {

    public interface OnMoveListener {
        /** Called for each move of the finger. */
        default void onMove() {
        }

        /** Called when the finger lifts after a touch. */
        void onMoveEnd();
    }

    private OnMoveListener onMoveListener;
    private int screenWidth;
    private int screenHeight;
    private float lastRawX;
    private float lastRawY;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    /** Size in pixels of the area the view may be moved in. */
    public void setScreen(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastRawX);
                int dy = (int) (event.getRawY() - lastRawY);
                int left = clamp(getLeft() + dx, screenWidth - getWidth());
                int top = clamp(getTop() + dy, screenHeight - getHeight());
                layout(left, top, left + getWidth(), top + getHeight());
                lastRawX += dx;
                lastRawY += dy;
                if (onMoveListener != null) {
                    onMoveListener.onMove();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (onMoveListener != null) {
                    onMoveListener.onMoveEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(max, 0)));
    }
}
