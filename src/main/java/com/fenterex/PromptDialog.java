/*
 * A top-of-screen banner dialog that shows a formatted title beside a spinner and a button, and
 * drives a timed flow through a main-thread Handler. show() formats titleText into the template,
 * enables the button and schedules message 3 after 1500 ms, which runs sendPairInfo. When
 * sendPairInfo cannot send, it schedules message 2 after 300 ms, which dismisses the dialog and
 * opens login. Message 1 dismisses the dialog and then opens bind info or rechecks login state. A
 * button press or the back key cancels pending messages and opens login, and setTitle and
 * setMessage should be called before show.
 */
package com.fenterex;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterex.lib.utils.ToastUtil;
import com.decoder.StringDecoder;

public class PromptDialog extends Dialog implements View.OnClickListener {
    long showStartMillis;
    /**
     * Created in onCreate, so it is null until the dialog has been created; the handler cases and
     * show() check for that.
     */
    DialogContentView contentView;
    private String titleText;
    private String messageText;
    /**
     * Read once in the constructor and used by show() as a String.format pattern, with titleText
     * as its only argument.
     */
    private final String formatTemplate;

    /**
     * Bound to the main Looper, so every case runs on the UI thread whichever thread sends the
     * message; msg.what selects the step.
     */
    final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case 1:
                    // 关闭弹窗后打开绑定信息页或检查登录状态
                    if (contentView != null) {
                        // Disabling the button also stops onBackPressed from forwarding to onClick
                        // while the dialog closes.
                        contentView.button.setEnabled(false);
                    }
                    dismiss();
                    // If any of the three ReferResolver flags is true, the bind-info page opens;
                    // the login state is rechecked only when all three are false.
                    if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin){
                        ActivityLauncher.openBindInfoSimple(getContext(), true);
                    }else {
                        AuthSessionManager.getInstance().checkLoginState();
                    }
                    break;
                case 2:
                    // 关闭弹窗并打开登录页
                    if (contentView != null) {
                        contentView.button.setEnabled(false);
                    }
                    dismiss();
                    // Uses the same arguments as onClick, so a failed pair attempt and a button
                    // press lead to the same login screen.
                    ActivityLauncher.openLogin(getContext(), 1, false);
                    break;
                case 3:
                    // Sent 1500 ms after show(); this case has no break, but it is the last case,
                    // so nothing follows it.
                    sendPairInfo(PromptDialog.this, getContext(), titleText, messageText);
            }
        }
    };

    /**
     * Sends a pair event only when both strings are non-empty and the network is available; on
     * that path it returns at once and hands the dialog, context and both strings to a
     * PairEventCallback. Any other path shows a toast and then posts message 2 after 300 ms, which
     * closes the dialog and opens login. A null string does not count as empty here, because
     * "".equals(null) is false, so null values go on to the network check.
     */
    static void sendPairInfo(PromptDialog dialog, Context context, String titleText, String messageText){
        if ("".equals(titleText) || "".equals(messageText)){
            ToastUtil.toast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                SdkAnalytics.getInstance().sendPairEvent(
                        context,
                        titleText,
                        messageText,
                        false,
                        new PairEventCallback(dialog, context, titleText, messageText)
                );
                return;
            } else {
                ToastUtil.toast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        dialog.handler.sendEmptyMessageDelayed(2, 300);
    }

    /**
     * Clears the stored user info and the privacy-accepted flag only when responseStr exactly
     * matches a fixed decoded string; any other response leaves the preferences as they are.
     * responseStr must be non-null, or contentEquals throws.
     */
    static void clearUserInfo(PromptDialog dialog, String responseStr, Context context, String titleText) {
        if (responseStr.contentEquals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppPrefs.setUserInfo(context, "");
            AppPrefs.setPrivacyAccepted(context, false);
        }
    }

    public PromptDialog(Context context) {
        // The style and the format template are looked up by resource name, and the template is
        // fetched only once here for reuse by every show().
        super(context, ResourceUtils.getStyle(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.formatTemplate = ResourceUtils.getString2(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onBackPressed() {
        // Forwards to onClick only while the button is enabled; after a handler case has disabled
        // it, back falls through to the default Dialog handling.
        if (contentView != null && contentView.button.isEnabled()) {
            contentView.button.callOnClick();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == contentView.button) {
            contentView.button.setEnabled(false);
            // Drops any pending message 3 or 2, so the timed flow cannot run after the user has
            // already chosen login.
            handler.removeCallbacksAndMessages(null);
            dismiss();
            ActivityLauncher.openLogin(getContext(), 1, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside are ignored, which leaves the button, the back key and the handler as
        // the ways to close the dialog.
        setCanceledOnTouchOutside(false);
        contentView = new DialogContentView(getContext());
        contentView.button.setOnClickListener(this);

        // A 350 by 44 dp banner pinned to the top centre; the window height adds the 12 dp top
        // margin so that the whole content fits.
        int contentWidth = DensityUtils.dpToPx(getContext(), 350.0F);
        int contentHeight = DensityUtils.dpToPx(getContext(), 44.0F);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentWidth, contentHeight, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        contentView.setFitsSystemWindows(true);
        params.topMargin = contentView.dp(12);
        setContentView(contentView, params);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            getWindow().setLayout(contentWidth, contentHeight + params.topMargin);
        }
    }

    @Override
    public void show() {
        showStartMillis = System.currentTimeMillis();

        if (getWindow() != null) {
            // Focus is withheld only while super.show() and WindowHelper.configure run; the flag
            // is cleared afterwards so the window can receive the back key.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        WindowHelper.configure(getWindow());
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Calling show again before this fires queues a second message; pending messages are
        // removed only by onClick and by detaching from the window.
        handler.sendEmptyMessageDelayed(3, 1500);
        if (contentView != null) {
            // Re-enables a button that an earlier click or handler case disabled, because the same
            // dialog can be shown again.
            contentView.button.setEnabled(true);
        }
        if (contentView != null) {
            // contentView exists at this point because super.show() runs onCreate the first time;
            // on API 24 and later, FROM_HTML_MODE_LEGACY gives the same parsing as the older
            // one-argument fromHtml.
            String text = String.format(formatTemplate, titleText);
            contentView.label.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every pending message so no handler case runs for a dialog that is no longer
        // attached.
        handler.removeCallbacksAndMessages(null);
    }

    public PromptDialog setTitle(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public PromptDialog setMessage(String messageText) {
        this.messageText = messageText;
        return this;
    }

    /**
     * A row with a label that has a leading drawable, a spinner placed after the label, and a
     * right-aligned button that fills the row height.
     */
    class DialogContentView extends RelativeLayout {

        TextView button;

        private TextView label;

        public DialogContentView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            setBackground(ResourceUtils.getDrawable2(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

            label = new TextView(getContext());
            LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelLayoutParams.setMarginStart(dp(19));
            labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            label.setLayoutParams(labelLayoutParams);
            label.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable2(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})), null, null, null);
            label.setCompoundDrawablePadding(dp(10));
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setTextColor(ResourceUtils.getColor2(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            label.setTextSize(13);
            label.setIncludeFontPadding(false);
            int labelId = generateViewId();
            label.setId(labelId);
            addView(label);

            // The spinner is added only on API 21 and later; on older versions the row holds just
            // the label and the button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ProgressBar progressBar = new ProgressBar(getContext());
                LayoutParams progressBarLayoutParams = new LayoutParams(dp(13), dp(13));
                progressBarLayoutParams.setMarginStart(dp(7));
                progressBarLayoutParams.addRule(RelativeLayout.END_OF, labelId);
                progressBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                RotateDrawable rotateDrawable = new RotateDrawable();
                rotateDrawable.setDrawable(ResourceUtils.getDrawable2(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                // 10000 is the top of the Drawable level range, so the RotateDrawable starts at
                // its end angle.
                rotateDrawable.setLevel(10000);

                progressBar.setIndeterminateDrawable(rotateDrawable);
                progressBar.setLayoutParams(progressBarLayoutParams);
                progressBar.setScrollBarFadeDuration(1000);
                addView(progressBar);
            }

            button = new TextView(getContext());
            LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

            button.setPadding(dp(12), 0, dp(12), 0);
            button.setTextColor(ResourceUtils.getColor2(this.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            button.setText(ResourceUtils.getString2(this.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            button.setLayoutParams(buttonLayoutParams);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(13);
            button.setIncludeFontPadding(false);
            addView(button);
        }

        /**
         * Converts dp to pixels with the current display metrics and truncates through the int
         * cast; for example, 13 dp at density 2.75 gives 35.75, which becomes 35.
         */
        int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
        }
    }
}
