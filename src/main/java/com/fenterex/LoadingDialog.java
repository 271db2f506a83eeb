/*
 * Full-screen, non-cancelable splash dialog whose image, mask color, scale type and display time
 * all come from GameData properties fetched through CoreData. onCreate builds the window and its
 * content, then schedules a main-thread task that dismisses the dialog and notifies the
 * DismissListener given to setListener. The listener field is read only when that task runs, so it
 * can be set any time before the delay elapses.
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
import com.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public final class LoadingDialog extends Dialog {

    /**
     * Read when the delayed task fires; when it is null, nothing is notified.
     */
    private DismissListener listener;

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        int drawableId;
        this.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        GameData data = CoreData.getInstance().getGameData(getContext());
        String scale = data.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
        // An empty property falls back to one of two built-in drawables chosen by orientation, the
        // first for portrait and the second for any other orientation; otherwise the property
        // value itself is used as the drawable name.
        if (TextUtils.isEmpty(scale)) {
            boolean isScreenOriatation = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            drawableId = isScreenOriatation ? ResourceHelper.getDrawableId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{-108, 88})) : ResourceHelper.getDrawableId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{-56, -29}));
        } else {
            drawableId = ResourceHelper.getDrawableId(getContext(), scale);
        }

        // From API 28 the window extends into the display cutout on the short edges, so the image
        // also covers the notch area.
        if (getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        if (getWindow() != null) {
            String maskString = data.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
            int color;
            // The mask color falls back to black both when the property is empty and when
            // Color.parseColor rejects it, for example an unknown name or a malformed hex string.
            if (!TextUtils.isEmpty(maskString)) {
                try {
                    color = Color.parseColor(maskString);
                } catch (Exception e) {
                    color = Color.BLACK;
                }
            } else {
                color = Color.BLACK;
            }
            getWindow().setBackgroundDrawable(new ColorDrawable(color));
            WindowUtil.setFullScreen(getWindow());
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(drawableId);
            // CENTER_CROP fills the screen and may trim the edges; it is chosen only when the
            // property equals the expected value, and FIT_CENTER, which shows the whole image, is
            // used otherwise.
            imageView.setScaleType(
                    NativeBridge.decode(new byte[]{}, new byte[]{}).equals(data.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})))
                    ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            setContentView(imageView);
        } else {
            // Without a window, the drawable becomes the background of a match-parent LinearLayout
            // instead of an ImageView.
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            setContentView(linearLayout);
            linearLayout.setBackgroundResource(drawableId);
        }

        // Back presses and outside touches are ignored, so the timed task is the only path in this
        // class that closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // 延时后自动关闭窗口
        Handler handler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();
        // The delay in milliseconds is a GameData property parsed with Integer.parseInt, so that
        // property must hold a decimal integer or onCreate throws NumberFormatException.
        handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                // The listener is still notified if the dialog was already dismissed elsewhere, so
                // each onCreate run yields one onDismiss call when a listener is set.
                if (isShowing()) {
                    dismiss();
                }

                if (listener != null) {
                    CoreData.getInstance().getListener();
                    listener.onDismiss();
                }
            }
        }, Integer.parseInt(data.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}))));
    }

    public LoadingDialog(Context context) {
        // The dialog theme is looked up by resource name when the dialog is constructed.
        super(context, ResourceHelper.getStyleId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public final LoadingDialog setListener(DismissListener dismissListener) {
        this.listener = dismissListener;
        return this;
    }
}
