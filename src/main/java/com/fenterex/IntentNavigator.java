/*
 * Static helpers that open the login, account-binding, notice and web-view screens. The two
 * bind-info methods first check ReferResolver.sandboxMode and, when LoginManager holds a login
 * callback, hand the request to AuthHost.showAltLoginPage instead of starting LSBindInfoActivity.
 * The other methods build explicit intents with FLAG_ACTIVITY_NEW_TASK, which Android requires
 * when an activity is started from a non-Activity context.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.fenterex.lib.views.activitys.NoticeActivity;
import com.fenterex.lib.views.activitys.WebViewActivity;
import com.nativebridge.NativeBridge;

public final class IntentNavigator {

    public static void startBindInfo(Context context, boolean isBindMode) {
        // In sandbox mode the alternative page is used only when a callback exists, and it always
        // receives false for the version-change flag; a null callback falls through to
        // LSBindInfoActivity.
        if (ReferResolver.sandboxMode) {
            AuthHost callback = LoginManager.getInstance().getLoginCallback();
            if (callback != null) {
                callback.showAltLoginPage(isBindMode, false, context);
                return;
            }
        }
        context.startActivity(LSBindInfoActivity.createIntent(context,
            isBindMode, false, false));
    }

    public static void startLoginRegister(Context context, int type, boolean isSilent) {
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginRegisterActivity in the task
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(LoginRegisterActivity.intentTypeKey, type);
        intent.putExtra(LoginRegisterActivity.intentSilentKey, isSilent);
        context.startActivity(intent);
    }

    public static void startNotice(Context context, String url) {
        // A null or empty url starts nothing and returns silently.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, NoticeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startWebView(Context context, String url, int type, int isVisibleExit) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // All three extra keys come from NativeBridge.oOoOo00Oo0Oo. isVisibleExit is stored as a
        // boolean that is true only for 1, so 0, 2 or -1 all give false.
        intent.putExtra(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), url);
        intent.putExtra(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), type);
        intent.putExtra(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), isVisibleExit == 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startBindInfoWithOptions(Context context, boolean isBindMode, boolean isNewDevice, boolean isFinish, boolean isVersionChange) {
        // Unlike startBindInfo, the alternative page is used only for a new device in sandbox
        // mode, and it receives isVersionChange; isFinish reaches only the LSBindInfoActivity
        // intent.
        if (ReferResolver.sandboxMode && isNewDevice) {
            AuthHost callback = LoginManager.getInstance().getLoginCallback();
            if (callback != null) {
                callback.showAltLoginPage(isBindMode, isVersionChange, context);
                return;
            }
        }
        context.startActivity(LSBindInfoActivity.createIntent(context,
            isBindMode, isFinish, isVersionChange));
    }
}
