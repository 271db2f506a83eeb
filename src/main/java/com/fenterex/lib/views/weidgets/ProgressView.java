/*
 * Draws a circular progress arc that starts at the top and sweeps clockwise in proportion to a
 * percentage, where 100 is a full circle, using a thin stroke with round caps. onMeasure computes
 * the centered square inside the padding that onDraw uses, and setProgress triggers a redraw from
 * any thread.
 */
package com.fenterex.lib.views.weidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.fenterex.ResourceHelper;
import com.nativebridge.NativeBridge;

/**
 * 圆形进度条
 */
public class ProgressView extends View {
    private int progress;//进度大小
    private Paint paint;//画笔
    private RectF arcBounds;//绘制的区域

    private void initPaint(Context context) {
        paint = new Paint();
        //设置样式
        paint.setStyle(Paint.Style.STROKE);
        //设置圆角类型
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setAntiAlias(true);  //设置画笔为抗锯齿
        paint.setDither(true); //设定是否使用抖动
        //设置画笔颜色
        paint.setColor(ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        //设置画笔的宽度
        paint.setStrokeWidth((int) (1F * getContext().getResources().getDisplayMetrics().density + 0.5F));
        progress = 0;
    }

    public ProgressView(Context context) {
        super(context);
        initPaint(context);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 270 degrees is 12 o'clock; e.g. progress 25 sweeps 90 degrees. The value is not clamped.
        canvas.drawArc(arcBounds, 270, progress * 360 / 100.0F, false, paint);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Shrinking by the stroke width keeps the stroke, which is centered on the arc edge,
        // inside the view; e.g. 100x80 content with a 3px stroke gives a 77px square at left
        // offset 11 and top offset 1.
        int size = (int) (Math.min(width, height) - paint.getStrokeWidth());
        int left = getPaddingLeft() + (width - size) / 2;
        int top = getPaddingTop() + (height - size) / 2;

        arcBounds = new RectF(left, top, left + size, top + size);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate allows this to be called off the main thread.
        postInvalidate();
    }
}
