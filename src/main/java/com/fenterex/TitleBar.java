/*
 * Builds a 50dp-high horizontal bar in code. It holds a back image on the left that finishes the
 * hosting Activity, and a single-line centred title whose TextView is public so callers can fill
 * it. Sizes are given in dp, converted to pixels with the display metrics and truncated to int.
 * The colour, icon and ellipsis mode come from NativeBridge.decrypt.
 */
package com.fenterex;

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

import com.nativebridge.NativeBridge;

public final class TitleBar extends LinearLayout {

    public TextView titleView;

    private void setupViews(Context context){
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,context.getResources().getDisplayMetrics())));
        setGravity(Gravity.CENTER_VERTICAL);
        // Color.parseColor throws IllegalArgumentException if the string isn't a colour it
        // understands.
        setBackgroundColor(Color.parseColor(NativeBridge.decrypt(new byte[]{},new byte[]{})));

        ImageView backImg = new ImageView(context);
        backImg.setImageDrawable(ResourceHelper.getDrawable2(context,NativeBridge.decrypt(new byte[]{},new byte[]{})));
        backImg.setAdjustViewBounds(true);
        backImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27,context.getResources().getDisplayMetrics()), LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,context.getResources().getDisplayMetrics());
        // The click handler casts the bar's context to Activity, so the bar must be built with an
        // Activity context or a click throws ClassCastException.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)getContext()).finish();
            }
        });
        addView(backImg,params);

        titleView = new TextView(context);
        titleView.setTextSize(18.0F);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.WHITE);
        // TruncateAt.valueOf throws IllegalArgumentException unless the string names one of the
        // enum's constants.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(NativeBridge.decrypt(new byte[]{},new byte[]{})));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,context.getResources().getDisplayMetrics());
        // 37dp equals the 5dp image margin plus the 27dp image width plus the title's own 5dp left
        // margin, so the title is inset equally on both sides.
        titleParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37,context.getResources().getDisplayMetrics());
        titleView.setLayoutParams(titleParams);
        addView(titleView);
    }

    public TitleBar(Context context) {
        super(context);
        setupViews(context);
    }
}
