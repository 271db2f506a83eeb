/*
 * Declares the SDK entry points a host app calls: init, login, logout, payment, account deletion,
 * and action logging and reporting, plus hooks for forwarding each Activity lifecycle and result
 * callback. Results come back through the LSListener passed to addCallback, while delete-account
 * notices go to listeners registered separately.
 */
package com.fenterex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.galrelia.sdk.bean.LSLogActionData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.utils.ActionListener;

import org.json.JSONObject;

public interface ILSApi {
    void addCallback(LSListener listener);
    void addDeleteAccountListener(LSListener.DeleteAccountListener deleteAccountListener);
    void deleteAccount(Context context);
    void init(Activity activity);
    @Deprecated
    void init(Context context);
    boolean isLogin(Context context);
    boolean isSupportAction(int action);
    void logAction(Context context, LSLogActionData data);
    void login(Context context);
    void logout(Context context);
    void pay(Context context, LSOrder order);
    boolean removeDeleteAccountListener(LSListener.DeleteAccountListener deleteAccountListener);
    void reportData(JSONObject jsonObject);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onDestroy();
    void onNewIntent(Intent intent);
    void onPause();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onRestart();
    void onResume();
    void onStart();
    void onStop();
    void exit(Context context);

    void setContext(Context context);

    /**
     * The listener may be null; when given, its result pairs an Integer with a String.
     */
    void execAction(Activity activity,int action, @Nullable ActionListener<Integer, String> actionListener);
}
