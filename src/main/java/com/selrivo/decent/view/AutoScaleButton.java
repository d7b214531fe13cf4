/*
 * Shrinks a button's text so that it fits on one line within the button's width. The constructor
 * records the text size set at inflation as the preferred size and reads a minimum size from a
 * style attribute. Each time the text or the width changes, refitText measures the text with a
 * copied paint. It uses the preferred size if the text fits, and otherwise binary-searches down
 * toward the minimum.
 */
package com.selrivo.decent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * 自动填充按钮
 */
public class AutoScaleButton extends Button {
    private static final String TAG = "AutoScaleButton";
    private Paint textPaint;
    private float preferredTextSize;
    private float minTextSize;

    public AutoScaleButton(Context context) {
        this(context, null);
    }

    public AutoScaleButton(Context context, AttributeSet attrs) {
        // The default style attribute is looked up by name at runtime, so the style is applied
        // only if the app defines that attribute.
        this(context, attrs, context.getResources().getIdentifier("autoScaleTextViewStyle", "attr", context.getPackageName()));
    }

    public AutoScaleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint();

        int[] attrsArray = new int[] { context.getResources().getIdentifier("minTextSize", "attr", context.getPackageName()) };
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray, defStyle, 0);
        // If the attribute is unset, the minimum falls back to 10 pixels.
        minTextSize = ta.getDimension(0, 10);
        ta.recycle();

        // Captured once, so later calls to setTextSize from refitText never lower the upper bound
        // of the search.
        preferredTextSize = getTextSize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * Binary-searches the largest text size between the minimum and the preferred size
     * at which the text still fits into the available width.
     */
    private void refitText(String text, int textViewWidth) {
        if (textViewWidth > 0 && text != null && text.length() != 0) {

            int targetWidth = textViewWidth - getPaddingLeft() - getPaddingRight();

            // Measuring on a copy leaves the button's own paint unchanged during the search.
            textPaint.set(getPaint());

            textPaint.setTextSize(preferredTextSize);

            if (textPaint.measureText(text) <= targetWidth) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, preferredTextSize);
                return;
            }

            float lowerTextSize = minTextSize;
            float higherTextSize = preferredTextSize;

            // The loop narrows the range until it is at most half a pixel wide. For example, with
            // a range of 10 to 20, the first probe is 15; if the text fits at 15, the range
            // becomes 15 to 20.
            while (higherTextSize - lowerTextSize > 0.5) {
                float currentTextSize = (lowerTextSize + higherTextSize) / 2;
                textPaint.setTextSize(currentTextSize);
                if (textPaint.measureText(text) >= targetWidth)
                    higherTextSize = currentTextSize;
                else
                    lowerTextSize = currentTextSize;
            }

            // lowerTextSize is either the minimum or the last probed size that fitted, even when
            // the minimum itself overflows.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerTextSize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // Before layout, getWidth is 0, so refitText does nothing until onSizeChanged supplies a
        // real width.
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes matter, because the fit depends on width alone.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }

}
