/*
 * Switches login to the account at a row: the account's name, password, app name and login time go
 * into a Bundle handed to the login store, and then the dialog closes.
 */
package com.fenterex;

import android.os.Bundle;
import android.view.View;

import com.nativebridge.NativeBridge;

class LoginAccountListener implements View.OnClickListener {
    final ViewUtils parent;
    final int position;

    LoginAccountListener(ViewUtils viewUtils, int position) {
        this.parent = viewUtils;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Without a login store the click does nothing, and the dialog is left open.
        if (ViewUtils.getLoginStore(this.parent) != null) {
            Bundle bundle = new Bundle();
            // Each value is read from the list by position again, so the list must not change
            // between these reads.
            bundle.putString(NativeBridge.decode(new byte[]{}, new byte[]{}), ((UserInfo) ViewUtils.getAccounts(this.parent).get(this.position)).getAccount());
            bundle.putString(NativeBridge.decode(new byte[]{}, new byte[]{}), ((UserInfo) ViewUtils.getAccounts(this.parent).get(this.position)).getPassword());
            bundle.putString(NativeBridge.decode(new byte[]{}, new byte[]{}), ((UserInfo) ViewUtils.getAccounts(this.parent).get(this.position)).getAppname());
            bundle.putLong(NativeBridge.decode(new byte[]{}, new byte[]{}), ((UserInfo) ViewUtils.getAccounts(this.parent).get(this.position)).getLoginTime());
            ViewUtils.getLoginStore(this.parent).save(bundle);
            if (ViewUtils.getDialogRef(this.parent) != null) {
                ViewUtils.getDialogRef(this.parent).dismiss();
            }
        }
    }
}
