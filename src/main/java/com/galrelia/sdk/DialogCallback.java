package com.galrelia.sdk;

import android.os.Bundle;

import com.xingpan.sdk.XpJni;

final class DialogCallback implements ResultCallback {

    final AccountPopup.AccountListener callback;
    final AccountPopup owner;

    DialogCallback(AccountPopup owner, AccountPopup.AccountListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Bundle bundle) {

        bundle.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        bundle.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        AccountPopup.AccountListener listener = callback;
        String account = bundle.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        String credential = bundle.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        bundle.getLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 0L);

        listener.onLogin(account, credential);

    }

    @Override
    public final void onError() {
        callback.onDismiss();
        owner.popupWindow.dismiss();
    }

    @Override
    public final void onRetry(String account, String credential, long loginTime) {
        callback.onLogin(account, credential);
        owner.popupWindow.update();
    }
}
