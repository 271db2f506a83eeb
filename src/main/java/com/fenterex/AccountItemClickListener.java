/*
 * Handles a tap on an account row by closing the popup menu's window, if one is showing, and
 * passing that row's account, password and login time to the select listener.
 */
package com.fenterex;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击账号条目时间监听
 */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountPopupMenu popupMenu;
    final AccountPopupMenu.AccountSelectListener accountSelectListener;

    AccountItemClickListener(AccountPopupMenu accountPopupMenu, AccountPopupMenu.AccountSelectListener listener) {
        popupMenu = accountPopupMenu;
        accountSelectListener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup window may be null; dismissing is then skipped, but the selection is still
        // reported.
        if (popupMenu.popupWindow != null) {
            popupMenu.popupWindow.dismiss();
        }
        popupMenu.accounts.get(position).getAccount();
        popupMenu.accounts.get(position).getPassword();
        // The position indexes popupMenu.accounts directly, so the list must be in the same order
        // as the rows shown; a position outside the list makes get throw.
        accountSelectListener.onSelect(popupMenu.accounts.get(position).getAccount(), popupMenu.accounts.get(position).getPassword(), popupMenu.accounts.get(position).getLoginTime());
    }
}
