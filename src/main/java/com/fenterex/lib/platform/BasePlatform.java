/*
 * Shared base for platform integrations that turns the game-facing ILSApi calls into shared SDK
 * work and into hooks that subclasses fill in. Login goes to the subclass's loginPlatform, and
 * subclasses finish it by handing partner data to loginByPartner, which submits through
 * LoginManager. Payment starts in pay(Context, LSOrder) with the static pdata, while the
 * three-argument pay hands its data to the subclass's payPlatform. The user held in CoreData is
 * the shared login state: isLogin reads it, and exit and logoutSdk clear it. Lifecycle callbacks
 * feed ActionLogImp and PlaytimeReporter.
 */
package com.fenterex.lib.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.galrelia.sdk.bean.LSLogActionData;
import com.fenterex.lib.bean.PartnerLoginBean;
import com.fenterex.lib.bean.RoleEvent;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.utils.ActionListener;
import com.fenterex.UserInfo;
import com.fenterex.UrlRouter;
import com.fenterex.RequestSender;
import com.fenterex.PaymentRequester;
import com.fenterex.CacheStore;
import com.fenterex.PlaytimeReporter;
import com.fenterex.ActionDispatcher;
import com.fenterex.ReportManager;
import com.fenterex.LoginManager;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

public abstract class BasePlatform implements ILSApi {
    public Context context;
    public GameData gameData;
    public LSListener lsListener;

    /**
     * Latest role or game data, replaced wholesale by reportData and by most RoleEvent logs; it
     * starts as an empty object rather than null.
     */
    public JSONObject gameInfo = new JSONObject();

    /**
     * Extra pay data sent with each payment request; it is static, so one value is shared by all
     * platform instances, and a subclass sets it before calling pay.
     */
    public static String pdata = "";

    public BasePlatform(Context context, GameData gameData, LSListener listener) {
        this.context = context;
        this.gameData = gameData;
        this.lsListener = listener;
        ActionLogImp.onCreate(context);
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void init(Context context) {

    }


    public abstract void initPlatform(Context context);

    @Override
    public void login(Context context) {
        loginPlatform(context, lsListener);
    }

    @Override
    public void exit(Context context) {
        // Playtime is reported with code 1 before the user is cleared; onStop reports with code 2.
        PlaytimeReporter.getInstance().report(1);
        CoreData.getInstance().setUser(null);
        lsListener.exit();
    }

    @Override
    public boolean isLogin(Context context) {
        UserInfo user = CoreData.getInstance().getUser();
        // A user without an account counts as logged out, the same as no user at all.
        return user != null && !TextUtils.isEmpty(user.getAccount());
    }


    @Override
    public void reportData(JSONObject objects) {
        this.gameInfo = objects;
    }

    @Override
    public void logAction(Context context, LSLogActionData data) {
        if (data instanceof RoleEvent) {
            RoleEvent roleEvent = (RoleEvent) data;
            // Every RoleEvent replaces gameInfo except the one with eid 405 and type 1: eid 405
            // with type 2, or eid 300 with type 1, is still stored.
            if (data.getEid() != 405 || roleEvent.getType() != 1) {
                this.gameInfo = roleEvent.toLSEventData().toJSONObject();
            }
        }
    }

    protected abstract void loginPlatform(Context context, LSListener listener);

    protected void loginByPartner(Context context, PartnerLoginBean partnerLoginBean) {
        loginByPartner(context, partnerLoginBean, null);
    }

    /**
     * Submits the partner JSON with its ptoken; the callback may be null, as the two-argument
     * overload passes.
     */
    protected void loginByPartner(Context context, PartnerLoginBean partnerLoginBean, Callback callback) {
        LoginManager.getInstance().submitLogin(context, partnerLoginBean.toJson(), partnerLoginBean.getPtoken(), callback);
    }


    @Deprecated
    protected void loginDataCallBack(Context context, String partnerJson, @Nullable String token) {
        LoginManager.getInstance().submitLogin(context, partnerJson, token, null);
    }

    @Deprecated
    protected void loginDataCallBack(Context context, String partnerJson, @Nullable String token, Callback callback) {
        LoginManager.getInstance().submitLogin(context, partnerJson, token, callback);
    }

    @Override
    public void pay(Context context, LSOrder order) {
        // Starts a payment with the shared pdata; the three-argument overload is the entry that
        // reaches the subclass's payPlatform.
        PaymentRequester.getInstance().requestPay(context, order, pdata);
    }

    public void pay(Context context, LSOrder order, String payData) {
        payPlatform(context, order, payData, lsListener);
    }

    protected abstract void payPlatform(Context context, LSOrder order, String payData, LSListener listener);

    public void paySecondRequest(Context context, String orderNo, String url, JSONObject extParams, boolean showLoading
            , int timeType, Callback callback) {
        ReportManager.getInstance();
        // The request URL is a decoded prefix, the order number, a second decoded part, the
        // currently active domain and the given path, joined in that order.
        String requestUrl = NativeBridge.decode(new byte[]{}, new byte[]{}) + orderNo
                + NativeBridge.decode(new byte[]{}, new byte[]{}) + UrlRouter.getActiveDomain() + url;
        RequestSender.getInstance();
        // Posts extParams to that URL; showLoading and timeType go to RequestSender unchanged, and
        // the result arrives through callback.
        RequestSender.send(context, requestUrl, extParams, callback, showLoading, timeType);
    }

    @Override
    public void logout(Context context) {
        // SDK state is cleared before the listener hears of the logout, so the game is called
        // after the session has been reset.
        logoutSdk(context);
        lsListener.logout();
    }

    /**
     * Static so code without a platform instance can reset the session. All cleanup steps share
     * one try that drops any Throwable, so a failure skips the remaining steps in the block, but
     * the user is still cleared afterwards.
     */
    public static void logoutSdk(Context context) {
        //关闭sdk的一些数据
        try {
            CacheStore.setFlag(context, false);
            ActionDispatcher.getInstance().clear();
            LoginManager.getInstance().removeCallbacks();
            Intent intent = new Intent();
            intent.setAction(NativeBridge.decode(new byte[]{}, new byte[]{}));
            context.sendBroadcast(intent);
        } catch (Throwable ignored) {
        }
        CoreData.getInstance().setUser(null);
    }


    @Override
    public void onDestroy() {
        // Ends the action log started in the constructor and drops pending login callbacks.
        ActionLogImp.onDestroy(context);
        LoginManager.getInstance().removeCallbacks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onPause() {
        ActionLogImp.onPause(context);
    }

    @Override
    public void onResume() {
        ActionLogImp.onResume(context);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {
        PlaytimeReporter.getInstance().start();
    }

    @Override
    public void onStop() {
        // Playtime is stopped before it is reported with code 2.
        PlaytimeReporter.getInstance().stop();
        PlaytimeReporter.getInstance().report(2);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void execAction(Activity activity, int actionId, @Nullable ActionListener<Integer, String> listener) {

    }


    @Override
    public boolean isSupportAction(int actionId) {
        // No action is reported as supported and execAction does nothing here, so a subclass that
        // adds actions overrides both.
        return false;
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void addCallback(LSListener listener) {

    }

    @Override
    public void addDeleteAccountListener(LSListener.DeleteAccountListener listener) {

    }

    @Override
    public boolean removeDeleteAccountListener(LSListener.DeleteAccountListener listener) {
        return false;
    }

    @Override
    public void deleteAccount(Context context) {

    }

}
