// Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): its login page.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
    public void hideLoadingDialog() {
    }
}
