package com.fenterex;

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
}
