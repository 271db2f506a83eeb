/*
 * Shows a drop-down list of stored accounts below an anchor view and toggles it open or closed.
 * The first call that finds accounts builds the PopupWindow, the list view and the adapter. Later
 * calls reuse them and the cached account list, without reloading from AccountStore. Item clicks
 * and adapter actions reach the caller's AccountSelectListener through AccountItemClickListener
 * and DialogActionHandler.
 */
package com.fenterex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.Objects;

public final class AccountPopupMenu {
   private AccountListAdapter adapter;
   private final String accountKey;
   ArrayList<UserInfo> accounts;
   private final Context context;
   private EventListener selectHandler;
   PopupWindow popupWindow;

   public AccountPopupMenu(LoginRegisterActivity activity, String accountKey) {
      this.context = activity;
      this.accountKey = accountKey;
   }

   /**
    * With no stored accounts nothing is shown, and each such call tries the load again. Otherwise
    * a hidden popup is shown and a visible one is dismissed, so repeated taps toggle it.
    */
   public final void showAccountPopup(View anchor, CheckBox toggle, int itemHeight, AccountPopupMenu.AccountSelectListener listener) {
      if (this.popupWindow == null) {
         this.accounts = AccountStore.loadAccounts(this.context);
      }
      if (!this.accounts.isEmpty()) {
         if (this.popupWindow == null) {
            Objects.toString(this.accounts);

            for(int index = 0; index < this.accounts.size(); ++index) {
               UserInfo user = this.accounts.get(index);
               user.getAccount();
               user.getPassword();
            }

            if (toggle != null) {
               toggle.setChecked(true);
            }

            Context layoutContext = this.context;
            ListView listView = (ListView)View.inflate(layoutContext, ResourceHelper.getLayoutId(layoutContext, NativeBridge.decode(new byte[]{}, new byte[]{})), null);
            listView.setOnItemClickListener(new AccountItemClickListener(this, listener));
            // wrap content for short lists, otherwise a fixed height
            itemHeight = this.accounts.size() < 3 ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dpToPx(this.context, itemHeight);
            // With 2 accounts the height is WRAP_CONTENT. With 5 accounts and itemHeight 150 it is
            // 150 dp converted to pixels, so itemHeight sets the height of the whole popup. The
            // width follows the anchor.
            this.popupWindow = new PopupWindow(listView, anchor.getWidth(), itemHeight, true);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setOnDismissListener(new DismissUncheckListener(toggle));
            this.selectHandler = new DialogActionHandler(this, listener);
            Context adapterContext = this.context;
            // The cast needs an Activity context, which the LoginRegisterActivity constructor
            // argument provides.
            this.adapter = new AccountListAdapter(adapterContext, this.popupWindow, ((Activity)adapterContext).getLayoutInflater(), this.accounts, this.accountKey, this.selectHandler);
            listView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
         }

         if (!this.popupWindow.isShowing()) {
            if (toggle != null) {
               toggle.invalidate();
            }
            // Both branches drop the popup directly below the anchor with no offset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               int[] location = new int[2];
               anchor.getLocationInWindow(location);
               this.popupWindow.showAsDropDown(anchor, 0, 0);
            } else {
               this.popupWindow.showAsDropDown(anchor);
            }
         } else {
            this.popupWindow.dismiss();
         }
      }

   }

   /**
    * Implemented by the caller; onSelect receives the chosen account, its password and a time
    * value.
    */
   public interface AccountSelectListener {
      void onDismiss();

      void onSelect(String account, String password, long time);
   }
}
