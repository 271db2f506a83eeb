/*
 * Exposes two JavaScript-callable methods to the page shown in a NoticeActivity's web view. fhyxan
 * toggles the activity's tip view, and sgp starts a purchase using the product id, price and
 * payload read from the activity's launching intent. The purchase result comes back through the
 * PurchaseManager callback to handlePayResult, which uses the SDK-wide listener held by CoreData.
 */
package com.galrelia.sdk.views.activitys;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.galrelia.sdk.PurchaseManager;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.WebJsBridge;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.weidgets.ProgressWebView;
import com.xingpan.sdk.XpJni;

final class PayJsBridge extends WebJsBridge {

    final NoticeActivity activity;

    PayJsBridge(NoticeActivity activity, ProgressWebView webView, WebJsBridge.ContentViewController viewController) {
        super(webView, viewController);
        this.activity = activity;
    }

    // 网页 JS 按方法名调用
    @JavascriptInterface
    public void fhyxan(final int isVisible) {
        // JavascriptInterface methods run off the UI thread, so the visibility change is posted
        // with runOnUiThread. A value of 1 shows the tip view; any other value makes it INVISIBLE,
        // which keeps its layout space.
        if (!activity.isFinishing() && null != activity.tipView) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.tipView.setVisibility(isVisible == 1 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    // 网页 JS 按方法名调用
    @JavascriptInterface
    public void sgp() {
        // Returns without doing anything once the activity is finishing or destroyed, so no
        // purchase starts against a closing activity.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        Intent intent = activity.getIntent();
        String productId = intent.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        int price = intent.getIntExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 0);
        String payload = intent.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        // A missing price falls back to 0, but a missing product id or payload shows a toast
        // instead of starting a purchase.
        if (productId == null || payload == null) {
            ToastUtil.toast(activity, ResourceUtils.getStringByName(activity, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            return;
        }
        // 获取用户 id
        String userId = VinCore.getUserId(activity);
        PurchaseManager.getInstance().purchase(activity, productId, price, payload, userId, (success, transactionId) -> handlePayResult(success, transactionId));
    }

    /**
     * On success the activity is finished first, then the listener receives a PayResult with code
     * 0.
     */
    private void handlePayResult(boolean success, String transactionId) {
        SdkCallback callback = CoreData.getInstance().getListener();
        if (success) {
            activity.finish();
            callback.onPay(new SdkResult.PayResult(0, SdkResult.MSG_SUCCESS));
        }
    }
}
