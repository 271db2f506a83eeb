/*
 * Shows a full-screen splash image that the user cannot cancel, and closes it after a configured
 * delay. onCreate picks a portrait or landscape drawable by name and styles the window from
 * SdkConfig properties. It then posts a delayed task on the main looper that dismisses the dialog
 * and tells the listener's adapter through AndroidAdapter.notifyDismissed.
 */
package com.galrelia.sdk;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterex.lib.views.activitys.DisplayCutoutHelper;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.model.init.SdkConfig;
import com.xingpan.sdk.XpJni;

import java.lang.ref.WeakReference;

public final class SplashDialog extends Dialog {

    private DismissListener dismissListener;

    /**
     * The theme is looked up by name through ResourceUtils when the dialog is built.
     */
    public SplashDialog(Context context) {
        super(context, ResourceUtils.fetchResourceId(context,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        // Any orientation but portrait, including undefined, selects the landscape drawable name.
        boolean isVertical = getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;
        int drawable = ResourceUtils.queryResourceId(getContext(), isVertical ?
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) :
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        SdkConfig gameData = CoreData.getInstance().getGameData(getContext());
        if (getWindow() != null) {
            // From API 28 the window may draw into the short-edge display cutout area, so the
            // image can fill notched screens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                getWindow().setAttributes(lp);
            }
            String backgroundColor = gameData.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            int backgroundColorInt;
            // Empty values and strings that Color.parseColor rejects both fall back to black.
            if (!TextUtils.isEmpty(backgroundColor)) {
                try {
                    backgroundColorInt = Color.parseColor(backgroundColor);
                } catch (Exception e) {
                    backgroundColorInt = Color.BLACK;
                }
            } else {
                backgroundColorInt = Color.BLACK;
            }
            getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColorInt));
            ImmersiveHelper.hideSystemBars(getWindow());
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(drawable);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.setContentView(imageView);
        } else {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.setContentView(linearLayout);
            linearLayout.setBackgroundResource(drawable);
        }
        // The back key and outside touches cannot close the splash; the delayed task below
        // dismisses it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        WeakReference<Handler> weakReference = new WeakReference<>(new Handler(Looper.getMainLooper()));
        Handler handler = weakReference.get();
        // The delay in milliseconds comes from gameData.getProperty through Integer.parseInt, so a
        // non-numeric value throws NumberFormatException from onCreate.
        handler.postDelayed(() -> {
            if (this.isShowing()) {
                this.dismiss();
            }
            // The listener must be an AdapterDismissListener or the cast throws; with no listener
            // the dialog just closes.
            if (dismissListener != null) {
                AndroidAdapter adapter = ((AdapterDismissListener) dismissListener).adapter;
                CoreData.getInstance().getListener();
                AndroidAdapter.notifyDismissed(adapter);
            }
        }, Integer.parseInt(gameData.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{},
                new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
    }

    /**
     * Returns this so the call can be chained after the constructor; the listener is read when the
     * delay elapses, so it must be set before then.
     */
    public final SplashDialog setOnDismissListener(DismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }

    /**
     * Marker type with no methods; the delayed task uses it only after casting to
     * AdapterDismissListener.
     */
    public interface DismissListener {
    }

}
