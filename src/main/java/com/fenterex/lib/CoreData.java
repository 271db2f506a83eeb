/*
 * Holds the SDK's shared runtime state in one process-wide instance: the current Activity and
 * Context, the result listener, game data, the pending order, the signed-in user and the
 * delete-account listeners. Callers store values through the setters and read them back through
 * the getters, with no copying or checks in between. Context-based calls such as getNetWrokType
 * and saveUser use whatever context was stored last, so refreshSDKActivity or setContext has to
 * run before them.
 */
package com.fenterex.lib;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.AccountStore;
import com.fenterex.NetworkUtil2;
import com.fenterex.UserInfo;
import com.fenterex.lib.core.IconCallback;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class CoreData {
    private Activity activity;
    private Context context;
    /**
     * Because this is a HashSet, adding the same listener twice keeps a single entry, and removal
     * returns true only when the listener was present.
     */
    private final HashSet<LSListener.DeleteAccountListener> deleteAccountListeners = new HashSet<>();
    private GameData gameData;
    private IconCallback iconCallback;
    private LSListener listener;
    private LSOrder order;
    private UserInfo user;

    public String mapToJsonData(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    private CoreData() {
    }

    /**
     * Created eagerly when the class is initialized, and the constructor is private, so
     * getInstance is the only way to reach this state.
     */
    private static final CoreData ourInstance = new CoreData();

    public static CoreData getInstance() {
        return ourInstance;
    }

    public void addDeleteAccountListener(LSListener.DeleteAccountListener listener) {
        this.deleteAccountListeners.add(listener);
    }

    @Nullable
    public Activity getActivity() {
        return this.activity;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns the live set rather than a copy, so callers see later add and remove calls and can
     * change the set directly.
     */
    public Set<LSListener.DeleteAccountListener> getDeleteAccountListener() {
        return this.deleteAccountListeners;
    }

    @Nullable
    public GameData getGameData() {
        return this.gameData;
    }

    @NonNull
    public GameData getGameData(@NonNull Context context) {
        return GameData.get(context);
    }

    @Nullable
    public IconCallback getIconCallback() {
        return this.iconCallback;
    }

    public LSListener getListener() {
        return this.listener;
    }

    /**
     * Maps the int from NetworkUtil2.getNetworkType to a string: codes 0 to 4 each decode their
     * own byte pair, and any other code takes the default branch. With no stored context it
     * returns a separate decoded value and never queries the network.
     */
    public String getNetWrokType() {
        if (this.context == null) {
            return NativeBridge.decode(new byte[0], new byte[0]);
        }
        switch (NetworkUtil2.getNetworkType(this.context)) {
            case 0:
                return NativeBridge.decode(new byte[0], new byte[]{-22, 71});
            case 1:
                return NativeBridge.decode(new byte[0], new byte[]{-14, -113});
            case 2:
                return NativeBridge.decode(new byte[]{45, 47}, new byte[]{-104, -31});
            case 3:
                return NativeBridge.decode(new byte[]{121, -24}, new byte[]{81, -74});
            case 4:
                return NativeBridge.decode(new byte[]{-9, -99}, new byte[]{38, 61});
            default:
                return NativeBridge.decode(new byte[0], new byte[]{62, -35});
        }
    }

    public LSOrder getOrder() {
        return this.order;
    }

    @Nullable
    public UserInfo getUser() {
        return this.user;
    }

    @Deprecated
    public boolean isLogin(Context context) {
        return LSCore.getInstance().isLogin(context);
    }

    /**
     * Unlike setActivity, this also replaces the stored context with the activity, so later
     * context-based calls use it.
     */
    public void refreshSDKActivity(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public boolean removeDeleteAccountListener(LSListener.DeleteAccountListener listener) {
        return this.deleteAccountListeners.remove(listener);
    }

    /**
     * Persists through AccountStore with the stored context, but leaves the in-memory user field
     * unchanged; only setUser changes that field.
     */
    public void saveUser(UserInfo userInfo) {
        AccountStore.saveAccount(this.context, userInfo);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }

    public void setIconCallback(IconCallback iconCallback) {
        this.iconCallback = iconCallback;
    }

    public void setListener(LSListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setLogin(boolean login) {
    }

    public void setOrder(LSOrder order) {
        this.order = order;
    }

    public void setUser(UserInfo userInfo) {
        this.user = userInfo;
    }
}
