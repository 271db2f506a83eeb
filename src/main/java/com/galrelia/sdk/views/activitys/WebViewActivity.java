/*
 * Opens the URL passed in its intent in a ProgressWebView, optionally above a toolbar with back,
 * forward, refresh and close buttons. The screen orientation also comes from the intent.
 * WebViewCallback updates the toolbar as the page changes and closes the activity on request.
 * File-chooser requests are handled by WebViewFileChooserHandler, and startFileChooser saves the
 * page's ValueCallback and starts a picker with request code 111. onActivityResult then hands the
 * picked URIs, or null, back to the page and clears the saved callback.
 */
package com.galrelia.sdk.views.activitys;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrelia.sdk.ButtonDrawables;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.SoftKeyboardResizer;
import com.galrelia.sdk.views.weidgets.ProgressWebView;
import com.xingpan.sdk.XpJni;

/**
 * 用于打开指定网页的页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent keys read in onCreate; callers use these constants when they build the launching
     * intent.
     */
    public static final String EXTRA_URL = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});// 要打开的网址
    public static final String EXTRA_SHOW_TOOLBAR = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});// 是否展示工具栏，默认为 true
    public static final String EXTRA_ORIENTATION = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});// 屏幕方向，默认为 SCREEN_ORIENTATION_BEHIND

    /**
     * webView, backButton and forwardButton are package-visible so WebViewCallback can read the
     * history state and dim the buttons. Both buttons stay null when the toolbar is hidden.
     */
    ProgressWebView webView;
    ImageView backButton;
    ImageView forwardButton;
    private ImageView refreshButton;
    private ImageView closeButton;

    /**
     * Set in startFileChooser and read in onActivityResult; it is cleared once a result has been
     * delivered, so the page's callback is answered at most once.
     */
    private ValueCallback<Uri[]> filePathCallback; // js打开的文件管理器回传参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra, SCREEN_ORIENTATION_BEHIND makes the activity take the orientation of
        // the activity beneath it in the stack.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_BEHIND));

        webView = new ProgressWebView(this);
        webView.setFileChooserCallback(new WebViewFileChooserHandler(this));
        webView.setViewVisibilty(new WebViewCallback(this));

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Weight 1 gives the web view all the height left after the fixed-height divider and
        // toolbar.
        contentLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The toolbar shows unless the intent sets this extra to false. Back and forward start at
        // 0.3 alpha as a disabled look until WebViewCallback raises them to 1.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_TOOLBAR, true)) {
            LinearLayout toolbarLayout = new LinearLayout(this);
            toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
            toolbarLayout.setBackgroundColor(Color.WHITE);

            backButton = new ImageView(this);
            backButton.setBackground(ButtonDrawables.createBackground());
            backButton.setAlpha(0.3f);
            backButton.setScaleType(ImageView.ScaleType.CENTER);
            backButton.setImageResource(ResourceUtils.queryResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

            forwardButton = new ImageView(this);
            forwardButton.setBackground(ButtonDrawables.createBackground());
            forwardButton.setAlpha(0.3f);
            forwardButton.setScaleType(ImageView.ScaleType.CENTER);
            forwardButton.setImageResource(ResourceUtils.queryResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

            refreshButton = new ImageView(this);
            refreshButton.setBackground(ButtonDrawables.createBackground());
            refreshButton.setScaleType(ImageView.ScaleType.CENTER);
            refreshButton.setImageResource(ResourceUtils.queryResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

            closeButton = new ImageView(this);
            closeButton.setBackground(ButtonDrawables.createBackground());
            closeButton.setScaleType(ImageView.ScaleType.CENTER);
            closeButton.setImageResource(ResourceUtils.queryResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

            backButton.setOnClickListener(this);
            forwardButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // Width 0 with weight 1 splits the toolbar into four buttons of equal width.
            toolbarLayout.addView(backButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            toolbarLayout.addView(forwardButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            toolbarLayout.addView(refreshButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            toolbarLayout.addView(closeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            View divider = new View(this);
            divider.setBackgroundColor(0xfff1f1f1);
            // The divider is 1dp and the toolbar 42dp, converted to pixels with the display
            // density; for example, 42dp at density 2.0 gives 84px.
            contentLayout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            contentLayout.addView(toolbarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics())));
        }

        setContentView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        String url = getIntent().getStringExtra(EXTRA_URL);
        webView.setWebViewLoadUrl(url);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a change into landscape sets FLAG_FULLSCREEN and attaches SoftKeyboardResizer.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            SoftKeyboardResizer.attach(this);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four buttons, so each click is matched by reference against the
        // saved button fields.
        if (v == backButton) {
            if (webView.canGoBack()) {
                // When the current URL equals one specific string and two steps back exist, back
                // skips two history entries; otherwise it goes back one page.
                if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(webView.getUrl()) && webView.canGoBackOrForward(-2)) {
                    webView.goBackOrForward(-2);
                } else {
                    webView.goBack();
                }
            }
        } else if (v == forwardButton) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v == refreshButton) {
            webView.reload();
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key steps through web history first and leaves the activity only when
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    static void startFileChooser(WebViewActivity activity, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The page's callback is saved before the picker launches so onActivityResult can answer
        // it.
        activity.filePathCallback = filePathCallback;

        Intent intent;
        // With chooser params, the platform-built intent gets two extras: whether multiple
        // selection is allowed (MODE_OPEN_MULTIPLE) and the accepted MIME types. Without params, a
        // fixed action and type aimed at external image media are used instead.
        if (fileChooserParams != null) {
            intent = fileChooserParams.createIntent()
                    .putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
                    .putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), fileChooserParams.getAcceptTypes());
        } else {
            intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        activity.startActivityForResult(intent, 111);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and filePathCallback is left untouched.
        if (requestCode != 111 /*请求码*/) return;
        if (resultCode == RESULT_OK) { // 请求成功
            if (filePathCallback == null) return;

            // A multi-select result arrives as ClipData and is copied item by item, so three
            // picked images give a three-element array. Otherwise the single data string, if
            // present, becomes a one-element array, and a result with no data passes null.
            Uri[] results = null;
            if (data != null) {
                // 多张照片
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                } else {
                    // 单张照片
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
        } else if (resultCode == RESULT_CANCELED) { // 取消操作
            if (filePathCallback == null) return;
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }
        filePathCallback = null;
    }
}
