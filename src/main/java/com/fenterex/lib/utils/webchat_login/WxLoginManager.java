/*
 * Starts a WeChat OAuth login and routes the result back to the caller. login creates and
 * registers one IWXAPI on first use, tags each request with a random state, and stores the
 * caller's callback under that state. WXEntryActivity later reads the same api through getApi and
 * calls onAuthResult. That method removes the callback by state and gives it the code, or null on
 * failure. One process-wide instance is shared through a holder class.
 */
package com.fenterex.lib.utils.webchat_login;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.nativebridge.NativeBridge;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.UUID;

public final class WxLoginManager {

    private IWXAPI api;    // com.tencent.mm.opensdk.openapi.IWXAPI

    /**
     * Keyed by request state; an entry stays until a response carrying that state arrives.
     */
    private final HashMap<String,ValueCallback<String>> pendingCallbacks = new HashMap<>();

    public static WxLoginManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns true only when a class named by a decoded string can be loaded and the game config
     * holds a non-empty value for a decoded key, which login reads as the app id.
     */
    public static boolean isWeChatAvailable(Context context) {
        try {
            String className = NativeBridge.decodeString(
                    new byte[]{},
                    new byte[]{});
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        String appId = GameData.get(context).getProperty(NativeBridge.decodeString(
                new byte[]{},
                new byte[]{}));
        return !TextUtils.isEmpty(appId);
    }

    @Nullable
    final IWXAPI getApi() {
        return api;
    }

    public final void login(LoginRegisterActivity activity, ValueCallback callback) {
        // When unavailable, returns without ever calling the callback.
        if (!isWeChatAvailable(activity)) {
            return;
        }

        // The api is created once; if registerApp fails it is reset to null so the next call
        // retries, and this callback is neither stored nor called.
        if (api == null) {
            final String appId = GameData.get(activity).getProperty(NativeBridge.decodeString(
                    new byte[]{},
                    new byte[]{}));
            api = WXAPIFactory.createWXAPI(activity, appId);
            if (!api.registerApp(appId)) {
                api = null;
                return;
            }
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = NativeBridge.decodeString(
                new byte[]{},
                new byte[]{});
        // A fresh UUID per request keeps concurrent logins in separate map entries.
        String state = UUID.randomUUID().toString();
        req.state = state;
        pendingCallbacks.put(state, callback);
        api.sendReq(req);
    }

    final void onAuthResult(@Nullable String code, @Nullable String state, boolean success) {
        // remove deletes the entry, so each callback runs at most once; a null or unknown state
        // finds nothing and the result is dropped.
        ValueCallback<String> cb = pendingCallbacks.remove(state);
        if (cb != null) {
            cb.onReceiveValue(success ? code : null);
        }
    }

    /**
     * The holder is initialized on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    static final class InstanceHolder {
        static final WxLoginManager instance = new WxLoginManager();
    }
}
