/*
 * Draws an image centred vertically against text. getSize returns the drawable's right edge as
 * width and, when font metrics are requested, sets ascent and descent so the image's extent is
 * centred a quarter of the font height above the baseline. draw centres the image between the
 * line's top and bottom.
 */
package com.selrivo.decent.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {
    public VerticalCenterImageSpan(Drawable d) {
        super(d);
    }

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // 处理上下居中显示
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // 图片的中心线
            int imageCenterLine = (rect.bottom - rect.top) / 2;
            // 文字高度的四分之一
            int textCenterLine = fontHeight / 4;
            // Example: image height 40 and font height 48 give 20 and 12, so ascent -32 and
            // descent 8, a 40-pixel span centred 12 above the baseline.
            int difference = imageCenterLine - textCenterLine;
            fm.ascent = -(imageCenterLine + textCenterLine);
            fm.descent = difference;
            fm.top = fm.ascent;
            fm.bottom = difference;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // 处理上下居中显示
        int transY = top + (bottom - top - d.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
