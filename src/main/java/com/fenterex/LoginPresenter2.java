/*
 * Links the login screen to input checks, page changes and the SMS-code request made through
 * LoginManager. submit validates both fields before any request is sent, and showLoading keeps a
 * single MessageDialog for the presenter's lifetime.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ToastUtil;

import com.nativebridge.NativeBridge;

public final class LoginPresenter2 {
    private final LoginRegisterActivity activity;
    private final Context context;
    private MessageDialog loadingDialog;

    public LoginPresenter2(Context context, LoginRegisterActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public final void goBack() {
        this.activity.showPage(4);
    }

    public final void close() {
        this.activity.finish();
    }

    public final void showAccountPopup(View view, CheckBox checkBox, AccountPopupMenu.AccountSelectListener accountSelectListener) {
        new AccountPopupMenu(this.activity, NativeBridge.decode(new byte[0], new byte[0])).showAccountPopup(view, checkBox, 93, accountSelectListener);
    }

    public final void submit(String account, String password) {
        // A null or empty account is checked before the password, so at most one toast appears and
        // nothing is requested.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.toast(this.context, NativeBridge.decode(new byte[0], new byte[0]));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toast(this.context, NativeBridge.decode(new byte[0], new byte[0]));
            return;
        }
        LoginManager.getInstance().requestSmsCode(this.context, account, password, this.activity);
    }

    public final void showLoading() {
        if (this.loadingDialog == null) {
            // The dialog is created on first use and then reused, so repeated calls show the same
            // dialog instead of creating new ones.
            this.loadingDialog = new MessageDialog(this.activity);
        }
        this.loadingDialog.show();
    }
}
