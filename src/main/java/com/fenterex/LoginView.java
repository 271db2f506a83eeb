/*
 * Builds the account and password login screen. setupViews looks up the child views, prefills
 * credentials and decides which optional entry points are shown. initViews then wires one shared
 * click listener that forwards each button to the LoginPresenter3 set through setPresenter.
 * Prefill prefers the session id and compressed data from CacheStore and falls back to the last
 * account in AccountStore's list. Text watchers keep the login button enabled only while both
 * fields hold text. hasMultipleAccounts gates the account-switch button both at setup and after
 * its popup closes.
 */
package com.fenterex;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.webchat_login.WxLoginManager;
import com.nativebridge.NativeBridge;

import java.util.ArrayList;

public final class LoginView extends BaseLinearView {
    private View accountAnchor;
    private ImageView accountClearIcon;
    private CheckBox accountMoreButton;
    private TextView loginButton;
    private View accountListButton;
    private View closeButton;
    private View sendCodeView;
    private ImageView dropdownIcon;
    private EditText accountInput;
    private EditText passwordInput;
    private CheckBox passwordVisibleCheck;
    private ImageView passwordClearIcon;
    private TextView quickLoginButton;
    private TextView registerButton;
    private View smsLoginView;
    /**
     * True only when AccountStore held two or more accounts at setup; it is cleared when the
     * account popup is dismissed, after which setAccMoreBtnStatus does nothing.
     */
    private boolean hasMultipleAccounts;
    private LoginPresenter3 presenter;

    @Override
    public final void setupViews(Context context) {
        this.sendCodeView = findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.accountAnchor = findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.dropdownIcon = (ImageView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        // An optional drawable name from GameData replaces the dropdown icon's image; an empty or
        // null value keeps the image from the layout.
        String property = GameData.get(context).getProperty(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(property)) {
            this.dropdownIcon.setImageResource(ResourceHelper.getDrawableId(context, property));
        }
        this.accountMoreButton = (CheckBox) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.accountClearIcon = (ImageView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.passwordClearIcon = (ImageView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.quickLoginButton = (TextView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.quickLoginButton.setBackground(DrawableFactory.createDefaultDrawable());
        this.registerButton = (TextView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.registerButton.setBackground(DrawableFactory.createDefaultDrawable());
        this.accountInput = (EditText) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.passwordInput = (EditText) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.loginButton = (TextView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.loginButton.setBackground(LoginView2.createButtonDrawable(getContext()));
        this.passwordVisibleCheck = (CheckBox) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        this.closeButton = findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        // Places the cursor after any existing text; the numeric input type set next limits the
        // keyboard to digits.
        this.accountInput.setSelection(this.accountInput.getText().length());
        this.accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.accountInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public final void afterTextChanged(Editable editable) {
                // Both watchers apply the same rule from opposite sides, so the button is enabled
                // only when neither field is empty; for example, account "123" with an empty
                // password stays disabled.
                LoginView.this.loginButton.setEnabled(editable.length() > 0 && LoginView.this.passwordInput.getText().length() > 0);
                // The clear icon is shown only while the field has something to clear, and the
                // password watcher below does the same for its own icon.
                LoginView.this.accountClearIcon.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        this.passwordInput.setSelection(this.passwordInput.getText().length());
        this.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public final void afterTextChanged(Editable editable) {
                LoginView.this.loginButton.setEnabled(editable.length() > 0 && LoginView.this.accountInput.getText().length() > 0);
                LoginView.this.passwordClearIcon.setVisibility(editable.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        this.passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override // android.widget.TextView.OnEditorActionListener
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's Done action submits, and only by clicking an enabled login
                // button, so the same throttle and presenter call as a tap apply; other actions
                // return false and get default handling.
                if (actionId != EditorInfo.IME_ACTION_DONE || !LoginView.this.loginButton.isEnabled()) {
                    return false;
                }
                LoginView.this.loginButton.performClick();
                return true;
            }
        });
        String sessionId = CacheStore.getSessionId(this.context);
        String compressedData = CacheStore.getCompressedData(this.context);
        ArrayList<UserInfo> arrLoadAccounts = AccountStore.loadAccounts(this.context);
        // The cached pair wins only when both parts are non-empty; otherwise the last entry of the
        // saved account list fills both fields, and an empty list leaves them unchanged.
        if (sessionId.equals("") || "".equals(compressedData)) {
            if (arrLoadAccounts.size() > 0) {
                this.accountInput.setText(arrLoadAccounts.get(arrLoadAccounts.size() - 1).getAccount());
                this.passwordInput.setText(arrLoadAccounts.get(arrLoadAccounts.size() - 1).getPassword());
            }
        } else {
            this.accountInput.setText(sessionId);
            this.passwordInput.setText(compressedData);
        }
        // With fewer than two saved accounts there is nothing to switch to, so the more button is
        // hidden and the flag stays false.
        if (arrLoadAccounts.size() < 2) {
            this.accountMoreButton.setVisibility(View.GONE);
            this.hasMultipleAccounts = false;
        } else {
            this.accountMoreButton.setVisibility(View.VISIBLE);
            this.hasMultipleAccounts = true;
        }
        this.accountListButton = findViewById(ResourceHelper.getViewId(context, NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        // The account list button is shown when pendingCount is 1, or when lastSyncStatus is 1 and
        // WeChat is available; in every other case its visibility is left as the layout sets it.
        if (NetConfig.pendingCount == 1) {
            this.accountListButton.setVisibility(View.VISIBLE);
            this.accountListButton.setBackground(DrawableFactory.createDefaultDrawable());
        } else if (NetConfig.lastSyncStatus == 1 && WxLoginManager.getInstance().isWeChatAvailable(getContext())) {
            this.accountListButton.setVisibility(View.VISIBLE);
            this.accountListButton.setBackground(DrawableFactory.createDefaultDrawable());
        }
        this.smsLoginView = findViewById(ResourceHelper.getViewId(context, NativeBridge.decryptString(new byte[]{}, new byte[]{})));
        // INVISIBLE rather than GONE keeps the dropdown icon's space, so the surrounding views do
        // not shift when the SMS entry appears.
        if (NetConfig.statusCode == 1) {
            this.smsLoginView.setVisibility(View.VISIBLE);
            this.dropdownIcon.setVisibility(View.INVISIBLE);
        }
    }

    public LoginView(Context context) {
        super(context, NativeBridge.decryptString(new byte[]{}, new byte[]{}));
    }

    /**
     * Does nothing while the button is still unassigned or once hasMultipleAccounts is false, so
     * it cannot reveal the button when fewer than two accounts were loaded.
     */
    private void setAccMoreBtnStatus(int visibility) {
        if (this.accountMoreButton == null || !this.hasMultipleAccounts) {
            return;
        }
        this.accountMoreButton.setVisibility(visibility);
    }

    public final void setCloseButtonVisible(boolean visible) {
        if (this.closeButton != null) {
            // INVISIBLE keeps the button's space, so hiding it does not move the other views.
            this.closeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setPresenter(LoginPresenter3 presenter) {
        this.presenter = presenter;
    }

    /**
     * Every listener here reads fields that setupViews assigns, so those views must already be
     * looked up, or the setOnClickListener calls throw NullPointerException.
     */
    @Override
    public final void initViews() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Clicks are ignored while an animation set on this view has not yet ended.
                if (LoginView.this.getAnimation() == null || LoginView.this.getAnimation().hasEnded()) {
                    if (view == LoginView.this.quickLoginButton) {
                        // All five throttled branches pass the same key, the listener's class
                        // name, with a 1000 ms window, so whatever limit RateLimiter keeps per key
                        // is shared by all of them rather than kept per button.
                        if (!RateLimiter.tryAcquire(getClass().getName(), 1000L)) {
                            return;
                        }
                        LoginView.this.presenter.loginWithWeChat();
                        return;
                    }
                    if (view == LoginView.this.registerButton) {
                        if (!RateLimiter.tryAcquire(getClass().getName(), 1000L)) {
                            return;
                        }
                        LoginView.this.presenter.openPageFour();
                        return;
                    }
                    if (view == LoginView.this.dropdownIcon) {
                        LoginView.this.presenter.showDialog();
                        return;
                    }
                    if (view == LoginView.this.accountMoreButton) {
                        // The presenter anchors the popup to accountAnchor, and the listener
                        // writes the chosen account back into both fields.
                        LoginView.this.presenter.showAccountMenu(LoginView.this.accountAnchor, LoginView.this.accountMoreButton, new AccountPopupMenu.AccountSelectListener() {
                            @Override // com.fenterex.AccountPopupMenu.AccountSelectListener
                            public final void onSelect(String account, String password, long time) {
                                LoginView.this.accountInput.setText(account);
                                // Moving the cursors to the end lets further typing append to the
                                // selected values.
                                LoginView.this.accountInput.setSelection(account.length());
                                LoginView.this.passwordInput.setText(password);
                                LoginView.this.passwordInput.setSelection(password.length());
                            }

                            @Override // com.fenterex.AccountPopupMenu.AccountSelectListener
                            public final void onDismiss() {
                                // The button is hidden before the flag is cleared because
                                // setAccMoreBtnStatus returns early once hasMultipleAccounts is
                                // false; swapping these two lines would leave the button visible.
                                LoginView.this.setAccMoreBtnStatus(View.INVISIBLE);
                                LoginView.this.hasMultipleAccounts = false;
                            }
                        });
                        return;
                    }
                    if (view == LoginView.this.accountClearIcon) {
                        // Setting empty text fires the field's watcher, which hides this icon and
                        // disables the login button.
                        LoginView.this.accountInput.setText("");
                        return;
                    }
                    if (view == LoginView.this.passwordClearIcon) {
                        LoginView.this.passwordInput.setText("");
                        return;
                    }
                    if (view == LoginView.this.sendCodeView) {
                        LoginView.this.presenter.requestSms();
                        return;
                    }
                    if (view == LoginView.this.closeButton) {
                        LoginView.this.presenter.onBack();
                        return;
                    }
                    if (view == LoginView.this.loginButton) {
                        if (!RateLimiter.tryAcquire(getClass().getName(), 1000L)) {
                            return;
                        }
                        // Both fields are passed exactly as typed, with no trimming or further
                        // checks here.
                        LoginView.this.presenter.submitSmsRequest(LoginView.this.accountInput.getText().toString(), LoginView.this.passwordInput.getText().toString());
                        return;
                    }
                    if (view == LoginView.this.smsLoginView) {
                        if (!RateLimiter.tryAcquire(getClass().getName(), 1000L)) {
                            return;
                        }
                        LoginView.this.presenter.showDialogAgain();
                        return;
                    }
                    if (view == LoginView.this.accountListButton) {
                        if (!RateLimiter.tryAcquire(getClass().getName(), 1000L)) {
                            return;
                        }
                        LoginView.this.presenter.openPageSix();
                    }
                }
            }
        };
        this.quickLoginButton.setOnClickListener(onClickListener);
        this.registerButton.setOnClickListener(onClickListener);
        this.dropdownIcon.setOnClickListener(onClickListener);
        this.accountMoreButton.setOnClickListener(onClickListener);
        this.accountClearIcon.setOnClickListener(onClickListener);
        this.passwordClearIcon.setOnClickListener(onClickListener);
        this.sendCodeView.setOnClickListener(onClickListener);
        this.loginButton.setOnClickListener(onClickListener);
        this.closeButton.setOnClickListener(onClickListener);
        this.passwordVisibleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                LoginView.this.passwordInput.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        // These two views are looked up late in setupViews and use the same shared listener as the
        // others.
        this.smsLoginView.setOnClickListener(onClickListener);
        this.accountListButton.setOnClickListener(onClickListener);
    }

    /**
     * Untyped overload for callers that hold an Object; anything other than a LoginPresenter3
     * fails with ClassCastException.
     */
    public void setPresenter(Object obj) {
        setPresenter((LoginPresenter3) obj);
    }
}
