/*
 * Shows a full-screen, non-cancellable splash image chosen from game configuration properties, and
 * closes itself after a configured delay. The constructor applies a style looked up by name, and
 * setCallback registers the listener. onCreate picks the image, background colour and scale mode,
 * then posts a timed runnable on the main thread that dismisses the dialog and calls onDismiss.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.Logger;
import com.decoder.StringDecoder;

import java.lang.ref.WeakReference;

public class SplashDialog extends Dialog {
    private SplashCallback callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);

        GameData data = CoreData.getInstance().getGameData(getContext());
        // A non-empty property names the drawable directly. Otherwise one of two built-in drawable
        // names is chosen by orientation: portrait takes the first, and every other orientation
        // takes the second.
        String key = data.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int imageId;
        if (TextUtils.isEmpty(key)) {
            boolean portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (portrait)
                imageId = ResourceUtils.getDrawableId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{10, 21}));
            else
                imageId = ResourceUtils.getDrawableId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{-90, -29}));
        } else
            imageId = ResourceUtils.getDrawableId(getContext(), key);
        if (getWindow() != null) {
            // On API 28 and later, short-edges cutout mode lets the window extend into the display
            // cutout, so the image can cover the whole screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            // The background stays black unless a property holds a colour. Color.parseColor throws
            // on malformed text, and that case also falls back to black.
            int backgroundColor = Color.BLACK;
            String colorText = data.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(colorText)) {
                try {
                    backgroundColor = Color.parseColor(colorText);
                } catch (Exception e) {
                    backgroundColor = Color.BLACK;
                }
            }
            getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));

            WindowUtil.setFullScreen(getWindow());
            ImageView view = new ImageView(getContext());
            view.setImageResource(imageId);
            // CENTER_CROP, which fills the screen and may trim edges, applies only when the
            // property equals one specific value; anything else uses FIT_CENTER, which keeps the
            // whole image visible.
            view.setScaleType(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data.getProperty(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            )) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            setContentView(view);
        } else {
            // Without a window, the image becomes the background of a full-size LinearLayout, with
            // no scale mode or background colour applied.
            LinearLayout background = new LinearLayout(getContext());
            background.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            setContentView(background);
            background.setBackgroundResource(imageId);
        }
        // Neither the back key nor an outside touch closes the dialog, so only the timed runnable
        // ends the splash.
        this.setCancelable(false);
        setCanceledOnTouchOutside(false);
        WeakReference<Handler> weakReference = new WeakReference<>(new Handler(Looper.getMainLooper()));
        // The delay in milliseconds comes from Integer.parseInt on a property value, so a
        // non-numeric value makes onCreate throw NumberFormatException. The main-looper handler
        // runs dismiss on the UI thread.
        weakReference.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isShowing stops a second dismiss if the dialog is already closed, while the
                // callback still runs either way.
                if (isShowing())
                    dismiss();
                if (callback != null) {
                    int level = Logger.LEVEL;
                    callback.onDismiss();
                }
            }
        }, Integer.parseInt(data.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))));
    }

    public SplashDialog(Context context) {
        // The theme is resolved by resource name at runtime through ResourceUtils.
        super(context, ResourceUtils.getStyleId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Returns this so calls can be chained. The callback must be set before the delay elapses, or
     * onDismiss is never called.
     */
    public SplashDialog setCallback(SplashCallback callback_) {
        this.callback = callback_;
        return this;
    }

    public interface SplashCallback {
        void onDismiss();
    }
}
