package com.fenvetra.telugustatusdp.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit box whose text shrinks, down to a minimum size, so that all of it fits the box. */
public class AutoFitEditText extends AppCompatEditText {

    /**
     * Captured once from the XML text size; it stays the upper bound even after fit() shrinks the
     * displayed size.
     */
    private final float maxTextSize;
    /**
     * Defaults to the max size, which disables shrinking until setMinTextSize() is called.
     */
    private float minTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Steps down 2 px at a time until the text's laid-out height fits. With max 40 and min 25 it
     * tries 40, 38 and so on; if 26 is still too tall it reaches 24, stops, and Math.max clamps
     * the result to 25.
     */
    private void fit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the width and height are 0, so fit() waits for onSizeChanged().
        if (width <= 0 || height <= 0 || maxTextSize == 0) {
            return;
        }
        float size = maxTextSize;
        while (size > minTextSize && measure(size, width) > height) {
            size -= 2;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }

    private int measure(float size, int width) {
        // Measuring on a copy leaves the view's own paint at its shown size while trial sizes are
        // tried.
        android.text.TextPaint paint = new android.text.TextPaint(getPaint());
        paint.setTextSize(size);
        CharSequence text = getText() == null ? "" : getText();
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(Layout.Alignment.ALIGN_NORMAL).build().getHeight();
    }
}
