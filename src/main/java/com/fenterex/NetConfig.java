package com.fenterex;

import android.content.Context;

import com.nativebridge.NativeBridge;

import org.json.JSONObject;

/**
 * The switches the server's configuration sets for the SDK.
 */
public final class NetConfig {
    public static JSONObject config;
    public static String clientId;
    public static int lastSyncStatus;
    public static int pendingCount;
    public static int statusCode;
    public static int timeoutSeconds;

    /** The settings the server answers at init; an update among them opens its download. */
    public static void update(Context context, JSONObject data) {
        config = data;
        clientId = data.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
        lastSyncStatus = data.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}));
        pendingCount = data.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}));
        statusCode = data.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}));
        timeoutSeconds = data.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}));
        UpdateManager.parseUpdateInfo(context, data.optJSONObject(NativeBridge.decode(new byte[]{}, new byte[]{})));
    }
}
