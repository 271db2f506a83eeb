package com.galrelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galrelia.sdk.views.activitys.LoginActivity;
import com.xingpan.sdk.XpJni;

import java.util.ArrayList;
import java.util.Objects;

public final class AccountPopup
{

	public AccountPopup(LoginActivity loginActivity, String account)
	{
		context = loginActivity;
		currentAccount = account;
	}

	private void createPopup(LinearLayout linearlayout, CheckBox checkbox, AccountListener accountlistener)
	{
		Objects.toString(accounts);
		for(int i = 0; i < accounts.size(); i++)
		{
			String account = ((UserInfo)accounts.get(i)).getAccount();
			String password = ((UserInfo)accounts.get(i)).getPassword();
		}

		if(checkbox != null)
			checkbox.setChecked(true);
		ListView listview = (ListView)View.inflate(context, ResourceUtils.lookupResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[] {}, new byte[] {})), null);
		listview.setOnItemClickListener((adapterview, view, position, id) -> onAccountSelected(accountlistener, adapterview, view, position, id));
		// Short lists wrap their content, longer ones get a fixed height.
		popupWindow = new PopupWindow(listview, linearlayout.getWidth(), accounts.size() < 3 ? ViewGroup.LayoutParams.WRAP_CONTENT : DisplayUtils.dpToPx(context, 163), true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new BoxDismissListener(checkbox));
		clickHandler = new DialogCallback(this, accountlistener);
		accountAdapter = new AccountListAdapter(context, popupWindow, ((Activity)context).getLayoutInflater(), accounts, currentAccount, clickHandler);
		listview.setAdapter(accountAdapter);
		accountAdapter.notifyDataSetChanged();
	}

	private void onAccountSelected(AccountListener accountlistener, AdapterView adapterview, View view, int position, long id)
	{
		if(popupWindow != null)
			popupWindow.dismiss();
		((UserInfo)accounts.get(position)).getAccount();
		((UserInfo)accounts.get(position)).getPassword();
		String account = ((UserInfo)accounts.get(position)).getAccount();
		String password = ((UserInfo)accounts.get(position)).getPassword();
		((UserInfo)accounts.get(position)).getLoginTime();
		accountlistener.onLogin(account, password);
	}

	public final void toggle(LinearLayout linearlayout, CheckBox checkbox, AccountListener accountlistener)
	{
		accounts = AccountStore2.getInstance().findAll();
		if(accounts.isEmpty())
		{
			return;
		} else
		{
			if(popupWindow == null)
				createPopup(linearlayout, checkbox, accountlistener);
			if(popupWindow.isShowing())
			{
				popupWindow.dismiss();
				return;
			}
			checkbox.invalidate();
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				int location[] = new int[2];
				linearlayout.getLocationInWindow(location);
				popupWindow.showAsDropDown(linearlayout, 0, 0);
				return;
			}
			popupWindow.showAsDropDown(linearlayout);
			return;
		}
	}

	private AccountListAdapter accountAdapter;
	private ArrayList accounts;
	private ResultCallback clickHandler;
	private final Context context;
	private final String currentAccount;
	PopupWindow popupWindow;

	public static interface AccountListener
	{

		public abstract void onDismiss();

		public abstract void onLogin(String account, String password);
	}


}
