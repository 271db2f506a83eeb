/*
 * Builds a horizontal title bar in code: a 50dp-high row with a back image on the left and a
 * single-line centered title filling the rest. initView runs from the constructor, so titleView
 * exists as soon as the bar is constructed. The background color, back drawable and ellipsize mode
 * come from decoded strings. The back image finishes the hosting screen by casting the view's
 * context to Activity, which fails with ClassCastException for any other context.
 */
package com.fenterex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.lib.zxing_embedded.scancode.CameraPreview;
import com.decoder.StringDecoder;

public class TitleBarView extends LinearLayout {

    private void initView(Context context) {
        int cameraPreviewValue = CameraPreview.wvvvwwwvvv;
        // 50dp converted to pixels for the screen density, e.g. 100 px at density 2.0.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor(StringDecoder.decode(
                new byte[]{}, new byte[]{})));
        ImageView back = new ImageView(context);
        back.setImageDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(
                new byte[]{}, new byte[]{})));
        back.setAdjustViewBounds(true);
        back.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The back image is 27dp wide; its height wraps the drawable, and adjustViewBounds keeps
        // the drawable's aspect ratio.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, context.getResources().getDisplayMetrics());
        LayoutParams backLp = new LayoutParams(size, LayoutParams.WRAP_CONTENT);
        backLp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        });
        addView(back, backLp);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.WHITE);
        // valueOf throws IllegalArgumentException unless the decoded text names a TruncateAt
        // constant.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode(
                new byte[]{}, new byte[]{})));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        // 37dp equals the back image's 5dp left margin plus its 27dp width plus this title's 5dp
        // left margin, so the title's text area is inset equally on both sides and its centered
        // text lines up with the bar's center.
        titleLp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, context.getResources().getDisplayMetrics());
        titleView.setLayoutParams(titleLp);
        addView(titleView);
    }

    /**
     * Public so owners can set the title text; assigned in initView.
     */
    public TextView titleView;

    public TitleBarView(Context context) {
        super(context);
        initView(context);
    }
}
