/*
 * Drives a login/registration dialog owned by a LoginActivity, with a mode radio group that swaps
 * between a login panel and an email-plus-code panel. onCreate inflates the layout, binds views in
 * initViews, attaches listeners in setListeners, prefills the last stored account, and only then
 * creates the LoginHelper that every button click goes through. Text watchers on the four inputs
 * call updateButtonStates so the login, send-code and submit buttons track their inputs. Each
 * request shows a spinner and clears its button label, and the matching handle*Response callback
 * restores them, dismissing the dialog and finishing the owner when the response's integer result
 * is 0.
 */
package com.galrelia.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.activitys.LoginActivity;
import com.xingpan.sdk.XpJni;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LoginDialog extends Dialog implements View.OnClickListener {
    // Resource names of an input field and its clear button
    private static final class Credential {
        final String account, password;

        Credential(String account, String password) {
            this.account = account;
            this.password = password;
        }
    }

    /**
     * Each entry names an EditText resource and an ImageView clear-button resource, which
     * setListeners resolves and wires together through bindClearButton.
     */
    private final Credential[] fieldBindings = {};


    CheckBox showPasswordCheck;
    /**
     * A separate view from passwordInput, touched only by the show-password checkbox and
     * togglePasswordVisibility.
     */
    EditText passwordField;


    private RadioGroup modeRadioGroup;

    private LinearLayout registerPanel;

    private LinearLayout loginPanel;
    /**
     * Kept so that a successful login or registration can finish the hosting activity along with
     * the dialog.
     */
    private final LoginActivity owner;
    private LoginHelper authService;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText emailInput;
    private LinearLayout socialContainer;
    /**
     * Login button label saved before it is blanked for the spinner, restored by
     * handleLoginResponse.
     */
    private CharSequence originalLabel;
    private EditText codeInput;
    private CheckBox accountListButton;
    private RadioButton loginModeRadio;
    private RadioButton loginRadio;
    /**
     * Submit button label saved in the same way for the registration request, restored by
     * handleRegisterResponse.
     */
    private CharSequence savedButtonText;
    private ProgressBar progressBar;
    private ProgressBar submitProgress;
    private TextView loginButton;
    private Button codeButton;
    /**
     * Created once in initViews and started only after a successful send-code response; it drives
     * codeResendable and codeButton's countdown text.
     */
    private CountDownTimer codeTimer;
    private View cancelButton;
    private TextView submitButton;
    private TextView sendCodeButton;

    // 是否可重发验证码
    private boolean codeResendable = true;

    public LoginDialog(LoginActivity activity) {
        super(activity);
        owner = activity;
    }

    /**
     * Panels are set INVISIBLE rather than GONE, so the hidden panel keeps its layout space and
     * the dialog does not resize when switching; a null panel is simply skipped.
     */
    public void switchPanel(boolean showPrimary) {
        if (showPrimary) {
            if (loginPanel != null)
                loginPanel.setVisibility(View.VISIBLE);
            if (registerPanel != null)
                registerPanel.setVisibility(View.INVISIBLE);
        } else {
            if (registerPanel != null)
                registerPanel.setVisibility(View.VISIBLE);
            if(loginPanel!=null)
            loginPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Falls back to the window's decor view when nothing has focus, because
     * hideSoftInputFromWindow needs some view's window token; clearing focus afterwards stops a
     * focused field from keeping the keyboard up.
     */
    public void hideKeyboard() {
        View targetView = getCurrentFocus();
        if (targetView == null && getWindow() != null) {
            targetView = getWindow().getDecorView();
        }
        if (targetView == null)
            return;
        InputMethodManager imm = (InputMethodManager) this.getContext()
                .getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        if (imm != null) {
            imm.hideSoftInputFromWindow(targetView.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }

        targetView.clearFocus();
    }

    /**
     * Must run after setContentView, because the progress bars are looked up with the dialog's own
     * findViewById rather than through the passed view; each cast throws ClassCastException if the
     * resolved view has another type.
     */
    private void initViews(View view) {
        Context ctx = getContext();

        accountInput = (EditText) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        // All four input watchers call updateButtonStates, so that method reads every input and
        // button; all of them must be bound before any text is set.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonStates();
            }
        });
        passwordInput = (EditText) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonStates();
            }
        });


        loginButton = (TextView) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);

        emailInput = (EditText) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonStates();
            }
        });
        codeInput = (EditText) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonStates();
            }
        });
        // Restricts the verification-code field to digits, matching the length check in
        // updateButtonStates.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        submitButton = (TextView) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        codeButton = (Button) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        cancelButton = ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        sendCodeButton = (TextView) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        passwordField = (EditText) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        showPasswordCheck = (CheckBox) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        accountListButton = (CheckBox) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        loginRadio = (RadioButton) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        loginModeRadio = (RadioButton) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        modeRadioGroup = (RadioGroup) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        registerPanel = (LinearLayout) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        loginPanel = (LinearLayout) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        socialContainer = (LinearLayout) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        TextView loginLabel = (TextView) ViewFinder.findView(new byte[]{}, new byte[]{}, ctx, view);
        submitProgress = findViewById(
                ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        progressBar = findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));


        // The guard keeps a second initViews call from replacing a timer that may still be
        // counting down.
        if (codeTimer == null) {
            // 60500 ms with 1000 ms ticks: the first tick reports about 60500 ms left, and 60500 /
            // 1000 = 60, so the countdown starts at 60; the extra 500 ms keeps delay before that
            // tick from making it show 59.
            codeTimer = new CountDownTimer(60500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Cleared on every tick so that updateButtonStates keeps codeButton disabled
                    // while the countdown runs, even if the email changes.
                    codeResendable = false;
                    codeButton.setText((millisUntilFinished / 1000) + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onFinish() {
                    // Re-enables sending and resets the button text once the countdown ends.
                    codeResendable = true;
                    codeButton.setEnabled(true);
                    codeButton.setText(ResourceUtils.getStringByName(getContext(),
                            XpJni.oOoOo00Oo0Oo(new byte[]{},
                                    new byte[]{})));
                }
            };
        }

    }

    /**
     * Every clickable button goes to this dialog's onClick, which tells them apart by identity;
     * null checks let a layout omit any of these views.
     */
    private void setListeners() {
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(this);
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (codeButton != null) {
            codeButton.setOnClickListener(this);
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(this);
        }
        if (accountListButton != null) {
            accountListButton.setOnClickListener(this);
        }
        if (loginRadio != null) {
            loginRadio.setOnClickListener(this);
        }
        if (loginModeRadio != null) {
            loginModeRadio.setOnClickListener(this);
        }
        if (modeRadioGroup != null) {
            // The mode group reports selection changes, which onModeChanged maps to a panel
            // switch; this also fires when setModeChecked calls check().
            modeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onModeChanged(group, checkedId));
        }
        // Each binding looks up its field and clear button by resource name; a name that resolves
        // to no view would make bindClearButton fail on null.
        for (Credential binding : fieldBindings) {
            bindClearButton((EditText) findViewById(ResourceUtils.getResourceId(getContext(), binding.account)),
                    (ImageView) findViewById(ResourceUtils.getResourceId(getContext(), binding.password)));
        }
        if (showPasswordCheck != null && passwordField != null) {
            showPasswordCheck.setOnCheckedChangeListener(
                    (button, isChecked) -> togglePasswordVisibility(button, isChecked));
        }

    }


    /**
     * A checked box shows plain text and an unchecked one masks it again.
     */
    private void togglePasswordVisibility(CompoundButton button,
                                          boolean isChecked) {
        passwordField.setTransformationMethod(
                isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the cursor to the end after the transformation change so typing continues after
        // the existing text.
        passwordField.setSelection(passwordField.getText().length());
    }

    private static void clearText(EditText input, View
            view) {
        input.setText("");

    }

    /**
     * Shows the clear button only while the field has text; the watcher updates it on every
     * change.
     */
    private static void bindClearButton(EditText input, ImageView clearBtn) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearBtn.setOnClickListener(v -> clearText(input, v));
        // Sets the starting visibility here, since the watcher only reacts to later edits and the
        // field may already hold prefilled text.
        clearBtn.setVisibility(input.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Two independent checks compare the new id against two resource ids; an id matching neither
     * leaves the panels unchanged.
     */
    private void onModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
            switchPanel(false);
        }
        if (checkedId == ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
            switchPanel(true);
        }
    }


    /**
     * Restores the spinner and button before parsing, so the button comes back even when the JSON
     * is malformed or lacks the expected field, in which case the exception is swallowed and the
     * dialog stays open.
     */
    private void handleLoginResponse(String json) {
        progressBar.setVisibility(View.GONE);
        loginButton.setText(originalLabel);
        loginButton.setEnabled(true);
        try {
            JSONObject resultJson = new JSONObject(json);
            int code = resultJson.getInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            // Only a result of 0 closes the dialog and finishes the owner; any other value leaves
            // it open for another try.
            if (code == 0) {
                this.dismiss();
                owner.finish();
            }
        } catch (Exception e) {


        }

    }

    /**
     * Same flow as handleLoginResponse, but for the submit button and its spinner.
     */
    private void handleRegisterResponse(String json) {
        submitProgress.setVisibility(View.GONE);
        submitButton.setText(savedButtonText);
        submitButton.setEnabled(true);
        try {
            JSONObject resultJson = new JSONObject(json);
            int code = resultJson.getInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            if (code == 0) {
                this.dismiss();
                owner.finish();
            }
        } catch (Exception e) {
        }

    }

    private void updateButtonStates() {

        String email = emailInput.getText().toString().trim();
        boolean emailOk = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        boolean codeOk = codeInput.getText().length() > 3;
        boolean accountOk = accountInput.getText().length() > 0;
        boolean pwdOk = passwordInput.getText().length() > 0;
        submitButton.setEnabled(emailOk && codeOk);
        loginButton.setEnabled(accountOk && pwdOk);
        // Requires both a valid email and no running countdown, so edits during the countdown
        // cannot re-enable sending.
        codeButton.setEnabled(emailOk && codeResendable);

    }


    @Override
    public void onClick(View v) {
        String email;
        if (sendCodeButton == v) {

            authService.showPopup();
        } else if (cancelButton == v) {

            dismiss();
        } else if (accountListButton == v) {

            // The listener fills both fields with the chosen account and moves each cursor to its
            // end; when the popup is dismissed, the list button is hidden.
            authService.showAgreement(socialContainer, accountListButton,
                    new AccountPopup.AccountListener() {
                        @Override
                        public void onLogin(String account, String pwd) {
                            accountInput.setText(account);
                            accountInput.setSelection(account.length());
                            passwordInput.setText(pwd);
                            passwordInput.setSelection(pwd.length());

                        }

                        @Override
                        public void onDismiss() {
                            accountListButton.setVisibility(View.GONE);
                        }
                    });


        } else if (loginButton == v) {

            // Saves the label before blanking it so handleLoginResponse can restore it; disabling
            // the button blocks duplicate requests until the response arrives.
            hideKeyboard();
            originalLabel = loginButton.getText();
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setEnabled(false);
            loginButton.setText("");
            String user = accountInput.getEditableText().toString().trim();
            String pwd = passwordInput.getEditableText().toString().trim();


            // Account and password are both trimmed before being sent.
            authService.verifyAccount(user, pwd, json -> handleLoginResponse(json));
        } else if (codeButton == v) {

            // The email is checked in trimmed form, while the submitAccount call below reads the
            // field text again.
            email = emailInput.getText().toString().trim();
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                // Disabled at once to block repeat requests; handleSendCodeResponse re-enables it
                // on failure, and the timer does so after a success.
                codeButton.setEnabled(false);

                authService.submitAccount(json -> handleSendCodeResponse(json),
                        emailInput.getText().toString());

            } else {
                ToastUtil.toast(getContext(),
                        ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            }
        } else if (submitButton == v) {

            hideKeyboard();
            email = emailInput.getText().toString().trim();
            // The code entered is sent as typed, while the email is trimmed; the response handler
            // restores the saved label and re-enables the button.
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                savedButtonText = submitButton.getText();
                submitProgress.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                submitButton.setText("");
                String code = codeInput.getText().toString();

                authService.bindAccount(email, code, json -> handleRegisterResponse(json));
            } else {
                ToastUtil.toast(getContext(),
                        ResourceUtils.getStringByName(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{},
                                new byte[]{})));
            }
        }

    }

    /**
     * requestWindowFeature must come before content is set, so it precedes super.onCreate and
     * setContentView; tapping outside will not close the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getContext()).inflate(
                ResourceUtils.lookupResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})), null);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // initViews must run before setListeners, which attaches listeners to the fields it fills.
        initViews(view);
        setListeners();
        String lastAccounts = AccountStore.getLastAccount(getContext());
        ArrayList<UserInfo> accounts = AccountStore2.getInstance().findAll();
        // If a last account is stored, it is prefilled, with its saved password when a matching
        // record exists; otherwise the newest stored record, the last in the list, replaces it.
        // With no last account, both fields stay empty.
        if (!lastAccounts.isEmpty()) {

            accountInput.setText(lastAccounts);

            UserInfo userInfo = AccountStore2.getInstance().find(lastAccounts);
            if (userInfo != null) {
                passwordInput.setText(userInfo.getPassword());
            } else {
                if (!accounts.isEmpty()) {
                    accountInput.setText(accounts.get(accounts.size() - 1).getAccount());
                    passwordInput.setText(accounts.get(accounts.size() - 1).getPassword());
                }
            }
        }
        // The account-list button appears only when at least two accounts are stored.
        if (accounts.size() < 2) {
            accountListButton.setVisibility(View.GONE);
        } else {
            accountListButton.setVisibility(View.VISIBLE);
        }
        // Run explicitly because the fields may still be empty, in which case no watcher fired.
        updateButtonStates();

        // Created after prefilling; it is used only from onClick, so clicks cannot reach it before
        // it exists.
        authService = new LoginHelper(owner);


    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fixes the dialog width at 320 dp converted to pixels; on a 2.0-density screen that
            // is 640 px. It is set here because window attributes apply once the dialog is shown.
            lp.width =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                            getContext().getResources().getDisplayMetrics());

            window.setAttributes(lp);
        }
    }

    /**
     * A nonzero result is raised as an exception carrying a message from the response, so failures
     * and parse errors share one catch path that re-enables the button and shows the message.
     */
    private void handleSendCodeResponse(String json) {
        try {
            JSONObject resp = new JSONObject(json);
            if (resp.getInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) != 0) {
                throw new RuntimeException(resp.getString(XpJni.oOoOo00Oo0Oo(new byte[]{},
                        new byte[]{})));
            }
            // The countdown starts only on success; its ticks then keep codeButton disabled.
            codeTimer.start();
            ToastUtil.toast(getContext(), resp.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

        } catch (Exception e) {
            codeButton.setEnabled(true);
            ToastUtil.mctoast(getContext(), e.getMessage(), 0L);
        }
    }

    /**
     * Picks loginModeRadio when showPrimary is true and loginRadio otherwise; checking it fires
     * the mode listener, which switches panels through onModeChanged. Does nothing before
     * initViews has bound the group.
     */
    public void setModeChecked(
            boolean showPrimary) {
        if (modeRadioGroup == null)
            return;
        RadioButton target = showPrimary ? loginModeRadio : loginRadio;
        modeRadioGroup.check(target.getId());
    }
}
