/*
 * Draws a thin circular arc that grows clockwise from 12 o'clock as progress rises from 0 to 100.
 * onMeasure fits a square into the padded area, inset by the stroke width, and stores it as the
 * arc bounds. setProgress stores the value and requests a redraw, and onDraw sweeps 3.6 degrees
 * per unit of progress.
 */
package com.galrelia.sdk.views.weidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.galrelia.sdk.ResourceUtils;
import com.xingpan.sdk.XpJni;

/**
 * 圆形ProgressBar，弧形环状的进度条
 */
public class ProgressView extends View {

    // Paint
    private Paint paint;
    // 进度（0-100）
    private int  progress;
    // 圆弧矩形
    private RectF arcBounds;


    public ProgressView(Context context) {
        super(context);
        initPaint(context);
    }

    /**
     * 初始化画笔
     */
    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ResourceUtils.getColorByName(context,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // 画笔宽度
        float density = getContext().getResources().getDisplayMetrics().density;
        // The stroke is 1dp rounded to whole pixels: a density of 2.75 gives (int)(2.75 + 0.5) = 3
        // px.
        paint.setStrokeWidth((int) (1 * density + 0.5f));
        // 进度为0
        progress = 0;
    }

    /**
     * 返回进度
     * A getter for progress
     *
     * @return 当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     * A setter for progress
     *
     * @param progress 新的进度
     */
    public void setProgress(int progress) {
        // The value is not clamped to 0-100 here; postInvalidate lets the caller update progress
        // from any thread.
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 绘制圆弧
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc starts at 270 degrees, the top. Progress 25 sweeps 360*25/100 = 90 degrees, a
        // quarter ring ending at 3 o'clock; the float divisor keeps fractions, so progress 1 gives
        // 3.6 degrees.
        canvas.drawArc(arcBounds, 270, 360 * progress / 100f, false, paint);
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int innerWidth = width - getPaddingLeft() - getPaddingRight();
        final int innerHeight = height - getPaddingTop() - getPaddingBottom();

        // The stroke is centred on the arc path, so subtracting the full stroke width keeps half a
        // stroke of room on each side. For example, a 100x80 inner area with a 3 px stroke gives
        // size 77, left = padding + 11 and top = padding + 1.
        final int size = (int) (Math.min(innerWidth, innerHeight) - paint.getStrokeWidth());
        final int left = getPaddingLeft() + (innerWidth - size) / 2;
        final int top = getPaddingTop() + (innerHeight - size) / 2;

        arcBounds = new RectF(left, top, left + size, top + size);
    }
}
