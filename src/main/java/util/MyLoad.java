/*
 * Draws everything in onDraw from the view's size: a rounded, mostly opaque black panel, a white
 * quarter-circle arc whose start angle follows progress, and centred white text. setText and
 * setProgress store their value and redraw.
 */
package util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等待弹窗中的加载图: 圆角底板上一段随进度(0~2, 一圈为2)转动的圆弧, 下面是提示文字
 */
public class MyLoad extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text = "";
    private float progress;

    public MyLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is a fifth of the shorter side and scales the corners, the arc and the stroke: for a
        // 200 by 200 view r is 40, the corner radius 20, the stroke 10, and the arc has radius 40
        // centred at (100, 66.7).
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 5;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xCC000000);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r / 2, r / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 4);
        paint.setColor(Color.WHITE);
        rect.set(w / 2 - r, h / 3 - r, w / 2 + r, h / 3 + r);
        // The start angle is progress times 180 degrees, measured clockwise from three o'clock,
        // and the sweep is 90: progress 0.5 starts at the bottom, and 2 is a full turn back to 0.
        canvas.drawArc(rect, progress * 180, 90, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(h / 9);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is a ninth of the height and the baseline sits at three quarters of it.
        canvas.drawText(text, w / 2, h * 3 / 4, paint);
    }
}
