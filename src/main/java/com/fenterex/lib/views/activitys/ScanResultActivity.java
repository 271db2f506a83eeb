/*
 * Launches a QR scan once its web view is attached, then shows the result. Content starting with
 * either of two decoded prefixes is loaded into the web view. Every other outcome shows a toast
 * and closes. In landscape the activity goes full screen, and on Android 9 and later it also
 * extends into display cutouts. The web view's closeWeb callback closes the activity, and back
 * walks the page history.
 */
package com.fenterex.lib.views.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.fenterex.WindowUtil;
import com.fenterex.ScanLauncher;
import com.fenterex.ScanResult;
import com.nativebridge.NativeBridge;

/**
 * 以web方式展示二维码扫描结果
 *
 */

public class ScanResultActivity extends BaseActivity {

    private ProgressWebView webView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen and cutout handling are applied only in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            WindowUtil.setFullScreen(getWindow());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // SHORT_EDGES lets the window draw into a cutout along the short screen edges.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(layoutParams);
            }
        }

        webView = new ProgressWebView(this, null);
        // Only closeWeb is acted on, and it skips finish when the activity is already finishing.
        webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
            @Override
            public void setVisible() {

            }

            @Override
            public void setGone() {

            }

            @Override
            public void backToHome() {

            }

            @Override
            public void closeWeb() {
                if (!ScanResultActivity.this.isFinishing()) {
                    finish();
                }
            }

            @Override
            public void getWebTitle(String title) {

            }
        });
        setContentView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A posted runnable runs once the view is attached, so the scan starts after the activity
        // is shown.
        webView.post(new Runnable() {
            @Override
            public void run() {
                ScanLauncher launcher = new ScanLauncher(ScanResultActivity.this);
                launcher.putExtra(NativeBridge.decodeString(new byte[]{},new byte[]{}),false);
                ScanLauncher defaultLauncher = launcher.useDefaultActivity();
                defaultLauncher.putExtra(NativeBridge.decodeString(new byte[]{},new byte[]{}),false);
                // The launcher returned by each builder call is kept and given the next extra, so
                // startScan runs on the last one in the chain.
                ScanLauncher formatLauncher = defaultLauncher.setFormats(ScanLauncher.allowedActions);
                formatLauncher.putExtra(NativeBridge.decodeString(new byte[]{},new byte[]{}),60000L);
                formatLauncher.startScan();
            }
        });
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScanResult result = ScanLauncher.parseResult(requestCode, resultCode, data);
        // A null parse result is ignored and the activity stays open.
        if (result != null) {
            String msg;
            if (result.getContents() == null) {
                // For a scan with no contents, the message depends on a boolean extra in the
                // returned intent; missing data counts as false.
                if (data != null && data.getBooleanExtra(NativeBridge.decodeString(new byte[]{},new byte[]{}), false)) {
                    msg = NativeBridge.decodeString(new byte[]{},new byte[]{16,-128});
                } else {
                    msg = NativeBridge.decodeString(new byte[]{},new byte[]{-96,5});
                }
            } else {
                // Contents matching either prefix load in place and return early, so the activity
                // stays open; anything else gets a toast.
                if (result.getContents().startsWith(NativeBridge.decodeString(new byte[]{},new byte[]{}))||result.getContents().startsWith(NativeBridge.decodeString(new byte[]{},new byte[]{}))) {
                    String url = result.getContents();
                    webView.setWebViewLoadUrl(url);
                    return;
                }
                msg = NativeBridge.decodeString(new byte[]{},new byte[]{111,-57});
            }
            // Every path that is not returned early above ends here with a toast and then closes.
            Toast.makeText(ScanResultActivity.this, msg, Toast.LENGTH_LONG).show();
                     finish();
        }

    }


    @Override
    public final void onBackPressed() {
        String webViewUrl = webView.getUrl();
        // Back walks web history unless the page is one decoded URL or there is no history left;
        // in those cases the activity closes.
        if (webView != null && webView.canGoBack() && !NativeBridge.decodeString(new byte[]{},new byte[]{}).equals(webViewUrl)) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the web view once the activity is gone.
            webView.destroy();
        }
    }
}
