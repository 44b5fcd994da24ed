/*
 * Vertical wheel picker that draws a list of strings around a selected row over a filled circle.
 * Dragging shifts the rows and rotates the list rather than moving mCurrentSelected, so the wheel
 * wraps around. On release, a Timer posts ticks to a main-thread Handler that eases the offset
 * back to zero and then reports the centered string to the listener. mMoveLen, mCurrentSelected
 * and mDataList are the shared state. Drawing starts only after onMeasure has set isInit.
 */
package com.brirolor.maswear.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirolor.maswear.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CalendarView extends View {

    public static final String TAG = "CalendarView";

    private Paint mPaint;
    private Paint mPaintC;

    /**
     * 最大文字的大小
     */
    private float mMaxTextSize = 10;
    /**
     * 最小的文字大小
     */
    private float mMinTextSize = 10;
    private float mMaxTextAlpha = 255;
    private float mMinTextAlpha = 120;
    private int mColorText = 0x333333;

    /**
     * view的高度和宽度
     */
    private int mViewHeight;
    private int mViewWidth;

    /**
     * 选中的位置
     */
    private int mCurrentSelected;

    private float mLastDownY;
    /**
     * 滑动的距离
     */
    private float mMoveLen = 0;

    private boolean isInit = false;

    /**
     * setData stores the caller's list itself, and dragging reorders that same list.
     */
    private List<String> mDataList;


    /**
     * 滑动速度
     */
    public static final float SPEED = 2;
    private Timer timer;
    private MyTimerTask mTask;

    private onSelectListener mSelectListener;
    /**
     * Row spacing in pixels is MARGIN_ALPHA times mMinTextSize.
     */
    public static final float MARGIN_ALPHA = 2.8f;


    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public interface onSelectListener {
        void onSelect(String data);
    }

    private void performSelect() {
        // mDataList.get(mCurrentSelected) is the string that sits centered after the wheel
        // settles.
        if (mSelectListener != null) mSelectListener.onSelect(mDataList.get(mCurrentSelected));
    }

    public CalendarView(Context context) {
        super(context);
        init();
    }


    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        // Example: 30 items selects index 9, and 10 items selects index 0.
        mCurrentSelected = mDataList.size() > 21 ? mDataList.size() - 21 : 0;
        invalidate();
    }

    public void setSelected(int position) {
        mCurrentSelected = position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            // Resume a snap that was interrupted when the view was detached.
            doUp(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        updateHandler.removeCallbacksAndMessages(null);
    }

    private void moveHeadToTail() {
        String head = mDataList.get(0);
        mDataList.remove(0);
        mDataList.add(head);
    }

    private void moveTailToHead() {
        String tail = mDataList.get(mDataList.size() - 1);
        mDataList.remove(mDataList.size() - 1);
        mDataList.add(0, tail);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.mViewHeight = this.getMeasuredHeight();
        this.mViewWidth = this.getMeasuredWidth();
        // 按照View的高度计算字体大小
        this.mMaxTextSize = this.mViewHeight / 4.0f;
        this.mMinTextSize = this.mMaxTextSize / 2f;
        this.isInit = true;

        invalidate();
    }


    private void init() {
        timer = new Timer();
        mDataList = new ArrayList<>();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mColorText);


        mPaintC = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintC.setStyle(Paint.Style.FILL);
        mPaintC.setColor(getResources().getColor(R.color.color_green_6));


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = (float) (this.mViewWidth / 2.0);
        float y = (float) (this.mViewHeight / 2.0 + mMoveLen);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Subtracting half of (bottom + top) turns the center y into a baseline, which keeps the
        // circle moving with the drag like the text.
        y -= (fmi.bottom / 2.0 + fmi.top / 2.0);//基线中间点的y轴计算公式

        // The circle is drawn before the text so the text stays on top.
        canvas.drawCircle(x, y, x, mPaintC);//半径为view一半宽度
        if (this.isInit) {
            drawData(canvas);
        }

    }

    private void drawData(Canvas canvas) {
        // 先绘制选中的text再往上向往下绘制
        float scale = parabola(mViewHeight / 4.0f, this.mMoveLen);
        this.mPaint.setTextSize(60);
        this.mPaint.setColor(Color.WHITE);
        this.mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (mViewWidth / 2.0);
        float y = (float) (this.mViewHeight / 2.0 + mMoveLen);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // fmi.top is negative, so this baseline places the glyphs' vertical middle at y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(mDataList.get(mCurrentSelected), x, baseline, mPaint);
        // 绘制上方data
        for (int i = 1;
             (mCurrentSelected - i) >= 0;
             i++) {
            // Every item on each side is drawn, not just the visible ones, and rows off the view
            // are clipped.
            drawOtherText(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1;
             (mCurrentSelected + i) < mDataList.size();
             i++) {
            drawOtherText(canvas, i, 1);
        }


    }

    /**
     * @param canvas
     * @param position 距离mCurrentSelected的差值
     * @param type     1表示向下绘制，-1表示向上绘制
     */
    private void drawOtherText(Canvas canvas, int position, int type) {

        // Example: with mMinTextSize 25 the spacing is 70, so the first row above with mMoveLen 10
        // has d = 70 - 10 = 60 and is drawn at center - 60.
        float d = this.mMinTextSize * MARGIN_ALPHA * position
                + (type * this.mMoveLen);
        // The fade reaches zero at a fifth of the height, so neighbors usually sit at the minimum
        // alpha of 120.
        float scale = parabola(mViewHeight / 5.0f, d);
        this.mPaint.setTextSize(40);
        this.mPaint.setColor(Color.BLACK);
        this.mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (this.mViewWidth / 2.0);
        float y = (float) (this.mViewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(mDataList.get(mCurrentSelected + type * position), x, baseline, mPaint);
    }

    /*
    * 抛物线
    * */
    private float parabola(float zero, float x) {
        // Returns 1 at x = 0 and falls to 0 at |x| >= zero. The value is clamped so the alpha
        // never drops below mMinTextAlpha.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                doDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                doMove(event);
                break;
            case MotionEvent.ACTION_UP:
                doUp(event);
                break;
        }
        // Returning true keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }

    private void doDown(MotionEvent event) {
        if (mTask != null) {
            // A new touch stops any running snap animation so the drag takes over from the current
            // offset.
            mTask.cancel();
            mTask = null;
        }

        mLastDownY = event.getY();
    }

    private void doMove(MotionEvent event) {

        mMoveLen += (event.getY() - mLastDownY);

        // Crossing half the spacing rotates one item and subtracts a full spacing, so the drawing
        // stays continuous. Example: spacing 70 and offset 40 rotate the tail to the head and
        // leave -30. Only one rotation happens per event.
        if (mMoveLen > MARGIN_ALPHA * mMinTextSize / 2) {
            // 往下滑超过离开距离
            moveTailToHead();
            mMoveLen -= (MARGIN_ALPHA * mMinTextSize);
        } else if (mMoveLen < -MARGIN_ALPHA * mMinTextSize / 2) {
            // 往上滑超过离开距离
            moveHeadToTail();
            mMoveLen += (MARGIN_ALPHA * mMinTextSize);
        }

        mLastDownY = event.getY();
        invalidate();
    }

    private void doUp(MotionEvent event) {
        // 抬起手后mCurrentSelected的位置由当前位置move到中间位置
        if (Math.abs(mMoveLen) < 0.0001) {
            mMoveLen = 0;
            return;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mTask = new MyTimerTask(updateHandler);
        // The first tick runs at once and then every 10 ms. The Timer thread only sends messages,
        // and the Handler changes the state on the main thread.
        timer.schedule(mTask, 0, 10);
    }


    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // Each tick moves the offset 2 px toward zero. Example: -30 reaches zero after about
            // 15 ticks (~150 ms), and one more tick cancels the task and reports the selection.
            if (Math.abs(mMoveLen) < SPEED) {
                mMoveLen = 0;
                // Clearing mTask makes ticks that are already queued skip performSelect, so each
                // snap reports once.
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;
                    performSelect();
                }
            } else
                // 这里mMoveLen / Math.abs(mMoveLen)是为了保有mMoveLen的正负号，以实现上滚或下滚
                mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;

            invalidate();

        }

    };

    class MyTimerTask extends TimerTask {

        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Only posts to the Handler, so no view state is touched from the Timer thread.
            handler.sendMessage(handler.obtainMessage());
        }

    }
}
