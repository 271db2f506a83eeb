/*
 * Deletes a saved account from the account list after the user confirms, and keeps the stored
 * login state consistent with the accounts that remain.
 */
package com.fenterex;

import android.app.Dialog;
import android.view.View;
import android.widget.BaseAdapter;

class DeleteAccountListener implements View.OnClickListener {
    final ViewUtils parent;
    final int position;

    DeleteAccountListener(ViewUtils viewUtils, int position) {
        this.parent = viewUtils;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing is removed on the first click; the deletion runs only in the listener passed to
        // the confirm dialog.
        ViewUtils.showConfirmDialog(this.parent, ViewUtils.getContext(this.parent), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    boolean isAccountLoggedIn = false;
                    // This check must run before removal, because position indexes the list as it
                    // was when the row was drawn.
                    if (((UserInfo) ViewUtils.getAccounts(parent).get(position)).getAccount().equals(LoginStateStore.getAccount(ViewUtils.getContext(parent)))) {
                        LoginStateStore.setAccount(ViewUtils.getContext(parent), "");
                        LoginStateStore.setPassword(ViewUtils.getContext(parent), "");
                        isAccountLoggedIn = true;
                    }
                    AccountHistory.clearAccount(ViewUtils.getContext(parent), ((UserInfo) ViewUtils.getAccounts(parent).get(position)).getAccount());
                    ViewUtils.getAccounts(parent).remove(position);
                    ((BaseAdapter) (Object) parent).notifyDataSetChanged();
                    // If the deleted account was the logged-in one, the first remaining account
                    // becomes the saved login. With no accounts left, empty values are saved. With
                    // fewer than two left, the store is reset after that save.
                    if (isAccountLoggedIn && ViewUtils.getAccounts(parent).size() > 0) {
                        ViewUtils.getLoginStore(parent).save(((UserInfo) ViewUtils.getAccounts(parent).get(0)).getAccount(), ((UserInfo) ViewUtils.getAccounts(parent).get(0)).getPassword(), ((UserInfo) ViewUtils.getAccounts(parent).get(0)).getLoginTime());
                    }
                    if (ViewUtils.getAccounts(parent).size() == 0) {
                        ViewUtils.getLoginStore(parent).save("", "", 0L);
                    }
                    if (ViewUtils.getAccounts(parent).size() < 2) {
                        ViewUtils.getLoginStore(parent).reset();
                    }
                    ((Dialog) (Object) ViewUtils.getDialog(parent)).dismiss();
                } catch (Exception e) {
                    // Any failure is only printed, and the dialog stays open because dismiss sits
                    // inside the try.
                    e.printStackTrace();
                }
            }
        });
    }
}
