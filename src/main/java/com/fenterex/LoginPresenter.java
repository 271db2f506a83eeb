/*
 * Handles login-screen actions for LoginRegisterActivity: it validates credentials, passes login
 * and SMS-code requests to LoginManager, opens pages by index on the activity, and shows
 * agreement, loading and third-party login dialogs. Each third-party login action builds a new
 * LoginPresenter3 for the activity.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.FullScreenWebDialog;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;
import com.strings.StringDecoder;

public class LoginPresenter {
    private final Context              context;
    private final LoginRegisterActivity activity;
    /**
     * Created on first use and reused by later showLoadingDialog calls.
     */
    private FullScreenWebDialog loadingDialog;
    
    public LoginPresenter(Context context, LoginRegisterActivity activity) {
	this.context = context;
	this.activity = activity;
    }
    
    
    public void gotoPage() {
	activity.showPage(4);
    }
    
    
    public void close() {
	activity.finish();
    }
    
    
    public void showAgreement(View view, CheckBox cbAgreement, AccountPopupMenu.AccountSelectListener menuListener) {
	AccountPopupMenu popupMenu = new AccountPopupMenu(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
	popupMenu.showAccountPopup(view, cbAgreement, 93, menuListener);
    }
    
    
    /**
     * The user name is checked before the password, so only one toast shows; TextUtils.isEmpty
     * treats null and empty alike, and submitCode runs only when both are filled.
     */
    public void login(String userName, String password) {
	if (TextUtils.isEmpty(userName)) {
	    ToastUtil.toast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
	} else if (TextUtils.isEmpty(password)) {
	    ToastUtil.toast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
	} else {
	    LoginManager.getInstance().submitCode(activity, userName, password);
	}
    }
    
    public void showLoadingDialog() {
	if (loadingDialog == null) {
	    loadingDialog = new FullScreenWebDialog(activity);
	}
	loadingDialog.show();
    }

    /**
     * Index 0 opens the service terms URL; any other index opens the privacy URL.
     */
    public void showAgreement(int index) {
        PrivacyPolicyDialog.showPrivacyContent(activity, index == 0 ? UrlRouter.PrivacyText.getServiceUrl() : UrlRouter.PrivacyText.getPrivacyUrl());
    }

    public void onQqLogin() {
        new LoginPresenter3(activity).showDialog();
    }

    public void onWechatLogin() {
        new LoginPresenter3(activity).loginWithWeChat();
    }

    public void onAlipayLogin() {
    }

    /**
     * Turns the boolean result into an error JSON with code 0 when sent is TRUE and -1 otherwise,
     * including null.
     */
    public void requestVerificationCode(String phone, Callback callback) {
        LoginManager.requestSmsCode(context, phone, null,
                sent -> callback.callback(LoadingRequestTask.buildErrorJson(Boolean.TRUE.equals(sent) ? 0 : -1, "")));
    }

    public void onSmsHintClick() {
        activity.showPage(5);
    }

    public void onRegister() {
        new LoginPresenter3(activity).showDialogAgain();
    }

    public void onHelp() {
        activity.showPage(6);
    }
}
