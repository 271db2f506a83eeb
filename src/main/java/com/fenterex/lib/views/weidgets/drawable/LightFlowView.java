/*
 * Draws a TextView's text with a multi-color horizontal gradient band that sweeps across it in a
 * repeating one-second animation. Five colors are read from resources when the view is built and
 * arranged into a mirrored eleven-stop palette. The view's size and the measured text width set
 * the band's width. startFlow starts a ValueAnimator whose value is stored in translateX; each
 * frame, onDraw shifts the gradient by that amount and draws the text itself. Detaching from the
 * window pauses a running flow and marks it to restart on the next attach, while stopFlow clears
 * that mark.
 */
package com.fenterex.lib.views.weidgets.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.fenterex.ResourceHelper;
import com.nativebridge.NativeBridge;

/**
 * 自定义流动光效文本View - 支持窗口存活检测与自动恢复
 */
public class LightFlowView extends TextView {

    private int textColor;
    private int highlightColor;
    private int colorBase;
    private int shadeColor;
    private int colorAccent;

    // 核心渐变参数
    private Shader savedShader;
    private LinearGradient gradient;
    private Matrix matrix;
    private int[] gradientColors;
    private float[] gradientPositions;
    private int gradientWidth;
    private float translateX;

    // 动画控制
    private ValueAnimator animator;
    private boolean running = false;
    private boolean resumeOnAttach = false;  // ★ 标记是否需要在 attach 后恢复

    // 动态计算尺寸
    private int viewWidth;
    private float textWidth;

    //region 构造
    public LightFlowView(Context context) {
        this(context, null);
    }

    public LightFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightFlowView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);

        translateX = 0f;
        running = false;
        resumeOnAttach = false;
        gradientWidth = 300;
        viewWidth = 0;
        textWidth = 0f;

        initColors();
    }
    //endregion

    //region 初始化
    private void initColors() {
        textColor = getResources().getColor(ResourceHelper.getColorId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
        highlightColor = getResources().getColor(ResourceHelper.getColorId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
        colorBase = getResources().getColor(ResourceHelper.getColorId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
        shadeColor = getResources().getColor(ResourceHelper.getColorId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
        colorAccent = getResources().getColor(ResourceHelper.getColorId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
        matrix = new Matrix();

        // The palette mirrors around highlightColor at 0.5, and both ends are textColor. Because
        // the gradient uses CLAMP, text outside the band is drawn in textColor.
        gradientColors = new int[]{textColor, colorAccent, shadeColor, colorBase, colorBase, highlightColor, colorBase, colorBase, shadeColor, colorAccent, textColor};
        gradientPositions = new float[]{0.0f, 0.2f, 0.35f, 0.4f, 0.45f, 0.5f, 0.55f, 0.6f, 0.65f, 0.8f, 1.0f};
    }
    //endregion

    //region 窗口生命周期处理

    /**
     * ★ attach 到窗口时调用 ----------------------------
     * 如果之前因 detach 而暂停，则在此恢复动画
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            // The flag is cleared before startFlow, so a later detach and attach cycle only
            // restarts if the flow was running at that detach.
            resumeOnAttach = false;   // 一次性消费
            startFlow();              // 恢复流动效果
        }
    }

    /**
     * ★ detach 从窗口时调用 ------------------------------
     * 自动暂停流动效果，并标记待恢复
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running flow is marked for restart. Cancelling the animator stops its update
        // callbacks from calling invalidate while the view is detached.
        if (running) {
            resumeOnAttach = true;    // 标记需要恢复
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            running = false;
        }
    }
    //endregion

    //region 核心绘制逻辑
    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        updateTextWidth();
        // The shader is rebuilt after the width update because the gradient span depends on
        // gradientWidth.
        updateShader();
    }

    /**
     * 更新文本宽度测量值
     */
    private void updateTextWidth() {
        String text = getText().toString();
        if (!text.isEmpty()) {
            TextPaint paint = getPaint();
            textWidth = paint.measureText(text);
            // The band is 2.5 times the text width, with a floor of 900 px. For 300 px of text the
            // result is 750, so 900 is used; for 400 px of text it is 1000.
            gradientWidth = Math.max(900, (int) (textWidth * 2.5f));
        } else {
            textWidth = 0;
            gradientWidth = 300;
        }
    }

    /**
     * 重建 Shader 和矩阵
     */
    private void updateShader() {
        if (gradientWidth <= 0) return;

        gradient = new LinearGradient(
                0, 0, gradientWidth, 0,
                gradientColors, gradientPositions, Shader.TileMode.CLAMP);

        matrix.reset();
        // The initial offset places the whole band left of x = 0, so the clamped first color
        // covers the text until the animator moves it.
        matrix.setTranslate(-1 * gradientWidth, 0);
        gradient.setLocalMatrix(matrix);
    }

    /**
     * 重写 onDraw - 使用流动渐变绘制文字（保留原布局规则）
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        // While the flow is stopped, has no gradient yet, or has empty text, the normal TextView
        // drawing is used.
        if (!running || gradient == null || textWidth <= 0) {
            super.onDraw(canvas);
            return;
        }

        TextPaint paint = getPaint();

        // The paint's previous shader is saved and restored at the end, so the sweep does not leak
        // into other drawing that uses this paint.
        savedShader = paint.getShader();

        matrix.reset();
        // translateX comes from the animator. It moves the gradient's local span, which runs from
        // 0 to gradientWidth, across the view.
        matrix.setTranslate(translateX, 0);
        gradient.setLocalMatrix(matrix);

        paint.setShader(gradient);

        String text = getText().toString();
        int gravity = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection());
        float x = getPaddingLeft();

        // 水平方向
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Centering uses the full width and ignores padding. For example, with a width of
                // 500 and text 200 wide, x is 150.
                x = (getWidth() - textWidth) / 2.0f;
                break;
            case Gravity.RIGHT:
                x = getWidth() - textWidth - getPaddingRight();
                break;
        }

        // 垂直方向
        float y;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                y = getHeight() - getPaddingBottom() - paint.getFontMetrics().descent;
                break;
            case Gravity.CENTER_VERTICAL: {
                // Here ascent is negative. With a height of 100, an ascent of -30 and a descent of
                // 10, textHeight is 40, top is 30 and the baseline y is 60.
                Paint.FontMetrics fm = paint.getFontMetrics();
                float textHeight = fm.descent - fm.ascent;
                float top = (getHeight() - textHeight) / 2.0f;
                y = top + textHeight - fm.descent;
                break;
            }
            case Gravity.TOP:
            default:
                y = getPaddingTop() - paint.getFontMetrics().ascent;
                break;
        }

        // Only a single call to drawText is made, at the gravity-derived origin.
        canvas.drawText(text, x, y, paint);

        // 恢复原始Shader
        paint.setShader(savedShader);
    }

    /**
     * 文本内容变化时更新宽度
     */
    @Override
    protected final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only the width and band size are refreshed here. The gradient object is rebuilt on the
        // next updateShader call.
        updateTextWidth();
    }

    /**
     * 动画回调
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        translateX = (float) animation.getAnimatedValue();
        // Each animator tick triggers a redraw so that onDraw applies the new offset.
        invalidate();
    }
    //endregion

    //region 公共API

    /**
     * 设置文字大小并重新测量文本宽度
     */
    @Override
    public void setTextSize(float sp) {
        super.setTextSize(sp);
        updateTextWidth();
    }

    /**
     * 设置文字颜色并记录该颜色
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.textColor = color;
    }

    /**
     * 手动启动
     */
    public final void startFlow() {
        // A repeated start is ignored while running, which prevents a second animator from being
        // created.
        if (running) return;
        running = true;

        updateTextWidth();
        updateShader();

        // The sweep runs from -gradientWidth to viewWidth + gradientWidth, so the band fully
        // enters and leaves the view. With a view 600 px wide and a band 900 px wide, it travels
        // from -900 to 1500, which is 2400 px per 1000 ms.
        int totalDistance = viewWidth + (gradientWidth);
        animator = ValueAnimator.ofFloat(-gradientWidth, totalDistance);

        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The animator is stored in a field so that stopFlow and onDetachedFromWindow can cancel
        // it.
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.start();
    }

    /**
     * 手动停止动画
     */
    public final void stopFlow() {
        if (!running) return;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        running = false;
        // Clearing resumeOnAttach means a view that is stopped and then detached will not restart
        // when it is attached again.
        resumeOnAttach = false;  // 主动 stop 不再自动恢复
        // The redraw makes onDraw fall back to plain TextView rendering now that the flow is
        // stopped.
        invalidate();
    }

    /**
     * 设置渐变区域总宽度
     */
    public void setGradientWidth(int width) {
        // Widths below 100 are raised to 100. The running animator keeps the range it was created
        // with.
        this.gradientWidth = Math.max(width, 100);
        updateShader();
    }

    /**
     * 设置动画时长
     */
    public void setAnimationDuration(long durationMs) {
        // This only affects an animator that is currently running. startFlow always creates its
        // animator with a 1000 ms duration.
        if (animator != null && animator.isRunning()) animator.setDuration(durationMs);
    }

    //endregion
    public void setFlowGradientColors(int... colors) {
        // A gradient needs at least two stops, so null or single-color input leaves the current
        // palette unchanged.
        if (colors == null || colors.length < 2) {
            return;
        }

        this.gradientColors = new int[colors.length];
        this.gradientPositions = new float[colors.length];

        for (int i = 0; i < colors.length; i++) {
            gradientColors[i] = colors[i];
            // Stops are evenly spaced from 0 to 1. For example, three colors get the positions 0,
            // 0.5 and 1.
            float pos = (float) i / (colors.length - 1);
            gradientPositions[i] = pos;
        }
        updateShader();
    }

}
