// Stand-in for the Facebook SDK's Graph "me" request: no profile can be fetched on this host.
package com.facebook.internal;

import com.facebook.FacebookException;

import org.json.JSONObject;

public final class Utility {
    public static void getGraphMeRequestWithCacheAsync(String accessToken, GraphMeRequestWithCacheCallback callback) {
        callback.onFailure(new FacebookException("offline"));
    }

    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }
}
