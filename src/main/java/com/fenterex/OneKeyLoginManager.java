/*
 * Singleton around the phone-number auth SDK helper, which holds the only helper instance and
 * shares it across both page flows. prepareAuth creates the helper, applies SDK info and logging,
 * checks the environment and pre-warms the auth page, then reports through a two-argument
 * callback. showLoginPage and showAuthPage each clear earlier custom views, register their own
 * labels and UI config, install a token listener and request a token with a 3000 ms timeout.
 * Without a helper they open the ordinary login or bind-info page instead. mActivityRef is written
 * by lifecycle callbacks that showLoginPage's listener registers, and hideLoadingDialog reads it,
 * so prepareAuth must succeed first for the SDK path to run.
 */
package com.fenterex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.decoder.StringDecoder;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录管理器（单例）
 * <p>
 * 负责初始化号码认证SDK、预取号、拉起授权页、提交token等
 */
public class OneKeyLoginManager {

    /**
     * 自定义操作接口回调
     */
    public interface ResultCallback<T, V> {
        /**
         * prepareAuth calls this with (this manager, result) when a token event arrives, or with
         * (null, false) on failure.
         */
        void accept(T t, V v);
    }

    /**
     * The holder class is initialized, and the instance built, only on the first getInstance call;
     * JVM class initialization makes that creation happen once even under concurrent callers.
     */
    private static class SingletonHolder {
        private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    }

    /**
     * Private so that getInstance is the only way to get a manager.
     */
    private OneKeyLoginManager() {}

    public static OneKeyLoginManager getInstance() {
        return OneKeyLoginManager.SingletonHolder.instance;
    }

    /** 号码认证SDK辅助类 */
    @Nullable
    private PhoneNumberAuthHelper mAlicomAuthHelper;

    /** 登录授权页Activity弱引用，避免内存泄漏 */
    @Nullable
    WeakReference<LoginAuthActivity> mActivityRef;

    /**
     * Static and handed the manager explicitly. It does nothing when no auth activity is tracked
     * or the activity was already collected. finishLogin calls it after verify-code submission
     * completes, whether it succeeded or not.
     */
    static void hideLoadingDialog(OneKeyLoginManager oneKeyLoginManager) {
        WeakReference<LoginAuthActivity> weakReference = oneKeyLoginManager.mActivityRef;
        if (weakReference != null) {
            LoginAuthActivity activity = weakReference.get();
            if (activity != null) {
                activity.hideLoadingDialog();
            }
        }
    }

    /**
     * Click action of the SMS label in showAuthPage. The two middle flags are fixed at false and
     * true, while showAuthPage's no-helper fallback passes false and false.
     */
    private static void fallbackToSms(boolean bindPhone, boolean res, Context context) {
        ActivityLauncher.openBindInfoWithFlag(context, bindPhone, false, true, res);
    }


    /**
     * Null-safe, so it does nothing before prepareAuth has created a helper; the listeners below
     * call it on most exit paths.
     */
    public void quitLoginPage() {
        if (null != mAlicomAuthHelper) {
            mAlicomAuthHelper.quitLoginPage();
        }
    }

    /**
     * type is forwarded unchanged to every ActivityLauncher.openLogin fallback in this flow.
     */
    public void showLoginPage(Context context, int type) {
        if (null != mAlicomAuthHelper) {
            // The helper is shared by both flows, so all four kinds of registered view are cleared
            // first; otherwise views from an earlier showLoginPage or showAuthPage call would stay
            // on the page.
            mAlicomAuthHelper.removeAuthRegisterXmlConfig();
            mAlicomAuthHelper.removeAuthRegisterViewConfig();
            mAlicomAuthHelper.removePrivacyAuthRegisterViewConfig();
            mAlicomAuthHelper.removePrivacyRegisterXmlConfig();

            TextView textView = new TextView(context);
            textView.setText(ResourceUtils.getStringId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textView.setTextColor(ResourceUtils.getColor2(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textView.setTextSize(15);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 26 dp is converted to pixels and negated, so at density 3.0 the top margin is
            // -78 px, pulling the label up past its slot; that is why clipping is turned off once
            // it attaches.
            layoutParams.setMargins(0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, context.getResources().getDisplayMetrics()), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView.setLayoutParams(layoutParams);

            // The listener does its work only on the first attach and never acts on detach.
            textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                    // Removing itself first means a later re-attach does not repeat the ancestor
                    // walk.
                    v.removeOnAttachStateChangeListener(this);
                    // 取消自定义控件各级父布局的子View裁剪
                    ViewGroup parent = (ViewGroup) v.getParent();
                    // Turns off child clipping on each ancestor in turn, stopping at the first
                    // FrameLayout, so the negative-margin label stays visible above its parents.
                    while (true) {
                        parent.setClipChildren(false);
                        if (parent instanceof FrameLayout) {
                            return;
                        } else if (v.getParent() instanceof ViewGroup) {
                            parent = (ViewGroup) parent.getParent();
                        } else {
                            return;
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {

                }
            });

            // Root view id 0 is used for both labels in this flow.
            AuthRegisterViewConfig authRegisterViewConfig = new AuthRegisterViewConfig.Builder()
                    .setView(textView)
                    .setRootViewId(0)
                    .build();
            mAlicomAuthHelper.addAuthRegistViewConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), authRegisterViewConfig);

            // Second label, placed 130 dp below its natural top, centered like the first.
            TextView textSmsLogin = new TextView(context);
            textSmsLogin.setText(ResourceUtils.getStringId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textSmsLogin.setTextSize(15);
            textSmsLogin.setTextColor(ResourceUtils.getColor2(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            RelativeLayout.LayoutParams smsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            smsLayoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, context.getResources().getDisplayMetrics()), 0, 0);
            smsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textSmsLogin.setLayoutParams(smsLayoutParams);

            AuthRegisterViewConfig smsLoginConfig = new AuthRegisterViewConfig
                    .Builder()
                    .setView(textSmsLogin)
                    .setRootViewId(0)
                    .setCustomInterface(new CustomInterface() {
                        @Override
                        public void onClick(Context context) {
                            // Opens the ordinary login page with the same type and true, while the
                            // no-helper fallback passes false.
                            ActivityLauncher.openLogin(context, type, true);
                        }
                    }).build();
            mAlicomAuthHelper.addAuthRegistViewConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), smsLoginConfig);

            // The status-bar flag is copied from the caller's decor view through a direct cast, so
            // context must be an Activity here or a ClassCastException is thrown. The privacy
            // links point at ReferResolver.fallbackPath and stageKey, the checkbox starts
            // unchecked, and the dialog is 350 by 280.
            mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setVendorPrivacyPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setVendorPrivacySuffix(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setAppPrivacyOne(ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{})), ReferResolver.fallbackPath)
                    .setAppPrivacyTwo(ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{})), ReferResolver.stageKey)
                    .setAppPrivacyColor(ResourceUtils.getColor2(context, StringDecoder.decode(new byte[]{}, new byte[]{})), ResourceUtils.getColor2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setPrivacyConectTexts(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})})
                    .setPrivacyOperatorIndex(2)
                    .setPrivacyState(false)
                    .setPrivacyOffsetY_B(12)
                    .setPrivacyTextSize(11)
                    .setCheckBoxWidth(14)
                    .setCheckBoxHeight(14)
                    .setCheckedImgDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setUncheckedImgDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setWebViewStatusBarColor(Color.WHITE)
                    .setNavHidden(true)
                    .setSwitchAccHidden(true)
                    .setDialogBottom(false)
                    .setLogoHidden(true)
                    .setNumFieldOffsetY(20)
                    .setNumberSizeDp(24)
                    .setNumberColor(Color.BLACK)
                    .setLogBtnOffsetY(72)
                    .setLogBtnOffsetY_B(5)
                    .setLogBtnWidth(306)
                    .setLogBtnHeight(40)
                    .setLogBtnTextSizeDp(15)
                    .setLogBtnBackgroundDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setLogBtnText(ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setLogBtnTextColor(Color.WHITE)
                    .setSloganHidden(true)
                    .setPageBackgroundDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setAuthPageActIn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setAuthPageActOut(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setDialogWidth(350)
                    .setDialogHeight(280)
                    .setStatusBarUIFlag((((Activity) context).getWindow().getDecorView().getSystemUiVisibility()))
                    .setLightColor(true)
                    .create());

            // Copy of type used by the listener's fallbacks to the ordinary login page.
            final int loginType = type;
            // The one listener receives both the "page shown" event and the final token, and tells
            // them apart by the result code.
            mAlicomAuthHelper.setAuthListener(new TokenResultListener() {

                // Set once the SDK reports the page as shown. From then on, failures are reported
                // to the listener rather than redirected to the ordinary login page.
                private boolean loginPageOpened = false;

                @Override
                public void onTokenSuccess(String s) {
                    int level = Logger.LEVEL;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optString does not throw when the code field is absent, so an unknown
                        // payload simply matches neither branch.
                        String code = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // Token branch: getString throws when either field is missing, and the
                        // catch below then closes the page; otherwise both values are submitted
                        // and finishLogin receives the outcome.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            String token = jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            String accessToken = jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            AuthSessionManager.getInstance().submitVerifyCode(context, token, accessToken, b -> finishLogin(b));
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            loginPageOpened = true;
                            Application mApplicationContext = (Application) context.getApplicationContext();
                            mApplicationContext.registerActivityLifecycleCallbacks(new AppLifecycle.LifecycleAdapter() {
                                // Decides whether destroying the auth page reports cancel code 205
                                // to the listener.
                                private boolean skipHideLoading;

                                @Override
                                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                                    if (activity instanceof LoginAuthActivity) {
                                        // Stored weakly so that a destroyed page is not kept
                                        // alive; this ref is what hideLoadingDialog reads.
                                        mActivityRef = new WeakReference<>((LoginAuthActivity) activity);
                                        // Clears FLAG_LAYOUT_IN_SCREEN on the auth page's window
                                        // as soon as it is created.
                                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                                    }
                                }

                                @Override
                                public void onActivityDestroyed(@NonNull Activity activity) {
                                    // On destroy it clears the ref and unregisters, so each set of
                                    // callbacks lives for one page only. It then reports 205
                                    // unless suppressed and closes the page through the helper.
                                    if (activity instanceof LoginAuthActivity) {
                                        mActivityRef = null;
                                        mApplicationContext.unregisterActivityLifecycleCallbacks(this);
                                        if (!skipHideLoading) {
                                            CoreData.getInstance().getListener().login(205, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                        quitLoginPage();
                                    }
                                }

                                @Override
                                public void onActivityStarted(@NonNull Activity activity) {
                                    // Any activity start sets the flag, not only the auth page's
                                    // own start.
                                    skipHideLoading = true;
                                }

                                @Override
                                public void onActivityPaused(@NonNull Activity activity) {
                                    if (activity instanceof LoginAuthActivity) {
                                        // The auth page then resets the flag to its finishing
                                        // state at pause. A page paused while finishing suppresses
                                        // the 205 report. A page paused while staying alive allows
                                        // it, unless a later start sets the flag again.
                                        skipHideLoading = activity.isFinishing();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Covers JSON errors and anything thrown during submission: the pending
                        // login callback is cleared, -2 is reported with the message, and the page
                        // is closed.
                        AuthSessionManager.getInstance().setLoginCallback(null);
                        CoreData.getInstance().getListener().login(-2, e.getMessage());
                        quitLoginPage();
                    }
                }

                // The loading dialog is hidden on both outcomes, but the page is closed only when
                // submission reports true, so the user can retry after a failure.
                private void finishLogin(Boolean b) {
                    hideLoadingDialog(OneKeyLoginManager.this);
                    if (b) {
                        quitLoginPage();
                    }
                }

                @Override
                public void onTokenFailed(String s) {
                    int level = Logger.LEVEL;
                    // Defaults to closing the page in finally; only the branch that opens the
                    // login page over it keeps it.
                    boolean shouldQuit = true;
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        String code = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // A toast with the message, or a default text, is shown unless the code is
                        // exactly six characters and starts with one of two prefixes.
                        if (code.length() != 6 || !(code.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || code.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                            ToastUtil.toast(context, jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }

                        // Six-character codes with the first prefix also clear the pending login
                        // callback, except three specific codes.
                        if (code.length() == 6 && code.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            AuthSessionManager.getInstance().setLoginCallback(null);
                        }
                        // This code reports the same 205 that a destroyed auth page reports.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            CoreData.getInstance().getListener().login(205, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                            // 跳转登录页时保留授权页
                            shouldQuit = false;
                            // The login page opens with true while the auth page stays behind it.
                            ActivityLauncher.openLogin(context, loginType, true);
                        } else {
                            // Any other code goes to the listener as -1 once the page has been
                            // shown. Before that, it falls back to the ordinary login page with
                            // false.
                            if (loginPageOpened) {
                                CoreData.getInstance().getListener().login(-1, jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                ActivityLauncher.openLogin(context, loginType, false);
                            }
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON follows the same split, with -2 and the parser's
                        // message.
                        AuthSessionManager.getInstance().setLoginCallback(null);
                        if (loginPageOpened) {
                            CoreData.getInstance().getListener().login(-2, e.getMessage());
                        } else {
                            ActivityLauncher.openLogin(context, loginType, false);
                        }
                    } finally {
                        // Runs after every branch, including the JSONException one; only the
                        // keep-page branch skips it. Other exception types are not caught here and
                        // still pass through this block.
                        if (shouldQuit) {
                            quitLoginPage();
                        }
                    }
                }
            });
            // Results for this call arrive in the listener installed just above, within the 3000
            // ms timeout.
            mAlicomAuthHelper.getLoginToken(context, 3000);
        } else {
            // Without a helper the flow goes straight to the ordinary login page with false.
            ActivityLauncher.openLogin(context, type, false);
        }
    }



    /**
     * Always returns this for chaining, whatever happens. cb may run here synchronously on
     * failure, or later from the listener.
     */
    public OneKeyLoginManager prepareAuth(Context context, String sdkInfo, @NonNull ResultCallback<OneKeyLoginManager, Boolean> cb) {
        // 初始化sdk，出错就回调预取号失败
        try {
            // The prepare listener detaches itself on either outcome, so later token events reach
            // only the listeners the show methods install.
            mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {
                    int level = Logger.LEVEL;
                    if (null != mAlicomAuthHelper) {
                        mAlicomAuthHelper.setAuthListener(null);
                    }
                    boolean ret = false;
                    try {
                        // ret becomes true only when the code matches; a parse error leaves it
                        // false, and finally makes sure cb still runs once for the event.
                        ret = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(new JSONObject(s).optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        cb.accept(OneKeyLoginManager.this, ret);
                    }
                }

                @Override
                public void onTokenFailed(String s) {
                    int level = Logger.LEVEL;
                    if (null != mAlicomAuthHelper) {
                        mAlicomAuthHelper.setAuthListener(null);
                    }
                    // On failure the manager argument is null, so callers cannot chain on it.
                    cb.accept(null, false);
                }
            });
        } catch (Throwable e) {
            Log.getStackTraceString(e);
            int level = Logger.LEVEL;
            cb.accept(null, false);
        }
        // A throw in any step skips the remaining steps and is swallowed without calling cb,
        // leaving the listener above as the only reporter.
        if (mAlicomAuthHelper != null) {
            try {
                mAlicomAuthHelper.setAuthSDKInfo(sdkInfo);
                // 按调试开关设置SDK日志
                mAlicomAuthHelper.getReporter().setLoggerEnable(DebugFlags.enabled);
                // 检测环境是否可用
                mAlicomAuthHelper.checkEnvAvailable(1);
                // 加速授权页面弹起
                mAlicomAuthHelper.accelerateLoginPage(3000, null);
            } catch (Throwable e) {
                Log.getStackTraceString(e);
                int level = Logger.LEVEL;
            }
        }
        return this;
    }

    /**
     * Parallel flow to showLoginPage for the bind-phone case: bindPhone and res go to every
     * fallback, to the close button and to AuthTokenListener.
     */
    public void showAuthPage(Context context, boolean bindPhone, boolean res) {
        if (null != mAlicomAuthHelper) {
            mAlicomAuthHelper.removeAuthRegisterXmlConfig();
            mAlicomAuthHelper.removeAuthRegisterViewConfig();
            mAlicomAuthHelper.removePrivacyAuthRegisterViewConfig();
            mAlicomAuthHelper.removePrivacyRegisterXmlConfig();

            TextView textView = new TextView(context);
            textView.setText(ResourceUtils.getStringId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textView.setTextColor(ResourceUtils.getColor2(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textView.setTextSize(16);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -24 dp top margin lifts this label above its slot the same way as in showLoginPage.
            layoutParams.topMargin = -DensityUtils.dpToPx(context, 24);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView.setLayoutParams(layoutParams);

            textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // Created at most once per listener instance; the null check in addButton relies
                // on this.
                private ImageView button;

                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                    v.removeOnAttachStateChangeListener(this);
                    // 取消自定义控件各级父布局的子View裁剪
                    ViewGroup parent = (ViewGroup) v.getParent();
                    while (true) {
                        parent.setClipChildren(false);
                        if (parent instanceof FrameLayout) {
                            break;
                        } else if (v.getParent() instanceof ViewGroup) {
                            parent = (ViewGroup) parent.getParent();
                        } else {
                            break;
                        }
                    }

                    // The button goes into the label's great-grandparent, so the label needs three
                    // ViewGroup levels above it or this cast throws.
                    addButton((ViewGroup) v.getParent().getParent().getParent());
                }

                private void addButton(ViewGroup parent) {
                    // No button is added while SdkState.loggingEnabled is true.
                    if (SdkState.loggingEnabled) {
                        return;
                    }
                    if (button != null) {
                        return;
                    }
                    button = new ImageView(context);
                    button.setImageResource(ResourceUtils.getDrawableId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    button.setPadding(0, 0, DensityUtils.dpToPx(context, 16), 0);
                    // The parent's type selects the params: a RelativeLayout gets right alignment,
                    // and any other parent gets FrameLayout params with END gravity. The 16 dp
                    // right padding keeps the icon off the edge.
                    button.setLayoutParams(parent instanceof RelativeLayout ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {{
                        addRule(ALIGN_PARENT_RIGHT);
                    }} : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
                    button.setOnClickListener(v -> onButtonClick(res, bindPhone, v));
                    parent.addView(button);
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {

                }


                // Clears SdkState.testMode first. If res is true or ads are disabled, only the
                // login state is checked, and only when bindPhone is set; otherwise the bind-info
                // page opens. The page is closed in every case.
                private void onButtonClick(boolean res, boolean bindPhone, View v) {
                    SdkState.testMode = false;
                    if (res || !SdkState.adsEnabled) {
                        if (bindPhone) {
                            AuthSessionManager.getInstance().checkLoginState();
                        }
                    } else {
                        // 跳转到bindinfo
                        ActivityLauncher.openBindInfo(v.getContext(), bindPhone, false, false);
                    }
                    quitLoginPage();
                }
            });

            // Label root view id 0, while the SMS label below uses 2.
            AuthRegisterViewConfig authRegisterViewConfig = new AuthRegisterViewConfig.Builder()
                    .setView(textView)
                    .setRootViewId(0)
                    .build();
            mAlicomAuthHelper.addAuthRegistViewConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), authRegisterViewConfig);


            // Smaller 11 sp label, offset 224 dp from the left and 7 dp from the top of its root.
            TextView textSmsLogin = new TextView(context);
            textSmsLogin.setText(ResourceUtils.getStringId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            textSmsLogin.setTextSize(11);
            textSmsLogin.setTextColor(ResourceUtils.getColor2(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            RelativeLayout.LayoutParams smsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            smsLayoutParams.setMargins(DensityUtils.dpToPx(context, 224), DensityUtils.dpToPx(context, 7), 0, 0);
            textSmsLogin.setLayoutParams(smsLayoutParams);

            AuthRegisterViewConfig smsLoginConfig = new AuthRegisterViewConfig.Builder()
                    .setView(textSmsLogin)
                    .setRootViewId(2)
                    .setCustomInterface(ctx -> fallbackToSms(bindPhone, res, ctx)).build();
            mAlicomAuthHelper.addAuthRegistViewConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), smsLoginConfig);

            // May be null, and then the status-bar flag is -1, unlike showLoginPage's direct cast.
            Activity unwrapActivity = ActivityUtil.unwrapActivity(context);
            // Unlike showLoginPage, the logo is shown here at 54 dp and the dialog is 320 by 306;
            // the privacy checkbox still starts unchecked.
            mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setVendorPrivacyPrefix(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setVendorPrivacySuffix(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setAppPrivacyOne(ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{})), ReferResolver.fallbackPath)
                    .setAppPrivacyTwo(ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{})), ReferResolver.stageKey)
                    .setAppPrivacyColor(ResourceUtils.getColor2(context, StringDecoder.decode(new byte[]{}, new byte[]{})), ResourceUtils.getColor2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setPrivacyConectTexts(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})})
                    .setPrivacyOperatorIndex(2)
                    .setPrivacyState(false)
                    .setPrivacyOffsetY_B(22)
                    .setPrivacyTextSize(11)
                    .setCheckBoxWidth(12)
                    .setCheckBoxHeight(12)
                    .setCheckedImgDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setUncheckedImgDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setWebViewStatusBarColor(Color.WHITE)
                    .setNavHidden(true)
                    .setSwitchAccHidden(true)
                    .setDialogBottom(false)
                    .setLogoWidth(54)
                    .setLogoHeight(54)
                    .setLogoImgDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setLogoOffsetY(12)
                    .setNumFieldOffsetY(86)
                    .setNumberSizeDp(20)
                    .setNumberColor(Color.BLACK)
                    .setLogBtnOffsetY_B(84)
                    .setLogBtnWidth(300)
                    .setLogBtnHeight(44)
                    .setLogBtnTextSizeDp(15)
                    .setLogBtnBackgroundDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setLogBtnText(ResourceUtils.getString2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setLogBtnTextColor(Color.WHITE)
                    .setSloganHidden(true)
                    .setPageBackgroundDrawable(ResourceUtils.getDrawable2(context, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setAuthPageActIn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setAuthPageActOut(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setDialogWidth(320)
                    .setDialogHeight(306)
                    .setStatusBarUIFlag((unwrapActivity != null ? unwrapActivity.getWindow().getDecorView().getSystemUiVisibility() : -1))
                    .setLightColor(true)
                    .create());

            // Token results for this flow go to AuthTokenListener, which gets the manager so it
            // can reach the helper and activity ref.
            mAlicomAuthHelper.setAuthListener(new AuthTokenListener(this, context, bindPhone, res));
            mAlicomAuthHelper.getLoginToken(context, 3000);
            // Called right after the token request on each showAuthPage call; showLoginPage never
            // makes this call.
            mAlicomAuthHelper.userControlAuthPageCancel();
        } else {
            // Without a helper, the bind-info page opens with flags false and false plus res,
            // unlike fallbackToSms's false and true.
            ActivityLauncher.openBindInfoWithFlag(context, bindPhone, false, false, res);
        }
    }
}
