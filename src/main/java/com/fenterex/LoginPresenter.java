package com.fenterex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.FullScreenWebDialog;
import com.strings.StringDecoder;

public class LoginPresenter {
    private final Context              context;
    private final LoginRegisterActivity activity;
    private FullScreenWebDialog loadingDialog;
    
    public LoginPresenter(Context context, LoginRegisterActivity activity) {
	this.context = context;
	this.activity = activity;
    }
    
    
    public void gotoPage() {
	activity.showStep(4, 0);
    }
    
    
    public void close() {
	activity.finish();
    }
    
    
    public void showAgreement(View view, CheckBox cbAgreement, AccountPopupMenu.Listener menuListener) {
	AccountPopupMenu popupMenu = new AccountPopupMenu(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
	popupMenu.show(view, cbAgreement, 93, menuListener);
    }
    
    
    public void login(String mUserName, String mPassword) {
	if (TextUtils.isEmpty(mUserName)) {
	    ToastUtil.toast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
	} else if (TextUtils.isEmpty(mPassword)) {
	    ToastUtil.toast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
	} else {
	    LoginManager.getInstance().loginWithActivity(context, mUserName, mPassword, activity);
	}
    }
    
    public void showLoadingDialog() {
	if (loadingDialog == null) {
	    loadingDialog = new FullScreenWebDialog(activity);
	}
	loadingDialog.show();
    }
}
