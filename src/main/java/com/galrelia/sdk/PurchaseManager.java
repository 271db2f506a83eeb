/*
 * Runs in-app purchases through the Google Play Billing library and reports purchased items to
 * SdkLauncher.trackEvent. One lazily built BillingClient sends purchase updates to
 * purchasesUpdatedListener, which answers the callback stored when a billing flow launched and
 * then clears it. purchase connects, shows a delayed loading dialog, queries owned purchases and
 * the product's details, and then launches the flow. Failures before the launch answer the
 * caller's callback directly, except a refused rate-limit check and a lost service connection.
 * When billing classes are missing at runtime, NoClassDefFoundError is caught, and the manager
 * reports failure or does nothing.
 */
package com.galrelia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.utils.ToastUtil;
import com.xingpan.sdk.XpJni;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PurchaseManager {

    /**
     * INSTANCE is created when getInstance first touches Holder, and class initialization runs
     * that creation once.
     */
    private static final class Holder {
        private static final PurchaseManager INSTANCE = new PurchaseManager();
    }

    public static PurchaseManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Built on first use by ensureBillingClient and then kept; disconnect ends the connection but
     * leaves this field set.
     */
    private BillingClient billingClient;

    /**
     * Replaced on each purchase call and dismissed when a setup or product-details result arrives.
     * It may still be null if the creation posted to the UI thread has not run yet.
     */
    Dialog loadingDialog;
    /**
     * Callback of the purchase whose billing flow launched; purchasesUpdatedListener answers it
     * once and then sets it to null.
     */
    private ResultCallback callback;

    /**
     * Both listeners stay null when the constructor hit NoClassDefFoundError.
     */
    private PurchasesResponseListener purchasesResponseListener;

    private PurchasesUpdatedListener purchasesUpdatedListener;

    private void createLoadingDialog(Activity activity) {
        loadingDialog = new LoadingDialog(activity, activity);
    }

    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Uses the application context and purchasesUpdatedListener, which the constructor has already
     * set. A missing billing library shows up here as NoClassDefFoundError, which queryPurchases
     * and purchase catch on their first call.
     */
    private BillingClient ensureBillingClient() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(SdkInitializer.getInstance().getApplication())
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }
        return billingClient;
    }

    private PurchaseManager() {
        try {
            purchasesResponseListener = (billingResult, list) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            String accountId = null;
                            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                            if (accountIdentifiers != null) {
                                accountId = accountIdentifiers.getObfuscatedProfileId();
                            }
                            String token = purchase.getPurchaseToken();
                            SdkLauncher.getInstance().trackEvent(SdkInitializer.getInstance()
                                            .getApplication(),
                                    token, purchase.getProducts(), accountId,
                                    purchase.getPackageName());
                        }
                    }
                }
            };

        // Receives the results of launched billing flows, and each branch answers the stored
        // callback, if there is one.
        purchasesUpdatedListener = (billingResult, list) -> {
            int code = billingResult.getResponseCode();
            switch (code) {
                // A user cancel sends the platform's Cancel string as the message.
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    String msg = SdkInitializer.getInstance().getApplication()
                            .getString(android.R.string.cancel);
                    if (callback != null) {
                        callback.onResult(false, msg);
                    }
                    break;
                // Purchases are reported through verifyPurchases before success is signalled; a
                // null list still counts as success.
                case BillingClient.BillingResponseCode.OK:
                    if (list != null) {
                        verifyPurchases(billingResult, list);
                    }
                    if (callback != null) {
                        callback.onResult(true, SdkResult.MSG_SUCCESS);
                    }
                    break;
                // Any other code is formatted into both the callback message and a toast.
                default:
                    String error = String.format(Locale.getDefault(),
                            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                            billingResult.getResponseCode());
                    if (callback != null) {
                        callback.onResult(false, error);
                    }
                    ToastUtil.toast(SdkInitializer.getInstance().getApplication(),
                            String.format(Locale.getDefault(), XpJni.oOoOo00Oo0Oo(
                                            new byte[]{}, new byte[]{}),
                                    billingResult.getResponseCode()));
            }
            // After this, a later update without a new launch answers no callback.
            callback = null;
        };
        } catch (NoClassDefFoundError e) {
            // 结算库不可用
        }
    }

    /**
     * Applies the same PURCHASED filter and trackEvent report as purchasesResponseListener, to
     * purchases that arrive through an update.
     */
    private void verifyPurchases(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    String accountId = null;
                    AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                    if (accountIdentifiers != null) {
                        accountId = accountIdentifiers.getObfuscatedProfileId();
                    }
                    String token = purchase.getPurchaseToken();
                    SdkLauncher.getInstance().trackEvent(SdkInitializer.getInstance().getApplication(),
                            token, purchase.getProducts(), accountId, purchase.getPackageName());
                }
            }
        }
    }

    /**
     * Does nothing if no client was ever built.
     */
    public void disconnect() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Sends two owned-purchase queries, each with its own product type string, and
     * purchasesResponseListener answers both. Does nothing if the billing library is missing.
     * Within purchase it runs only after setup finishes with OK.
     */
    public void queryPurchases() {
        BillingClient client;
        try {
            client = ensureBillingClient();
        } catch (NoClassDefFoundError e) {
            return;
        }
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                        .build(),
                purchasesResponseListener);
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                        .build(),
                purchasesResponseListener);
    }

    /**
     * type 2 picks one product type for the details query and any other value picks the other. The
     * profile and account ids go on the billing flow.
     */
    public void purchase(Activity activity, String productId, int type, String obfuscatedProfileId,
                         String obfuscatedAccountId, ResultCallback callback) {
        try {
            ensureBillingClient();
        } catch (NoClassDefFoundError e) {
            // Without the billing library the caller gets a failure at once.
            callback.onResult(false, XpJni.oOoOo00Oo0Oo(new byte[]{},
                    new byte[]{}));
            return;
        }

        // When RateLimiter.tryAcquire refuses, with 2000L as its second argument, the call returns
        // without invoking callback or showing a dialog.
        if (!RateLimiter.tryAcquire(XpJni.oOoOo00Oo0Oo(new byte[]{},
                new byte[]{}), 2000L)) {
            return;
        }
        // The dialog is created on the main thread: directly when already there, otherwise by
        // posting to it.
        loadingDialog = null;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadingDialog = new LoadingDialog(activity, activity);
        } else {
            activity.runOnUiThread(() -> createLoadingDialog(activity));
        }
        // Showing is delayed 888 ms on the decor view, so a result that arrives sooner cancels it
        // through removeCallbacks and no dialog appears.
        Runnable showDialog = this::showLoadingDialog;
        View view = activity.getWindow().getDecorView();
        view.postDelayed(showDialog, 888L);

        ensureBillingClient()
                .startConnection(new BillingClientStateListener() {
                    // 商品详情查询结果：成功则拉起支付，否则回调失败并提示
                    private void handleProductDetails(View decorView, Runnable showTask, Activity host,
                                                      ResultCallback resultCallback, String profileId,
                                                      String accountId, BillingResult result,
                                                      List<ProductDetails> details) {
                        // Cancels the pending show first, then dismisses a dialog that is already
                        // showing.
                        decorView.removeCallbacks(showTask);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        String message;
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An OK result with an empty list answers failure with a string
                            // resource looked up by name, and the same text is toasted.
                            if (details.isEmpty()) {
                                message = ResourceUtils.getStringByName(host,
                                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                                resultCallback.onResult(false, message);
                            } else {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(Collections.singletonList(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(details.get(0))
                                                        .build()))
                                        .setObfuscatedProfileId(profileId)
                                        .setObfuscatedAccountId(accountId)
                                        .build();
                                // Only the first product details entry is used.
                                BillingResult launchResult = ensureBillingClient()
                                        .launchBillingFlow(host, flowParams);
                                if (launchResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    // purchasesUpdatedListener now gives the caller its final
                                    // answer, and this path shows no toast.
                                    PurchaseManager.this.callback = resultCallback;
                                    return;
                                }
                                // A failed launch answers with the code, an XpJni string and the
                                // debug message, then toasts a separately formatted code.
                                resultCallback.onResult(false,
                                        launchResult.getResponseCode()
                                                + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                                                + launchResult.getDebugMessage());
                                message = String.format(Locale.getDefault(),
                                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                                        launchResult.getResponseCode());
                            }
                        } else {
                            resultCallback.onResult(false,
                                    result.getResponseCode()
                                            + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                                            + result.getDebugMessage());
                            message = String.format(Locale.getDefault(),
                                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                                    result.getResponseCode());
                        }
                        ToastUtil.toast(host, message);
                    }

                    // Only toasts: the pending callback is not answered, and the dialog is neither
                    // cancelled nor dismissed.
                    @Override
                    public void onBillingServiceDisconnected() {
                        ToastUtil.toast(SdkInitializer.getInstance().getApplication(),
                                XpJni.oOoOo00Oo0Oo(new byte[]{},
                                        new byte[]{}));
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Owned purchases are queried first so purchased items get reported,
                            // then the product's details are requested.
                            queryPurchases();
                            QueryProductDetailsParams.Product product =
                                    QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(productId)
                                            .setProductType(type == 2 ?
                                                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                                                    : XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                                            .build();
                            // callback here is purchase's parameter, which shadows the field, so
                            // the caller's callback reaches handleProductDetails.
                            ensureBillingClient()
                                    .queryProductDetailsAsync(QueryProductDetailsParams
                                                    .newBuilder()
                                                    .setProductList(
                                                            Collections
                                                                    .singletonList(product))
                                                    .build(),
                                            (productResult, productDetailsList) -> handleProductDetails(
                                                    view, showDialog, activity, callback,
                                                    obfuscatedProfileId, obfuscatedAccountId,
                                                    productResult, productDetailsList));
                        } else {
                            // A setup failure cleans up the dialog the same way
                            // handleProductDetails does, then answers the caller directly.
                            view.removeCallbacks(showDialog);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            String error = billingResult.getResponseCode()
                                    + XpJni.oOoOo00Oo0Oo(new byte[]{},
                                            new byte[]{}) +
                                    billingResult.getDebugMessage();
                            callback.onResult(false, error);

                            ToastUtil.toast(activity,
                                    String.format(Locale.getDefault(), XpJni.oOoOo00Oo0Oo(
                                                    new byte[]{},
                                                    new byte[]{}),
                                            billingResult.getResponseCode()));
                        }
                    }
                });
    }

    /**
     * msg carries SdkResult.MSG_SUCCESS on success, or a failure text.
     */
    public interface ResultCallback {
        void onResult(boolean success, String msg);
    }

}
