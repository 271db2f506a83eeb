/*
 * Handles UI actions for a LoginRegisterActivity. It forwards agreement links, code sending and
 * credential login to the LoginManager2 singleton, and switches the activity between steps. It
 * also lazily creates one FullScreenWebDialog that both dialog methods share.
 */
package com.fenterex;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.FullScreenWebDialog;
import com.decoder.StringDecoder;

public class LoginRegisterHelper {

    private final LoginRegisterActivity activity;
    /**
     * Created on first use and then reused, so repeated calls show the same dialog instance.
     */
    private FullScreenWebDialog loadingDialog;

    public LoginRegisterHelper(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    public void openAgreement() {
        LoginManager2.getInstance().startRedirect(
                activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A six-digit random string generated locally is passed as the code, with the activity acting
     * as both context and callback.
     */
    public void sendVerifyCode() {
        String fakeCode = DeviceInfo.randomDigits(6);
        LoginManager2.getInstance().loginWithThrottle(activity, fakeCode, activity);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new FullScreenWebDialog(activity);
        }
        loadingDialog.show();
    }

    public void finishWithResult() {
        activity.showStep(4, 0);
    }

    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new FullScreenWebDialog(activity);
        }
        loadingDialog.show();
    }

    /**
     * Page mode 1 returns to step 1; every other mode closes the activity.
     */
    public void onBackPressed() {
        if (activity.getPageMode() == 1) {
            activity.showStep(1, 0);
        } else {
            activity.finish();
        }
    }


    public void checkAgreement(View view, CheckBox checkBox, AccountPopupMenu.Listener listener) {
        AccountPopupMenu menu = new AccountPopupMenu(
                activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        menu.show(view, checkBox, 120, listener);

    }

    /**
     * The account is checked first, so when both fields are empty only the account toast appears,
     * and neither case reaches LoginManager2.
     */
    public void loginWithCredentials(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.toast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LoginManager2.getInstance().loginWithCredentials(activity, account, password, activity);
    }

    public void showRegisterPage() {
        activity.showStep(6, 0);
    }

}
