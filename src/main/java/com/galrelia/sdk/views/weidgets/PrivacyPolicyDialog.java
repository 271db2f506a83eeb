/*
 * Shows a modal privacy-policy consent dialog that is built entirely in code, and records the
 * user's choice. The static show entry point first calls isAgreedPrivacyPolicy. If consent is
 * already recorded, it calls Callback.onAgreed at once; otherwise it reuses or builds a dialog
 * held through a static weak reference and shows it. onCreate builds the layout and turns policy
 * text into clickable link spans. onClick routes the two buttons: agreeing writes a
 * shared-preferences flag and then calls onAgreed, while disagreeing opens a nested
 * ExitConfirmDialog whose deny path posts device info through SdkLauncher before calling onDenied.
 */
package com.galrelia.sdk.views.weidgets;

import static android.view.Gravity.CENTER;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrelia.sdk.model.init.SdkConfig;
import com.galrelia.sdk.SdkLauncher;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.ButtonDrawables;
import com.galrelia.sdk.DeviceInfo2;
import com.xingpan.sdk.XpJni;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私政策对话框
 */
public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    /**
     * Held weakly so this static slot does not keep the dialog, and the Context it holds,
     * reachable; show() builds a new dialog when the referent is gone.
     */
    private static WeakReference<PrivacyPolicyDialog> currentDialog;
    /**
     * Not final because show() replaces it on a reused dialog, so only the most recent caller of
     * show() receives the result.
     */
    private Callback callback;
    /**
     * Kept so show() can reuse a dialog only for the identical Context instance, and so the deny
     * path can pass it to postDeviceInfo.
     */
    private final Context context;
    private final int accentColor;
    private final String title;
    private TextView agreeButton;
    private TextView disagreeButton;
    /**
     * Created on the first showDetail call and reused afterwards; only updateContent changes
     * between uses.
     */
    private WebViewDialog2 detailDialog;
    /**
     * Created on the first disagree click and reused; its callback is replaced on each click.
     */
    private ExitConfirmDialog confirmDialog;

    /**
     * 隐私政策弹窗 构造函数
     *
     * @param context  上下文
     * @param callback 回调
     */
    public PrivacyPolicyDialog(Context context, Callback callback) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        // Title text and accent color are looked up by resource name once, here, and onCreate only
        // reads the stored values.
        this.title = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        this.accentColor = ResourceUtils.getColorByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        this.callback = callback;
        this.context = context;
    }

    /**
     * 判断是否同意隐私政策
     */
    public static boolean isAgreedPrivacyPolicy(Context context) {
        // Consent counts as given when the SDK config property equals the string returned by the
        // first XpJni call, or when the stored preference flag is false. The flag defaults to true
        // when absent, so a fresh install reads as not agreed until the agree button writes false.
        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                .equals(SdkConfig.get(context).getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) ||
                !context.getApplicationContext()
                        .getSharedPreferences(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE)
                        .getBoolean(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), true);
    }

    /**
     * 显示隐私政策对话框
     */
    public static void show(Context context, Callback callback) {
        if (!isAgreedPrivacyPolicy(context)) {
            // Reuses the existing dialog only if its referent is still alive and was built with
            // the very same Context object; this is a reference comparison, not equals.
            if (currentDialog == null || currentDialog.get() == null || currentDialog.get().context != context) {
                if (currentDialog != null) {
                    currentDialog.clear();
                    if (currentDialog.get() != null) {
                        currentDialog.get().cancel();
                    }
                }
                // The new dialog is reachable only through this weak reference, so nothing else
                // keeps it alive until it is shown.
                currentDialog = new WeakReference<>(new PrivacyPolicyDialog(context, callback));
            }
            PrivacyPolicyDialog dialog = currentDialog.get();
            // A reused dialog gets the new callback, which replaces any callback from an earlier
            // show() call.
            dialog.callback = callback;
            dialog.show();
        } else {
            // Already agreed: the callback runs synchronously and no window is shown.
            callback.onAgreed();
        }
    }

    /**
     * Converts dp to pixels using the display density; at density 2.0, 16dp gives 32f, and callers
     * cast to int, which truncates any fraction.
     */
    private static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 构造个按钮背景，主要逻辑是按下的时候有个半透明的效果
     */
    static StateListDrawable makeButtonBackground(float radius, int color) {
        // StateListDrawable picks the first entry whose state set matches, so the pressed entry
        // must be added before the not-pressed one. The negated attribute matches whenever the
        // view is not pressed.
        int[][] states = new int[2][1];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{-android.R.attr.state_pressed};
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(radius);
        pressedDrawable.setColor(color);
        // 0xBB is 187 of 255, so the pressed background is drawn about 73% opaque over whatever
        // lies behind it.
        pressedDrawable.setAlpha(0xBB);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(radius);
        normalDrawable.setColor(color);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(states[0], pressedDrawable);
        bg.addState(states[1], normalDrawable);
        return bg;
    }

    /**
     * Builds one policy row: an icon on the left from the drawable resource named icon, then head
     * in black followed by content in gray. With head "Camera: " (8 chars), the black span covers
     * indices 0 to 8 and the rest keeps the gray text color. Rows have 3dp top and bottom padding
     * and a 6dp gap after the icon.
     */
    private TextView createPolicyItem(String icon, String head, String content) {
        int space = 3, gap = 6;
        TextView policyTextView = new TextView(getContext());
        policyTextView.setTextColor(Color.GRAY);

        SpannableString spannableString = new SpannableString(head + content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
        spannableString.setSpan(span, 0, head.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        policyTextView.setText(spannableString);
        policyTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawableByName(getContext(), icon), null, null, null);
        policyTextView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        policyTextView.setCompoundDrawablePadding((int) dpToPx(getContext(), gap));
        policyTextView.setGravity(Gravity.CENTER_VERTICAL);
        policyTextView.setTextSize(14);
        final int padding = (int) dpToPx(getContext(), space);
        policyTextView.setPadding(0, padding, 0, padding);
        return policyTextView;
    }

    /**
     * Static, taking the dialog explicitly. Each policy dialog owns one WebViewDialog2, created
     * with that dialog's context on the first call; every call then passes the new title and url
     * to updateContent.
     */
    static void showDetail(PrivacyPolicyDialog policyDialog, String title, String url) {
        if (policyDialog.detailDialog == null) {
            policyDialog.detailDialog = new WebViewDialog2(policyDialog.getContext());
        }
        policyDialog.detailDialog.updateContent(title, url);
    }

    /**
     * 点击事件响应{@link Callback}
     */
    @Override
    public final void onClick(View v) {
        // Disagree does not end the flow directly; it first asks for confirmation.
        if (v == disagreeButton) {
            //退出确认对话框
            if (confirmDialog == null) {
                confirmDialog = new ExitConfirmDialog(getContext());
            }
            // onAgreed is empty, so choosing that button only closes the confirmation dialog and
            // leaves the policy dialog on screen.
            confirmDialog.setCallback(new Callback() {
                @Override
                public void onAgreed() {
                }

                @Override
                public void onDenied() {
                    dismiss();
                    // The caller's onDenied runs inside the completion lambda of postDeviceInfo,
                    // so it fires only after that call reports back; the lambda ignores its
                    // argument.
                    SdkLauncher.getInstance().postDeviceInfo(context, s -> callback.onDenied());
                }
            });
            confirmDialog.show();
        } else if (v == agreeButton) {
            // Writes false under the same preference file and key that isAgreedPrivacyPolicy
            // reads. apply updates the in-memory preferences at once and writes to disk in the
            // background, so a check made right after this already sees agreement.
            SharedPreferences.Editor editor = getContext().getApplicationContext()
                    .getSharedPreferences(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).edit();
            editor.putBoolean(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), false);
            editor.apply();

            dismiss();

            // Runs after dismiss, so the caller is notified with the dialog already closing.
            callback.onAgreed();
        }
    }

    /**
     * 隐私政策弹窗 回调函数
     */
    public interface Callback {
        /**
         * 同意
         */
        void onAgreed();

        /**
         * 不同意
         */
        void onDenied();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window lets the rounded white background of dialogRoot show its corners
        // instead of a square frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and taps outside do nothing; the dialog closes only through the two
        // buttons.
        setCancelable(false);

        int space4 = 16;
        // All sizes are in dp and converted through dpToPx. cornerRadius 12 is also reused as the
        // bottom margin of the title and the description.
        int cornerRadius = 12, width = 328, height = 44;

        LinearLayout dialogRoot = new LinearLayout(getContext());

        LinearLayout centerLayout = new LinearLayout(getContext());
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setPadding((int) dpToPx(getContext(), space4), (int) dpToPx(getContext(), space4), (int) dpToPx(getContext(), space4), (int) dpToPx(getContext(), space4));

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(centerLayout);

        Drawable backgroundDrawable = new GradientDrawable();
        ((GradientDrawable) backgroundDrawable).setCornerRadius((int) dpToPx(getContext(), cornerRadius));
        ((GradientDrawable) backgroundDrawable).setColor(Color.WHITE);
        dialogRoot.setBackground(backgroundDrawable);

        dialogRoot.setOrientation(LinearLayout.VERTICAL);

        // Height 0 with weight 1 makes the scroll area take the space left over, so the button row
        // added later stays visible while long text scrolls.
        dialogRoot.addView(scrollView, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));

        // The dialog content is 328dp wide, and its height wraps its children.
        setContentView(dialogRoot, new FrameLayout.LayoutParams((int) dpToPx(getContext(), width), WRAP_CONTENT));

        // 创建标题
        TextView titleTextView = new TextView(getContext());
        titleTextView.setTextSize(18);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setText(title);
        centerLayout.addView(titleTextView, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        ((LinearLayout.LayoutParams) titleTextView.getLayoutParams()).setMargins(0, 0, 0, (int) dpToPx(getContext(), cornerRadius));

        // 创建首页文字
        TextView firstPageTextView = new TextView(getContext());
        // LinkMovementMethod is needed for clickable spans to receive taps. The highlight
        // 0x30000000 is black at alpha 48, shown briefly on the pressed link.
        firstPageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        firstPageTextView.setHighlightColor(0x30000000);
        firstPageTextView.setLinkTextColor(accentColor);
        firstPageTextView.setTextColor(Color.GRAY);
        firstPageTextView.setTextSize(14);


        Spannable spannable;
        // Link text comes from one of two places: HTML in an SDK config property, or, when that is
        // empty or null, a string resource.
        String privacyIfy = SdkConfig.get(getContext()).getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(privacyIfy)) {
            // The flag form of Html.fromHtml needs API 24 (N); older devices use the one-argument
            // form. The cast relies on the returned Spanned also being Spannable.
            spannable = (Spannable) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(privacyIfy, Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(privacyIfy));
            URLSpan[] urlSpans = spannable.getSpans(0, privacyIfy.length(), URLSpan.class);
            // Each anchor is replaced, over the same character range, by a PolicyLinkSpan2
            // carrying the anchor's URL, and the original URLSpan is removed so its stock click
            // behavior no longer applies.
            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                spannable.removeSpan(urlSpan);
                spannable.setSpan(new PolicyLinkSpan2(this, url), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            int resourceId = ResourceUtils.findResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            String all = getContext().getResources().getString(resourceId);
            spannable = new SpannableString(all);
            String indexStr = ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            int index = all.indexOf(indexStr);
            // The link range is widened by one character on each side of the found text. With all
            // "Read 《Terms》 now" and indexStr "Terms" at index 6, the span runs from 5 to 12 and
            // covers "《Terms》". The text must occur with at least one character on each side; if
            // indexOf returns -1, the start becomes -2 and setSpan throws
            // IndexOutOfBoundsException.
            spannable.setSpan(new PolicyLinkSpan(this, indexStr), index - 1, index + indexStr.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            String indexStr2 = ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            int index2 = all.indexOf(indexStr2);
            // Same one-character widening as above, but this span is a PolicyLinkSpan2 and is
            // given the link text rather than a URL.
            spannable.setSpan(new PolicyLinkSpan2(this, indexStr2), index2 - 1, index2 + indexStr2.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        firstPageTextView.setText(spannable);
        centerLayout.addView(firstPageTextView, MATCH_PARENT, WRAP_CONTENT);

        // 简单的描述信息
        TextView descTextView = new TextView(getContext());
        descTextView.setTextColor(Color.GRAY);
        descTextView.setTextSize(14);
        descTextView.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // Gets weight 1 and a 12dp bottom margin, placing it just before the JSON-driven policy
        // rows.
        centerLayout.addView(descTextView, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        ((LinearLayout.LayoutParams) descTextView.getLayoutParams()).setMargins(0, 0, 0, (int) dpToPx(getContext(), cornerRadius));

        // Expected to be a JSON array of objects. The three string fields of each object are
        // passed by position as the icon name, head and content of one row.
        String iconTitleText = ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(iconTitleText)) {
            try {
                JSONArray jsonArray = new JSONArray(iconTitleText);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TextView textView = createPolicyItem(
                            jsonObject.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                            jsonObject.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                            jsonObject.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                    );
                    centerLayout.addView(textView);
                }
            } catch (JSONException e) {
                // A parse error or a missing field is only logged. Rows added before the failing
                // entry stay, and the later entries are dropped.
                e.printStackTrace();
            }
        }

        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(CENTER);
        // The button row is 44dp tall with 16dp margins on all sides. It is added to dialogRoot
        // outside the ScrollView, so it stays pinned below the scrolling text.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(MATCH_PARENT, (int) dpToPx(getContext(), height));
        param.setMargins((int) dpToPx(getContext(), space4), (int) dpToPx(getContext(), space4), (int) dpToPx(getContext(), space4), (int) dpToPx(getContext(), space4));
        dialogRoot.addView(buttonLayout, param);

        disagreeButton = new TextView(getContext());
        // An outlined button with a 1dp light gray stroke, 6dp corners and no fill.
        Drawable drawable = new GradientDrawable();
        ((GradientDrawable) drawable).setCornerRadius(dpToPx(getContext(), 6));
        ((GradientDrawable) drawable).setStroke((int) dpToPx(getContext(), 1), Color.LTGRAY);
        disagreeButton.setBackground(drawable);
        disagreeButton.setGravity(CENTER);
        disagreeButton.setTextSize(18);
        disagreeButton.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        disagreeButton.setOnClickListener(this);
        // Width 0 with weight 1 on both buttons splits the row into equal halves after the agree
        // button's 16dp start margin.
        buttonLayout.addView(disagreeButton, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));

        agreeButton = new TextView(getContext());
        // Filled with the accent color and fades to about 73% opacity while pressed.
        agreeButton.setBackground(makeButtonBackground(dpToPx(getContext(), 6), accentColor));
        agreeButton.setTextColor(Color.WHITE);
        agreeButton.setGravity(CENTER);
        agreeButton.setTextSize(18);
        agreeButton.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        agreeButton.setOnClickListener(this);
        param = new LinearLayout.LayoutParams(0, MATCH_PARENT, 1);
        param.setMarginStart((int) dpToPx(getContext(), space4));
        buttonLayout.addView(agreeButton, param);
    }

    /**
     * 退出确认对话框
     */
    private static final class ExitConfirmDialog extends Dialog implements View.OnClickListener {

        /**
         * May be null: onClick checks it before each call. Set through setCallback.
         */
        private Callback callback;
        private TextView agreeButton;
        private TextView denyButton;

        /**
         * Uses the default dialog theme, unlike the outer dialog's explicit light theme.
         */
        public ExitConfirmDialog(Context context) {
            super(context);
        }

        @Override
        public final void onClick(View v) {
            // Each button dismisses first and then calls the matching callback method, if a
            // callback is set.
            if (v == agreeButton) {
                dismiss();
                if (this.callback != null) {
                    this.callback.onAgreed();
                }
            } else if (v == denyButton) {
                dismiss();
                if (this.callback != null) {
                    this.callback.onDenied();
                }
            }
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Transparent so that the 8dp rounded white background shows its corners.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout dialogRoot = new LinearLayout(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, this.getContext().getResources().getDisplayMetrics()));
            drawable.setColor(Color.WHITE);
            dialogRoot.setBackground(drawable);

            dialogRoot.setOrientation(LinearLayout.VERTICAL);
            // The confirmation content is 250dp wide, and its height wraps.
            setContentView(dialogRoot, new FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0F, getContext().getResources().getDisplayMetrics()), WRAP_CONTENT));

            TextView reminderText = new TextView(getContext());
            // The message string is passed through DeviceInfo2.parseHtml before display, then
            // shown at 11sp with 24dp padding on every side.
            reminderText.setText(DeviceInfo2.parseHtml(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F, this.getContext().getResources().getDisplayMetrics());
            reminderText.setPadding(padding, padding, padding, padding);
            reminderText.setGravity(CENTER);
            reminderText.setTextColor(Color.GRAY);
            reminderText.setTextSize(11);
            dialogRoot.addView(reminderText);

            View divider = new View(getContext());
            divider.setBackgroundColor(Color.GRAY);
            // The height 1 here is raw pixels, not dp, so the divider stays one pixel thick at any
            // density; the vertical divider below is the same.
            dialogRoot.addView(divider, MATCH_PARENT, 1);

            LinearLayout buttonLayout = new LinearLayout(getContext());
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row is 32dp tall and holds agree on the left, a one-pixel vertical divider, and
            // deny on the right, with the two buttons weighted equally.
            dialogRoot.addView(buttonLayout, MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0F, getContext().getResources().getDisplayMetrics()));

            agreeButton = new TextView(getContext());
            agreeButton.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            agreeButton.setGravity(Gravity.CENTER);
            agreeButton.setBackground(ButtonDrawables.createDrawable());
            agreeButton.setOnClickListener(this);
            agreeButton.setTextColor(Color.GRAY);
            agreeButton.setTextSize(12);
            buttonLayout.addView(agreeButton, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));

            View view = new View(getContext());
            view.setBackgroundColor(Color.GRAY);
            buttonLayout.addView(view, 1, MATCH_PARENT);

            denyButton = new TextView(getContext());
            denyButton.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            denyButton.setGravity(Gravity.CENTER);
            denyButton.setBackground(ButtonDrawables.createDrawable());
            denyButton.setOnClickListener(this);
            denyButton.setTextColor(Color.GRAY);
            denyButton.setTextSize(12);
            buttonLayout.addView(denyButton, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));
        }

        /**
         * Replaces any earlier callback; the outer dialog calls this before every show.
         */
        public final void setCallback(Callback callback) {
            this.callback = callback;
        }

    }
}
