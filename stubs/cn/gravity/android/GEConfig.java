// Stand-in for the GravityEngine SDK (cn.gravity.android): the settings of GravityEngineSDK.setupAndStart.
package cn.gravity.android;

import android.content.Context;

import java.util.List;

public class GEConfig {
    public enum ClientIdType {
        CLIENTID_OAID, CLIENTID_ANDROID_ID
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig();
    }

    public void enableAndroidId(boolean enable) {
    }

    public void enableOAID(boolean enable) {
    }

    public void enableIMEI(boolean enable) {
    }

    public void enableMAC(boolean enable) {
    }

    public void setClientIdPriorityOrder(List<ClientIdType> order) {
    }
}
