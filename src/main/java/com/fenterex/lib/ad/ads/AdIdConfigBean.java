/*
 * Holds one ad network's configuration: the network key, app id, an optional app key, and optional
 * splash and reward placement ids. MultiAdManager finds its implementation class through getAdv
 * and shows reward videos with getRewardPostId. @Keep stops shrinking tools from removing or
 * renaming the members.
 */
package com.fenterex.lib.ad.ads;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class AdIdConfigBean {
    @Nullable
    private String akey;

    @NonNull
    private String t;

    @NonNull
    private String aid;

    @Nullable
    private String the1;

    @Nullable
    private String the5;

    /**
     * The argument order differs from the field order: adv goes to t, appId to aid, and the two
     * placement ids to the1 and the5. The setters are named after the fields, not after the
     * getters.
     */
    public AdIdConfigBean(@NonNull String adv, @NonNull String appId, @Nullable String akey, @Nullable String splashPostId, @Nullable String rewardPostId) {
        this.t = adv;
        this.aid = appId;
        this.akey = akey;
        this.the1 = splashPostId;
        this.the5 = rewardPostId;
    }

    @NonNull
    public String getAdv() {
        return t;
    }

    @NonNull
    public String getAppId() {
        return aid;
    }

    @Nullable
    public String getAppKey() {
        return akey;
    }

    @Nullable
    public String getRewardPostId() {
        return the5;
    }

    @Nullable
    public String getSplashPostId() {
        return the1;
    }

    public void setAid(@NonNull String appId){this.aid = appId;}

    public void setAkey(@Nullable String appKey){this.akey = appKey;}

    public void setT(@NonNull String adv){this.t = adv;}

    public void setThe1(@Nullable String splashPostId){this.the1 = splashPostId;}

    public void setThe5(@Nullable String rewardPostId){this.the5 = rewardPostId;}
}
