/*
 * Shows a web page in a full-screen dialog: a ProgressWebView fills the upper area with a 50 dp
 * bar drawn over its bottom edge, and a close button sits below. loadUrl works before or after
 * creation; it keeps the address in url, and onCreate loads it once the web view exists. show
 * sizes the window after creation, back steps through page history first, and dismiss clears the
 * web view and routes a decrypted address through loadUrl before closing.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.nativebridge.NativeBridge;

public final class WebDialog extends Dialog {

  private ProgressWebView webView;
  private String url;

  @Override
  public final void show() {
    // super.show runs onCreate on the first show, and onCreate sets the window to match parent;
    // sizing afterwards makes these dimensions win.
    super.show();

    final DisplayMetrics dm = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
    final WindowManager.LayoutParams params = getWindow().getAttributes();
    int orientation = getContext().getResources().getConfiguration().orientation;
    // 70% of the screen's long side, at a 9:16 (portrait) or 16:9 (landscape) ratio
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      // Example: a portrait screen 2400 px tall gives height 1680 and width 1680 * 9 / 16 = 945; a
      // landscape screen 2400 px wide gives 1680 by 945.
      params.height = (int) (dm.heightPixels * 0.7f);
      params.width = params.height * 9 / 16;
    } else {
      params.width = (int) (dm.widthPixels * 0.7f);
      params.height = params.width * 9 / 16;
    }
    getWindow().setAttributes(params);
  }

  public WebDialog(@NonNull final Context context) {
    super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
  }

  private void onCloseClick(final View v) {
    dismiss();
  }

  @Override
  public final void dismiss() {
    webView.removeAllViews();
    // Through loadUrl the decrypted address is skipped if empty or equal to url; otherwise it
    // replaces url and starts loading.
    loadUrl(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
    super.dismiss();
  }

  @Override
  public final void onBackPressed() {
    // Back first walks page history; only with none left does the dialog handle it.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Window window = getWindow();

    WindowUtil.setFullScreen(window);

    // Cutout mode exists from API 28; short-edge mode lets the window extend into the cutout area.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      final WindowManager.LayoutParams params = window.getAttributes();
      params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      window.setAttributes(params);
    }

    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Outside touches are ignored, but back can still cancel once the page has no history.
    setCanceledOnTouchOutside(false);

    final LinearLayout wrapper = new LinearLayout(getContext());
    wrapper.setOrientation(LinearLayout.VERTICAL);
    wrapper.setGravity(Gravity.CENTER);
    final int padding = DensityUtil.dpToPx(getContext(), 16);
    final int horizontalPadding = DensityUtil.dpToPx(getContext(), 4);
    wrapper.setPadding(horizontalPadding, 0, horizontalPadding, padding);
    wrapper.setBackgroundResource(
      ResourceHelper.getDrawableId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
    setContentView(wrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    final FrameLayout web = new FrameLayout(getContext());
    // Zero height with weight 1 gives the web area all vertical space left by the close button and
    // the wrapper padding.
    wrapper.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

    webView = new ProgressWebView(getContext(), null);

    final WebSettings settings = webView.getSettings();
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setUseWideViewPort(false);
    webView.setVerticalScrollBarEnabled(false);

    web.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // Loads a url set before onCreate; later addresses go through loadUrl.
    if (!TextUtils.isEmpty(url)) {
      webView.loadPageWithBridge(url, 0, true);
    }

    final View bottomBar = new View(getContext());
    bottomBar.setBackgroundResource(
      ResourceHelper.getDrawableId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{}))
    );

    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 50));
    layoutParams.gravity = Gravity.BOTTOM;

    // Added after the web view, so the bar is drawn on top of its bottom edge.
    web.addView(bottomBar, layoutParams);

    final TextView close = new TextView(getContext());
    close.setBackgroundResource(
      ResourceHelper.getDrawableId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{}))
    );
    close.setTextColor(Color.WHITE);
    close.setGravity(Gravity.CENTER);
    close.setTextSize(13f);
    close.setOnClickListener(this::onCloseClick);

    final int paddingTopBottom = DensityUtil.dpToPx(getContext(), 10);
    close.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
    close.setText(ResourceHelper.getString2(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));

    final int marginHorizontal = DensityUtil.dpToPx(getContext(), 15);

    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins(marginHorizontal, DensityUtil.dpToPx(getContext(), 20), marginHorizontal, 0);

    wrapper.addView(close, lp);

    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  public final void loadUrl(final String url) {
    // Empty or repeated addresses are ignored, so calling again with the current url does not
    // reload.
    if (TextUtils.isEmpty(url) || url.equals(this.url)) {
      return;
    }

    this.url = url;

    // Before onCreate there is no web view and the url is only stored; afterwards the current load
    // stops and the view is flagged through setNeedClearHistory before the new page loads.
    if (webView != null) {
      webView.stopLoading();
      webView.setNeedClearHistory(true);
      webView.loadPageWithBridge(url, 0, true);
    }
  }
}
