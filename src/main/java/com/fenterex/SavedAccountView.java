/*
 * Login panel that shows one remembered account with its last login time and lets the user switch
 * accounts, log in, go back or close. setupViews binds the child views by resource name through
 * ResourceHelper and chooses which account to show; initViews then routes every click through one
 * listener to the LoginPresenter2 set by setPresenter. The account and password fields hold the
 * credentials the login button submits and are replaced by the cached session, a popup selection
 * or fillAccount. initViews needs the views found by setupViews, otherwise setOnClickListener is
 * called on null.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.lib.model.init.GameData;
import com.nativebridge.NativeBridge;

import java.util.ArrayList;

// ==================== 保存账号悬浮框 (账号登录模块) ====================

/**
 * 保存账号登录弹窗。
 */

public final class SavedAccountView extends BaseLinearView {

    private TextView loginButton;
    private TextView registerLink;
    private CheckBox accountToggle;
    private ImageView logoImage;
    private TextView accountText;
    private TextView loginTimeText;
    private View overlayView;
    private View popupAnchor;
    /**
     * Credentials passed to presenter.submit; both stay null when there is neither a usable cached
     * session nor any stored account.
     */
    private String password;
    private String account;
    /**
     * Must be set through setPresenter before any click, since the listener calls it without a
     * null check.
     */
    private LoginPresenter2 presenter;

    @Override
    public final void setupViews(Context context) {
        popupAnchor = findViewById(ResourceHelper.getViewId(getContext(),
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        logoImage = findViewById(ResourceHelper.getViewId(getContext(), 
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // The logo drawable name comes from a GameData property; when it is empty the image
        // already in the layout is kept.
        String logoName = 
                GameData.get(context)
                        .getProperty(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(logoName)) {
            logoImage.setImageResource(ResourceHelper.getDrawableId(context, logoName));
        }

        accountToggle = findViewById(ResourceHelper.getViewId(getContext(), 
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        accountText = findViewById(ResourceHelper.getViewId(getContext(), 
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        loginTimeText = findViewById(ResourceHelper.getViewId(getContext(), 
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        registerLink = findViewById(ResourceHelper.getViewId(getContext(), 
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        loginButton = findViewById(ResourceHelper.getViewId(getContext(), 
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        overlayView = findViewById(ResourceHelper.getViewId(context, 
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // Cached credentials from CacheStore take priority over the stored account list below.
        String savedAccount = CacheStore.getSessionId(this.context);
        String savedPassword = CacheStore.getCompressedData(this.context);
        ArrayList accounts = AccountStore.loadAccounts(this.context);
        // With zero or one stored account the toggle is hidden, leaving nothing to switch between.
        if (accounts.size() < 2) {
            accountToggle.setVisibility(View.INVISIBLE);
        }

        // Both cached values must be non-empty to be used; the login time is then read from
        // PreferenceStore under a key made of a fixed prefix followed by the account name.
        if (!savedAccount.equals("") && !"".equals(savedPassword)) {
            accountText.setText(savedAccount);
            account = savedAccount;
            password = savedPassword;
            loginTimeText
                    .setText(DeviceUtils.formatElapsedTime(this.context, PreferenceStore
                            .getLong(this.context, 
                                    NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + savedAccount)));
        } else if (accounts.size() > 0) {
            // 没有缓存的账号时取最近一条账号记录
            UserInfo lastAccount = (UserInfo) accounts.get(accounts.size() - 1);
            // The last list element is taken, so with accounts [a, b, c] the panel shows c and its
            // stored login time.
            account = lastAccount.getAccount();
            accountText.setText(account);
            password = lastAccount.getPassword();
            loginTimeText.setText(DeviceUtils.formatElapsedTime(this.context, lastAccount.getLoginTime()));
        }
    }

    public SavedAccountView(Context context) {
        super(context, 
                NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    public void setPresenter(LoginPresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * Untyped overload that casts, so any object that is not a LoginPresenter2 throws
     * ClassCastException.
     */
    public void setPresenter(Object presenter) {
        setPresenter((LoginPresenter2) presenter);
    }

    @Override
    public final void initViews() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clicks are ignored while an animation set on this panel has not ended, so no
                // presenter call fires during it.
                Animation animation = SavedAccountView.this.getAnimation();
                if (animation != null && !animation.hasEnded()) {
                    return;
                }

                if (view == SavedAccountView.this.logoImage) {
                    SavedAccountView.this.presenter.showLoading();
                } else if (view == SavedAccountView.this.accountToggle) {
                    // The toggle opens the account popup at popupAnchor; picking an entry copies
                    // its account, password and login time into this panel, and dismissing the
                    // popup hides the toggle.
                    SavedAccountView.this.presenter
                            .showAccountPopup(SavedAccountView.this.popupAnchor, SavedAccountView.this.accountToggle, new AccountPopupMenu.AccountSelectListener() {
                                @Override
                                public final void onDismiss() {
                                    SavedAccountView.this.accountToggle.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public final void onSelect(String selectedAccount, String selectedPassword, long loginTime) {
                                    SavedAccountView.this.accountText.setText(selectedAccount);
                                    SavedAccountView.this.account = selectedAccount;
                                    SavedAccountView.this.password = selectedPassword;
                                    SavedAccountView.this.loginTimeText
                                            .setText(DeviceUtils.formatElapsedTime(SavedAccountView.this.context, loginTime));
                                }
                            });
                } else if (view == SavedAccountView.this.loginButton) {
                    // Submits whatever account and password are currently held, which may be null
                    // when nothing was loaded or selected.
                    SavedAccountView.this.presenter.submit(SavedAccountView.this.account, SavedAccountView.this.password);
                } else if (view == SavedAccountView.this.registerLink) {
                    SavedAccountView.this.presenter.goBack();
                } else if (view == SavedAccountView.this.overlayView) {
                    SavedAccountView.this.presenter.close();
                }

            }
        };
        // Only these five views get the listener, so clicks on accountText and loginTimeText do
        // nothing here.
        logoImage.setOnClickListener(listener);
        accountToggle.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);
        registerLink.setOnClickListener(listener);
        overlayView.setOnClickListener(listener);
    }

    /**
     * Replaces the shown account and stored credentials but leaves the login time text as it was.
     */
    public final void fillAccount(String account, String password) {
        accountText.setText(account);
        this.account = account;
        this.password = password;
    }

    public final void setOverlayVisible(boolean visible) {
        // The null check lets this run before setupViews has found the overlay; hiding uses
        // INVISIBLE, so the overlay keeps its layout space.
        if (overlayView != null) {
            overlayView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
