/*
 * Abstract base that the platform classes extend to implement IVinApi. The constructor keeps the
 * SdkConfig and the SdkCallback, and the public login and pay calls send those on to the subclass
 * hooks loginPlatform and payPlatform. gameInfo is state shared by reportData and logAction, and
 * each of them replaces it whole. Logout, exit and the activity lifecycle callbacks forward to the
 * account, report and action-log helpers, and many IVinApi methods are empty here or always return
 * false.
 */
package com.galrelia.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.twitter.sdk.android.core.identity.OAuthActivity;
import com.galrelia.sdk.AbstractSdk;
import com.galrelia.sdk.AccountStore;
import com.galrelia.sdk.AppExecutors;
import com.galrelia.sdk.EventReporter2;
import com.galrelia.sdk.LoginManager2;
import com.galrelia.sdk.PayManager;
import com.galrelia.sdk.ReportScheduler;
import com.galrelia.sdk.UserInfo;
import com.galrelia.sdk.ad.dmp.ActionLogImp;
import com.galrelia.sdk.bean.LSLogActionData;
import com.galrelia.sdk.bean.PartnerLoginBean;
import com.galrelia.sdk.bean.RoleEvent;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.IVinApi;
import com.galrelia.sdk.http.Callback;
import com.galrelia.sdk.model.init.SdkConfig;
import com.galrelia.sdk.model.order.OrderInfo;
import com.xingpan.sdk.XpJni;

import java.lang.reflect.Field;

import org.json.JSONObject;

public abstract class BasePlatform extends AbstractSdk implements IVinApi {

    /**
     * Static, so one value is shared by all instances. pay(Context, OrderInfo) passes it to
     * PayManager.
     */
    public static String pdata = "";
    /**
     * Each call to reportData or qualifying logAction swaps in a new object rather than merging
     * into the old one.
     */
    public JSONObject  gameInfo = new JSONObject();
    public SdkConfig gameData;
    public SdkCallback lsListener;

    /**
     * ActionLogImp.onCreate runs once for each instance that is built, using the context given at
     * construction.
     */
    public BasePlatform(Context context, SdkConfig gameData, SdkCallback sdkCallback) {
        this.gameData = gameData;
        this.lsListener = sdkCallback;
        ActionLogImp.onCreate(context);
    }

    @Override
    public void addDeleteAccountListener(SdkCallback.ActionCallback actionListener) {

    }

    @Override
    public void deleteAccount(Context activity) {

    }

    @Override
    public void exit(Context context) {
        // The report call runs before the listener is told, so it happens before the game handles
        // the exit.
        ReportScheduler.getInstance().report(1);
        lsListener.exit();
    }

    @Override
    public void init(Activity activity) {

    }

    public abstract void initPlatform(Context context);

    @Override
    public boolean isLogin(Context context) {
        // Returns true only when a user exists and its account is non-empty. A null user or an
        // empty account gives false. The context is not used.
        UserInfo userInfo = CoreData.getInstance().getUser();
        return userInfo != null && !TextUtils.isEmpty(userInfo.getAccount());
    }


    @Override
    public void logAction(Context context, LSLogActionData logActionData) {
        // Events that are not a RoleEvent are ignored. A RoleEvent with eid 405 and type 1 also
        // leaves gameInfo as it is. Eid 405 with type 2, or any other eid, replaces gameInfo with
        // the event's JSON.
        if (logActionData instanceof RoleEvent) {
            if (logActionData.getEid() == 405 && ((RoleEvent) logActionData).getType() == 1) {
                return;
            } else {
                gameInfo = ((RoleEvent) logActionData).toLSEventData().toJSONObject();
            }
        }
    }

    @Override
    public void login(Context context) {
        // The stored lsListener is always passed, so subclasses get the callback given to the
        // constructor.
        loginPlatform(context, lsListener);
    }

    protected void loginByPartner(Context context, PartnerLoginBean info) {
        loginByPartner(context, info, null);
    }

    protected void loginByPartner(Context context, PartnerLoginBean info, final Callback callBack) {
        // Sends the whole bean as JSON along with its ptoken. When no callback is given, null is
        // passed through.
        LoginManager2.getInstance().verifyAndBind(context, info.toJson(), info.getPtoken(), callBack);
    }

    @Deprecated
    protected void loginDataCallBack(final Context context, final String ptoken, final String puid) {
        LoginManager2.getInstance().verifyAndBind(context, ptoken, puid, null);
    }

    @Deprecated
    protected void loginDataCallBack(final Context context, final String ptoken, final String puid, final Callback cb) {
        LoginManager2.getInstance().verifyAndBind(context, ptoken, puid, cb);
    }

    protected abstract void loginPlatform(Context context, SdkCallback sdkCallback);

    /**
     * 登出
     *
     * @param activity {@link Context}
     */
    @Override
    public void logout(Context activity) {
        // If one of these steps throws, the rest of the try block is skipped and the error is only
        // printed. The finally block still tells the listener and clears the user, so isLogin
        // returns false afterwards.
        try {
            AccountStore.setAutoLoginEnabled(activity, false);
            EventReporter2.getInstance().flush();
            LoginManager2.getInstance().cancelPendingMessages();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            lsListener.logout();
            CoreData.getInstance().setUser(null);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActionLogImp.onDestroy(activity);
        // Compares object identity, so pending login messages are cancelled only when the activity
        // CoreData holds is the one being destroyed.
        if (activity == CoreData.getInstance().getActivity()) {
            LoginManager2.getInstance().cancelPendingMessages();
        }
    }


    @Override
    public void onActivityPaused(Activity activity) {
        ActionLogImp.onPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActionLogImp.onResume(activity);
        // Runs only when the resumed activity's class name equals the string returned by
        // XpJni.oOoOo00Oo0Oo.
        if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(activity.getClass().getName())) {
            // Scans the fields declared on OAuthActivity for any of type WebView and reads each
            // one from the resumed activity. JavaScript is switched on for it 1000 ms later
            // through AppExecutors. If a read fails, the error is printed and the loop goes on to
            // the next field.
            Field[] declaredField = OAuthActivity.class.getDeclaredFields();
            for (Field field : declaredField) {
                if (field.getType() == WebView.class) {
                    field.setAccessible(true);
                    try {
                        WebView webView = (WebView) field.get(activity);
                        AppExecutors.getInstance().postDelayed(() -> {
                            webView.getSettings().setJavaScriptEnabled(true);
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void pay(Context activity, OrderInfo param) {
        // This overload goes through PayManager with the static pdata, while the three-argument
        // overload below calls payPlatform directly with lsListener.
        PayManager.getInstance().pay(activity, param, pdata);
    }

    public void pay(Context activity, OrderInfo param, String pdata) {
        payPlatform(activity, param, pdata, lsListener);
    }

    protected abstract void payPlatform(Context context, OrderInfo order, String pdata, SdkCallback sdkCallback);

    @Override
    public void registerSdkCallback(SdkCallback sdkCallBack) {

    }

    @Override
    public boolean removeDeleteAccountListener(SdkCallback.ActionCallback actionListener) {
        return false;
    }

    @Override
    public void reportData(JSONObject param) {
        // The given object itself is kept, not a copy, so later changes the caller makes to it
        // show up in gameInfo.
        gameInfo = param;
    }

    @Override
    public void setGameActivity(Activity activity) {

    }

    @Override
    public boolean unregisterSdkCallback(SdkCallback sdkCallBack) {
        return false;
    }

}
