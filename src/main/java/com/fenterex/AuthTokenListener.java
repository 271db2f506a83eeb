/*
 * Handles results from the gateway login SDK's token listener. On one result code with a token, it
 * asks LoginManager to verify the token and request id with the backend. It then hides the host's
 * loading dialog and closes the login page if that check succeeded. On a second result code, it
 * enters login mode and watches the SDK's LoginAuthActivity through application lifecycle
 * callbacks, keeping a weak reference in the host. Failure codes may show a toast and clear the
 * login callback, then either report to the CoreData listener or open the login/register screen.
 */
package com.fenterex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ToastUtil;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthTokenListener implements TokenResultListener {
    /**
     * Fixed at 4 by the only constructor and passed to every startLoginRegister call.
     */
    final int pageType;
    final Context context;
    final AuthHost host;
    /**
     * Set by the second result code in onTokenSuccess, after which onTokenFailed reports failures
     * to the CoreData listener instead of opening the login/register screen.
     */
    private boolean loginMode = false;

    AuthTokenListener(Context context, AuthHost host) {
        this.host = host;
        this.context = context;
        this.pageType = 4;
    }

    /**
     * Runs as the requestSmsVerify callback: the loading dialog is hidden on every outcome, but
     * the login page is closed only when state is true.
     */
    private void finishAuth(Boolean state) {
        AuthHost.hideLoadingDialog(host);
        if (state) {
            host.quitLoginPage();
        }
    }

    @Override
    public final void onTokenSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            final String resultCode = json.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            if (resultCode.equals(NativeBridge.decodeString(new byte[]{}, new byte[]{}))) {
                // getString throws when the key is absent, which sends control to the catch block
                // that reports -2 and closes the page.
                final String token = json.getString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                final String requestId = json.getString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                // 请求后台验证登录
                LoginManager.getInstance().requestSmsVerify(this.context, token, requestId, success -> finishAuth(success));
                return;
            }
            if (resultCode.equals(NativeBridge.decodeString(new byte[]{}, new byte[]{}))) {
                loginMode = true;
                // 监听Auth页面关闭事件
                final Context context = this.context;
                final AuthHost host = this.host;
                // Callbacks go on the Application because the SDK starts LoginAuthActivity itself,
                // and this is how its lifecycle can be seen from here.
                final Application application = (Application) context.getApplicationContext();
                application.registerActivityLifecycleCallbacks(new ActivityCallbackHost.ActivityLifecycleAdapter() {
                    // Holds whether the auth activity was finishing at its last pause. Any
                    // activity start sets it true, so a destroy after a start without a new pause
                    // is not reported as a cancel.
                    private boolean finishing;

                    @Override
                    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                        if (activity instanceof LoginAuthActivity) {
                            host.activityRef = new WeakReference<LoginAuthActivity>((LoginAuthActivity) activity);
                            // Clearing this flag lays the auth window out within the screen
                            // decorations instead of over them.
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                        }
                    }

                    @Override
                    public final void onActivityPaused(@NonNull Activity activity) {
                        if (activity instanceof LoginAuthActivity) {
                            finishing = activity.isFinishing();
                        }
                    }

                    @Override
                    public final void onActivityStarted(@NonNull Activity activity) {
                        finishing = true;
                    }

                    @Override
                    public final void onActivityDestroyed(@NonNull Activity activity) {
                        if (activity instanceof LoginAuthActivity) {
                            host.activityRef = null;
                            // Unregistering when the auth activity is destroyed makes this adapter
                            // serve one login page only.
                            application.unregisterActivityLifecycleCallbacks(this);
                            if (!finishing) {
                                // Reached when the page was last paused while not finishing and no
                                // activity start came after; code 205 is reported and the page is
                                // closed either way.
                                CoreData.getInstance().getListener().login(205, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                            }
                            host.quitLoginPage();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any parse or missing-key error clears the login callback, reports -2 with the
            // exception message and closes the login page.
            LoginManager.getInstance().setLoginCallback(null);
            CoreData.getInstance().getListener().login(-2, e.getMessage());
            host.quitLoginPage();
        }
    }

    public final void onTokenFailed(String data) {
        // Decides whether the finally block closes the login page; only the register branch sets
        // it false.
        boolean finish = true;
        try {
            final JSONObject json = new JSONObject(data);
            final String resultCode = json.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            // True for six-character codes starting with either of two decoded prefixes; any other
            // code shows the reply's message, or a decoded default, as a toast.
            final boolean codeOK = (resultCode.length() == 6) && (resultCode.startsWith(NativeBridge.decodeString(new byte[]{}, new byte[]{})) || resultCode.startsWith(NativeBridge.decodeString(new byte[]{}, new byte[]{})));
            if (!codeOK) {
                final String msg = json.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                ToastUtil.toast(context, msg);
            }

            // Six-character codes with the first prefix clear the login callback, except for the
            // three codes excluded here.
            if (resultCode.length() == 6 && resultCode.startsWith(NativeBridge.decodeString(new byte[]{}, new byte[]{})) && !NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(resultCode) && !NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(resultCode) && !NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(resultCode)
            ) {
                LoginManager.getInstance().setLoginCallback(null);
            }

            if (resultCode.equals(NativeBridge.decodeString(new byte[]{}, new byte[]{}))) {
                CoreData.getInstance().getListener().login(205, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            } else if (resultCode.equals(NativeBridge.decodeString(new byte[]{}, new byte[]{}))) {
                // the login page is left open for the register flow
                finish = false;
                IntentNavigator.startLoginRegister(context, pageType, true);
            } else if (loginMode) {
                // In login mode the failure is reported as -1 with the reply's message; outside it
                // the login/register screen opens with false instead.
                CoreData.getInstance().getListener().login(-1, json.optString(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
            } else {
                IntentNavigator.startLoginRegister(context, pageType, false);
            }
        } catch (JSONException e) {
            LoginManager.getInstance().setLoginCallback(null);
            if (loginMode) {
                CoreData.getInstance().getListener().login(-2, e.getMessage());
            } else {
                IntentNavigator.startLoginRegister(context, pageType, false);
            }

        } finally {
            if (finish) {
                host.quitLoginPage();
            }
        }
    }
}
