/*
 * Loads ad network implementations by reflection and serves reward videos from those that
 * initialized. Callers first map network keys to class names with addSupportedAdType, then call
 * initAds. Each config whose key is registered gets a new instance and an init call, and only
 * instances that report success are stored in adInstanceConfigs, preloaded when the context is an
 * Activity. showRewardVideo2 and hasAvailableAd then choose among the stored instances at random.
 */
package com.fenterex.lib.ad.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.BackgroundExecutor;
import com.fenterex.RateLimiter;
import com.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class MultiAdManager implements IAdManager {
    public final HashMap<AdInterface, AdIdConfigBean> adInstanceConfigs = new HashMap<>();
    public final HashMap<String, String> supportedAdTypes = new HashMap<>();
    private final Random random = new Random();


    /**
     * Returns true exactly when at least one instance has initialized; the random pick never
     * changes the outcome.
     */
    @Override
    public final boolean hasAvailableAd() {
        Map.Entry<AdInterface, AdIdConfigBean> randomEntry = null;
        if (!adInstanceConfigs.isEmpty()) {
            int randomIndex = random.nextInt(adInstanceConfigs.size());
            randomEntry = new ArrayList<>(adInstanceConfigs.entrySet()).get(randomIndex);
        }
        return randomEntry != null;
    }

    @Override
    public final void showRewardVideo2(@NonNull Activity activity, @Nullable MultiAdCallback callback) {
        // A call that RateLimiter refuses under this key with 1500L ends with a single onLoadError
        // and shows nothing.
        if (!RateLimiter.tryAcquire(NativeBridge.decode(new byte[0], new byte[0]), 1500L)) {
            String rateLimitMsg = NativeBridge.decode(new byte[0], new byte[0]);
            if (callback != null) {
                callback.onLoadError(AdConfig.AdType.REWARD_VIDEO, StatusCode.SDK_UNKNOWN_ERROR, rateLimitMsg);
            }
        } else {
            Map.Entry<AdInterface, AdIdConfigBean> randomEntry = null;
            if (!adInstanceConfigs.isEmpty()) {
                // nextInt(size) yields 0 to size-1, so with three stored instances each of the
                // indexes 0, 1 and 2 is equally likely. The entry set is copied into a list only
                // so it can be indexed.
                int randomIndex = random.nextInt(adInstanceConfigs.size());
                randomEntry = new ArrayList<>(adInstanceConfigs.entrySet()).get(randomIndex);
            }

            boolean rewardVideoAdded = false;
            if (randomEntry != null) {
                AdIdConfigBean postIds = randomEntry.getValue();
                String posId = postIds.getRewardPostId();
                // If the chosen instance has no reward placement id, the call reports an error
                // instead of trying another instance, so it can fail even when other instances
                // have an id.
                if (posId != null && !posId.isEmpty()) {
                    randomEntry.getKey().showRewardVideo(activity, posId, callback);
                    return;
                }

                String msg = NativeBridge.decode(new byte[0], new byte[]{106, 7});
                if (callback != null) {
                    callback.onLoadError(AdConfig.AdType.REWARD_VIDEO, StatusCode.SDK_UNKNOWN_ERROR, msg);
                }
                // Marks that an error was already sent, so the branch below does not send a second
                // one; each call that shows nothing gets exactly one onLoadError.
                rewardVideoAdded = true;
            }

            if (!rewardVideoAdded) {
                String noAdMsg = NativeBridge.decode(new byte[0], new byte[]{-124, -41});
                if (callback != null) {
                    callback.onLoadError(AdConfig.AdType.REWARD_VIDEO, StatusCode.SDK_UNKNOWN_ERROR, noAdMsg);
                }
            }

        }
    }

    @Keep
    public static IAdManager getInstance() {
        return MultiAdManager.IndexedSingletonHolder.instance;
    }

    private void onInitResult(AdInterface ad, AdIdConfigBean postIds, Context context, Object[] args, @Nullable InitCallback callback, boolean success, String msg) {
        if (success) {
            this.adInstanceConfigs.put(ad, postIds);
            // Preloading needs an Activity, so with a plain Context preloading is skipped, but the
            // instance stays registered.
            if (context instanceof Activity) {
                ad.preload((Activity) context, postIds, args);
            }
        }

        if (callback != null) {
            // Posts the result to the main executor, matching the @MainThread contract on
            // InitCallback.
            BackgroundExecutor.getMainExecutor().execute(() -> notifyInitCallback(callback, success, msg));
        }

    }

    private static void notifyInitCallback(InitCallback callback, boolean success, String msg) {
        callback.onInit(success, msg);
    }

    @Override
    @Keep
    public void addSupportedAdType(String adTypeName, @NonNull String className) {
        supportedAdTypes.put(adTypeName, className);
    }

    @Override
    public final void onDestroy() {
        Iterator<AdInterface> iterator = this.adInstanceConfigs.keySet().iterator();

        while (iterator.hasNext()) {
            AdInterface ad = iterator.next();
            ad.onDestroy();
        }
    }

    @Override
    public final void initAds(@NonNull Context context, @NonNull ArrayList<AdIdConfigBean> configs, Object... args) {
        Iterator<AdIdConfigBean> iterator = configs.iterator();

        while (iterator.hasNext()) {
            AdIdConfigBean postIds = iterator.next();
            String adv = postIds.getAdv();
            // A config whose key was never registered is skipped without notice, so
            // addSupportedAdType must run first.
            String className = this.supportedAdTypes.get(adv);
            if (className != null) {
                // A class that is missing or cannot be instantiated is skipped silently, and the
                // loop moves on to the next config.
                try {
                    Class<?> clazz = Class.forName(className);
                    AdInterface ad = (AdInterface) clazz.newInstance();
                    // The lambda passes null as the InitCallback, so the result is recorded in
                    // adInstanceConfigs but not reported to the caller of initAds.
                    ad.init(context, postIds, (success, msg) -> this.onInitResult(ad, postIds, context, args, null, success, msg), args);
                } catch (NoClassDefFoundError | IllegalAccessException | InstantiationException | ClassNotFoundException ignored) {
                }
            }
        }

    }

    private MultiAdManager() {
    }

    private static final class IndexedSingletonHolder {
        static final MultiAdManager instance = new MultiAdManager();
    }

    private static final class SingletonHolder {
        static final MultiAdManager instance = new MultiAdManager();
    }
}
