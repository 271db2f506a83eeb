/*
 * Wraps another Callback for a login request. It hands the response and account name to
 * ResponseHandler, and when that accepts the response it either notifies LoginManager2 of the
 * login result or opens BindInfoActivity, depending on three SdkReferHelper flags. An exception
 * shows a toast, and the wrapped callback, if set, then gets the raw response.
 */
package com.galrelia.sdk;

import android.content.Context;

import com.galrelia.sdk.http.Callback;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.activitys.BindInfoActivity;
import com.galrelia.sdk.views.activitys.LoginActivity;
import com.xingpan.sdk.XpJni;

final class VerifyCallback implements Callback {
    final Callback callback;
    final LoginManager2 handler;
    final String accountName;
    final Context context;

    VerifyCallback(LoginManager2 loginManager2, LoginActivity loginActivity, String account, Callback callback) {
        handler = loginManager2;
        context = loginActivity;
        accountName = account;
        this.callback = callback;
    }

    @Override
    public final void callback(String response) {
        try {
            if (ResponseHandler.handleResponse(context, response, accountName, false, 6, null)) {
                // notifyLoginResult runs only when verified, paused and payReady are all false; if
                // any one is true, the bind screen opens instead.
                if(!SdkReferHelper.verified&&!SdkReferHelper.paused&&!SdkReferHelper.payReady)
                handler.notifyLoginResult();
            else{
                    context.startActivity(BindInfoActivity.newIntent(context));
                }
            }
        } catch (Exception e) {
            ToastUtil.mctoast(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }

        // Reached after the success, rejection and exception paths alike, so the wrapped callback
        // sees every response.
        if (callback != null) {
            callback.callback(response);
        }
    }

}
