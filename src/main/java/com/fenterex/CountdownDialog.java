/*
 * Top-of-screen countdown banner shown while a request runs. show() fills the title from a format
 * string and the message, then schedules message 3 after 1.5 s; that message calls loadAd, which
 * checks the message and link and sends the request through ReportManager. Message 1 dismisses the
 * dialog and either opens bind-info or auto-logs in, while message 2 dismisses it and opens the
 * login/register page. The button cancels pending messages and goes to login directly, and
 * onDetachedFromWindow clears the handler. setMessage and setLink must be called before show,
 * since show formats the message and message 3 passes both fields on.
 */
package com.fenterex;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

public final class CountdownDialog extends Dialog implements View.OnClickListener {

    // 1: go on after the request, 2: back to the login page, 3: start the request
    final Handler handler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper, so each branch may touch views and dismiss the dialog. The
        // button is disabled before dismissing so it cannot trigger onClick again.
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (content != null) {
                        content.button.setEnabled(false);
                    }
                    dismiss();
                    // Bind-info opens when any of the three ReferResolver flags is set; auto-login
                    // runs only when all three are false.
                    if (ReferResolver.sandboxMode
                            || ReferResolver.cacheEnabled || ReferResolver.crashReportEnabled) {
                        IntentNavigator.startBindInfo(CountdownDialog.this.getContext(), true);
                    } else {
                        LoginManager.getInstance().autoLogin();
                    }
                    return;
                case 2:
                    if (content != null) {
                        content.button.setEnabled(false);
                    }
                    dismiss();
                    IntentNavigator.startLoginRegister(getContext(), 1, false);
                    return;
                case 3:
                    // Case 3 falls through into default, which just returns.
                    loadAd(getContext(), CountdownDialog.this, message, link);
                default:
                    return;
            }
        }
    };
    /**
     * Format string that show() fills with message and renders as HTML. It is resolved during
     * construction, since field initializers run after the Dialog constructor has set the context.
     */
    private final String textFormat =
            ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}));
    private String message;
    private String link;
    ContentLayout content;
    /**
     * Wall-clock time of the latest show() call, in milliseconds.
     */
    long showStartTime;

    public CountdownDialog(Context context) {
        // The theme style id is looked up by name through ResourceHelper.
        super(context, ResourceHelper.getStyleId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * An empty message or link, or no network, shows a toast and posts message 2 after 300 ms to
     * return to login. Otherwise the request is sent with a ResponseCallback holding the dialog,
     * the context and both strings.
     */
    static void loadAd(Context context, CountdownDialog countdownDialog, String message, String link) {
        if ("".equals(message) || "".equals(link)) {
            ToastUtil.toast(context, NativeBridge.decode(new byte[]{}, new byte[]{-19, 33}));
            countdownDialog.handler.sendEmptyMessageDelayed(2, 300);
        } else if (NetworkUtil2.isNetworkAvailable(context)) {
            ReportManager.getInstance().sendRequest(context, message, link, false,
                    new ResponseCallback(countdownDialog, context, message, link));
        } else {
            ToastUtil.toast(context, NativeBridge.decode(new byte[]{}, new byte[]{27, 61}));
            countdownDialog.handler.sendEmptyMessageDelayed(2, 300);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first acts like the button while it is still enabled, cancelling pending messages
        // and opening login, before the dialog is cancelled.
        if (this.content != null && this.content.button.isEnabled()) {
            this.content.button.callOnClick();
        }
        super.onBackPressed();
    }

    @Override
    public final void onClick(View view) {
        // Only the content button is handled. Removing all handler messages stops a scheduled
        // request or navigation from running after the user has left.
        if (view == this.content.button) {
            this.content.button.setEnabled(false);
            this.handler.removeCallbacksAndMessages(null);
            dismiss();
            IntentNavigator.startLoginRegister(getContext(), 1, false);
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCanceledOnTouchOutside(false);
        this.content = new ContentLayout(getContext());
        this.content.button.setOnClickListener(this);
        // The banner is 350 x 44 dp, and the window height adds the 12 dp top margin. For example,
        // at density 2 the window is 700 x 112 px (24 + 88).
        int width = DensityUtil.dpToPx(getContext(), 350.0f);
        int height = DensityUtil.dpToPx(getContext(), 44.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        this.content.setFitsSystemWindows(true);
        layoutParams.topMargin = this.content.dp(12);
        setContentView(this.content, layoutParams);
        // Window gravity and size are applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            getWindow().setLayout(width, layoutParams.topMargin + height);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending messages so a delayed request or navigation does not run against a dialog
        // that is no longer attached.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builder-style setter; link is only read when message 3 calls loadAd.
     */
    public final CountdownDialog setLink(String link) {
        this.link = link;
        return this;
    }

    public final CountdownDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public final void show() {
        this.showStartTime = System.currentTimeMillis();
        Window window1 = getWindow();
        if (window1 != null) {
            // Not-focusable is set before super.show() and cleared after the full-screen setup.
            // The window is added without focus while WindowUtil adjusts it, then made focusable
            // so back and button presses reach it.
            window1.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        WindowUtil.setFullScreen(getWindow());
        Window window2 = getWindow();
        if (window2 != null) {
            window2.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Starts the 1.5 s countdown; message 3 then calls loadAd.
        this.handler.sendEmptyMessageDelayed(3, 1500);
        if (this.content != null) {
            // Re-enables the button, which the handler and onClick disable before dismissing, so a
            // dialog shown again is clickable.
            this.content.button.setEnabled(true);
        }
        if (this.content != null) {
            // API 24 and later take the explicit legacy mode flag; older versions use the
            // one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.content.title.setText(Html.fromHtml(String.format(this.textFormat, this.message),
                        Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.content.title.setText(Html.fromHtml(String.format(this.textFormat, this.message)));
            }
        }
    }

    /**
     * When result matches the decoded constant, the session id is set to an empty string and the
     * flag is cleared. Any other result leaves the cache unchanged, and a null result throws
     * NullPointerException.
     */
    static void handleResult(Context context, CountdownDialog countdownDialog, String result) {
        if (result.contentEquals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
            CacheStore.setSessionId(context, "");
            CacheStore.setFlag(context, false);
        }
    }

    /**
     * Base for window-position update listeners. setPositions stores the start and end
     * coordinates, with the y target kept in the float field fraction.
     */
    public abstract static class PositionAnimator implements ValueAnimator.AnimatorUpdateListener {
        protected float fraction;
        protected int startY;
        protected int startX;
        protected int endX;

        public void setPositions(int startX, int startY, int endX, float fraction) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.fraction = fraction;
        }
    }

    /**
     * Banner view holding a title with a leading icon, a small progress indicator after it on API
     * 21 and later, and the button aligned to the end.
     */
    final class ContentLayout extends RelativeLayout {

        private TextView title;
        TextView button;

        public ContentLayout(Context context) {
            super(context);
            init();
        }

        private void init() {
            setBackground(ResourceHelper.getDrawable2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
            this.title = new TextView(getContext());
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(dp(19));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            this.title.setLayoutParams(layoutParams);
            this.title.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})), null, null, null);
            this.title.setCompoundDrawablePadding(dp(10));
            this.title.setGravity(Gravity.CENTER_VERTICAL);
            this.title.setTextColor(ResourceHelper.getColor2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
            this.title.setTextSize(13.0F);
            this.title.setIncludeFontPadding(false);
            // A generated id lets the progress bar be placed END_OF the title.
            int titleId = View.generateViewId();
            this.title.setId(titleId);
            addView(this.title);
            // The progress bar is built only on API 21 and later; below that the title has no
            // indicator beside it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ProgressBar progressBar =
                        new ProgressBar(getContext());
                RelativeLayout.LayoutParams progressParams =
                        new RelativeLayout.LayoutParams(dp(13), dp(13));
                progressParams.setMarginStart(dp(7));
                progressParams.addRule(RelativeLayout.END_OF, titleId);
                progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
                RotateDrawable rotateDrawable = new RotateDrawable();
                rotateDrawable.setDrawable(ResourceHelper.getDrawable2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
                // Level 10000 is the maximum drawable level, which RotateDrawable maps to its end
                // angle.
                rotateDrawable.setLevel(10000);
                progressBar.setIndeterminateDrawable(rotateDrawable);
                progressBar.setLayoutParams(progressParams);
                progressBar.setScrollBarFadeDuration(1000);
                addView(progressBar);
            }
            this.button = new TextView(getContext());
            RelativeLayout.LayoutParams buttonParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The button fills the banner height and sits at the end edge, giving a full-height
            // tap target.
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            this.button.setPadding(dp(12), 0, dp(12), 0);
            this.button.setTextColor(ResourceHelper.getColor2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
            this.button.setText(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
            this.button.setLayoutParams(buttonParams);
            this.button.setGravity(Gravity.CENTER);
            this.button.setTextSize(13.0F);
            this.button.setIncludeFontPadding(false);
            addView(this.button);
        }

        /**
         * Converts dp to px, truncating the result. For example, 13 dp at density 2.75 is 35.75,
         * which becomes 35 px.
         */
        final int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, getContext().getResources().getDisplayMetrics());
        }
    }
}
