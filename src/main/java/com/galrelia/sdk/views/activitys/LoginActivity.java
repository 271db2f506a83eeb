/*
 * Presents the SDK login screen and turns button taps into sign-in requests on a LoginHelper. That
 * helper is created last in onCreate, and it also receives activity results and closes its popup
 * on destroy. Every button except help first requires the agreement check box. When the box is
 * unchecked, the tap is stored in pendingClick and a ConfirmDialog is shown instead. Outcomes
 * reach the CoreData listener: a back press sends code 2003, and destruction without finish() in
 * singleTask mode sends -1. Every touch first passes through a MultiTouchDetector, which can raise
 * a RechargeDialog.
 */
package com.galrelia.sdk.views.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.LoginDialog;
import com.galrelia.sdk.ConfirmDialog;
import com.galrelia.sdk.RateLimiter;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.DeviceInfo2;
import com.galrelia.sdk.LoginHelper;
import com.galrelia.sdk.ConfigHolder;
import com.galrelia.sdk.RechargeDialog;
import com.galrelia.sdk.MultiTouchDetector;
import com.xingpan.sdk.XpJni;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Runs when the detector fires. The RechargeDialog is created on first use and reused after
     * that, and show() is skipped while it is visible, so repeated triggers do not stack it.
     */
    private final MultiTouchDetector touchDetector = new MultiTouchDetector(
            () -> {
                if (this.loadingDialog == null) {
                    this.loadingDialog = new RechargeDialog(this, true);
                }
                if (!this.loadingDialog.isShowing()) this.loadingDialog.show();
            }
    );

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A true result means the detector consumed the event, so no child view receives it;
        // otherwise dispatch proceeds as usual.
        if (touchDetector.handleTouch(ev)) return true;
        return super.dispatchTouchEvent(ev);
    }


    /**
     * onClick, onActivityResult and onDestroy all dereference this without a null check.
     */
    LoginHelper loginHelper;

    private FrameLayout registerButton, googleButton;
    private ImageView emailLoginButton, guestButton, helpButton, playGamesButton;
    /**
     * Read on every click and in requireAgreement, and looked up in onCreate without a null check,
     * so the layout must contain it.
     */
    CheckBox agreementCheckBox;
    private FrameLayout facebookButton;
    private RechargeDialog loadingDialog;

    private ConfirmDialog agreementDialog;
    /**
     * Created on the first email or register tap and reused afterwards.
     */
    LoginDialog authSheet;

    @Override
    public final void finish() {
        // Set before super.finish() so onDestroy can tell a destroy that came through finish()
        // from any other destroy.
        this.finishing = true;
        super.finish();
        // Passing 0, 0 removes the exit animation.
        this.overridePendingTransition(0, 0);
    }

    private boolean finishing;

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to LoginHelper unfiltered, whatever the request code.
        this.loginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Reports cancellation with code 2003, using the platform's localized cancel string as the
        // message.
        CoreData.getInstance().getListener().onLogin(new SdkResult.LoginResult(2003, getString(android.R.string.cancel)));
    }

    // 未勾选协议时记录的点击
    Runnable pendingClick;

    @Override
    public void onClick(View v) {
        // Throttles with the activity class name as the key and 1000 ms as the interval, so all
        // buttons share one key. A refused tap is dropped, not queued.
        if (!RateLimiter.allow(this.getClass().getName(), 1000L)) return;

        // While the box is unchecked, the tap is kept as a replay of the same view's click, for
        // help as well. A later tap made while the box is checked leaves any stored replay in
        // place.
        if (!agreementCheckBox.isChecked()) {
            pendingClick = v::callOnClick;
        }

        if (googleButton == v) {
            if (requireAgreement()) return;
            loginHelper.googleSignIn();
        } else if (facebookButton == v) {
            if (requireAgreement()) return;
            loginHelper.loginWithFacebook();
        } else if (guestButton == v) {
            if (requireAgreement()) return;
            loginHelper.loginAsGuest();
        } else if (emailLoginButton == v || registerButton == v) {

            if (this.requireAgreement()) {
                return;
            }

            // True for the email button and false for register. The same value drives both
            // setModeChecked and switchPanel.
            boolean isEmail = emailLoginButton == v;
            if (this.authSheet == null) {
                this.authSheet = new LoginDialog(this);
            }

            // show() runs before the mode and panel are set, so a reused sheet is switched to the
            // tapped mode on every tap.
            this.authSheet.show();
            this.authSheet.setModeChecked(isEmail);
            this.authSheet.switchPanel(isEmail);


        } else if (this.helpButton == v) {
            // Help is the only action here that works without accepting the agreement.
            loginHelper.showPopup();
        } else if (this.playGamesButton == v) {

            if (this.requireAgreement()) {
                return;
            }

            this.loginHelper.playGamesLogin();
        }
    }

    /**
     * @return <code>true</code>: 拦截直接返回
     */
    public final boolean requireAgreement() {
        // Returns true, meaning the caller must stop, whenever the box is unchecked. The dialog is
        // built once with a LoginCallback and shown again on later attempts.
        if (!agreementCheckBox.isChecked()) {
            if (agreementDialog == null) {
                agreementDialog = new ConfirmDialog(this, new LoginCallback(this));
            }
            agreementDialog.show();
            return true;
        }
        return false;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        // The layout id is resolved by name at runtime through ResourceUtils, not from a compiled
        // R constant.
        setContentView(ResourceUtils.lookupResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The email, register, help and guest views are used without null checks, so the layout
        // must provide them; the google, facebook and play-games views are optional.
        emailLoginButton = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        emailLoginButton.setOnClickListener(this);

        registerButton = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        registerButton.setOnClickListener(this);

        helpButton = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        helpButton.setOnClickListener(this);

        // 协议
        TextView agreementTextView = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        String agreementText = agreementTextView.getResources().getString(ResourceUtils.findResourceId(agreementTextView.getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        SpannableString spannableString = new SpannableString(agreementText);
        String firstLinkText = agreementTextView.getResources().getString(ResourceUtils.findResourceId(agreementTextView.getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // Each link string must occur inside the agreement text, or indexOf returns -1 and the
        // span range is invalid. For example, a 6-character link found at index 10 is spanned from
        // 10 to 16, end exclusive.
        int firstLinkStart = agreementText.indexOf(firstLinkText);
        int firstLinkEnd = firstLinkStart + firstLinkText.length();
        spannableString.setSpan(new LoginPrivacySpan(this), firstLinkStart, firstLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String secondLinkText = agreementTextView.getResources().getString(ResourceUtils.findResourceId(agreementTextView.getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        int secondLinkStart = agreementText.indexOf(secondLinkText);
        int secondLinkEnd = secondLinkStart + secondLinkText.length();
        spannableString.setSpan(new LoginAgreementSpan(this), secondLinkStart, secondLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(spannableString);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance()); // 使链接可点击
        // A transparent highlight stops a tapped link from getting a coloured background.
        agreementTextView.setHighlightColor(Color.TRANSPARENT);

        googleButton = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        if (googleButton != null) {
            // The Google button is offered only when ConfigHolder.termsUrl is non-empty; otherwise
            // it is set to GONE and takes no space.
            if (!TextUtils.isEmpty(ConfigHolder.termsUrl)) {
                googleButton.setOnClickListener(this);
            } else {
                googleButton.setVisibility(View.GONE);
            }
        }

        // facebookButton
        facebookButton = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        if (facebookButton != null) {
            boolean fbInitialized;
            try {
                // NoClassDefFoundError is caught in case the Facebook classes are absent at
                // runtime. In that case, or when the SDK reports it is not initialized, the button
                // is hidden.
                fbInitialized = FacebookSdk.isInitialized();
            } catch (NoClassDefFoundError ignored) {
                fbInitialized = false;
            }
            if (fbInitialized) {
                facebookButton.setOnClickListener(this);
            } else {
                facebookButton.setVisibility(View.GONE);
            }
        }

        guestButton = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        guestButton.setOnClickListener(this);

        // 勾选协议
        this.agreementCheckBox = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

        playGamesButton = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // playGamesButton
        if (playGamesButton != null) {
            playGamesButton.setOnClickListener(this);
            // With an empty ConfigHolder.privacyUrl, both the play-games button and a second
            // related view are set to GONE.
            if (!TextUtils.isEmpty(ConfigHolder.privacyUrl)) {
                playGamesButton.setOnClickListener(this);
            } else {
                playGamesButton.setVisibility(View.GONE);

                View linkedView = findViewById(ResourceUtils.getResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                if (linkedView != null) {
                    linkedView.setVisibility(View.GONE);
                }
            }
        }

        loginHelper = new LoginHelper(this);

    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // A -1 login result is sent only when the destroy did not come through finish() and the
        // activity's own launch mode is singleTask.
        if (!this.finishing) { // 未经 finish() 销毁时
            ActivityInfo activityInfo = DeviceInfo2.getOwnActivityInfo(this);
            if (activityInfo != null && activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                CoreData.getInstance().getListener().onLogin(new SdkResult.LoginResult(-1, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            }
        }

        // Runs on every destroy path, after any result has been reported.
        this.loginHelper.dismissPopup();
    }

}
