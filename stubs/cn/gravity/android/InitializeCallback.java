// Stand-in for the GravityEngine SDK (cn.gravity.android): the answer to GravityEngineSDK.initialize.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onSuccess(JSONObject response, JSONObject data);

    void onFailed(String message, JSONObject data);
}
