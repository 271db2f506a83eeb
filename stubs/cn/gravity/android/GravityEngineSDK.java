// Stand-in for the GravityEngine SDK (cn.gravity.android): initialize succeeds at once with the client id it is given;
// the events it tracks are kept logged.
package cn.gravity.android;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GravityEngineSDK {
    public final List<String> events = new ArrayList<>();
    private String clientId;

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        return new GravityEngineSDK();
    }

    public void initialize(String accessToken, String clientId, String name, String channel, InitializeCallback callback, boolean async) {
        this.clientId = clientId;
        callback.onSuccess(new JSONObject(), new JSONObject());
    }

    public void trackPayEvent(int amount, String currency, String orderId, String reason, String method) {
        events.add("pay " + amount + " " + method);
    }

    public void trackRegisterEvent() {
        events.add("register");
    }

    public String getCurrentClientId() {
        return clientId;
    }
}
