// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): no carrier network is here, so the
// environment check and every token request fail through the listener, as the SDK does on a device without a SIM.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;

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
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    public void checkEnvAvailable(int type) {
        listener.onTokenFailed("{\"msg\":\"no carrier network\"}");
    }

    public void accelerateLoginPage(int timeout, Object listener) {
    }

    public void getLoginToken(Context context, int timeout) {
        listener.onTokenFailed("{\"msg\":\"no carrier network\"}");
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
