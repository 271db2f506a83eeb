/*
 * A top-of-screen banner shows permission tips, then asks the owner activity for the given
 * permissions and closes when the request reports back. The static show method keeps one dialog
 * per activity through a weak reference. Every dismiss clears that slot and reports to the
 * Callback, so the next show builds a new dialog.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fenterex.ResourceHelper;
import com.fenterex.PermissionHelper;
import com.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.List;

public class PermissionsRequestTipsDialog2 extends Dialog {
    private static WeakReference<PermissionsRequestTipsDialog2> instance;
    private final List<String> permissions;
    @NonNull
    private Callback callback;

    public PermissionsRequestTipsDialog2(final Activity context, List<String> permissions, @NonNull Callback callback) {
        // The style comes from a resource looked up by a decoded name. The activity is stored as
        // owner because show compares it and the permission request runs against it.
        super(context, ResourceHelper.getStyleId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        this.callback = callback;
        this.permissions = permissions;
        setOwnerActivity(context);
    }

    // Reuses the showing dialog for the same activity; otherwise the old one is cancelled and replaced.
    @Keep
    public static void show(final Activity context, List<String> permissions, @NonNull Callback callback) {
        // Activities are compared by identity, and any mismatch, empty slot or collected dialog
        // cancels the old one and builds another.
        if ((instance == null || instance.get() == null || instance.get().getOwnerActivity() != context)) {
            if (instance != null) {
                if (instance.get() != null) {
                    instance.get().cancel();
                }
                instance.clear();
            }
            instance = new WeakReference<>(new PermissionsRequestTipsDialog2(context, permissions, callback));
        }
        PermissionsRequestTipsDialog2 mDialog = instance.get();
        mDialog.callback = callback;
        mDialog.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // a dismissed dialog is not reused: the next show makes one that asks again
        if (instance != null && instance.get() == this) {
            instance.clear();
        }
        // onDone fires on every dismiss, including the one after the permission result.
        callback.onDone();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

        TextView tipsText = new TextView(getContext());
        tipsText.setTextColor(Color.GRAY);
        tipsText.setTextSize(14);
        StringBuffer sbTips = new StringBuffer();
        sbTips.append(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        sbTips.append("\n");
        // An extra tip line appears only when the requested list contains the permission named by
        // this decoded string.
        if (permissions.contains(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
            sbTips.append(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
            sbTips.append("\n");
        }
        sbTips.append(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        tipsText.setGravity(Gravity.CENTER);
        tipsText.setBackgroundColor(Color.WHITE);
        // This size and the black colour set below are the values that take effect, overriding the
        // earlier settings.
        tipsText.setTextSize(12);
        tipsText.setText(sbTips);
        tipsText.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int effPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        frameLayoutParams.setMargins(effPadding, 0, effPadding, 0);
        tipsText.setPadding(effPadding, effPadding, effPadding, effPadding);
        // Once setContentView has run, the text has a parent, and clipping is turned off there so
        // the text view's drawing is not cut to the parent's bounds or padding.
        setContentView(tipsText, frameLayoutParams);
        ((ViewGroup) tipsText.getParent()).setClipChildren(false);
        ((ViewGroup) tipsText.getParent()).setClipToPadding(false);

        Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // Top gravity with full width and wrapped height places the dialog as a banner across
            // the top of the screen.
            attributes.gravity = Gravity.TOP;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(attributes);
        }
        // The permission request starts after the tips have been shown for a moment.
        tipsText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request runs against the owner activity set in the constructor, and the
                // whole list is passed as an array.
                PermissionHelper.getInstance().requestFromFragment(getOwnerActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        dismiss();
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                        // A denial with an empty list leaves the dialog open. A non-empty denied
                        // list is handled like a grant and dismisses the dialog.
                        if (permissions.length == 0) {
                            return;
                        }
                        onGranted();
                    }
                }, permissions.toArray(new String[0]));
            }
        }, 1500);
    }

    @Keep
    public interface Callback {
        /**
         * Called once per dismiss, after the dialog window has been closed.
         */
        void onDone();
    }
}
