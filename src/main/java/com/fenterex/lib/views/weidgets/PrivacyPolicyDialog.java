/*
 * Shows a full-screen privacy consent dialog and records the user's agreement in shared
 * preferences. The static show entry point either hands off to an installed Intercept, whose
 * agreement is stored before the caller is told, or checks stored consent, reusing one weakly held
 * dialog per context and showing it only when consent is missing. The dialog builds its policy
 * text either from HTML in the game configuration, with its links rewritten into PrivacyLinkSpan,
 * or from string resources with two clickable targets. Agreeing stores consent and calls onAgreed;
 * disagreeing opens a ConfirmDialog whose deny path dismisses, reports device info and then calls
 * onDenied.
 */
package com.fenterex.lib.views.weidgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.model.init.GameData;
import com.fenterex.DrawableFactory;
import com.fenterex.UrlRouter;
import com.fenterex.ResourceHelper;
import com.fenterex.DeviceUtils;
import com.fenterex.WindowUtil;
import com.fenterex.BackgroundExecutor;
import com.fenterex.WebDialog;
import com.fenterex.ReportManager;
import com.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

/**
 * 隐私协议
 */
public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    /**
     * Weak, so this static field alone does not keep a dialog or its context alive; it is reused
     * only while its context is the one passed to show.
     */
    private static WeakReference<PrivacyPolicyDialog> instance;
    /**
     * When non-null, show delegates entirely to it instead of this dialog.
     */
    private static Intercept intercept;

    /**
     * Calls onAgreed at once when consent is already stored; otherwise the dialog is shown and
     * reports the user's choice later.
     */
    @MainThread
    public static void show(final Context context, @NonNull final Callback callback) {
        if (null != intercept) {
            intercept.show(context, new PrivacyPolicyDialog.Callback() {
                @Override
                public void onAgreed() {
                    // Consent is persisted before the caller's onAgreed runs.
                    PrivacyPolicyDialog.agreePrivacyPolicy(context);
                    callback.onAgreed();
                }

                @Override
                public void onDenied() {
                    callback.onDenied();
                }
            });
            return;
        }
        if (!PrivacyPolicyDialog.isAgreedPrivacyPolicy(context)) {
            // A new dialog is built when none exists, when the weak reference was cleared by
            // garbage collection, or when the cached dialog belongs to another context.
            if (null == instance || null == instance.get() || instance.get().context != context) {
                if (null != instance) {
                    instance.clear();
                    if (null != instance.get()) {
                        instance.get().cancel();
                    }
                }
                instance = new WeakReference<>(new PrivacyPolicyDialog(context, callback));
            }
            PrivacyPolicyDialog dialog = instance.get();
            // Overwrites the callback of a reused dialog, so the most recent caller receives the
            // result.
            dialog.callback = callback;
            dialog.show();
        } else {
            callback.onAgreed();
        }
    }

    @AnyThread
    public static void showPrivacyContent(@NonNull final Context context, final String url) {
        // On the main thread the web dialog is shown directly; from any other thread the same work
        // is posted to the main executor.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            WebDialog webDialog = new WebDialog(context);
            webDialog.loadUrl(url);
            webDialog.show();
        } else {
            BackgroundExecutor.getMainExecutor().execute(() -> showPrivacyContentNow(context, url));
        }
    }

    /**
     * Main-thread body posted by showPrivacyContent, matching its direct branch.
     */
    private static void showPrivacyContentNow(@NonNull final Context context, final String url) {
        WebDialog webDialog = new WebDialog(context);
        webDialog.loadUrl(url);
        webDialog.show();
    }

    private final String message;
    @ColorInt
    private final int linkColor;
    @Nullable
    private Callback callback;
    final Context context;

    public PrivacyPolicyDialog(Context context, @Nullable Callback callback) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        // Message text and link color are resolved once, at construction, not in onCreate.
        message = ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        linkColor = ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{}));
        this.callback = callback;
        this.context = context;
    }

    /**
     * Consent is recorded as a stored false, written with apply so the disk write happens in the
     * background.
     */
    public static void agreePrivacyPolicy(Context context) {
        context.getApplicationContext().getSharedPreferences(NativeBridge.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).edit().putBoolean(NativeBridge.decode(new byte[]{}, new byte[]{}), false).apply();
    }

    /**
     * Agreed when the game configuration says so, or when the stored flag has been cleared by {@link #agreePrivacyPolicy}.
     */
    public static boolean isAgreedPrivacyPolicy(Context context) {
        // The configuration check runs first and short-circuits the preference read; a missing
        // preference defaults to true and is negated, so a fresh install counts as unconsented
        // unless the configuration property matches.
        return NativeBridge.decode(new byte[]{}, new byte[]{}).equals(GameData.get(context).getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}))) || !context.getApplicationContext().getSharedPreferences(NativeBridge.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getBoolean(NativeBridge.decode(new byte[]{}, new byte[]{}), true);
    }

    /**
     * 当存在其他的隐私条款时使用，注意调用位置
     *
     * @param intercept 拦截隐私弹窗，如果为空则恢复弹窗
     */
    public static void setIntercept(Intercept intercept) {
        // Static and process-wide: it affects every later show call until it is reset with null.
        PrivacyPolicyDialog.intercept = intercept;
    }

    @AnyThread
    public static void showPrivacyContent(@NonNull final Context context) {
        // Uses the privacy URL from UrlRouter.PrivacyText.
        showPrivacyContent(context, UrlRouter.PrivacyText.getPrivacyUrl());
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public final void onClick(View v) {
        // Disagree does not deny at once: it opens a secondary confirmation, created lazily and
        // reused across clicks.
        if (v == disagreeButton) {
            if (null == confirmDialog) {
                confirmDialog = new ConfirmDialog(getContext());
            }
            // The callback is replaced on each click; choosing agree in the confirmation only
            // closes it and leaves this dialog open.
            confirmDialog.setCallback(new Callback() {
                @Override
                public void onAgreed() {

                }

                @Override
                public void onDenied() {
                    dismiss();
                    // The caller's onDenied runs only after the device report's callback fires,
                    // and is skipped if callback is null.
                    ReportManager.getInstance().reportDeviceInfo(context, new com.fenterex.lib.http.Callback() {
                        @Override
                        public void callback(String content) {
                            if (null != callback) {
                                callback.onDenied();
                            }
                        }
                    });
                }
            });
            confirmDialog.show();
        } else if (v == agreeButton) {
            // Consent is stored before dismissing and notifying the caller.
            agreePrivacyPolicy(getContext());
            dismiss();
            if (null != callback) {
                callback.onAgreed();
            }
        }
    }

    private TextView disagreeButton;
    private TextView agreeButton;
    private ConfirmDialog confirmDialog;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Full screen, and on Android P and later the layout extends into short-edge display
        // cutouts.
        WindowUtil.setFullScreen(window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        // A background drawable named by the game configuration wins; otherwise a fixed default
        // drawable resource is used.
        String resId = GameData.get(getContext()).getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(resId)) {
            window.setBackgroundDrawable(ResourceHelper.getDrawable2(getContext(), resId));
        } else {
            window.setBackgroundDrawable(ResourceHelper.getDrawable2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        }

        // Not cancelable, so back press or an outside touch cannot close it without a choice.
        setCancelable(false);
        setContentView(ResourceHelper.getLayoutId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        window.setDimAmount(0.5F);
        // Set after setContentView so the window fills the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView messageView = findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        messageView.setText(message);

        TextView textView = findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        // LinkMovementMethod is what lets the ClickableSpans below receive taps; the tap highlight
        // is a translucent black.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0x30000000);
        textView.setLinkTextColor(linkColor);
        Spannable spannableInfo;
        // Configured HTML text takes precedence over the resource string.
        String info = GameData.get(getContext()).getProperty(NativeBridge.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(info)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The cast relies on Html.fromHtml returning a SpannableStringBuilder, which
                // implements Spannable.
                spannableInfo = (Spannable) Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spannableInfo = (Spannable) Html.fromHtml(info);
            }
            // The raw HTML length is at least the rendered length, so this range covers every
            // span.
            URLSpan[] spans = spannableInfo.getSpans(0, info.length(), URLSpan.class);
            for (URLSpan span : spans) {
                String url = span.getURL();
                int start = spannableInfo.getSpanStart(span);
                int end = spannableInfo.getSpanEnd(span);
                // Removing the URLSpan drops its default click; PrivacyLinkSpan takes over the
                // same range with the same url.
                spannableInfo.removeSpan(span);
                spannableInfo.setSpan(new PrivacyLinkSpan(this, url),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            SpannableString spannableString = new SpannableString(getContext().getResources().getString(ResourceHelper.getStringId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}))));
            {
                String target = ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}));
                // lastIndexOf picks the final occurrence, so a target that also appears earlier
                // links only its last place; e.g. a target of length 4 found at index 10 spans 10
                // to 14.
                int start = spannableString.toString().lastIndexOf(target);
                int end = start + target.length();
                ClickableSpan clickableSpan = new PrivacyPolicySpan(this);
                spannableString.setSpan(clickableSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            {
                // Same search for the second target, which gets a ServiceAgreementSpan.
                String target = ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}));
                int start = spannableString.toString().lastIndexOf(target);
                int end = start + target.length();
                ClickableSpan clickableSpan = new ServiceAgreementSpan(this);
                spannableString.setSpan(clickableSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableInfo = spannableString;
        }
        textView.setText(spannableInfo);
        // Both buttons route clicks to onClick, which tells them apart by identity.
        disagreeButton = findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        disagreeButton.setOnClickListener(this);
        agreeButton = findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        agreeButton.setOnClickListener(this);
    }

    /**
     * Result of the consent prompt: onAgreed after consent is stored, onDenied after the user
     * confirms the refusal.
     */
    public interface Callback {
        void onAgreed();

        void onDenied();
    }

    /**
     * Replacement prompt; it reports through the given Callback, whose onAgreed stores consent
     * before forwarding.
     */
    public interface Intercept {
        void show(Context context, @NonNull Callback callback);
    }

    /**
     * Confirmation built in code and shown after disagree: a rounded white card with a message and
     * two equal-width buttons, whose callback the owner sets before each show.
     */
    private static final class ConfirmDialog extends Dialog implements View.OnClickListener {
        private TextView agreeButton;
        private TextView denyButton;
        private Callback callback;

        public ConfirmDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout layout = new LinearLayout(getContext());
            GradientDrawable mBackDrawable = new GradientDrawable();
            // 8dp corner radius converted to pixels; e.g. at density 2 this is 16px.
            int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getContext().getResources().getDisplayMetrics());
            mBackDrawable.setCornerRadius(radius);
            mBackDrawable.setColor(Color.WHITE);
            layout.setBackground(mBackDrawable);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Fixed 250dp width, with height wrapping the content.
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                            getContext().getResources().getDisplayMetrics()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(layout, params);
            TextView textView = new TextView(getContext());
            textView.setText(DeviceUtils.parseHtml(ResourceHelper.getString2(getContext(),
                    NativeBridge.decode(new byte[]{}, new byte[]{}))));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    getContext().getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.GRAY);
            textView.setTextSize(11);
            layout.addView(textView);

            final View divider = new View(getContext());
            divider.setBackgroundColor(Color.GRAY);
            // 1px horizontal divider between the message and the buttons.
            layout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            final LinearLayout btnLayout = new LinearLayout(getContext());
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(btnLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                            getContext().getResources().getDisplayMetrics()));
            agreeButton = new TextView(getContext());
            agreeButton.setText(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
            agreeButton.setGravity(Gravity.CENTER);
            agreeButton.setBackground(DrawableFactory.getButtonBackground());
            agreeButton.setOnClickListener(this);
            agreeButton.setTextColor(Color.GRAY);
            agreeButton.setTextSize(12);
            // Width 0 with weight 1 on both buttons splits the row equally around the 1px vertical
            // divider.
            btnLayout.addView(agreeButton, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            final View buttonDivider = new View(getContext());
            buttonDivider.setBackgroundColor(Color.GRAY);
            btnLayout.addView(buttonDivider, 1, ViewGroup.LayoutParams.MATCH_PARENT);
            denyButton = new TextView(getContext());
            denyButton.setText(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
            denyButton.setGravity(Gravity.CENTER);
            denyButton.setBackground(DrawableFactory.getButtonBackground());
            denyButton.setOnClickListener(this);
            denyButton.setTextColor(Color.GRAY);
            denyButton.setTextSize(12);
            btnLayout.addView(denyButton, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        @Override
        public final void onClick(View v) {
            // Both buttons dismiss before notifying, and a null callback is ignored.
            if (v == agreeButton) {
                dismiss();
                if (null != callback) {
                    callback.onAgreed();
                }
            } else if (v == denyButton) {
                dismiss();
                if (null != callback) {
                    callback.onDenied();
                }
            }
        }

        public final void setCallback(Callback callback) {
            this.callback = callback;
        }
    }
}
