// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth), a sign-in service that answers from its
// input: with the app's key set, the environment check passes and a token request is granted at once (its login page
// is not drawn) with a token made from that key; without a key both fail through the listener.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private String info;
    private int tokens;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        this.info = info;
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    public void checkEnvAvailable(int type) {
        answer("{\"code\":\"env\",\"type\":" + type + "}");
    }

    public void accelerateLoginPage(int timeout, Object listener) {
    }

    public void getLoginToken(Context context, int timeout) {
        answer("{\"code\":\"token\",\"token\":\"" + info + "-" + ++tokens + "\"}");
    }

    private void answer(String result) {
        if (info == null || info.isEmpty()) {
            listener.onTokenFailed("{\"code\":\"no key\"}");
        } else {
            listener.onTokenSuccess(result);
        }
    }

    public void userControlAuthPageCancel() {
    }

    public void quitLoginPage() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
