package com.galrirex.tiantiancaiqiu.activity.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 弹幕头像 span: draws the round avatar in place of the characters it covers, centred vertically on
 * the text line. A picture taller than the text makes the line tall enough to hold it.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int drHeight = rect.bottom - rect.top;
            int centerY = (pfm.ascent + pfm.descent) / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        // Baseline y plus the text's middle gives the line centre; the picture is centred on it.
        int transY = y + (pfm.ascent + pfm.descent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
