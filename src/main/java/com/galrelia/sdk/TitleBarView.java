/*
 * Builds a 50dp-high horizontal title bar in code. On the left is a 27dp-wide back icon that
 * finishes the hosting Activity when tapped, and to its right is a single-line, white, centred
 * title that fills the rest of the row. The background colour, the icon and the ellipsize mode
 * each come from a string returned by XpJni.oOoOo00Oo0Oo.
 */
package com.galrelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xingpan.sdk.XpJni;

public final class TitleBarView extends LinearLayout {

    /**
     * Public so the host can set the title text after the bar is built.
     */
    public TextView titleView;

    public TitleBarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // applyDimension turns dp into pixels using screen density, and the cast truncates. At
        // density 2.0, 50dp becomes 100px.
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics())
        ));
        setGravity(Gravity.CENTER_VERTICAL);
        // Color.parseColor throws IllegalArgumentException if the returned string is not a colour
        // it recognises.
        setBackgroundColor(Color.parseColor(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

        ImageView returnView = new ImageView(context);
        returnView.setImageDrawable(DrawableLoader.loadDrawable(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        returnView.setAdjustViewBounds(true);
        returnView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams layoutParams = new LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, context.getResources().getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        // The view's context must be an Activity, or the cast throws ClassCastException when the
        // icon is tapped.
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        addView(returnView, layoutParams);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.WHITE);
        // TruncateAt.valueOf throws IllegalArgumentException unless the string is exactly one of
        // the enum constant names.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleViewlayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleViewlayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        // 37dp equals the icon's 27dp width plus its 5dp margin plus this view's 5dp left margin.
        // This mirrors the space on the left so the centred text sits in the middle of the whole
        // bar.
        titleViewlayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, context.getResources().getDisplayMetrics());
        titleView.setLayoutParams(titleViewlayoutParams);
        // Added without explicit params, so it uses the params set just above.
        addView(titleView);
    }
}
