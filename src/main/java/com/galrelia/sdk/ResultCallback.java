package com.galrelia.sdk;

import android.os.Bundle;

/**
 * 账号列表的点击回调
 */
public interface ResultCallback {
    void onSuccess(Bundle bundle);

    void onError();

    void onRetry(String account, String password, long loginTime);
}
