/*
 * Default platform that uses the shared LoginManager login flow and puts interception gates around
 * exit, payment and logout. Exit and logout first offer the action to InterceptGate, which gets a
 * Runnable for the base behavior and may take over; otherwise exit shows a dialog unless the game
 * data skips it. Payment may first show a dialog when remote config asks for it and the logged-in
 * user has no phone, with the dialog holding the Runnable that finishes the payment.
 */
package com.fenterex.lib.platform;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.utils.Logger;
import com.fenterex.UserInfo;
import com.fenterex.AuthHost;
import com.fenterex.ExitManager;
import com.fenterex.NetConfig;
import com.fenterex.InterceptGate;
import com.fenterex.LoginManager;
import com.fenterex.PreferenceStore;
import com.fenterex.PrivacyDialog;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

public class CorePlatform extends BasePlatform {
    private static final String TAG = NativeBridge.decode(new byte[]{}, new byte[]{});

    public CorePlatform(Context context, GameData data, LSListener listener) {
        super(context, data, listener);
    }

    @Override
    public void initPlatform(Context context) {
        // When the auth host reports itself available, it becomes LoginManager's login callback;
        // false or null clears it, since Boolean.TRUE.equals is false for both.
        AuthHost.getInstance().initSdk(context, gameData.getAppkey(), (host, available) ->
                LoginManager.getInstance().setLoginCallback(Boolean.TRUE.equals(available) ? (AuthHost) host : null));
        // Init success is reported as soon as initSdk returns, without waiting for the
        // availability lambda.
        lsListener.init(0, NativeBridge.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void loginPlatform(Context context, LSListener listener) {
        LoginManager.getInstance().startLogin(context);
    }

    @Override
    protected void payPlatform(Context context, LSOrder order, String payData, LSListener listener) {

    }

    @Override
    public void exit(Context context) {

        Logger.i(NativeBridge.decode(new byte[]{}, new byte[]{}));
        // When the gate takes over, it holds superExit to run later, and this call stops here.
        if (InterceptGate.intercept(context, () -> superExit(context))) {
            return;
        }

        if (gameData.isDoNotShowExit()) {
            superExit(context);
        } else {
            ExitManager.getInstance().showDialog(context);
        }
    }

    /**
     * Public path to BasePlatform.exit that skips this class's override, so a caller such as the
     * gate's Runnable finishes the exit without looping back into the dialog.
     */
    public void superExit(Context context) {
        super.exit(context);
    }

    @Override
    public void pay(Context context, LSOrder order) {
        // Calls BasePlatform.pay directly, so running it from the dialog does not repeat the
        // checks below.
        Runnable runnable = () -> {
            super.pay(context, order);
        };

        int configValue = 0;
        JSONObject json = NetConfig.config;
        if (json != null) {
            // A missing config or key gives 0, which turns the check off; only the value 1 turns
            // it on.
            configValue = json.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}), 0);
        }

        // true: the dialog takes over and runs the payment itself once confirmed
        boolean intercepted = false;
        if (configValue == 1) {
            //没绑定手机号的情况下
            UserInfo userInfo = CoreData.getInstance().getUser();
            // Only a user with a token, an empty phone and no stored flag gets the dialog: with
            // config 1, a token, an empty phone and flag false it shows, while flag true pays at
            // once.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
                if (TextUtils.isEmpty(userInfo.getPhone())) {
                    boolean storedFlag = PreferenceStore.getFlag(context, NativeBridge.decode(new byte[]{}, new byte[]{}), false);
                    if (!storedFlag) {//没绑定手机号，提示
                        intercepted = true;

                        PrivacyDialog dialog = new PrivacyDialog(context, runnable);
                        dialog.show();
                    }
                }
            }
        }

        if (!intercepted) {
            super.pay(context, order);
        }
    }

    @Override
    public void logout(Context context) {
        Runnable runnable = () -> super.logout(context);
        // If the gate does not take over, logout runs at once; otherwise the gate holds the
        // Runnable.
        if (!InterceptGate.intercept(context, runnable)) {
            runnable.run();
        }
    }
}
