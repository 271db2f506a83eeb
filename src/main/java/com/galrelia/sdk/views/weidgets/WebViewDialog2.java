/*
 * Dialog built entirely in code, with a title, a bordered ProgressWebView and a confirm button.
 * updateContent stores the title and URL, pushes them into any existing views, then shows the
 * dialog. If the dialog has not been created yet, show triggers onCreate, which builds the views
 * from the stored values. show then resizes the window to 70% of the screen in a 9:16 or 16:9
 * shape, depending on orientation. The page can replace the title and close the dialog through its
 * visibility callback.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrelia.sdk.DisplayUtils;
import com.galrelia.sdk.ResourceUtils;
import com.xingpan.sdk.XpJni;

/*
 *  带标题和确认按钮的网页对话框；
 */
public final class WebViewDialog2 extends Dialog {
    /**
     * The last non-empty title from updateContent, read by onCreate when it builds the header.
     */
    private String title;
    /**
     * The last URL loaded, which updateContent compares against to avoid reloading the same page.
     */
    private String url;
    private ProgressWebView webView;
    private TextView titleView;

    public WebViewDialog2(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }

    @Override
    public final void onBackPressed() {
        // webView is created in onCreate, so this relies on the dialog having been created before
        // back is pressed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the rounded corners of the white root drawable
        // show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // The same 12dp value is the root padding and also the margin above and below the web view
        // frame.
        int padding12dp = DisplayUtils.dpToPx(getContext(), 12.f);
        linearLayout.setPadding(padding12dp, padding12dp, padding12dp, padding12dp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(getContext(), 6.f));
        gradientDrawable.setColor(Color.WHITE);
        linearLayout.setBackground(gradientDrawable);
        setContentView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        titleView = new TextView(getContext());
        titleView.setTextSize(16.f);
        titleView.setTextColor(0xff444444);
        titleView.setIncludeFontPadding(false);
        // An empty title leaves the header blank until updateContent or the page supplies one.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        linearLayout.addView(titleView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView = new ProgressWebView(getContext(), null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // With the wide viewport off, the page is laid out at the web view's own width instead of
        // a viewport-meta or wide width.
        webView.getSettings().setUseWideViewPort(false);
        // Only closeWeb and getWebTitle do anything here: the page can close the dialog, and its
        // title replaces the header text.
        webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
            @Override
            public void setGone() {
            }

            @Override
            public void setVisible() {
            }

            @Override
            public void closeWeb() {
                WebViewDialog2.this.dismiss();
            }

            @Override
            public void backToHome() {

            }

            @Override
            public void getWebTitle(String title) {
                titleView.setText(title);
            }
        });
        GradientDrawable webBack = new GradientDrawable();
        // A 1dp value serves as both the grey border stroke and the frame padding, so the web view
        // sits inside the border instead of covering it.
        int webPadding = DisplayUtils.dpToPx(getContext(), 1.f);
        webBack.setStroke(webPadding, Color.LTGRAY);
        // setCornerRadius takes pixels, so unlike the other sizes this 8 is not scaled by density.
        webBack.setCornerRadius(8);
        FrameLayout webParent = new FrameLayout(getContext());
        webParent.setBackground(webBack);
        webParent.setPadding(webPadding, webPadding, webPadding, webPadding);
        // A height of 0 with weight 1 makes the web frame take all the vertical space left after
        // the title and the button.
        LinearLayout.LayoutParams webViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.f);
        webViewParam.setMargins(0, padding12dp, 0, padding12dp);
        linearLayout.addView(webParent, webViewParam);
        webParent.addView(webView);
        // Without a stored URL nothing loads here; the page arrives later through updateContent.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl2(url, 0, true);
        }
        TextView confirmButton = new TextView(getContext());
        int confirmNormal = ResourceUtils.getColorByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // The button background comes from a 6dp radius and a colour looked up by a name returned
        // by XpJni.oOoOo00Oo0Oo.
        Drawable ripBack = PrivacyPolicyDialog.makeButtonBackground(DisplayUtils.dpToPx(getContext(), 6.f), confirmNormal);
        confirmButton.setBackground(ripBack);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(15.f);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewDialog2.this.dismiss();
            }
        });
        int confirmPaddingX = DisplayUtils.dpToPx(getContext(), 36.f);
        int confirmPaddingY = DisplayUtils.dpToPx(getContext(), 6.f);
        confirmButton.setPadding(confirmPaddingX, confirmPaddingY, confirmPaddingX, confirmPaddingY);
        confirmButton.setText(ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        linearLayout.addView(confirmButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This fills the screen for now; show later overwrites the width and height with the 70%
        // sizing.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final void show() {
        // super.show() runs first so that onCreate has finished and the window exists before its
        // attributes are overwritten.
        super.show();
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait example: a heightPixels of 2000 gives a height of 1400 and a width of 1400
            // * 9 / 16 = 787 after integer division.
            params.height = (int) (metrics.heightPixels * 0.7f);
            params.width = params.height * 9 / 16;
        } else {
            // Landscape example: a widthPixels of 2000 gives a width of 1400 and a height of 787,
            // so the dialog is 16:9.
            params.width = (int) (metrics.widthPixels * 0.7f);
            params.height = params.width * 9 / 16;
        }
        // setAttributes applies the new size to the window that is already showing.
        getWindow().setAttributes(params);
    }

    public final void updateContent(String title, String url) {
        // A null or empty title is ignored, so the current header text is kept.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        // A null, empty or unchanged URL skips the reload, so repeated calls with the same page
        // keep its state and history.
        if (!TextUtils.isEmpty(url) && !url.equals(this.url)) {
            this.url = url;
            if (webView != null) {
                webView.setNeedClearHistory(true);
                webView.loadUrl2(url, 0, true);
            }
        }
        // show runs on every call, even when nothing changed, and it reapplies the
        // orientation-based sizing each time.
        show();
    }

}
