/*
 * Input for a verification code: an EditText drawn as a row of separate boxes, one character in
 * each (6 boxes). It takes at most that many characters; each change is reported to the listener
 * with the whole text and its length, and filling the last box reports completion.
 */
package com.brirolor.maswear.view.code;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;

public class SplitEditText extends AppCompatEditText {

    public interface OnTextInputListener {
        /** The text changed; length is its number of characters. */
        void onTextInputChanged(String allinput, int length);

        /** Every box is filled. */
        void onTextInputCompleted(String allinput);
    }

    private static final int BOX_COUNT = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;
    private final int boxColor;
    private final int focusColor;
    private OnTextInputListener onTextInputListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        boxColor = ContextCompat.getColor(context, R.color.view_divider);
        focusColor = ContextCompat.getColor(context, R.color.view_progress_fill);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.view_text_dark));
        textPaint.setTextSize(22 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        setSingleLine(true);
        setCursorVisible(false);
        setBackground(null);
        setLongClickable(false);
    }

    public void setOnTextInputListener(OnTextInputListener onTextInputListener) {
        this.onTextInputListener = onTextInputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs from the super constructor too, before the listener can be set.
        if (onTextInputListener == null) {
            return;
        }
        String input = text.toString();
        onTextInputListener.onTextInputChanged(input, input.length());
        if (input.length() == BOX_COUNT) {
            onTextInputListener.onTextInputCompleted(input);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Typing always goes to the end, one box after another.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = (int) (52 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The plain text is not drawn: each character goes into its own box.
        float gap = 8 * density;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float side = Math.min((width - gap * (BOX_COUNT - 1)) / BOX_COUNT, bottom - top);
        float start = left + (width - side * BOX_COUNT - gap * (BOX_COUNT - 1)) / 2f;
        float boxTop = top + (bottom - top - side) / 2f;
        String text = getText() == null ? "" : getText().toString();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float half = boxPaint.getStrokeWidth() / 2f;
        for (int i = 0; i < BOX_COUNT; i++) {
            float x = start + i * (side + gap);
            box.set(x + half, boxTop + half, x + side - half, boxTop + side - half);
            boolean next = isFocused() && i == Math.min(text.length(), BOX_COUNT - 1);
            boxPaint.setColor(next ? focusColor : boxColor);
            canvas.drawRoundRect(box, 6 * density, 6 * density, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text.substring(i, i + 1), box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }
    }
}
