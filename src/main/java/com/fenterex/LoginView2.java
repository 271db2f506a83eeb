/*
 * A phone-number and SMS-code login panel that also offers QQ, WeChat, Alipay, register and help
 * actions, passing each one to a LoginPresenter. setupViews finds the child views by resource
 * name, adds text watchers that enable the send-code and login buttons, and creates a 60-second
 * resend countdown. initViews then gives most of those views one shared click listener, so it
 * depends on the fields that setupViews assigns. While the agreement box is unchecked, gated
 * clicks are stored in pendingAction and the agreement dialog is shown. Confirming the dialog
 * ticks the box and replays the stored click. The presenter must be set before any click or link
 * tap reaches it.
 */
package com.fenterex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

import org.json.JSONObject;

public final class LoginView2 extends BaseLinearView  {
    /**
     * Starts true. Each countdown tick sets it to false and onFinish sets it back to true, so
     * typing a phone number cannot re-enable the send button while the countdown is running.
     */
    private boolean canResendCode = true;
    private View helpButton;
    private View registerButton;
    private TextView loginButton;
    private View clearButton;
    private View smsHintView;
    private View alipayLoginButton;
    private View wechatLoginButton;
    private View qqLoginButton;
    private ImageView logoImage;
    private TextView sendCodeButton;
    private EditText phoneInput;
    private EditText verificationCodeInput;
    private CheckBox agreeCheckBox;
    /**
     * Each unchecked click overwrites this, so only the latest one is replayed. onConfirm runs it
     * once and then clears it.
     */
    private Runnable pendingAction; // 核心：挂起的待执行事件

    // 弹窗实例
    private AgreementDialog policyDialog;
    /**
     * Created at most once, in setupViews. It starts only after a successful code request, and
     * cancelCountDown stops it.
     */
    private CountDownTimer codeCountDownTimer;
    private LoginPresenter presenter;

    @Override
    public void setupViews(Context context) {
        // The spans set here only read presenter when they are tapped, so the presenter can still
        // be set after this call.
        setProtocolTips((TextView) findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}))));
        phoneInput = (EditText) findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
       phoneInput.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           }
           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
           }
           @Override
           public void afterTextChanged(Editable editable) {

               // An empty phone field disables both actions, whatever the code field holds.
               if (editable.length()==0) {
                   clearButton.setVisibility(View.INVISIBLE);
                   loginButton.setEnabled(false);
                   sendCodeButton.setEnabled(false);
               }else {
                   clearButton.setVisibility(View.VISIBLE);

                   // During the countdown the send button stays disabled until onFinish turns it
                   // back on.
                   if (canResendCode) {
                       sendCodeButton.setEnabled(true);
                   }
                   // This branch can enable the login button but never disables it; the code-field
                   // watcher handles that. The code field is assigned further down, but this
                   // callback only runs on later edits, when the field is already set.
                   if (verificationCodeInput.getText().length() > 3) {
                       loginButton.setEnabled(true);
                   }
               }
           }
       });

       phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
               // The keyboard's Send key reuses the shared click path. Returning false when the
               // button is disabled lets the default editor handling run.
               if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND) {
                   if (sendCodeButton.isEnabled()) {
                       sendCodeButton.performClick(); // 模拟点击发送验证码
                       return true;
                   }
               }
               return false;
           }
       });
       verificationCodeInput = (EditText) findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
       verificationCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
               // The Done key triggers login only when the button is already enabled by the
               // watchers.
               if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                   if (loginButton.isEnabled()) { // 检查登录按钮的启用状态
                       loginButton.performClick(); // 模拟点击立即登录/注册
                       return true;
                   }
               }
               return false;
           }
       });
       verificationCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
       verificationCodeInput.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           }
           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
           }
           @Override
           public void afterTextChanged(Editable s) {
               // Login needs at least 4 code characters and a non-empty phone. For example, "123"
               // disables it, and "1234" with phone "1" enables it.
               loginButton.setEnabled((  s.length()<=3 || phoneInput.getText().length() <= 0) ? false : true);
           }
       });
        sendCodeButton = (TextView) findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        // A ColorStateList uses the first entry that matches, so the enabled state is checked
        // before the disabled one.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // 启用状态
                new int[]{-android.R.attr.state_enabled}  // 禁用状态
        };
        int[] colors = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        sendCodeButton.setTextColor(colorStateList);
        loginButton = (TextView) findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        // The login button gets separate backgrounds for the enabled, pressed and disabled states.
        loginButton.setBackground(createButtonDrawable(getContext()));
        clearButton = findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        logoImage = (ImageView) findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        // The logo drawable is named by a GameData property. TextUtils.isEmpty covers both null
        // and empty, and either one leaves the layout's image in place.
        String logoImageName = GameData.get(context).getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(logoImageName)){
            logoImage.setImageResource(ResourceHelper.getDrawableId(context, logoImageName));
        }
        qqLoginButton = findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        wechatLoginButton = findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        wechatLoginButton.setBackground(DrawableFactory.createBackground());
        alipayLoginButton = findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        alipayLoginButton.setBackground(DrawableFactory.createBackground());

        helpButton = findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
       //先显示，判断是不是微信登录

        if (NetConfig.pendingCount ==1){
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setBackground(DrawableFactory.createBackground());
        } else if (NetConfig.lastSyncStatus==1&&com.fenterex.lib.utils.webchat_login.WxLoginManager.getInstance().isWeChatAvailable(getContext())){
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setBackground(DrawableFactory.createBackground());
        }
        registerButton = findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        // INVISIBLE hides the logo but keeps its space, so the layout does not shift when the
        // register button appears.
        if (NetConfig.statusCode ==1){
            registerButton.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.INVISIBLE);
        }

        agreeCheckBox = (CheckBox) findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        // Starting unchecked sends every gated click through the agreement dialog until the user
        // agrees.
        agreeCheckBox.setChecked(false);
        smsHintView = findViewById(ResourceHelper.getViewId(context, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        // 初始化倒计时
        if (codeCountDownTimer == null){
            // 60500 ms with 1000 ms ticks. The extra 500 ms makes the first tick compute about
            // 60500/1000 = 60 rather than 59.
            codeCountDownTimer = new CountDownTimer(60500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    canResendCode = false;
                    // Integer division gives whole seconds; for example, 42300 ms shows 42
                    // followed by the decoded suffix.
                    sendCodeButton.setText(millisUntilFinished / 1000 + NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
                @Override
                public void onFinish() {
                    canResendCode = true;
                    sendCodeButton.setEnabled(true);
                    // Restores the button's label from a string resource once the wait is over.
                    sendCodeButton.setText(ResourceHelper.getString2(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
                }
            };

        }
    }
    public LoginView2(Context context) {
        super(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }


    /**
     * 设置协议提示文本。
     * @param textView 协议提示的 TextView。
     */
    private void setProtocolTips(TextView textView) {
        // Each key's span runs from one character before it to one character after it. For
        // example, a 4-character key at index 10 covers [9, 15).
        String text = textView.getResources().getString(ResourceHelper.getStringId(textView.getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        SpannableString spannableString = new SpannableString(text);
        //用户协议链接
        String userProtocolKey = textView.getResources().getString(ResourceHelper.getStringId(textView.getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        int userProtocolIndex = text.indexOf(userProtocolKey);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResourceHelper.getColor2(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
                // A transparent background keeps the link from drawing a fill behind its text.
                ds.bgColor = Color.TRANSPARENT;
            }
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the first link asks the presenter for agreement 0; the second link asks
                // for agreement 1.
                presenter.showAgreement(0);
            }
        }, userProtocolIndex-1, userProtocolIndex + userProtocolKey.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私政策链接
        String privacyProtocolKey = textView.getResources().getString(ResourceHelper.getStringId(textView.getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        int privacyProtocolIndex = text.indexOf(privacyProtocolKey);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResourceHelper.getColor2(getContext(), NativeBridge.decodeString(new byte[]{}, new byte[]{})));

                ds.bgColor = Color.TRANSPARENT;
            }
            @Override
            public void onClick(@NonNull View widget) {
                presenter.showAgreement(1);

            }
        }, privacyProtocolIndex-1, privacyProtocolIndex + privacyProtocolKey.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpans only receive taps once LinkMovementMethod is installed.
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 移除默认的点击效果，这样点击后背景不会变色
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Builds a rounded background for three button states. The 3 dp radius is converted to pixels
     * and cut to an int, so at density 2.75 it becomes 8.25 and then 8.
     */
    public static StateListDrawable createButtonDrawable(Context context) {
        int dp = 3;
        float radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

        // 正常状态的颜色
        int normalColor =  ResourceHelper.getColor2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));

        // 创建正常状态的Drawable
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(radius); // 设置圆角
        normalDrawable.setColor(normalColor); // 设置颜色

        // 禁用状态的颜色
        int disabledColor =  ResourceHelper.getColor2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // 创建禁用状态的Drawable
        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setCornerRadius(radius); // 设置圆角
        disabledDrawable.setColor(disabledColor); // 设置颜色

        // 按下状态的颜色
        int pressedColor =  ResourceHelper.getColor2(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // 创建按下状态的Drawable
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(radius); // 设置圆角
        pressedDrawable.setColor(pressedColor); // 设置颜色

        // 119 out of 255 makes the disabled fill about 47% opaque.
        disabledDrawable.setAlpha(119); // 半透明

        // 创建StateListDrawable
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first match, so disabled wins over pressed. The last entry
        // covers any state that is enabled and not pressed.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * Lazily creates one dialog and reuses it afterwards. onConfirm ticks the box before running
     * the pending click, so the replayed click passes the checked branch and reaches the presenter
     * instead of reopening the dialog.
     */
    public AgreementDialog getAgreePolicyTipsDialog() {
        if (policyDialog == null) {
            policyDialog = new AgreementDialog(getContext(), new AgreementDialog.AgreementListener() {
                @Override
                public void onConfirm() {
                    if (agreeCheckBox != null) {
                        agreeCheckBox.setChecked(true);
                    }
                    // 核心逻辑：如果有挂起的事件，执行它！
                    if (pendingAction != null) {
                        pendingAction.run();
                        pendingAction = null;
                    }
                }
                @Override
                public void onLinkClick(int index) {
                    // Link taps inside the dialog send their index straight to the presenter.
                    presenter.showAgreement(index);
                }
            });
        }
        return policyDialog;
    }

    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPresenter(Object presenter) {
        // Any argument that is not a LoginPresenter fails this cast with a ClassCastException.
        setPresenter((LoginPresenter) presenter);
    }

    public void cancelCountDown() {
        // Does nothing if setupViews never created the timer.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
    }

    @Override
    public  void initViews(){

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = getAnimation();
                // Ignores clicks while an animation on this view is still running.
                if (animation!=null&&!animation.hasEnded()){
                    return;
                }
                // Each gated branch below returns only when the box is checked. An unchecked click
                // falls through to the dialog at the end, with this click stored for replay.
                if (!agreeCheckBox.isChecked()) {
                    // === 核心拦截逻辑 ===
                    pendingAction = new ClickRunnable(v);
                }
                // A logo tap goes through the same QQ login call as the QQ button.
                if (v == logoImage) {
                    if (agreeCheckBox.isChecked()) {
                        presenter.onQqLogin();
                        return;
                    }
                }else if (v == qqLoginButton) {
                    if (agreeCheckBox.isChecked()) {
                        presenter.onQqLogin();
                        return;
                    }
                } else if (v == wechatLoginButton) {
                    if (agreeCheckBox.isChecked()) {
                        presenter.onWechatLogin();
                        return;
                    }
                } else if (v == alipayLoginButton) {
                    if (agreeCheckBox.isChecked()) {
                        // Alipay, send-code, login, register and help all use the class name as
                        // the limiter key, so they share one 1000 ms window. A click the limiter
                        // rejects still returns without showing the dialog.
                        if (RateLimiter.tryAcquire(getClass().getName(), 1000)) {
                            presenter.onAlipayLogin();
                        }
                        return;
                    }
                } else if (v == sendCodeButton) {
                    if (agreeCheckBox.isChecked()) {
                        if (RateLimiter.tryAcquire(getClass().getName(), 1000)) {
                            // Disabling the button first blocks repeat sends. The callback
                            // re-enables it on any failure.
                            sendCodeButton.setEnabled(false);
                            presenter.requestVerificationCode(
                                    phoneInput.getText().toString(),
                                    new Callback() {
                                        @Override
                                        public void callback(String data) {
                                            try {
                                                JSONObject responseObject = new JSONObject(data);
                                                // A missing status field reads as -1. Only 0 starts
                                                // the countdown; any other value throws with the
                                                // response's message, and a missing message key or
                                                // bad JSON also ends in the catch below.
                                                int status = responseObject.optInt(NativeBridge.decodeString(new byte[]{}, new byte[]{}), -1);
                                                if (status == 0) {
                                                    codeCountDownTimer.start();
                                                } else {
                                                    throw new RuntimeException(responseObject.getString(NativeBridge.decodeString(new byte[]{}, new byte[]{})));
                                                }
                                            } catch (Exception e) {
                                                // Re-enables the send button so the user can retry,
                                                // then shows the exception message as a toast.
                                                sendCodeButton.setEnabled(true);
                                                ToastUtil.mctoast(getContext(), e.getMessage(), 0L);
                                            }
                                        }
                                    });

                        }
                        return;
                    }

                } else if (v == loginButton) {
                    if (agreeCheckBox.isChecked()) {
                        if (RateLimiter.tryAcquire(getClass().getName(), 1000)) {
                            presenter.login(phoneInput.getText().toString(), verificationCodeInput.getText().toString());
                        }
                        return;
                    }
                } else if (v == clearButton) {
                    // The clear button is not gated by the agreement. Emptying the field makes the
                    // phone watcher hide this button and disable both actions.
                    phoneInput.setText("");
                    return;
                } else if (v == smsHintView){
                    // The SMS hint is not gated by the agreement either, so it calls the presenter
                    // even when the box is unchecked.
                    presenter.onSmsHintClick();
                    return;
                }else if (v == registerButton){
                    if (agreeCheckBox.isChecked()){
                        if (RateLimiter.tryAcquire(getClass().getName(), 1000)) {
                            presenter.onRegister();
                        }

                        return;
                    }
                }else if (v == helpButton){
                    if (agreeCheckBox.isChecked()){
                        if (RateLimiter.tryAcquire(getClass().getName(), 1000)) {

                            presenter.onHelp();
                        }
                        return;
                    }
                } else {
                    // A view that matches no branch is ignored and shows no dialog.
                    return;
                }

                // Only reached by a gated view while the box is unchecked; pendingAction already
                // holds this click.
                getAgreePolicyTipsDialog().show();
            }
        };
        // 绑定所有需要拦截点击的控件
        logoImage.setOnClickListener(listener);
        qqLoginButton.setOnClickListener(listener);
        wechatLoginButton.setOnClickListener(listener);
        alipayLoginButton.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);
        smsHintView.setOnClickListener(listener);
        sendCodeButton.setOnClickListener(listener);
        clearButton.setOnClickListener(listener);
        registerButton.setOnClickListener(listener);
        helpButton.setOnClickListener(listener);
    }

    public void setCodeHintVisible(boolean visible){
        // The null check allows this call before setupViews. INVISIBLE keeps the hint's space in
        // the layout.
        if (smsHintView != null){
            smsHintView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }



}
