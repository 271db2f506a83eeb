/*
 * A modal tips dialog explains why permissions are needed and offers deny and agree buttons, which
 * dismiss it and report the choice to a Callback. The static show method keeps at most one dialog
 * through a weak reference, reusing it for the same context and swapping in the newest callback.
 * onCreate builds the whole layout in code: a rounded white card holding a scrolling title and
 * tips text above a fixed button row. The agree button uses a theme colour read in the
 * constructor.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.fenterex.ResourceHelper;
import com.fenterex.PermissionHelper;
import com.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public class PermissionsRequestTipsDialog extends Dialog implements View.OnClickListener {
    /**
     * The reference is weak, so this static slot does not keep the dialog or its context alive;
     * once the dialog is collected, show builds a new one.
     */
    private static WeakReference<PermissionsRequestTipsDialog> instance;
    private final Context context;
    @ColorInt
    private final int themeColor;
    private TextView denyButton, agreeButton;
    @NonNull
    private Callback callback;

    /**
     * Converts dp to pixels with the dialog context's display density; for example, 16 dp at
     * density 2.0 gives 32 px.
     */
    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    // Reuses the dialog for the same context; otherwise the old one is cancelled and replaced.
    public static void show(final Context context, @NonNull Callback callback) {
        // Contexts are compared by identity, and a different context, an empty slot or a collected
        // dialog each lead to a fresh dialog.
        if (instance == null || instance.get() == null || instance.get().context != context) {
            if (instance != null) {
                if (instance.get() != null) {
                    instance.get().cancel();
                }
                instance.clear();
            }
            instance = new WeakReference<>(new PermissionsRequestTipsDialog(context, callback));
        }
        PermissionsRequestTipsDialog mDialog = instance.get();
        // The callback is replaced even on reuse, so the latest caller receives the result.
        mDialog.callback = callback;
        mDialog.show();
    }

    public PermissionsRequestTipsDialog(Context context, @NonNull Callback callback) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        // The theme colour is read once from a resource looked up by a decoded name, before any
        // layout exists.
        themeColor = ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the rounded corners of the card drawn below show
        // through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so back presses and outside taps cannot close it; only the
        // two buttons do.
        setCancelable(false);

        LinearLayout rootLayout = new LinearLayout(getContext());
        LinearLayout contentLayout = new LinearLayout(getContext());
        LinearLayout buttonLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) dpToPx(16);
        contentLayout.setPadding(pad, pad, pad, pad);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(contentLayout);

        GradientDrawable mBackground = new GradientDrawable();
        int cornerRadius = (int) dpToPx(12);
        mBackground.setCornerRadius(cornerRadius);
        mBackground.setColor(Color.WHITE);
        rootLayout.setBackground(mBackground);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the scroll area take only the space that is left over, so a
        // long tip text scrolls while the button row stays visible.
        rootLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The card is 328 dp wide and wraps its content height.
        setContentView(rootLayout, new FrameLayout.LayoutParams((int) dpToPx(328), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleText = new TextView(getContext());
        titleText.setTextSize(18);
        titleText.setGravity(Gravity.CENTER);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextColor(Color.BLACK);
        titleText.setText(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12 dp corner radius value also serves as the gap under the title and under the tips.
        layoutParams.setMargins(0, 0, 0, cornerRadius);
        contentLayout.addView(titleText, layoutParams);

        TextView tipsText = new TextView(getContext());
        tipsText.setTextColor(Color.GRAY);
        tipsText.setTextSize(14);
        StringBuffer sbTips = new StringBuffer();
        sbTips.append(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        sbTips.append("\n");
        sbTips.append(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        sbTips.append("\n");
        // On API levels below Q (29), an extra line is added only while the checked permission is
        // not yet granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !PermissionHelper.getInstance().hasPermission(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}))) {
            sbTips.append(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
            sbTips.append("\n");
        }
        // The last tip line is added without a trailing newline; append returns the same buffer,
        // which becomes the text.
        tipsText.setText(sbTips.append(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}))));
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        layoutParams.setMargins(0, 0, 0, cornerRadius);
        contentLayout.addView(tipsText, layoutParams);

        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);


        // The button row is 44 dp high and inset by 16 dp at the sides and bottom of the card.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dpToPx(44));
        layoutParams.setMargins(pad, 0, pad, pad);
        rootLayout.addView(buttonLayout, layoutParams);
        denyButton = new TextView(getContext());
        GradientDrawable denyBackground = new GradientDrawable();
        denyBackground.setCornerRadius(dpToPx(6));
        denyBackground.setStroke((int) dpToPx(1), Color.LTGRAY);
        denyButton.setBackground(denyBackground);
        denyButton.setGravity(Gravity.CENTER);
        denyButton.setTextSize(18);
        denyButton.setText(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        denyButton.setOnClickListener(this);
        // Both buttons have zero width and weight 1, so they split the row evenly, apart from the
        // agree button's start margin.
        buttonLayout.addView(denyButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));


        agreeButton = new TextView(getContext());
        float ccRadius = dpToPx(6);
        int pColor = themeColor;
        // The first matching state wins, so the pressed entry must come before the not-pressed
        // one.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_pressed},
        };
        GradientDrawable pressedBackground = new GradientDrawable();
        pressedBackground.setCornerRadius(ccRadius);
        pressedBackground.setColor(pColor);
        // Alpha 187 out of 255 leaves the pressed fill about 73 percent opaque, lighter than the
        // normal fill.
        pressedBackground.setAlpha(187);

        GradientDrawable normalBackground = new GradientDrawable();
        normalBackground.setCornerRadius(ccRadius);
        normalBackground.setColor(pColor);

        StateListDrawable agreeBackground = new StateListDrawable();
        agreeBackground.addState(states[0], pressedBackground);
        agreeBackground.addState(states[1], normalBackground);

        agreeButton.setBackground(agreeBackground);

        agreeButton.setTextColor(Color.WHITE);
        agreeButton.setGravity(Gravity.CENTER);
        agreeButton.setTextSize(18);
        agreeButton.setText(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        agreeButton.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams2.setMarginStart(pad);
        buttonLayout.addView(agreeButton, layoutParams2);
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        if (v == denyButton) {
            dismiss();
            callback.onDenied();
        } else if (v == agreeButton) {
            dismiss();
            callback.onAgreed();
        }
    }

    /**
     * Receives the button choice, with exactly one method called per click on either button.
     */
    public interface Callback {
        void onAgreed();

        void onDenied();
    }
}
