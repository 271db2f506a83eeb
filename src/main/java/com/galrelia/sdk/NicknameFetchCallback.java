package com.galrelia.sdk;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.galrelia.sdk.core.CoreData;
import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

final class NicknameFetchCallback implements Utility.GraphMeRequestWithCacheCallback {
    final String userId;
    final FacebookCallback<?> outer;

    NicknameFetchCallback(FacebookCallback<?> outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    public final void onFailure(FacebookException exception) {
    }

    public final void onSuccess(JSONObject json) {
        if (json != null) {
            String nickname = json.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            if (!nickname.isEmpty()) {
                UserInfo user = CoreData.getInstance().getUser();
                if (user != null && user.getUid().equals(userId)) {
                    user.setNickName(nickname);
                    AccountStore2.getInstance().save(user);
                }
            }
        }
    }

}
