/*
 * Draws a horizontal row of step dots joined by connector segments, with a label row beneath, and
 * animates moving the current step forward or back. The constructor only reads colours and defers
 * building the views to the first global layout pass. Because of that, setCurrentStep must be
 * called before that pass, while steps is still null. buildLayout fills steps with one Step per
 * label, pairing each dot and label with the connector to the following dot. animateNext and
 * animatePrevious chain callbacks so that currentStep changes and animating clears only when the
 * last animation finishes.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xingpan.sdk.XpJni;

import java.util.ArrayList;

/**
 * 带动画的步骤指示器。
 */
public final class StepIndicator extends LinearLayout {
    /**
     * Package-private so the callback inside animateNext can recolour a label.
     */
    final int activeColor;
    private final int inactiveColor;
    private final String[] labels;
    private LinearLayout stepRow;
    private LinearLayout labelRow;
    /**
     * Raw list of Step that stays null until buildLayout runs. Once it is non-null, setCurrentStep
     * rejects further changes.
     */
    ArrayList steps;
    /**
     * Stays true from the start of an animation until its final callback. Both animate methods
     * return immediately while it is set.
     */
    boolean animating;
    int stepCount;
    /**
     * Sizes in dp, converted by dpToPx when the dots and connectors are created.
     */
    int circleSize = 3;
    int lineWidth = 1;
    /**
     * Index into labels. Steps up to and including this one are shown active when the layout is
     * built.
     */
    int currentStep = 0;

    /**
     * @param context 上下文。
     * @param labels 步骤标签。
     */
    public StepIndicator(Context context, String... labels) {
        super(context);
        stepCount = labels.length;
        this.labels = labels;
        inactiveColor = ResourceUtils.getColorByName(context,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        activeColor = ResourceUtils.getColorByName(context,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // The views are created during the first global layout pass. The listener removes itself
        // first so later layout passes do not build them again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                buildLayout(StepIndicator.this);
            }
        });
    }

    private static int dpToPx(Context context, int dp) {
        float density = context.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 2.625 is 10.5
        // and becomes 11.
        return (int) (dp * density + .5f);
    }

    static void buildLayout(StepIndicator stepIndicator) {
        stepIndicator.setOrientation(VERTICAL);
        stepIndicator.stepRow = new LinearLayout(stepIndicator.getContext());
        stepIndicator.stepRow.setOrientation(HORIZONTAL);
        stepIndicator.stepRow.setGravity(Gravity.CENTER_VERTICAL);
        stepIndicator.addView(stepIndicator.stepRow);
        stepIndicator.labelRow = new LinearLayout(stepIndicator.getContext());
        stepIndicator.labelRow.setOrientation(HORIZONTAL);
        stepIndicator.labelRow.setPadding(0, dpToPx(stepIndicator.getContext(), 4), 0, 0);
        stepIndicator.addView(stepIndicator.labelRow);
        // Fewer than two labels throw IllegalArgumentException from inside the layout callback,
        // not from the constructor.
        if (stepIndicator.stepCount < 2) {
            throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        stepIndicator.steps = new ArrayList(stepIndicator.stepCount - 1);

        boolean before;
        for (int i = 0; i < stepIndicator.stepCount; i++) {
            // A step's label and dot are active when i <= currentStep. The connector after it is
            // active only when i < currentStep, because that connector leads to the next step.
            // With currentStep 1, dots 0 and 1 and connector 0 start active.
            before = i <= stepIndicator.currentStep;
            TextView label = new TextView(stepIndicator.getContext());
            label.setTextSize(10);
            label.setText(stepIndicator.labels[i]);
            label.setTextColor(before ? stepIndicator.activeColor : stepIndicator.inactiveColor);
            stepIndicator.labelRow.addView(label);

            // Equal-weight spacers between labels share the leftover width, spreading the labels
            // from the left edge to the right.
            if (i != stepIndicator.labels.length - 1) {
                View spacer = new View(stepIndicator.getContext());
                stepIndicator.labelRow.addView(spacer, new LinearLayout.LayoutParams(0, 0, 1.0f));
            }

            AnimatedDotLayout circle =
                    new AnimatedDotLayout(stepIndicator.getContext(),
                            before,
                            stepIndicator.activeColor,
                            stepIndicator.inactiveColor,
                            dpToPx(stepIndicator.getContext(), stepIndicator.circleSize));
            stepIndicator.stepRow.addView(circle);

            // Measuring the label without constraints gives its natural width. The first dot's
            // left margin is half that width minus the dot size in pixels, and the last dot gets
            // the same value as a right margin. Example: a 40 px label and a 6 px dot size give 14
            // px.
            if (i == 0) {
                int margin = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                label.measure(margin, margin);
                margin = label.getMeasuredWidth();
                ((LinearLayout.LayoutParams) circle.getLayoutParams()).leftMargin =
                        margin / 2 - dpToPx(stepIndicator.getContext(), stepIndicator.circleSize);
            } else if (i == stepIndicator.stepCount - 1) {
                int margin = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                label.measure(margin, margin);
                margin = label.getMeasuredWidth();
                ((LinearLayout.LayoutParams) circle.getLayoutParams()).rightMargin =
                        margin / 2 - dpToPx(stepIndicator.getContext(), stepIndicator.circleSize);
            }

            // The last step has no following connector, so its Step holds null and the loop ends
            // here.
            if (i == stepIndicator.stepCount - 1) {
                stepIndicator.steps.add(new Step(null, circle, label));
                break;
            }

            before = i < stepIndicator.currentStep;
            ProgressSegment progressbar =
                    new ProgressSegment(stepIndicator.getContext(),
                            before,
                            stepIndicator.activeColor,
                            stepIndicator.inactiveColor,
                            dpToPx(stepIndicator.getContext(), stepIndicator.lineWidth),
                            dpToPx(stepIndicator.getContext(), 2));
            stepIndicator.stepRow.addView(progressbar);
            // For every step except the last, steps.get(i).connector leads from dot i to dot i +
            // 1.
            stepIndicator.steps.add(new Step(progressbar, circle, label));
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * Allowed only before the first layout pass builds steps. After that, the step changes only
     * through the animate methods.
     */
    public void setCurrentStep(int step) {
        if (steps != null) {
            throw new IllegalStateException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        currentStep = step;
    }

    /**
     * Requires the layout to be built. Reveals the connector leaving the current step, then the
     * next dot, then activates the next label. currentStep advances only in the last callback, so
     * repeated calls are dropped until the chain finishes. On the last step it throws
     * IndexOutOfBoundsException.
     */
    public final void animateNext() {
        if (animating) {
            return;
        }
        animating = true;
        if (currentStep == stepCount - 1) {
            throw new IndexOutOfBoundsException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        ProgressSegment progressBar = ((Step) steps.get(currentStep)).connector;
        final AnimatedDotLayout circle = ((Step) steps.get(currentStep + 1)).circle;
        final TextView label = ((Step) steps.get(currentStep + 1)).label;
        progressBar.showBar(new Runnable() {
            @Override
            public final void run() {
                circle.show(new Runnable() {
                    @Override
                    public final void run() {
                        label.setTextColor(activeColor);
                        currentStep++;
                        animating = false;
                    }
                });
            }
        });
    }

    public final boolean isAnimating() {
        return animating;
    }

    /**
     * Runs animateNext in reverse: hides the current dot, greys its label, then hides the
     * connector from the previous step, and decrements currentStep last. At step 0 it throws
     * IndexOutOfBoundsException.
     */
    public final void animatePrevious() {
        if (animating) {
            return;
        }
        animating = true;
        if (currentStep == 0) {
            throw new IndexOutOfBoundsException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        final AnimatedDotLayout circle = ((Step) steps.get(currentStep)).circle;
        final ProgressSegment progressBar = ((Step) steps.get(currentStep - 1)).connector;
        final TextView label = ((Step) steps.get(currentStep)).label;
        circle.hide(new Runnable() {
            @Override
            public final void run() {
                label.setTextColor(inactiveColor);
                progressBar.hideBar(new Runnable() {
                    @Override
                    public final void run() {
                        currentStep--;
                        animating = false;
                    }
                });
            }
        });
    }

    /**
     * One entry per label holding its text, its dot, and the connector to the next dot, which is
     * null for the final step.
     */
    private static final class Step {
        private final TextView label;
        private final AnimatedDotLayout circle;
        private final ProgressSegment connector;

        public Step(ProgressSegment connector, AnimatedDotLayout circle, TextView label) {
            this.connector = connector;
            this.circle = circle;
            this.label = label;
        }
    }
}
