/*
 * Holds process-wide SDK state in one instance created when the class loads: the current activity
 * and context, the user, the SDK config, the pending order, the main SDK callback, an icon
 * callback and the delete-account listeners. Other classes read and write these fields through
 * plain getters and setters with no synchronization, so each set replaces the previous value.
 * refreshSDKActivity points activity and context at the same object, and getNetWrokType needs that
 * context to be set before it can look anything up.
 */
package com.galrelia.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.galrelia.sdk.AccountStore2;
import com.galrelia.sdk.NetworkUtils2;
import com.galrelia.sdk.UserInfo;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.model.init.SdkConfig;
import com.galrelia.sdk.model.order.OrderInfo;
import com.xingpan.sdk.XpJni;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CoreData {

    /**
     * Built during class initialization, so getInstance never returns null.
     */
    private static final CoreData ourInstance = new CoreData();

    public static CoreData getInstance() {
        return ourInstance;
    }

    /**
     * Being a HashSet, adding an equal listener twice keeps a single entry, and iteration order is
     * not defined.
     */
    private final HashSet<SdkCallback.ActionCallback> deleteAccountListeners = new HashSet<>();
    // 用户数据
    private UserInfo user;
    // 游戏数据
    private SdkConfig gameData;
    // 订单数据
    private OrderInfo order;
    private Activity activity;
    private Context context;
    // SDK回调事件
    private SdkCallback listener;
    private IconCallback iconCallback;

    private CoreData() {
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public SdkConfig getGameData() {
        return gameData;
    }

    /**
     * Unlike the no-argument overload, this reads the config through SdkConfig.get and ignores the
     * cached gameData field.
     */
    public SdkConfig getGameData(Context context) {
        return SdkConfig.get(context);
    }

    public void setGameData(SdkConfig gameData) {
        this.gameData = gameData;
    }

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    /**
     * Only persists through AccountStore2; the in-memory user field is not updated, so callers
     * that need both must also call setUser.
     */
    public void saveUser(UserInfo user) {
        AccountStore2.getInstance().save(user);
    }

    @Deprecated()
    public void setLogin(boolean isLogin) {
    }

    @Deprecated()
    public boolean isLogin(Context context) {
        // Answers by asking the VinSdk singleton rather than any state kept in this class.
        return VinSdk.getInstance().isLogin(context);
    }

    public String mapToJsonData(HashMap<String, String> paramsMap) {
        // Each map entry becomes a string member of the JSON object; an empty map yields an empty
        // object.
        return new JSONObject(paramsMap).toString();
    }

    public String getNetWrokType() {
        // Without a context the NetworkUtils2 lookup is skipped entirely.
        if (context == null) {
            return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        }
        switch (NetworkUtils2.getNetworkType(context)) {
            case 0:
                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            case 1:
                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            case 2:
                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            case 3:
                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            case 4:
                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            // Any network type code outside 0 to 4 lands here.
            default:
                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        }
    }

    public void addDeleteAccountListener(SdkCallback.ActionCallback listener) {
        deleteAccountListeners.add(listener);
    }

    public boolean removeDeleteAccountListener(SdkCallback.ActionCallback listener) {
        return deleteAccountListeners.remove(listener);
    }

    public Set<SdkCallback.ActionCallback> getDeleteAccountListener() {
        // Returns the live set itself, so changes made through it change the registered listeners,
        // and modifying it while iterating throws ConcurrentModificationException.
        return deleteAccountListeners;
    }

    public SdkCallback getListener() {
        return listener;
    }

    public void setListener(SdkCallback listener) {
        this.listener = listener;
    }

    public IconCallback getIconCallback() {
        return iconCallback;
    }

    public void setIconCallback(IconCallback iconCallback) {
        this.iconCallback = iconCallback;
    }

    public void refreshSDKActivity(Activity mActivity) {
        // Both fields end up referring to the same Activity, so a later getContext returns this
        // Activity.
        activity = mActivity;
        context = mActivity;
    }
}
