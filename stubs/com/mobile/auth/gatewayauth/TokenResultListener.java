// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): the answers of its token requests.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
