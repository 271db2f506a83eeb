/*
 * Starts a barcode scan once its web view is in place, then loads the scanned text in that web
 * view when it begins with one of two accepted prefixes. Other outcomes show a long toast and
 * finish the activity: no contents, contents flagged by an extra on the result intent, or contents
 * with any other prefix. The web view's closeWeb callback also finishes the activity, and back
 * presses walk the web history before leaving.
 */
package com.galrelia.sdk.views.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenterex.lib.views.activitys.DisplayCutoutHelper;
import com.galrelia.sdk.SdkLauncher;
import com.galrelia.sdk.ScanResult;
import com.galrelia.sdk.ImmersiveHelper;
import com.galrelia.sdk.ScanLauncher;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.views.weidgets.ProgressWebView;
import com.xingpan.sdk.XpJni;

/**
 * 扫描结果页面
 */
public class ScanResultActivity extends BaseActivity {

    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ⇩⇩⇩ 开启沉浸模式 ⇩⇩⇩
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersiveHelper.hideSystemBars(getWindow());

            // 刘海屏相关设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                getWindow().setAttributes(params);
            }
        }
        // ⇧⇧⇧ 开启沉浸模式 ⇧⇧⇧


        webView = new ProgressWebView(this, null);
        // Only closeWeb acts on this page; the other visibility and title callbacks are left
        // empty.
        webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
            @Override
            public void setGone() {

            }

            @Override
            public void setVisible() {

            }

            @Override
            public void getWebTitle(String title) {

            }

            @Override
            public void backToHome() {

            }

            @Override
            public void closeWeb() {
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        setContentView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Posting to the web view defers the scanner launch until after onCreate has set the
        // content view.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 打开扫描界⾯
                SdkLauncher.getInstance();
                ScanLauncher launcher = new ScanLauncher(ScanResultActivity.this);
                launcher.putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), false);
                // Each builder step returns the launcher that the next extra is put on. start
                // launches the scan, and its result returns through onActivityResult.
                ScanLauncher scanLauncher = launcher.useScanActivity();
                scanLauncher.putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), false);
                ScanLauncher filteredLauncher = scanLauncher.withFilters(ScanLauncher.constantSet);
                filteredLauncher.putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 60000L);
                filteredLauncher.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 通过扫描代码解析扫描结果。
        ScanResult result = ScanLauncher.parseResult(requestCode, resultCode, data);
        // A null parse result leaves the activity as it is; only a parsed scan result reaches the
        // checks below.
        if (result == null) return;

        String errorMessageKey;
        // Null contents means no code was read; a boolean extra on the returned intent picks which
        // of two message keys to show.
        if (result.getContents() == null) {
            if (data != null && data.getBooleanExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), false)) {
                errorMessageKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            } else {
                errorMessageKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            }

        } else if (result.getContents().startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ||
                result.getContents().startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
            // Matching contents are loaded in place, and the early return skips the toast and
            // finish below.
            webView.setWebViewLoadUrl(result.getContents());
            return;
        } else {
            errorMessageKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        }
        // Every branch that does not load a page ends here. The chosen key is looked up as a
        // string resource by name and shown as a long toast, then the activity closes.
        Toast.makeText(this, ResourceUtils.getStringByName(this, errorMessageKey), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        String url = webView.getUrl();
        // Back goes through the web history unless the current URL equals one specific string, in
        // which case the activity's default back handling runs.
        if (null != webView && webView.canGoBack() && !XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(url)) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
