/*
 * Runs the login screen's sign-in flows: guest login by device token, Google sign-in, Google Play
 * Games server access and Facebook login, along with account bind and verify requests and web
 * popups. Each credential flow passes its data to LoginManager2, whose callback hands the server's
 * response text to ResponseHandler.handleResponse. On success the activity finishes, and then
 * either BindInfoActivity opens (when any of three SdkReferHelper flags is set) or LoginManager2
 * is told about the result. Google and Facebook results arrive through onActivityResult, so the
 * activity must forward its results there. The dialogs, sign-in clients and Facebook callback
 * manager are created lazily and reused on later calls.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.http.Callback;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.activitys.BindInfoActivity;
import com.galrelia.sdk.views.activitys.LoginActivity;
import com.galrelia.sdk.views.weidgets.FullScreenWebDialog;
import com.xingpan.sdk.XpJni;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public final class LoginHelper {
    /**
     * The owning screen: it supplies the context for dialogs, toasts and requests, and it is
     * finished after a successful login.
     */
    final LoginActivity activity;
    private GoogleSignInClient googleClient;
    private GamesSignInClient gamesClient;
    private CallbackManager callbackManager;
    /**
     * Shared by showPopup and showPopupType; dismissPopup sets it to null, so the next show builds
     * a fresh dialog.
     */
    private FullScreenWebDialog popupWindow;
    /**
     * Shared by playGamesLogin and googleSignIn; it is dismissed in finishIfSuccess and again when
     * the Google result (request 9001) comes back.
     */
    private DelayedDialog progressDialog;

    public LoginHelper(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the Google server response as login type 2 with the account's display name. Nothing
     * happens when handleResponse returns false, and any exception becomes a toast instead of
     * propagating.
     */
    private void loginWithGoogleAccount(GoogleSignInAccount googleSignInAccount, String responseText) {
        try {
            if (ResponseHandler.handleResponse(activity, responseText, null, false, 2, googleSignInAccount.getDisplayName())) {
                activity.finish();
                if (SdkReferHelper.verified || SdkReferHelper.paused || SdkReferHelper.payReady) {
                    Context context = activity;
                    context.startActivity(BindInfoActivity.newIntent(context));
                } else {
                    LoginManager2.getInstance().notifyLoginResult();
                }
            }
        } catch (Exception e) {
            ToastUtil.mctoast(activity,
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
            );
        }
    }

    /**
     * Play Games completion callback: it dismisses the progress dialog if one was ever created and
     * finishes the activity only when success is true.
     */
    private void finishIfSuccess(Boolean success) {
        DelayedDialog pd = progressDialog;
        if (pd != null) pd.dismiss();
        if (success) activity.finish();
    }

    /**
     * Handles the guest response as login type 1. On success it shows ExitDialog with the stored
     * account and password when CoreData holds a user. Otherwise it reads the account from two
     * nested objects in the response and uses the device token as the password. A missing nested
     * object makes getJSONObject throw, which ends in the toast.
     */
    private void onAccountLogin(String deviceToken, String responseText) {
        try {
            if (ResponseHandler.handleResponse(activity, responseText, null, true, 1, null)) {
                String user, password;
                UserInfo userInfo = CoreData.getInstance().getUser();
                if (userInfo != null) {
                    user = userInfo.getAccount();
                    password = userInfo.getPassword();
                } else {
                    JSONObject data = new JSONObject(responseText);
                    user = data.getJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                            .getJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                            .optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    password = deviceToken;
                }
                new ExitDialog(activity, user, password).show();
            }
        } catch (Exception e) {
            ToastUtil.mctoast(activity,
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
            );
        }
    }

    /**
     * Does nothing when no popup exists; otherwise it also destroys the web view before dropping
     * the reference.
     */
    public final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow.destroyWebView();
            popupWindow = null;
        }
    }

    /**
     * Reuses the current dialog if there is one and points it at segmentKeyP before showing it.
     */
    public final void showPopup() {
        if (popupWindow == null) popupWindow = new FullScreenWebDialog(activity);
        popupWindow.setUrl(SegmentRotator.segmentKeyP);
        popupWindow.show();
    }

    /**
     * Shows the delayed progress dialog, creates the Games sign-in client once, and sends the
     * server-access result to finishIfSuccess, which closes the dialog.
     */
    public final void playGamesLogin() {
        if (progressDialog == null) {
            progressDialog = new DelayedDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.showDelayed();
        LoginActivity loginActivity = activity;
        if (gamesClient == null) {
            gamesClient = PlayGames.getGamesSignInClient(loginActivity);
        }
        LoginManager2.requestServerAccess(loginActivity, gamesClient, true, 0, success -> finishIfSuccess(success));
    }

    /**
     * The device token identifies the guest, and the same token is captured so onAccountLogin can
     * use it as the fallback password.
     */
    public final void loginAsGuest() {
        String deviceToken = DeviceInfo2.getDeviceToken();
        LoginManager2.getInstance().throttledLogin(activity, deviceToken, response -> onAccountLogin(deviceToken, response));
    }

    public final void bindAccount(String account, String password, Callback callback) {
        LoginManager2.getInstance().verifyBindInfo(activity, account, password, callback);
    }

    /**
     * Toasts and returns when the Facebook SDK is not initialized. The callback is registered only
     * on the first call, while callbackManager is null, so repeated logins reuse one registration.
     * Each call then starts a login that asks for one read permission.
     */
    public final void loginWithFacebook() {
        if (!FacebookSdk.isInitialized()) {
            ToastUtil.toastFormValues(activity,
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
            );
            return;
        }
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                // Handles the Facebook server response as login type 4. After a successful login
                // with no cached Profile, it starts an async Graph "me" request with the Facebook
                // token and the current user's uid so the nickname can be fetched later.
                private void onFacebookLogin(String nickName, Profile profile, AccessToken accessToken, String responseText) {
                    try {
                        if (ResponseHandler.handleResponse(activity, responseText, null, false, 4, nickName)) {
                            activity.finish();
                            if (SdkReferHelper.verified || SdkReferHelper.paused || SdkReferHelper.payReady) {
                                activity.startActivity(BindInfoActivity.newIntent(activity));
                            } else {
                                LoginManager2.getInstance().notifyLoginResult();
                            }
                            if (profile == null) {
                                String fbToken = accessToken.getToken();
                                String account = CoreData.getInstance().getUser().getUid();
                                Utility.getGraphMeRequestWithCacheAsync(fbToken, new NicknameFetchCallback(this, account));
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.mctoast(activity,
                                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        );
                    }
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The nickname is the profile name when a cached Profile exists, and otherwise
                    // the Facebook user id. An expired token only shows a toast and sends no
                    // request.
                    AccessToken accessToken = loginResult.getAccessToken();
                    Profile profile = Profile.getCurrentProfile();
                    String nickName = profile != null ? profile.getName() : accessToken.getUserId();
                    if (accessToken.isExpired()) {
                        ToastUtil.toastFormValues(activity,
                                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        );
                    } else {
                        LoginManager2.getInstance().submitAccountInfoAndLogin(
                                activity,
                                accessToken.getUserId(),
                                accessToken.getToken(),
                                nickName,
                                response -> onFacebookLogin(nickName, profile, accessToken, response)
                        );
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtil.toast(activity,
                            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                    );
                }

                @Override
                public void onError(FacebookException exception) {
                    ToastUtil.toast(activity, exception.toString());
                }
            });
        }
        LoginManager.getInstance().logInWithReadPermissions(
                activity,
                Collections.singletonList(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
        );
    }

    /**
     * Type 0 selects configValueA and any other value selects configValueB; for example, type 1
     * loads B.
     */
    public final void showPopupType(int type) {
        if (popupWindow == null) popupWindow = new FullScreenWebDialog(activity);
        popupWindow.setUrl(
                type == 0 ? SegmentRotator.configValueA : SegmentRotator.configValueB
        );
        popupWindow.show();
    }

    /**
     * The Facebook callback manager gets the first chance at every result and ends handling when
     * it consumes one. Only request 9001, which googleSignIn uses, is handled after that, and
     * other codes are ignored.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data))
            return;
        // Result of the Google sign-in intent started in googleSignIn()
        if (requestCode == 9001) {
            // The progress dialog is closed before the result is read, so it also closes on
            // failure.
            if (progressDialog != null) progressDialog.dismiss();
            GoogleSignInAccount account;
            try {
                account = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException.class);
            } catch (ApiException e) {
                // On ApiException the toast shows the status code formatted with a resource
                // string, and handling stops.
                String err = String.format(
                        Locale.getDefault(),
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        e.getStatusCode(),
                        ResourceUtils.getStringByName(
                                activity,
                                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        )
                );
                ToastUtil.toast(activity, err);
                return;
            }
            // An expired account only shows a toast; otherwise the id, ID token and display name
            // are sent and the response goes to loginWithGoogleAccount.
            if (account.isExpired()) {
                ToastUtil.toastFormValues(activity,
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                );
            } else {
                LoginManager2.getInstance().submitAccountInfo(
                        activity,
                        account.getId(),
                        account.getIdToken(),
                        account.getDisplayName(),
                        response -> loginWithGoogleAccount(account, response)
                );
            }
        }
    }

    public final void showAgreement(LinearLayout linearLayout, CheckBox checkBox, AccountPopup.AccountListener listener) {
        new AccountPopup(
                activity,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
        ).toggle(linearLayout, checkBox, listener);
    }

    /**
     * Builds a JSON body from two entries, one fixed pair and the account, and sends it to
     * submitAccountPath. If building the body fails, the exception is only printed and this method
     * never calls callback.
     */
    public final void submitAccount(Callback callback, String account) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), account);
            HttpRequestManager.getInstance().send(activity, SegmentRotator.submitAccountPath, new JSONObject(params), callback, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyAccount(String email, String token, Callback callback) {
        LoginManager2.getInstance().verifyAndBind(activity, email, token, callback);
    }

    /**
     * Builds the Google client once, asking for an ID token for ConfigHolder.webClientId and for
     * the email. It starts the sign-in intent with request code 9001, which is the code
     * onActivityResult checks.
     */
    public final void googleSignIn() {
        if (progressDialog == null) {
            progressDialog = new DelayedDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.showDelayed();
        if (googleClient == null) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(ConfigHolder.webClientId)
                    .requestEmail()
                    .build();
            googleClient = GoogleSignIn.getClient(activity, options);
        }
        Intent intent = googleClient.getSignInIntent();
        activity.startActivityForResult(intent, 9001);
    }
}
