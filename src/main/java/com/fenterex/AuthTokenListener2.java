/*
 * Handles the results of a gateway token request made for a one-tap login page and decides where
 * the user goes next. Failures and unexpected errors fall back to the bind-info screen through
 * IntentNavigator, carrying the allowBind and forceLogout flags given at construction. One success
 * code exchanges the token through LoginManager.requestSmsCode, whose Boolean answer comes back to
 * onLoginResult; another instead watches the login activity's lifecycle and falls back to
 * bind-info when that activity is destroyed unhandled. Many paths end with quitLoginPage on the
 * AuthHost.
 */
package com.fenterex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthTokenListener2 implements TokenResultListener {
    /**
     * allowBind and forceLogout are passed unchanged to every bind-info navigation and to
     * onLoginResult.
     */
    final boolean allowBind;
    final AuthHost controller;
    final Context context;
    final boolean forceLogout;

    /**
     * Runs when the SMS-code request answers; success is unboxed, so it must be non-null. The
     * loading dialog is hidden on both outcomes, and on false nothing else happens, leaving the
     * login page open.
     */
    private void onLoginResult(boolean logout, Context loginContext, boolean bind, Boolean success) {
        AuthHost.hideLoadingDialog(controller);
        if (success) {
            ReferResolver.sandboxMode = false;
            // Example: logout false with cacheEnabled true opens LSBindInfoActivity with bind;
            // logout true with bind false only clears sandbox mode and quits the page.
            if (logout || !ReferResolver.cacheEnabled) {
                if (bind) {
                    LoginManager.getInstance().autoLogin();
                }
            } else {
                boolean sandboxMode = ReferResolver.sandboxMode;
                loginContext.startActivity(LSBindInfoActivity.createIntent(loginContext, bind, false, false));
            }

            controller.quitLoginPage();
        }

    }

    AuthTokenListener2(AuthHost controller, Context context, boolean allowBind, boolean forceLogout) {
        this.controller = controller;
        this.context = context;
        this.allowBind = allowBind;
        this.forceLogout = forceLogout;
    }

    /**
     * quitPage starts true so the finally block closes the login page after every outcome, JSON
     * failures included, unless one specific result code clears it.
     */
    public final void onTokenFailed(String result) {
        boolean quitPage = true;
        try {
            JSONObject json = new JSONObject(result);
            String code = json.optString(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
            // The message field, or its fallback, is toasted for any code that isn't six
            // characters long or starts with neither recognised prefix.
            if (code.length() != 6 || !code.startsWith(NativeBridge.decodeBytes(new byte[]{}, new byte[]{})) && !code.startsWith(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}))) {
                ToastUtil.toast(context, json.optString(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}), NativeBridge.decodeBytes(new byte[]{}, new byte[]{})));
            }

            // For six-character codes with the first prefix, the login callback is cleared unless
            // the code equals one of three specific values.
            if (code.length() == 6 && code.startsWith(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}))) {
                String knownCode = NativeBridge.decodeBytes(new byte[]{}, new byte[]{});
                if (!knownCode.equals(code)) {
                    knownCode = NativeBridge.decodeBytes(new byte[]{}, new byte[]{});
                    if (!knownCode.equals(code)) {
                        knownCode = NativeBridge.decodeBytes(new byte[]{}, new byte[]{});
                        if (!knownCode.equals(code)) {
                            LoginManager.getInstance().setLoginCallback(null);
                        }
                    }
                }
            }

            // The hash test only filters before equals, and match stays -1 for any other code. All
            // three branches open bind-info with the same flags; match only decides whether the
            // page is quit.
            byte match = -1;
            int hash = code.hashCode();
            if (hash != 1620409945) {
                if (hash == 1620409946 && code.equals(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}))) {
                    match = 1;
                }
            } else if (code.equals(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}))) {
                match = 0;
            }

            if (match != 0) {
                if (match != 1) {
                    IntentNavigator.startBindInfoWithOptions(context, allowBind, false, false, forceLogout);
                } else {
                    Context navContext = context;
                    boolean bind = allowBind;
                    boolean logout = forceLogout;
                    // This result code leaves the login page open.
                    quitPage = false;
                    IntentNavigator.startBindInfoWithOptions(navContext, bind, false, false, logout);
                }
            } else {
                IntentNavigator.startBindInfoWithOptions(context, allowBind, false, false, forceLogout);
            }
        } catch (JSONException e) {
            // An unparseable result is treated as a failure: the callback is dropped and bind-info
            // opens.
            LoginManager.getInstance().setLoginCallback(null);
            IntentNavigator.startBindInfoWithOptions(context, allowBind, false, false, forceLogout);
        } finally {
            if (quitPage) {
                controller.quitLoginPage();
            }
        }

    }

    /**
     * Three codes are recognised: match 0 exchanges the token, match 1 starts watching the login
     * activity, and match 2 or any other code does nothing here.
     */
    public final void onTokenSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            byte match = -1;
            String code = json.optString(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
            int hash = code.hashCode();
            switch (hash) {
                case 1591780796:
                    if (code.equals(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}))) {
                        match = 2;
                    }
                    break;
                case 1591780795:
                    if (code.equals(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}))) {
                        match = 1;
                    }
                    break;
                case 1591780794:
                    if (code.equals(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}))) {
                        match = 0;
                    }
                    break;
                default:
            }

            if (match != 0) {
                if (match == 1) {
                    Application application = (Application) context.getApplicationContext();
                    application.registerActivityLifecycleCallbacks(new ActivityCallbackHost.ActivityLifecycleAdapter() {
                        // Set when the login page is finishing or another activity has been started.
                        private boolean pageHandled;

                        @Override
                        public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                            if (activity instanceof LoginAuthActivity) {
                                // A weak reference lets the host reach the page without keeping it
                                // alive after destruction.
                                AuthTokenListener2.this.controller.activityRef = new WeakReference<>((LoginAuthActivity) activity);
                                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                            }
                        }

                        @Override
                        public final void onActivityDestroyed(@NonNull Activity activity) {
                            if (activity instanceof LoginAuthActivity) {
                                AuthTokenListener2.this.controller.activityRef = null;
                                // Unregistering on destruction means each registration tracks a
                                // single login page.
                                application.unregisterActivityLifecycleCallbacks(this);
                                AuthTokenListener2.this.controller.quitLoginPage();
                                // Example: page started (pageHandled true), paused while not
                                // finishing (false), then destroyed, so bind-info opens; had it
                                // been finishing at pause, or had any activity started after the
                                // pause, nothing opens.
                                if (!pageHandled) {
                                    AuthTokenListener2 listener = AuthTokenListener2.this;
                                    IntentNavigator.startBindInfoWithOptions(listener.context, listener.allowBind, false, false,
                                            listener.forceLogout);
                                }
                            }
                        }

                        @Override
                        public final void onActivityPaused(@NonNull Activity activity) {
                            if (activity instanceof LoginAuthActivity) {
                                pageHandled = activity.isFinishing();
                            }
                        }

                        @Override
                        public final void onActivityStarted(@NonNull Activity activity) {
                            // Fires for every activity, including the login page itself, so a
                            // later pause of that page overwrites it.
                            pageHandled = true;
                        }
                    });
                }
            } else {
                // getString throws when either field is missing, which sends control to the catch
                // fallback.
                String token = json.getString(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
                String extra = json.getString(NativeBridge.decodeBytes(new byte[]{}, new byte[]{}));
                LoginManager.getInstance();
                Context loginContext = context;
                boolean logout = forceLogout;
                boolean bind = allowBind;
                // The lambda captures copies of the fields and calls onLoginResult once the
                // request completes.
                ValueCallback<Boolean> callback = success -> onLoginResult(logout, loginContext, bind, success);
                LoginManager.requestSmsCode(loginContext, token, extra, callback);
            }

            return;
        } catch (Exception e) {
            // Any exception, JSON errors included, clears the callback, opens bind-info and quits
            // the page.
            LoginManager.getInstance().setLoginCallback(null);
            IntentNavigator.startBindInfoWithOptions(context, allowBind, false, false, forceLogout);
            controller.quitLoginPage();
        }

    }
}
