// Stand-in for an ad network's adapter (an AdInterface that the ad network's SDK ships): no ad is fetched; a reward video
// with a position id loads, shows, plays to its end, rewards and closes, in the order a watched video gives.
package com.adnetwork;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fenterex.lib.ad.ads.AdConfig;
import com.fenterex.lib.ad.ads.AdIdConfigBean;
import com.fenterex.lib.ad.ads.AdInterface;
import com.fenterex.lib.ad.ads.IAdManager;
import com.fenterex.lib.ad.ads.MultiAdCallback;

public class RewardVideoAdapter implements AdInterface {

    @Override
    public void init(Context context, AdIdConfigBean config, IAdManager.InitCallback callback, Object... args) {
        if (callback != null) {
            callback.onInit(!config.getAppId().isEmpty(), config.getAppId());
        }
    }

    @Override
    public void preload(Activity activity, AdIdConfigBean config, Object... args) {
    }

    @Override
    public void showSplash(Activity activity, String posId, ViewGroup container, MultiAdCallback callback, Object... args) {
        if (callback != null) {
            callback.onLoadError(AdConfig.AdType.SPLASH, -1, "no splash ad");
        }
    }

    @Override
    public void showRewardVideo(Activity activity, String posId, MultiAdCallback callback) {
        if (callback == null) {
            return;
        }
        int type = AdConfig.AdType.REWARD_VIDEO;
        callback.onLoadSuccess(type);
        callback.onAdShow(type);
        callback.onPlayComplete(type);
        callback.onReward(type);
        callback.onClose(type, posId);
    }

    @Override
    public void onDestroy() {
    }
}
