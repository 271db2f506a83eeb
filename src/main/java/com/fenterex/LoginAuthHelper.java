/*
 * Connects the gatewayauth login SDK to the app's own login flows, and reads a device identifier
 * from a remote service. onRequest binds an explicitly named service through
 * RemoteServiceConnection, and OaidProvider turns the returned binder into a string. isEnabled
 * reports whether a given package is installed. The two TokenResultListener classes parse each SDK
 * result as JSON and branch on its code field. Each branch then verifies a token, watches the
 * SDK's LoginAuthActivity through lifecycle callbacks, or falls back to LoginLauncher or the
 * CoreData listener, and most branches end with helper.finish().
 */
package com.fenterex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a RequestHandler whose request reads the identifier from a bound service. The nested
 * listeners take the helper only to pass it to setActivity and clearPending and to call finish on
 * it.
 */
public final class LoginAuthHelper implements com.fenterex.RequestHandler {
    private final Context context;

    /**
     * Lazy holder: the JVM builds instance once, the first time this class is initialised, so no
     * locking is needed. The instance is built with a null context.
     */
    private static class InstanceHolder {
        private static final com.fenterex.LoginAuthHelper instance = new com.fenterex.LoginAuthHelper(null);
    }

    /**
     * The context is kept as given; onRequest uses it to bind and isEnabled uses it to reach the
     * PackageManager.
     */
    public LoginAuthHelper(Context context) {

        this.context = context;
    }

    @Override
    public final void onRequest(@NonNull com.fenterex.ResultCallback resultCallback) {
        // Explicit intent: the action, and the component's package and class name, all come from
        // NativeBridge.decode, so the bind targets one named service.
        Intent serviceIntent = new Intent(NativeBridge.decode(new byte[]{}, new byte[]{}));
        serviceIntent.setComponent(new ComponentName(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})));

        // The callback is passed on untouched, and OaidProvider is the decoder bindRemoteService
        // receives for the IBinder it gets back.
        RemoteServiceConnection.bindRemoteService(this.context, serviceIntent, resultCallback, new com.fenterex.LoginAuthHelper.OaidProvider());
    }

    @Override
    public final boolean isEnabled() {
        boolean exists = false;

        try {
            // getPackageInfo throws when the package is not installed, so that case, like any
            // other exception here, lands in the catch and yields false; a non-null PackageInfo
            // yields true.
            return this.context.getPackageManager()
                    .getPackageInfo(NativeBridge.decode(new byte[]{}, new byte[]{}), 0) != null ? true : exists;
        } catch (Exception e) {
            Objects.toString(e);
            return false;
        }
    }

    /**
     * Turns the bound service's IBinder into its identifier string. It throws ServiceException
     * when the binder cannot be wrapped or the service reports no support, so a caller gets either
     * a getOAID result or an exception (including a RemoteException from the calls).
     */
    private static final class OaidProvider implements com.fenterex.RemoteServiceConnection.BinderDecoder {
        OaidProvider() {
        }

        @Override
        public final String decodeBinder(IBinder iBinder) throws RemoteException {
            // asInterface wraps the raw binder in the AIDL proxy; a null result is treated as no
            // usable interface.
            IOaidService2 asInterface = IOaidService2.Stub.asInterface(iBinder);
            if (asInterface == null) {
                throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
            } else if (!asInterface.isSupported()) {
                throw new ServiceException(NativeBridge.decode(new byte[]{}, new byte[]{}));
            } else {
                return asInterface.getOAID();
            }
        }
    }

    /**
     * Two-argument callback, generic in both argument types.
     */
    public interface PairCallback<T, V> {
        void accept(T t, V v);
    }

    /**
     * Handles SDK token results when the app's own login flow is the target. Success codes lead to
     * token verification or to watching the login page, and failure codes lead back to
     * LoginLauncher.startLogin.
     */
    static class LoginTokenListener implements TokenResultListener {
        final Context context;
        final LoginAuthHelper helper;
        /**
         * Passed through to every LoginLauncher call, and on a verified login it decides whether
         * the fallback callback is dismissed.
         */
        final boolean useDefaultFlow;
        /**
         * When true, a verified login finishes directly instead of starting startLoginFlow,
         * whatever retryEnabled says.
         */
        final boolean allowFallback;

        LoginTokenListener(LoginAuthHelper helper, Context context, boolean useDefaultFlow, boolean allowFallback) {

            this.helper = helper;
            this.context = context;
            this.useDefaultFlow = useDefaultFlow;
            this.allowFallback = allowFallback;
        }

        @Override
        public void onTokenSuccess(String response) {

            int level = Logger.LEVEL;

            try {
                JSONObject json = new JSONObject(response);
                String code = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                int state = -1;
                // String switch written out: the hash picks a case and equals confirms it, so a
                // code that only shares a hash leaves state at -1. State 0 verifies the token and
                // state 1 watches LoginAuthActivity; state 2 or -1 returns without finishing the
                // helper.
                switch (code.hashCode()) {
                    case 1591780794:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 0;
                            break;
                        }
                        break;
                    case 1591780795:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 1;
                            break;
                        }
                        break;
                    case 1591780796:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 2;
                            break;
                        }
                        break;
                }
                if (state != 0) {
                    if (state != 1) {
                        return;
                    }
                    // The callbacks are registered on the Application, so they see every activity,
                    // including LoginAuthActivity, which this code never starts itself.
                    final Application app = (Application) context.getApplicationContext();
                    app.registerActivityLifecycleCallbacks(new LifecycleHelper.LifecycleAdapter() {
                        // Decides whether destroying the login page restarts login. Any activity
                        // start sets it to true, and a pause of LoginAuthActivity resets it to
                        // whether that page is finishing. Example: if the page is paused while
                        // finishing, it is true and destroy does nothing more; if the page is
                        // paused without finishing and no activity starts after, it stays false
                        // and destroy restarts login.
                        private boolean isStarted;

                        @Override
                        public void onActivityCreated(Activity activity, Bundle bundle) {

                            if (activity instanceof LoginAuthActivity) {
                                // Only a WeakReference is handed over, so the page can still be
                                // collected; it is cleared again in onActivityDestroyed.
                                setActivity(helper, new WeakReference<>((LoginAuthActivity) activity));
                                Window window = activity.getWindow();
                                // 256 is WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, cleared
                                // on the login page's window.
                                window.clearFlags(256);
                            }
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {

                            if (activity instanceof LoginAuthActivity) {
                                setActivity(helper, null);
                                // Unregistering here makes the watcher one-shot: it handles a
                                // single LoginAuthActivity and then stops receiving callbacks for
                                // the whole app.
                                app.unregisterActivityLifecycleCallbacks(this);
                                helper.finish();

                                if (!isStarted) {
                                    LoginLauncher.startLogin(context, useDefaultFlow, false, false, allowFallback);
                                }
                            }
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {

                            // Fires for any activity, not only LoginAuthActivity.
                            isStarted = true;
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {

                            if (activity instanceof LoginAuthActivity) {
                                isStarted = activity.isFinishing();
                            }
                        }
                    });
                    return;
                }
                // getString throws JSONException if either field is missing, and the catch below
                // turns that into the fallback login path.
                String resultToken = json.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                String resultDetail = json.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                LoginFallbackCallback fallback = LoginFallbackCallback.getFallbackCallback();
                // Verification reports back through the lambda. clearPending runs on every
                // outcome, while a false result neither finishes the helper nor starts another
                // flow.
                fallback.verifyAndLogin(context, resultToken, resultDetail, success -> {
                    clearPending(helper);
                    if (success) {
                        LoadingRequestTask.pendingShow = false;
                        // Example: with allowFallback false and retryEnabled true, neither test
                        // holds, so startLoginFlow runs before finish. With allowFallback true,
                        // the helper just finishes, after dismissing the fallback callback if
                        // useDefaultFlow is set.
                        if (allowFallback || !LoadingRequestTask.retryEnabled) {
                            if (useDefaultFlow) {
                                LoginFallbackCallback.getFallbackCallback().dismiss();
                            }
                            helper.finish();
                            return;
                        }
                        LoginLauncher.startLoginFlow(context, useDefaultFlow, false, false);
                        helper.finish();
                    }
                });
            } catch (Exception ex) {
                // Covers bad JSON, missing fields and any runtime error: the fallback listener is
                // cleared, login restarts and the helper finishes.
                LoginFallbackCallback.getFallbackCallback().setListener(null);
                LoginLauncher.startLogin(context, useDefaultFlow, false, false, allowFallback);
                helper.finish();
            }
        }

        /**
         * Decides whether to toast the SDK message, whether to clear the fallback listener, and
         * which code keeps the helper alive; every branch restarts login with the same arguments.
         */
        @Override
        public void onTokenFailed(String response) {

            int level = Logger.LEVEL;

            // the login page stays open for this result, so the helper is not finished
            boolean finishAfter = true;
            try {
                JSONObject json = new JSONObject(response);
                String code = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                // The toast is skipped only for six-character codes with one of two prefixes.
                // Every other code shows the message field, or a default when that field is
                // absent.
                if (!(code.length() == 6 && (code.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{})) || code.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}))))) {
                    ToastUtil.toast(context, json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})));
                }
                // Clears the fallback listener for six-character codes with the first prefix,
                // except three listed codes, which keep it set.
                if ((code.length() == 6 && code.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}))) && !NativeBridge.decode(new byte[]{}, new byte[]{}).equals(code) && !NativeBridge.decode(new byte[]{}, new byte[]{}).equals(code) && !NativeBridge.decode(new byte[]{}, new byte[]{}).equals(code)) {
                    LoginFallbackCallback.getFallbackCallback().setListener(null);
                }

                int state = -1;
                switch (code.hashCode()) {
                    case 1620409945:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 0;
                            break;
                        }
                        break;
                    case 1620409946:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 1;
                            break;
                        }
                        break;
                }
                // State 0 and the default branch behave alike; only state 1 differs, by leaving
                // finishAfter false.
                if (state == 0) {
                    LoginLauncher.startLogin(context, useDefaultFlow, false, false, allowFallback);
                } else if (state != 1) {
                    LoginLauncher.startLogin(context, useDefaultFlow, false, false, allowFallback);
                } else {
                    finishAfter = false;
                    LoginLauncher.startLogin(context, useDefaultFlow, false, false, allowFallback);
                }
            } catch (JSONException ex) {
                // An unparsable response clears the listener and restarts login, and finally still
                // finishes the helper.
                LoginFallbackCallback.getFallbackCallback().setListener(null);
                LoginLauncher.startLogin(context, useDefaultFlow, false, false, allowFallback);
            } finally {
                if (finishAfter) {
                    helper.finish();
                }
            }
        }
    }

    /**
     * Handles SDK token results when a login result must be reported to the CoreData listener.
     * Verified tokens go through verifyAndReport, and failures either report a code or call
     * LoginLauncher.startAuthFlow with the stored code.
     */
    static class TokenFallbackListener implements TokenResultListener {
        final Context context;
        final LoginAuthHelper helper;
        /**
         * Login type passed to startAuthFlow. In the methods, a local String named code shadows
         * it, except in the catch blocks, where that local is out of scope and code means this
         * field.
         */
        final int code;
        /**
         * Set once the login page is being watched; after that, failures report -1 or -2 instead
         * of starting another auth flow.
         */
        private boolean waitingForLogin;

        TokenFallbackListener(LoginAuthHelper helper, Context context, int code) {

            this.helper = helper;
            this.context = context;
            this.code = code;
            this.waitingForLogin = false;
        }

        @Override
        public void onTokenSuccess(String response) {

            int level = Logger.LEVEL;

            try {
                JSONObject json = new JSONObject(response);
                String code = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                int state = -1;
                switch (code.hashCode()) {
                    case 1591780794:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 0;
                            break;
                        }
                        break;
                    case 1591780795:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 1;
                            break;
                        }
                        break;
                    case 1591780796:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 2;
                            break;
                        }
                        break;
                }
                if (state != 0) {
                    if (state != 1) {
                        return;
                    }

                    this.waitingForLogin = true;
                    final Application app = (Application) context.getApplicationContext();
                    app.registerActivityLifecycleCallbacks(new LifecycleHelper.LifecycleAdapter() {
                        private boolean isStarted;

                        @Override
                        public void onActivityCreated(Activity activity, Bundle bundle) {

                            if (activity instanceof LoginAuthActivity) {
                                setActivity(helper, new WeakReference<>((LoginAuthActivity) activity));
                                Window window = activity.getWindow();
                                window.clearFlags(256);
                            }
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {

                            if (activity instanceof LoginAuthActivity) {
                                setActivity(helper, null);
                                app.unregisterActivityLifecycleCallbacks(this);

                                if (!isStarted) {
                                    // If the page is destroyed while isStarted is false, 205 is
                                    // reported to the CoreData listener before finish, the same
                                    // code onTokenFailed sends for its state 0.
                                    CoreData.getInstance().getListener().login(205, NativeBridge.decode(new byte[]{}, new byte[]{}));
                                }

                                helper.finish();
                            }
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {

                            isStarted = true;
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {

                            if (activity instanceof LoginAuthActivity) {
                                isStarted = activity.isFinishing();
                            }
                        }
                    });
                    return;
                }
                String resultToken = json.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                String resultDetail = json.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                LoginFallbackCallback fallback = LoginFallbackCallback.getFallbackCallback();
                // Unlike LoginTokenListener, no further flow starts here. After clearPending, the
                // helper finishes on success and stays open on failure.
                fallback.verifyAndReport(context, resultToken, resultDetail, success -> {
                    clearPending(helper);
                    if (success) {
                        helper.finish();
                    }
                });
            } catch (Exception ex) {
                LoginFallbackCallback.getFallbackCallback().setListener(null);
                // Reports -2 with the exception message for any parse or runtime error, then
                // finishes.
                CoreData.getInstance().getListener().login(-2, ex.getMessage());
                helper.finish();
            }
        }

        @Override
        public void onTokenFailed(String response) {

            int level = Logger.LEVEL;

            // the login page stays open for this result, so the helper is not finished
            boolean finishAfter = true;
            try {
                JSONObject json = new JSONObject(response);
                String code = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                // Same toast and listener-clearing rules as LoginTokenListener.onTokenFailed.
                if (!(code.length() == 6 && (code.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{})) || code.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}))))) {

                    ToastUtil.toast(context, json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})));
                }

                if (code.length() == 6 && code.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{})) && !NativeBridge.decode(new byte[]{}, new byte[]{}).equals(code) && !NativeBridge.decode(new byte[]{}, new byte[]{}).equals(code) && !NativeBridge.decode(new byte[]{}, new byte[]{}).equals(code)) {
                    LoginFallbackCallback.getFallbackCallback().setListener(null);
                }

                int state = -1;
                switch (code.hashCode()) {
                    case 1620409945:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 0;
                            break;
                        }
                        break;
                    case 1620409946:
                        if (code.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                            state = 1;
                            break;
                        }
                        break;
                }
                // State 0 reports 205 without starting a flow, and state 1 restarts the auth flow
                // with true and keeps the helper; every other code depends on waitingForLogin.
                if (state == 0) {
                    CoreData.getInstance().getListener().login(205, NativeBridge.decode(new byte[]{}, new byte[]{}));
                } else if (state != 1) {
                    // Example: if an earlier success response with state 1 set waitingForLogin, an
                    // unrecognised failure code reports -1 with the SDK message; before that, the
                    // same code calls startAuthFlow with false.
                    if (waitingForLogin) {
                        CoreData.getInstance().getListener().login(-1, json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})));
                    } else {
                        LoginLauncher.startAuthFlow(context, this.code, false);
                    }
                } else {
                    finishAfter = false;
                    LoginLauncher.startAuthFlow(context, this.code, true);
                }
            } catch (JSONException ex) {
                LoginFallbackCallback.getFallbackCallback().setListener(null);
                // Same split on waitingForLogin as above, with -2 and the exception message in
                // place of -1.
                if (waitingForLogin) {
                    CoreData.getInstance().getListener().login(-2, ex.getMessage());
                } else {
                    LoginLauncher.startAuthFlow(context, code, false);
                }
            } finally {
                if (finishAfter) {
                    this.helper.finish();
                }
            }
        }
    }

    /**
     * 设置clipChildren
     */
    static class ClipChildrenListener implements View.OnAttachStateChangeListener {
        ClipChildrenListener(LoginAuthHelper helper) {
        }

        /**
         * Turns off child clipping on the attached view's ancestors, starting at its parent and
         * stopping after the first FrameLayout, so children may draw outside their own bounds.
         */
        @Override
        public void onViewAttachedToWindow(View view) {

            // Removed first, so the walk runs only on the first attach.
            view.removeOnAttachStateChangeListener(this);

            // The parent must be a ViewGroup; the cast throws otherwise.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            while (true) {
                viewGroup.setClipChildren(false);
                if (viewGroup instanceof FrameLayout) {
                    return;
                }
                if (view.getParent() instanceof ViewGroup) {
                    viewGroup = (ViewGroup) viewGroup.getParent();
                } else {
                    return;
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    }

    /**
     * Click handler for a custom SDK view that switches to the auth flow for its loginType.
     */
    static class LoginClickListener implements CustomInterface {
        final int loginType;

        LoginClickListener(LoginAuthHelper helper, int loginType) {
            this.loginType = loginType;
        }

        @Override
        public void onClick(Context context) {

            // Passes true, as TokenFallbackListener does for the failure code that leaves the
            // helper unfinished.
            LoginLauncher.startAuthFlow(context, loginType, true);
        }
    }
}
