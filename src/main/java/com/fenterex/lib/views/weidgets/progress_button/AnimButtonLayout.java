package com.fenterex.lib.views.weidgets.progress_button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The update dialogs' download button: a label over a bar that fills with the download's progress, in percent.
 * Its state: 0 to download, 1 downloading, 2 installing, 3 paused, 4 downloaded, 5 failed.
 */
public class AnimButtonLayout extends FrameLayout {
    private final DownloadProgressButton button;
    private int state;

    public AnimButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new DownloadProgressButton(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DownloadProgressButton getDownloadProgressButton() {
        return button;
    }

    public int getState() {
        return state;
    }

    public AnimButtonLayout setState(int state) {
        this.state = state;
        return this;
    }

    public void setState(int state, String text) {
        this.state = state;
        button.setText(text);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonRadius(int radius) {
        button.radius = radius;
        button.invalidate();
    }

    public void setProgress(float progress) {
        button.progress = progress;
        button.invalidate();
    }

    public void setProgress(String text, float progress) {
        button.setText(text);
        setProgress(progress);
    }

    public void resetProgress() {
        setProgress(0f);
    }

    public static final class DownloadProgressButton extends TextView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bar = new RectF();
        private int secondColor = Color.LTGRAY;
        int radius;
        float progress;

        DownloadProgressButton(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        public void setProgressBtnBackgroundSecondColor(int color) {
            secondColor = color;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(secondColor);
            bar.set(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(bar, radius, radius, paint);
            super.onDraw(canvas);
        }
    }
}
