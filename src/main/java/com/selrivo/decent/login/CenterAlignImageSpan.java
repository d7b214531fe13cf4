/*
 * An ImageSpan that vertically centers its drawable on the text line. getSize reshapes the line's
 * font metrics around the drawable's height and returns the drawable's right bound as the span
 * width. draw then shifts the canvas so the drawable sits midway between the line's top and
 * bottom.
 */
package com.selrivo.decent.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {
	public CenterAlignImageSpan(Drawable drawable) {
		super(drawable);
	}
	
	public CenterAlignImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// A quarter of the font height above and below the drawable's middle becomes the
			// line's ascent and descent.
			int centerY = fontHeight / 4;
			int halfDrHeight = drHeight / 2;
			int top = halfDrHeight - centerY;
			int bottom = halfDrHeight + centerY;
			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		int transY = 0;
		// Example: top 0, bottom 60 and drawable bottom 40 give transY (60 - 40) / 2 + 0 = 10.
		transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
